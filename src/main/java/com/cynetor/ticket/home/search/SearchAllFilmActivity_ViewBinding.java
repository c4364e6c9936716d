/*
 * Connects SearchAllFilmActivity's three view fields to views found by id, and clears them again
 * on unbind. Each lookup is required, so a layout lacking one of the ids fails at bind time, and
 * the error message names the field.
 */
package com.cynetor.ticket.home.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchAllFilmActivity_ViewBinding implements Unbinder {
    private SearchAllFilmActivity target;

    @UiThread
    public SearchAllFilmActivity_ViewBinding(SearchAllFilmActivity target) {
        // With no source view given, lookups run against the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchAllFilmActivity_ViewBinding(SearchAllFilmActivity target, View source) {
        this.target = target;

        target.rvFilmList = Utils.findRequiredViewAsType(source, R.id.rv_all_film_list, "field 'rvFilmList'", RecyclerView.class);
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh_all_film, "field 'layoutRefresh'", SmartRefreshLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_search_all_film_no_data, "field 'layoutNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAllFilmActivity target = this.target;
        // unbind works once. A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFilmList = null;
        target.layoutRefresh = null;
        target.layoutNoData = null;
    }
}
