/*
 * Connects a FilmDetailActivity's view fields to views found by id in its layout, and routes
 * clicks on seven views to the activity's onViewClicked method. The constructor looks up each
 * required view, casts it to the field's type and stores it on the activity. For each clickable
 * view it also keeps the view in a field of its own, so unbind can detach the listener later.
 * After unbind, the activity's view fields are null and the listeners are removed, and a second
 * call throws.
 */
package com.cynetor.ticket.film.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;

public class FilmDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private FilmDetailActivity target;

  /**
   * Each view that gets a click listener is kept here apart from the activity's fields, so unbind
   * can remove the listener. The back and share icons have no activity field at all.
   */
  private View viewTicketBtn;

  private View viewBack;

  private View viewShare;

  private View viewLongComment;

  private View viewLongCommentCheckMore;

  private View viewBackIcon;

  private View viewShareIcon;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups throw.
   */
  @UiThread
  public FilmDetailActivity_ViewBinding(FilmDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is not in source, so every id here must exist in
   * the layout in use. The quoted string names the field or method in that error message.
   */
  @UiThread
  public FilmDetailActivity_ViewBinding(final FilmDetailActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that gets both a field and a click listener.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_film_detail_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // castView checks the found view against the field's declared type and throws, using the
    // description, if the types differ; the same view then gets its listener below.
    view = Utils.findRequiredView(source, R.id.act_film_detail_buy_ticket_btn, "field 'mTicketBtn' and method 'onViewClicked'");
    target.mTicketBtn = Utils.castView(view, R.id.act_film_detail_buy_ticket_btn, "field 'mTicketBtn'", Button.class);
    viewTicketBtn = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the single shared handler can tell the seven sources apart.
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_film_detail_title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_film_detail_back, "field 'mItemFilmDetailBack' and method 'onViewClicked'");
    target.mItemFilmDetailBack = Utils.castView(view, R.id.item_film_detail_back, "field 'mItemFilmDetailBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_film_detail_share, "field 'mItemFilmDetailShare' and method 'onViewClicked'");
    target.mItemFilmDetailShare = Utils.castView(view, R.id.item_film_detail_share, "field 'mItemFilmDetailShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike findRequiredViewAsType, this makes no type check, so any view type with this id is
    // accepted.
    target.mTopView = Utils.findRequiredView(source, R.id.rl_film_detail_top, "field 'mTopView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_title_tv, "field 'mTvNewsTitle'", TextView.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_list_rv, "field 'mRvNews'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_title_count_tv, "field 'mTvCount'", TextView.class);
    target.mRlNewsTitle = Utils.findRequiredView(source, R.id.rl_news_title, "field 'mRlNewsTitle'");
    view = Utils.findRequiredView(source, R.id.layout_film_detail_long_review_title_item, "field 'layoutLongComment' and method 'onViewClicked'");
    target.layoutLongComment = Utils.castView(view, R.id.layout_film_detail_long_review_title_item, "field 'layoutLongComment'", ConstraintLayout.class);
    viewLongComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutLongCommentModule = Utils.findRequiredView(source, R.id.layout_long_movie_comment_module, "field 'layoutLongCommentModule'");
    target.tvLongCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_film_detail_long_review_title_item, "field 'tvLongCommentTitle'", TextView.class);
    target.tvLongCommentNoData = Utils.findRequiredViewAsType(source, R.id.tv_film_detail_long_review_no_data_item, "field 'tvLongCommentNoData'", TextView.class);
    target.tvLongCommentWriteComment = Utils.findRequiredViewAsType(source, R.id.tv_film_detail_long_review_write_review_item, "field 'tvLongCommentWriteComment'", TextView.class);
    target.rvLongCommentList = Utils.findRequiredViewAsType(source, R.id.rv_film_detail_long_review_list_item, "field 'rvLongCommentList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_film_detail_long_review_check_more_item, "field 'tvLongCommentCheckMore' and method 'onViewClicked'");
    target.tvLongCommentCheckMore = Utils.castView(view, R.id.tv_film_detail_long_review_check_more_item, "field 'tvLongCommentCheckMore'", TextView.class);
    viewLongCommentCheckMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBoxOffice = Utils.findRequiredViewAsType(source, R.id.layout_box_office, "field 'layoutBoxOffice'", LinearLayout.class);
    target.tvBoxOfficeTitle = Utils.findRequiredViewAsType(source, R.id.tv_box_office_title, "field 'tvBoxOfficeTitle'", TextView.class);
    target.tvBoxOfficeUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_box_office_update_time, "field 'tvBoxOfficeUpdateTime'", TextView.class);
    target.layoutBoxOfficeData = Utils.findRequiredViewAsType(source, R.id.layout_box_office_data, "field 'layoutBoxOfficeData'", LinearLayout.class);
    target.layoutMoreInformation = Utils.findRequiredViewAsType(source, R.id.layout_more_information, "field 'layoutMoreInformation'", LinearLayout.class);
    target.tvMoreInformation = Utils.findRequiredViewAsType(source, R.id.tv_more_information, "field 'tvMoreInformation'", TextView.class);
    target.rvMoreInformation = Utils.findRequiredViewAsType(source, R.id.rv_more_information, "field 'rvMoreInformation'", RecyclerView.class);
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.act_film_detail_title_rl, "field 'mTitleRl'", LinearLayout.class);
    // This back icon is bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.item_film_detail_back_iv, "method 'onViewClicked'");
    viewBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, like the back icon above.
    view = Utils.findRequiredView(source, R.id.item_film_detail_share_iv, "method 'onViewClicked'");
    viewShareIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears every activity field, then removes every listener it set.
   * Callers must call it at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilmDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard trips on any later call.
    this.target = null;

    target.mRecyclerView = null;
    target.mTicketBtn = null;
    target.mTitle = null;
    target.mItemFilmDetailBack = null;
    target.mItemFilmDetailShare = null;
    target.mTopView = null;
    target.mScrollView = null;
    target.mTvNewsTitle = null;
    target.mRvNews = null;
    target.mTvCount = null;
    target.mRlNewsTitle = null;
    target.layoutLongComment = null;
    target.layoutLongCommentModule = null;
    target.tvLongCommentTitle = null;
    target.tvLongCommentNoData = null;
    target.tvLongCommentWriteComment = null;
    target.rvLongCommentList = null;
    target.tvLongCommentCheckMore = null;
    target.layoutBoxOffice = null;
    target.tvBoxOfficeTitle = null;
    target.tvBoxOfficeUpdateTime = null;
    target.layoutBoxOfficeData = null;
    target.layoutMoreInformation = null;
    target.tvMoreInformation = null;
    target.rvMoreInformation = null;
    target.mTitleRl = null;

    // Removing each listener drops the anonymous listener objects, which hold the activity through
    // target, so the views stop referencing it.
    viewTicketBtn.setOnClickListener(null);
    viewTicketBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLongComment.setOnClickListener(null);
    viewLongComment = null;
    viewLongCommentCheckMore.setOnClickListener(null);
    viewLongCommentCheckMore = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewShareIcon.setOnClickListener(null);
    viewShareIcon = null;
  }
}
