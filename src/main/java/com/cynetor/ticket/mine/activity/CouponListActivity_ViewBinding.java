/*
 * Wires a CouponListActivity to its layout. The constructor looks up the recycler and the refresh
 * layout by id, stores them in the activity's fields, and routes clicks on the add-coupon view to
 * the activity's onClick. unbind reverses all of this: it nulls those fields and detaches the
 * click listener, and it works only once per binding.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @filename:  com.cynetor.ticket.mine.activity.CouponListActivity_ViewBinding.java
 * 优惠券
 */
public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  /**
   * Kept so that unbind can remove the listener set on the add-coupon view.
   */
  private View addCouponView;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.act_coupon_list_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_coupon_list_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_coupon, "method 'onClick'");
    addCouponView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefreshLayout = null;

    addCouponView.setOnClickListener(null);
    addCouponView = null;
  }
}
