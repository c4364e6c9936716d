/*
 * Binds the dialog's view fields and routes clicks on its four buttons to
 * ActivityCouponDialog.onClick, and unbind undoes all of it. The constructor looks up each id in
 * the source view, and Utils fails if a required view is missing. It keeps each clickable view so
 * unbind can remove its listener later. After unbind the binding no longer holds the dialog, and
 * calling unbind again throws.
 */
package com.cynetor.ticket.ticket.order.coupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ActivityCouponDialog_ViewBinding implements Unbinder {
    private ActivityCouponDialog target;

    /**
     * These four references exist only so unbind can clear the click listeners it set.
     */
    private View addCouponView;
    private View cancelView;
    private View okView;
    private View addRvCouponView;

    @UiThread
    public ActivityCouponDialog_ViewBinding(final ActivityCouponDialog target, View source) {
        this.target = target;

        View view;
        // tv_add_coupon is both a bound field and a click target, so one lookup serves both
        // purposes.
        view = Utils.findRequiredView(source, R.id.tv_add_coupon, "field 'mTvAddCoupon' and method 'onClick'");
        target.mTvAddCoupon = Utils.castView(view, R.id.tv_add_coupon, "field 'mTvAddCoupon'", TextView.class);
        addCouponView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not reach
        // onClick twice. Every button uses the same target method, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
        target.mScrollviewCoupon = Utils.findRequiredViewAsType(source, R.id.scrollview_coupon, "field 'mScrollviewCoupon'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dlg_order_c_coupon_rv, "field 'mRecyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.dlg_order_c_coupon_title_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.dlg_order_c_coupon_title_ok, "method 'onClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_rv_add_coupon, "method 'onClick'");
        addRvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityCouponDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAddCoupon = null;
        target.mRlEmpty = null;
        target.mScrollviewCoupon = null;
        target.mRecyclerView = null;

        // Removing the listeners stops the views from keeping references to the dialog after
        // unbind.
        addCouponView.setOnClickListener(null);
        addCouponView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
        addRvCouponView.setOnClickListener(null);
        addRvCouponView = null;
    }
}
