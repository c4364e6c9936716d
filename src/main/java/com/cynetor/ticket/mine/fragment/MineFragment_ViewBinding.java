/*
 * Binds MineFragment's views and clicks for ButterKnife. The constructor looks up each required
 * view in the inflated layout, casts it to its field type and stores it in the fragment. Clickable
 * views also get a DebouncingOnClickListener that forwards to onClick or onClickSetting. Views
 * with listeners are kept in private fields so that unbind can detach each listener and drop every
 * reference, after which the binding cannot be used again.
 */
package com.cynetor.ticket.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

/**
 * One instance exists per bind, and a non-null target shows that unbind has not yet run.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Views that carry a click listener are held here only so unbind can remove it. The movie
   * ticket, coupon, want-see, seen, top root and about views are bound for clicks alone and have
   * no fragment field.
   */
  private View viewSetting;

  private View viewMsg;

  private View viewLogin;

  private View viewCustomerCare;

  private View viewCinemaEntry;

  private View viewMovieTicket;

  private View viewCouponRoot;

  private View viewWantSeeFilm;

  private View viewSeaFilm;

  private View viewTopRoot;

  private View viewAbout;

  /**
   * Must run on the UI thread with a source that contains every id below. Utils.findRequiredView
   * throws, using the given description, when an id is missing, so a layout that drops one fails
   * at bind time.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.frag_my_tab_top_rel, "field 'mTopView'");
    // A view that is both a field and a click target is looked up once, cast, and then given its
    // listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.frag_my_tab_setting, "field 'mSettingIv' and method 'onClick'");
    target.mSettingIv = Utils.castView(view, R.id.frag_my_tab_setting, "field 'mSettingIv'", ImageView.class);
    viewSetting = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg, "field 'layoutMsg' and method 'onClick'");
    target.layoutMsg = Utils.castView(view, R.id.layout_msg, "field 'layoutMsg'", RelativeLayout.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vRedHot, like mTopView, is a plain View field, so no cast is needed.
    target.vRedHot = Utils.findRequiredView(source, R.id.v_red_hot, "field 'vRedHot'");
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_user_head, "field 'mUserHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frag_my_tab_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.frag_my_tab_login, "field 'mLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvModifyIcon = Utils.findRequiredViewAsType(source, R.id.iv_frag_my_tab_login_modify_icon, "field 'mIvModifyIcon'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.frag_my_user_name, "field 'mUserName'", TextView.class);
    target.fragMyTicketNumTv = Utils.findRequiredViewAsType(source, R.id.frag_my_ticket_num_tv, "field 'fragMyTicketNumTv'", TextView.class);
    target.mCouponRedPoint = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_coupon_red_point, "field 'mCouponRedPoint'", TextView.class);
    target.mWantSeaFilmCount = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_want_sea_film_count, "field 'mWantSeaFilmCount'", TextView.class);
    target.mWantSeeFilmCount = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_want_see_film_count, "field 'mWantSeeFilmCount'", TextView.class);
    // The settings rows forward to onClickSetting instead of onClick.
    view = Utils.findRequiredView(source, R.id.act_setting_customer_care, "field 'mActSettingCustomerCare' and method 'onClickSetting'");
    target.mActSettingCustomerCare = Utils.castView(view, R.id.act_setting_customer_care, "field 'mActSettingCustomerCare'", RelativeLayout.class);
    viewCustomerCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_cinema_entry, "field 'mActSettingCinemaEntry' and method 'onClickSetting'");
    target.mActSettingCinemaEntry = Utils.castView(view, R.id.act_setting_cinema_entry, "field 'mActSettingCinemaEntry'", RelativeLayout.class);
    viewCinemaEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting(v);
      }
    });
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.act_setting_version_tv, "field 'mVersionTv'", TextView.class);
    // This view is looked up only for its click listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.frag_my_tab_movie_ticket, "method 'onClick'");
    viewMovieTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_my_tab_coupon_root, "method 'onClick'");
    viewCouponRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_my_tab_want_see_film, "method 'onClick'");
    viewWantSeeFilm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_my_tab_sea_film, "method 'onClick'");
    viewSeaFilm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_my_tab_top_root, "method 'onClick'");
    viewTopRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_setting_about_rel, "method 'onClickSetting'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a destroyed view hierarchy.
    target.mTopView = null;
    target.mSettingIv = null;
    target.layoutMsg = null;
    target.vRedHot = null;
    target.mUserHead = null;
    target.mLogin = null;
    target.mIvModifyIcon = null;
    target.mUserName = null;
    target.fragMyTicketNumTv = null;
    target.mCouponRedPoint = null;
    target.mWantSeaFilmCount = null;
    target.mWantSeeFilmCount = null;
    target.mActSettingCustomerCare = null;
    target.mActSettingCinemaEntry = null;
    target.mVersionTv = null;

    // Removing each listener means the views no longer reference anonymous classes that capture
    // the fragment.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewCustomerCare.setOnClickListener(null);
    viewCustomerCare = null;
    viewCinemaEntry.setOnClickListener(null);
    viewCinemaEntry = null;
    viewMovieTicket.setOnClickListener(null);
    viewMovieTicket = null;
    viewCouponRoot.setOnClickListener(null);
    viewCouponRoot = null;
    viewWantSeeFilm.setOnClickListener(null);
    viewWantSeeFilm = null;
    viewSeaFilm.setOnClickListener(null);
    viewSeaFilm = null;
    viewTopRoot.setOnClickListener(null);
    viewTopRoot = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
