/*
 * Fills ActivityHolder's three text fields from an activity row view and sets them back to null on
 * unbind. Utils fails if any of the three ids is missing from the row layout.
 */
package com.cynetor.ticket.ticket.order.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class CouponAdapter$ActivityHolder_ViewBinding implements Unbinder {
    private CouponAdapter.ActivityHolder target;

    @UiThread
    public CouponAdapter$ActivityHolder_ViewBinding(CouponAdapter.ActivityHolder target, View source) {
        this.target = target;

        target.mSaveAmount = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_activity_save_amount_tv, "field 'mSaveAmount'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_activity_desc_tv, "field 'mDesc'", TextView.class);
        target.mActName = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_use_activity_tv, "field 'mActName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponAdapter.ActivityHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSaveAmount = null;
        target.mDesc = null;
        target.mActName = null;
    }
}
