/*
 * Binds CinemaShowtimeActivity's views. For each field it finds the view by id in a source tree,
 * casts it to the declared type and stores it on the activity. The binder keeps the activity and
 * the seven clickable views so unbind can null every field and detach every listener. Construct it
 * on the UI thread after the layout is set. unbind works only once.
 */
package com.cynetor.ticket.film.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.film.widget.CoverFlowRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CinemaShowtimeActivity's fields and routes the clicks its onViewClicked branches on
 * (back, film name and info, licence, map, star, cinema detail) to it.
 */
public class CinemaShowtimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. unbind checks it to reject a second call.
   */
  private CinemaShowtimeActivity target;

  /**
   * This field and the six view fields after it are kept only so unbind can remove the click
   * listener it attached. The activity's own fields are cleared separately.
   */
  private View viewRlCinemaDetail;

  private View viewFilmName;

  private View viewFilmInfo;

  private View viewMap;

  private View viewBack;

  private View viewStar;

  private View viewLic;

  @UiThread
  public CinemaShowtimeActivity_ViewBinding(CinemaShowtimeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CinemaShowtimeActivity_ViewBinding(final CinemaShowtimeActivity target, View source) {
    this.target = target;
    // Reused for each clickable view between finding it and wiring its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // the wrong type. The quoted description names the field in that message.
    target.mRlCinemaDetailTop = Utils.findRequiredViewAsType(source, R.id.rl_cinema_detail_top, "field 'mRlCinemaDetailTop'", RelativeLayout.class);
    // For clickable views the lookup is split into findRequiredView and castView, because the
    // uncast view is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_cinema_detail, "field 'mRlCinemaDetail' and method 'onViewClicked'");
    target.mRlCinemaDetail = Utils.castView(view, R.id.rl_cinema_detail, "field 'mRlCinemaDetail'", RelativeLayout.class);
    viewRlCinemaDetail = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled. doClick passes the tapped view, so onViewClicked tells sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are only looked up and assigned.
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mTvCinemaTips = Utils.findRequiredViewAsType(source, R.id.tv_cinema_tips, "field 'mTvCinemaTips'", TextView.class);
    target.mRlCinemaTips = Utils.findRequiredViewAsType(source, R.id.rl_cinema_tips, "field 'mRlCinemaTips'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_title, "field 'mTvTitle'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_content_tv, "field 'mContentTv'", TextView.class);
    target.mPreferenceLl = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_preference_ll, "field 'mPreferenceLl'", LinearLayout.class);
    target.mBlurIv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cover_flow_blur_iv, "field 'mBlurIv'", ImageView.class);
    target.mCoverFlowRv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cover_flow_rv, "field 'mCoverFlowRv'", CoverFlowRecyclerView.class);
    // The film name text is also clickable and feeds the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_film_name_tv, "field 'mFilmNameTv' and method 'onViewClicked'");
    target.mFilmNameTv = Utils.castView(view, R.id.act_cinema_showtime_film_name_tv, "field 'mFilmNameTv'", TextView.class);
    viewFilmName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The film info text is clickable, like the film name above it.
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_film_info_tv, "field 'mFilmInfoTv' and method 'onViewClicked'");
    target.mFilmInfoTv = Utils.castView(view, R.id.act_cinema_showtime_film_info_tv, "field 'mFilmInfoTv'", TextView.class);
    viewFilmInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map icon is stored as an ImageView and wired to the shared handler.
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_map_iv, "field 'mMapIv' and method 'onViewClicked'");
    target.mMapIv = Utils.castView(view, R.id.act_cinema_showtime_map_iv, "field 'mMapIv'", ImageView.class);
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_tabs, "field 'mTabs'", SmartTabLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_vp, "field 'mVp'", ViewPager.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cinema_root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mCinemaTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_cinema_tv, "field 'mCinemaTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_address_tv, "field 'mAddressTv'", TextView.class);
    // The back icon goes through onViewClicked too. There is no separate back listener.
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_cinema_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.act_cinema_showtime_cinema_back_iv, "field 'mBackIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_ll, "field 'mInfoLl'", LinearLayout.class);
    target.mEmptyCinemaLl = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_empty_cinema, "field 'mEmptyCinemaLl'", LinearLayout.class);
    // The star icon is clickable and uses the same forwarding pattern.
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_star_iv, "field 'mStarIv' and method 'onViewClicked'");
    target.mStarIv = Utils.castView(view, R.id.act_cinema_showtime_star_iv, "field 'mStarIv'", ImageView.class);
    viewStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The licence icon is the last clickable view. Its field name, mLic, is shorter than the id.
    view = Utils.findRequiredView(source, R.id.act_cinema_showtime_lic_iv, "field 'mLic' and method 'onViewClicked'");
    target.mLic = Utils.castView(view, R.id.act_cinema_showtime_lic_iv, "field 'mLic'", ImageView.class);
    viewLic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up in this activity's tree by an id whose name uses an adapter prefix. It fails like
    // any other required view if that id is absent.
    target.mLLCinemaTag = Utils.findRequiredViewAsType(source, R.id.adapter_cinema_list_item_feature_ll, "field 'mLLCinemaTag'", LinearLayout.class);
    target.mHuiTv = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_hui_tv, "field 'mHuiTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaShowtimeActivity target = this.target;
    // A second unbind throws here instead of failing later on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a concurrent or repeated unbind hits the check above.
    this.target = null;

    // Nulls every bound field so the activity stops holding its views once unbound.
    target.mRlCinemaDetailTop = null;
    target.mRlCinemaDetail = null;
    target.mScrollableLayout = null;
    target.mTvCinemaTips = null;
    target.mRlCinemaTips = null;
    target.mTvTitle = null;
    target.mContentTv = null;
    target.mPreferenceLl = null;
    target.mBlurIv = null;
    target.mCoverFlowRv = null;
    target.mFilmNameTv = null;
    target.mFilmInfoTv = null;
    target.mMapIv = null;
    target.mTabs = null;
    target.mRefresh = null;
    target.mVp = null;
    target.mRootRl = null;
    target.mCinemaTv = null;
    target.mAddressTv = null;
    target.mBackIv = null;
    target.mInfoLl = null;
    target.mEmptyCinemaLl = null;
    target.mStarIv = null;
    target.mLic = null;
    target.mLLCinemaTag = null;
    target.mHuiTv = null;

    // Each listener captures the activity, so it is removed before its view reference is dropped.
    // This stops the views from keeping the activity reachable.
    viewRlCinemaDetail.setOnClickListener(null);
    viewRlCinemaDetail = null;
    viewFilmName.setOnClickListener(null);
    viewFilmName = null;
    viewFilmInfo.setOnClickListener(null);
    viewFilmInfo = null;
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStar.setOnClickListener(null);
    viewStar = null;
    viewLic.setOnClickListener(null);
    viewLic = null;
  }
}
