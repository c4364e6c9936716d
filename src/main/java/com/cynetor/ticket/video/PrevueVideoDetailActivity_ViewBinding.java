/*
 * Binds views of PrevueVideoDetailActivity's layout into its fields and sends clicks on seven of
 * them to its single onClick method. The constructor looks each view up by id under a root view,
 * failing with an exception that names the field when a required view is missing or of the wrong
 * type. unbind reverses the work once: it nulls all 23 fields and removes the seven click
 * listeners so the views stop holding the activity, and a second call throws.
 */
package com.cynetor.ticket.video;

import android.view.View;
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

import com.dravenix.base.views.RoundAngleImageView;
import com.dravenix.player.view.MVideoView;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.widget.SpanTextView;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrevueVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private PrevueVideoDetailActivity target;

  /**
   * This and the six View fields below keep the clickable views so unbind can remove their
   * listeners after the activity's fields are gone.
   */
  private View viewBack;

  private View viewRelationMovie;

  private View viewBuyTicket;

  private View viewWriteComment;

  private View viewCommentIcon;

  private View viewPraiseIcon;

  private View viewShareIcon;

  @UiThread
  public PrevueVideoDetailActivity_ViewBinding(PrevueVideoDetailActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrevueVideoDetailActivity_ViewBinding(final PrevueVideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and a checked cast; the quoted text only feeds
    // the error message.
    target.layoutPlayContain = Utils.findRequiredViewAsType(source, R.id.layout_prevue_video_play_contain, "field 'layoutPlayContain'", FrameLayout.class);
    target.mvVideoPlay = Utils.findRequiredViewAsType(source, R.id.mv_prevue_video_detail_video, "field 'mvVideoPlay'", MVideoView.class);
    // Views with a click handler are found as plain View first, kept for listener removal, then
    // cast into the typed field.
    view = Utils.findRequiredView(source, R.id.iv_prevue_video_detail_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_prevue_video_detail_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, and each of the seven
    // listeners forwards the clicked view to the same onClick, which has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views are bound with one call and need no field of their own here.
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_prevue_video_detail_video_title, "field 'tvVideoTitle'", TextView.class);
    // The relation block is stored as a plain View, so no cast is made.
    view = Utils.findRequiredView(source, R.id.layout_prevue_video_relation_movie, "field 'vRelationMovie' and method 'onClick'");
    target.vRelationMovie = view;
    viewRelationMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMoviePoster = Utils.findRequiredViewAsType(source, R.id.iv_long_review_detail_relation_poster_item, "field 'ivMoviePoster'", RoundAngleImageView.class);
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_long_review_detail_relation_name_item, "field 'tvMovieName'", TextView.class);
    target.tvMovieScore = Utils.findRequiredViewAsType(source, R.id.tv_long_review_detail_relation_score_item, "field 'tvMovieScore'", SpanTextView.class);
    target.tvMovieActor = Utils.findRequiredViewAsType(source, R.id.tv_long_review_detail_relation_actor_item, "field 'tvMovieActor'", TextView.class);
    target.tvMovieRelease = Utils.findRequiredViewAsType(source, R.id.tv_long_review_detail_relation_release_item, "field 'tvMovieRelease'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relation_movie_buy_ticket, "field 'tvMovieBuyTicket' and method 'onClick'");
    target.tvMovieBuyTicket = Utils.castView(view, R.id.tv_relation_movie_buy_ticket, "field 'tvMovieBuyTicket'", TextView.class);
    viewBuyTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVideoListTitle = Utils.findRequiredViewAsType(source, R.id.tv_prevue_video_detail_video_list_title, "field 'tvVideoListTitle'", TextView.class);
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_prevue_video_detail_video_list, "field 'rvVideoList'", RecyclerView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_prevue_video_detail_refresh, "field 'layoutRefresh'", SmartRefreshLayout.class);
    target.tvCommentNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_prevue_video_detail_comment_number_title, "field 'tvCommentNumberTitle'", TextView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_prevue_video_comment, "field 'layoutComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prevue_video_detail_write_comment, "field 'tvWriteComment' and method 'onClick'");
    target.tvWriteComment = Utils.castView(view, R.id.tv_prevue_video_detail_write_comment, "field 'tvWriteComment'", TextView.class);
    viewWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prevue_video_detail_comment, "field 'ivCommentIcon' and method 'onClick'");
    target.ivCommentIcon = Utils.castView(view, R.id.iv_prevue_video_detail_comment, "field 'ivCommentIcon'", ImageView.class);
    viewCommentIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_prevue_video_detail_comment_number, "field 'tvCommentNumber'", TextView.class);
    // The praise and share icons follow the same pattern, each with its own View field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_prevue_video_detail_praise, "field 'ivPraiseIcon' and method 'onClick'");
    target.ivPraiseIcon = Utils.castView(view, R.id.iv_prevue_video_detail_praise, "field 'ivPraiseIcon'", ImageView.class);
    viewPraiseIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPraiseNumber = Utils.findRequiredViewAsType(source, R.id.tv_prevue_video_detail_praise_number, "field 'tvPraiseNumber'", TextView.class);
    // The description string uses the field name IcvShareIcon exactly as it is declared on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_prevue_video_detail_share, "field 'IcvShareIcon' and method 'onClick'");
    target.IcvShareIcon = Utils.castView(view, R.id.iv_prevue_video_detail_share, "field 'IcvShareIcon'", ImageView.class);
    viewShareIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last; once every lookup above has succeeded, all 23 fields are non-null.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_prevue_video_detail_scroll, "field 'mScrollView'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrevueVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view from this binding.
    target.layoutPlayContain = null;
    target.mvVideoPlay = null;
    target.ivBack = null;
    target.tvVideoTitle = null;
    target.vRelationMovie = null;
    target.ivMoviePoster = null;
    target.tvMovieName = null;
    target.tvMovieScore = null;
    target.tvMovieActor = null;
    target.tvMovieRelease = null;
    target.tvMovieBuyTicket = null;
    target.tvVideoListTitle = null;
    target.rvVideoList = null;
    target.layoutRefresh = null;
    target.tvCommentNumberTitle = null;
    target.layoutComment = null;
    target.tvWriteComment = null;
    target.ivCommentIcon = null;
    target.tvCommentNumber = null;
    target.ivPraiseIcon = null;
    target.tvPraiseNumber = null;
    target.IcvShareIcon = null;
    target.mScrollView = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable; the View fields are then nulled too.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRelationMovie.setOnClickListener(null);
    viewRelationMovie = null;
    viewBuyTicket.setOnClickListener(null);
    viewBuyTicket = null;
    viewWriteComment.setOnClickListener(null);
    viewWriteComment = null;
    viewCommentIcon.setOnClickListener(null);
    viewCommentIcon = null;
    viewPraiseIcon.setOnClickListener(null);
    viewPraiseIcon = null;
    viewShareIcon.setOnClickListener(null);
    viewShareIcon = null;
  }
}
