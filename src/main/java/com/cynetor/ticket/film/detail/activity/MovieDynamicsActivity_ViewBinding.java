/*
 * Binds the two views of MovieDynamicsActivity by ID onto its fields, and clears them again on
 * unbind.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieDynamicsActivity_ViewBinding implements Unbinder {
    private MovieDynamicsActivity target;

    @UiThread
    public MovieDynamicsActivity_ViewBinding(MovieDynamicsActivity target) {
        // Uses the window's decor view as the root for the ID lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovieDynamicsActivity_ViewBinding(MovieDynamicsActivity target, View source) {
        this.target = target;

        // Finds the view by ID and casts it; the quoted field name goes into the exception message
        // if the view is missing or has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_dynamics_list_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.movie_dynamics_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieDynamicsActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
