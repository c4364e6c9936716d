/*
 * Connects an ArticleDetailActivity to the views of its layout and later releases them. The
 * constructor finds each required view by id under a root view, casts it to the field's type and
 * writes it into the activity. Six of those views also get a tap handler that forwards to the
 * activity's onViewClicked. References to those six are kept here so unbind can detach their
 * handlers after clearing every activity field it set. Binding must happen after the activity's
 * content view exists, and unbind may run only once.
 */
package com.cynetor.ticket.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity only until unbind, so every view reference and click handler can be released
 * in one call.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * This and the five View fields below exist only so unbind can remove their click listeners;
   * each view is also stored in an activity field.
   */
  private View imagePagerBackView;

  private View backIconView;

  private View writeCommentIconView;

  private View commentIconView;

  private View praiseIconView;

  private View shareIconView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the whole window can be
    // found; the content must already be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // A lookup throws IllegalStateException, quoting the field description, when the id is absent
    // under source or the view has a different class. A layout change that drops or retypes a view
    // therefore fails here at bind time rather than leaving a null field.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.act_article_detail_pager, "field 'mPager'", ViewPager.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.act_article_detail_img_desc_tv, "field 'mDescTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_article_detail_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.rl_player_container, "field 'mPlayerContainer'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_article_details_content, "field 'mRlContent'", RelativeLayout.class);
    // Clickable views are found and cast in two steps so the same View can go into the activity
    // field and into the local reference needed by unbind.
    view = Utils.findRequiredView(source, R.id.iv_article_detail_back_image_pager, "field 'mIvImagePagerBack' and method 'onViewClicked'");
    target.mIvImagePagerBack = Utils.castView(view, R.id.iv_article_detail_back_image_pager, "field 'mIvImagePagerBack'", ImageView.class);
    imagePagerBackView = view;
    // The debouncing listener ignores further taps on any debounced view until the main thread
    // runs the re-enable step it posts after a tap. A quick double tap therefore calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six handlers call the same onViewClicked and pass the tapped view, so the activity
        // branches on which view it got.
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_article_detail_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.svScrollView = Utils.findRequiredViewAsType(source, R.id.sv_article_detail_scroll, "field 'svScrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_back_icon, "field 'mIvBackIcon' and method 'onViewClicked'");
    target.mIvBackIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_back_icon, "field 'mIvBackIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_write_comment_icon, "field 'mIvWriteCommentIcon' and method 'onViewClicked'");
    target.mIvWriteCommentIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_write_comment_icon, "field 'mIvWriteCommentIcon'", ImageView.class);
    writeCommentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_comment_icon, "field 'mIvCommentIcon' and method 'onViewClicked'");
    target.mIvCommentIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_comment_icon, "field 'mIvCommentIcon'", ImageView.class);
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_bottom_navigation_comment_count, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_praise_icon, "field 'mIvPraiseIcon' and method 'onViewClicked'");
    target.mIvPraiseIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_praise_icon, "field 'mIvPraiseIcon'", ImageView.class);
    praiseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_bottom_navigation_praise_count, "field 'mTvPraiseCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_bottom_navigation_share_icon, "field 'mIvShareIcon' and method 'onViewClicked'");
    target.mIvShareIcon = Utils.castView(view, R.id.iv_detail_bottom_navigation_share_icon, "field 'mIvShareIcon'", ImageView.class);
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottomNavigation = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom_navigation, "field 'mLlBottomNavigation'", ConstraintLayout.class);
    target.layoutCommentList = Utils.findRequiredViewAsType(source, R.id.layout_article_detail_comment, "field 'layoutCommentList'", LinearLayout.class);
    target.tvCommentListNumber = Utils.findRequiredViewAsType(source, R.id.tv_article_detail_comment_number_title, "field 'tvCommentListNumber'", TextView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_article_detail_comment_list, "field 'layoutComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second call throws instead of passing silently, because the activity reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so this binding no longer holds the activity.
    this.target = null;

    // After this, the activity's view fields read as null, and the views can be reclaimed even
    // while the activity object lives on.
    target.mPager = null;
    target.mDescTv = null;
    target.mRecyclerView = null;
    target.mPlayerContainer = null;
    target.mRlContent = null;
    target.mIvImagePagerBack = null;
    target.mRefreshLayout = null;
    target.svScrollView = null;
    target.mIvBackIcon = null;
    target.mIvWriteCommentIcon = null;
    target.mIvCommentIcon = null;
    target.mTvCommentCount = null;
    target.mIvPraiseIcon = null;
    target.mTvPraiseCount = null;
    target.mIvShareIcon = null;
    target.mLlBottomNavigation = null;
    target.layoutCommentList = null;
    target.tvCommentListNumber = null;
    target.layoutComment = null;

    // The anonymous listeners capture target, so detaching them cuts the path from the view tree
    // back to the activity. These fields are non-null here because a constructed binding always
    // set all six.
    imagePagerBackView.setOnClickListener(null);
    imagePagerBackView = null;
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
