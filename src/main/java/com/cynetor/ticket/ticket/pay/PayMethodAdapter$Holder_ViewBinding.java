/*
 * Finds the four views of one payment-method row by id and assigns them to a
 * PayMethodAdapter.Holder, throwing if any is missing. unbind nulls them again and throws if
 * called a second time. No click listeners are attached here; Holder sets its own.
 */
package com.cynetor.ticket.ticket.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class PayMethodAdapter$Holder_ViewBinding implements Unbinder {
  private PayMethodAdapter.Holder target;

  @UiThread
  public PayMethodAdapter$Holder_ViewBinding(PayMethodAdapter.Holder target, View source) {
    this.target = target;

    target.mPayIcon = Utils.findRequiredViewAsType(source, R.id.order_pay_icon_iv, "field 'mPayIcon'", ImageView.class);
    target.mPayName = Utils.findRequiredViewAsType(source, R.id.order_pay_name_tv, "field 'mPayName'", TextView.class);
    target.mPayPromotion = Utils.findRequiredViewAsType(source, R.id.order_pay_promotion_tv, "field 'mPayPromotion'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.order_pay_check_box, "field 'mCheckBox'", CheckBox.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMethodAdapter.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPayIcon = null;
    target.mPayName = null;
    target.mPayPromotion = null;
    target.mCheckBox = null;
  }
}
