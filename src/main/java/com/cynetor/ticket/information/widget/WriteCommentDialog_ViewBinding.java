/*
 * Finds the dialog's three views by id, assigns them to its fields and routes clicks on the send
 * view to onClick through a debouncing listener. unbind clears those fields and the listener, and
 * throws when called a second time.
 */
package com.cynetor.ticket.information.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class WriteCommentDialog_ViewBinding implements Unbinder {
  private WriteCommentDialog target;

  private View sendView;

  @UiThread
  public WriteCommentDialog_ViewBinding(final WriteCommentDialog target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_comment_window_content, "field 'mEtContent'", EditText.class);
    target.mTvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_window_text_number, "field 'mTvTextNumber'", TextView.class);
    // The send view is kept in a field so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.tv_comment_window_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_comment_window_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls onClick
    // once.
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
    WriteCommentDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvTextNumber = null;
    target.mTvSend = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
