/*
 * Connects ReviewShareActivity's annotated fields and click handler to the views in its layout,
 * and later clears them. The constructor looks up each id inside the source view, checks its type,
 * stores it on the activity, and attaches click listeners to the cancel and share views. unbind
 * undoes all of this, and may run only once.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ReviewShareActivity_ViewBinding implements Unbinder {
  private ReviewShareActivity target;

  /**
   * Kept so that unbind can detach the listeners; these are the same views stored as mCancel and
   * mShareBottomRoot.
   */
  private View cancelView;

  private View shareBottomView;

  @UiThread
  public ReviewShareActivity_ViewBinding(ReviewShareActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window. The content view must be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewShareActivity_ViewBinding(final ReviewShareActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is missing or the
    // view has another type, so a layout change shows up at bind time rather than as a later null.
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.act_review_share_bg, "field 'mBlurView'", ImageView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.act_review_share_content_line, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.act_review_share_cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.act_review_share_cancel, "field 'mCancel'", ImageView.class);
    cancelView = view;
    // Both clickable views route to the single onViewClicked, which switches on the view id. The
    // debouncing listener drops further clicks until a re-enable it posts to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPictureIv = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_picture_iv, "field 'mPictureIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_tv, "field 'mContentTv'", TextView.class);
    target.mUserTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_user_tv, "field 'mUserTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.act_review_share_time_tv, "field 'mTimeTv'", TextView.class);
    target.mShareContent = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_root, "field 'mShareContent'", ScrollView.class);
    target.mSharePhotoRoot = Utils.findRequiredViewAsType(source, R.id.act_review_share_photo_fl, "field 'mSharePhotoRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.act_review_share_bottom_rl, "field 'mShareBottomRoot' and method 'onViewClicked'");
    target.mShareBottomRoot = Utils.castView(view, R.id.act_review_share_bottom_rl, "field 'mShareBottomRoot'", FrameLayout.class);
    shareBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.act_review_share_content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mTvActScore = Utils.findRequiredViewAsType(source, R.id.tv_act_score, "field 'mTvActScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewShareActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlurView = null;
    target.mDivider = null;
    target.mCancel = null;
    target.mPictureIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mUserTv = null;
    target.mTimeTv = null;
    target.mShareContent = null;
    target.mSharePhotoRoot = null;
    target.mShareBottomRoot = null;
    target.mContentLl = null;
    target.mTvActScore = null;

    // Removing the listeners means the views no longer reach the activity through this object.
    cancelView.setOnClickListener(null);
    cancelView = null;
    shareBottomView.setOnClickListener(null);
    shareBottomView = null;
  }
}
