/*
 * Binds the search screen's views by id from a source view into the activity's fields and routes
 * the clear and cancel views to its onClick. unbind reverses this by nulling those fields and
 * removing the two click listeners; a second call throws.
 */
package com.cynetor.ticket.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class HomeSearchActivity_ViewBinding implements Unbinder {
    private HomeSearchActivity target;

    private View clearSearchView;
    private View cancelSearchView;

    @UiThread
    public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
        // Without an explicit source view, lookups run against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing or has the wrong
        // type. The description string names the field in that error.
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_home_search_title_search_content, "field 'etSearchContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_home_search_title_clear_search, "field 'ivClearSearch' and method 'onClick'");
        target.ivClearSearch = Utils.castView(view, R.id.iv_home_search_title_clear_search, "field 'ivClearSearch'", ImageView.class);
        // The view is kept so unbind can detach its listener later.
        clearSearchView = view;
        // The debouncing listener ignores rapid repeat taps before calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_search_title_cancel_search, "field 'tvCancelSearch' and method 'onClick'");
        target.tvCancelSearch = Utils.castView(view, R.id.tv_home_search_title_cancel_search, "field 'tvCancelSearch'", TextView.class);
        cancelSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.ll_home_search_no_data, "field 'layoutNoData'", LinearLayout.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_home_search_list, "field 'rvSearchList'", RecyclerView.class);
        target.layoutSearchContent = Utils.findRequiredViewAsType(source, R.id.layout_home_search_content, "field 'layoutSearchContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSearchActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchContent = null;
        target.ivClearSearch = null;
        target.tvCancelSearch = null;
        target.layoutNoData = null;
        target.rvSearchList = null;
        target.layoutSearchContent = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
        cancelSearchView.setOnClickListener(null);
        cancelSearchView = null;
    }
}
