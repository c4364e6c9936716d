/*
 * Binds the views of LongCommentDetailActivity's layout into the activity's fields and routes
 * clicks on the five bottom-navigation icons to the activity's onClick. The constructor looks up
 * each view by resource id under a source view and assigns it. It also keeps the clickable views
 * in its own fields, so unbind can later clear both the activity's fields and those listeners.
 * Every lookup is required, so the binding must be created once the layout is in place, and unbind
 * may run only once.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LongCommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private LongCommentDetailActivity target;

  /**
   * The five View fields keep the clicked views so unbind can remove the listeners it attached,
   * since the activity's own fields are nulled before that step.
   */
  private View backIconView;

  private View writeCommentIconView;

  private View commentIconView;

  private View praiseIconView;

  private View shareIconView;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole window
   * content.
   */
  @UiThread
  public LongCommentDetailActivity_ViewBinding(LongCommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or, for the typed lookups, if the view is of
   * another class; the quoted field text names the field in that error message.
   */
  @UiThread
  public LongCommentDetailActivity_ViewBinding(final LongCommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.svScrollView = Utils.findRequiredViewAsType(source, R.id.sv_long_comment_scroll, "field 'svScrollView'", ObservableScrollView.class);
    target.rvContentList = Utils.findRequiredViewAsType(source, R.id.rv_long_review_detail, "field 'rvContentList'", RecyclerView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_long_review_detail_refresh, "field 'layoutRefresh'", SmartRefreshLayout.class);
    target.vRelationMovie = Utils.findRequiredView(source, R.id.layout_long_comment_detail_relation_movie, "field 'vRelationMovie'");
    target.tvRelationMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_long_comment_detail_relation_title, "field 'tvRelationMovieTitle'", TextView.class);
    target.rvRelationMovieList = Utils.findRequiredViewAsType(source, R.id.rv_long_comment_detail_relation_list, "field 'rvRelationMovieList'", RecyclerView.class);
    target.layoutCommentList = Utils.findRequiredViewAsType(source, R.id.layout_long_comment_detail_comment, "field 'layoutCommentList'", LinearLayout.class);
    target.tvCommentListNumber = Utils.findRequiredViewAsType(source, R.id.tv_long_comment_detail_comment_number_title, "field 'tvCommentListNumber'", TextView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_long_comment_detail_comment_list, "field 'layoutComment'", LinearLayout.class);
    // Each clickable view is found once as a plain View, cast for the activity's ImageView field,
    // stored here and given a listener; the same pattern repeats for each icon below.
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_back_icon, "field 'ivBackIcon' and method 'onClick'");
    target.ivBackIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_back_icon, "field 'ivBackIcon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener drops further clicks that arrive while one is still being handled,
    // so a fast double tap fires onClick once; all five icons share the activity's single onClick,
    // which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_write_comment_icon, "field 'ivWriteCommentIcon' and method 'onClick'");
    target.ivWriteCommentIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_write_comment_icon, "field 'ivWriteCommentIcon'", ImageView.class);
    writeCommentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_comment_icon, "field 'ivCommentIcon' and method 'onClick'");
    target.ivCommentIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_comment_icon, "field 'ivCommentIcon'", ImageView.class);
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_praise_icon, "field 'ivPraiseIcon' and method 'onClick'");
    target.ivPraiseIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_praise_icon, "field 'ivPraiseIcon'", ImageView.class);
    praiseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_share_icon, "field 'ivShareIcon' and method 'onClick'");
    target.ivShareIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_share_icon, "field 'ivShareIcon'", ImageView.class);
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Count labels and the navigation container take no listener, so no reference to them is kept
    // here.
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_bottom_navigation_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_bottom_navigation_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.layoutBottomNavigation = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom_navigation, "field 'layoutBottomNavigation'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongCommentDetailActivity target = this.target;
    // Guards against a double unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to these views after unbinding.
    target.svScrollView = null;
    target.rvContentList = null;
    target.layoutRefresh = null;
    target.vRelationMovie = null;
    target.tvRelationMovieTitle = null;
    target.rvRelationMovieList = null;
    target.layoutCommentList = null;
    target.tvCommentListNumber = null;
    target.layoutComment = null;
    target.ivBackIcon = null;
    target.ivWriteCommentIcon = null;
    target.ivCommentIcon = null;
    target.ivPraiseIcon = null;
    target.ivShareIcon = null;
    target.tvCommentCount = null;
    target.tvPraiseCount = null;
    target.layoutBottomNavigation = null;

    // Listeners are removed so the views no longer reference the anonymous listeners, each of
    // which holds the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    writeCommentIconView.setOnClickListener(null);
    writeCommentIconView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;
    praiseIconView.setOnClickListener(null);
    praiseIconView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
  }
}
