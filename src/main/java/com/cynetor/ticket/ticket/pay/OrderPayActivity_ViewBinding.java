/*
 * Connects OrderPayActivity's view fields and its onViewClick handler to views in the layout, and
 * undoes that in unbind. The constructor finds each required view by id and assigns it to the
 * activity; ButterKnife throws if a view is missing or has the wrong type. The confirm-pay and
 * back views are wired to onViewClick through a debouncing listener. unbind, called from the
 * activity's onDestroy, nulls the fields and detaches the listeners, and may run only once.
 */
package com.cynetor.ticket.ticket.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.widget.BannerLayout;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewConfirmPay;

  private View viewTitleBack;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.order_pay_ad_vp, "field 'mBannerView'", BannerLayout.class
    );
    target.orderPayRemainTimeMinTenTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_min_ten_tv, "field 'orderPayRemainTimeMinTenTv'", TextView.class);
    target.orderPayRemainTimeMinGeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_min_ge_tv, "field 'orderPayRemainTimeMinGeTv'", TextView.class);
    target.orderPayRemainTimeSecTenTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_sec_ten_tv, "field 'orderPayRemainTimeSecTenTv'", TextView.class);
    target.orderPayRemainTimeSecGeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_remain_time_sec_ge_tv, "field 'orderPayRemainTimeSecGeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_pay_confirm_pay_tv, "field 'orderPayConfirmPayTv' and method 'onViewClick'");
    target.orderPayConfirmPayTv = Utils.castView(view, R.id.order_pay_confirm_pay_tv, "field 'orderPayConfirmPayTv'", TextView.class);
    viewConfirmPay = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on confirm does not
    // send two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mPayMethodRv = Utils.findRequiredViewAsType(source, R.id.order_pay_method_rv, "field 'mPayMethodRv'", RecyclerView.class
    );
    // The back view gets a click handler only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.order_pay_title_back, "method 'onViewClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first so that a second call finds null and throws.
    OrderPayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBannerView = null;
    target.orderPayRemainTimeMinTenTv = null;
    target.orderPayRemainTimeMinGeTv = null;
    target.orderPayRemainTimeSecTenTv = null;
    target.orderPayRemainTimeSecGeTv = null;
    target.orderPayConfirmPayTv = null;
    target.mPayMethodRv = null;

    viewConfirmPay.setOnClickListener(null);
    viewConfirmPay = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
