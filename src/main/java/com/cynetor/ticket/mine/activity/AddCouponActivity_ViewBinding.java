package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

/**
 * @filename:  com.cynetor.ticket.mine.activity.AddCouponActivity_ViewBinding.java
 * 添加优惠券
 */
public class AddCouponActivity_ViewBinding implements Unbinder {
  private AddCouponActivity target;

  private View confirmView;

  @UiThread
  public AddCouponActivity_ViewBinding(AddCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCouponActivity_ViewBinding(final AddCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mCouponEt = Utils.findRequiredViewAsType(source, R.id.act_add_coupon_et, "field 'mCouponEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_add_coupon_confirm_tv, "method 'onClick'");
    confirmView = view;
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
    AddCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponEt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
