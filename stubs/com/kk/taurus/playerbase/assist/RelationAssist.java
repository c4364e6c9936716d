// Stand-in for PlayerBase's RelationAssist (com.kk.taurus.playerbase.assist): a player (AVPlayer) with its container,
// to be attached to any ViewGroup; data sources go through the data provider when one is set.
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.receiver.StateGetter;
import com.kk.taurus.playerbase.widget.SuperContainer;

import java.io.Serializable;

public final class RelationAssist implements AssistPlay {

    private final AVPlayer mPlayer;
    private final SuperContainer mSuperContainer;
    private IReceiverGroup mReceiverGroup;
    private DataSource mDataSource;
    private IDataProvider mDataProvider;
    private OnAssistPlayEventHandler mEventAssistHandler;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;

    public RelationAssist(Context context) {
        this(context, null);
    }

    public RelationAssist(Context context, SuperContainer superContainer) {
        mPlayer = new AVPlayer();
        mSuperContainer = superContainer != null ? superContainer : new SuperContainer(context);
        mSuperContainer.setStateGetter(mStateGetter);
        mSuperContainer.setOnReceiverEventListener(mInternalReceiverEventListener);
        mPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
        mPlayer.setOnErrorEventListener(mInternalErrorEventListener);
    }

    public SuperContainer getSuperContainer() {
        return mSuperContainer;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler eventAssistHandler) {
        mEventAssistHandler = eventAssistHandler;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        mOnErrorEventListener = onErrorEventListener;
    }

    @Override
    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    @Override
    public void setDataProvider(IDataProvider dataProvider) {
        if (mDataProvider != null) {
            mDataProvider.destroy();
        }
        mDataProvider = dataProvider;
        if (dataProvider != null) {
            dataProvider.setOnProviderListener(mProviderListener);
        }
    }

    @Override
    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        mReceiverGroup = receiverGroup;
        mSuperContainer.setReceiverGroup(receiverGroup);
    }

    @Override
    public IReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    /**
     * Moves the player's container out of its current parent into userContainer, filling it.
     */
    @Override
    public void attachContainer(ViewGroup userContainer) {
        if (mSuperContainer.getParent() == userContainer) {
            return;
        }
        if (mSuperContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSuperContainer.getParent()).removeView(mSuperContainer);
        }
        if (userContainer != null) {
            userContainer.addView(mSuperContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Only keeps the source; play() plays it.
     */
    @Override
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public void play() {
        play(false);
    }

    /**
     * Plays the data source from its start position. Nothing is rendered, so updateRender changes
     * nothing.
     */
    @Override
    public void play(boolean updateRender) {
        if (mDataSource != null) {
            openAndStart(mDataSource, mDataSource.getStartPos());
        }
    }

    @Override
    public void rePlay(int msc) {
        if (mDataSource != null) {
            openAndStart(mDataSource, msc);
        }
    }

    private void openAndStart(DataSource dataSource, int msc) {
        if (mDataProvider != null) {
            dataSource.setStartPos(msc);
            mDataProvider.handleSourceData(dataSource);
        } else {
            mPlayer.setDataSource(dataSource);
            mPlayer.start(msc);
        }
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
                    DataSource dataSource = (DataSource) data;
                    mPlayer.setDataSource(dataSource);
                    mPlayer.start(dataSource.getStartPos());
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

    @Override
    public boolean isInPlaybackState() {
        int state = getState();
        return state != AVPlayer.STATE_END && state != AVPlayer.STATE_ERROR && state != AVPlayer.STATE_IDLE
                && state != AVPlayer.STATE_INITIALIZED && state != AVPlayer.STATE_STOPPED;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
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
    public int getState() {
        return mPlayer.getState();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    @Override
    public void seekTo(int msc) {
        mPlayer.seekTo(msc);
    }

    @Override
    public void stop() {
        if (mDataProvider != null) {
            mDataProvider.cancel();
        }
        mPlayer.stop();
    }

    @Override
    public void reset() {
        if (mDataProvider != null) {
            mDataProvider.cancel();
        }
        mPlayer.reset();
    }

    @Override
    public void destroy() {
        if (mDataProvider != null) {
            mDataProvider.destroy();
        }
        mPlayer.destroy();
        mSuperContainer.destroy();
        attachContainer(null);
        mReceiverGroup = null;
    }

    private final OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            RelationAssist.this.onPlayerEvent(eventCode, bundle);
        }
    };

    private final OnErrorEventListener mInternalErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            RelationAssist.this.onErrorEvent(eventCode, bundle);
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
     * A cover's request goes to the event assist handler, then to the outside listener.
     */
    private final OnReceiverEventListener mInternalReceiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (mEventAssistHandler != null) {
                mEventAssistHandler.onAssistHandle(RelationAssist.this, eventCode, bundle);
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

        @Override
        public boolean isBuffering() {
            // This stub always returns false, so covers never see a buffering state. PlayerBase's
            // RelationAssist reports whether the player is between its buffering-start and
            // buffering-end events.
            return false;
        }
    };
}
