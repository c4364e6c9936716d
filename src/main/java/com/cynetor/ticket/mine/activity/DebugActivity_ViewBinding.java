/*
 * Wires DebugActivity's views from its layout, routes clicks on the location and copy views to
 * DebugActivity.onClick, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view, and each lookup throws if the id is absent or the view has a different
 * type. The two clickable views are kept so that unbind can detach their listeners.
 */
package com.cynetor.ticket.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewTvLocation;

  private View viewTvCopyInfo;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    target.mRvDebug = Utils.findRequiredViewAsType(source, R.id.rv_debug, "field 'mRvDebug'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    // The debouncing listener drops a click that arrives before an earlier click has been
    // processed, so a fast double tap starts only one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDebugLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_debug_location_info, "field 'mTvDebugLocationInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_info, "field 'mTvCopyInfo' and method 'onClick'");
    target.mTvCopyInfo = Utils.castView(view, R.id.tv_copy_info, "field 'mTvCopyInfo'", TextView.class);
    viewTvCopyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DebugActivity target = this.target;
    // A second unbind call fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDebug = null;
    target.mTvLocation = null;
    target.mTvDebugLocationInfo = null;
    target.mTvCopyInfo = null;

    // Detaching the listeners means the views no longer reference the activity through them.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewTvCopyInfo.setOnClickListener(null);
    viewTvCopyInfo = null;
  }
}
