// Stand-in for PlayerBase's AVPlayer (com.kk.taurus.playerbase): the playing device. It decodes and draws nothing:
// it reads the media's length, keeps play state and time by the clock, and reports each step to its listeners.
package com.kk.taurus.playerbase;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;

import java.util.HashMap;

public final class AVPlayer implements IPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    private DataSource mDataSource;
    private int mState = STATE_IDLE;
    private int mDuration;
    /** Position at the last start, pause or seek. */
    private int mPosition;
    private long mStartedAt;
    /** Start position asked for while the media was still being opened; -1 for none. */
    private int mTargetStart = -1;
    /** Counts data sources so that a late answer about an earlier one is dropped. */
    private int mGeneration;

    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_STARTED) {
                mPosition = mDuration;
                mState = STATE_PLAYBACK_COMPLETE;
                submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
            }
        }
    };

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        mOnErrorEventListener = onErrorEventListener;
    }

    /**
     * Opens the media: its length is read off the main thread, and the player is prepared when
     * the answer comes. A source without an address ends in an error.
     */
    public void setDataSource(DataSource dataSource) {
        mHandler.removeCallbacks(mCompleteRunnable);
        final int generation = ++mGeneration;
        mDataSource = dataSource;
        mDuration = 0;
        mPosition = 0;
        mTargetStart = -1;
        mState = STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        prepare(generation);
    }

    private void prepare(final int generation) {
        final String address = mDataSource != null ? mDataSource.getData() : null;
        if (TextUtils.isEmpty(address)) {
            mState = STATE_ERROR;
            submitErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
            return;
        }
        final HashMap<String, String> headers = mDataSource.getExtra();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int duration = readDuration(address, headers);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPrepared(generation, duration);
                    }
                });
            }
        }, "AVPlayer-prepare").start();
    }

    /**
     * 0 when the length cannot be read.
     */
    private static int readDuration(String address, HashMap<String, String> headers) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (address.startsWith("http://") || address.startsWith("https://")) {
                retriever.setDataSource(address, headers != null ? headers : new HashMap<String, String>());
            } else {
                retriever.setDataSource(address);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void onPrepared(int generation, int duration) {
        if (generation != mGeneration || mState != STATE_INITIALIZED) {
            return;
        }
        mDuration = duration;
        mState = STATE_PREPARED;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        if (mTargetStart >= 0) {
            int target = mTargetStart;
            mTargetStart = -1;
            startAt(target, true);
        }
    }

    /**
     * Starts at msc. While the media is still opening, it starts once it is prepared; a stopped
     * player opens its media again first.
     */
    public void start(int msc) {
        switch (mState) {
            case STATE_INITIALIZED:
                mTargetStart = msc;
                break;
            case STATE_STOPPED:
                mState = STATE_INITIALIZED;
                mTargetStart = msc;
                prepare(++mGeneration);
                break;
            case STATE_PREPARED:
                startAt(msc, true);
                break;
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETE:
                startAt(msc, false);
                break;
        }
    }

    private void startAt(int msc, boolean firstFrame) {
        mHandler.removeCallbacks(mCompleteRunnable);
        mPosition = clamp(msc);
        mStartedAt = SystemClock.elapsedRealtime();
        mState = STATE_STARTED;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        if (firstFrame) {
            // This stub sends the render-start event as soon as playback starts, with no frame
            // drawn. In PlayerBase, the decoder sends it when the first video frame is rendered.
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
        }
        scheduleComplete();
    }

    public void pause() {
        if (mState == STATE_STARTED) {
            mPosition = getCurrentPosition();
            mHandler.removeCallbacks(mCompleteRunnable);
            mState = STATE_PAUSED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) {
            mStartedAt = SystemClock.elapsedRealtime();
            mState = STATE_STARTED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            scheduleComplete();
        }
    }

    public void seekTo(int msc) {
        if (mState == STATE_PREPARED || mState == STATE_STARTED || mState == STATE_PAUSED
                || mState == STATE_PLAYBACK_COMPLETE) {
            mHandler.removeCallbacks(mCompleteRunnable);
            mPosition = clamp(msc);
            mStartedAt = SystemClock.elapsedRealtime();
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, mPosition);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
            if (mState == STATE_PLAYBACK_COMPLETE) {
                mState = STATE_PAUSED;
            }
            if (mState == STATE_STARTED) {
                scheduleComplete();
            }
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
        } else if (mState == STATE_INITIALIZED) {
            mTargetStart = msc;
        }
    }

    public void stop() {
        if (mState == STATE_INITIALIZED || mState == STATE_PREPARED || mState == STATE_STARTED
                || mState == STATE_PAUSED || mState == STATE_PLAYBACK_COMPLETE) {
            mGeneration++;
            mPosition = getCurrentPosition();
            mTargetStart = -1;
            mHandler.removeCallbacks(mCompleteRunnable);
            mState = STATE_STOPPED;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    public void reset() {
        mGeneration++;
        mHandler.removeCallbacks(mCompleteRunnable);
        mDataSource = null;
        mDuration = 0;
        mPosition = 0;
        mTargetStart = -1;
        mState = STATE_IDLE;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    public void destroy() {
        mGeneration++;
        mHandler.removeCallbacks(mCompleteRunnable);
        mState = STATE_END;
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        mOnPlayerEventListener = null;
        mOnErrorEventListener = null;
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public int getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getCurrentPosition() {
        if (mState == STATE_STARTED) {
            return clamp(mPosition + (int) (SystemClock.elapsedRealtime() - mStartedAt));
        }
        return mPosition;
    }

    /**
     * This stub always returns 0. PlayerBase's AVPlayer reports how much of the media its decoder
     * has buffered.
     */
    public int getBufferPercentage() {
        return 0;
    }

    private int clamp(int position) {
        position = Math.max(position, 0);
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    private void scheduleComplete() {
        if (mDuration > 0) {
            mHandler.postDelayed(mCompleteRunnable, Math.max(0, mDuration - mPosition));
        }
    }

    private void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void submitErrorEvent(int eventCode, Bundle bundle) {
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }
}
