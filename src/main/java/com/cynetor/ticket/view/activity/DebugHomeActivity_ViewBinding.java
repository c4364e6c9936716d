/*
 * Binds DebugHomeActivity's RecyclerView and details text from a root view and sends long presses
 * on the details text to onClickLong. unbind clears both fields and the listener, and it may run
 * only once.
 */
package com.cynetor.ticket.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugHomeActivity_ViewBinding implements Unbinder {
  private DebugHomeActivity target;

  private View longClickView;

  @UiThread
  public DebugHomeActivity_ViewBinding(DebugHomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugHomeActivity_ViewBinding(final DebugHomeActivity target, View source) {
    this.target = target;

    // The description string goes into the error ButterKnife raises when the view is missing or
    // has the wrong type.
    target.mRvDebug = Utils.findRequiredViewAsType(source, R.id.rv_debug, "field 'mRvDebug'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'mTvDetails' and method 'onClickLong'");
    target.mTvDetails = Utils.castView(view, R.id.tv_details, "field 'mTvDetails'", TextView.class);
    // Kept so that unbind can detach the long-click listener from this same view.
    longClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onClickLong();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDebug = null;
    target.mTvDetails = null;

    longClickView.setOnLongClickListener(null);
    longClickView = null;
  }
}
