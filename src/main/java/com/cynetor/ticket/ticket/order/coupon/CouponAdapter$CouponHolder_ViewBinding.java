/*
 * Fills CouponHolder's name, description and time fields from a coupon row view and sets them back
 * to null on unbind. Utils fails if any of the three ids is missing from the row layout.
 */
package com.cynetor.ticket.ticket.order.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class CouponAdapter$CouponHolder_ViewBinding implements Unbinder {
    private CouponAdapter.CouponHolder target;

    @UiThread
    public CouponAdapter$CouponHolder_ViewBinding(CouponAdapter.CouponHolder target, View source) {
        this.target = target;

        target.mCouponName = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_coupon_name_tv, "field 'mCouponName'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_coupon_desc_tv, "field 'mDesc'", TextView.class);
        target.mUseTime = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_coupon_time_tv, "field 'mUseTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponAdapter.CouponHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCouponName = null;
        target.mDesc = null;
        target.mUseTime = null;
    }
}
