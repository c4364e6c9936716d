/*
 * Drives an inline video player inside a container view. play shows the player, resumes a video
 * from a saved position and reports statistics. Rotation switches between a portrait layout and a
 * landscape fullscreen layout. Saved positions live in playRecords, keyed by video URL:
 * saveRecordPosition writes the current position before switching videos or closing, and
 * completion clears it. The receiver group config carries shared values such as controller
 * visibility and user pause, which this class reads and writes; host-side orientation and status
 * bar changes go through PlayerCallback, which may be unset, so each call checks for null.
 */
package com.cynetor.ticket.information.floatplayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jssdk.beans.ShowVideoPlayerBean;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.player.MTimeDataProvider;
import com.dravenix.player.PlayerHelper;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.StatisticsInfo;
import com.dravenix.player.receivers.ErrorCover;
import com.dravenix.player.view.MVideoView;
import com.cynetor.ticket.R;
import com.cynetor.ticket.information.bean.FloatingPlayRecordBean;

import java.util.HashMap;

public class FloatingVideoController implements View.OnClickListener {

    private Context context;
    private RelativeLayout container;

    private MVideoView videoView;
    private ImageView closeButton;

    /**
     * True while in landscape; set only in onConfigurationChanged and read for system UI, back
     * handling and the close button.
     */
    private boolean fullScreen;
    /**
     * Set true by play and false by release; exposed through isStarted.
     */
    private boolean started;
    private PlayerCallback callback;

    /**
     * Positions keyed by URL; a key mapped to null, or to a record at position 0, makes that video
     * start from the beginning.
     */
    private HashMap<String, FloatingPlayRecordBean> playRecords = new HashMap<>();
    /**
     * URL last passed to play, used as the key when saving and looking up positions.
     */
    private String currentVideoUrl;
    private String statisticsPage;
    private String statisticsEntry;

    private FloatingReceiverGroupConfig receiverConfig;

    public FloatingVideoController(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;

        this.videoView = container.findViewById(R.id.articleVideoView);
        this.closeButton = container.findViewById(R.id.float_close_iv);
        initPlayer();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Wires the listeners, then starts the receiver group in normal mode before attaching it to
     * the video view.
     */
    private void initPlayer() {
        // This is a static flag, so it affects every player reading PlayerLibraryConfig, not only
        // this one.
        PlayerLibraryConfig.isListMode = false;
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setDataProvider(new MTimeDataProvider());
        videoView.setOnPlayerEventListener(playerEventListener);
        videoView.setOnReceiverEventListener(receiverEventListener);
        videoView.setEventHandler(eventHandler);

        closeButton.setOnClickListener(this);

        receiverConfig = new FloatingReceiverGroupConfig(context);
        // Applying normal mode here sets the fullscreen-related group values to false before any
        // rotation has happened.
        receiverConfig.setMode(FloatingReceiverGroupConfig.STATE_NORMAL);
        receiverConfig.registerOnGroupValueUpdateListener(new IReceiverGroup.OnGroupValueUpdateListener() {
            @Override
            public String[] filterKeys() {
                return new String[]{
                        "is_controller_show"
                };
            }

            @Override
            public void onValueUpdate(String key, Object value) {
                // System bars follow controller visibility only in landscape; in portrait the
                // controller shows and hides without touching them.
                if ("is_controller_show".equals(key) && fullScreen) {
                    // Requires the context given to the constructor to be an Activity, since it is
                    // cast here.
                    PlayerHelper.setSystemUIVisible((Activity) context, (Boolean) value);
                }
            }
        });
        videoView.setReceiverGroup(receiverConfig.getReceiverGroup());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.float_close_iv) {
            // The position is stored before stop, so a later play of the same URL resumes from it.
            saveRecordPosition();
            videoView.stop();
            videoView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            if (callback != null) {
                // Closing tells the host to leave fullscreen; play calls enterFullScreen as the
                // counterpart.
                callback.exitFullScreen();
            }
        }
    }

    public void play(final ShowVideoPlayerBean showBean) {
        // Posted to the container's queue, so the work runs later on the UI thread and play
        // returns before playback starts.
        container.post(new Runnable() {
            @Override
            public void run() {
                videoView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                MTimeVideoData data = new MTimeVideoData();
                ShowVideoPlayerBean.Data dataBean = showBean.data;
                // No data or an empty URL ends here without starting playback.
                if (dataBean == null || TextUtils.isEmpty(dataBean.videoUrl)) {
                    return;
                }

                // Replaying the same URL skips this save, and the first play has no previous URL
                // to save.
                if (!TextUtils.isEmpty(currentVideoUrl) && !currentVideoUrl.equals(dataBean.videoUrl)) {
                    // 保存上一条播放记录
                    saveRecordPosition();
                }
                data.setVideoId(dataBean.videoUrl);
                currentVideoUrl = dataBean.videoUrl;
                // Reported with an empty source, together with the page and entry fields as they
                // stand.
                reportStatistics(currentVideoUrl, "");
                PlayerHelper.portraitMatchWidth_16_9(context, container, new PlayerHelper.Params().setTopMargin(MScreenUtils.dp2px(0.0F)));

                // Example: closing URL A at position 30000 stored 30000, so playing A again starts
                // at 30000; a URL with no record gets a fresh one and starts at 0.
                FloatingPlayRecordBean record = playRecords.get(currentVideoUrl);
                int position = 0;
                if (record != null && record.getRecordPos() > 0) {
                    position = record.getRecordPos();
                } else {
                    playRecords.put(currentVideoUrl, new FloatingPlayRecordBean());
                }
                started = true;
                // Stopping first resets whatever was playing before the new data source is set.
                videoView.stop();
                videoView.setDataSource(data);
                videoView.start(position);
                if (callback != null) {
                    callback.enterFullScreen();
                }
            }
        });
    }

    private boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Hands the statistics to the covers by writing them to the statistics_info group value.
     */
    private void reportStatistics(String entryId, String entrySource) {
        if (videoView == null) {
            return;
        }
        StatisticsInfo statisticsInfo = new StatisticsInfo(entryId, entrySource, statisticsPage, statisticsEntry);
        receiverConfig.updateGroupValue("statistics_info", statisticsInfo);
    }

    /**
     * True means the back press was used to restore orientation, which needs landscape and a
     * callback; false leaves the back press to the caller.
     */
    public boolean handleBackPress() {
        if (fullScreen && videoView != null && callback != null) {
            callback.restoreOrientation();
            return true;
        }
        return false;
    }

    private boolean isControllerShown() {
        return receiverConfig.getGroupValue().getBoolean("is_controller_show");
    }

    /**
     * Must be forwarded from the host's configuration change; orientations other than portrait and
     * landscape leave fullScreen unchanged but still re-apply mode and close button.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (videoView == null) {
            return;
        }
        PlayerHelper.Params params = new PlayerHelper.Params().setTopMargin(MScreenUtils.dp2px(0.0F));

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            fullScreen = false;
            if (callback != null) {
                callback.restoreLightStatusBar();
            }
            PlayerHelper.portraitMatchWidth_16_9(context, container, params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            fullScreen = true;
            // On entering landscape the system bars take the current controller visibility; the
            // group value listener keeps them in step afterwards.
            PlayerHelper.setSystemUIVisible((Activity) context, isControllerShown());

            if (callback != null) {
                callback.restoreDarkStatusBar();
            }
            PlayerHelper.landscapeMatchWidthHeight(context, container, params.setTopMargin(0)); //横屏播放器
        }
        // Mode, close button and is_full_screen are set after both branches, so they always match
        // the new fullScreen value; the close button also stays hidden while the video view is.
        receiverConfig.setMode(fullScreen ? FloatingReceiverGroupConfig.STATE_FULLSCREEN : FloatingReceiverGroupConfig.STATE_NORMAL);
        closeButton.setVisibility(!fullScreen && videoView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        receiverConfig.updateGroupValue("is_full_screen", fullScreen);
    }

    /**
     * Destroys the receiver group and stops playback; reached only through destroy.
     */
    private void release() {
        started = false;
        receiverConfig.destroy();
        videoView.stopPlayback();
    }

    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // Putting null keeps the key, so the next play of this URL starts at 0 and stores
                // a fresh record.
                case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                    // clear the saved position for the current video
                    playRecords.put(currentVideoUrl, null);
                    break;
            }
        }
    };

    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(baseVideoView, eventCode, bundle);
        }
    };

    private OnReceiverEventListener receiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case ErrorCover.EVENT_CODE_REQUEST_BACK:
                    // handleBackPress does nothing outside fullscreen, while the next case calls
                    // restoreOrientation in any mode.
                    handleBackPress();
                    break;
                case 212:
                    if (callback != null) {
                        callback.restoreOrientation();
                    }
                    break;
            }
        }
    };

    public boolean isStarted() {
        return started;
    }

    /**
     * Skips the save once the position reaches the duration, e.g. 60000 of 60000; a URL with no
     * record, or a null URL, is also skipped.
     */
    private void saveRecordPosition() {
        if (videoView.getCurrentPosition() < videoView.getDuration()) {
            FloatingPlayRecordBean record = playRecords.get(currentVideoUrl);
            if (record != null) {
                record.setRecordPos(videoView.getCurrentPosition());
            }
        }
    }

    /**
     * Acts only while the view is visible; a view outside a playback state is stopped rather than
     * paused.
     */
    public void pause() {
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            if (videoView.isInPlaybackState()) {
                videoView.pause();
            } else {
                videoView.stop();
            }
        }
    }

    public void resume() {
        // A pause the user made through the controls, read from is_user_pause, is not undone by
        // resume.
        boolean isUserPause = receiverConfig != null && receiverConfig.getGroupValue().getBoolean("is_user_pause");
        if (videoView != null && videoView.getVisibility() == View.VISIBLE && !isUserPause) {
            if (!videoView.isInPlaybackState()) {
                // Outside a playback state the video is restarted through rePlay at the current
                // position.
                videoView.rePlay(videoView.getCurrentPosition());
            } else {
                videoView.resume();
            }
        }
    }

    public void destroy() {
        release();
    }

    /**
     * Host hooks; the controller calls each one only when a callback has been set.
     */
    public interface PlayerCallback {
        void enterFullScreen();

        void exitFullScreen();

        void restoreOrientation();

        void restoreDarkStatusBar();

        void restoreLightStatusBar();
    }
}
