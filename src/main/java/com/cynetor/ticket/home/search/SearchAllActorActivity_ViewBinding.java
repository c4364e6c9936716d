/*
 * Binds the actor screen's three view fields to the views with matching ids, found under the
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

public class SearchAllActorActivity_ViewBinding implements Unbinder {
    private SearchAllActorActivity target;

    @UiThread
    public SearchAllActorActivity_ViewBinding(SearchAllActorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchAllActorActivity_ViewBinding(SearchAllActorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.rvActorList = Utils.findRequiredViewAsType(source, R.id.rv_all_actor_list, "field 'rvActorList'", RecyclerView.class);
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh_all_actor, "field 'layoutRefresh'", SmartRefreshLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_search_all_actor_no_data, "field 'layoutNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAllActorActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvActorList = null;
        target.layoutRefresh = null;
        target.layoutNoData = null;
    }
}
