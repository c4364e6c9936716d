/*
 * Connects the dialog's cancel-order and pay-now views to its onClick method through debounced
 * listeners, and removes those listeners on unbind. No dialog fields are assigned; the two views
 * are held here only so that unbind can detach them. A second unbind throws IllegalStateException
 * because target is already null by then.
 */
package com.cynetor.ticket.ticket.seat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class UnpayOrderDialog_ViewBinding implements Unbinder {
  private UnpayOrderDialog target;

  private View cancelOrderView;

  private View payNowView;

  @UiThread
  public UnpayOrderDialog_ViewBinding(final UnpayOrderDialog target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing under source, so the layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.dlg_cancel_order_tv, "method 'onClick'");
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_pay_now_tv, "method 'onClick'");
    payNowView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
