// Stand-in for PlayerBase's BaseVideoView (com.kk.taurus.playerbase.widget): a video view made of a player (AVPlayer,
// which draws no video) and its SuperContainer of covers; data sources go through the data provider when one is set.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.receiver.StateGetter;

import java.io.Serializable;

public class BaseVideoView extends FrameLayout {

    private final AVPlayer mPlayer = new AVPlayer();
    private final SuperContainer mSuperContainer;
    private DataSource mDataSource;
    private IDataProvider mDataProvider;
    /** True once the player holds the (provided) data source. */
    private boolean mSourceReady;
    /** Start asked for before the provider delivered; -1 for none. */
    private int mPendingStart = -1;
    private OnVideoViewEventHandler mEventHandler;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSuperContainer = new SuperContainer(context);
        mSuperContainer.setStateGetter(mStateGetter);
        mSuperContainer.setOnReceiverEventListener(mInternalReceiverEventListener);
        addView(mSuperContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
        mPlayer.setOnErrorEventListener(mInternalErrorEventListener);
    }

    public SuperContainer getSuperContainer() {
        return mSuperContainer;
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        mOnErrorEventListener = onErrorEventListener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    public void setDataProvider(IDataProvider dataProvider) {
        if (mDataProvider != null) {
            mDataProvider.destroy();
        }
        mDataProvider = dataProvider;
        if (dataProvider != null) {
            dataProvider.setOnProviderListener(mProviderListener);
        }
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        mSuperContainer.setReceiverGroup(receiverGroup);
    }

    /**
     * Opens the source (through the provider when set); start() or start(msc) plays it.
     */
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
        open(dataSource);
    }

    private void open(DataSource dataSource) {
        mSourceReady = false;
        if (mDataProvider != null) {
            mDataProvider.handleSourceData(dataSource);
        } else {
            setPlayerSource(dataSource);
        }
    }

    private void setPlayerSource(DataSource dataSource) {
        mPlayer.setDataSource(dataSource);
        mSourceReady = true;
        if (mPendingStart >= 0) {
            int msc = mPendingStart;
            mPendingStart = -1;
            mPlayer.start(msc);
        }
    }

    public void start() {
        start(mDataSource != null ? mDataSource.getStartPos() : 0);
    }

    public void start(int msc) {
        if (mSourceReady) {
            mPlayer.start(msc);
        } else {
            mPendingStart = msc;
        }
    }

    /**
     * Opens the current source again and plays it from msc.
     */
    public void rePlay(int msc) {
        if (mDataSource != null) {
            mPendingStart = msc;
            open(mDataSource);
        }
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void seekTo(int msc) {
        mPlayer.seekTo(msc);
    }

    public void stop() {
        mPendingStart = -1;
        if (mDataProvider != null) {
            mDataProvider.cancel();
        }
        mPlayer.stop();
    }

    public void reset() {
        mPendingStart = -1;
        mSourceReady = false;
        if (mDataProvider != null) {
            mDataProvider.cancel();
        }
        mPlayer.reset();
    }

    /**
     * Releases the player, the provider, the producers and the receiver group; the view plays
     * nothing afterwards.
     */
    public void stopPlayback() {
        mPendingStart = -1;
        if (mDataProvider != null) {
            mDataProvider.destroy();
        }
        mPlayer.destroy();
        mSuperContainer.destroy();
    }

    public boolean isInPlaybackState() {
        int state = getState();
        return state != AVPlayer.STATE_END && state != AVPlayer.STATE_ERROR && state != AVPlayer.STATE_IDLE
                && state != AVPlayer.STATE_INITIALIZED && state != AVPlayer.STATE_STOPPED;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getState() {
        return mPlayer.getState();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    private final IDataProvider.OnProviderListener mProviderListener = new IDataProvider.OnProviderListener() {
        @Override
        public void onProviderDataStart() {
            onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_START, null);
        }

        @Override
        public void onProviderDataSuccess(int code, Bundle bundle) {
            if (code == IDataProvider.PROVIDER_CODE_SUCCESS_MEDIA_DATA) {
                onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_SUCCESS, bundle);
                Serializable data = bundle != null ? bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
                if (data instanceof DataSource) {
                    setPlayerSource((DataSource) data);
                }
            } else {
                onPlayerEvent(code, bundle);
            }
        }

        @Override
        public void onProviderError(int code, Bundle bundle) {
            onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PROVIDER_DATA_ERROR, bundle);
            onErrorEvent(OnErrorEventListener.ERROR_EVENT_DATA_PROVIDER_ERROR, bundle);
        }
    };

    private final OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            BaseVideoView.this.onPlayerEvent(eventCode, bundle);
        }
    };

    private final OnErrorEventListener mInternalErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            BaseVideoView.this.onErrorEvent(eventCode, bundle);
        }
    };

    /**
     * Receivers hear an event before the outside listener.
     */
    private void onPlayerEvent(int eventCode, Bundle bundle) {
        mSuperContainer.dispatchPlayEvent(eventCode, bundle);
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void onErrorEvent(int eventCode, Bundle bundle) {
        mSuperContainer.dispatchErrorEvent(eventCode, bundle);
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    /**
     * A cover's request goes to the event handler, then to the outside listener.
     */
    private final OnReceiverEventListener mInternalReceiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (mEventHandler != null) {
                mEventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
            }
            if (mOnReceiverEventListener != null) {
                mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    private final StateGetter mStateGetter = new StateGetter() {
        @Override
        public PlayerStateGetter getPlayerStateGetter() {
            return mPlayerStateGetter;
        }
    };

    private final PlayerStateGetter mPlayerStateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return mPlayer.getState();
        }

        @Override
        public int getCurrentPosition() {
            return mPlayer.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return mPlayer.getDuration();
        }

        @Override
        public int getBufferPercentage() {
            return mPlayer.getBufferPercentage();
        }

        // Always false in this stub, so receivers never see the player as buffering; in PlayerBase
        // this reports whether the player is currently buffering.
        @Override
        public boolean isBuffering() {
            return false;
        }
    };
}
