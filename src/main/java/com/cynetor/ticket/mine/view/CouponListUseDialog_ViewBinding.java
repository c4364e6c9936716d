/*
 * Binds the CouponListUseDialog's annotated views to a given root view and clears them again. The
 * constructor looks up each id, assigns the dialog's fields and attaches debounced click listeners
 * that forward the use and cancel views to the dialog's onClick. unbind nulls those fields and
 * detaches the listeners, and it may be called once per instance.
 */
package com.cynetor.ticket.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class CouponListUseDialog_ViewBinding implements Unbinder {
  private CouponListUseDialog target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewUseImmediately;

  private View viewUseCancel;

  @UiThread
  public CouponListUseDialog_ViewBinding(final CouponListUseDialog target, View source) {
    this.target = target;

    View view;
    target.mTvUserNoun = Utils.findRequiredViewAsType(source, R.id.tv_coupon_dialog_user_noun, "field 'mTvUserNoun'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dialog_coupon_use_notice_list, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView fails when the id is missing, so each bound id must exist in the source
    // view.
    view = Utils.findRequiredView(source, R.id.tv_dialog_coupon_use_immediately, "field 'mTvUseImmediately' and method 'onClick'");
    target.mTvUseImmediately = Utils.castView(view, R.id.tv_dialog_coupon_use_immediately, "field 'mTvUseImmediately'", TextView.class);
    viewUseImmediately = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_coupon_use_cancel, "field 'mIvUseCancel' and method 'onClick'");
    target.mIvUseCancel = Utils.castView(view, R.id.iv_dialog_coupon_use_cancel, "field 'mIvUseCancel'", ImageView.class);
    viewUseCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlUserRule = Utils.findRequiredViewAsType(source, R.id.ll_coupon_list_use_rule_item, "field 'mLlUserRule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind finds null
    // and throws instead of clearing twice.
    CouponListUseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserNoun = null;
    target.mRecyclerView = null;
    target.mTvUseImmediately = null;
    target.mIvUseCancel = null;
    target.mLlUserRule = null;

    viewUseImmediately.setOnClickListener(null);
    viewUseImmediately = null;
    viewUseCancel.setOnClickListener(null);
    viewUseCancel = null;
  }
}
