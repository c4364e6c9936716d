/*
 * Links player events to shared group values and to saved play positions. When a data source is
 * set, it publishes the video info, URL and definition to the receiver group and keeps a cache key
 * built from the video id and source. Pause, play completion and a "data_source_right_now_change"
 * update each record a position under that key in MemoryPlayRecorder. The group-value listener is
 * registered on bind and removed on unbind. "is_list_complete" is reset on provider data start and
 * set on completion outside list mode; setting it empties the key, so nothing is recorded until
 * the next source is set.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.dravenix.player.MemoryPlayRecorder;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.PlayUrlInfoBean;
import com.dravenix.player.bean.VideoInfo;
import com.cynetor.ticket.video.playback.VideoUrlCache;

import java.io.Serializable;

public class DataReceiver extends BaseReceiver {
    /**
     * Empty or null means nothing is recorded. Set on PLAYER_EVENT_ON_DATA_SOURCE_SET; emptied
     * when is_list_complete becomes true.
     */
    private String mCurrKey;

    public DataReceiver(Context context) {
        super(context);
    }

    /**
     * Notified only for the two keys returned by filterKeys; any other group key does not reach
     * onValueUpdate.
     */
    private IReceiverGroup.OnGroupValueUpdateListener onGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "data_source_right_now_change",
                    "is_list_complete"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if ("data_source_right_now_change".equals(key)) {
                // Records under whatever mCurrKey holds at the moment of the update, because only
                // PLAYER_EVENT_ON_DATA_SOURCE_SET replaces the key.
                recordPlayPosition();
            } else if ("is_list_complete".equals(key)) {
                // The unboxing cast throws if the value is null or not a Boolean; a false value
                // leaves mCurrKey unchanged.
                boolean isComplete = (boolean) value;
                if (isComplete) {
                    // Recording stays off until the next PLAYER_EVENT_ON_DATA_SOURCE_SET event sets a new key.
                    mCurrKey = "";
                }
            }
        }
    };

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The listener is active only while the receiver is bound; unbind removes it again.
        getGroupValue().registerOnGroupValueUpdateListener(onGroupValueUpdateListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(onGroupValueUpdateListener);
    }

    @Override
    public void onPlayerEvent(int eventCode, final Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_START:
                // Each new provider load clears the flag, so the listener sees false and the
                // current key is kept.
                getGroupValue().putBoolean("is_list_complete", false);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET: {//mtime播放地址
                if (bundle == null) {
                    break;
                }
                Serializable data = bundle.getSerializable("serializable_data");
                // Returning here has the same effect as break, since nothing follows the switch;
                // any other payload leaves the key and group values as they were.
                if (!(data instanceof MTimeVideoData)) {
                    return;
                }
                MTimeVideoData videoData = (MTimeVideoData) data;
                VideoInfo info = new VideoInfo(videoData.getVideoId(), String.valueOf(videoData.getSource()));
                // This is the same key that recordPlayPosition uses for every later save.
                mCurrKey = VideoUrlCache.combineKey(info.getVid(), String.valueOf(info.getSourceType()));

                getGroupValue().putObject("video_info", info);
                getGroupValue().putString("video_current_url", videoData.getData());
                getGroupValue().putString("current_definition", videoData.getTag());
                break;
            }
            // Raw event code 101 carries the provider's play-URL info; the cast throws if another
            // Serializable type is stored under that name.
            case 101:
                if (bundle == null) {
                    break;
                }
                PlayUrlInfoBean playUrlInfoBean = (PlayUrlInfoBean) bundle.getSerializable("provider_play_url_info");
                if (playUrlInfoBean != null) {
                    // Publishes the list only when the bean is present; otherwise any earlier
                    // "video_rate_data" stays in place.
                    getGroupValue().putObject("video_rate_data", playUrlInfoBean.getPlayUrlList());
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                recordPlayPosition();
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // Saves 0 so that a later play of the same video starts from the beginning instead
                // of from its end position.
                recordPlayPosition(0);

                if (!PlayerLibraryConfig.isListMode) {
                    // Through the listener this empties mCurrKey. In list mode the key is kept and
                    // can still be recorded.
                    getGroupValue().putBoolean("is_list_complete", true);
                }
                break;
        }
    }

    private void recordPlayPosition(int position) {
        // Skipped when no source has been set yet or after completion has emptied the key.
        if (!TextUtils.isEmpty(mCurrKey)) {
            MemoryPlayRecorder.recordPlayTime(mCurrKey, position);
        }
    }

    private void recordPlayPosition() {
        // A duration of 0 or less, for example before preparation or with no state getter, skips
        // the save so that a stored position is not overwritten with 0.
        if (getDuration() > 0) {
            recordPlayPosition(getCurrentPosition());
        }
    }

    /**
     * Returns 0 when there is no state getter.
     */
    private int getCurrentPosition() {
        int position = 0;
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        if (playerStateGetter != null) {
            position = playerStateGetter.getCurrentPosition();
        }
        return position;
    }

    private int getDuration() {
        int duration = 0;
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        if (playerStateGetter != null) {
            duration = playerStateGetter.getDuration();
        }
        return duration;
    }

    @Override
    public void onErrorEvent(int eventCode, final Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    private int parseInt(String str) {
        // Returns -1 for null, empty or unparsable input; for example "12" gives 12, and "abc"
        // gives -1 after printing the stack trace.
        int value = -1;
        try {
            if (!TextUtils.isEmpty(str)) {
                value = Integer.parseInt(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
