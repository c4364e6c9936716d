/*
 * Builds and drives the home tab: a single RecyclerView whose rows come from one shared Items
 * list, rendered by a MultiTypeAdapter with one binder per row type (banner, hot shows, incoming
 * movies and three article layouts). The presenter fills the list in stages through the view
 * callbacks: showBanner clears it and puts a banner row at index 0, showHomeTop appends the movie
 * blocks, and showArticles appends one page of articles at a time. Paging uses pageIndex,
 * listVersion and hasMore, and refreshes reset pageIndex to 1. When a banner is shown, a scroll
 * listener fades the title bar in and switches text, icons and status bar between light and dark.
 * City-change events are either applied at once or held until onResume. Binder callbacks record a
 * statistics event before navigating.
 */
package com.cynetor.ticket.home;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.cynetor.ticket.App;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.Analytics;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.base.BaseMvpFragment;
import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.utils.FileUtils;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.MultiTypeLoadMoreHelper;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.home.adapter.binder.ArticleBinder;
import com.cynetor.ticket.home.adapter.binder.BannerBinder;
import com.cynetor.ticket.home.adapter.binder.HomeMoveIncomingBinder;
import com.cynetor.ticket.home.adapter.binder.HotShowBinder;
import com.cynetor.ticket.home.adapter.binder.SinglePicLargeBinder;
import com.cynetor.ticket.home.adapter.binder.SinglePicSmallBinder;
import com.cynetor.ticket.home.adapter.binder.ThreePicBinder;
import com.cynetor.ticket.home.bean.ArticleBean;
import com.cynetor.ticket.home.bean.ArticleListBean;
import com.cynetor.ticket.home.bean.BannerList;
import com.cynetor.ticket.home.bean.HomeMovieInfoBean;
import com.cynetor.ticket.home.bean.HotShowItemBean;
import com.cynetor.ticket.home.bean.HotShowListBean;
import com.cynetor.ticket.home.bean.IncomingItemBean;
import com.cynetor.ticket.home.bean.IncomingListBean;
import com.cynetor.ticket.home.search.HomeSearchActivity;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.event.entity.CityChangedEvent;
import com.cynetor.ticket.manager.event.entity.MainCityChangedEvent;
import com.cynetor.ticket.manager.event.entity.RefreshHomeEvent;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for HomePresenter and as the listener for every row binder, the load-more
 * helper and the pull-to-refresh layout, so all list events come back to this one object.
 */
public class HomeFragment extends BaseMvpFragment implements MultiTypeLoadMoreHelper.LoadMoreCallback,
        HomeView, HomeMoveIncomingBinder.IncomingActionListener, BannerBinder.OnBannerActionListener, ArticleBinder.OnArticleActionListener,
        HotShowBinder.OnHotShowActionListener, OnRefreshLoadMoreListener {

    @BindView(R.id.rl_title)
    View mTitleView;
    @BindView(R.id.rl_top_home)
    View mTopView;
    @BindView(R.id.act_tab_home_location)
    TextView mLocationText;
    @BindView(R.id.act_tab_home_date)
    TextView mActTabHomeDate;
    @BindView(R.id.act_tab_home_month)
    TextView mActTabHomeMonth;
    @BindView(R.id.iv_home_search_icon)
    ImageView mIvSearchIcon;
    @BindView(R.id.fragment_home_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_home_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Heights of list rows keyed by adapter position.
     */
    SparseIntArray itemHeights = new SparseIntArray();
    RotateAnimation rotateAnimation;
    private Unbinder unbinder;
    /**
     * Makes onResume set the translucent status bar only on the first resume.
     */
    private boolean firstResume = true;

    /**
     * The adapter's backing list: an optional banner row first, then the movie blocks, then the
     * articles in the order they were loaded. Each show method changes this same instance, so the
     * adapter must be notified after every change.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * One-based page number for the next article request. It goes up after each page that succeeds
     * and is set back to 1 by every refresh or city change.
     */
    private int pageIndex = 1;
    private boolean hasMore = true;//资讯列表是否还有更多
    private String listVersion;//资讯列表分页标志
    /**
     * Holds only the most recent batch of articles (a page, or the cached list), not the whole
     * feed. That batch is the one appended to items and written to the cache.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * The "new content" text and icon inside an article row, received in onArticleBound. They are
     * reset when an article load ends; they stay null until a row is bound.
     */
    private TextView newContentText;
    private ImageView newContentIcon;
    private boolean anchorMeasured;
    /**
     * A view inside an article row, set by onArticleBound. The title scroll listener compares its
     * screen position with the floating header.
     */
    private View anchorView;
    private int anchorTop = 0;//锚点view的位置
    private String lastKey;
    /**
     * Kept so that a later showBanner can remove the old listener before adding a new one. Without
     * this, each refresh would stack another listener.
     */
    private RecyclerView.OnScrollListener titleScrollListener;


    @BindView(R.id.layout_home_article_wonderful_recommend)
    LinearLayout layoutWonderfulRecommend;
    @BindView(R.id.layout_home_article_obtain_new_content)
    LinearLayout layoutObtainNewContent;
    @BindView(R.id.tv_home_article_wonderful_recommend)
    TextView tvNewsListTitle;
    @BindView(R.id.iv_home_article_obtain_new_content)
    ImageView ivObtainNewContent;
    @BindView(R.id.tv_home_article_obtain_new_content)
    TextView tvObtainNewContent;

    /**
     * Last alpha passed to applyTitleAlpha. It starts at 0, so an early call with alpha 0 is
     * skipped.
     */
    private float titleAlpha;//渐变色title

    private boolean cityChangePending;//切换城市是否待处理
    /**
     * Only the latest CityChangedEvent is kept; an earlier one that was never applied is
     * overwritten.
     */
    private CityChangedEvent pendingCityEvent; //供resume时处理的事件

    /**
     * Delegates to createPresenter, which returns a HomePresenter. The casts of mPresenter to
     * HomePresenter further down depend on this.
     */
    @Override
    @NonNull
    protected MvpBasePresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Creates the fragment with the application context and no arguments bundle.
     */
    public static Fragment newInstance() {
        return Fragment.instantiate(App.get(), HomeFragment.class.getName(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sets the page tag that every StatisticDataBuild.assemble call below reads.
     */
    public void setPageName() {
        this.pageTag = "homePage";
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    /**
     * Returns the list to its first row. The null check makes the call harmless before the views
     * are bound.
     */
    public void scrollToTop() {
        if (mRecyclerView != null)
            mRecyclerView.scrollToPosition(0);
    }

    /**
     * Uses the adapter created in initView, so initView must run first. Each bean class is mapped
     * to its binder, and the adapter is attached only after every type is registered.
     */
    @Override
    protected void initListener() {
        adapter.register(BannerList.class, new BannerBinder(this));
        adapter.register(HotShowListBean.class, new HotShowBinder(this));
        adapter.register(IncomingListBean.class, new HomeMoveIncomingBinder(this));

        // Article rows have three possible layouts, and the linker picks one from styleType.
        adapter.register(ArticleBean.class)
                .to(new SinglePicSmallBinder(this, this),
                        new SinglePicLargeBinder(this, this),
                        new ThreePicBinder(this, this))
                .withLinker(new Linker<ArticleBean>() {
                    @Override
                    public int index(int position, @NonNull ArticleBean articleBean) {
                        // styleType is one-based: 1 gives index 0 (small single picture), 2 gives
                        // 1 (large single picture), 3 gives 2 (three pictures). A styleType of 0
                        // or less falls back to index 0.
                        return articleBean.styleType > 0 ? articleBean.styleType - 1 : 0;
                    }
                });
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Binds the views, sizes the title area to sit under the status bar and sets up refresh and
     * load-more. It also creates the adapter that initListener later fills.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        ViewUtils.applyInsets(mTopView, false);
        //view的高度要加上statusBar的高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams(); //取控件当前的布局参数
        // Example: a 24 px status bar at density 3 gives 24 + 132 = 156 px. The same LayoutParams
        // object goes to both the title view and the top view, so they always have the same
        // height.
        layoutParams.height = MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(44);
        mTitleView.setLayoutParams(layoutParams);
        mTopView.setLayoutParams(layoutParams);
        //设置列表刷新控件
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        adapter = new MultiTypeAdapter();

        // Starts with the base title bar hidden, because this fragment draws its own title area.
        setTitleShow(false);
    }

    /**
     * 渐变色title
     */
    public void applyTitleAlpha(float alpha) {

        // Exact float comparison skips the repaint when the scroll listener sends the same value
        // again, for example a run of 1s while scrolled past the banner.
        if (alpha == titleAlpha) {
            return;
        }
        titleAlpha = alpha;

        // At full opacity the title has a light background, so text and icons turn dark and the
        // status bar switches to light mode (dark icons).
        if (alpha == 1) {
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows, 0);

            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_black));
            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.color_333333));

            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_fragment_cinema_search));

            StatusBarHelper.setStatusBarLightMode(getActivity());
        } else if (alpha == 0) {
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.white));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows_white, 0);

            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.white));
            mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_white));
            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.white));

            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_white));

            StatusBarHelper.setStatusBarDarkMode(getActivity());
        } else {
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.white));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows_white, 0);

            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.white));
            mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_white));
            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.white));

            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_white));

            StatusBarHelper.setStatusBarDarkMode(getActivity());
        }

        // The colour choice above is made in three fixed steps, while this alpha gives the smooth
        // fade.
        mTitleView.setAlpha(alpha);
    }

    @Override
    protected void initDatas() {
        // Shows the loading state, then asks the presenter for the whole home page. The results
        // arrive later through showBanner, showHomeTop and showArticles, or the error callbacks.
        showLoading();
        //加载其他数据
        ((HomePresenter) mPresenter).loadHomeData();
    }

    @Override
    protected void onNetReload(View v) {
        // A network retry runs the same full load as the first start.
        initDatas();
    }

    @NonNull
    protected HomePresenter createPresenter() {

        return new HomePresenter();
    }

    private int getScrollDistance() {
        int firstVisiblePosition = 0;
        int top = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();//获取第一个可见的view的位置
            View c = mRecyclerView.getLayoutManager().getChildAt(0); //获取可视的第一个view
            if (c != null) {
                top = -c.getTop();
                itemHeights.put(firstVisiblePosition, c.getHeight());//存起来待用
                for (int i = 0; i < firstVisiblePosition; i++) {
                    top += itemHeights.get(i);
                }
                return top;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, using the same "homePage" name so the two
        // calls pair up.
        TCAgent.onPageEnd(getContext(), "homePage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        TCAgent.onPageStart(getContext(), "homePage");
        // Keeps the status bar mode matching the title's current colour: white location text means
        // the title sits over the banner, so the status bar icons are made light.
        if (mLocationText.getVisibility() == View.VISIBLE && mLocationText.getCurrentTextColor() == ResourceUtil.getColor(R.color.white)) {
            StatusBarHelper.setStatusBarDarkMode(getActivity());
        } else {
            StatusBarHelper.setStatusBarLightMode(getActivity());
        }

        if (firstResume) {//此处设置透明色
            firstResume = false;
            StatusBarHelper.translucent(getActivity(), 0);
        }

        // A city change that arrived while the fragment was away is applied now, then the flag is
        // cleared so it runs only once.
        if (cityChangePending) {//有待处理的城市更新操作，执行它
            applyCityChange(pendingCityEvent);
            cityChangePending = false;
        }
    }

    /**
     * Appends the movie blocks after the banner row that showBanner placed. The hot-show block is
     * added only when it has data, but an incoming block is always added (empty when there is
     * none), so that row is always present.
     */
    @Override
    public void showHomeTop(HomeMovieInfoBean homeMovieInfo) {
        if (homeMovieInfo != null) {
            if (homeMovieInfo.hasHotData()) {//热门电影
                items.add(homeMovieInfo.hotMovieInfo);
            }
            if (homeMovieInfo.hasIncomingData()) {//即将上映
                items.add(homeMovieInfo.incomingMovieInfo);
            } else {
                items.add(new IncomingListBean());
            }
        } else {
            items.add(new IncomingListBean());
        }
        articles.clear();
        articles.addAll(articles);
        items.addAll(articles);

        // The whole data set is announced as changed because rows were appended in several places,
        // then the list jumps back to its first row.
        adapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Used when there is no banner: the title sits on a plain background, so it gets dark text and
     * icons, the city name and a light status bar. Unlike the banner branch, the title view's
     * alpha is left as it is.
     */
    private void applyCityTitle() {
        mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_black));

        mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_fragment_cinema_search));

        mTitleView.setVisibility(View.VISIBLE);
        mLocationText.setVisibility(View.VISIBLE);

        mLocationText.setText(LocationHelper.getCityNameOrDefault());
        mLocationText.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows, 0);

        StatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 68dp top margin pushes the list below the opaque title. The banner branch of
        // showBanner uses a margin of 0 so the banner runs under the transparent title.
        relParams.setMargins(0, MScreenUtils.dp2px(68), 0, 0);
        mRefreshLayout.setLayoutParams(relParams);

        //没banner时放入空的banner数据
        BannerList bannerList = new BannerList();
        // An empty BannerList stands in for the banner row so that later rows keep their
        // positions.
        items.add(0, bannerList);

        applyCityTitle();
    }

    /**
     * Starts a fresh build of the list: items is cleared here, and the movie blocks and articles
     * are appended by later callbacks.
     */
    @Override
    public void showBanner(CommendAdBanner home) {
        //清空之前的数据
        items.clear();

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        //是否有banner
        BannerList bannerList = new BannerList();
        // With a banner, the title begins fully transparent over it and fades in through the
        // scroll listener set up below.
        if (home.hasBannerData()) {

            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relParams.setMargins(0, 0, 0, 0);
            mRefreshLayout.setLayoutParams(relParams);

            bannerList.list = home.getAdvertisementList();
            items.add(0, bannerList);

            mLocationText.setText(LocationHelper.getCityNameOrDefault());
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.white));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows_white, 0);
            // Set directly instead of through applyTitleAlpha, so titleAlpha is not updated here.
            mTitleView.setAlpha(0);

            mTitleView.setVisibility(View.VISIBLE);
            mLocationText.setVisibility(View.VISIBLE);
            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.white));

            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_white));

            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.white));
            setTitleShow(false);
            StatusBarHelper.setStatusBarDarkMode(getActivity());

            // Removes the listener left by an earlier showBanner before adding a new one.
            if (titleScrollListener != null) {
                mRecyclerView.removeOnScrollListener(titleScrollListener);
            }
            titleScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Shows the floating "recommend" header once the anchor row has scrolled up to
                    // or past the header's screen position, and hides it again when the anchor
                    // moves back below.
                    if (anchorView != null && layoutWonderfulRecommend != null) {
                        int[] anchorLocation = new int[2];
                        anchorView.getLocationOnScreen(anchorLocation);
                        int[] sentieTitleLocation = new int[2];
                        layoutWonderfulRecommend.getLocationOnScreen(sentieTitleLocation);

                        scrollOffset = scrollOffset + dy;
                        //只获取一次锚点view的位置
                        if (!anchorMeasured) {
                            anchorTop = anchorLocation[1];
                        }
                        anchorMeasured = true;
                        if (anchorLocation[1] <= sentieTitleLocation[1]) { //原悬浮位置暂时为空，显示悬浮title
                            layoutWonderfulRecommend.setVisibility(View.VISIBLE);
                        } else {
                            layoutWonderfulRecommend.setVisibility(View.GONE);
                        }
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    assert layoutManager != null;
                    //获取顶部的positio第1个
                    int currPosition = layoutManager.findFirstVisibleItemPosition();

                    View topView;
                    // Once any row after the first is at the top, the banner is out of view and
                    // the title becomes fully opaque.
                    if (currPosition > 0) {
                        applyTitleAlpha(1);
                    } else {
                        //顶部的view
                        topView = layoutManager.findViewByPosition(currPosition);
                        assert topView != null;
                        //top变量的取值范围就是0~负的view的高度
                        int top = topView.getTop();
                        int maxHeight = mTitleView.getHeight();
                        //view的高度
                        int topViewHeight = topView.getHeight();
                        //根据透明层的位置计算渐变色的大小
                        float alpha = -top / (float) (topViewHeight - maxHeight);
                        float titleAlpha = Math.min(1.0f, alpha);
                        applyTitleAlpha(titleAlpha);
                    }
                }
            };
            mRecyclerView.addOnScrollListener(titleScrollListener);
        } else {//实际上没有banner
            // When the response has no banner, an empty BannerList still takes index 0, and the
            // layout and title are set up the same way as in finishRefresh.
            items.add(0, bannerList);

            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relParams.setMargins(0, MScreenUtils.dp2px(68), 0, 0);
            mRefreshLayout.setLayoutParams(relParams);

            applyCityTitle();
        }
    }

    /**
     * Appends one page of articles. A null listBean counts as no data: the list is left as it is
     * and only the spinners and the "new content" views are reset.
     */
    @Override
    public void showArticles(ArticleListBean listBean, List<ArticleBean> articles) {
        mRefreshLayout.finishRefresh();
        boolean hasData = listBean != null;
        mRefreshLayout.finishLoadMore();
        if (hasData) {
            //使用缓存中的文章列表标题
            String title = SharePreferenceHelper.get().getStringValue(
                    "ARTICLE_TITLE", getResources().getString(R.string.wonderful_recommend));
            tvNewsListTitle.setText(title);

            // listVersion and hasMore are kept for the next loadArticles request and for the
            // hasMore checks in onLoadMore and loadMoreArticles.
            listVersion = listBean.listVersion;
            hasMore = listBean.hasMore;

            if (CollectionUtils.isNotEmpty(articles)) {
                // The insert starts at the old end of the list. Example: 3 rows already present
                // and 10 new articles means rows 3 to 12 are announced.
                int itemStartPos = items.size();
                this.articles.clear();
                this.articles.addAll(articles);
                items.addAll(this.articles);
                adapter.notifyItemRangeInserted(itemStartPos, this.articles.size());
            }
            //缓存文章列表
            if (pageIndex == 1) {
                FileUtils.writeParcelableList(App.getInstance(),
                        "article", this.articles);
                //缓存文章列表标题
                SharePreferenceHelper.get().putString(
                        "ARTICLE_TITLE", listBean.articleTitleInfo);
            }
            // Moves on for every non-null response, even one with no articles.
            pageIndex++;
            if (!listBean.hasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // Stops any spin on the "new content" icons and restores their label, whatever the result.
        if (ivObtainNewContent != null) {
            ivObtainNewContent.clearAnimation();
        }
        tvObtainNewContent.setText(getResources().getString(R.string.obtain_new_content));
        if (newContentIcon != null) {
            newContentIcon.clearAnimation();
        }
        if (newContentText != null) {
            newContentText.setText(getResources().getString(R.string.obtain_new_content));
        }

    }

    @Override
    public void onLeftClick(View view) {
        JumpHelper.startCityChangeActivityForResult(mActivity, 0);
    }

    @Override
    public void onBannerClick(BannerAdInfo bannerAdInfo, int pos) {
        Logger.log(getClass().getSimpleName(), bannerAdInfo.getApplinkData());
        SchemeHandler.handleUriString(mActivity, bannerAdInfo.getApplinkData());
        Analytics.trackEvent(mActivity, "首页_banner点击_Android", "applinkData", bannerAdInfo.getApplinkData());
        trackBanner(bannerAdInfo, pos, "click");
    }


    @Override
    public void onBannerShow(BannerAdInfo item, int pos) {
        trackBanner(item, pos, "show");
    }

    private void trackBanner(BannerAdInfo item, int pos, String action) {
        HashMap<String, String> map = new HashMap<>();
        if (item != null) {
            map.put("appLink", item.getApplinkData());
            map.put("title", StringUtil.getString(item.getTitle()));
        }

        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, this.pageTag, "topBanner", String.valueOf(pos + 1), action,
                null, null, null, map);
        StatisticsTracker.getInstance().track(statisticPageBean);
    }


    @Override
    public void onItemClicked(HotShowItemBean item, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("movieID", String.valueOf(item.movieId));
        map.put("ticketIconState", 2 == item.ticketType ? "preBuy" : "buy");

        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, this.pageTag, "onShowList", null, "ticketIcon", String.valueOf(position + 1), null, null, map);
        StatisticsTracker.getInstance().track(statisticPageBean);
        JumpHelper.startMovieShowtimeActivity(this.mActivity, String.valueOf(item.movieId), item.movieName, "", 0, statisticPageBean.toString());
    }

    @Override
    public void onFilmCountClicked(int currentMode) {
        String target = currentMode == 0 ? "more" : "moviePosterMore";
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, this.pageTag, "onShowList", null, target, null, null, null, null);
        StatisticsTracker.getInstance().track(statisticPageBean);
        JumpHelper.startMainActivity(mActivity, MainActivity.TAB_TYPE_FILM);
    }

    @Override
    public void onTitleClicked(String movieId, int position) {
        StatisticPageBean statisticPageBean = trackMoviePoster(movieId, "onShowList", position);
        JumpHelper.startFilmDetailActivity(mActivity, movieId, statisticPageBean.toString());
    }

    @Override
    public void onMoreClicked(int currentMode) {
        String target = currentMode == 0 ? "more" : "moviePosterMore";
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, this.pageTag, "willShowList", null, target, null, null, null, null);
        StatisticsTracker.getInstance().track(statisticPageBean);
        JumpHelper.startMainActivity(mActivity, MainActivity.TAB_TYPE_FILM_WILL_SHOW);
    }

    @Override
    public void onItemClicked(IncomingItemBean item, int position) {
        StatisticPageBean statisticPageBean = trackMoviePoster(String.valueOf(item.movieId), "willShowList", position);
        JumpHelper.startFilmDetailActivity(this.mActivity, String.valueOf(item.movieId), statisticPageBean.toString());
    }

    private StatisticPageBean trackMoviePoster(String movieId, String pageName, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("movieID", movieId);

        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, this.pageTag, pageName, null, "moviePoster", String.valueOf(position + 1), null, null, map);
        StatisticsTracker.getInstance().track(statisticPageBean);
        return statisticPageBean;
    }

    /**
     * Ends loading with no more data and sets hasMore to false, so load-more requests stop until a
     * refresh. On the first page it falls back to the cached article list.
     */
    @Override
    public void showArticleError() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        hasMore = false;
        if (pageIndex == 1) {// 显示本地缓存
            List<ArticleBean> list = FileUtils.readParcelableList(App.getInstance(), "article", ArticleBean.class);
            if (CollectionUtils.isNotEmpty(list)) {
                this.articles.clear();
                this.articles.addAll(list);
                int itemStartPos = items.size();
                items.addAll(this.articles);
                adapter.notifyItemRangeInserted(itemStartPos, this.articles.size());
                // Moves past page 1 only when the cache supplied rows.
                pageIndex++;
            } else {
                this.articles.clear();
                items.addAll(this.articles);
                adapter.notifyItemRangeInserted(items.size(), this.articles.size());
            }
        }

        // Resets the "new content" icons and labels in the same way as showArticles.
        if (ivObtainNewContent != null) {
            ivObtainNewContent.clearAnimation();
        }
        tvObtainNewContent.setText(getResources().getString(R.string.obtain_new_content));
        if (newContentIcon != null) {
            newContentIcon.clearAnimation();
        }
        if (newContentText != null) {
            newContentText.setText(getResources().getString(R.string.obtain_new_content));
        }

    }


    @Override
    public void onArticleClick(@NonNull ArticleBean article, int position) {
        StatisticPageBean statisticPageBean = trackArticle("click", article, position);
        //增加观看数
        if (article.getSeenCount() <= 9999) {
            article.setSeenCount(article.getSeenCount() + 1);
            if (article.getSeenCount() > 9999) {
                article.setSeenCountShow("1万+浏览");
            }
        } else {
            article.setSeenCount(article.getSeenCount() + 1);
            article.setSeenCountShow("1万+浏览");
        }
        adapter.notifyItemChanged(position + 2);
        // Each article id is recorded in openedArticleIds at most once.
        if (!DeviceInfoHelper.openedArticleIds.contains(article.articleId)) {
            DeviceInfoHelper.openedArticleIds.add(article.articleId);
        }

        // The tracking bean is passed as a string so the detail screen receives the click's
        // context.
        JumpHelper.startArticleDetailActivity(this.mActivity, article.articleId, statisticPageBean.toString());
    }

    @Override
    public void onArticleClose(@NonNull ArticleBean articleBean, int position) {

    }


    @Override
    public void onArticleMoreClick(@NonNull ArticleBean articleBean, int pos) {

    }


    /**
     * Builds the "recommend/feeds" statistic for an article. rcmdLevel is 0 for articles shown on
     * top and 1 for the rest. The position is passed as given, while banner and poster events send
     * position + 1.
     */
    private StatisticPageBean trackArticle(String event, @NonNull ArticleBean article, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("articleID", article.articleId);
        map.put("rcmdType", String.valueOf(article.styleType));
        map.put("rcmdLevel", String.valueOf(article.isShowTop() ? 0 : 1));
        map.put("rcmdTag", article.appRecommendTag);
        map.put("articleSource", article.channelName);

        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, this.pageTag, "recommend", null, "feeds", null, event, String.valueOf(position), map);
        StatisticsTracker.getInstance().track(statisticPageBean);
        return statisticPageBean;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, OnVisibilityCallback.Tag param) {
        if (isVisibleToUser) {
            trackArticle("show", (ArticleBean) param.data, param.position);
        } else {
            trackArticle("disappear", (ArticleBean) param.data, param.position);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            ((HomePresenter) mPresenter).loadArticles(
                    1, listVersion, pageIndex, 0L);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        ((HomePresenter) mPresenter).loadHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedCityEvent(final CityChangedEvent event) {
        //无论当前fragment是否为resume状态，都记录切换城市操作，等待页面resume时处理
        cityChangePending = true;
        pageIndex = 1;
        this.pendingCityEvent = event;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainChangedCityEvent(final MainCityChangedEvent event) {
        getTitleBar().setLeftTitle(event.newCityName);
        mLocationText.setText(event.newCityName);
        pageIndex = 1;
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(final RefreshHomeEvent event) {
        showLoading();
        pageIndex = 1;
        //加载其他数据
        ((HomePresenter) mPresenter).loadHomeData();
    }


    @Override
    public void loadMoreArticles() {
        if (hasMore) {
            ((HomePresenter) mPresenter).loadArticles(
                    1, listVersion, pageIndex, 0L);
        }
    }

    @Override
    public void onArticleBound(View anchorView, TextView tvContent, ImageView ivImage) {
        //选定了锚点view
        this.anchorView = anchorView;
        this.newContentText = tvContent;
        this.newContentIcon = ivImage;
        this.anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 执行修改城市操作
     *
     * @param event 包含城市信息的事件
     */
    private void applyCityChange(CityChangedEvent event) {
        getTitleBar().setLeftTitle(event.newCityName);
        mLocationText.setText(event.newCityName);
        mRecyclerView.scrollToPosition(0);
        pageIndex = 1;
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.act_tab_home_location, R.id.iv_home_search_icon, 2131297195})
    public void onClick(View view) {
        switch (view.getId()) {
            // Records a topNav statistic before opening the city picker.
            case R.id.act_tab_home_location://跳转城市搜索页面
                StatisticPageBean city = buildStatistic("topNav", null, "selectCity", null, null, null, null);
                StatisticsTracker.getInstance().track(city);
                JumpHelper.startCityChangeActivityForResult(mActivity, 0);
                break;
            // The statistic bean is passed as a string to the search screen.
            case R.id.iv_home_search_icon:
                StatisticPageBean search = buildStatistic("topNav", null, "search", null, null, null, null);
                StatisticsTracker.getInstance().track(search);
                HomeSearchActivity.start(getActivity(), search.toString());
                break;
            default:
                break;
        }
    }

    private RotateAnimation getSpinAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnimation.setInterpolator(lir);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }
        return rotateAnimation;
    }


}
