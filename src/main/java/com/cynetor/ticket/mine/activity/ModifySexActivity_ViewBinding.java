/*
 * Binds the two check-icon ImageViews to ModifySexActivity's fields and points clicks on both the
 * man and the woman rows at its single onClick, which tells them apart by view id. unbind nulls
 * the icon fields, removes both listeners, and throws if the binding was already cleared.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

/**
 * @filename:  com.cynetor.ticket.mine.activity.ModifySexActivity_ViewBinding.java
 * 性别编辑页
 */
public class ModifySexActivity_ViewBinding implements Unbinder {
  private ModifySexActivity target;

  /**
   * Both row views are kept so that unbind can detach their listeners.
   */
  private View manView;

  private View womanView;

  @UiThread
  public ModifySexActivity_ViewBinding(ModifySexActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
    this.target = target;

    View view;
    target.mManIv = Utils.findRequiredViewAsType(source, R.id.act_sex_man_iv, "field 'mManIv'", ImageView.class);
    target.mWomanIv = Utils.findRequiredViewAsType(source, R.id.act_sex_woman_iv, "field 'mWomanIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_sex_man_rel, "method 'onClick'");
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local variable is reused for the second row; womanView keeps its own reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.act_sex_woman_rel, "method 'onClick'");
    womanView = view;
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
    ModifySexActivity target = this.target;
    // The first call clears target, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManIv = null;
    target.mWomanIv = null;

    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
  }
}
