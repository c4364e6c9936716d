/*
 * Shows one cinema's showtimes. It loads a showtime bundle for a cinema and date from FilmApi,
 * fills the cinema header (notice, name, address, feature tags, collect star) and a cover-flow
 * strip of films, and for the centred film builds a date tab pager whose pages are fragments.
 * initViews reads the launch extras and calls loadShowtimes. bindShowtimes pads the film list and
 * scrolls to the requested film, onCoverSelected rebuilds the date pager for the centred film, and
 * onPageSelected hands that page's fragment to ScrollableLayout as its scroll container. The
 * collect state is compared with its loaded value so that finish can report a change through a
 * result code and an EventBus event, and a login started from the star completes the collect
 * request in onLogin.
 */
package com.cynetor.ticket.film.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.CinemaConstants;
import com.cynetor.ticket.cinema.activity.CinemaDetailActivity;
import com.cynetor.ticket.cinema.bean.CinemaCollectBean;
import com.cynetor.ticket.cinema.bean.CinemaStatusEventBean;
import com.cynetor.ticket.cinema.helper.CinemaUtils;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.PageRefreshListener;
import com.cynetor.ticket.film.adapter.FilmCoverAdapter;
import com.cynetor.ticket.film.adapter.ShowtimeDatePagerAdapter;
import com.cynetor.ticket.film.api.FilmApi;
import com.cynetor.ticket.film.bean.CinemaDateFilmSessionBean;
import com.cynetor.ticket.film.bean.CinemaInfoBean;
import com.cynetor.ticket.film.bean.RecommendBean;
import com.cynetor.ticket.film.bean.ShowtimeFilmBean;
import com.cynetor.ticket.film.bean.ShowtimeFilmInfBean;
import com.cynetor.ticket.film.dialog.BottomMapDialog;
import com.cynetor.ticket.film.widget.CoverFlowRecyclerView;
import com.cynetor.ticket.film.widget.GestureItemTouchListener;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.ticket.widget.TipsDialog;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CinemaShowtimeActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        SmartTabLayout.TabProvider,
        PageRefreshListener,
        CoverFlowRecyclerView.CoverFlowListener,
        OnRefreshListener {

    /**
     * Result code that finish sets when the collect state differs from the state last loaded from
     * the server.
     */
    public static final int RESULT_CODE = 99;
    /**
     * Static, so it outlives any single instance; within this class it is only ever set, to true,
     * in onDestroy.
     */
    public static boolean sShouldRefresh = true;
    /**
     * Request code that startForResult passes to the fragment, so the result arrives in that
     * fragment's onActivityResult.
     */
    public static int REQUEST_CODE = 1;

    @BindView(R.id.rl_cinema_detail_top)
    RelativeLayout mRlCinemaDetailTop;
    @BindView(R.id.rl_cinema_detail)
    RelativeLayout mRlCinemaDetail;
    @BindView(R.id.sl_root)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.tv_cinema_tips)
    TextView mTvCinemaTips;
    @BindView(R.id.rl_cinema_tips)
    ConstraintLayout mRlCinemaTips;
    @BindView(R.id.act_cinema_showtime_title)
    TextView mTvTitle;
    @BindView(R.id.act_cinema_showtime_content_tv)
    TextView mContentTv;
    @BindView(R.id.act_cinema_showtime_preference_ll)
    LinearLayout mPreferenceLl;
    @BindView(R.id.act_cinema_showtime_cover_flow_blur_iv)
    ImageView mBlurIv;
    @BindView(R.id.act_cinema_showtime_cover_flow_rv)
    CoverFlowRecyclerView mCoverFlowRv;
    @BindView(R.id.act_cinema_showtime_film_name_tv)
    TextView mFilmNameTv;
    @BindView(R.id.act_cinema_showtime_film_info_tv)
    TextView mFilmInfoTv;
    @BindView(R.id.act_cinema_showtime_map_iv)
    ImageView mMapIv;
    @BindView(R.id.act_cinema_showtime_tabs)
    SmartTabLayout mTabs;
    @BindView(R.id.act_cinema_showtime_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.act_cinema_showtime_vp)
    ViewPager mVp;
    @BindView(R.id.act_cinema_showtime_cinema_root_rl)
    RelativeLayout mRootRl;
    @BindView(R.id.act_cinema_showtime_cinema_tv)
    TextView mCinemaTv;
    @BindView(R.id.act_cinema_showtime_address_tv)
    TextView mAddressTv;
    @BindView(R.id.act_cinema_showtime_cinema_back_iv)
    ImageView mBackIv;
    @BindView(R.id.act_cinema_showtime_ll)
    LinearLayout mInfoLl;
    @BindView(R.id.act_cinema_showtime_empty_cinema)
    LinearLayout mEmptyCinemaLl;
    @BindView(R.id.act_cinema_showtime_star_iv)
    ImageView mStarIv;
    @BindView(R.id.act_cinema_showtime_lic_iv)
    ImageView mLic;
    @BindView(R.id.adapter_cinema_list_item_feature_ll)
    LinearLayout mLLCinemaTag;
    @BindView(R.id.act_cinema_showtime_hui_tv)
    TextView mHuiTv;


    /**
     * Backing list handed to FilmCoverAdapter; the tap handler indexes it by adapter position, so
     * positions here include the border items added in bindShowtimes.
     */
    private List<ShowtimeFilmInfBean> filmList = new ArrayList<>();
    private FilmCoverAdapter filmAdapter;
    private List<String> featureList = new ArrayList<>();
    private ShowtimeFilmBean showtimeData;
    /**
     * Last position reported by onCoverSelected; a tap on this position opens film detail, and a
     * tap on any other position scrolls that cover to the centre.
     */
    private int currentIndex;
    /**
     * Film at currentIndex, read by createTabView and the click handlers; null until the first
     * cover is selected.
     */
    private ShowtimeFilmInfBean selectedFilm;
    private ShowtimeDatePagerAdapter dateAdapter;
    private TextView headerTv;
    private String cinemaId;
    private String movieId;
    private long showDate;
    /**
     * Pixel sizes converted from dp in initViews; coverHeight is the height requested for the
     * blurred backdrop image.
     */
    private int coverHeight;
    private int collapseHeight;
    private int toolbarHeight;
    private int headerOffset;

    private String cityId;
    private CinemaInfoBean cinemaInfo;
    private BottomMapDialog mapDialog;
    private TipsDialog tipsDialog;

    /**
     * finish compares this with initialCollectState; changes come from toggleCollect and from
     * results returned by the cinema detail screen.
     */
    private int collectState;//添加收藏结果状态 0：未收藏 1：已收藏
    private int initialCollectState; //初始状态 0：未收藏 1：已收藏
    private LoginApi collectRequest;
    private boolean waitingLogin; // 是否是登录后的收藏操作
    private int screenHeight;
    private int tabLayoutHeight;
    private SparseIntArray sparseCounts = new SparseIntArray();
    /**
     * Cover-flow position restored on reloads; it stays 0 until the post in bindShowtimes records
     * it, and 0 is treated as unset there.
     */
    int scrollPosition;
    int pendingPosition;
    /**
     * The first bind scrolls to the film named by movieId; later binds restore scrollPosition
     * instead.
     */
    private boolean firstLoad = true;
    /**
     * Created while the activity is constructed on the main thread, so posted work runs there on a
     * later loop turn.
     */
    Handler handler = new Handler();
    private int tagMaxWidth;
    private FilmApi filmApi;
    /**
     * Title slide values, computed lazily in updateTitleOffset once layout has given the views
     * real positions.
     */
    private float scrollRange;
    private float titleHeight;
    private float headerMaxHeight;

    /**
     * 无需回调
     */
    public static void start(Context context, String cinemaId, String movieId, long showDate, String cityId, int requestCode) {
        // Puts the four extras that initViews reads back, and starts the screen without asking for
        // a result.
        Intent intent = new Intent(context, CinemaShowtimeActivity.class);
        intent.putExtra(CinemaConstants.KEY_CINEMA_ID, cinemaId);
        intent.putExtra(CinemaConstants.KEY_MOVIE_ID, movieId);
        intent.putExtra(CinemaConstants.KEY_SHOW_DATE, showDate);
        intent.putExtra(CinemaConstants.KEY_CITY_ID, cityId);
        context.startActivity(intent);
    }

    /**
     * 需要回调
     */
    public static void startForResult(Context context, Fragment fragment, String cinemaId, String movieId, long showDate, String cityId, int requestCode) {
        // Same extras as start, but launched from the fragment so the fragment can react to
        // RESULT_CODE when the collect state changed here.
        Intent intent = new Intent(context, CinemaShowtimeActivity.class);
        intent.putExtra(CinemaConstants.KEY_CINEMA_ID, cinemaId);
        intent.putExtra(CinemaConstants.KEY_MOVIE_ID, movieId);
        intent.putExtra(CinemaConstants.KEY_SHOW_DATE, showDate);
        intent.putExtra(CinemaConstants.KEY_CITY_ID, cityId);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initViews() {
        // Makes the status bar translucent with light-mode icons, so the header content draws
        // behind it.
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
        // Must come before any use of the @BindView fields below; until it runs they are null.
        ButterKnife.bind(this);
        setTitleShow(false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setEnableLoadMore(false);
        //仅当可滚动布局允许时才能下拉刷新
        mRefresh.setScrollBoundaryDecider(new com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canRefresh(View content) {
                return mScrollableLayout.isCanPullToRefresh();
            }
        });
        filmApi = new FilmApi();
        collectRequest = new LoginApi();
        filmAdapter = new FilmCoverAdapter(filmList);
        mCoverFlowRv.setAdapter(filmAdapter);
        mCoverFlowRv.setCoverFlowListener(this);
        // A tap on the centred cover opens film detail; a tap on a side cover only scrolls it to
        // the centre, which then triggers onCoverSelected.
        mCoverFlowRv.addOnItemTouchListener(new GestureItemTouchListener(this, new GestureItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (currentIndex == position) {
                    JumpHelper.startFilmDetailActivity(CinemaShowtimeActivity.this, String.valueOf(filmList.get(position).getFilmId()), buildDefaultStatistic().toString());
                } else {
                    mCoverFlowRv.scrollToCenter(position);
                }
            }
        }));

        // Moves the title far off screen so it stays hidden until the first scroll callback places
        // it through updateTitleOffset.
        mTvTitle.setTranslationY(-1000);
        mScrollableLayout.setOnScrollListener((currentY, maxY) -> updateTitleOffset(currentY, maxY));

        Intent intent = getIntent();
        cinemaId = intent.getStringExtra(CinemaConstants.KEY_CINEMA_ID);
        movieId = intent.getStringExtra(CinemaConstants.KEY_MOVIE_ID);
        showDate = intent.getLongExtra(CinemaConstants.KEY_SHOW_DATE, 0);
        cityId = intent.getStringExtra(CinemaConstants.KEY_CITY_ID);

        coverHeight = MScreenUtils.dp2px(140);
        collapseHeight = MScreenUtils.dp2px(80);
        toolbarHeight = MScreenUtils.dp2px(44);
        screenHeight = MScreenUtils.getScreenHeight();

        // The loading view stays up until loadShowtimes switches to success, empty or error.
        showLoading();
        loadShowtimes();
        pageTag = "cinemaTimeList";
    }

    /**
     * Slides the title so it meets its resting place as the header scrolls away. Both heights are
     * read once, the first time they are non-zero; while layout has not happened they read 0 and
     * are retried on the next callback. Example: headerMaxHeight 300 and titleHeight 50 give
     * scrollRange 350, so at currentY 0 the title sits 350 px down, at 100 it sits 250 px down,
     * and from 350 on it is clamped to 0.
     */
    private void updateTitleOffset(int currentY, int maxY) {
        int offsetY = -currentY;
        if (titleHeight == 0) {
            //计算标题的高度和收缩的范围
            titleHeight = ((View) mTvTitle.getParent()).getBottom() - mTvTitle.getTop();
            // scrollRange is recomputed in both branches, so it is correct whichever height
            // becomes available first.
            scrollRange = headerMaxHeight + titleHeight;
        }

        if (headerMaxHeight == 0) {
            //计算影院名称的位置和收缩的范围
            headerMaxHeight = mCinemaTv.getTop();
            Log.d("CinemaShowtimeActivity", "hearderMaxHeight=" + headerMaxHeight);
            scrollRange = headerMaxHeight + titleHeight;
        }
        float translationY = Math.max(0, scrollRange + offsetY);
        mTvTitle.setTranslationY(translationY);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updating collectState here means finish also reports collect changes made on the detail
        // screen.
        if (requestCode == CinemaDetailActivity.REQUEST_CODE_DETAIL) {
            // RESULT_COLLECTED marks the cinema as collected and RESULT_UNCOLLECTED as not
            // collected. Other codes leave the star unchanged.
            if (resultCode == CinemaDetailActivity.RESULT_COLLECTED) {//收藏
                mStarIv.setImageResource(R.drawable.icon_already_collect);
                collectState = 1;
            } else if (resultCode == CinemaDetailActivity.RESULT_UNCOLLECTED) {//取消收藏
                mStarIv.setImageResource(R.drawable.icon_to_collect);
                collectState = 0;
            }
        }
    }

    @Override
    public void finish() {
        // Reports only a net change. Example: loaded as 0, collected (1) and then uncollected (0)
        // gives no result code and no event.
        if (initialCollectState != collectState) {
            setResult(RESULT_CODE);
            org.greenrobot.eventbus.EventBus.getDefault().post(new CinemaStatusEventBean());

        }
        super.finish();
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        loadShowtimes();
    }

    private void loadShowtimes() {
        // On success, any exception thrown while binding the views turns into the error view
        // instead of crashing the screen.
        filmApi.getShowtimeList(cinemaId, showDate, new NetworkManager.NetworkListener<ShowtimeFilmBean>() {
            @Override
            public void onSuccess(ShowtimeFilmBean result, String showMessage) {
                try {
                    bindShowtimes(result);
                } catch (Exception e) {
                    showError();
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMessage) {
                // Stops the pull-to-refresh indicator on failure too, so it does not keep spinning
                // after an error.
                mRefresh.finishRefresh();
                showError();
                MToastUtils.showShortToast(errorMessage);
            }
        });
    }

    private void bindShowtimes(ShowtimeFilmBean result) {
        // Runs before the null check so that every outcome, including the empty view, ends the
        // refresh indicator.
        mRefresh.finishRefresh();
        if (result == null) {
            showEmpty();
            return;
        }
        if (showtimeData != null) {
            showtimeData = null;
        }
        showtimeData = result;

        // Clears the old films so a reload does not append to the previous strip.
        if (!CollectionUtils.isEmpty(filmList)) {
            filmList.clear();
        }
        List<ShowtimeFilmInfBean> showtimeList = showtimeData.getShowtimeFilmInf();
        // Switches to the content view before binding, so the header and strip fill a visible
        // layout.
        showSuccess();

        //影院信息
        cinemaInfo = result.getCinemaInfo();
        RecommendBean recommend = result.getRecommend();
        // With no cinema info the header keeps whatever the previous bind set.
        if (cinemaInfo != null) bindCinemaInfo();

        if (recommend != null && !TextUtils.isEmpty(recommend.getTitle())) {
            mPreferenceLl.setVisibility(View.VISIBLE);
            mContentTv.setText(recommend.getTitle());
        } else {
            mPreferenceLl.setVisibility(View.GONE);
        }
        //电影列表和默认影片的索引idx
        if (!CollectionUtils.isEmpty(showtimeList)) {
            //首、尾各填充2个占位item
            for (int i = 0; i < 2; i++) {
                // Adds two border items at each end of the list. Example: films [A, B, C] become
                // [border, border, A, B, C, border, border], so the real films sit at positions 2
                // to 4.
                showtimeList.add(0, new ShowtimeFilmInfBean(true));
                showtimeList.add(new ShowtimeFilmInfBean(true));
            }
            // Defaults to 2, the first real film, when movieId is empty or matches no film.
            int idx = 2;
            //如果之前点击的影片在影院没有排片，则默认选中第一部
            for (int i = 0; i < showtimeList.size(); i++) {
                if (!showtimeList.get(i).isBorder()) {
                    // movieId is parsed as an int; text that does not parse throws here, and
                    // loadShowtimes catches it and shows the error view.
                    if (!TextUtils.isEmpty(movieId) && showtimeList.get(i).getFilmId() == Integer.valueOf(movieId)) {
                        idx = i;
                        break;
                    }
                }
            }

            mEmptyCinemaLl.setVisibility(View.GONE);
            filmAdapter.addData(showtimeList);
            // Only on first load and only when the requested film is not the first one. Example: a
            // match at idx 4 scrolls the layout manager to position 2.
            if (idx != 2 && firstLoad) {
                //默认显示选中的影片
                mCoverFlowRv.getLayoutManager().scrollToPosition(idx - 2);
                // Read on a later main-loop turn so the position reflects the scroll requested
                // just above.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //记录默认滚动位置
                        scrollPosition = mCoverFlowRv.getCurrentPosition();
                    }
                });
            }
            // On reloads it restores the saved position; an unrecorded position of 0 becomes 2,
            // the first real film.
            if (!firstLoad) {
                //保持上次滑动过的位置
                if (scrollPosition == 0) {
                    scrollPosition = 2;
                }
                mCoverFlowRv.getLayoutManager().scrollToPosition(scrollPosition);
                mCoverFlowRv.scrollToCenter(scrollPosition);
            }

            firstLoad = false;
        } else {
            //展示该影院没有排片的页面
            mEmptyCinemaLl.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    screenHeight);
            mEmptyCinemaLl.setLayoutParams(layoutParams);

        }

    }

    private void bindCinemaInfo() {
        // The notice is trimmed, so a notice made only of whitespace hides the tip bar.
        if (!TextUtils.isEmpty(cinemaInfo.getCinemaNotice().trim())) {
            mRlCinemaTips.setVisibility(View.VISIBLE);
            mTvCinemaTips.setText(cinemaInfo.getCinemaNotice().trim());
        } else {
            mRlCinemaTips.setVisibility(View.GONE);
        }

        mMapIv.setVisibility(View.VISIBLE);
        // Both values are set from the same load, so finish treats each load as the new baseline;
        // values other than 0 and 1 leave the star icon unchanged.
        collectState = cinemaInfo.getHaveBeen();
        initialCollectState = collectState;
        if (collectState == 0) {//未收藏
            mStarIv.setImageResource(R.drawable.icon_to_collect);
        } else if (collectState == 1) { // 已收藏
            mStarIv.setImageResource(R.drawable.icon_already_collect);

        }
        mCinemaTv.setText(cinemaInfo.getCinameName());
        mTvTitle.setText(cinemaInfo.getCinameName());
        mAddressTv.setText(cinemaInfo.getAddress());
        List<String> feature = cinemaInfo.getFeature();
        // Replaces the stored features with the new cinema's, so tags from a previous load do not
        // carry over.
        if (!CollectionUtils.isEmpty(featureList)) {
            featureList.clear();
        }
        featureList.addAll(feature);
        //标签宽度不能超过屏幕
        tagMaxWidth = MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(5);
        addFeatureTags(mLLCinemaTag, featureList);
    }

    @Override
    public void onCoverSelected(int idx) {
        // idx counts positions in the padded list, and it is stored before the bounds check.
        currentIndex = idx;
        // A position past the end of the film list is ignored.
        if (idx >= showtimeData.getShowtimeFilmInf().size()) {
            return;
        }
        selectedFilm = showtimeData.getShowtimeFilmInf().get(idx);

        // Blurs the selected film's cover into the backdrop at screen width by coverHeight, using
        // a placeholder shape while loading and on error.
        ImageHelper.with().view(mBlurIv).blur(10, 10)
                .placeholder(R.drawable.shape_blur_cover)
                .error(R.drawable.shape_blur_cover)
                .load(selectedFilm.getCoverUrl())
                .override(MScreenUtils.getScreenWidth(), coverHeight)
                .showload();
        mFilmNameTv.setText(selectedFilm.getFilmName());
        mFilmInfoTv.setText(selectedFilm.getFilmInfo());
        List<CinemaDateFilmSessionBean> dateInf = selectedFilm.getShowtimeFilmDateInf();

        // If the film has no dates, the previous date pager stays in place.
        if (selectedFilm == null || CollectionUtils.isEmpty(dateInf)) {
            return;
        }
        // A new adapter is built for each selected film, so the tabs and pages always belong to
        // that film.
        dateAdapter
                = new ShowtimeDatePagerAdapter(movieId, showDate, getSupportFragmentManager(), selectedFilm);
        // This activity supplies each tab view through createTabView and receives page changes
        // through onPageSelected.
        mTabs.setCustomTabView(this);
        mTabs.setOnPageChangeListener(this);
        mVp.setAdapter(dateAdapter);
        mTabs.setViewPager(mVp);
        // Colours the tabs and sets the scroll container for page 0 before the loop below moves to
        // the date that matches showDate.
        onPageSelected(0);
        // If more than one date matched showDate, the last match would be the tab left selected.
        for (int i = 0; i < dateInf.size(); i++) {
            //根据传入的放映日期选中对应的日期
            if (showDate == dateInf.get(i).getDate()) {
                mVp.setCurrentItem(i);
            }
        }
        mScrollableLayout.getHelper().setCurrentScrollableContainer((com.scrollablelayout.ScrollableHelper.ScrollableContainer) dateAdapter.getFragments().get(0));


    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View root = inflater.inflate(R.layout.layout_cinema_showtime_date_tabs, container, false);
        List<CinemaDateFilmSessionBean> data = selectedFilm.getShowtimeFilmDateInf();
        RelativeLayout rlRoot = root.findViewById(R.id.layout_cinema_showtime_root);
        TextView tvDate = root.findViewById(R.id.layout_cinema_showtime_date_tv);
        TextView tv_hui = root.findViewById(R.id.layout_cinema_showtime_date_hui_tv);
        CinemaDateFilmSessionBean bean = data.get(position);
        //当前可见3.5个Tab
        if (data.size() >= 4) {
            float screenWidth = MScreenUtils.getScreenWidth();
            float tabWidth = screenWidth / 3.5f;
            RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlRoot.setLayoutParams(tabLayoutParams);
        }
        tvDate.setText(CinemaUtils.formatShowDate(String.valueOf(bean.getDate())));
        // Shows the discount marker only for dates whose preferential flag is set.
        tv_hui.setVisibility(bean.isPreferentialFlag() ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against positions past the page count, for example when onOtherDaysRequested asks
        // for page 1 and there is only one date.
        if (position >= dateAdapter.getCount()) {
            return;
        }
        // ScrollableLayout forwards scrolling to this page's fragment, so each fragment from the
        // adapter must implement ScrollableContainer or this cast throws.
        mScrollableLayout.getHelper().setCurrentScrollableContainer((com.scrollablelayout.ScrollableHelper.ScrollableContainer) dateAdapter.getFragments().get(position));

        // Dark text for the selected tab and grey for all the others.
        for (int i = 0; i < dateAdapter.getCount(); i++) {
            // 获取textview控件
            TextView textview = mTabs.getTabAt(i).findViewById(R.id.layout_cinema_showtime_date_tv);
            if (i == position) {
                textview.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                textview.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Routes clicks on the listed view ids to this one handler, which dispatches on the clicked
     * view's id.
     */
    @OnClick({2131296342, 2131296359, 2131296357, 2131296355, 2131296352, 2131296350, 2131296349, 2131297546})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_cinema_showtime_cinema_back_iv:
                finish();
                break;
            case R.id.act_cinema_showtime_film_info_tv:
            case R.id.act_cinema_showtime_film_name_tv:
                // Nothing to open before a cover has been selected.
                if (selectedFilm == null) {
                    return;
                }
                JumpHelper.startFilmDetailActivity(this, String.valueOf(selectedFilm.getFilmId()), buildDefaultStatistic().toString());
                break;
            case R.id.act_cinema_showtime_lic_iv:
                JumpHelper.startBusinessLicense(this, cinemaInfo.getLicenseUrl());
                break;
            case R.id.act_cinema_showtime_map_iv:
                // Uses the cinema info stored in the last showtime bundle and ignores the click
                // when it has none.
                CinemaInfoBean cinemaData = showtimeData.getCinemaInfo();
                if (cinemaData == null) {
                    return;
                }
                //查看地图
                JumpHelper.startMapViewActivity(CinemaShowtimeActivity.this, cinemaData, buildDefaultStatistic().toString());
                break;
            case R.id.act_cinema_showtime_star_iv:
                // Needs both a cinema id and loaded info. A logged-in user at state 0 sends action
                // 1 (add) and at state 1 sends action 2 (remove). Otherwise the user goes to
                // login, and waitingLogin lets onLogin finish the add.
                if (cinemaId != null && cinemaInfo != null) {
                    if (UserSession.isLoggedIn()) {
                        //未收藏，添加收藏
                        if (collectState == 0) {
                            toggleCollect(1);
                            //已收藏，取消收藏
                        } else if (collectState == 1) {
                            toggleCollect(2);
                        }
                    } else {
                        //登录
                        JumpHelper.startLoginActivity(CinemaShowtimeActivity.this, buildDefaultStatistic().toString());
                        waitingLogin = true;
                    }
                }
                break;
            case R.id.rl_cinema_detail:
                CinemaDetailActivity.start(this, cinemaId, cityId, buildDefaultStatistic().toString());
                break;
        }
    }

    private void toggleCollect(final int action) {
        // cinemaId is parsed as an int. The star and collectState change only when the response
        // reports success, so a rejected or failed request leaves the state as it was.
        collectRequest.collectCinema(Integer.valueOf(cinemaId), action, cityId,
                new NetworkManager.NetworkListener<CinemaCollectBean>() {
                    @Override
                    public void onSuccess(CinemaCollectBean result, String showMessage) {
                        // Shows the server's message first, then the local success text if the
                        // change was applied.
                        MToastUtils.showShortToast(showMessage);
                        if (result != null) {
                            if (result.result) {
                                if (action == 1) {
                                    mStarIv.setImageResource(R.drawable.icon_already_collect);
                                    collectState = 1;
                                    MToastUtils.showShortToast(getString(R.string.collect_success));
                                } else if (action == 2) {
                                    mStarIv.setImageResource(R.drawable.icon_to_collect);
                                    collectState = 0;
                                    MToastUtils.showShortToast(getString(R.string.collect_cancel_success));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String errorMessage) {
                        // Shows the server's error, then a local message for the action that
                        // failed.
                        MToastUtils.showShortToast(errorMessage);
                        if (action == 1) {
                            MToastUtils.showShortToast(getString(R.string.collect_fail));
                        } else if (action == 2) {
                            MToastUtils.showShortToast(getString(R.string.collect_cancel_fail));
                        }
                    }


                });
    }

    private void addFeatureTags(LinearLayout layout, List<String> featureList) {
        // Removes the old tags first, so rebinding does not duplicate them.
        layout.removeAllViews();
        if (CollectionUtils.isEmpty(featureList)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            int size = featureList.size();
            for (int i = 0; i < size; i++) {
                String feature = featureList.get(i);
                if (!TextUtils.isEmpty(feature)) {
                    // Inflates against the app's current activity, then keeps only the inner
                    // TextView.
                    TextView tag = (TextView) LayoutInflater.from(App.getInstance().getCurrentActivity()).inflate(R.layout.layout_cinema_list_feature_item, null)
                            .findViewById(R.id.layout_cinema_list_feature_item_tv);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, MScreenUtils.dp2px(14));
                    layoutParams.setMargins(0, 0, MScreenUtils.dp2px(5), 0);
                    tag.setLayoutParams(layoutParams);
                    tag.setText(feature);
                    //测量宽度，超出则移除该标签
                    layout.addView(tag);
                    // measure(0, 0) is an unspecified measure in both directions, so the row
                    // reports its full natural width. A tag that pushes it past tagMaxWidth is
                    // removed, but later, shorter tags can still fit. Example: with a 1066 px
                    // limit and 810 px used, a 300 px tag (1110) is dropped and a 200 px tag
                    // (1010) is kept.
                    layout.measure(0, 0);
                    int width = layout.getMeasuredWidth();
                    if (width > tagMaxWidth) {
                        layout.removeView(tag);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        // Acts only for a login started from the star while the cinema is still uncollected;
        // waitingLogin is cleared only in that case.
        if (waitingLogin && collectState == 0) {
            toggleCollect(1);
            waitingLogin = false;
        }
    }

    /**
     * 切换到第二个日期tab
     */
    @Override
    public void onOtherDaysRequested() {
        // Calls onPageSelected directly as well, so the tab colours and scroll container follow;
        // the guard there ignores page 1 when the pager has only one date.
        mVp.setCurrentItem(1);
        onPageSelected(1);
    }

    private void onAppBarBehavior(AppBarLayout.Behavior.DragCallback chain) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cinema_showtime;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the data and re-scrolls the strip right away; bindShowtimes restores
        // scrollPosition again once the new data arrives.
        loadShowtimes();
        mCoverFlowRv.getLayoutManager().scrollToPosition(scrollPosition);
        mCoverFlowRv.scrollToCenter(scrollPosition);
    }

    @Override
    public void setHasOtherDays(boolean hasOtherDays) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag when the screen is destroyed, so it reads true again after this
        // instance is gone.
        sShouldRefresh = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page end here pairs with the page start in onResume, under the same page
        // name as pageTag.
        TCAgent.onPageEnd(this, "cinemaTimeList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "cinemaTimeList");
    }
}
