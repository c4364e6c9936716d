/*
 * Copies the views of a cinema filter layout into a CinemaFilter's fields, and later clears them.
 * The constructor looks up each id below the given source view and assigns the result straight to
 * a field on the target, so those fields cannot be private. unbind nulls the same fields so the
 * target stops holding the view tree. The constructor must run on the UI thread before the target
 * reads any of these fields, and unbind works only once per instance.
 */
package com.cynetor.ticket.cinema.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.cynetor.ticket.R;

public class CinemaFilter_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind checks it to detect a repeated call.
     */
    private CinemaFilter target;

    /**
     * Each lookup searches below source for the id. The Required variants throw
     * IllegalStateException naming the quoted field when the id is missing, and the AsType
     * variants also check the view's class. A layout that lacks any of these ids therefore fails
     * here, not later with a null field.
     */
    @UiThread
    public CinemaFilter_ViewBinding(CinemaFilter target, View source) {
        this.target = target;
        target.mTabSortView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_tab_sort_rl, "field 'mTabSortView'");
        target.mTabDistrictView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_tab_district_rl, "field 'mTabDistrictView'");
        target.mTabEffectView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_tab_effect_rl, "field 'mTabEffectView'");
        target.mTabSortTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_sort_tv, "field 'mTabSortTv'", TextView.class);
        target.mTabDistrictTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_district_tv, "field 'mTabDistrictTv'", TextView.class);
        target.mTabEffectTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_effect_tv, "field 'mTabEffectTv'", TextView.class);
        target.mTabSortArrowIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_sort_arrow_iv, "field 'mTabSortArrowIv'", ImageView.class);
        target.mTabDistrictArrowIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_district_arrow_iv, "field 'mTabDistrictArrowIv'", ImageView.class);
        target.mTabEffectArrowIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_tab_effect_arrow_iv, "field 'mTabEffectArrowIv'", ImageView.class);
        target.mSortView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_sort_rl, "field 'mSortView'");
        target.mDistrictView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_district_rl, "field 'mDistrictView'");
        target.mEffectView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_effect_rl, "field 'mEffectView'");
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mDistanceLL = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_sort_distance_ll, "field 'mDistanceLL'");
        target.mDistanceIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_distance_iv, "field 'mDistanceIv'", ImageView.class);
        target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_distance_tv, "field 'mDistanceTv'", TextView.class);
        target.mPriceLL = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_sort_price_ll, "field 'mPriceLL'");
        target.mPriceIv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_price_iv, "field 'mPriceIv'", ImageView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_sort_price_tv, "field 'mPriceTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_district_subway_tablayout, "field 'mTabLayout'", DachshundTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_district_subway_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mFeatureAllTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_feature_all_tv, "field 'mFeatureAllTv'", TextView.class);
        target.mFeatureLineView = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_feature_line_view, "field 'mFeatureLineView'");
        target.mFeatureTipTv = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_feature_tip_tv, "field 'mFeatureTipTv'", TextView.class);
        target.mFeatureGrid = Utils.findRequiredViewAsType(source, R.id.layout_cinema_list_filter_feature_grid, "field 'mFeatureGrid'", RecyclerView.class);
    }

    /**
     * CallSuper makes a subclass that overrides unbind still run this clearing.
     */
    @Override
    @CallSuper
    public void unbind() {
        CinemaFilter target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped first, so from this point the binding counts as released.
        this.target = null;
        // Every field set in the constructor is nulled, so the views can be collected while the
        // CinemaFilter object lives on; the target must not use them after this.
        target.mTabSortView = null;
        target.mTabDistrictView = null;
        target.mTabEffectView = null;
        target.mTabSortTv = null;
        target.mTabDistrictTv = null;
        target.mTabEffectTv = null;
        target.mTabSortArrowIv = null;
        target.mTabDistrictArrowIv = null;
        target.mTabEffectArrowIv = null;
        target.mSortView = null;
        target.mDistrictView = null;
        target.mEffectView = null;
        target.mCoverIv = null;
        target.mDistanceLL = null;
        target.mDistanceIv = null;
        target.mDistanceTv = null;
        target.mPriceLL = null;
        target.mPriceIv = null;
        target.mPriceTv = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mFeatureAllTv = null;
        target.mFeatureLineView = null;
        target.mFeatureTipTv = null;
        target.mFeatureGrid = null;
    }
}
