/*
 * Connects TipsDialog's two view fields to its layout and routes debounced clicks on the button to
 * iKnow. Both lookups are required, so a missing id or a wrong type fails at bind time. unbind
 * clears the fields and the listener and throws if it is called again.
 */
package com.cynetor.ticket.ticket.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewIKnow;

  @UiThread
  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.dlg_content_tv, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dlg_i_know_tv, "field 'mIKnowBtn' and method 'iKnow'");
    target.mIKnowBtn = Utils.castView(view, R.id.dlg_i_know_tv, "field 'mIKnowBtn'", TextView.class);
    viewIKnow = view;
    // Debounced listener, so a quick double tap calls iKnow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.iKnow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsDialog target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mIKnowBtn = null;

    // Removing the listener drops the view's reference back to the dialog.
    viewIKnow.setOnClickListener(null);
    viewIKnow = null;
  }
}
