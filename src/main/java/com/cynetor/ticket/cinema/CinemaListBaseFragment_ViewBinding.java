/*
 * Binds the views of an inflated CinemaListBaseFragment layout into the fragment's fields, and
 * later releases them. The constructor looks up each field's view by resource id in the source
 * view. unbind nulls every one of those fields and drops the target. The two calls are paired once
 * per binding, and a second unbind throws.
 */
package com.cynetor.ticket.cinema;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CinemaListBaseFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled. unbind sets it to null, and that null is how a later
     * unbind knows the bindings are already cleared.
     */
    private CinemaListBaseFragment target;

    @UiThread
    public CinemaListBaseFragment_ViewBinding(CinemaListBaseFragment target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the layout lacks that id. This applies
        // here and to the three showtime views below, so code using these four fields has to
        // tolerate null. A required lookup instead throws, with the quoted field description in
        // the message.
        target.mCityNameTv = Utils.findOptionalViewAsType(source, R.id.fragment_cinema_city_name_tv, "field 'mCityNameTv'", TextView.class);
        target.mMainLayout = Utils.findRequiredView(source, R.id.layout_cinema_list_main_rl, "field 'mMainLayout'");
        target.mfilterRoot = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_root_rl, "field 'mfilterRoot'");
        // The AsType variants also cast the found view to the given class, so a view of another
        // type fails here at binding rather than at first use.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mFilterEmptyLayout = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_empty_ll, "field 'mFilterEmptyLayout'");
        target.mTitleRoot = Utils.findRequiredView(source, R.id.title_root, "field 'mTitleRoot'");
        target.mTitleSearchRoot = Utils.findRequiredView(source, R.id.title_search_root, "field 'mTitleSearchRoot'");
        target.mSearchLayout = Utils.findRequiredView(source, R.id.layout_cinema_list_search_rl, "field 'mSearchLayout'");
        target.mSearchHistoryLL = Utils.findRequiredView(source, R.id.layout_cinema_list_search_history_ll, "field 'mSearchHistoryLL'");
        target.mSearchHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_search_history_recyclerview, "field 'mSearchHistoryRecyclerView'", RecyclerView.class);
        target.mSearchIRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_search_irecyclerview, "field 'mSearchIRecyclerView'", RecyclerView.class);
        target.mSearchEmptyTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_search_empty_tv, "field 'mSearchEmptyTv'", TextView.class);
        target.mMovieShowtimeTitleTv = Utils.findOptionalViewAsType(source, R.id.fragment_movie_showtime_title_tv, "field 'mMovieShowtimeTitleTv'", TextView.class);
        target.mMovieShowtimeDateScrollView = Utils.findOptionalViewAsType(source, R.id.fragment_movie_showtime_date_sv, "field 'mMovieShowtimeDateScrollView'", HorizontalScrollView.class);
        target.mMovieShowtimeDateListLayout = Utils.findOptionalViewAsType(source, R.id.fragment_movie_showtime_date_list_ll, "field 'mMovieShowtimeDateListLayout'", LinearLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mLocationInclude = Utils.findRequiredView(source, R.id.location_include, "field 'mLocationInclude'");
        target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location_refresh, "field 'mIvLocation'", ImageView.class);
    }

    /**
     * Call at most once per binding. CallSuper makes an overriding subclass still run this
     * clearing.
     */
    @Override
    @CallSuper
    public void unbind() {
        CinemaListBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind fail the null check
        // above instead of running twice.
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment keeps no reference to the
        // destroyed view hierarchy.
        target.mCityNameTv = null;
        target.mMainLayout = null;
        target.mfilterRoot = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mFilterEmptyLayout = null;
        target.mTitleRoot = null;
        target.mTitleSearchRoot = null;
        target.mSearchLayout = null;
        target.mSearchHistoryLL = null;
        target.mSearchHistoryRecyclerView = null;
        target.mSearchIRecyclerView = null;
        target.mSearchEmptyTv = null;
        target.mMovieShowtimeTitleTv = null;
        target.mMovieShowtimeDateScrollView = null;
        target.mMovieShowtimeDateListLayout = null;
        target.mTvLocation = null;
        target.mLocationInclude = null;
        target.mIvLocation = null;
    }
}
