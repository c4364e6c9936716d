package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

/**
 * @filename:  com.cynetor.ticket.mine.activity.ActivitiesInstructionsActivity_ViewBinding.java
 * 活动说明页
 */
public class ActivitiesInstructionsActivity_ViewBinding implements Unbinder {
  private ActivitiesInstructionsActivity target;

  @UiThread
  public ActivitiesInstructionsActivity_ViewBinding(ActivitiesInstructionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesInstructionsActivity_ViewBinding(ActivitiesInstructionsActivity target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.act_instructions_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesInstructionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
  }
}
