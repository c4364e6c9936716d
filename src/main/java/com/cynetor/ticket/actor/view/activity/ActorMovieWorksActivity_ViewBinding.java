/*
 * Binds the ActorMovieWorksActivity's refresh layout and list fields to views found by id in a
 * source view, and sets them back to null on unbind. The one-argument constructor searches the
 * activity's window decor view. Unbind works only once.
 */
package com.cynetor.ticket.actor.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActorMovieWorksActivity_ViewBinding implements Unbinder {
  private ActorMovieWorksActivity target;

  @UiThread
  public ActorMovieWorksActivity_ViewBinding(ActorMovieWorksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActorMovieWorksActivity_ViewBinding(ActorMovieWorksActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorMovieWorksActivity target = this.target;
    // The stored target is cleared before the fields, so a second unbind call throws here and
    // leaves the activity alone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
