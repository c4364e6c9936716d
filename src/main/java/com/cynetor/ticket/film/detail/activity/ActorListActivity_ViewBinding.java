/*
 * Binds ActorListActivity's RecyclerView field. A constructor finds the view by id in the given
 * root and assigns it. unbind clears both that field and the stored target, so a second unbind
 * fails.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ActorListActivity_ViewBinding implements Unbinder {
    private ActorListActivity target;

    @UiThread
    public ActorListActivity_ViewBinding(ActorListActivity target) {
        // Uses the window's decor view as the root, so the id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActorListActivity_ViewBinding(ActorListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_actor_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActorListActivity target = this.target;
        // The target is set to null on the first unbind, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
