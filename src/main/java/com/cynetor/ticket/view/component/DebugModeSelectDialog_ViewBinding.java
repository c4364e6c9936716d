/*
 * Fills the dialog's password field and two button fields from the inflated view. Clicks on both
 * buttons are routed to the dialog's single onClick. Each button is kept so unbind can detach its
 * listener and clear every bound field; unbind can succeed only once.
 */
package com.cynetor.ticket.view.component;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugModeSelectDialog_ViewBinding implements Unbinder {
  private DebugModeSelectDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public DebugModeSelectDialog_ViewBinding(final DebugModeSelectDialog target, View source) {
    this.target = target;

    // The required lookup fails if the layout lacks this id or the view is not an EditText.
    target.mEtInputPassword = Utils.findRequiredViewAsType(source, R.id.et_debug_mode_select_input_password, "field 'mEtInputPassword'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view is cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_debug_mode_select_cancel, "field 'mTvtCancel' and method 'onClick'");
    target.mTvtCancel = Utils.castView(view, R.id.tv_debug_mode_select_cancel, "field 'mTvtCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops a repeat click that comes before the previous one
    // has been processed, so confirm cannot fire twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_debug_mode_select_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_debug_mode_select_confirm, "field 'mTvConfirm'", TextView.class);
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
    DebugModeSelectDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputPassword = null;
    target.mTvtCancel = null;
    target.mTvConfirm = null;

    // Removing the listeners stops the views from holding a reference back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
