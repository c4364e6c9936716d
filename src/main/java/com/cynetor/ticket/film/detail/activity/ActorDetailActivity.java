/*
 * Shows an actor's profile page: one detail request fills the header, introduction, photos and
 * related actors, and its success starts two more requests for news articles and related works.
 * Each section is bound from its part of a response and set to GONE when that part is null, empty
 * or failed, so a partial response still gives a usable page. initViews creates the presenter, the
 * news adapter and the scroll listener, so it has to run before initDatas. The coming-movie lists
 * and the expanded flag are shared between bindMovies and the more-button click. introLineCount is
 * shared between bindActorInfo and the expand click.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.utils.Util;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.detail.adapter.ActorHotMovieAdapter;
import com.cynetor.ticket.film.detail.adapter.ComingMovieAdapter;
import com.cynetor.ticket.film.detail.adapter.RelateActorAdapter;
import com.cynetor.ticket.film.detail.adapter.WorksAdapter;
import com.cynetor.ticket.film.detail.bean.ActorBoxOfficeBean;
import com.cynetor.ticket.film.detail.bean.ActorComingMovieBean;
import com.cynetor.ticket.film.detail.bean.ActorDetailBean;
import com.cynetor.ticket.film.detail.bean.ActorHotMovieBean;
import com.cynetor.ticket.film.detail.bean.ActorPictureBean;
import com.cynetor.ticket.film.detail.bean.ActorRelateActorBean;
import com.cynetor.ticket.film.detail.bean.ActorRelatedWorksBean;
import com.cynetor.ticket.film.detail.bean.ActorWorksBean;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;
import com.cynetor.ticket.film.detail.repository.ActorApi;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.film.widget.PhotoListHolder;
import com.cynetor.ticket.home.adapter.binder.ArticleBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedSinglePicLargeBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedSinglePicSmallBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedThreePicBinder;
import com.cynetor.ticket.home.bean.ArticleBean;
import com.cynetor.ticket.ticket.widget.TipsDialog;
import com.tendcloud.tenddata.TCAgent;


import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Serves as the listener for the main detail request, through onSuccess and onFailure, and as the
 * article action listener passed to each news binder.
 */
public class ActorDetailActivity extends BaseActivity implements NetworkManager.NetworkListener, ArticleBinder.OnArticleActionListener {
    /**
     * The same key is used to write the extra in launch and to read it back in initBundleExtra.
     */
    private static final String ACTOR_ID_KEY = "actorId";
    private Unbinder unbinder;
    /**
     * Holds a copy of the full coming-movie list from the latest related-works response, so the
     * collapse toggle can rebuild the visible list without a new request.
     */
    private List<ActorComingMovieBean.ComingMovieBean> comingMovieList = new ArrayList<>();
    /**
     * Backing list of willShowAdapter. updateWillShowList refills it in place, so the adapter sees
     * the change after notifyDataSetChanged without being replaced.
     */
    private List<ActorComingMovieBean.ComingMovieBean> willShowList = new ArrayList<>();
    private ComingMovieAdapter willShowAdapter;
    /**
     * Collapse state of the coming-movie list. bindMovies passes it to updateWillShowList, so a
     * rebind keeps whatever state the user last chose.
     */
    private boolean expanded = false;
    /**
     * Routes work clicks to openFilmDetail, which ignores a null film id.
     */
    private WorksAdapter.WorkClickListener worksClickListener = filmId -> openFilmDetail(filmId);

    @BindView(R.id.item_film_detail_back_iv)
    ImageView mIvBack;
    @BindView(R.id.rl_actor_detail_top)
    View mTopView;
    @BindView(R.id.activity_filmmaker_details_top_poster_iv)
    ImageView mTopPosterIv;
    @BindView(R.id.activity_filmmaker_details_top_name_tv)
    TextView mTopNameTv;
    @BindView(R.id.activity_filmmaker_details_top_en_name_tv)
    TextView mTopEnNameTv;
    @BindView(R.id.activity_filmmaker_details_top_birthday_tv)
    TextView mTopBirthdayTv;
    @BindView(R.id.activity_filmmaker_details_top_identity_tv)
    TextView mTopIdentityTv;
    @BindView(R.id.activity_filmmaker_details_top_region_tv)
    TextView mTopRegionTv;
    @BindView(R.id.activity_filmmaker_details_top_poster_bg_iv)
    ImageView mTopPosterBgIv;
    @BindView(R.id.activity_filmmaker_details_top_poster_bg_mask_iv)
    ImageView mTopPosterBgMaskIv;

    @BindView(R.id.act_actor_detail_title_rl)
    RelativeLayout mRlWorkLayout;
    @BindView(R.id.actor_detail_title_tv)
    TextView mTvTitle;

    @BindView(R.id.ll_filmmaker_details_intro)
    LinearLayout mLLInstro;
    @BindView(R.id.activity_filmmaker_details_intro_title_tv)
    TextView mIntroTitleTv;
    @BindView(R.id.activity_filmmaker_details_intro_content_tv)
    TextView mIntroContentTv;
    @BindView(R.id.activity_filmmaker_details_intro_extend_tv)
    TextView mIntroExtendTv;

    @BindView(R.id.activity_filmmaker_details_works_list_rv)
    RecyclerView mWorksList;

    @BindView(R.id.rv_will_show_list)
    RecyclerView rvWillShow;
    @BindView(R.id.activity_filmmaker_details_hot_show_bottom_divider)
    View mHotShowBottomDivider;
    @BindView(R.id.rv_filmmaker_details_hot_show)
    RecyclerView mRvHotShow;
    @BindView(R.id.tv_more_will_show)
    TextView tvMoreWillShow;
    @BindView(R.id.v_will_show_divider_line)
    View vWillShowLine;
    @BindView(R.id.sv_filmaker_all)
    ObservableScrollView mScrollView;
    @BindView(R.id.layout_picture)
    LinearLayout layoutPicture;
    @BindView(R.id.rv_picture_list)
    RecyclerView rvPictureList;
    @BindView(R.id.tv_picture_title)
    TextView tvPictureTitle;
    @BindView(R.id.tv_picture_all_number)
    TextView tvPictureAllNumber;
    @BindView(R.id.layout_relate_actor)
    LinearLayout layoutRelateActor;
    @BindView(R.id.rv_relate_actor_list)
    RecyclerView rvRelateActorList;
    @BindView(R.id.tv_relate_actor_title)
    TextView tvRelateActorTitle;
    @BindView(R.id.layout_actor_news)
    LinearLayout layoutActorNews;
    @BindView(R.id.tv_actor_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.rv_actor_news_list)
    RecyclerView mRvNews;
    @BindView(R.id.tv_actor_news_count)
    TextView tvNewsCount;
    @BindView(R.id.layout_actor_movie_works)
    LinearLayout layoutActorMovieWorks;
    @BindView(R.id.tv_movie_works_title)
    TextView tvMovieWorksTitle;
    @BindView(R.id.tv_movie_works_more)
    TextView tvMovieWorksMore;
    @BindView(R.id.layout_box_office)
    ConstraintLayout layoutBoxOffice;
    @BindView(R.id.tv_box_office_title)
    TextView tvBoxOfficeTitle;
    @BindView(R.id.tv_total_box_office)
    TextView tvTotalBoxOffice;
    @BindView(R.id.tv_box_office_data)
    TextView tvBoxOfficeData;

    /**
     * Latest vertical offset from the scroll listener. fadeDistance is the number of pixels past
     * the first 100 over which the title bar goes from transparent to opaque, so y = 210 gives
     * alpha (210 - 100) / 220 = 0.5.
     */
    private int scrollY = 0;
    private int fadeDistance = 220;
    private String actorId;
    private String actorName;
    private ActorApi presenter;
    /**
     * Line count of the introduction as measured in bindActorInfo. If the introduction is empty,
     * it keeps its previous value, which starts at 0.
     */
    private int introLineCount;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * The one Items instance given to multiTypeAdapter. It is cleared and refilled, never
     * replaced, so the adapter keeps seeing the current articles.
     */
    private Items newsItems = new Items();

    @Override
    public void onSuccess(Object data, String msg) {
        // The cast assumes the detail request delivers an ActorDetailBean. A null data value
        // passes through to showActorDetail, which shows the empty state.
        showActorDetail((ActorDetailBean) data, msg);
    }

    /**
     * Starts this screen for one actor. The referer is attached to the intent through
     * putReferIntent before the activity starts.
     */
    public static void launch(Context context, String actorId, String referer) {
        Intent intent = new Intent(context, ActorDetailActivity.class);
        intent.putExtra(ACTOR_ID_KEY, actorId);
        putReferIntent(context, referer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filmmaker_details;
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // actorId is null when the extra is missing, and that null is then passed to every request
        // this screen makes.
        actorId = intent.getStringExtra(ACTOR_ID_KEY);
        pageTag = "actorDetail";
    }

    @Override
    protected void initViews() {
        // Binds every @BindView field. Until this line runs, each of them is null, so all view
        // access must come after it.
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarDarkMode(this);
        getTitleBar().setLeftIconWithLeft(R.drawable.icon_common_white_back);
        // The presenter is created here, and initDatas and both loaders depend on it. Calling
        // initDatas before initViews would fail on a null presenter.
        presenter = new ActorApi();
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollY = y;
                // Within the first 100 pixels the bar's alpha is only touched when scrolling
                // upward, where it is set to 0. This clears any opacity left over from further
                // down the page.
                if (scrollY < 100) {
                    if (y - oldy < 0) {
                        mRlWorkLayout.setAlpha(0f);
                    }
                    return;
                }
                // Fade the title bar in over fadeDistance pixels once past the first 100
                float alpha = (scrollY - 100) * 1.0f / fadeDistance;
                // Clamps the alpha. For example, y = 420 gives 320 / 220 ≈ 1.45, which is capped
                // to 1.
                if (alpha > 1.0) {
                    alpha = 1.0f;
                }
                // The status bar switches to light mode only once the title bar is fully opaque.
                // At any partial alpha it stays in dark mode.
                if (alpha == 1.0f) {
                    StatusBarHelper.setStatusBarLightMode(ActorDetailActivity.this);
                } else {
                    StatusBarHelper.setStatusBarDarkMode(ActorDetailActivity.this);
                }
                mRlWorkLayout.setAlpha(alpha);
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The status bar was made translucent above, so the top view is pushed down by the status
        // bar height plus 10dp to keep it clear of the bar.
        layoutParams.setMargins(0, MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(10), 0, 0);
        mTopView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The background height includes the status bar height, so the blurred poster also covers
        // the area behind the translucent status bar. Both image views get these same params, so
        // the image and its mask are the same size.
        constraintLayoutParams.height = MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(220);
        mTopPosterBgIv.setLayoutParams(constraintLayoutParams);
        mTopPosterBgMaskIv.setLayoutParams(constraintLayoutParams);

        multiTypeAdapter = new MultiTypeAdapter();
        // All news items are ArticleBean. The linker picks one of the three registered binders by
        // index, in registration order: small, large, then three-picture.
        multiTypeAdapter.register(ArticleBean.class)
                .to(new HomeFeedSinglePicSmallBinder(this, this),
                        new HomeFeedSinglePicLargeBinder(this, this),
                        new HomeFeedThreePicBinder(this, this))
                .withLinker(new Linker<ArticleBean>() {
                    @Override
                    public int index(int position, @NonNull ArticleBean item) {
                        // styleType 1, 2 and 3 map to indexes 0, 1 and 2. A styleType of zero or
                        // below falls back to index 0, the small single-picture binder.
                        return item.styleType > 0 ? item.styleType - 1 : 0;
                    }
                });
        multiTypeAdapter.setItems(newsItems);
        mRvNews.setAdapter(multiTypeAdapter);
        // Nested scrolling is off, so the news list scrolls as part of the outer
        // ObservableScrollView instead of on its own.
        mRvNews.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.item_film_detail_back, R.id.activity_filmmaker_details_intro_extend_tv, R.id.tv_more_will_show,
            R.id.tv_movie_works_more, R.id.tv_picture_all_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_film_detail_back:
                finish();
                break;
            case R.id.activity_filmmaker_details_intro_extend_tv:
                // One line more than the measured count lifts the three-line cap so the whole
                // introduction fits. The extend button is then hidden, so expanding only goes one
                // way.
                mIntroContentTv.setMaxLines(introLineCount + 1);
                mIntroExtendTv.setVisibility(View.GONE);
                break;
            case R.id.tv_more_will_show:
                // This button is only visible when there is more than one coming movie, so by the
                // time it is clicked bindMovies has already created willShowAdapter.
                expanded = !expanded;
                updateWillShowList(comingMovieList, expanded);
                willShowAdapter.notifyDataSetChanged();
                if (expanded) {
                    tvMoreWillShow.setText(getResources().getString(R.string.collapse));
                } else {
                    // The label goes back to the count form. For example, with 4 coming movies the
                    // count 4 is formatted into the actor_will_show_movie string.
                    tvMoreWillShow.setText(String.format(getResources().getString(R.string.actor_will_show_movie), comingMovieList.size()));
                }
                break;

            case R.id.tv_movie_works_more:
                JumpHelper.startActorMovieWorksActivity(this, actorId, buildDefaultStatistic().toString());
                break;

            case R.id.tv_picture_all_number:
                JumpHelper.startActorMoviePhotoActivity(this, actorId, actorName, buildDefaultStatistic().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void initDatas() {
        // The result comes back to this activity's onSuccess or onFailure. onNetReload calls this
        // method again to retry.
        showLoading();
        presenter.getActorDetail(actorId, this);
    }

    private void loadRelatedWorks() {
        // One related-works response feeds three sections: the hot and coming movies, the works
        // list and the box office. Each binder hides its own section when its part is missing.
        presenter.getActorRelatedWorks(actorId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object data, String msg) {
                handleRelatedWorks((ActorRelatedWorksBean) data, msg);
            }

            private void handleRelatedWorks(ActorRelatedWorksBean data, String msg) {
                if (data != null) {
                    if (data.getBizCode() == 0) {
                        bindMovies(data.getHotMovieInfo(), data.getComingMovieInfo());
                        bindWorks(data.getMovieWorksInfo());
                        bindBoxOffice(data.getBoxOfficeInfo());
                    } else {
                        rvWillShow.setVisibility(View.GONE);
                        mRvHotShow.setVisibility(View.GONE);
                        tvMoreWillShow.setVisibility(View.GONE);
                        vWillShowLine.setVisibility(View.GONE);
                        mHotShowBottomDivider.setVisibility(View.GONE);
                        layoutActorMovieWorks.setVisibility(View.GONE);
                        layoutBoxOffice.setVisibility(View.GONE);
                    }
                } else {
                    rvWillShow.setVisibility(View.GONE);
                    mRvHotShow.setVisibility(View.GONE);
                    vWillShowLine.setVisibility(View.GONE);
                    mHotShowBottomDivider.setVisibility(View.GONE);
                    layoutActorMovieWorks.setVisibility(View.GONE);
                    layoutBoxOffice.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(NetworkException error, String msg) {
                rvWillShow.setVisibility(View.GONE);
                mRvHotShow.setVisibility(View.GONE);
                vWillShowLine.setVisibility(View.GONE);
                mHotShowBottomDivider.setVisibility(View.GONE);
                layoutActorMovieWorks.setVisibility(View.GONE);
                layoutBoxOffice.setVisibility(View.GONE);
            }
        });
    }

    private void loadActorNews() {
        // Requests articles for this actor, with "actor" as the type argument.
        presenter.getArticleNewsList(actorId, "actor", new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object data, String msg) {
                handleNewsList((ArticleNewsListBean) data, msg);
            }

            private void handleNewsList(ArticleNewsListBean data, String msg) {
                if (data != null && data.bizCode == 0) {
                    // The news block stays hidden unless hasCommonList reports articles. Otherwise
                    // the block is set to GONE.
                    if (data.hasCommonList()) {
                        layoutActorNews.setVisibility(View.VISIBLE);
                        tvNewsCount.setText(data.allCountShow);
                        tvNewsTitle.setText(data.arcticListShow);
                        // The shared Items list is cleared before it is refilled, so a second
                        // response replaces the earlier articles instead of adding to them.
                        newsItems.clear();
                        newsItems.addAll(data.commonArticleList);
                        multiTypeAdapter.notifyDataSetChanged();
                        // The count label is hidden when its text is empty, and it only gets a
                        // click listener when the label is shown.
                        if (TextUtils.isEmpty(data.allCountShow)) {
                            tvNewsCount.setVisibility(View.GONE);
                        } else {
                            tvNewsCount.setVisibility(View.VISIBLE);
                            tvNewsCount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The id passed here is data.movieId from this response,
                                    // turned into a string by concatenation, not actorId.
                                    JumpHelper.startMovieDynamicsActivity(ActorDetailActivity.this, "" + data.movieId, "actor", buildDefaultStatistic().toString());
                                }
                            });
                        }
                    } else {
                        layoutActorNews.setVisibility(View.GONE);
                    }
                } else {
                    layoutActorNews.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(NetworkException error, String msg) {
                layoutActorNews.setVisibility(View.GONE);
                // A failure hides the news block and shows the failure message as a toast.
                MToastUtils.showShortToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing in onResume. onPause ends it with the same page name, so the two
        // calls pair up on every visit.
        TCAgent.onPageStart(getApplicationContext(), "actorDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "actorDetail");
    }

    public void showActorDetail(ActorDetailBean data, String message) {
        if (data != null) {
            // The news and related-works requests are started before any section is bound, and
            // they are started even when bizCode reports an error.
            showSuccess();
            loadActorNews();
            loadRelatedWorks();
            // Sections are bound whatever the bizCode, so the page behind an error dialog still
            // shows whatever data came back.
            bindActorInfo(data.actorInfo);
            bindPictures(data.pictureInfo);
            bindRelateActors(data.relateActorInfo);
            if (data.bizCode == 0) {
                return;
            }
            String bizMsg = data.bizMsg;
            // A missing server message falls back to the failed_detail_actor string.
            if (StringUtil.isEmpty(bizMsg)) {
                bizMsg = getString(R.string.failed_detail_actor);
            }
            TipsDialog dialog = new TipsDialog();
            // Acknowledging the dialog closes the screen, so an error bizCode always ends with
            // leaving the page.
            dialog.setKnowListener(() -> finish());
            dialog.showTips(bizMsg, getSupportFragmentManager());
            return;
        }
        // A null response shows the empty state and starts none of the follow-up requests.
        showEmpty();
    }

    @Override
    public void onFailure(NetworkException error, String msg) {
        // A failed detail request shows the error state. onNetReload calls initDatas again to
        // retry.
        showError();
    }

    private void bindActorInfo(ActorDetailBean.ActorInfoBean actorInfo) {
        // The extend button is hidden first, so it stays hidden when actorInfo is null.
        mIntroExtendTv.setVisibility(View.GONE);

        if (actorInfo == null) {
            return;
        }

        // actorName is later used to title the photo page. It falls back to the English name when
        // the local name is empty, while the title bar and header still show actorInfo.actorName
        // as is.
        actorName = TextUtils.isEmpty(actorInfo.actorName) ? actorInfo.actorNameEN : actorInfo.actorName;
        mTvTitle.setText(actorInfo.actorName);
        mTopNameTv.setText(actorInfo.actorName);
        mTopEnNameTv.setText(actorInfo.actorNameEN);
        mTopBirthdayTv.setText(actorInfo.birthday);
        mTopIdentityTv.setText(actorInfo.identity);
        mTopRegionTv.setText(actorInfo.area);
        mIntroContentTv.setText(actorInfo.introduction);
        // With no introduction, both the intro title and its container are hidden.
        if (TextUtils.isEmpty(actorInfo.introduction)) {
            mIntroTitleTv.setVisibility(View.GONE);
            mLLInstro.setVisibility(View.GONE);
        }

        Context context = this;
        // Falls back to the application context when this activity is not a valid context for
        // Glide, as judged by Util.isValidContextForGlide.
        if (!Util.isValidContextForGlide(this)) {
            context = getApplicationContext();
        }

        // Header poster, requested at 100 by 150 dp, which is the same 2:3 ratio as the clip type.
        ImageHelper.with_ClipType(context, ImageProxyUrl.SizeType.RATIO_2_3)
                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                .view(mTopPosterIv)
                .load(actorInfo.headUrl)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();

        // The same head image, sized to the screen width by 240 dp and blurred, fills the
        // background. The callback checks the view field for null before setting the bitmap.
        ImageHelper.with(context)
                .override(MScreenUtils.getScreenWidth(), MScreenUtils.dp2px(240))
                .load(actorInfo.headUrl)
                .error(R.drawable.img_default_error)
                .blur(20, 8)
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        if (mTopPosterBgIv != null) {
                            mTopPosterBgIv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                })
                .showload();

        if (!TextUtils.isEmpty(actorInfo.introduction)) {
            // Measures how many lines the introduction takes, using the view's paint, its current
            // width and its line-spacing multiplier, with no extra spacing and no font padding.
            StaticLayout layout = new StaticLayout(actorInfo.introduction, mIntroContentTv.getPaint()
                    , mIntroContentTv.getWidth()
                    , Layout.Alignment.ALIGN_NORMAL
                    , mIntroContentTv.getLineSpacingMultiplier()
                    , 0.0f, false);
            introLineCount = layout.getLineCount();
        }
        // An introduction of three lines or fewer is shown in full with no button. For example, 5
        // lines are capped at 3 and the button is shown, and a click then raises the cap to 6.
        if (introLineCount <= 3) {
            mIntroContentTv.setMaxLines(introLineCount);
            mIntroExtendTv.setVisibility(View.GONE);
        } else {
            mIntroContentTv.setMaxLines(3);
            mIntroExtendTv.setVisibility(View.VISIBLE);
        }
    }

    private void bindBoxOffice(ActorBoxOfficeBean officeBean) {
        // The box-office block is shown only when its bean is present. Its three text views are
        // filled from the bean's title, description and data.
        if (null != officeBean) {
            layoutBoxOffice.setVisibility(View.VISIBLE);
            tvBoxOfficeTitle.setText(officeBean.getBoxOfficeTitle());
            tvTotalBoxOffice.setText(officeBean.getBoxOfficeDesc());
            tvBoxOfficeData.setText(officeBean.getBoxOfficeData());
        } else {
            layoutBoxOffice.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the hot and coming movie lists, then sets the visibility of both lists and their two
     * dividers from whether each list had entries.
     */
    private void bindMovies(ActorHotMovieBean hotMovieBean, ActorComingMovieBean comingMovieBean) {
        boolean showHotMovie = false;
        boolean showWillMovie = false;
        if (hotMovieBean != null) {
            List<ActorHotMovieBean.HotMovieBean> hotMovieList = hotMovieBean.getHotMovieList();
            if (hotMovieList != null && !hotMovieList.isEmpty()) {
                showHotMovie = true;
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                mRvHotShow.setLayoutManager(layoutManager);
                mRvHotShow.setAdapter(new ActorHotMovieAdapter(this, hotMovieList));
            }
        }
        if (comingMovieBean != null) {
            // This local variable shadows the field. The field, reached through this, receives a
            // copy that the collapse toggle reuses later.
            List<ActorComingMovieBean.ComingMovieBean> comingMovieList = comingMovieBean.getComingMovieList();
            if (comingMovieList != null && !comingMovieList.isEmpty()) {
                showWillMovie = true;
                this.comingMovieList.clear();
                this.comingMovieList.addAll(comingMovieList);
                // The more button only appears when there are at least two coming movies. With one
                // movie it is hidden, since collapsing would change nothing.
                tvMoreWillShow.setVisibility(this.comingMovieList.size() > 1 ? View.VISIBLE : View.GONE);
                tvMoreWillShow.setText(String.format(getResources().getString(R.string.actor_will_show_movie), this.comingMovieList.size()));
                updateWillShowList(comingMovieList, expanded);

                LinearLayoutManager manager = new LinearLayoutManager(this);
                rvWillShow.setLayoutManager(manager);
                // A new adapter is created on each bind. It is built over willShowList, which
                // updateWillShowList has just filled.
                willShowAdapter = new ComingMovieAdapter(this, willShowList);
                rvWillShow.setAdapter(willShowAdapter);
            } else {
                tvMoreWillShow.setVisibility(View.GONE);
            }
        } else {
            tvMoreWillShow.setVisibility(View.GONE);
        }
        rvWillShow.setVisibility(showWillMovie ? View.VISIBLE : View.GONE);
        mRvHotShow.setVisibility(showHotMovie ? View.VISIBLE : View.GONE);
        // The line between the coming and hot lists only shows with the hot list. The bottom
        // divider shows when either list is shown.
        vWillShowLine.setVisibility(showHotMovie ? View.VISIBLE : View.GONE);
        mHotShowBottomDivider.setVisibility(!showHotMovie && !showWillMovie ? View.GONE : View.VISIBLE);
    }

    private void bindWorks(ActorWorksBean worksBean) {
        if (worksBean != null) {
            List<ActorWorksBean.WorksBean> worksList = worksBean.getWorksList();
            if (worksList != null && !worksList.isEmpty()) {
                layoutActorMovieWorks.setVisibility(View.VISIBLE);
                tvMovieWorksTitle.setText(worksBean.getWorksInfoTitle());
                tvMovieWorksMore.setText(worksBean.getWorksCountShow());
                // The count link is hidden when its text is empty. Its click, set in onClick,
                // opens the full works page for actorId.
                tvMovieWorksMore.setVisibility(TextUtils.isEmpty(worksBean.getWorksCountShow()) ? View.GONE : View.VISIBLE);
                WorksAdapter worksAdapter = new WorksAdapter(this, worksList);
                // Work item clicks go through worksClickListener to openFilmDetail.
                worksAdapter.setListener(worksClickListener);
                mWorksList.setAdapter(worksAdapter);
            } else {
                layoutActorMovieWorks.setVisibility(View.GONE);
            }
        } else {
            layoutActorMovieWorks.setVisibility(View.GONE);
        }
    }

    private void bindPictures(ActorPictureBean pictureBean) {
        if (pictureBean != null) {
            List<String> pictureList = pictureBean.getPictureList();
            if (pictureList != null && !pictureList.isEmpty()) {
                layoutPicture.setVisibility(View.VISIBLE);

                tvPictureTitle.setText(pictureBean.getPictureInfoTitle());
                // The total-count link is hidden when its text is empty. When shown, its click
                // opens the full photo page for this actor.
                if (StringUtil.isEmpty(pictureBean.getPictureCountShow())) {
                    tvPictureAllNumber.setVisibility(View.GONE);
                } else {
                    tvPictureAllNumber.setVisibility(View.VISIBLE);
                    tvPictureAllNumber.setText(pictureBean.getPictureCountShow());
                }

                // Each picture URL is wrapped in a PhotoBean, with null as the first argument and
                // 0 as the third. The list is final so the click listener below can hand over this
                // same list.
                final List<PhotoBean> photos = new ArrayList<>();
                int size = pictureList.size();
                for (int i = 0; i < size; i++) {
                    photos.add(new PhotoBean(null, pictureList.get(i), 0));
                }

                BaseQuickAdapter<PhotoBean, BaseViewHolder> adapter = new BaseQuickAdapter<PhotoBean, BaseViewHolder>(
                        R.layout.recycle_film_detail_photo, photos) {
                    @Override
                    protected void convert(BaseViewHolder helper, PhotoBean item) {
                        // Each thumbnail is loaded with a 1:1 clip at 120 by 120 dp.
                        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                                .view(helper.getView(R.id.item_film_detail_picture_photo_iv))
                                .load(item.getImage())
                                .override(MScreenUtils.dp2px(120), MScreenUtils.dp2px(120))
                                .placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default_error)
                                .showload();
                    }
                };
                rvPictureList.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // The photo list is put on the PhotoListHolder singleton before the viewer
                        // starts. Only the count, the clicked position and -1 travel as arguments.
                        PhotoListHolder.getInstance().photos = photos;
                        JumpHelper.startPhotoDetailActivity(ActorDetailActivity.this, photos.size(), position, -1);
                    }
                });
            } else {
                layoutPicture.setVisibility(View.GONE);
            }
        } else {
            layoutPicture.setVisibility(View.GONE);
        }
    }

    private void bindRelateActors(ActorRelateActorBean relateActorBean) {
        if (relateActorBean != null) {
            final List<ActorRelateActorBean.RelateActorBean> relateActors = relateActorBean.getRelateActorList();
            if (relateActors != null && !relateActors.isEmpty()) {
                // The related-actor block is shown only when the list has entries. It gets its
                // title from the bean.
                layoutRelateActor.setVisibility(View.VISIBLE);
                tvRelateActorTitle.setText(relateActorBean.getRelateActorTitle());
                RelateActorAdapter relateActorAdapter = new RelateActorAdapter(this, relateActors);
                rvRelateActorList.setAdapter(relateActorAdapter);
                relateActorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // A click opens another actor detail page, passing the clicked actor's id
                        // as a string.
                        JumpHelper.startActorDetailActivity(ActorDetailActivity.this, String.valueOf(relateActors.get(position).getActorId()), buildDefaultStatistic().toString());
                    }
                });
            } else {
                layoutRelateActor.setVisibility(View.GONE);
            }
        } else {
            layoutRelateActor.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if initViews never ran, hence the check before asking it to
        // cancel.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onArticleClick(ArticleBean item, int position) {
        // A news article click opens the article detail page for that article's id.
        JumpHelper.startArticleDetailActivity(this, item.articleId, buildDefaultStatistic().toString());
    }

    /**
     * Left empty: close events from news items are ignored on this screen.
     */
    @Override
    public void onArticleClose(ArticleBean item, int position) {

    }

    /**
     * Left empty: more-menu clicks on news items are ignored here.
     */
    @Override
    public void onArticleMoreClick(ArticleBean item, int position) {

    }

    /**
     * Left empty: visibility changes are ignored here.
     */
    @Override
    public void onVisibilityChanged(boolean visibility, OnVisibilityCallback.Tag tag) {

    }

    private void openFilmDetail(String filmId) {
        // A null film id does nothing, so a work without an id opens no page.
        if (filmId == null) {
            return;
        }
        JumpHelper.startFilmDetailActivity(this, filmId, buildDefaultStatistic().toString());
    }

    /**
     * Rebuilds the visible coming-movie list in place from the full list. Three movies give one
     * entry when collapsed and three when expanded, a single movie is always shown, and a null or
     * empty list leaves the visible list empty.
     */
    private void updateWillShowList(List<ActorComingMovieBean.ComingMovieBean> comingMovieList, boolean expand) {
        willShowList.clear();
        if (comingMovieList != null && !comingMovieList.isEmpty()) {
            if (comingMovieList.size() > 1) {
                if (expand) {
                    willShowList.addAll(comingMovieList);
                } else {
                    willShowList.add(comingMovieList.get(0));
                }
            } else {
                willShowList.addAll(comingMovieList);
            }
        }
    }
}
