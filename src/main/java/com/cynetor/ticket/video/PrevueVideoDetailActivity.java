/*
 * Runs the video detail screen: a player at the top, a list of the movie's videos, a card for the
 * first related movie with a ticket or want-see button, and a paged list of short comments for the
 * video being played. Startup either fetches one video's detail first to learn its movie id, or
 * goes straight to two background requests zipped together; the merged result fills the movie card
 * and the video list and starts playback at the matching index. playVideo is the shared switch
 * point: it moves the highlight, updates videoId and reloads comment page 1 unless in landscape.
 * Player callbacks drive auto-advance, keeping the screen on and orientation sensing, while
 * comment-manager callbacks keep commentListBean, the counters and the heading in step.
 */
package com.cynetor.ticket.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.views.RoundAngleImageView;
import com.dravenix.player.OrientationSensor;
import com.dravenix.player.view.MVideoView;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.bean.CommentListBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.commentlist.CommentListManager;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.common.widget.SpanTextView;
import com.cynetor.ticket.film.bean.RelatedMovieInfoBean;
import com.cynetor.ticket.film.bean.RelatedMovieListBean;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.bean.WannaBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.WantSeeManager;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.share.ShareContentDialog;
import com.cynetor.ticket.video.adapter.PrevueVideoAdapter;
import com.cynetor.ticket.video.bean.MovieVideoInfoBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean.VideoItem;
import com.cynetor.ticket.video.bean.PrevueVideoDetailBean;
import com.cynetor.ticket.video.playback.SingleVideoPlayProxy;
import com.cynetor.ticket.video.prevue.PrevueApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 视频详情页
 */
public class PrevueVideoDetailActivity extends BaseActivity implements
        OrientationSensor.OnOrientationListener,
        CommentListManager.CommentListCallback,
        PrevueVideoAdapter.OnPrevueVideoClickListener,
        SingleVideoPlayProxy.Listener,
        OnRefreshLoadMoreListener {

    /**
     * Intent key for the video id; start writes it and initBundleExtra reads it, while the movie
     * id travels under the literal key "movieId".
     */
    public static final String EXTRA_VIDEO_ID = "videoId";

    private MovieDetailApi movieApi;
    private PrevueApi prevueVideoApi;
    private CommentApi commentApi;
    /**
     * Used only by addWantSee to send the want-see toggle for the related movie.
     */
    private WantSeeManager wantSeeApi;
    private WriteCommentDialog writeCommentDialog;
    /**
     * Owns the player inside layoutPlayContain; this activity forwards pause, resume, destroy,
     * configuration and back presses to it, and gets play events back through the
     * SingleVideoPlayProxy.Listener methods.
     */
    private SingleVideoPlayProxy playerHelper;
    private ShareContentDialog shareDialog;
    /**
     * Renders comments into layoutComment and reports list changes back through onCommentsLoaded
     * and onRepliesLoaded, which keep commentListBean in step.
     */
    private CommentListManager commentAdapter;
    private PrevueVideoAdapter videoListAdapter;
    /**
     * Created in initDatas but enabled only in onPlayStart, which makes a new one each time;
     * onPlayStop destroys it and sets the field to null.
     */
    private OrientationSensor orientationSensor;

    @BindView(R.id.sv_prevue_video_detail_scroll)
    ObservableScrollView mScrollView;
    @BindView(R.id.layout_prevue_video_play_contain)
    FrameLayout layoutPlayContain;
    @BindView(R.id.mv_prevue_video_detail_video)
    MVideoView mvVideoPlay;
    @BindView(R.id.rv_prevue_video_detail_video_list)
    RecyclerView rvVideoList; // 视频列表
    @BindView(R.id.layout_prevue_video_comment)
    LinearLayout layoutComment; // 短评列表布局
    @BindView(R.id.layout_prevue_video_detail_refresh)
    SmartRefreshLayout layoutRefresh; // 刷新加载控件
    /**
     * Wraps only the comment area, so the loading view from refreshComments covers comments and
     * not the player; its reload listener is empty, and retries come through onRetry.
     */
    private com.kingja.loadsir.core.LoadService loadService;

    @BindView(R.id.iv_prevue_video_detail_back)
    ImageView ivBack; // 返回
    @BindView(R.id.iv_prevue_video_detail_share)
    ImageView IcvShareIcon; // 分享
    @BindView(R.id.iv_prevue_video_detail_praise)
    ImageView ivPraiseIcon; // 点赞
    @BindView(R.id.tv_prevue_video_detail_praise_number)
    TextView tvPraiseNumber; // 点赞数
    @BindView(R.id.tv_prevue_video_detail_comment_number)
    TextView tvCommentNumber; // 评论数
    @BindView(R.id.iv_prevue_video_detail_comment)
    ImageView ivCommentIcon; // 评论

    @BindView(R.id.tv_prevue_video_detail_write_comment)
    TextView tvWriteComment; // 写评论
    /**
     * Praise state used only when no comment data has loaded yet; toggling it changes the icon and
     * a 0 or 1 label and sends no request.
     */
    private boolean hasPraised;

    @BindView(R.id.tv_prevue_video_detail_video_title)
    TextView tvVideoTitle; // 正在播放的标题

    @BindView(R.id.tv_prevue_video_detail_video_list_title)
    TextView tvVideoListTitle; // 视频列表的标题
    /**
     * Backing list for videoListAdapter; bindVideoList clears and refills it in place and never
     * reassigns it, and every index used by playVideo, playNextVideo and hasVideoAt refers to it.
     */
    private List<PrevueVideoBean.VideoItem> videoItems = new ArrayList<>();


    @BindView(R.id.layout_prevue_video_relation_movie)
    View vRelationMovie; // 相关电影
    @BindView(R.id.iv_long_review_detail_relation_poster_item)
    RoundAngleImageView ivMoviePoster;
    @BindView(R.id.tv_long_review_detail_relation_name_item)
    TextView tvMovieName;
    @BindView(R.id.tv_long_review_detail_relation_score_item)
    SpanTextView tvMovieScore;
    @BindView(R.id.tv_relation_movie_buy_ticket)
    TextView tvMovieBuyTicket;
    @BindView(R.id.tv_long_review_detail_relation_release_item)
    TextView tvMovieRelease;
    @BindView(R.id.tv_long_review_detail_relation_actor_item)
    TextView tvMovieActor;
    /**
     * First entry of the related-movie list; addWantSee changes its wantSeeNumber by one after a
     * successful toggle.
     */
    private RelatedMovieInfoBean relatedMovie;
    /**
     * Button mode copied from the related movie in bindRelatedMovie; addWantSee flips it between 3
     * and 4, and handleBuyTicket branches on it.
     */
    private int ticketType = 1;

    @BindView(R.id.tv_prevue_video_detail_comment_number_title)
    TextView tvCommentNumberTitle; // 短评标题
    /**
     * Last comment page result, which also carries the praise flag and the counts; onPraiseClick
     * and addLocalComment change it in place, and showCommentError replaces it with an empty bean.
     */
    private CommentListBean commentListBean;

    private String movieId; // 相关电影id
    /**
     * Id of the video now shown; playVideo overwrites it from videoItems, and comment loading,
     * praise, sharing and the full-screen comparison all use it.
     */
    private String videoId; // 视频Id

    private PrevueVideoBean.VideoItem currentVideo;
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Copied from the last successful page; onLoadMore sends a request only while it is true.
     */
    private boolean hasMoreComments = false;
    /**
     * Next comment page to request: 1 makes the next result replace the list, and each non-empty
     * page increments it.
     */
    private int commentPage = 1;
    /**
     * Video id captured when the write dialog opens; submitComment posts against it, and the new
     * comment is shown locally only if videoId still equals it when the reply arrives.
     */
    private String commentObjectId;
    /**
     * Set in onPause so onResume can reopen the write dialog that pausing dismissed.
     */
    private boolean wasCommentDialogShowing = false;
    /**
     * Subscription of the zipped startup load, disposed in onDestroy so its main-thread consumer
     * does not run after the activity is gone.
     */
    private io.reactivex.disposables.Disposable loadDisposable;
    /**
     * Index into videoItems of the highlighted video; playVideo clears the flag on the item at
     * this index before moving it, so it must stay inside the list.
     */
    private int currentVideoIndex = 0;
    /**
     * videoId at the moment full screen is entered; onPortraitRestored reloads comments only if
     * the video changed meanwhile, because playVideo skips the reload while landscape.
     */
    private String lastVideoId = "";
    /**
     * Comment heading from the server, or the default short-comment string when the server sends
     * none; count suffixes are appended to it.
     */
    private String commentListTitle;

    /**
     * Updated only in onConfigurationChanged; gates comment reloads and list scrolling, and picks
     * the orientation requested on leaving full screen.
     */
    private boolean isLandscape;

    /**
     * Builds the launch intent; a non-empty prevueVideoId makes initDatas fetch that video's
     * detail first, otherwise only movieId drives the load.
     */
    public static void start(Context context, String movieId, String prevueVideoId, String referSource) {
        Intent starter = new Intent(context, PrevueVideoDetailActivity.class);
        starter.putExtra("movieId", movieId);
        starter.putExtra(EXTRA_VIDEO_ID, prevueVideoId);
        putReferIntent(context, referSource, starter);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prevue_video_detail;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        // Either extra may be null; initDatas chooses the load path by whether videoId is empty.
        movieId = getIntent().getStringExtra("movieId");
        videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
    }

    @Override
    protected void initViews() {
        // Binding has to run first, because every step below touches the @BindView fields.
        ButterKnife.bind(this);

        this.setTitleShow(false); // 当前详情页 实现沉浸式

        // setStatusBarColor exists only from Lollipop on, so older versions keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        StatusBarHelper.setStatusBarDarkMode(this);

        // 网络请求
        movieApi = new MovieDetailApi();
        prevueVideoApi = new PrevueApi();
        commentApi = new CommentApi();
        wantSeeApi = new WantSeeManager();

        // 短评输入顶层浮动框
        writeCommentDialog = new WriteCommentDialog();
        // The 4 is the same value loadComments passes to getCommentList, and submitComment sends
        // it as the string objectType; the dialog is shared with the manager, and this activity
        // also opens it itself.
        commentAdapter = new CommentListManager(this, layoutComment, 4, writeCommentDialog, this);

        // 视频列表
        videoListAdapter = new PrevueVideoAdapter(videoItems);
        rvVideoList.setAdapter(videoListAdapter);
        videoListAdapter.setListener(this);

        // 播放器
        playerHelper = new SingleVideoPlayProxy(this, layoutPlayContain, "moviePrevueVideoList", referSource);
        // The listener is set before any playVideo call, so start, stop, completion and
        // full-screen events reach this activity.
        playerHelper.setListener(this);

        // Both pull gestures start disabled; loadComments turns load-more on once page 1 succeeds,
        // and refresh stays off because onRefresh is empty.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setOnRefreshLoadMoreListener(this);

        // The list lies inside the page's scroll view, so it must not take nested scrolls itself;
        // the whole page scrolls instead.
        rvVideoList.setNestedScrollingEnabled(false);

        tvCommentNumberTitle.setText(ResourceUtil.getString(R.string.short_comment));
    }

    @Override
    protected void initDatas() {

        // The sensor is only created here; it is enabled in onPlayStart.
        orientationSensor = new OrientationSensor(this, this);

        // The page-wide loading state stays until the zipped load calls showSuccess or any failure
        // calls showError.
        showLoading();

        // With a video id, its detail supplies the movie id first; without one, the movie id from
        // the intent is used directly.
        if (!TextUtils.isEmpty(videoId)) { // 视频Id
            loadVideoDetail();
        } else { // 获取电影和电影相关数据
            loadVideoAndMovie();
        }

        // Registered on the comment layout only, so comment loading and comment errors leave the
        // rest of the page usable.
        loadService = LoadSir.getDefault().register(layoutComment, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });

    }


    @Override
    protected void onNetReload(View v) {
        // Repeats the whole startup: a new sensor, the loading state and the chosen load path.
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "moviePrevueVideoList");
        // Reopens the comment dialog that onPause closed, so typing can continue after returning.
        if (wasCommentDialogShowing && writeCommentDialog != null) {
            writeCommentDialog.show(getSupportFragmentManager());
        }
        if (playerHelper != null) {
            playerHelper.resumePlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "moviePrevueVideoList");
        if (writeCommentDialog != null) {
            // The dialog's visibility is saved before it is dismissed, because after dismiss it
            // would read as hidden.
            wasCommentDialogShowing = writeCommentDialog.isVisible();
            if (wasCommentDialogShowing) {
                writeCommentDialog.dismiss();
            }
        }
        if (playerHelper != null) {
            playerHelper.pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the zipped startup load if it is still pending.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (playerHelper != null) {
            playerHelper.destroy();
        }

        if (shareDialog != null)
            shareDialog.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is recorded before the player adapts its layout; later calls read
        // isLandscape to decide on reloads and scrolling.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (playerHelper != null) {
            playerHelper.applyConfiguration(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at the back press; the activity closes only when the
        // player returns false.
        if (playerHelper != null && playerHelper.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * 获取 大分类视频 -->  视频详情
     */
    private void loadVideoDetail() {
        // Drops any earlier detail request for this activity before sending a new one, so a reload
        // cannot deliver two results.
        prevueVideoApi.cancel(this);
        prevueVideoApi.getDetail(videoId, new NetworkManager.NetworkListener<PrevueVideoDetailBean>() {

            @Override
            public void onSuccess(PrevueVideoDetailBean result, String showMsg) {
                // Only a non-null result with bizCode 0 and a non-null video goes on; every other
                // outcome shows the page error.
                if (result != null) {
                    if (result.bizCode == 0) {
                        currentVideo = result.videoInfo;
                        if (currentVideo != null) {
                            // The detail's related movie id replaces the intent's movieId, because
                            // both follow-up requests read that field.
                            movieId = String.valueOf(currentVideo.relatedMovieId);
                            // currentVideo is kept, so bindVideoList can put it in the list if the
                            // movie's videos lack it.
                            loadVideoAndMovie();
                        } else {
                            showError();
                        }
                    } else {
                        showError();
                    }
                } else {
                    showError();
                }

            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showError();
            }
        });
    }

    /**
     * 获取电影相关视频  相关电影 ---》视频列表
     */
    private void loadVideoAndMovie() {
        // Both requests run on the io scheduler and zip waits for both results before handling
        // them on the main thread. Each source turns a null response into a bean with bizCode 1,
        // so a missing response shows the error instead of emitting null, which RxJava 2 rejects.
        loadDisposable = Observable.zip(fetchRelatedMovies(), fetchPrevueVideos(),
                new io.reactivex.functions.BiFunction<RelatedMovieListBean, PrevueVideoBean, MovieVideoInfoBean>() {
                    @Override
                    public MovieVideoInfoBean apply(RelatedMovieListBean relatedMovieListBean, PrevueVideoBean prevueVideoBean) throws Exception {
                        return new MovieVideoInfoBean(relatedMovieListBean, prevueVideoBean);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MovieVideoInfoBean>() {
                    @Override
                    public void accept(MovieVideoInfoBean videoInfoBean) throws Exception {
                        // The page-level loading view is cleared before the checks, so a failure
                        // below replaces it with the error view.
                        showSuccess();
                        RelatedMovieListBean relatedMovieListBean = videoInfoBean.getRelatedMovieListBean();
                        PrevueVideoBean prevueVideoBean = videoInfoBean.getPrevueVideoBean();
                        if (relatedMovieListBean != null && prevueVideoBean != null) {
                            // Both responses must have bizCode 0; if either fails, the page error
                            // shows and nothing is bound.
                            if (relatedMovieListBean.bizCode == 0 && prevueVideoBean.bizCode == 0) {
                                List<RelatedMovieInfoBean> movieList = relatedMovieListBean.movieList;
                                if (movieList != null && !movieList.isEmpty()) {
                                    vRelationMovie.setVisibility(View.VISIBLE);

                                    // Only the first related movie is shown and used by the card
                                    // buttons.
                                    relatedMovie = movieList.get(0);
                                    if (relatedMovie != null) {
                                        bindRelatedMovie(relatedMovie);
                                    } else {
                                        vRelationMovie.setVisibility(View.GONE);
                                    }

                                    // relatedMovie is also passed so untitled videos can be named
                                    // after it.
                                    bindVideoList(prevueVideoBean, relatedMovie);

                                } else {
                                    vRelationMovie.setVisibility(View.GONE);
                                    // With no related movie, untitled videos get only the generic
                                    // related-video label.
                                    bindVideoList(prevueVideoBean, null);
                                }
                            } else {
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }
                });
    }

    /**
     * 获取电影的关联电影数据
     */
    private Observable<RelatedMovieListBean> fetchRelatedMovies() {
        return Observable.fromCallable(new Callable<RelatedMovieListBean>() {
            @Override
            public RelatedMovieListBean call() throws Exception {
                return loadRelatedMovies();
            }

            public RelatedMovieListBean loadRelatedMovies() throws Exception {
                // Blocking request run on the io thread; movieId is sent with the current or
                // default city id.
                RelatedMovieListBean sync = movieApi.getRelatedMoviesSync(movieId, LocationHelper.getCityIdOrDefault());
                if (sync == null) {
                    sync = new RelatedMovieListBean();
                    // bizCode 1 marks a built-up failure, so the zip consumer shows the error.
                    sync.bizCode = 1;
                }
                return sync;
            }

        });
    }

    /**
     * 该电影的相关视频
     */
    private Observable<PrevueVideoBean> fetchPrevueVideos() {
        return Observable.fromCallable(new Callable<PrevueVideoBean>() {
            @Override
            public PrevueVideoBean call() throws Exception {
                return loadPrevueVideos();
            }

            public PrevueVideoBean loadPrevueVideos() throws Exception {
                // Only movieId is set; the other arguments are empty strings and 0.
                PrevueVideoBean sync = prevueVideoApi.getVideosSync("", movieId, 0, "");
                if (sync == null) {
                    sync = new PrevueVideoBean();
                    sync.bizCode = 1;
                }
                return sync;
            }

        });
    }


    /**
     * 刷新评论
     */
    private void refreshComments() {
        // Page 1 makes the next result replace the current comments; load-more stays off until
        // that page arrives.
        commentPage = 1;
        layoutRefresh.setEnableLoadMore(false);
        loadService.showCallback(LoadingCallback.class);
        loadComments();
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Cancels pending comment requests for this activity before sending the new one, so
        // switching videos quickly keeps only the latest page.
        commentApi.cancel(this);
        commentApi.getCommentList(videoId, 4, commentPage, new NetworkManager.NetworkListener<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean result, String showMsg) {
                // The loading overlay is removed for every outcome; errors are then shown inside
                // the comment list.
                loadService.showSuccess();

                if (result != null) {
                    if (result.bizCode == 0) {
                        // Page 1 clears the stored and displayed comments and re-enables
                        // load-more, which refreshComments turned off.
                        if (commentPage == 1) {
                            comments.clear();
                            commentAdapter.clearComments();
                            layoutRefresh.resetNoMoreData();
                            layoutRefresh.setEnableLoadMore(true);
                        }

                        commentListBean = result;
                        if (!TextUtils.isEmpty(result.commentListTitle)) {
                            commentListTitle = result.commentListTitle;
                        } else {
                            commentListTitle = getResources().getString(R.string.short_comment);
                        }

                        // Below 10000 the exact count is appended and 0 shows the bare heading;
                        // from 10000 up the server's display string is used. For example, a count
                        // of 523 gives the heading followed by " (523)".
                        if (result.commentCount < 10000) {
                            if (result.commentCount > 0) {
                                tvCommentNumberTitle.setText(String.format(commentListTitle + " (%s)", result.commentCount));

                            } else {
                                tvCommentNumberTitle.setText(commentListTitle);
                            }

                        } else {
                            tvCommentNumberTitle.setText(String.format(commentListTitle + " (%s)", result.commentCountShow));
                        }

                        // Count and praise data arrive with every page, so the bottom bar stays
                        // current while paging.
                        showCommentCount(result.commentCount, result.commentCountShow);
                        showPraiseState(result.hasRaise, result.raiseCount, result.raiseCountShow);

                        List<CommentBean> pageList = result.commentList;
                        // commentPage advances only when a page has items; an empty first page
                        // shows the empty view and disables load-more.
                        if (CollectionUtils.isNotEmpty(pageList)) {
                            comments.addAll(pageList);
                            commentAdapter.appendComments(pageList);
                            commentPage++;

                        } else if (commentPage == 1) {
                            layoutRefresh.setEnableLoadMore(false);
                            commentAdapter.showEmptyState();
                        }
                        // hasMore is stored even for an empty later page, so onLoadMore decides
                        // whether another request is sent.
                        hasMoreComments = result.hasMore;
                    } else {
                        showCommentError();
                    }
                } else {
                    showCommentError();
                }
                // Ends the load-more animation after both the success and bizCode-error paths.
                layoutRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A network failure clears the overlay, then shows the error view for page 1 or
                // stops load-more for later pages.
                loadService.showSuccess();
                showCommentError();
            }
        });
    }

    @OnClick({R.id.iv_prevue_video_detail_back, R.id.iv_prevue_video_detail_share, R.id.iv_prevue_video_detail_praise,
            R.id.iv_prevue_video_detail_comment, R.id.tv_prevue_video_detail_write_comment, R.id.layout_prevue_video_relation_movie, R.id.tv_relation_movie_buy_ticket})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_prevue_video_detail_back: // 返回当前页面
                finish();
                break;
            case R.id.iv_prevue_video_detail_share: // 分享
                shareDialog = new ShareContentDialog();
                // Shares videoId with the value 2; a new dialog is made on each click and kept in
                // shareDialog so onDestroy and onEnterFullScreen can reach it.
                shareDialog.setMovie(videoId, 2);
                shareDialog.show(getSupportFragmentManager());

                break;
            case R.id.iv_prevue_video_detail_praise: // 点赞
                onPraiseClick();

                break;
            case R.id.iv_prevue_video_detail_comment: // 评论
                scrollToComments();
                break;
            case R.id.tv_prevue_video_detail_write_comment: // 编辑要发送的评论
                // The target is fixed here, so a comment still goes to this video even if playback
                // moves on before it is sent.
                commentObjectId = videoId;
                if (writeCommentDialog != null) {
                    writeCommentDialog.show(ResourceUtil.getString(R.string.write_comment), 1, getSupportFragmentManager());
                    // A new send listener is set each time the dialog is opened from here.
                    writeCommentDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
                        @Override
                        public void onCommentSend(String commentContent, int type) {
                            submitComment(commentContent);
                        }
                    }, null);
                }
                break;

            case R.id.layout_prevue_video_relation_movie: // 跳转到电影详情
                // Opens the related movie's detail with movieId, which loadVideoDetail may have
                // replaced with the detail's movie id.
                JumpHelper.startFilmDetailActivity(this, movieId, buildDefaultStatistic().toString());
                break;
            case R.id.tv_relation_movie_buy_ticket:
                // Passes the text in the name view, which bindRelatedMovie filled from movieName
                // or movieNameEn.
                if (tvMovieName != null) {
                    handleBuyTicket(tvMovieName.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 滚动到评论
     */
    private void scrollToComments() {
        if (tvCommentNumberTitle != null) {
            // Jumps the page so the comment heading's top offset is at the top of the scroll view,
            // keeping horizontal position 0.
            mScrollView.scrollTo(0, tvCommentNumberTitle.getTop());
        }
    }

    /**
     * 绑定关联电影信息
     */
    private void bindRelatedMovie(RelatedMovieInfoBean movie) {
        // The poster is requested with a 2:3 crop, and default images show while loading and on
        // error.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .view(ivMoviePoster)
                .load(movie.coverUrl)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();

        //影片名
        tvMovieName.setVisibility(View.VISIBLE);
        // movieName comes first and movieNameEn is the fallback; with neither, the name view is
        // hidden.
        if (!TextUtils.isEmpty(movie.movieName)) {
            tvMovieName.setText(movie.movieName);
        } else if (!TextUtils.isEmpty(movie.movieNameEn)) {
            tvMovieName.setText(movie.movieNameEn);
        } else {
            tvMovieName.setVisibility(View.GONE);
        }
        //1购票2预购3想看4已想看
        tvMovieBuyTicket.setVisibility(View.VISIBLE);
        // ticketType is stored for handleBuyTicket and addWantSee; any value outside 1 to 4 hides
        // the button.
        ticketType = movie.ticketType;
        if (1 == ticketType) {
            tvMovieBuyTicket.setText(ResourceUtil.getString(R.string.buy_ticket));
            tvMovieBuyTicket.setTextColor(getResources().getColor(R.color.color_333333));
            tvMovieBuyTicket.setBackgroundResource(R.drawable.shape_buy_ticket);
        } else if (2 == ticketType) {
            tvMovieBuyTicket.setText(ResourceUtil.getString(R.string.pre_ticket));
            tvMovieBuyTicket.setTextColor(getResources().getColor(R.color.white));
            tvMovieBuyTicket.setBackgroundResource(R.drawable.shape_pre_ticket);
        } else if (3 == ticketType) {
            tvMovieBuyTicket.setText(ResourceUtil.getString(R.string.want_see));
            tvMovieBuyTicket.setTextColor(getResources().getColor(R.color.white));
            tvMovieBuyTicket.setBackgroundResource(R.drawable.mine_bg_ff5040_conner);
        } else if (4 == ticketType) {
            tvMovieBuyTicket.setText(ResourceUtil.getString(R.string.i_want_see));
            tvMovieBuyTicket.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            tvMovieBuyTicket.setBackgroundResource(R.drawable.bg_stroke_bbbbbb_conner);
        } else {
            tvMovieBuyTicket.setVisibility(View.GONE);
        }

        //电影上映时间
        tvMovieRelease.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(movie.releaseDesc)) {
            tvMovieRelease.setText(movie.releaseDesc);
        } else {
            tvMovieRelease.setVisibility(View.GONE);
        }
        //电影分数
        tvMovieScore.setVisibility(View.VISIBLE);
        // The rating comes first; otherwise the want-see text shows only when wantSeeNumber is
        // non-zero. For example, an empty rating with wantSeeNumber 0 hides the score line even if
        // wantSeeCount has text.
        if (!TextUtils.isEmpty(movie.rating)) {
            tvMovieScore.setTextBeforeColor(ResourceUtil.getString(R.string.ps_score), ResourceUtil.getColor(R.color.color_999999), MScreenUtils.sp2px(13));
            tvMovieScore.setTextAfterColor(" " + movie.rating, ResourceUtil.getColor(R.color.color_FFB811), MScreenUtils.sp2px(15));
        } else if (!TextUtils.isEmpty(movie.wantSeeCount) && movie.wantSeeNumber != 0) {
            tvMovieScore.setTextBeforeColor(movie.wantSeeCount, ResourceUtil.getColor(R.color.color_FFB811), MScreenUtils.sp2px(15));
            tvMovieScore.setTextAfterColor(" 人想看", ResourceUtil.getColor(R.color.color_999999), MScreenUtils.sp2px(13));
        } else {
            tvMovieScore.setVisibility(View.GONE);
        }
        //电影演员
        if (!TextUtils.isEmpty(movie.actors)) {
            tvMovieActor.setVisibility(View.VISIBLE);
            tvMovieActor.setText(movie.actors);
        } else {
            tvMovieActor.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定视频列表信息
     */
    private void bindVideoList(PrevueVideoBean prevueVideoBean, RelatedMovieInfoBean relatedMovie) {
        // The response's video list is changed in place: the current video may be inserted into it
        // before it is copied into videoItems.
        List<PrevueVideoBean.VideoItem> tempList = prevueVideoBean.videos;
        int index = 0;
        if (CollectionUtils.isNotEmpty(tempList)) {
            // With a video id, the list is searched for it so playback starts there; without one,
            // index stays 0.
            if (!TextUtils.isEmpty(videoId)) {
                boolean contains = false;
                int tempSize = tempList.size();
                for (int i = 0; i < tempSize; i++) {
                    PrevueVideoBean.VideoItem item = tempList.get(i);
                    // Ids are compared as strings because videoId came from the intent or from
                    // String.valueOf.
                    if (videoId.equals(String.valueOf(item.videoId))) {
                        contains = true;
                        index = i;
                        break;
                    }
                }
                // A video missing from the movie's list is put first while index stays 0, so it is
                // the one that plays; currentVideo is set only by loadVideoDetail, so the
                // movie-only path never inserts.
                if (!contains && currentVideo != null) {
                    tempList.add(0, currentVideo);
                }
            }

        } else {
            // An empty or null list falls back to currentVideo alone, or stays empty and ends in
            // the page error below.
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            if (currentVideo != null) {
                tempList.add(currentVideo);
            }
        }
        int size = tempList.size();
        for (int i = 0; i < size; i++) {
            PrevueVideoBean.VideoItem item = tempList.get(i);
            // Untitled videos get the movie name followed by the related-video label, the English
            // name if there is no main name, or the bare label; tvVideoTitle is also set here but
            // overwritten after the loop.
            if (item != null && TextUtils.isEmpty(item.title)) {
                if (relatedMovie != null && !TextUtils.isEmpty(relatedMovie.movieName)) {
                    String title = String.format("%s " + getResources().getString(R.string.relation_video), relatedMovie.movieName);
                    tvVideoTitle.setText(title);
                    item.title = title;
                } else if (relatedMovie != null && !TextUtils.isEmpty(relatedMovie.movieNameEn)) {
                    String title = String.format("%s " + getResources().getString(R.string.relation_video), relatedMovie.movieNameEn);
                    tvVideoTitle.setText(title);
                    item.title = title;
                } else {
                    tvVideoTitle.setText(getResources().getString(R.string.relation_video));
                    item.title = getResources().getString(R.string.relation_video);
                }
            }
        }
        //视频列表
        if (CollectionUtils.isNotEmpty(tempList)) {
            // The heading shows the all-videos label with the count in full-width brackets; for
            // example, 5 videos gives the label followed by "（5）".
            tvVideoListTitle.setText(String.format(ResourceUtil.getString(R.string.all_video) + "（%s）", tempList.size()));
            videoItems.clear();
            videoItems.addAll(tempList);
            videoListAdapter.notifyDataSetChanged();

            //视频标题
            tvVideoTitle.setText(tempList.get(index).title);

            // currentVideoIndex is set to the new index before playVideo, so the item playVideo
            // clears first is inside the new list even after a reload.
            currentVideoIndex = index;
            commentPage = 1;
            // playVideo moves the highlight, updates videoId and handles comments; the player
            // itself is started separately just after.
            playVideo(tempList.get(index), index);

            if (playerHelper != null) {
                playerHelper.playVideo(tempList.get(index));
            }
        } else {
            //show empty layout
            showError();
        }
    }

    //购票
    private void handleBuyTicket(String movieName) {
        // Buy and presale open the showtime screen; the want-see states need a login before
        // toggling.
        if (1 == ticketType || 2 == ticketType) {
            JumpHelper.startMovieShowtimeActivity(
                    this,
                    movieId,
                    StringUtil.getString(movieName),
                    "",
                    0,
                    buildDefaultStatistic().toString()
            );
        } else {// 1购票2预购3想看4已想看
            if (UserSession.isLoggedIn()) {
                addWantSee();
            } else {
                JumpHelper.startLoginActivity(this, buildDefaultStatistic().toString());
            }
        }
    }

    //想看
    private void addWantSee() {
        //wantType: 1 想看 2 取消想看
        int wantType = 3 == ticketType ? 1 : 2;
        // State 3 sends wantType 1 and every other state sends 2, following the code's own key
        // above.
        wantSeeApi.setWanna(movieId, wantType, new NetworkManager.NetworkListener<WannaBean>() {
            @Override
            public void onSuccess(WannaBean result, String showMsg) {
                if (result != null) {
                    if (result.getBizCode() == 0) {
                        // On success the button flips between 3 and 4 and wantSeeNumber moves by
                        // one, then the score line is redrawn with the bindRelatedMovie rules.
                        // wantSeeCount text is not changed, so only its visibility can change: a
                        // count going from 1 to 0 hides the line.
                        if (3 == ticketType) {
                            MToastUtils.showShortToast(getString(R.string.already_add_want_see));
                            ticketType = 4;
                            tvMovieBuyTicket.setText(ResourceUtil.getString(R.string.i_want_see));
                            tvMovieBuyTicket.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                            tvMovieBuyTicket.setBackgroundResource(R.drawable.bg_stroke_bbbbbb_conner);
                            if (relatedMovie != null) {
                                relatedMovie.wantSeeNumber = relatedMovie.wantSeeNumber + 1;
                            }
                        } else {
                            ticketType = 3;
                            tvMovieBuyTicket.setText(ResourceUtil.getString(R.string.want_see));
                            tvMovieBuyTicket.setTextColor(getResources().getColor(R.color.white));
                            tvMovieBuyTicket.setBackgroundResource(R.drawable.mine_bg_ff5040_conner);
                            if (relatedMovie != null) {
                                relatedMovie.wantSeeNumber = relatedMovie.wantSeeNumber - 1;
                            }
                        }
                        assert relatedMovie != null;
                        //电影分数
                        tvMovieScore.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(relatedMovie.rating)) {
                            tvMovieScore.setTextBeforeColor(ResourceUtil.getString(R.string.ps_score), ResourceUtil.getColor(R.color.color_999999), MScreenUtils.sp2px(13));
                            tvMovieScore.setTextAfterColor(" " + relatedMovie.rating, ResourceUtil.getColor(R.color.color_FFB811), MScreenUtils.sp2px(15));
                        } else if (!TextUtils.isEmpty(relatedMovie.wantSeeCount) && relatedMovie.wantSeeNumber != 0) {
                            tvMovieScore.setTextBeforeColor(relatedMovie.wantSeeCount, ResourceUtil.getColor(R.color.color_FFB811), MScreenUtils.sp2px(15));
                            tvMovieScore.setTextAfterColor(" 人想看", ResourceUtil.getColor(R.color.color_999999), MScreenUtils.sp2px(13));
                        } else {
                            tvMovieScore.setVisibility(View.GONE);
                        }
                    } else {
                        MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
                    }
                } else {
                    MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
            }
        });
    }

    private void showCommentCount(long commentCount, String commentCountShow) {
        // Same 10000 limit as the heading: exact number below it, blank for 0, and from 10000 up
        // the server's display string, or the raw number if that string is empty.
        if (commentCount < 10000) {
            if (commentCount > 0) {
                tvCommentNumber.setText(String.valueOf(commentCount));
            } else {
                tvCommentNumber.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(commentCountShow)) {
                tvCommentNumber.setText(StringUtil.getString(commentCountShow));
            } else {
                tvCommentNumber.setText(String.valueOf(commentCount));
            }
        }
    }


    /**
     * 点赞
     */
    private void onPraiseClick() {
        // Logged-out users go to login and the praise state is left as is.
        if (UserSession.isLoggedIn()) {
            if (commentListBean != null) {
                // Toggles the server-backed state in commentListBean, which each loaded comment
                // page refreshes.
                boolean hasRaised = commentListBean.hasRaise;
                long raiseCount = commentListBean.raiseCount;
                commentListBean.hasRaise = !hasRaised;
                if (raiseCount <= 10000) {
                    // Optimistic toggle with no rollback; the request's callbacks ignore the
                    // outcome. Counts above 10000 are not adjusted because the label shows
                    // raiseCountShow there. An unlike never goes below 0. For example, 12 liked
                    // becomes 11, and 0 liked stays 0.
                    raiseCount = hasRaised ? (raiseCount > 0 ? raiseCount - 1 : raiseCount) : raiseCount + 1;
                    commentListBean.raiseCount = raiseCount;
                }
                showPraiseState(commentListBean.hasRaise, commentListBean.raiseCount, commentListBean.raiseCountShow);

                // Sends 1 for the new praised state or 0 for unpraised, for videoId with the value
                // 2.
                commentApi.raiseComment(videoId, 2, commentListBean.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<SuccessBean>() {
                    @Override
                    public void onSuccess(SuccessBean result, String showMsg) {

                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {

                    }
                });
            } else {
                // Without comment data the toggle stays local, showing the pressed icon with "1"
                // or the normal icon with "0".
                hasPraised = !hasPraised;
                if (hasPraised) {
                    ivPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_press));
                    tvPraiseNumber.setText("1");
                } else {
                    ivPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal));
                    tvPraiseNumber.setText("0");
                }
            }
        } else {
            JumpHelper.startLoginActivity(this, buildDefaultStatistic().toString());
        }
    }

    private void showPraiseState(boolean hasRaised, long raiseCount, String raiseCountShow) {
        if (hasRaised) {
            ivPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_press));
        } else {
            ivPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal));
        }

        // Praise uses <= 10000 while comment counts use < 10000, so exactly 10000 praises is shown
        // as "10000" from the number.
        if (raiseCount <= 10000) {
            if (raiseCount > 0) {
                tvPraiseNumber.setText(String.valueOf(raiseCount));
            } else {
                tvPraiseNumber.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(raiseCountShow)) {
                tvPraiseNumber.setText(raiseCountShow);
            } else {
                tvPraiseNumber.setText(String.valueOf(raiseCount));
            }
        }
    }

    /**
     * 评论加载异常
     */
    private void showCommentError() {
        // Restores the bare heading; the new empty bean means later praise toggles and local
        // comment inserts count from zero.
        tvCommentNumberTitle.setText(commentListTitle);
        commentListBean = new CommentListBean();
        // A page 1 error replaces the list with the error view; for later pages load-more just
        // stops with no more data.
        if (commentPage == 1) {
            commentAdapter.showErrorState();
        } else {
            layoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 视频列表项点击
     */
    @Override
    public void onItemClick(PrevueVideoBean.VideoItem item, int position) {
        // Tapping the item already playing does nothing.
        if (position != currentVideoIndex) {
            if (playerHelper != null) {
                playerHelper.playVideo(item);
            }
            playVideo(item, position);
        }
    }

    /**
     * 竖屏时将视频列表滚动到指定位置
     */
    private void scrollToVideo(int index) {
        // Skipped in landscape; onPortraitRestored calls it again after returning to portrait.
        if (!isLandscape) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvVideoList.getLayoutManager();
            if (layoutManager != null) {

                // The offset centres a 138dp item: half the screen width minus half the item, less
                // 15dp. On a 1080px-wide screen at 3x density that is -45 + 540 - 207 = 288px from
                // the left.
                layoutManager.scrollToPositionWithOffset(index, -MScreenUtils.dp2px(15) + MScreenUtils.getScreenWidth() / 2 - MScreenUtils.dp2px(138) / 2);
            }
        }
    }


    /**
     * 传感器检测到横屏
     */
    @Override
    public void onLandScape(int ori) {
        // Sensor landscape is applied only when playerHelper.isPlayPending() is true, while
        // onPortrait always applies the reported orientation.
        if (playerHelper.isPlayPending()) {
            setRequestedOrientation(ori);
        }
    }

    @Override
    public void onPortrait(int ori) {
        setRequestedOrientation(ori);
    }

    /**
     * Playback start keeps the screen awake and begins following the device orientation.
     */
    @Override
    public void onPlayStart() {
        keepScreenOn();
        // A new sensor is made on every start and replaces the field; onPlayStop destroys it.
        orientationSensor = new OrientationSensor(this, this);
        orientationSensor.enable();
    }

    /**
     * 保持屏幕常亮
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 允许锁屏
     */
    public void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 播放停止
     */
    @Override
    public void onPlayStop() {
        // Playback stopping lets the screen sleep again and stops orientation following until the
        // next start.
        allowScreenOff();
        if (orientationSensor != null) {
            // 销毁全屏状态下的自动转屏功能
            orientationSensor.destroy();
            orientationSensor = null;
        }
    }

    @Override
    public void onExitFullScreen() {
        // Requests the orientation opposite to the one last recorded by onConfigurationChanged.
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onEnterFullScreen() {
        ivBack.setVisibility(View.GONE);
        StatusBarHelper.setStatusBarDarkMode(this);
        // Remembers the video at full-screen entry; playVideo skips comment reloads while
        // landscape, so onPortraitRestored compares against this.
        lastVideoId = videoId;
        // Open dialogs are closed when the player goes full screen.
        if (writeCommentDialog != null && writeCommentDialog.isVisible()) {
            writeCommentDialog.dismiss();
        }
        if (shareDialog != null && shareDialog.isVisible()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onPortraitRestored() {

        ivBack.setVisibility(View.VISIBLE);
        // Undoes the full-screen window changes: passing View.VISIBLE, which is 0, clears the
        // system UI flags, then translucency is dropped and the black dark-mode bar from initViews
        // is restored.
        getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE); //显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 取消透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        StatusBarHelper.setStatusBarDarkMode(this);
        // Comments reload only if auto-advance or a list tap changed the video while in full
        // screen.
        if (!videoId.equals(lastVideoId)) {
            refreshComments();
        }
        scrollToVideo(currentVideoIndex);
    }

    @Override
    public void onPlayComplete() {
        // Finishing a video moves on to the next one in the list.
        playNextVideo();
    }

    /**
     * 播放出错
     */
    @Override
    public void onPlayError() {
        // An error also skips ahead; setListComplete(false) runs after playNextVideo, so it
        // overrides the true that playNextVideo sets at the end of the list.
        playNextVideo();
        playerHelper.setListComplete(false);
    }


    /**
     * Advances one item; at the last index nothing plays and the player is told the list is
     * complete and that it is on the last item.
     */
    private void playNextVideo() {
        int targetIndex = currentVideoIndex + 1;
        if (hasVideoAt(targetIndex)) {
            if (playerHelper != null) {
                VideoItem nextVideo = videoItems.get(targetIndex);
                if (nextVideo != null) {
                    playerHelper.playVideo(nextVideo);
                    playVideo(nextVideo, targetIndex);
                }
            }
        } else {
            if (playerHelper != null) {
                playerHelper.setListComplete(true);
                playerHelper.setPlayLast(true);
            }
        }
    }

    /**
     * 是否存在指定下标视频
     */
    private boolean hasVideoAt(int index) {
        return index >= 0 && index < videoItems.size();
    }

    /**
     * 切换到指定视频
     */
    private void playVideo(VideoItem item, int index) {
        // Clears the old highlight before setting the new one; both rows are redrawn one by one.
        videoItems.get(currentVideoIndex).hasPlay = false;
        videoListAdapter.notifyItemChanged(currentVideoIndex);

        item.hasPlay = true;
        videoListAdapter.notifyItemChanged(index);
        currentVideoIndex = index;

        scrollToVideo(currentVideoIndex);

        tvVideoTitle.setText(item.title);

        // videoId is read from videoItems at the new index; in every caller that is the same
        // object as item.
        videoId = String.valueOf(videoItems.get(currentVideoIndex).videoId);
        // The comment manager is emptied and given the new id at once, even in landscape, where
        // the reload waits for onPortraitRestored.
        commentAdapter.clearComments();
        commentAdapter.setCurrentObjectId(videoId);

        // In landscape the reload is put off; onPortraitRestored reloads if videoId differs from
        // the id saved on entering full screen.
        if (!isLandscape) {
            // 刷新重新加载第一页评论
            refreshComments();

            // Returns the page to the top, where the player is, after a 100 ms delay.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0, 0);
                }
            }, 100);
        }

        if (playerHelper != null) {
            // Tells the player whether this is the final item; for example, index 4 of 5 videos
            // sets true.
            playerHelper.setPlayLast(index == videoItems.size() - 1);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When hasMoreComments is false, paging ends with the no-more footer and no request is
        // sent.
        if (hasMoreComments) {
            loadComments();
        } else {
            layoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * 提交评论
     */
    private void submitComment(final String commentContent) {
        // Posts commentContent against commentObjectId with fixed objectType "4" and
        // commentOrReply "1"; the reply-target fields are left empty.
        CommentReplyApiBean replyBean = new CommentReplyApiBean();
        replyBean.objectId = commentObjectId;// 视频的id
        replyBean.commentContent = commentContent;
        replyBean.objectType = "4";
        replyBean.replyWho = "";
        replyBean.ownerCommentId = "";
        replyBean.commentOrReply = "1";
        replyBean.firstReplyId = "";
        final LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
        // The loading dialog is shown with commentApi and dismissed in both callbacks.
        loadingDialog.show(this, commentApi);
        commentApi.cancel();

        commentApi.replyComment(replyBean, new NetworkManager.NetworkListener<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean result, String showMsg) {
                loadingDialog.dismiss();
                if (result != null) {
                    if (result.bizCode == 0) {
                        // On success the dialog closes and its input is cleared, so the next
                        // opening starts empty.
                        writeCommentDialog.dismiss();

                        if (writeCommentDialog.getEditText() != null) {
                            writeCommentDialog.getEditText().setText("");
                        }

                        // If playback moved to another video while typing, nothing is added
                        // locally, since that video's own comments have been loaded.
                        if (videoId.equals(commentObjectId)) {
                            addLocalComment(result, commentContent);
                        }
                    } else {
                        String bizMsg = result.bizMsg;
                        if (!TextUtils.isEmpty(bizMsg)) {
                            MToastUtils.showShortToast(bizMsg);
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    //评论失败
                    MToastUtils.showShortToast(showMsg);
                }
            }


            @Override
            public void onFailure(NetworkException e, String showMsg) {
                loadingDialog.dismiss();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * 添加本地评论
     */
    private void addLocalComment(CommentReplyBean result, String commentContent) {
        // Nothing is inserted while no comment data exists; commentListBean is set by any load
        // result or error.
        if (commentListBean != null) {
            if (commentListBean.commentList == null) {
                commentListBean.commentList = new ArrayList<>();
            }

            List<CommentBean> beanList = commentListBean.commentList;
            CommentBean commentBean = new CommentBean();
            commentBean.commentUserName = UserSession.getNickName();
            commentBean.commentUserId = UserSession.getUid();
            commentBean.commentHeadImg = UserSession.getAvatarUrl();
            commentBean.commentDate = MTimeUtils.getLastDiffServerTime();
            // The server's comment id is parsed only when present; otherwise the new bean keeps
            // its default id.
            if (result.commentId != null)
                commentBean.commentId = Long.parseLong(result.commentId);
            commentBean.myCommnet = true;
            commentBean.hasRaise = false;
            commentBean.commentContent = commentContent;
            commentBean.raiseCount = 0;
            commentBean.commentCount = 0;
            commentBean.secondReplyList = new ArrayList<>();
            // The new comment goes to position 0 in both the stored list and the view.
            beanList.add(0, commentBean);
            commentAdapter.insertComment(0, commentBean);

            // Counts below 10000 go up by one and are shown, for example 9 becomes 10; from 10000
            // up the server's display string is shown unchanged.
            if (commentListBean.commentCount < 10000) {
                commentListBean.commentCount += 1;
                tvCommentNumber.setText(String.valueOf(commentListBean.commentCount));
                tvCommentNumberTitle.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCount));
            } else {
                tvCommentNumber.setText(commentListBean.commentCountShow);
                tvCommentNumberTitle.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCountShow));
            }
            scrollToComments();
        }
    }

    /**
     * Callback from the comment manager; it always starts again from page 1 of the current video.
     */
    @Override
    public void onRetry() {
        // 重试加载
        refreshComments();
    }

    /**
     * 评论加载监听
     */
    @Override
    public void onCommentsLoaded(List<CommentBean> commentList) {
        // Copies the manager's current list into commentListBean so both match; skipped if that
        // bean has no list yet.
        if (commentListBean != null) {
            List<CommentBean> list = commentListBean.commentList;
            if (list != null) {
                list.clear();
                list.addAll(commentList);
            }
        }
    }

    /**
     * Called by the comment manager after its list changes; the stored list is replaced, and an
     * emptied list fetches page 1 again when more pages exist or shows the empty view otherwise.
     */
    @Override
    public void onRepliesLoaded(List<CommentBean> list, int parentPosition) {
        if (commentListBean != null) {
            List<CommentBean> commentList = commentListBean.commentList;

            if (commentList != null) {
                commentList.clear();
                commentList.addAll(list);

                if (commentList.size() <= 0) {
                    if (hasMoreComments) {
                        commentPage = 1;
                        loadComments();
                    } else {
                        commentAdapter.showEmptyState();
                    }
                }
            }
            // With parentPosition 0, an emptied list clears both count labels; otherwise counts
            // below 10000 drop by one, for example 3 becomes 2, and reaching 0 shows the empty
            // state and resets the page, while from 10000 up the display string is kept.
            if (parentPosition == 0) {
                if (commentList != null && commentList.size() <= 0) {
                    tvCommentNumber.setText("");
                    tvCommentNumberTitle.setText(commentListTitle);
                } else {
                    if (commentListBean.commentCount < 10000) {
                        commentListBean.commentCount -= 1;
                        if (commentListBean.commentCount <= 0) {
                            commentAdapter.showEmptyState();
                            commentPage = 1;
                            tvCommentNumber.setText("");
                            tvCommentNumberTitle.setText(commentListTitle);
                        } else {
                            tvCommentNumber.setText(String.valueOf(commentListBean.commentCount));
                            tvCommentNumberTitle.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCount));
                        }
                    } else {
                        tvCommentNumber.setText(commentListBean.commentCountShow);
                        tvCommentNumberTitle.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCountShow));
                    }
                }
            }
        }
    }
}
