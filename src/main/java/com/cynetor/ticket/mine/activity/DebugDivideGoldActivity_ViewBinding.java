/*
 * Binds the six text views of DebugDivideGoldActivity from its layout and sends clicks on the copy
 * and refresh views to its onClick; unbind reverses both. When only the activity is given, lookups
 * search the window's decor view, and they throw if an id is missing or the view has another type.
 * Only the two clickable views are kept, since they are the only ones with listeners to detach.
 */
package com.cynetor.ticket.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugDivideGoldActivity_ViewBinding implements Unbinder {
  private DebugDivideGoldActivity target;

  /**
   * Held so unbind can clear this view's click listener.
   */
  private View viewTvCopyInformation;

  private View viewTvRefreshAddress;

  @UiThread
  public DebugDivideGoldActivity_ViewBinding(DebugDivideGoldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugDivideGoldActivity_ViewBinding(final DebugDivideGoldActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLongitude = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_longitude, "field 'mTvLongitude'", TextView.class);
    target.mTvLatitude = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_latitude, "field 'mTvLatitude'", TextView.class);
    target.mTvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_location_city, "field 'mTvLocationCity'", TextView.class);
    target.mTvCityId = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_city_id, "field 'mTvCityId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_debug_divide_gold_copy_information, "field 'mTvCopyInformation' and method 'onClick'");
    target.mTvCopyInformation = Utils.castView(view, R.id.tv_debug_divide_gold_copy_information, "field 'mTvCopyInformation'", TextView.class);
    viewTvCopyInformation = view;
    // Debounced, so a rapid second tap is dropped rather than calling onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_debug_divide_gold_refresh_address, "field 'mTvRefreshAddress' and method 'onClick'");
    target.mTvRefreshAddress = Utils.castView(view, R.id.tv_debug_divide_gold_refresh_address, "field 'mTvRefreshAddress'", TextView.class);
    viewTvRefreshAddress = view;
    // A rapid repeat tap here is dropped, so it does not start a second refresh straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DebugDivideGoldActivity target = this.target;
    // Calling unbind twice is an error and is reported here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity no longer holds these views.
    target.mTvLongitude = null;
    target.mTvLatitude = null;
    target.mTvLocationCity = null;
    target.mTvCityId = null;
    target.mTvCopyInformation = null;
    target.mTvRefreshAddress = null;

    // Removing the listeners means these views no longer reach the activity through them.
    viewTvCopyInformation.setOnClickListener(null);
    viewTvCopyInformation = null;
    viewTvRefreshAddress.setOnClickListener(null);
    viewTvRefreshAddress = null;
  }
}
