/*
 * Shows one category of trailer videos for a movie as a vertical, paged list in which a single
 * shared player follows the current row. initView reads the arguments from newInstance and builds
 * the dividers, the adapter and a ListPlayHandler over the same items list that the adapter shows.
 * The first lazy load fetches page 1 through PrevueCache, and each result is appended to that
 * list. When page 1 arrives and the page is visible, the handler is asked to start playing. The
 * handler calls back through PlayCallback to attach ListVideoPlayer to a row and play it, and both
 * load-more and onLastItem advance the page.
 */
package com.cynetor.ticket.video.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.player.bean.MTimeVideoData;
import com.cynetor.ticket.R;
import com.cynetor.ticket.video.adapter.binder.ListVideoItemBinder;
import com.cynetor.ticket.video.bean.PrevueVideoBean;
import com.cynetor.ticket.video.bean.PrevueVideoTypeBean;
import com.cynetor.ticket.video.event.PlayerMessage;
import com.cynetor.ticket.video.playback.ListPlayHandler;
import com.cynetor.ticket.video.playback.ListVideoPlayer;
import com.cynetor.ticket.video.playback.VideoUrlCache;
import com.cynetor.ticket.video.prevue.PrevueCache;
import com.cynetor.ticket.video.view.decoration.FlexibleDividerDecoration;
import com.cynetor.ticket.video.view.decoration.ListDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频分类列表
 */
public class VideoListFragment extends MBaseFragment implements ListVideoItemBinder.OnVideoCoverClickListener, ListPlayHandler.PlayCallback, OnLoadMoreListener {


    /**
     * Bundle keys shared by newInstance and initView; both must use the same strings or the values
     * read back as defaults.
     */
    private static final String KEY_MOVIE_ID = "movie_id";
    private static final String KEY_TYPE_ITEM = "type_item";

    @BindView(R.id.fragment_video_list_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.fragment_video_list_smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private ListPlayHandler playManager;
    /**
     * Number of the last requested page, starting at 1; loadNextPage raises it before loading and
     * onError steps it back when a load-more fails.
     */
    private int page = 1;
    private long movieId;
    private PrevueVideoTypeBean.TypeItem typeItem;

    /**
     * The same Items object is given to the adapter and to playManager, and rows are only ever
     * appended to it, in onLoaded.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    /**
     * Set by the host through setPageVisible; it gates auto-play on the first load, the portrait
     * refresh and EventBus play messages.
     */
    private boolean isPageVisible;
    /**
     * Kept current in onConfigurationChanged even while the page is hidden, so later play requests
     * use the real orientation.
     */
    private boolean isLandscape;
    /**
     * Becomes true once a load reports no more data, and from then on loadNextPage does nothing.
     */
    private boolean isLoadComplete;


    /**
     * The movie id and category travel in the arguments bundle, and initView reads them back.
     */
    public static VideoListFragment newInstance(long movieId, PrevueVideoTypeBean.TypeItem typeItem) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE_ITEM, typeItem);
        bundle.putLong(KEY_MOVIE_ID, movieId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Binding must come first, because mRecycler and mRefreshLayout are null until it runs.
        ButterKnife.bind(this, v);
        // 构造参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            movieId = bundle.getLong(KEY_MOVIE_ID);
            typeItem = (PrevueVideoTypeBean.TypeItem) bundle.getSerializable(KEY_TYPE_ITEM);
        }
        // 创建recyclerview相关
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        // decoration 配置
        int space = MScreenUtils.dp2px(10.0F);
        // Every row gets a divider whose height comes from getDividerSpacing, which returns the
        // 10dp space for every position.
        ListDividerDecoration decoration = new ListDividerDecoration.Builder(getContext())
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) (i, parent) -> getDividerSpacing(space, i, parent))
                .colorResId(R.color.color_ebebeb)
                .build();
        mRecycler.addItemDecoration(decoration);
        // 刷新配置
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        adapter = new MultiTypeAdapter();
        adapter.register(PrevueVideoBean.VideoItem.class, new ListVideoItemBinder(getContext(), this));
        items = new Items();
        // The handler gets the recycler and the items list to map positions to rows; bind
        // registers this fragment as its PlayCallback.
        playManager = new ListPlayHandler(mRecycler, items);
        playManager.bind(this);
        adapter.setItems(items);
        mRecycler.setAdapter(adapter);
    }


    @Override
    protected void initListener() {

    }

    /**
     * The cast holds because VideoItem is the only type registered with the adapter and the only
     * type added to items.
     */
    private PrevueVideoBean.VideoItem getItem(int position) {
        Object o = items.get(position);
        return (PrevueVideoBean.VideoItem) o;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Paired with the unregister call in onDestroy; onPlayHandleEvent is the subscriber
        // method.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Loads only while nothing is shown, so returning to a filled page neither refetches nor
        // stops the shared player.
        if (items.size() <= 0) {
            ListVideoPlayer.getInstance().stop();
            showLoading();
            loadData();
        }
    }

    private void loadData() {
        if (items.size() <= 0) {
            showLoading();
        }
        // page is read when the request starts, so loadNextPage must raise it before calling; the
        // category id is sent as a string.
        PrevueCache.getInstance().loadVideos(movieId, String.valueOf(typeItem.typeId), page, new PrevueCache.ListCallback() {
            @Override
            public void onLoaded(List<PrevueVideoBean.VideoItem> data, boolean noMoreData) {
                // A null refresh layout means the views are no longer bound, so the late result is
                // dropped without touching them.
                if (mRefreshLayout == null) {
                    return;
                }
                showSuccess();
                // startPosition and firstPage are taken before appending: with 10 rows and 5 new
                // ones, rows 10 to 14 are inserted and firstPage is false.
                int startPosition = items.size();
                int count = data == null ? 0 : data.size();
                boolean firstPage = items.size() == 0;
                if (count > 0) {
                    items.addAll(data);
                    adapter.notifyItemRangeInserted(startPosition, count);
                }
                // If the page is hidden when page 1 arrives, setPageVisible starts playback later
                // instead.
                if (firstPage && isPageVisible) {
                    if (playManager != null) {
                        // 第一次的时候，触发事件
                        playManager.onPlayRequest(isLandscape);
                    }
                }
                // isLoadComplete also stops the onLastItem path, which does not go through the
                // refresh layout.
                if (noMoreData) {
                    isLoadComplete = true;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(String msg) {
                if (mRefreshLayout == null) {
                    return;
                }
                // An empty list shows the full error view. Otherwise only the load-more fails, the
                // items shown so far remain, and the page goes back so the next load-more asks again.
                if (items.size() <= 0) {
                    showError();
                } else {
                    page--;
                    MToastUtils.showShortToast("加载失败");
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        // Retrying from the error view reuses the current page value.
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void loadNextPage() {
        if (isLoadComplete) {
            // 没有下一页了
            return;
        }
        // 加载下页数据
        page++;
        loadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored before the visibility check so that hidden pages still track orientation.
        isLandscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (!isPageVisible || playManager == null) {
            return;
        }
        // Returning to portrait asks the handler to refresh the current row; switching to
        // landscape needs nothing here.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏需要切换回来
            playManager.requestCurrentUpdate();
        }
    }

    /**
     * The host calls this when the page is shown or hidden; before initView the null views and
     * handler skip the play request.
     */
    public void setPageVisible(boolean visible) {
        isPageVisible = visible;

        if (isPageVisible && mRecycler != null && playManager != null) {
            // 第一次的时候，触发事件
            playManager.onPlayRequest(isLandscape);
        }
    }

    @Override
    public void onCoverClick(ListVideoItemBinder.VideoItemHolder holder, PrevueVideoBean.VideoItem item, int position) {
        // The handler gets the position first, so later onPositionChanged or playNext calls
        // continue from the tapped row.
        playManager.setCurrentPosition(position);
        playItem(holder, item, position);
        updatePlayLastFlag(position);
    }

    @Override
    public void onStartPlay(ListVideoItemBinder.VideoItemHolder holder, int position) {
        // Skipped when the shared player is already playing, so a running video is not restarted.
        if (!ListVideoPlayer.getInstance().isInPlaybackState()) {
            playItem(holder, getItem(position), position);
            updatePlayLastFlag(position);
        }
    }

    @Override
    public void onPlayItem(ListVideoItemBinder.VideoItemHolder holder, int newPosition) {
        playItem(holder, getItem(newPosition), newPosition);
        updatePlayLastFlag(newPosition);
    }

    @Override
    public void onResumeItem(ListVideoItemBinder.VideoItemHolder holder, int position) {
        // Moves the shared player into this row's container and rebuilds its receivers without
        // giving it new data, unlike playItem.
        ListVideoPlayer.getInstance().attachContainer(holder.playerContainer);
        ListVideoPlayer.getInstance().initReceivers(getActivity(), 2);
        updatePlayLastFlag(position);
    }


    /**
     * Plays the new item in whatever container the player is already attached to.
     */
    @Override
    public void onPositionChanged(int position) {
        PrevueVideoBean.VideoItem item = getItem(position);
        ListVideoPlayer.getInstance().play(prepareVideoData(item), true);
        updatePlayLastFlag(position);
    }

    @Override
    public void onReachEnd() {
        ListVideoPlayer.getInstance().updateGroupValue("is_list_complete", true);
    }

    @Override
    public void onLastItem() {
        // The last row shares the isLoadComplete guard and the page step with the load-more path.
        loadNextPage();
    }

    /**
     * Writes is_play_last only for positions 1 to size - 1: with 5 rows, 4 sets true, 2 sets
     * false, and 0 or 5 leaves the value unchanged.
     */
    private void updatePlayLastFlag(int position) {
        int size = items != null ? items.size() : 0;
        if (size <= 0 || position <= 0 || position > size - 1) {
            return;
        }
        ListVideoPlayer.getInstance().updateGroupValue("is_play_last", position == size - 1);
    }

    private void playItem(ListVideoItemBinder.VideoItemHolder holder, PrevueVideoBean.VideoItem item, int position) {
        // Nothing happens once the fragment has no activity, because initReceivers needs it.
        if (getActivity() == null) {
            return;
        }
        ListVideoPlayer.getInstance().setDarkBackground(false);
        // 添加播放器控件，初始化控制器和事件
        ListVideoPlayer.getInstance().initReceivers(getActivity(), 2);
        // 绑定播放器
        ListVideoPlayer.getInstance().attachContainer(holder.playerContainer);
        // 绑定控制层数据
        ListVideoPlayer.getInstance().play(prepareVideoData(item), true);
    }

    /**
     * Pushes the item's resolution choices, keyed by VideoUrlCache.buildKey, into the group values
     * only when createVideoData succeeds; a null result skips the rate update.
     */
    private MTimeVideoData prepareVideoData(PrevueVideoBean.VideoItem item) {
        MTimeVideoData mTimeVideoData = VideoUrlCache.createVideoData(item);
        if (mTimeVideoData == null) {
            return null;
        }
        // 更新播放器的分辨率
        ListVideoPlayer.getInstance().updateGroupValue("video_rate_data",
                VideoUrlCache.createRateData(VideoUrlCache.buildKey(item)));
        return mTimeVideoData;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayHandleEvent(PlayerMessage event) {
        // Hidden pages ignore play messages, so among several fragments of this class only visible
        // ones advance playback.
        if (!isPageVisible || playManager == null) {
            return;
        }
        // Code 1 forces the next item to play, code 2 passes the current orientation, and any
        // other code is ignored.
        switch (event.code) {
            case 1:
                // 需要强制播放
                playManager.playNext(true);
                break;
            case 2:
                // 根据当前屏幕状态，适配播放是否播放
                playManager.playNext(isLandscape);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initDatas, then releases the play handler if one was
        // created.
        EventBus.getDefault().unregister(this);
        if (playManager != null) {
            playManager.release();
        }
    }

    /**
     * 获取item的底部空间大小
     */
    private static int getDividerSpacing(int defaultSpace, int position, RecyclerView parent) {
        return defaultSpace;
    }
}
