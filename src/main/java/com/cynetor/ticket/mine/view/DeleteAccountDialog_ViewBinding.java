/*
 * Attaches a debounced click listener to the confirm view that calls the dialog's onClick, and
 * removes it again in unbind.
 */
package com.cynetor.ticket.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DeleteAccountDialog_ViewBinding implements Unbinder {
  private DeleteAccountDialog target;

  private View viewConfirm;

  @UiThread
  public DeleteAccountDialog_ViewBinding(final DeleteAccountDialog target, View source) {
    this.target = target;

    // No dialog field receives this view; it is stored only so that its listener can be detached
    // later.
    View view = Utils.findRequiredView(source, R.id.dlg_confirm_tv, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException, so the listener
    // is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
