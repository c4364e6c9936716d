/*
 * ButterKnife binding for DebugItemDetailActivity: the constructors fill its five annotated view
 * fields from the layout, and unbind clears them. The one-argument constructor searches the
 * window's decor view, so the content view must already be set when it runs.
 */
package com.cynetor.ticket.mine.debug.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugItemDetailActivity_ViewBinding implements Unbinder {
  private DebugItemDetailActivity target;

  @UiThread
  public DebugItemDetailActivity_ViewBinding(DebugItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugItemDetailActivity_ViewBinding(DebugItemDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the source view or has the wrong type, and
    // the message names the field.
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
    // The target is nulled before the fields are cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvContent = null;
    target.mRlParamContainer = null;
    target.mRlContent = null;
    target.mEtContent = null;
  }
}
