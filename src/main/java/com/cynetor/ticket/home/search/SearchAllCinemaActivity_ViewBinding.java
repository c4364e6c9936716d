/*
 * Binds the cinema screen's three view fields to the views with matching ids, found under the
 * window's decor view unless another root is given, and clears them in unbind.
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

public class SearchAllCinemaActivity_ViewBinding implements Unbinder {
    private SearchAllCinemaActivity target;

    @UiThread
    public SearchAllCinemaActivity_ViewBinding(SearchAllCinemaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchAllCinemaActivity_ViewBinding(SearchAllCinemaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.rvCinemaList = Utils.findRequiredViewAsType(source, R.id.rv_all_cinema_list, "field 'rvCinemaList'", RecyclerView.class);
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh_all_cinema, "field 'layoutRefresh'", SmartRefreshLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_search_all_cinema_no_data, "field 'layoutNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAllCinemaActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCinemaList = null;
        target.layoutRefresh = null;
        target.layoutNoData = null;
    }
}
