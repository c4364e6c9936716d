/*
 * Binds MovieReleaseListActivity's RecyclerView by ID, and clears it on unbind.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class MovieReleaseListActivity_ViewBinding implements Unbinder {
    private MovieReleaseListActivity target;

    @UiThread
    public MovieReleaseListActivity_ViewBinding(MovieReleaseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovieReleaseListActivity_ViewBinding(MovieReleaseListActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if the ID is missing or is not a RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_movie_release_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieReleaseListActivity target = this.target;
        // Unbinding twice throws, because the target reference is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
