/*
 * Connects UserValidDialog's title, web view and button fields to its layout and routes debounced
 * button clicks to iKnow. Each lookup is required and cast to the field's type, so a missing id or
 * a wrong type fails at bind time. unbind clears the three fields and the listener and throws if
 * it is called twice.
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
import com.cynetor.ticket.webview.widget.BrowserImplView;

public class UserValidDialog_ViewBinding implements Unbinder {
  private UserValidDialog target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewIKnow;

  @UiThread
  public UserValidDialog_ViewBinding(final UserValidDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webTips = Utils.findRequiredViewAsType(source, R.id.web_tips, "field 'webTips'", BrowserImplView.class);
    view = Utils.findRequiredView(source, R.id.dlg_i_know_tv, "field 'mIKnowBtn' and method 'iKnow'");
    target.mIKnowBtn = Utils.castView(view, R.id.dlg_i_know_tv, "field 'mIKnowBtn'", TextView.class);
    viewIKnow = view;
    // Debounced so a double tap calls iKnow once.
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
    UserValidDialog target = this.target;
    // A null target means unbind already ran, so the call fails instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webTips = null;
    target.mIKnowBtn = null;

    // Removing the listener drops the button's reference back to the dialog.
    viewIKnow.setOnClickListener(null);
    viewIKnow = null;
  }
}
