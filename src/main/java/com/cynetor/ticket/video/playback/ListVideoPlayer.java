/*
 * App-wide list-mode player built on BSPlayer. getInstance hands out one shared instance, and
 * onCreateRelationAssist wires the playback library's assist with the app's data provider and a
 * retry gate. initReceivers configures which cover receivers and group flags apply for a page
 * type. Playback goes through play, which rejects a null source, and onSetDataSource, which
 * restores a remembered start position. Player and receiver events become PlayerEventCallback
 * calls, while the callback's screen mode and activity state feed back into the background color
 * and retries. destroy drops the shared instance, so the next getInstance builds a fresh player.
 */
package com.cynetor.ticket.video.playback;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.dravenix.player.MTimeDataProvider;
import com.dravenix.player.MemoryPlayRecorder;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.ReceiverGroupManager;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.eventproducer.AirPlaneChangeEventProducer;
import com.dravenix.player.receivers.NewVideoDefinitionCover;
import com.dravenix.player.receivers.PlayerGestureCover;
import com.dravenix.player.splayer.BSPlayer;
import com.cynetor.ticket.App;

public class ListVideoPlayer extends BSPlayer {

    private DataSource dataSource;
    /**
     * Shared instance created lazily by getInstance and cleared by destroy.
     */
    private static ListVideoPlayer instance;
    /**
     * Set only in onCreateRelationAssist. setDarkBackground reads it, so that method must not run
     * before the assist exists.
     */
    private RelationAssist relationAssist;
    /**
     * Optional, and every use checks it for null. Without it, events are dropped, retries are
     * skipped and the player never counts as full screen.
     */
    private PlayerEventCallback callback;

    private ListVideoPlayer() {
    }

    public void setCallback(PlayerEventCallback callback) {
        this.callback = callback;
    }

    @Override
    protected RelationAssist onCreateRelationAssist() {
        // Static library flag, set each time an assist is created, marking the player as running
        // in list mode.
        PlayerLibraryConfig.isListMode = true;
        Context context = App.get().getApplicationContext();
        relationAssist = new RelationAssist(context);
        relationAssist.setDataProvider(new MTimeDataProvider());
        relationAssist.getSuperContainer().addEventProducer(new AirPlaneChangeEventProducer(context));
        relationAssist.setEventAssistHandler(new com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler() {

            @Override
            public void onAssistHandle(com.kk.taurus.playerbase.assist.AssistPlay iReceiver, int eventCode, Bundle bundle) {
                super.onAssistHandle(iReceiver, eventCode, bundle);
            }

            // Passes the call to super only when a callback is set and its isActivityOnTop() returns true.
            // Otherwise the call is dropped.
            @Override
            public void requestRetry(com.kk.taurus.playerbase.assist.AssistPlay iReceiver, Bundle bundle) {
                if (callback != null && callback.isActivityOnTop()) {
                    super.requestRetry(iReceiver, bundle);
                }
            }
        });

        return relationAssist;
    }

    @Override
    protected GroupValue onCreateGroupValue() {
        return new GroupValue();
    }

    /**
     * Double-checked creation behind the private constructor; after destroy, the next call builds
     * a new player.
     */
    public static ListVideoPlayer getInstance() {
        if (instance == null) {
            synchronized (ListVideoPlayer.class) {
                if (instance == null) {
                    instance = new ListVideoPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Black when dark; otherwise color 0, which is fully transparent in Android's ARGB encoding.
     */
    public void setDarkBackground(boolean dark) {
        int color = 0;
        if (dark) {
            color = Color.BLACK;
        }
        relationAssist.getSuperContainer().setBackgroundColor(color);
    }

    /**
     * Only two player events are handled. Completion goes to onPlayCompleted, and the first
     * rendered frame turns the background black unless the callback reports full-screen mode.
     * Other events are ignored.
     */
    @Override
    protected void onCallBackPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                if (callback != null) {
                    callback.onPlayCompleted();
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                if (!isFullScreenMode()) {
                    setDarkBackground(true);
                }
                break;
        }
    }

    @Override
    protected void onCallBackReceiverEvent(int eventCode, Bundle bundle) {

        // Three receiver event codes map to the back-click and show/hide callbacks; any other code
        // is ignored.
        switch (eventCode) {
            case 212:
                if (callback != null) {
                    callback.onTopBackClick();
                }
                break;
            case 209:
                if (callback != null) {
                    callback.onVideoShow();
                }
                break;
            case 210:
                if (callback != null) {
                    callback.onVideoHide();
                }
                break;

        }
    }

    @Override
    protected void onCallBackErrorEvent(int eventCode, Bundle bundle) {
        //empty
    }

    @Override
    protected void onInit() {
        //empty
    }

    /**
     * Page type 4 is the full configuration, with gestures, definition switching, play-next and
     * full screen all enabled.
     */
    public void initReceiversDefault(Context context) {
        initReceivers(context, 4);
    }

    /**
     * Reuses the receiver group once one exists and edits it in place, so covers removed by an
     * earlier page type stay removed. For example, calling with 2 and then 4 leaves
     * recommend_list_cover and user_guide_cover absent, since case 4 never re-adds them. A page
     * type other than 2, 3 or 4 only resets statistics_page_refer.
     */
    public void initReceivers(Context context, int pageFrom) {
        IReceiverGroup receiverGroup = getReceiverGroup();
        if (receiverGroup == null) {
            receiverGroup = ReceiverGroupManager.getStandardReceiverGroup(context, getGroupValue());
            setReceiverGroup(receiverGroup);
        }
        updateGroupValue("statistics_page_refer", "");
        switch (pageFrom) {
            case 2:
                receiverGroup.removeReceiver("definition_cover");
                receiverGroup.removeReceiver("gesture_cover");// 去除手势滑动
                receiverGroup.removeReceiver("recommend_list_cover");
                receiverGroup.removeReceiver("user_guide_cover");
                updateGroupValue("need_video_definition", false);
                updateGroupValue("controller_top_enable", false);
                updateGroupValue("is_need_play_next", false);
                updateGroupValue("is_full_screen", false);
                updateGroupValue("need_error_title", false);

                break;
            case 3:
                receiverGroup.removeReceiver("gesture_cover");// 去除手势滑动
                receiverGroup.removeReceiver("user_guide_cover");
                receiverGroup.removeReceiver("definition_cover");
                receiverGroup.removeReceiver("recommend_list_cover");
                // Removing first and then adding a new PlayerGestureCover binds a fresh instance
                // under the same key on each call.
                receiverGroup.addReceiver("gesture_cover", new PlayerGestureCover(context));
                updateGroupValue("need_video_definition", false);
                updateGroupValue("controller_top_enable", true);
                updateGroupValue("is_need_play_next", false);
                updateGroupValue("is_full_screen", false);
                updateGroupValue("need_error_title", true);

                break;
            case 4:
                receiverGroup.removeReceiver("gesture_cover");
                receiverGroup.addReceiver("gesture_cover", new PlayerGestureCover(context));
                if (receiverGroup.getReceiver("definition_cover") == null) {
                    receiverGroup.addReceiver("definition_cover", new NewVideoDefinitionCover(context));
                }
                updateGroupValue("need_video_definition", true);
                updateGroupValue("controller_top_enable", true);
                updateGroupValue("is_need_play_next", true);
                updateGroupValue("is_full_screen", true);
                updateGroupValue("need_error_title", true);

                break;
        }
    }

    /**
     * A null source sets data_source_exception in the group and returns, so super.play is not
     * called.
     */
    @Override
    public void play(DataSource dataSource, boolean isLive) {
        if (dataSource == null) {
            updateGroupValue("data_source_exception", true);
            return;
        }
        super.play(dataSource, isLive);
    }

    @Override
    protected void onSetDataSource(DataSource dataSource) {

        // Sets data_source_right_now_change to true in the group value; nothing in this class sets
        // it back.
        markDataSourceChanged();

        this.dataSource = dataSource;

        // The start position defaults to 0. For MTimeVideoData it comes from MemoryPlayRecorder
        // under VideoUrlCache.combineKey(videoId, source); for example, videoId "123" with source
        // 6 gives the key "1236".
        int startTime = 0;
        if (dataSource instanceof MTimeVideoData) {
            MTimeVideoData mTimeVideoData = (MTimeVideoData) dataSource;
            String key = VideoUrlCache.combineKey(mTimeVideoData.getVideoId(), String.valueOf(mTimeVideoData.getSource()));
            startTime = MemoryPlayRecorder.getRecordPlayTime(key);
        }
        dataSource.setStartPos(startTime);
    }

    private void markDataSourceChanged() {
        getGroupValue().putBoolean("data_source_right_now_change", true);
    }

    /**
     * True only when both arguments are non-empty and the stored source is an MTimeVideoData with
     * the same videoId and a source whose decimal string equals videoSource. For example, source 6
     * matches "6".
     */
    public boolean isCurrentSource(String videoId, String videoSource) {
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoSource)) {
            return false;
        }

        if (this.dataSource == null) {
            return false;
        }

        if (this.dataSource instanceof MTimeVideoData) {
            MTimeVideoData mTimeVideoData = (MTimeVideoData) this.dataSource;
            return videoId.equals(mTimeVideoData.getVideoId())
                    && (videoSource.equals(String.valueOf(mTimeVideoData.getSource())));
        }

        return false;
    }

    /**
     * Screen mode 2 counts as full screen; with no callback, the player is never treated as full
     * screen.
     */
    private boolean isFullScreenMode() {
        return this.callback != null && this.callback.getScreenMode() == 2;
    }

    /**
     * No-op without a source. It pauses while in a playback state and otherwise calls stop.
     */
    public void togglePlayPause() {
        if (dataSource == null) {
            return;
        }
        if (isInPlaybackState()) {
            pause();
        } else {
            stop();
        }
    }

    /**
     * Resumes when still in a playback state; otherwise it restarts through rePlay(0).
     */
    public void resumeIfNotUserPaused() {
        if (dataSource == null) {
            return; // 防止崩溃
        }
        // 用户手动暂停时什么都不做
        if (isUserPaused()) {
            return;
        }

        if (isInPlaybackState()) {
            resume();
        } else {
            rePlay(0);
        }
    }

    private boolean isUserPaused() {
        GroupValue groupValue = getGroupValue();
        return groupValue != null && groupValue.getBoolean("is_user_pause");
    }

    /**
     * Clearing instance makes the next getInstance create a new player, while references held
     * elsewhere still point to the destroyed one.
     */
    @Override
    public void destroy() {
        super.destroy();
        instance = null;
    }

    public interface PlayerEventCallback {

        void onTopBackClick();

        // 控件与显示
        void onVideoShow();

        void onVideoHide();

        int getScreenMode();

        void onPlayCompleted();

        /**
         * The return value gates the requestRetry call set up in onCreateRelationAssist; false drops that
         * call.
         */
        boolean isActivityOnTop();

    }
}
