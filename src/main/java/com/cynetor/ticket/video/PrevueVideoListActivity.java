/*
 * Shows a movie's trailer videos grouped into category tabs and hosts a shared list player that
 * goes full screen when the device turns. initViews binds the views, fits a spacer under the
 * translucent status bar and requests the category list. On success, showVideoTypes builds the
 * pager adapter, links the tab strip and selects the first page once layout has run. initDatas
 * registers this activity with the ListVideoPlayer singleton as its callback and value listener,
 * and asks PrevueCache for a better movie name. Sensor readings request orientations; the
 * resulting configuration change moves the player into the full-screen container in landscape, and
 * onDestroy tears down the sensor, the player and both caches.
 */
package com.cynetor.ticket.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.player.OrientationSensor;
import com.dravenix.player.PlayerHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.video.adapter.PrevueTypePagerAdapter;
import com.cynetor.ticket.video.bean.PrevueVideoBean;
import com.cynetor.ticket.video.bean.PrevueVideoTypeBean;
import com.cynetor.ticket.video.event.PlayerMessage;
import com.cynetor.ticket.video.playback.ListVideoPlayer;
import com.cynetor.ticket.video.playback.VideoUrlCache;
import com.cynetor.ticket.video.prevue.PrevueApi;
import com.cynetor.ticket.video.prevue.PrevueCache;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class PrevueVideoListActivity extends BaseActivity implements OrientationSensor.OnOrientationListener, ListVideoPlayer.PlayerEventCallback {

    private static final String EXTRA_MOVIE_ID = "movie_id";
    private static final String EXTRA_MOVIE_NAME = "movie_name";

    /**
     * Packs the movie id, the name and the refer source into the intent; initViews reads the id
     * back with a default of 0 when it is absent.
     */
    public static void start(Context context, long movieId, String movieName, String referSource) {
        Intent intent = new Intent(context, PrevueVideoListActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        putReferIntent(context, referSource, intent);
        context.startActivity(intent);
    }

    @BindView(R.id.act_category_video_list_blank)
    View mBlank;
    @BindView(R.id.act_category_video_list_title_bar)
    View mTitleBar;
    @BindView(R.id.act_category_video_list_back_iv)
    ImageView mBackIcon;
    @BindView(R.id.act_category_video_list_title_tv)
    TextView mTitle;
    @BindView(R.id.act_category_video_list_tablayout)
    SmartTabLayout mTablayout;
    @BindView(R.id.act_category_video_list_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.act_category_video_list_full_screen_player_container)
    FrameLayout mPlayerContainer;

    private long mMovieId;
    private String mMovieName;
    private boolean mIsLandscape;
    private Unbinder mUnbinder;
    private OrientationSensor mOrientationSensor;
    private PrevueTypePagerAdapter mPagerAdapter;
    private PrevueApi mVideoTypeRequest;
    /**
     * Reacts only to the "is_controller_show" key. In portrait the system UI stays visible with a
     * light status bar whatever the controller does; in landscape the system UI appears and hides
     * with the controller, over a dark status bar.
     */
    private IReceiverGroup.OnGroupValueUpdateListener mPlayerValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"is_controller_show"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if ("is_controller_show".equals(key)) {
                // The value must be a non-null Boolean, because it is cast and unboxed here.
                boolean isControllerShowing = (boolean) value;
                if (!mIsLandscape) {
                    PlayerHelper.setSystemUIVisible(PrevueVideoListActivity.this, true);
                    StatusBarHelper.setStatusBarLightMode(PrevueVideoListActivity.this);
                    return;
                }
                PlayerHelper.setSystemUIVisible(PrevueVideoListActivity.this, isControllerShowing);
                StatusBarHelper.setStatusBarDarkMode(PrevueVideoListActivity.this);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_video_list;
    }

    @Override
    protected void initViews() {
        mUnbinder = ButterKnife.bind(this);
        mVideoTypeRequest = new PrevueApi();
        setTitleShow(false);
        // The spacer takes the status bar's height so the title bar sits below the bar once the
        // window is made translucent.
        int statusBarHeight = PlayerHelper.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = mBlank.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mBlank.setLayoutParams(layoutParams);
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
        // Keeps the screen on while trailers play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PlayerHelper.setSystemUIVisible(this, true);
        StatusBarHelper.setStatusBarLightMode(this);

        mMovieId = getIntent().getLongExtra(EXTRA_MOVIE_ID, 0);
        mMovieName = getIntent().getStringExtra(EXTRA_MOVIE_NAME);
        // The tab view reads its title from mPagerAdapter when the tab strip builds its tabs,
        // which happens in setViewPager after the adapter has been assigned. An empty title leaves
        // the layout's default text.
        mTablayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(container.getContext()).
                        inflate(R.layout.layout_video_indicator, container, false);
                TextView title = view.findViewById(R.id.layout_category_video_list_custom_tab_title_tv);
                CharSequence tabTitle = mPagerAdapter.getPageTitle(position);
                if (!TextUtils.isEmpty(tabTitle)) {
                    title.setText(tabTitle);
                }
                return view;
            }
        });
        loadVideoTypes();
        pageTag = "moviePrevueVideoList";
    }

    private void loadVideoTypes() {
        // A null result or a null type list is treated like a network failure and shows the error
        // view, and onNetReload calls this method again to retry.
        showLoading();
        mVideoTypeRequest.getTypes("videoTypes", 
                String.valueOf(mMovieId), 
                new NetworkManager.NetworkListener<PrevueVideoTypeBean>() {
            @Override
            public void onSuccess(PrevueVideoTypeBean result, String showMsg) {
                if (result != null && result.videoTypes != null) {
                    showSuccess();
                    showVideoTypes(result.videoTypes);
                    return;
                }
                showError();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showError();
            }
        });
    }

    private void showVideoTypes(List<PrevueVideoTypeBean.TypeItem> typeList) {
        // Each type gets a page, and the tab strip mirrors the pager's pages through setViewPager.
        mPagerAdapter = new PrevueTypePagerAdapter(getSupportFragmentManager(), mMovieId, typeList);
        mViewPager.setAdapter(mPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPagerAdapter.selectPage(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override 
            public void onPageScrollStateChanged(int state) {}
        });
        // The call is posted so it runs after the pager has laid out its pages. ViewPager fires no
        // onPageSelected for an initial page 0, so selectFirstPage tells the adapter directly.
        mViewPager.post(() -> selectFirstPage());
    }

    private void selectFirstPage() {
        mViewPager.setCurrentItem(0);
        mPagerAdapter.selectPage(0);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @OnClick({R.id.act_category_video_list_back_iv})
    public void onViewClick(View v) {
        if (v.getId() == R.id.act_category_video_list_back_iv) {
            finish();
        }
    }

    @Override
    protected void initDatas() {
        // A missing name shows as an empty title until updateMovieInfo supplies one.
        setTitle(mMovieName != null ? mMovieName : "");
        mOrientationSensor = new OrientationSensor(this, this);
        ListVideoPlayer.getInstance().setCallback(this);
        ListVideoPlayer.getInstance().registerOnGroupValueUpdateListener(mPlayerValueListener);
        // The cache's result can replace the title; results with an empty movieName are ignored by
        // updateMovieInfo.
        PrevueCache.getInstance().setListener(result -> updateMovieInfo(result));
    }

    private void updateMovieInfo(PrevueVideoBean result) {
        if (result != null && !TextUtils.isEmpty(result.movieName)) {
            mMovieName = result.movieName;
            setTitle(mMovieName);
        }
    }

    @Override
    protected void onNetReload(View netErrorView) {
        loadVideoTypes();
    }

    @Override
    protected void onDestroy() {
        // The player and both caches are shared singletons, so their state is cleared here when
        // this screen goes away.
        super.onDestroy();
        if (mOrientationSensor != null) {
            mOrientationSensor.destroy();
        }
        ListVideoPlayer.getInstance().destroy();
        PrevueCache.getInstance().clear();
        VideoUrlCache.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Black fills the container behind the full-screen player in landscape. In portrait the
        // player is not detached here; only the background turns transparent.
        mIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mPlayerContainer.setBackgroundColor(mIsLandscape ? Color.BLACK : Color.TRANSPARENT);
        if (mIsLandscape) {
            ListVideoPlayer.getInstance().attachContainer(mPlayerContainer);
            // Receivers are set up again each time the player moves into the full-screen
            // container.
            ListVideoPlayer.getInstance().initReceivers(this, 4);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back rotates to portrait instead of closing the screen.
        if (mIsLandscape) {
            onTopBackClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mOrientationSensor != null) {
            mOrientationSensor.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mOrientationSensor != null) {
            mOrientationSensor.disable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeIfNotUserPaused in onResume, so playback pauses when the screen leaves
        // view and resumes only if the user had not paused it.
        ListVideoPlayer.getInstance().togglePlayPause();
        // Page timing uses the same name as pageTag.
        TCAgent.onPageEnd(this, "moviePrevueVideoList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListVideoPlayer.getInstance().resumeIfNotUserPaused();
        TCAgent.onPageStart(this, "moviePrevueVideoList");
    }

    @Override
    public boolean isActivityOnTop() {
        return PlayerHelper.isTopActivity(this);
    }

    @Override
    public void onTopBackClick() {
        // Flips the requested orientation: landscape goes to portrait, and portrait goes to
        // landscape.
        setRequestedOrientation(mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onVideoShow() {
        // Goes through onBackPressed: in landscape this rotates to portrait, and in portrait it
        // finishes the activity.
        onBackPressed();
    }

    @Override
    public void onVideoHide() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerMessage(1, null));
    }
    
    @Override
    public int getScreenMode() {
        // 2 while in landscape (full screen), 1 otherwise
        return mIsLandscape ? 2 : 1;
    }

    @Override
    public void onPlayCompleted() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerMessage(2, null));
    }

    @Override
    public void onLandScape(int targetOrientation) {
        // A sensor turn to landscape is honoured only while the player is in a playback state,
        // whereas onPortrait always applies its target.
        if (ListVideoPlayer.getInstance().isInPlaybackState()) {
            setRequestedOrientation(targetOrientation);
        }
    }

    @Override
    public void onPortrait(int targetOrientation) {
        setRequestedOrientation(targetOrientation);
    }
}
