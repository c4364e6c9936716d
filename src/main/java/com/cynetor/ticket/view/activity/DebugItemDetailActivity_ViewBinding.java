/*
 * Looks up the five views DebugItemDetailActivity needs in a root view and assigns them to its
 * fields. Each lookup fails with an exception naming the field if the id is missing or the view
 * has another type. unbind nulls the fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.cynetor.ticket.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugItemDetailActivity_ViewBinding implements Unbinder {
  private DebugItemDetailActivity target;

  @UiThread
  public DebugItemDetailActivity_ViewBinding(DebugItemDetailActivity target) {
    // Uses the activity's decor view as the root, so the content layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugItemDetailActivity_ViewBinding(DebugItemDetailActivity target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlParamContainer = Utils.findRequiredViewAsType(source, R.id.rl_param_container, "field 'mRlParamContainer'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_param_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugItemDetailActivity target = this.target;
    // Clearing target right after this check makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvContent = null;
    target.mRlParamContainer = null;
    target.mRlContent = null;
    target.mEtContent = null;
  }
}
