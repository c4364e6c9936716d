/*
 * Connects ReviewDetailListActivity's fields to its layout by looking up seven views by id under
 * the source view. The back, write-own-review, share and write-reply views also get a
 * DebouncingOnClickListener that passes the clicked view to the activity's onClick switch. Those
 * four clickable views are kept in this object's own fields, so unbind() can remove their
 * listeners after the activity's fields are nulled. unbind() works once; a second call throws.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewDetailListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is how a repeated unbind() is detected.
   */
  private ReviewDetailListActivity target;

  /**
   * Each of the four view fields holds a clickable view only to detach its listener in unbind().
   */
  private View viewWriteComment;

  private View viewWriteCommentSelf;

  private View viewShareComment;

  private View viewTitleBack;

  @UiThread
  public ReviewDetailListActivity_ViewBinding(ReviewDetailListActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run;
    // findRequiredView throws when an id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewDetailListActivity_ViewBinding(final ReviewDetailListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_film_review_detail_title_back, "field 'mIvitleBack' and method 'onClick'");
    target.mIvitleBack = Utils.castView(view, R.id.iv_film_review_detail_title_back, "field 'mIvitleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click goes to the activity's single onClick, which tells the views apart by
        // getId().
        target.onClick(v);
      }
    });
    // The film-name TextView and the RecyclerView are looked up by type only, with no listener.
    target.mTvFilmName = Utils.findRequiredViewAsType(source, R.id.tv_film_review_detail_film_name, "field 'mTvFilmName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_film_review_detail_write_comment_self, "field 'mIvWriteCommentSelf' and method 'onClick'");
    target.mIvWriteCommentSelf = Utils.castView(view, R.id.iv_film_review_detail_write_comment_self, "field 'mIvWriteCommentSelf'", ImageView.class);
    viewWriteCommentSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_film_review_detail_share_comment, "field 'mIvFShareComment' and method 'onClick'");
    target.mIvFShareComment = Utils.castView(view, R.id.iv_film_review_detail_share_comment, "field 'mIvFShareComment'", ImageView.class);
    viewShareComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_film_review_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_film_review_detail_write_comment, "field 'mTvWriteComment' and method 'onClick'");
    target.mTvWriteComment = Utils.castView(view, R.id.tv_film_review_detail_write_comment, "field 'mTvWriteComment'", TextView.class);
    viewWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The SmartRefreshLayout is bound without a listener; the activity sets its load-more listener
    // itself in initViews.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_film_review_detail_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDetailListActivity target = this.target;
    // A second unbind() throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer references the views once unbound.
    target.mIvitleBack = null;
    target.mTvFilmName = null;
    target.mIvWriteCommentSelf = null;
    target.mIvFShareComment = null;
    target.mRecyclerView = null;
    target.mTvWriteComment = null;
    target.mRefreshLayout = null;

    // Listeners are cleared through this object's own fields, because the activity's fields were
    // nulled just above.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewWriteCommentSelf.setOnClickListener(null);
    viewWriteCommentSelf = null;
    viewShareComment.setOnClickListener(null);
    viewShareComment = null;
    viewWriteComment.setOnClickListener(null);
    viewWriteComment = null;
  }
}
