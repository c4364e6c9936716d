/*
 * Binds the views of an ActorDetailActivity to its fields and routes clicks on five of those views
 * to the activity's onClick. The constructor does every lookup at once against one root view. A
 * missing id or a view of the wrong class throws there, before the activity can use any field. The
 * five clickable views are also kept in this object, so that unbind can take their listeners off
 * after the activity's fields are cleared. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ActorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private ActorDetailActivity target;

  /**
   * Clickable views are kept here as well as in the activity, because unbind clears the activity's
   * fields first and still needs these views to remove their listeners.
   */
  private View introExtendView;

  private View pictureAllNumberView;

  private View movieWorksMoreView;

  private View moreWillShowView;

  private View backView;

  @UiThread
  public ActorDetailActivity_ViewBinding(ActorDetailActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActorDetailActivity_ViewBinding(final ActorDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view: the untyped view is found once, then cast
    // into the field, stored for unbind and given a listener, so all three share one instance.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mTopPosterBgIv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_poster_bg_iv, "field 'mTopPosterBgIv'", ImageView.class);
    target.mTopPosterBgMaskIv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_poster_bg_mask_iv, "field 'mTopPosterBgMaskIv'", ImageView.class);
    target.mTopPosterIv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_poster_iv, "field 'mTopPosterIv'", ImageView.class);
    target.mTopNameTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_name_tv, "field 'mTopNameTv'", TextView.class);
    target.mTopEnNameTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_en_name_tv, "field 'mTopEnNameTv'", TextView.class);
    target.mTopBirthdayTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_birthday_tv, "field 'mTopBirthdayTv'", TextView.class);
    target.mTopRegionTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_region_tv, "field 'mTopRegionTv'", TextView.class);
    target.mTopIdentityTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_top_identity_tv, "field 'mTopIdentityTv'", TextView.class);
    target.mLLInstro = Utils.findRequiredViewAsType(source, R.id.ll_filmmaker_details_intro, "field 'mLLInstro'", LinearLayout.class);
    target.mIntroTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_intro_title_tv, "field 'mIntroTitleTv'", TextView.class);
    target.mIntroContentTv = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_intro_content_tv, "field 'mIntroContentTv'", TextView.class);
    // The description names both the field and the onClick method, so a lookup failure reports
    // every binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.activity_filmmaker_details_intro_extend_tv, "field 'mIntroExtendTv' and method 'onClick'");
    target.mIntroExtendTv = Utils.castView(view, R.id.activity_filmmaker_details_intro_extend_tv, "field 'mIntroExtendTv'", TextView.class);
    introExtendView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap reaches onClick once; all five listeners call the same
    // method with the clicked view, which is the only way to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound as plain View use findRequiredView, which checks presence but not class.
    target.mHotShowBottomDivider = Utils.findRequiredView(source, R.id.activity_filmmaker_details_hot_show_bottom_divider, "field 'mHotShowBottomDivider'");
    target.layoutActorMovieWorks = Utils.findRequiredViewAsType(source, R.id.layout_actor_movie_works, "field 'layoutActorMovieWorks'", LinearLayout.class);
    target.tvMovieWorksTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_works_title, "field 'tvMovieWorksTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_movie_works_more, "field 'tvMovieWorksMore' and method 'onClick'");
    target.tvMovieWorksMore = Utils.castView(view, R.id.tv_movie_works_more, "field 'tvMovieWorksMore'", TextView.class);
    movieWorksMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.actor_detail_title_tv, "field 'mTvTitle'", TextView.class);
    target.mWorksList = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_works_list_rv, "field 'mWorksList'", RecyclerView.class);
    target.mRvHotShow = Utils.findRequiredViewAsType(source, R.id.rv_filmmaker_details_hot_show, "field 'mRvHotShow'", RecyclerView.class);
    target.mRlWorkLayout = Utils.findRequiredViewAsType(source, R.id.act_actor_detail_title_rl, "field 'mRlWorkLayout'", RelativeLayout.class);
    // The cast checks against the custom ObservableScrollView class, so swapping it for a plain
    // ScrollView in the layout makes construction throw.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_filmaker_all, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.item_film_detail_back_iv, "field 'mIvBack'", ImageView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.rl_actor_detail_top, "field 'mTopView'");
    target.layoutActorNews = Utils.findRequiredViewAsType(source, R.id.layout_actor_news, "field 'layoutActorNews'", LinearLayout.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_actor_news_title, "field 'tvNewsTitle'", TextView.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_actor_news_list, "field 'mRvNews'", RecyclerView.class);
    target.tvNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_actor_news_count, "field 'tvNewsCount'", TextView.class);
    target.layoutBoxOffice = Utils.findRequiredViewAsType(source, R.id.layout_box_office, "field 'layoutBoxOffice'", ConstraintLayout.class);
    target.tvBoxOfficeTitle = Utils.findRequiredViewAsType(source, R.id.tv_box_office_title, "field 'tvBoxOfficeTitle'", TextView.class);
    target.tvTotalBoxOffice = Utils.findRequiredViewAsType(source, R.id.tv_total_box_office, "field 'tvTotalBoxOffice'", TextView.class);
    target.tvBoxOfficeData = Utils.findRequiredViewAsType(source, R.id.tv_box_office_data, "field 'tvBoxOfficeData'", TextView.class);
    target.vWillShowLine = Utils.findRequiredView(source, R.id.v_will_show_divider_line, "field 'vWillShowLine'");
    target.rvWillShow = Utils.findRequiredViewAsType(source, R.id.rv_will_show_list, "field 'rvWillShow'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_will_show, "field 'tvMoreWillShow' and method 'onClick'");
    target.tvMoreWillShow = Utils.castView(view, R.id.tv_more_will_show, "field 'tvMoreWillShow'", TextView.class);
    moreWillShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutPicture = Utils.findRequiredViewAsType(source, R.id.layout_picture, "field 'layoutPicture'", LinearLayout.class);
    target.tvPictureTitle = Utils.findRequiredViewAsType(source, R.id.tv_picture_title, "field 'tvPictureTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_picture_all_number, "field 'tvPictureAllNumber' and method 'onClick'");
    target.tvPictureAllNumber = Utils.castView(view, R.id.tv_picture_all_number, "field 'tvPictureAllNumber'", TextView.class);
    pictureAllNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rvPictureList'", RecyclerView.class);
    target.layoutRelateActor = Utils.findRequiredViewAsType(source, R.id.layout_relate_actor, "field 'layoutRelateActor'", LinearLayout.class);
    target.tvRelateActorTitle = Utils.findRequiredViewAsType(source, R.id.tv_relate_actor_title, "field 'tvRelateActorTitle'", TextView.class);
    target.rvRelateActorList = Utils.findRequiredViewAsType(source, R.id.rv_relate_actor_list, "field 'rvRelateActorList'", RecyclerView.class);
    // The back view has no field on the activity; it is bound only for clicks, so backView is the
    // sole reference this class keeps to it.
    view = Utils.findRequiredView(source, R.id.item_film_detail_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field and nulls it before doing any work, so a second call finds null and throws
    // instead of clearing twice.
    ActorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view hierarchy; the activity
    // must not touch these fields after unbind.
    target.mTopPosterBgIv = null;
    target.mTopPosterBgMaskIv = null;
    target.mTopPosterIv = null;
    target.mTopNameTv = null;
    target.mTopEnNameTv = null;
    target.mTopBirthdayTv = null;
    target.mTopRegionTv = null;
    target.mTopIdentityTv = null;
    target.mLLInstro = null;
    target.mIntroTitleTv = null;
    target.mIntroContentTv = null;
    target.mIntroExtendTv = null;
    target.mHotShowBottomDivider = null;
    target.layoutActorMovieWorks = null;
    target.tvMovieWorksTitle = null;
    target.tvMovieWorksMore = null;
    target.mTvTitle = null;
    target.mWorksList = null;
    target.mRvHotShow = null;
    target.mRlWorkLayout = null;
    target.mScrollView = null;
    target.mIvBack = null;
    target.mTopView = null;
    target.layoutActorNews = null;
    target.tvNewsTitle = null;
    target.mRvNews = null;
    target.tvNewsCount = null;
    target.layoutBoxOffice = null;
    target.tvBoxOfficeTitle = null;
    target.tvTotalBoxOffice = null;
    target.tvBoxOfficeData = null;
    target.vWillShowLine = null;
    target.rvWillShow = null;
    target.tvMoreWillShow = null;
    target.layoutPicture = null;
    target.tvPictureTitle = null;
    target.tvPictureAllNumber = null;
    target.rvPictureList = null;
    target.layoutRelateActor = null;
    target.tvRelateActorTitle = null;
    target.rvRelateActorList = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which still
    // holds the captured activity.
    introExtendView.setOnClickListener(null);
    introExtendView = null;
    movieWorksMoreView.setOnClickListener(null);
    movieWorksMoreView = null;
    moreWillShowView.setOnClickListener(null);
    moreWillShowView = null;
    pictureAllNumberView.setOnClickListener(null);
    pictureAllNumberView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
