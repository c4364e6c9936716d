/*
 * ButterKnife binding for DebugRandomDoorActivity: the constructor looks up rv_debug in the
 * window's decor view and stores it in mRvDebug, and unbind nulls that field again. Only the
 * RecyclerView is bound here; the header views are found in code.
 */
package com.cynetor.ticket.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugRandomDoorActivity_ViewBinding implements Unbinder {
  private DebugRandomDoorActivity target;

  @UiThread
  public DebugRandomDoorActivity_ViewBinding(DebugRandomDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugRandomDoorActivity_ViewBinding(DebugRandomDoorActivity target, View source) {
    this.target = target;

    target.mRvDebug = Utils.findRequiredViewAsType(source, R.id.rv_debug, "field 'mRvDebug'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugRandomDoorActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDebug = null;
  }
}
