/*
 * Finds the RecyclerView for DebugRandomDoorActivity in a root view and assigns it to mRvDebug;
 * the header views are not bound here. unbind clears that field and throws if it is called a
 * second time.
 */
package com.cynetor.ticket.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugRandomDoorActivity_ViewBinding implements Unbinder {
  private DebugRandomDoorActivity target;

  @UiThread
  public DebugRandomDoorActivity_ViewBinding(DebugRandomDoorActivity target) {
    // Binds against the decor view when no root is given.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDebug = null;
  }
}
