/*
 * A full-cover overlay driven by a small state machine of four statuses. It opens when a player
 * error event arrives, when the group value "data_source_exception" is set to true, when airplane
 * mode turns on, and on a new data source while on mobile data that the user has not yet allowed.
 * Each status saves a playback position in mCurrentPosition. The action button then resumes or
 * retries from that position. The back icon sends EVENT_CODE_REQUEST_BACK to the other receivers.
 * "need_error_title" controls whether the title bar is visible.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynetor.ticket.R;
import com.dravenix.player.PlayerLibraryConfig;
import com.dravenix.player.eventproducer.AirPlaneChangeEventProducer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

import java.io.Serializable;

/**
 * 错误提示层：播放出错、数据源无效、移动网络（未允许时）和飞行模式时盖住播放器，
 * 提示文字与处理按钮（重试 / 继续播放），全屏时可显示标题栏
 */
public class ErrorCover extends BaseCover {

    /**
     * 返回（退出全屏或离开页面）的接收器事件
     */
    public static final int EVENT_CODE_REQUEST_BACK = 209;

    /**
     * STATUS_NONE hides the cover. Every other status shows it with its own tip text and button
     * label, as set in setStatus.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_MOBILE = 2;
    private static final int STATUS_NO_NETWORK = 3;

    TextView mTips;
    TextView mHandleButton;
    View mErrorTitleLayout;
    ImageView mBackIcon;
    TextView mTitle;

    /**
     * This handler is bound to the main looper. It delays the pause in onPlayerEvent until the
     * current start event has been dispatched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mStatus = STATUS_NONE;
    /**
     * 出错时的播放位置，重试时从这里开始
     */
    private int mCurrentPosition;

    public ErrorCover(Context context) {
        super(context);
        // Binding happens after super(context), because the view that getView returns is created
        // during the superclass constructor. setStatus(STATUS_NONE) then hides the cover until
        // something goes wrong.
        ButterKnife.bind(this, getView());
        setStatus(STATUS_NONE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.video_layout_player_error, null);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(0);
    }

    /**
     * Only the two keys in filterKeys are delivered to this listener. A "data_source_exception"
     * value other than Boolean.TRUE is ignored, so it never closes an open error.
     */
    private final IReceiverGroup.OnGroupValueUpdateListener mGroupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "data_source_exception",
                    "need_error_title"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if ("data_source_exception".equals(key)) {
                if (Boolean.TRUE.equals(value)) {
                    // A bad data source never started playing, so a retry begins from position 0
                    // rather than from the last known position.
                    mCurrentPosition = 0;
                    setStatus(STATUS_ERROR);
                }
            } else if ("need_error_title".equals(key)) {
                mErrorTitleLayout.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
            }
        }
    };

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The listener is registered only while the cover is bound to a receiver group. It is
        // removed in onReceiverUnBind so that a detached cover stops reacting to group values.
        getGroupValue().registerOnGroupValueUpdateListener(mGroupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(mGroupValueListener);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET: {
                // A missing bundle or a payload that is not a DataSource leaves the title empty
                // and the start position at 0.
                Serializable data = bundle != null ? bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
                DataSource dataSource = data instanceof DataSource ? (DataSource) data : null;
                mTitle.setText(dataSource != null ? dataSource.getTitle() : null);
                mCurrentPosition = dataSource != null ? dataSource.getStartPos() : 0;
                // 移动网络下未允许播放时先提示
                if (!PlayerLibraryConfig.isWifi && !PlayerLibraryConfig.ignoreMobile) {
                    // Both flags are static fields of PlayerLibraryConfig, so the check reads
                    // state shared by every player. When either flag is true, the cover is cleared
                    // for the new source.
                    setStatus(STATUS_MOBILE);
                } else {
                    setStatus(STATUS_NONE);
                }
                break;
            }
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                // 提示移动网络期间不播放（开始事件分发完之后再暂停）
                if (mStatus == STATUS_MOBILE) {
                    // The pause is posted instead of called directly. Status is checked again
                    // inside the runnable, so if the user tapped "继续播放" in the meantime and the
                    // status became STATUS_NONE, playback is not paused.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mStatus == STATUS_MOBILE) {
                                requestPause(null);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // The position is saved before the status changes, so "点击重试" retries from where playback
        // failed. If no state getter is available, the saved position is 0.
        mCurrentPosition = getCurrentPosition();
        setStatus(STATUS_ERROR);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onProducerData(String key, Object data) {
        // Only airplane mode turning on is handled. Turning it off sends false, which leaves the
        // cover as it is until the user taps retry.
        if (AirPlaneChangeEventProducer.KEY_AIRPLANE_MODE.equals(key) && Boolean.TRUE.equals(data)) {
            mCurrentPosition = getCurrentPosition();
            setStatus(STATUS_NO_NETWORK);
            requestPause(null);
        }
    }

    private int getCurrentPosition() {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        return stateGetter != null ? stateGetter.getCurrentPosition() : 0;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Both paths pass mCurrentPosition as EventKey.INT_DATA. A resume continues after the
        // mobile prompt, and a retry reloads from the saved position, for example 42000 after an
        // error at 42 seconds.
        if (id == R.id.video_layout_player_retry_tv) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, mCurrentPosition);
            if (mStatus == STATUS_MOBILE) {
                // 用户允许在移动网络下播放
                PlayerLibraryConfig.ignoreMobile = true;
                // Setting ignoreMobile earlier in this branch is static and global, so later data
                // sources on any player skip the mobile prompt.
                setStatus(STATUS_NONE);
                requestResume(bundle);
            } else {
                setStatus(STATUS_NONE);
                requestRetry(bundle);
            }
        } else if (id == R.id.video_layout_player_error_back_icon) {
            // The cover does not leave the page itself. It raises EVENT_CODE_REQUEST_BACK for
            // whichever receiver handles back navigation.
            notifyReceiverEvent(EVENT_CODE_REQUEST_BACK, null);
        }
    }

    /**
     * mStatus is written first, so the checks in the posted pause runnable and in onViewClicked
     * see the new value. STATUS_NONE has no case and only hides the cover, keeping the old text.
     */
    private void setStatus(int status) {
        mStatus = status;
        switch (status) {
            case STATUS_ERROR:
                mTips.setText("视频加载失败");
                mHandleButton.setText("点击重试");
                break;
            case STATUS_MOBILE:
                mTips.setText("正在使用移动网络，播放将消耗流量");
                mHandleButton.setText("继续播放");
                break;
            case STATUS_NO_NETWORK:
                mTips.setText("网络已断开，请检查网络设置");
                mHandleButton.setText("重试");
                break;
        }
        setCoverVisibility(status == STATUS_NONE ? View.GONE : View.VISIBLE);
    }
}
