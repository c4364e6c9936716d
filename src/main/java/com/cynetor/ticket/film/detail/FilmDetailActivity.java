/*
 * Shows one film's detail page and sends the user on to related screens, logging an analytics
 * event for most taps. The presenter loads data in stages and calls back into the show methods.
 * showMovieDetail fills the main list in a fixed order and then asks for activity info, which is
 * inserted after the header block. Comment, score and news results update the list or their own
 * sections later, so the list positions kept in fields must stay in step with the items list.
 * Binder and adapter listener callbacks log an event and then open another screen or start a
 * presenter action.
 */
package com.cynetor.ticket.film.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.common.base.BaseAbsMvpActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.activity.PhotoListActivity;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.detail.activity.ActorListActivity;
import com.cynetor.ticket.film.detail.activity.MovieReleaseListActivity;
import com.cynetor.ticket.film.detail.activity.ReviewShareActivity;
import com.cynetor.ticket.film.detail.adapter.binder.ActorBinder;
import com.cynetor.ticket.film.detail.adapter.binder.BaseInfoBinder;
import com.cynetor.ticket.film.detail.adapter.binder.BriefBinder;
import com.cynetor.ticket.film.detail.adapter.binder.FilmDetailVideoBinder;
import com.cynetor.ticket.film.detail.adapter.binder.MakeBinder;
import com.cynetor.ticket.film.detail.adapter.binder.PhotoBinder;
import com.cynetor.ticket.film.detail.adapter.binder.PreferenceBinder;
import com.cynetor.ticket.film.detail.adapter.binder.ReviewBinder;
import com.cynetor.ticket.film.detail.adapter.binder.ScoreBinder;
import com.cynetor.ticket.film.detail.adapter.LongCommentAdapter;
import com.cynetor.ticket.film.detail.adapter.MoreInformationAdapter;
import com.cynetor.ticket.film.detail.bean.ActivityInfoBean;
import com.cynetor.ticket.film.detail.bean.ActivityListInfoBean;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;
import com.cynetor.ticket.film.detail.bean.BoxOfficeInfoBean;
import com.cynetor.ticket.film.detail.bean.CommentListBean;
import com.cynetor.ticket.film.detail.bean.LongCommentBean;
import com.cynetor.ticket.film.detail.bean.LongCommentListBean;
import com.cynetor.ticket.film.detail.bean.MovieDetailBean;
import com.cynetor.ticket.film.detail.bean.MovieInfoBean;
import com.cynetor.ticket.film.detail.bean.MovieMoreInformationBean;
import com.cynetor.ticket.film.detail.bean.MovieScoreStatusBean;
import com.cynetor.ticket.film.detail.bean.PhotoInfoBean;
import com.cynetor.ticket.film.detail.bean.ReleaseInfoBean;
import com.cynetor.ticket.film.detail.bean.VideoInfoBean;
import com.cynetor.ticket.film.detail.bean.WorkerInfoBean;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.film.widget.PhotoListHolder;
import com.cynetor.ticket.home.adapter.binder.ArticleBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedSinglePicLargeBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedSinglePicSmallBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedThreePicBinder;
import com.cynetor.ticket.home.bean.ArticleBean;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.share.ShareContentDialog;
import com.cynetor.ticket.ticket.widget.TipsDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影片详情页面
 */
public class FilmDetailActivity extends BaseAbsMvpActivity implements FilmDetailView,
        ActorBinder.ActorListener, BaseInfoBinder.BaseInfoListener, MakeBinder.MakeListener,
        BriefBinder.BriefListener, PhotoBinder.PhotoListener, PreferenceBinder.PreferenceListener,
        ReviewBinder.ReviewListener, ScoreBinder.ScoreListener, FilmDetailVideoBinder.VideoClickListener, LongCommentAdapter
        .CommentActionListener, ArticleBinder.OnArticleActionListener, OnRefreshListener {
    /**
     * Intent extra key under which launch stores the film id and initBundleExtra reads it back.
     */
    public static final String movieIdKey = "movieId";
    @BindView(R.id.act_film_detail_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_film_detail_top)
    View mTopView;
    @BindView(R.id.act_film_detail_title_rl)
    LinearLayout mTitleRl;
    @BindView(R.id.item_film_detail_back)
    ImageView mItemFilmDetailBack;
    @BindView(R.id.item_film_detail_share)
    ImageView mItemFilmDetailShare;
    @BindView(R.id.item_film_detail_title_tv)
    TextView mTitle;
    @BindView(R.id.act_film_detail_buy_ticket_btn)
    Button mTicketBtn;
    @BindView(R.id.rv_film_detail_long_review_list_item)
    RecyclerView rvLongCommentList;
    @BindView(R.id.tv_film_detail_long_review_title_item)
    TextView tvLongCommentTitle;
    @BindView(R.id.tv_film_detail_long_review_write_review_item)
    TextView tvLongCommentWriteComment;
    @BindView(R.id.tv_film_detail_long_review_no_data_item)
    TextView tvLongCommentNoData;
    @BindView(R.id.tv_film_detail_long_review_check_more_item)
    TextView tvLongCommentCheckMore;
    @BindView(R.id.layout_long_movie_comment_module)
    View layoutLongCommentModule;
    @BindView(R.id.layout_film_detail_long_review_title_item)
    ConstraintLayout layoutLongComment;
    /**
     * Adapter for the long-review list; it reads from longComments, so that list must be changed
     * in place and then notified, not replaced.
     */
    private LongCommentAdapter longCommentAdapter;

    @BindView(R.id.activity_filmmaker_details_news_title_count_tv)
    TextView mTvCount;
    @BindView(R.id.activity_filmmaker_details_news_title_tv)
    TextView mTvNewsTitle;
    @BindView(R.id.activity_filmmaker_details_news_list_rv)
    RecyclerView mRvNews;
    @BindView(R.id.rl_news_title)
    View mRlNewsTitle;
    @BindView(R.id.layout_box_office_data)
    LinearLayout layoutBoxOfficeData;
    @BindView(R.id.layout_more_information)
    LinearLayout layoutMoreInformation;
    @BindView(R.id.tv_more_information)
    TextView tvMoreInformation;
    @BindView(R.id.rv_more_information)
    RecyclerView rvMoreInformation;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.tv_box_office_title)
    TextView tvBoxOfficeTitle;
    @BindView(R.id.tv_box_office_update_time)
    TextView tvBoxOfficeUpdateTime;
    @BindView(R.id.layout_box_office)
    LinearLayout layoutBoxOffice;

    /**
     * Adapter for the related-news list, backed by newsItems.
     */
    private MultiTypeAdapter articleAdapter;
    /**
     * Want-see label of the score row, stored by onTabSelected so that showMarkChanged can update
     * it once the presenter answers; it stays null until the user taps mark.
     */
    private TextView wantSeeTv;
    private TextView wholeWantSeeTv;
    /**
     * Mark state of the film for the user: 0 means not marked and 3 means marked. showMarkChanged,
     * onWriteReviewClick and onActivityResult each compare against these two values.
     */
    public int wantSeeType = 0;
    private MultiTypeAdapter mainAdapter;
    private ShareContentDialog shareDialog;
    private String movieName;
    private ReleaseInfoBean releaseInfo;
    private String coverUrl;
    private String movieId;
    /**
     * True until the first pull-to-refresh; onRefresh sets it to false so later reloads skip the
     * full-screen loading view.
     */
    private boolean needLoading = true;
    /**
     * Rows of the main list in display order: base info, score (optional), brief, then the
     * optional worker, company, video and photo rows, with activity and short-comment rows
     * inserted later.
     */
    private Items items = new Items();
    private Items newsItems = new Items();
    /**
     * Last vertical offset of the scroll view, used only to compute the title bar alpha.
     */
    private int scrollY = 0;
    /**
     * Scroll distance, in pixels past the first 100, over which the title bar fades from clear to
     * opaque.
     */
    private int titleThreshold = 220;
    /**
     * Kept so showMovieDetail can pass the release status to the score row once the film info
     * arrives.
     */
    private ScoreBinder scoreBinder;
    /**
     * Set once the film is flagged sensitive; after that the score row is left out of the list.
     */
    private boolean hasSensitiveMovie;
    /**
     * Tells showCommentList whether the short-comment row already sits at index itemCount, so it
     * replaces that row instead of inserting a second one.
     */
    private boolean commentListAdded;
    /**
     * Number of rows added to items by this class, counted by hand. Since showCommentList does not
     * increase it, it stays equal to the index of the short-comment row.
     */
    private int itemCount;
    private MovieScoreStatusBean movieScoreStatus;

    /**
     * When true, newsTailItem is added after the articles in every news outcome, so the news list
     * stays visible even with no articles.
     */
    private boolean hasNewsTail = false;
    private String newsTailItem = "";
    private int ticketType;
    private TextView praiseTv;

    /**
     * Index where the activity row goes, just after the header rows. showMovieDetail recomputes it
     * before adding any content rows.
     */
    private int headerEndIndex = 3;
    /**
     * Backing list shared with longCommentAdapter.
     */
    private List<LongCommentBean> longComments = new ArrayList<>();

    /**
     * Entry point for other screens: puts the film id and referral source into the intent and
     * starts this activity.
     */
    public static void launch(Context context, String movieId, String referSource) {
        Intent intent = new Intent(context, FilmDetailActivity.class);
        intent.putExtra(movieIdKey, movieId);
        putReferIntent(context, referSource, intent);
        context.startActivity(intent);
    }

    @Override
    @NonNull
    protected MvpBasePresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * The presenter is built with the film id. That id comes from the intent, so it must already
     * be read when this runs.
     */
    @NonNull
    protected FilmDetailPresenter createPresenter() {
        return new FilmDetailPresenter(movieId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_film_detail;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        // Reads the id from getIntent() rather than from the bundle passed in.
        Intent intent = getIntent();
        movieId = intent.getStringExtra(movieIdKey);
    }

    @Override
    protected void initViews() {
        // Binding must come first, because every setup step below uses the bound views.
        ButterKnife.bind(this);
        setTitleShow(false);
        // The status bar is made translucent with dark icons, so the page draws under it until the
        // scroll listener switches modes.
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarDarkMode(this);
        mTitleRl.setClickable(true);
        setupMainRecycler();
        setupLongCommentList();
        setupNewsList();
        // The translucent status bar lets content draw under it, so the top bar is pushed down by
        // the status bar height plus 10dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(10.0F), 0, 0);
        mTopView.setLayoutParams(params);
        // pageTag and extraParams are read by every analytics helper below, so the film id is
        // attached to each event.
        pageTag = "movieDetail";
        HashMap<String, String> attribute = new HashMap<>();
        attribute.put("movieID", movieId);
        extraParams = attribute;
    }

    @Override
    protected void initDatas() {
        // The loading overlay appears only on the first load; onRefresh clears needLoading so
        // pull-to-refresh reloads without it.
        if (needLoading)
            showLoading();
        ((FilmDetailPresenter) mPresenter).loadMovieDetail();
    }

    @Override
    protected void initListeners() {
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollY = y;
                // Within the first 100 pixels the title bar is only hidden, and only while
                // scrolling back up (y below oldy); scrolling down there leaves its alpha
                // unchanged.
                if (scrollY < 100) {
                    if (y - oldy < 0) {
                        mTitleRl.setAlpha(0);
                    }
                } else {
                    // Alpha rises linearly past 100 pixels. For example y = 210 gives (210 - 100)
                    // / 220 = 0.5 and y = 320 gives 1.0. At 1 or more the status bar switches to
                    // light mode to suit the opaque bar; values above 1 are passed as they are.
                    float alpha = (scrollY - 100) * 1.0f / titleThreshold;
                    if (alpha >= 1) {
                        StatusBarHelper.setStatusBarLightMode(FilmDetailActivity.this);
                    } else {
                        StatusBarHelper.setStatusBarDarkMode(FilmDetailActivity.this);
                    }
                    mTitleRl.setAlpha(alpha);
                }
            }
        });

    }

    @Override
    protected void onNetReload(View v) {
        // A network retry runs the same path as the first load.
        initDatas();
    }

    private void setupMainRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mainAdapter = new MultiTypeAdapter();
        // Film info rows share one class: the linker sends type 1 to BaseInfoBinder (index 0) and
        // any other type, set to 2 in showMovieDetail, to BriefBinder (index 1).
        mainAdapter.register(MovieInfoBean.class)
                .to(new BaseInfoBinder(this, this),
                        new BriefBinder(this))
                .withLinker(new Linker<MovieInfoBean>() {
                    @Override
                    public int index(int position, @NonNull MovieInfoBean movieInfoBean) {
                        return movieInfoBean.type == 1 ? 0 : 1;
                    }
                });
        // The score binder is kept in a field as well as registered, so its display mode can be
        // set later.
        mainAdapter.register(MovieScoreStatusBean.class, (scoreBinder = new ScoreBinder(this)));
        mainAdapter.register(WorkerInfoBean.class, new ActorBinder(this));
        // Every String row in the main list goes to MakeBinder; showMovieDetail adds only the
        // related-company text as a String.
        mainAdapter.register(String.class, new MakeBinder(this, MakeBinder.VIEW_TYPE));
        mainAdapter.register(VideoInfoBean.class, new FilmDetailVideoBinder(this));
        mainAdapter.register(PhotoInfoBean.class, new PhotoBinder(this));
        mainAdapter.register(CommentListBean.class, new ReviewBinder(this));
        // The adapter holds the items list itself, so later changes to items only need a notify
        // call.
        mainAdapter.setItems(items);
        mRecyclerView.setAdapter(mainAdapter);
        // Nested scrolling is turned off because the list sits inside the observable scroll view,
        // which does the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
    }


    private void setupLongCommentList() {
        longCommentAdapter = new LongCommentAdapter(this, longComments);
        rvLongCommentList.setAdapter(longCommentAdapter);
        longCommentAdapter.setListener(this);
    }

    private void setupNewsList() {
        articleAdapter = new MultiTypeAdapter();
        // Article rows choose a layout by style: styleType 1, 2 and 3 map to indexes 0, 1 and 2
        // (small picture, large picture, three pictures). Zero or negative values fall back to the
        // small picture layout. A styleType above 3 gives an index past the three registered
        // binders.
        articleAdapter.register(ArticleBean.class).to(new HomeFeedSinglePicSmallBinder(this, this),
                new HomeFeedSinglePicLargeBinder(this, this),
                new HomeFeedThreePicBinder(this, this))
                .withLinker(new Linker<ArticleBean>() {
                    @Override
                    public int index(int position, @NonNull ArticleBean articleBean) {
                        return articleBean.styleType > 0 ? articleBean.styleType - 1 : 0;
                    }
                });
        articleAdapter.setItems(newsItems);
        mRvNews.setAdapter(articleAdapter);
        mRvNews.setNestedScrollingEnabled(false);
    }

    @Override
    public void showBoxOffice(BoxOfficeInfoBean boxOfficeInfoBean) {
        // The box office block is shown only for a non-null bean with a non-empty data list;
        // otherwise it is hidden.
        if (boxOfficeInfoBean != null) {
            List<BoxOfficeInfoBean.BoxOfficeBean> boxOfficeBeans = boxOfficeInfoBean.getBoxOfficeData();
            if (boxOfficeBeans != null && !boxOfficeBeans.isEmpty()) {
                layoutBoxOffice.setVisibility(View.VISIBLE);
                tvBoxOfficeTitle.setText(boxOfficeInfoBean.getBoxOfficeTitle());
                tvBoxOfficeUpdateTime.setText(boxOfficeInfoBean.getBoxOfficeUpdateShow());
                // Old rows are removed first so a repeated call does not add duplicate cells.
                layoutBoxOfficeData.removeAllViews();
                for (int i = 0; i < boxOfficeBeans.size(); i++) {
                    BoxOfficeInfoBean.BoxOfficeBean bean = boxOfficeBeans.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_film_box_office, null);
                    TextView tvData = view.findViewById(R.id.tv_box_office_data);
                    TextView tvBoxOfficeText = view.findViewById(R.id.tv_box_office_text);
                    tvData.setText(bean.getValue());
                    tvBoxOfficeText.setText(bean.getKey());
                    // Each cell gets weight 1, so the cells share the horizontal layout's width
                    // equally, for example 3 entries each get a third.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    view.setLayoutParams(params);
                    layoutBoxOfficeData.addView(view);
                }
            } else {
                layoutBoxOffice.setVisibility(View.GONE);
            }
        } else {
            layoutBoxOffice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBoxOfficeError() {
        layoutBoxOffice.setVisibility(View.GONE);
    }

    /**
     * Fills the two-column more-information grid or hides the block when there is no data. The
     * click builds the web page address from the film id and the tapped item's data type.
     */
    private void showMoreInformation(MovieMoreInformationBean movieMoreInformationBean) {
        if (movieMoreInformationBean != null) {
            List<MovieMoreInformationBean.MoreInformationBean> moreInformationBeans = movieMoreInformationBean.getMoreDataList();
            if (moreInformationBeans != null && !moreInformationBeans.isEmpty()) {
                layoutMoreInformation.setVisibility(View.VISIBLE);
                tvMoreInformation.setText(movieMoreInformationBean.getMoreDataTitle());
                // Entries with a dataType outside 1 to 6 are removed in place from the bean's own
                // list, so the adapter receives only types 1 to 6. For example types [2, 9, 0, 5]
                // become [2, 5].
                Iterator<MovieMoreInformationBean.MoreInformationBean> iterator = moreInformationBeans.iterator();
                while (iterator.hasNext()) {
                    MovieMoreInformationBean.MoreInformationBean informationBean = iterator.next();
                    int dataType = informationBean.getDataType();
                    if (dataType < 1 || dataType > 6) {
                        iterator.remove();
                    }
                }
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                rvMoreInformation.setLayoutManager(layoutManager);
                MoreInformationAdapter informationAdapter = new MoreInformationAdapter(this, moreInformationBeans);
                rvMoreInformation.setAdapter(informationAdapter);
                informationAdapter.setOnInformationClickListener(new MoreInformationAdapter.MoreInformationClickListener() {
                    @Override
                    public void onInformationClick(int id, int dataType) {
                        // Locale.ENGLISH keeps the numbers in the address in ASCII digits whatever
                        // the device locale.
                        String webUrl = String.format(Locale.ENGLISH, ApiEndpoints.movieInfoFormat, movieId, dataType);
                        JumpHelper.startWebViewActivity(FilmDetailActivity.this, webUrl, "", "", false, false, false, false, false, false, false, "", "");
                    }
                });
            } else {
                layoutMoreInformation.setVisibility(View.GONE);
            }
        } else {
            layoutMoreInformation.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the main list from the detail response. The info row, optional score row and brief
     * row make up the header; the content rows follow; then activity info is requested so it can
     * go between them. A null response shows the error view.
     */
    @Override
    public void showMovieDetail(MovieDetailBean movieDetailBean, MovieScoreStatusBean movieScoreStatus) {
        if (movieDetailBean != null) {
            MovieInfoBean movieInfo = movieDetailBean.movieInfo;
            releaseInfo = movieDetailBean.releaseInfo;
            if (null != movieInfo) {
                // The release text is expandable only when there is more than one release entry;
                // onReleaseDescClick checks the same condition before opening the release list.
                movieInfo.isMoreReleaseDesc = false;
                if (null != releaseInfo &&
                        CollectionUtils.isNotEmpty(releaseInfo.releaseList) &&
                        releaseInfo.releaseList.size() > 1) {
                    movieInfo.isMoreReleaseDesc = true;
                }
                ticketType = movieInfo.ticketType;
                // A ticketType of 0 hides the buy button; values 1 and 2 are reported as buy and
                // pre-buy when it is tapped.
                if (ticketType == 0) {
                    mTicketBtn.setVisibility(View.GONE);
                }
                movieInfo.type = 1;
                // Display name falls back from the local name to the English name and then to an
                // empty string; it is also used for the title bar, the share flow and the list
                // screens opened later.
                movieName = !TextUtils.isEmpty(movieInfo.movieName) ? movieInfo.movieName : !TextUtils.isEmpty(movieInfo.movieNameEn) ? movieInfo
                        .movieNameEn : "";
                if (1 == movieInfo.hasSensitiveMovie) {
                    hasSensitiveMovie = true;
                }
                mTitle.setText(movieName);
                coverUrl = movieInfo.coverUrl;
                items.add(movieInfo);
                itemCount++;
            }
            // The score row is skipped for sensitive films. The check comes after the info block,
            // so the flag set just above already applies here.
            if (null != movieScoreStatus && !hasSensitiveMovie) {
                wantSeeType = movieScoreStatus.wantSeeType;
                this.movieScoreStatus = movieScoreStatus;
                items.add(movieScoreStatus);
                // The display mode comes from the film's release status, so it is set only when
                // movieInfo exists.
                if (null != scoreBinder && null != movieInfo) {
                    scoreBinder.setDisplayMode(movieInfo.releaseStatus);
                }
                itemCount++;
            }
            if (null != movieInfo) {
                // The brief row is a second MovieInfoBean with type 2 that carries only the
                // summary, easter egg and thriller text, so the linker routes it to BriefBinder.
                MovieInfoBean plotSummaryBean = new MovieInfoBean();
                plotSummaryBean.type = 2;
                plotSummaryBean.plotSummary = movieInfo.plotSummary;
                plotSummaryBean.eggTips = movieInfo.eggTips;
                plotSummaryBean.thrillerDesc = movieInfo.thrillerDesc;
                items.add(plotSummaryBean);
                itemCount++;
            }

            // 更多数据
            showMoreInformation(movieDetailBean.moreDataInfo);

            // The header ends here, for example at 3 with info, score and brief rows, or at 2 for
            // a sensitive film; showActivityInfo inserts at this index.
            headerEndIndex = itemCount;

            WorkerInfoBean workerInfo = movieDetailBean.workerInfo;
            if (null != workerInfo && CollectionUtils.isNotEmpty(workerInfo.workerList)) {
                items.add(workerInfo);
                itemCount++;
            }
            if (!TextUtils.isEmpty(movieDetailBean.relatedCompanyShow)) {
                items.add(movieDetailBean.relatedCompanyShow);
                itemCount++;
            }
            VideoInfoBean videoInfo = movieDetailBean.videoInfo;
            if (null != videoInfo && CollectionUtils.isNotEmpty(videoInfo.videoList)) {
                items.add(videoInfo);
                itemCount++;
            }
            PhotoInfoBean pictureInfo = movieDetailBean.pictureInfo;
            if (null != pictureInfo && CollectionUtils.isNotEmpty(pictureInfo.pictureList)) {
                items.add(pictureInfo);
                itemCount++;
            }

            // One full refresh covers all rows added above.
            mainAdapter.notifyDataSetChanged();

            // 请求活动信息
            ((FilmDetailPresenter) mPresenter).loadActivityInfo();
        } else {
            showError();
        }
    }

    @Override
    public void showActivityInfo(ActivityInfoBean activityInfoBean) {
        // activityInfoBean is dereferenced without a null check, so the presenter must pass a
        // non-null bean.
        ActivityListInfoBean activityInfo = activityInfoBean.activityInfo;
        if (null != activityInfo && CollectionUtils.isNotEmpty(activityInfo.activityList)) {
            // The binder is registered only when there is something to show, just before the first
            // activity row is added.
            mainAdapter.register(ActivityListInfoBean.class, new PreferenceBinder(this));
            // Inserting at headerEndIndex shifts the content rows down one place; itemCount is
            // increased so it still points past them.
            items.add(headerEndIndex, activityInfo);
            mainAdapter.notifyItemInserted(headerEndIndex);
            itemCount++;
        }
    }

    /**
     * Places the short-comment row at index itemCount, after all counted rows. The first result
     * inserts it and later results, such as the reload after login, replace it in place. An empty
     * or null result changes nothing.
     */
    @Override
    public void showCommentList(CommentListBean commentListBean) {
        if (null != commentListBean && CollectionUtils.isNotEmpty(commentListBean.commentList)) {
            if (commentListAdded) {
                items.set(itemCount, commentListBean);
                mainAdapter.notifyItemChanged(itemCount);
            } else {
                items.add(itemCount, commentListBean);
                mainAdapter.notifyItemInserted(itemCount);
            }
            commentListAdded = true;
        }
    }

    @Override
    public void showLongCommentList(LongCommentListBean longCommentListBean) {
        // A null result hides the whole long-review module. A result with no comments keeps the
        // module and its write button and shows the no-data text in place of the title and list.
        if (longCommentListBean != null) {
            tvLongCommentTitle.setText(StringUtil.getString(longCommentListBean.titleText));
            tvLongCommentWriteComment.setText(StringUtil.getString(longCommentListBean.createText));
            layoutLongCommentModule.setVisibility(View.VISIBLE);
            if (CollectionUtils.isNotEmpty(longCommentListBean.commentList)) {
                rvLongCommentList.setVisibility(View.VISIBLE);
                tvLongCommentTitle.setVisibility(View.VISIBLE);
                tvLongCommentNoData.setVisibility(View.GONE);
                // The shared list is cleared and refilled in place, because the adapter holds a
                // reference to it.
                longComments.clear();
                longComments.addAll(longCommentListBean.commentList);
                longCommentAdapter.notifyDataSetChanged();
                // The check-more link appears only when the server says there are more reviews
                // than those listed.
                if (longCommentListBean.hasMore) {
                    tvLongCommentCheckMore.setVisibility(View.VISIBLE);
                } else {
                    tvLongCommentCheckMore.setVisibility(View.GONE);
                }
            } else {
                rvLongCommentList.setVisibility(View.GONE);
                tvLongCommentTitle.setVisibility(View.GONE);
                tvLongCommentNoData.setVisibility(View.VISIBLE);
                tvLongCommentCheckMore.setVisibility(View.GONE);
            }
        } else {
            layoutLongCommentModule.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLongCommentError() {
        layoutLongCommentModule.setVisibility(View.GONE);
    }

    /**
     * Stores the new score status and mark state, then refreshes the score row only when index 1
     * holds a score bean, which is the case when the film info and score rows were added. The list
     * must also hold more than 2 rows.
     */
    @Override
    public void showScoreStatus(MovieScoreStatusBean scoreStatusBean) {
        if (null != scoreStatusBean) {
            movieScoreStatus = scoreStatusBean;
            wantSeeType = movieScoreStatus.wantSeeType;
            if (items.size() > 2 && items.get(1) instanceof MovieScoreStatusBean) {
                items.set(1, scoreStatusBean);
                mainAdapter.notifyItemChanged(1);
            }
        }
    }


    @Override
    public void showArticleNews(final ArticleNewsListBean newsList) {
        // A bizCode of 0 means a usable response. Any other code, or a network error, hides the
        // title and shows either the tail item or a toast.
        if (newsList.bizCode == 0) {
            if (newsList.hasCommonList()) {
                mRlNewsTitle.setVisibility(View.VISIBLE);
                mRvNews.setVisibility(View.VISIBLE);

                mTvCount.setText(newsList.allCountShow);
                mTvNewsTitle.setText(newsList.arcticListShow);
                // The news list is rebuilt from scratch on success, with the tail item, if any,
                // added last.
                newsItems.clear();
                newsItems.addAll(newsList.commonArticleList);

                if (hasNewsTail) {
                    newsItems.add(newsTailItem);
                }
                articleAdapter.notifyDataSetChanged();

                // The title bar opens the full news list only when a count text is present; with
                // no count text the click listener is not set here.
                if (TextUtils.isEmpty(newsList.allCountShow)) {
                    mTvCount.setVisibility(View.GONE);
                } else {
                    mTvCount.setVisibility(View.VISIBLE);
                    mRlNewsTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "relatedArticle", null,
                                    "more", null, null, null, extraParams);
                            StatisticsTracker.getInstance().track(pageBean);
                            // Adding "" turns the movieId value into a string.
                            JumpHelper.startMovieDynamicsActivity(FilmDetailActivity.this, newsList.movieId + "", "movie", pageBean.toString());
                        }
                    });
                }
            } else {
                mRlNewsTitle.setVisibility(View.GONE);
                if (hasNewsTail) {
                    // In these branches newsItems is not cleared before the tail item is added.
                    newsItems.add(newsTailItem);
                    articleAdapter.notifyDataSetChanged();
                } else {
                    mRvNews.setVisibility(View.GONE);
                }
            }
        } else {
            mRlNewsTitle.setVisibility(View.GONE);
            if (hasNewsTail) {
                newsItems.add(newsTailItem);
                articleAdapter.notifyDataSetChanged();
            } else {
                mRvNews.setVisibility(View.GONE);
                MToastUtils.showShortToast(newsList.bizMsg);
            }
        }
    }

    @Override
    public void showNewsError(String errorMsg) {
        mRlNewsTitle.setVisibility(View.GONE);
        if (hasNewsTail) {
            newsItems.add(newsTailItem);
            articleAdapter.notifyDataSetChanged();
        } else {
            mRvNews.setVisibility(View.GONE);
            MToastUtils.showShortToast(errorMsg);
        }
    }

    @Override
    public void showNotice(String message) {
        // An empty message is replaced by the default failure text. Dismissing the dialog finishes
        // the activity, so this is used when the page cannot be shown.
        message = StringUtil.isEmpty(message) ? getString(R.string.failed_detail_movie) : message;
        TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.setKnowListener(this::finish);
        tipsDialog.showTips(message, getSupportFragmentManager());

    }


    @OnClick({R.id.item_film_detail_back, R.id.item_film_detail_back_iv,
            R.id.item_film_detail_share, R.id.item_film_detail_share_iv,
            R.id.layout_film_detail_long_review_title_item, R.id.tv_film_detail_long_review_check_more_item,
            R.id.act_film_detail_buy_ticket_btn})
    public void onViewClicked(View view) {
        // The back and share actions each have two view ids, one for the text and one for the
        // icon, and both do the same thing.
        switch (view.getId()) {
            case R.id.item_film_detail_back:
            case R.id.item_film_detail_back_iv:
                finish();
                break;
            case R.id.item_film_detail_share:
            case R.id.item_film_detail_share_iv:
                onCoverClick();
                break;
            // Tapping the long-review header opens the write screen, not the list; the check-more
            // link opens the list.
            case R.id.layout_film_detail_long_review_title_item:
                StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "longReviewList", null, "write", null, null, null,
                        extraParams);
                StatisticsTracker.getInstance().track(pageBean);
                JumpHelper.startLongCommentPublishActivity(this, movieId, pageBean.toString());
                break;
            case R.id.tv_film_detail_long_review_check_more_item:
                pageBean = StatisticDataBuild.assemble(null, pageTag, "longReviewList", null, "more", null, null, null, extraParams);
                StatisticsTracker.getInstance().track(pageBean);
                JumpHelper.startLongReviewListActivity(this, movieId, movieName, pageBean.toString());
                break;
            case R.id.act_film_detail_buy_ticket_btn:
                // A fresh attribute map is built here instead of extraParams, so ticketIconState
                // can be added; any ticketType other than 1 or 2 is logged as an empty state.
                HashMap<String, String> attribute = new HashMap<>();
                attribute.put("movieID", movieId);
                String buyState = "";
                if (1 == ticketType) {
                    buyState = "buy";
                } else if (2 == ticketType) {
                    buyState = "preBuy";
                }
                attribute.put("ticketIconState", buyState);
                StatisticPageBean bean = StatisticDataBuild.assemble(null, pageTag, "ticketIcon", null, null, null, null, null, attribute);
                StatisticsTracker.getInstance().track(bean);
                JumpHelper.startMovieShowtimeActivity(this, movieId, movieName, "", -1, bean.toString());
                break;
        }
    }

    /**
     * Runs after the presenter confirms a mark toggle and updates the stored label, count and type
     * together. State 0 becomes 3 with the count raised by 1; state 3 becomes 0 with the count
     * lowered by 1 but not below 0. Nothing changes if wantSeeTv was never stored.
     */
    @Override
    public void showMarkChanged() {
        if (0 == wantSeeType && null != wantSeeTv) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_film_detail_favorite);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            wantSeeTv.setCompoundDrawables(drawable, null, null, null);
            wantSeeTv.setText(getResources().getString(R.string.has_want_see));

            try {
                movieScoreStatus.wantSeeCount = movieScoreStatus.wantSeeCount + 1;
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }
            wantSeeType = 3;
        } else if (3 == wantSeeType && null != wantSeeTv) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_film_detail_unfavorite);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            wantSeeTv.setCompoundDrawables(drawable, null, null, null);
            wantSeeTv.setText(getResources().getString(R.string.want_see));

            try {
                movieScoreStatus.wantSeeCount = movieScoreStatus.wantSeeCount > 0 ? movieScoreStatus.wantSeeCount - 1 : movieScoreStatus
                        .wantSeeCount;
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }
            wantSeeType = 0;
        }
        if (null != wantSeeTv) {
            // The score bean is the object held in items, so changing its fields and notifying its
            // index updates the row.
            movieScoreStatus.wantSeeType = wantSeeType;
            // Counts above 10000 keep the server's text.
            if (movieScoreStatus.wantSeeCount <= 10000) {
                // Only for counts up to 10000 is the display text rebuilt from the number, for
                // example 42 becomes "42".
                movieScoreStatus.allNetWantSeeShow = String.valueOf(movieScoreStatus.wantSeeCount);
            }
            // The index is looked up instead of assumed, and the notify is skipped when the bean
            // is not in the list.
            int scoreIndex = items.indexOf(movieScoreStatus);
            if (scoreIndex >= 0) {
                mainAdapter.notifyItemChanged(scoreIndex);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share dialog is dismissed here if one was created.
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onCoverClick() {
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "topNav", null, "share", null, null, null, extraParams);
        StatisticsTracker.getInstance().track(pageBean);
        // A new dialog is built for each tap and the field keeps only the latest one, which
        // onDestroy dismisses.
        shareDialog = new ShareContentDialog();
        shareDialog.setMovie(movieId, 4);
        shareDialog.setMiniProgram(true);
        shareDialog.show(getSupportFragmentManager());
        shareDialog.setOnPlatformSelectListener(new ShareContentDialog.PlatformSelectListener() {
            @Override
            public void onPlatformSelected(SharePlatform platform) {
                String platformName = "";
                // Platform type codes map to event names: 1 weChat, 2 moment, 3 weibo, 4 QQ, 5
                // QZone and 7 copyUrl. Any other code is logged with an empty name.
                switch (platform.getType()) {
                    case 1:
                        platformName = "weChat";
                        break;
                    case 2:
                        platformName = "moment";
                        break;
                    case 3:
                        platformName = "weibo";
                        break;
                    case 4:
                        platformName = "QQ";
                        break;
                    case 5:
                        platformName = "QZone";
                        break;
                    case 7:
                        platformName = "copyUrl";
                        break;
                }
                StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "share", null, platformName, null, null, null, extraParams);
                StatisticsTracker.getInstance().track(pageBean);
            }
        });
        shareDialog.setOnDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "share", null, "close", null, null, null, extraParams);
                StatisticsTracker.getInstance().track(pageBean);
            }
        });

    }

    @Override
    public void onReleaseDescClick() {
        if (null != releaseInfo && CollectionUtils.isNotEmpty(releaseInfo.releaseList) && releaseInfo.releaseList.size() > 1) {
            MovieReleaseListActivity.start(this, releaseInfo, buildDefaultStatistic().toString());
        }
    }

    /**
     * Handles taps in the score row: viewId 1 is the mark button and any other id opens the rating
     * screen. Both require login; when logged out the login screen opens and nothing else happens.
     */
    @Override
    public void onTabSelected(int viewId, CommonViewHolder holder) {
        if (1 == viewId) {
            StatisticPageBean pageBean;
            // The event name follows the current state: an unmarked film logs "mark" and a marked
            // one logs "unmark".
            if (0 == wantSeeType) {
                pageBean = trackHeadClick("mark");
            } else {
                pageBean = trackHeadClick("unmark");
            }
            boolean isLogin = UserSession.isLoggedIn();
            if (!isLogin) {
                JumpHelper.startLoginActivity(this, pageBean.toString());
                return;
            }
            // The row's views are stored before the request so showMarkChanged can update them
            // when the presenter answers.
            wantSeeTv = holder.getView(R.id.item_film_detail_score_want_look_tv);
            wholeWantSeeTv = holder.getView(R.id.tv_whole_want_see);
            ((FilmDetailPresenter) mPresenter).toggleMark(wantSeeType);
        } else {
            StatisticPageBean pageBean = trackHeadClick("score");
            boolean isLogin = UserSession.isLoggedIn();
            if (!isLogin) {
                JumpHelper.startLoginActivity(this, pageBean.toString());
                return;
            }
            JumpHelper.startReleaseFilmActivity(this, movieId, 1, pageBean.toString());
        }
    }

    @Override
    public void onBriefExpand() {
        trackHeadClick("moreInfo");
    }

    /**
     * Logs a header-section event with the given action and returns the bean, whose string form is
     * passed on to the next screen.
     */
    private StatisticPageBean trackHeadClick(String action) {
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "head", null, action, null, null, null, extraParams);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    @Override
    public void onReviewWriteClick() {
        StatisticPageBean pageBean = trackMyReview("revise");
        JumpHelper.startReleaseFilmActivity(this, movieId, 1, pageBean.toString());
    }

    /**
     * action 0 means the user tapped their review text and any other value means share; both open
     * the review share screen. movieScoreStatus must be non-null here, because its rating is read
     * directly.
     */
    @Override
    public void onCommentAction(String content, long reviewTime, int action) {
        StatisticPageBean pageBean = trackMyReview(action == 0 ? "content" : "share");
        ReviewShareActivity.launch(this, coverUrl, movieName, content, UserSession.getNickName(), movieScoreStatus.myRatingShow, reviewTime, pageBean.toString());
    }

    private StatisticPageBean trackMyReview(String action) {
        // The shared extraParams map is copied so shortReviewID goes into this one event only.
        HashMap<String, String> pageAttribute = new HashMap<>(extraParams);
        if (movieScoreStatus != null) {
            pageAttribute.put("shortReviewID", String.valueOf(movieScoreStatus.commentId));
        }
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "head", null, "myReview", null, action, null, pageAttribute);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    @Override
    public void onPlayRequested() {
        StatisticPageBean pageBean = trackHeadClick("moviePoster");
        JumpHelper.startPrevueVideoDetailActivity(this, movieId, "", pageBean.toString());
    }

    @Override
    public void onDescriptionClick(String story) {
        JumpHelper.startActivitiesInstructions(this, story, buildDefaultStatistic().toString());
    }

    @Override
    public void onActorClick(String id, int position) {
        // Actor taps log the actor id with the 1-based position.
        JumpHelper.startActorDetailActivity(this, id,
                trackItem("actorList", "actor", position, 1, id).toString());
    }

    @Override
    public void onMoreClicked() {
        StatisticPageBean pageBean = trackSection("actorList", "more");
        JumpHelper.startActorListActivity(this, movieId, movieName, ActorListActivity.LIST_TYPE_CELEBRITIES, pageBean.toString());
    }

    @Override
    public void onListTouchEnd() {
        trackSection("actorList", "scroll");
    }

    @Override
    public void onVideoItemClick(String id, int position) {
        StatisticPageBean pageBean = trackItem("videoList", "video", position, 2, id);
        JumpHelper.startPrevueVideoDetailActivity(this, movieId, id, pageBean.toString());
    }

    @Override
    public void onMoreClick() {
        StatisticPageBean pageBean = trackSection("videoList", "more");
        JumpHelper.startPrevueVideoDetailActivity(this, movieId, "", pageBean.toString());
    }

    @Override
    public void onTouchUp() {
        trackSection("videoList", "scroll");
    }

    @Override
    public void onPhotoSelected(List<PhotoBean> photos, int position) {
        // The photo list is handed over through the shared PhotoListHolder, and only the count and
        // start position go in the call, so the holder must be filled before the detail screen
        // opens.
        trackItem("imageList", "image", position, 3, photos.get(position).getImage());
        PhotoListHolder.getInstance().photos = photos;
        JumpHelper.startPhotoDetailActivity(this, photos.size(), position, -1);
    }

    @Override
    public void onAllPhotosClick() {
        StatisticPageBean pageBean = trackSection("imageList", "more");
        JumpHelper.startPhotoListActivity(this, movieId, movieName, PhotoListActivity.TARGET_TYPE_MOVIE, pageBean.toString());
    }

    @Override
    public void onPhotoTouchEnd() {
        trackSection("imageList", "scroll");
    }

    /**
     * Logs a section-level event, such as more or scroll, with the common page attributes; used by
     * the actor, video and photo sections.
     */
    public StatisticPageBean trackSection(String target, String action) {
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, target, null, action, null, null, null, extraParams);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    /**
     * paramType: 1 actor, 2 video, 3 image
     */
    public StatisticPageBean trackItem(String target, String action, int position, int paramType,
                                       String id) {
        // Builds its own map from the film id instead of using extraParams. The id is stored under
        // a key chosen by paramType; any other paramType stores it under an empty-string key.
        HashMap<String, String> param = new HashMap<>();
        param.put("movieID", movieId);
        String key = "";
        if (1 == paramType) {
            key = "actorID";
        } else if (2 == paramType) {
            key = "videoID";
        } else if (3 == paramType) {
            key = "url";
        }
        param.put(key, id);
        // The position is sent 1-based, for example list index 0 is reported as "1".
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, target, null, action, String.valueOf(position + 1), null, null,
                param);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    /**
     * Handles a like tap on a short comment: logs it, requires login, updates the icon and count
     * on the row at once, then sends the like to the presenter. hasFavorite 1 is logged as
     * likeStatus "0" and any other value as "1".
     */
    @Override
    public void onPraiseAction(CommentBean data, int hasFavorite, BaseViewHolder holder, int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("movieID", movieId);
        param.put("shortReviewID", String.valueOf(data.commentId));
        if (1 == hasFavorite) {
            param.put("likeStatus", "0");
        } else {
            param.put("likeStatus", "1");
        }
        StatisticPageBean pageBean = trackShortReview("like", String.valueOf(data.commentId), position, param);
        boolean isLogin = UserSession.isLoggedIn();
        if (!isLogin) {
            JumpHelper.startLoginActivity(this, pageBean.toString());
            return;
        }
        praiseTv = holder.getView(R.id.item_film_detail_review_praise_tv);
        // The icon follows the hasFavorite argument, while the count change below follows
        // data.hasRaise, and neither value is flipped here.
        if (hasFavorite == 1) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_press);
            praiseTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_normal);
            praiseTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // Counts above 10000 are left alone because they show the server's text. For example 5
        // becomes 4 when hasRaise is true and 6 when it is false.
        if (data.raiseCount <= 10000) {
            data.raiseCount = data.hasRaise ? data.raiseCount - 1 : data.raiseCount + 1;
        }
        // Below 10000 the number is shown, or an empty label at 0; from 10000 up raiseCountShow is
        // shown.
        if (data.raiseCount < 10000) {
            if (data.raiseCount > 0) {
                praiseTv.setText(String.valueOf(data.raiseCount));
            } else {
                praiseTv.setText("");
            }
        } else {
            praiseTv.setText(data.raiseCountShow);
        }

        ((FilmDetailPresenter) mPresenter).likeComment(String.valueOf(data.commentId), hasFavorite);
    }

    @Override
    public void onCommentAction(long commentId, int position, int type) {
        HashMap<String, String> param = new HashMap<>();
        param.put("movieID", movieId);
        param.put("shortReviewID", String.valueOf(commentId));
        // type 1 means the comment button and any other value the content; both open the same
        // review detail screen.
        StatisticPageBean pageBean = trackShortReview(1 == type ? "commentBtn" : "content", String.valueOf(commentId), position, param);
        JumpHelper.startFilmReviewDetailActivity(this, String.valueOf(commentId), pageBean.toString());
    }

    /**
     * Logs a short-review event with its 1-based position, the given action and the caller's
     * attribute map; the id argument is not used in the event.
     */
    private StatisticPageBean trackShortReview(String action, String id, int position,
                                               HashMap<String, String> extra) {
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "shortReviewList", null, "shortReview", String.valueOf(position + 1),
                action, null, extra);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    @Override
    public void onWriteReviewClick() {
        // The release screen gets 0 when the film is already marked (state 3) and 1 otherwise.
        int wantSee = 3 == wantSeeType ? 0 : 1;
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "shortReviewList", null, "write", null, null, null,
                extraParams);
        StatisticsTracker.getInstance().track(pageBean);
        JumpHelper.startReleaseFilmActivity(this, movieId, wantSee, pageBean.toString());
    }

    @Override
    public void onTagSelected(int tag) {
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "shortReviewList", null, "more", null, null, null,
                extraParams);
        StatisticsTracker.getInstance().track(pageBean);
        JumpHelper.startReviewListActivity(this, movieId, movieName, coverUrl, tag, pageBean.toString());
    }

    @Override
    public void onReviewMakeClick() {
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "movieInfo", null, "produce", null, null, null,
                extraParams);
        StatisticsTracker.getInstance().track(pageBean);
        JumpHelper.startActorListActivity(this, movieId, movieName, ActorListActivity.LIST_TYPE_COMPANIES, pageBean.toString());
    }

    /**
     * Runs on the main thread after a login anywhere in the app and reloads the parts that depend
     * on the user: score status, the first short-comment page and long reviews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        ((FilmDetailPresenter) mPresenter).loadScoreStatus();
        ((FilmDetailPresenter) mPresenter).loadCommentList(1);
        ((FilmDetailPresenter) mPresenter).loadLongComments(1, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-zero result code counts as saved (a canceled result is 0); only request code 1
        // is handled, and only when the result has extras and a score bean exists.
        if (0 != resultCode) {
            if (1 == requestCode) {
                if (null != data && null != data.getExtras() && null != movieScoreStatus) {
                    String myScore = data.getExtras().getString("mScore", "");
                    String comment = data.getExtras().getString("mReviewContent", "");
                    long reviewTime = data.getExtras().getLong("mReviewTime", 0);
                    int exitWantSeeType = data.getExtras().getInt("wantSeeType", 0);

                    // myRatingShow and comment must be non-null on the existing bean, because
                    // equals is called on them.
                    if (!movieScoreStatus.myRatingShow.equals(myScore)) {
                        movieScoreStatus.myRatingShow = myScore;
                    }
                    if (!movieScoreStatus.comment.equals(comment)) {
                        movieScoreStatus.comment = comment;
                    }
                    if (movieScoreStatus.wantSeeType != exitWantSeeType) {
                        movieScoreStatus.wantSeeType = exitWantSeeType;
                    }
                    if (movieScoreStatus.commentDate != reviewTime) {
                        movieScoreStatus.commentDate = reviewTime;
                    }

                    // wantSeeType still holds the state from before the review screen, so
                    // comparing it with the returned state gives the change. 3 to another state
                    // removes one want-see, another state to 3 adds one, and an unchanged state
                    // leaves the count alone.
                    if (3 == wantSeeType) {
                        if (3 != exitWantSeeType) {
                            movieScoreStatus.wantSeeCount = movieScoreStatus.wantSeeCount - 1;
                        }
                    } else {
                        if (3 == exitWantSeeType) {
                            movieScoreStatus.wantSeeCount = movieScoreStatus.wantSeeCount + 1;
                        }
                    }

                    // Passing the updated bean refreshes index 1 and also copies the returned
                    // state into wantSeeType.
                    showScoreStatus(movieScoreStatus);
                }
            }
        }
    }

    /**
     * Pull-to-refresh clears the list and row counters, then reloads through initDatas without the
     * loading overlay. Resetting commentListAdded makes the next comment result insert rather than
     * replace.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        needLoading = false;
        commentListAdded = false;
        items.clear();
        itemCount = 0;
        initDatas();
    }

    @Override
    protected void onResume() {
        // The page-start and page-end calls use the same page name so the analytics SDK can match
        // them into one visit.
        super.onResume();
        TCAgent.onPageStart(this, "movieDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieDetail");
    }


    @Override
    public void showStatusMessage(int type, String message) {

    }

    @Override
    public void onArticleClose(ArticleBean data, int position) {

    }

    @Override
    public void onArticleMoreClick(ArticleBean data, int position) {

    }

    @Override
    public void onArticleClick(ArticleBean data, int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("movieID", movieId);
        param.put("articleID", data.articleId);
        // The article event reports position + 3 as its index, for example index 0 is sent as "3",
        // unlike the other lists, which add 1.
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "relatedArticle", null, "article", String.valueOf(position + 3), null, null, param);
        StatisticsTracker.getInstance().track(pageBean);
        JumpHelper.startArticleDetailActivity(this, data.articleId, pageBean.toString());
    }

    @Override
    public void onVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag) {

    }

    @Override
    public void onItemClick(int position, LongCommentBean data) {
        HashMap<String, String> param = new HashMap<>();
        param.put("movieID", movieId);
        param.put("longReviewID", String.valueOf(data.commentId));
        StatisticPageBean pageBean = trackLongReview("content", position, param);
        JumpHelper.startLongCommentDetailActivity(this, String.valueOf(data.commentId), pageBean.toString());

    }

    /**
     * Handles a like tap on a long review. It logs the current state, requires login, flips
     * hasRaise locally and updates the icon and count, then sends the new state, 1 for liked and 0
     * for not, to the presenter.
     */
    @Override
    public void onPraiseClick(LongCommentBean data, BaseViewHolder holder, int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("movieID", movieId);
        param.put("longReviewID", String.valueOf(data.commentId));
        param.put("likeStatus", String.valueOf(data.hasRaise ? 1 : 0));
        StatisticPageBean pageBean = trackLongReview("like", position, param);
        boolean isLogin = UserSession.isLoggedIn();
        if (!isLogin) {
            JumpHelper.startLoginActivity(this, pageBean.toString());
            return;
        }
        TextView book = holder.getView(R.id.tv_long_review_praise_item);
        // The count changes only up to 10000 and uses the state from before the flip. For example
        // an unliked count of 7 becomes 8 and the state becomes liked.
        if (data.raiseCount <= 10000) {
            data.raiseCount = data.hasRaise ? data.raiseCount - 1 : data.raiseCount + 1;
        }
        data.hasRaise = !data.hasRaise;
        if (data.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(book, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(book, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }

        // Above 10000 the server's text is shown when present, else the number. Otherwise the
        // number is shown, or an empty label at 0 or below.
        if (data.raiseCount > 10000) {
            if (!TextUtils.isEmpty(data.raiseCountShow)) {
                book.setText(data.raiseCountShow);
            } else {
                book.setText(String.valueOf(data.raiseCount));
            }
        } else {
            if (data.raiseCount > 0) {
                book.setText(String.valueOf(data.raiseCount));
            } else {
                book.setText("");
            }
        }
        ((FilmDetailPresenter) mPresenter).submitSocialAction(String.valueOf(data.commentId), data.hasRaise ? 1 : 0);
    }

    @Override
    public void onReplyClick(int position, LongCommentBean data) {
        HashMap<String, String> param = new HashMap<>();
        param.put("movieID", movieId);
        param.put("longReviewID", String.valueOf(data.commentId));
        StatisticPageBean pageBean = trackLongReview("commentBtn", position, param);
        JumpHelper.startLongCommentDetailActivity(this, String.valueOf(data.commentId), pageBean.toString());

    }

    /**
     * Logs a long-review event with its 1-based position and the caller's attribute map, and
     * returns the bean for the next screen.
     */
    private StatisticPageBean trackLongReview(String action, int position,
                                              HashMap<String, String> extra) {
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null, pageTag, "longReviewList", null, "longReview", String.valueOf(position + 1),
                action, null, extra);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }
}
