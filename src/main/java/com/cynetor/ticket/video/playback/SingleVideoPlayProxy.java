/*
 * Drives one MVideoView found inside a given container, together with its receiver group. The
 * constructor wires event handlers and a normal-mode PlayerReceiverGroupConfig. playVideo sets the
 * data and starts playback on the container's message queue, and it remembers where a replaced
 * video stopped so that playing it again resumes there. applyConfiguration resizes the container
 * on rotation and switches the group between normal and full-screen mode. Group values carry
 * controller visibility and user pause between the receivers and this class, and events go out
 * through Listener.
 */
package com.cynetor.ticket.video.playback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.player.MTimeDataProvider;
import com.dravenix.player.PlayerHelper;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.StatisticsInfo;
import com.dravenix.player.receivers.ErrorCover;
import com.dravenix.player.view.MVideoView;
import com.cynetor.ticket.R;
import com.cynetor.ticket.information.bean.FloatingPlayRecordBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 代理单个视频播放管理器的类
 *
 * <p/>
 * 包含了{@link MVideoView }组件
 * <p/>
 * 同时提供ui与播放器交互的功能，比如点击播放按钮等
 */
public class SingleVideoPlayProxy {
    private PlayerReceiverGroupConfig receiverGroupConfig;
    private Context context;
    private MVideoView videoView;
    private FrameLayout container;
    private boolean isFullScreen;
    private boolean isPlayRequested;
    /**
     * Resume positions keyed by video id as a string: an entry is created when a video first
     * plays, updated when another video replaces it, and set to null when it completes.
     */
    private HashMap<String, FloatingPlayRecordBean> playRecords = new HashMap<>();
    private String movieId;
    /**
     * Id of the last video passed to playVideo, or null before the first call; it is the key into
     * playRecords.
     */
    private String currentVideoId;
    private String sourceId;
    private Listener listener;
    public static final String TAG = "SingleVideoPlayProxy";

    /**
     * context must be an Activity because full-screen handling casts it, and the container must
     * hold the video view, which initPlayer uses at once.
     */
    public SingleVideoPlayProxy(Context context, FrameLayout container,String movieId,String sourceId) {
        this.context = context;
        this.container = container;
        this.videoView = container.findViewById(R.id.mv_prevue_video_detail_video);
        this.movieId = movieId;
        this.sourceId = sourceId;
        initPlayer();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void reportStatistics(String videoId, String videoType) {
        if (videoView == null) {
            return;
        }
        // The source and movie ids go with every report through the statistics_info group value.
        StatisticsInfo info = new StatisticsInfo(videoId, videoType,sourceId,movieId);
        receiverGroupConfig.updateGroupValue("statistics_info", info);
    }

    /**
     * Returns true only in full screen with a listener set, so the caller can consume back;
     * leaving full screen is up to the listener.
     */
    public boolean onBackPressed() {
        if (isFullScreen && videoView != null) {
            if (listener != null) {
                listener.onExitFullScreen();
                return true;
            }
        }
        return false;
    }

    private boolean isControllerShown() {
        return receiverGroupConfig.getGroupValue().getBoolean("is_controller_show");
    }

    /**
     * 根据屏幕方向切换全屏或普通显示
     *
     * @param newConfig 新的配置
     */
    public void applyConfiguration(Configuration newConfig) {
        if (videoView == null) {
            return;
        }
        PlayerHelper.Params params = new PlayerHelper.Params();
        // Portrait sizes the container to full width at 16:9, while landscape fills width and
        // height and shows or hides the system UI to match the controller.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为竖屏
            isFullScreen = false;
            PlayerHelper.portraitMatchWidth_16_9(context, container, params);
            if (listener != null) {
                listener.onPortraitRestored();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为横屏
            isFullScreen = true;
            PlayerHelper.setSystemUIVisible((Activity) context, isControllerShown());
            PlayerHelper.landscapeMatchWidthHeight(context, container, params);
            if (listener != null) {
                listener.onEnterFullScreen();
            }
        }

        // Any other orientation keeps the previous isFullScreen but still reapplies that mode.
        receiverGroupConfig.setMode(isFullScreen ? PlayerReceiverGroupConfig.MODE_FULL_SCREEN : PlayerReceiverGroupConfig.MODE_NORMAL);
        receiverGroupConfig.updateGroupValue("is_full_screen", isFullScreen);
    }

    private void initPlayer() {
        // The flag is static, so the single-player setting stays in effect for every reader until
        // something changes it.
        PlayerLibraryConfig.isListMode = false;
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setDataProvider(new MTimeDataProvider());
        videoView.setEventHandler(eventHandler);
        videoView.setOnPlayerEventListener(playerEventHandler);
        videoView.setOnReceiverEventListener(receiverEventHandler);
        // 创建receiverGroupConfig
        receiverGroupConfig = new PlayerReceiverGroupConfig(context);
        // Normal mode removes the gesture cover that was added when the group was built.
        receiverGroupConfig.setMode(PlayerReceiverGroupConfig.MODE_NORMAL);
        // 注册产生需要回调事件的监听口
        receiverGroupConfig.registerOnGroupValueUpdateListener(new IReceiverGroup.OnGroupValueUpdateListener() {
            @Override
            public String[] filterKeys() {
                // 我们需要得到控制器是否显示的事件
                return new String[]{
                        "is_controller_show"
                };
            }

            @Override
            public void onValueUpdate(String key, Object value) {
                if ("is_controller_show".equals(key)) {
                    // In portrait the status bar is left alone.
                    if (isFullScreen) {
                        boolean enable = (boolean) value;
                        // 根据控制器是否显示设置状态栏是否显示
                        PlayerHelper.setSystemUIVisible((Activity) context, enable);
                    }
                }
            }
        });
        // 设置接收器组
        videoView.setReceiverGroup(receiverGroupConfig.getReceiverGroup());
    }

    public void setPlayLast(boolean isPlayLast){
        receiverGroupConfig.updateGroupValue("is_play_last",isPlayLast);
    }


    public void playVideo(final PrevueVideoBean.VideoItem item) {
        // The work is posted to the container's UI queue, so playVideo returns before the data is
        // set, and isPlayPending stays false until the first run.
        container.post(new Runnable() {
            @Override
            public void run() {
                videoView.setVisibility(View.VISIBLE);
                // Writes one default entry into the item itself, so its URL list is never empty
                // when createVideoData runs.
                if (CollectionUtils.isEmpty(item.videoUrlList)) {
                    item.videoUrlList = new ArrayList<>();

                    PrevueVideoBean.UrlItem urlItem = new PrevueVideoBean.UrlItem();
                    urlItem.name = "高清";
                    urlItem.videoUrl = "1";
                    item.videoUrlList.add(urlItem);
                }

                MTimeVideoData mTimeVideoData = VideoUrlCache.createVideoData(item);
                // The previous video's position is saved only when switching to a different id;
                // playing the same id again leaves its record untouched.
                if (!TextUtils.isEmpty(currentVideoId) && !currentVideoId.equals(String.valueOf(item.videoId))) {
                    saveRecordPosition();
                }
                currentVideoId = String.valueOf(item.videoId);
                reportStatistics(currentVideoId, item.prevueTypeShow);
                receiverGroupConfig.updateGroupValue("video_rate_data",
                        VideoUrlCache.createRateData(
                                VideoUrlCache.buildKey(item)));
                receiverGroupConfig.updateGroupValue("is_list_complete",false);
                int recordPosition = 0;
                // If video 42 was earlier left at 30000, its record holds 30000 and playback
                // starts there; a missing, null or zero record starts at 0 and stores a fresh
                // record.
                FloatingPlayRecordBean recordBean = playRecords.get(currentVideoId);
                if (recordBean != null && recordBean.getRecordPos() > 0) {
                    recordPosition = recordBean.getRecordPos();
                } else {
                    playRecords.put(currentVideoId, new FloatingPlayRecordBean());
                }
                isPlayRequested = true;
                // Stopping first means the new source replaces any running one.
                videoView.stop();
                videoView.setDataSource(mTimeVideoData);
                // On Wi-Fi playback starts; on a mobile network it starts only if ignoreMobile is
                // set, otherwise the source stays loaded but stopped, and onPlayStart fires in
                // both cases.
                if (PlayerLibraryConfig.isWifi) {
                    videoView.start(recordPosition);
                } else {
                    // 移动网络下仅在允许时播放
                    if (!PlayerLibraryConfig.ignoreMobile) {
                        videoView.stop();
                    } else {
                        videoView.start(recordPosition);
                    }
                }
                if (listener != null) {
                    listener.onPlayStart();
                }

            }
        });
    }

    public void setListComplete(boolean bool){
        receiverGroupConfig.updateGroupValue("is_list_complete",bool);
    }

    private void release() {
        // Clears the pending flag, so isPlayPending returns false after destroy.
        isPlayRequested = false;
        receiverGroupConfig.destroy();
        videoView.stopPlayback();
    }

    /**
     * 是否请求播放
     *
     * @return true 正常播放状态，即：调用{@link #playVideo(PrevueVideoBean.VideoItem)} 设置数据源了
     */
    public boolean isPlayPending() {
        return isPlayRequested;
    }

    private void saveRecordPosition() {
        // Only a position short of the end is stored, so a finished video does not resume at its
        // end.
        if (videoView.getCurrentPosition() < videoView.getDuration()) {
            FloatingPlayRecordBean playRecord = playRecords.get(currentVideoId);
            if (playRecord != null) {
                playRecord.setRecordPos(videoView.getCurrentPosition());
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Does nothing while the view is hidden; a playing video is paused, anything else is
        // stopped.
        if (videoView == null || videoView.getVisibility() != View.VISIBLE) {
            // 播放器不可见
            return;
        }
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    /**
     * 继续播放
     */
    public void resumePlayback() {
        // is_user_pause comes from the group values, so a pause the user made through the controls
        // is not undone when the host resumes.
        boolean isUserPause = false;
        if (receiverGroupConfig != null) {
            isUserPause = receiverGroupConfig.getGroupValue().getBoolean("is_user_pause");
        }
        if (videoView == null || videoView.getVisibility() != View.VISIBLE || isUserPause) {
            // 播放器不可见或用户暂停时，不恢复播放
            return;
        }
        // In the playback state, rePlay restarts from the current position; otherwise resume is
        // called.
        if (videoView.isInPlaybackState()){
            videoView.rePlay(videoView.getCurrentPosition());
        }else{
            videoView.resume();
        }
    }

    /**
     * 在fragment 或activity销毁之前一定要主动触发调用此方法销毁视频资源占用
     */
    public void destroy() {
        release();
    }

    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView host, int eventCode, Bundle bundle) {
            super.onAssistHandle(host, eventCode, bundle);
            // For assist event -111 the view is also stopped after the default handling.
            if (eventCode == -111) {
                if (videoView != null) {
                    videoView.stop();
                }
            }
        }
    };

    private OnPlayerEventListener playerEventHandler = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // PLAYER_EVENT_ON_PROVIDER_DATA_START clears "is_list_complete" directly in the group value.
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_START) {
                receiverGroupConfig.getGroupValue().putBoolean("is_list_complete", false);
            } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                // A null record makes the next playVideo for this id start from 0 and store a new
                // record.
                playRecords.put(currentVideoId, null);
                if (listener != null) {
                    listener.onPlayError();
                }
            }
        }
    };

    private OnReceiverEventListener receiverEventHandler = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            // ErrorCover's back request goes through onBackPressed, so it acts only in full
            // screen; code 210 reports onPlayComplete and 212 reports onExitFullScreen.
            switch (eventCode) {
                case InterEvent.CODE_REQUEST_STOP:
                    if (videoView != null) {
                        videoView.stop();
                    }
                    break;
                case ErrorCover.EVENT_CODE_REQUEST_BACK:
                    onBackPressed();
                    break;
                case 210:
                    if (listener != null) {
                        listener.onPlayComplete();
                    }
                    break;
                case 212:
                    if (listener != null) {
                        listener.onExitFullScreen();
                    }
                    break;
            }
        }

    };


    /**
     * onPlayStart runs at the end of each posted playVideo, whether or not playback actually
     * started; onPortraitRestored and onEnterFullScreen follow the container resize in
     * applyConfiguration.
     */
    public interface Listener {
        void onPlayStart();

        void onPlayStop();

        /**
         * 退出全屏后，回调
         */
        void onExitFullScreen();

        /**
         * 进入全屏后回调
         */
        void onEnterFullScreen();

        void onPortraitRestored();

        void onPlayComplete();

        void onPlayError();

    }
}
