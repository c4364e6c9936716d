/*
 * Attaches click handling to the dialog's cancel and OK views, routing both to
 * CancelOrderDialog.onClick. unbind detaches the listeners and drops every reference.
 */
package com.cynetor.ticket.ticket.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class CancelOrderDialog_ViewBinding implements Unbinder {
  private CancelOrderDialog target;

  private View cancelView;
  private View okView;

  @UiThread
  public CancelOrderDialog_ViewBinding(final CancelOrderDialog target, View source) {
    this.target = target;

    View cancelView;
    View okView;
    // findRequiredView throws IllegalStateException naming onClick if the id is absent from
    // source.
    cancelView = Utils.findRequiredView(source, R.id.dlg_cancel_tv, "method \'onClick\'");
    this.cancelView = cancelView;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a double tap fires onClick once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onClick(p1);

      }
    });
    okView = Utils.findRequiredView(source, R.id.dlg_ok_tv, "method \'onClick\'");
    this.okView = okView;
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onClick(p1);

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDialog target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cancelView.setOnClickListener(null);
    this.cancelView = null;
    okView.setOnClickListener(null);
    this.okView = null;

  }
}
