/*
 * Binds the list and details views of DebugHomeActivity from its layout and clears them in unbind.
 * It attaches no click listeners, since list taps go through the adapter. Lookups throw if an id
 * is missing or the view has another type.
 */
package com.cynetor.ticket.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugHomeActivity_ViewBinding implements Unbinder {
  private DebugHomeActivity target;

  @UiThread
  public DebugHomeActivity_ViewBinding(DebugHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugHomeActivity_ViewBinding(DebugHomeActivity target, View source) {
    this.target = target;

    target.mRvDebug = Utils.findRequiredViewAsType(source, R.id.rv_debug, "field 'mRvDebug'", RecyclerView.class);
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DebugHomeActivity target = this.target;
    // A second unbind call fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDebug = null;
    target.mTvDetails = null;
  }
}
