/*
 * Binds the nickname EditText to ModifyNickActivity.mNickName and sends clicks on the delete icon
 * to the activity's onClick. unbind nulls the field, detaches the listener, and throws if it is
 * called a second time.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

/**
 * @filename:  com.cynetor.ticket.mine.activity.ModifyNickActivity_ViewBinding.java
 * 昵称编辑页
 */
public class ModifyNickActivity_ViewBinding implements Unbinder {
  private ModifyNickActivity target;

  /**
   * Held so that unbind can detach the listener from the delete icon.
   */
  private View deleteView;

  @UiThread
  public ModifyNickActivity_ViewBinding(ModifyNickActivity target) {
    // The window's decor view is the search root, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickActivity_ViewBinding(final ModifyNickActivity target, View source) {
    this.target = target;

    View view;
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.act_edit_nick_name, "field 'mNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    deleteView = view;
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
    ModifyNickActivity target = this.target;
    // The first call clears target, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickName = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
