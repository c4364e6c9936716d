/*
 * A full-size cover that handles touch through a GestureDetector and a small mode state. onDown
 * clears the mode. The first scroll picks the seek, volume or brightness mode from its direction
 * and starting side and records the starting value. Later scrolls apply the total offset relative
 * to that start. Lifting or cancelling the touch commits a pending seek and hides the indicator. A
 * double tap toggles pause and resume and records "is_user_pause".
 */
package com.dravenix.player.receivers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

import java.util.Locale;

/**
 * 手势控制层：双击暂停/继续，横向滑动调节进度，右侧竖向滑动调节音量，左侧竖向滑动调节亮度
 */
public class PlayerGestureCover extends BaseCover {

    /**
     * MODE_NONE means no scroll mode has been chosen yet for the current touch. Each onScroll
     * event tries to choose one while the mode is still NONE.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_SEEK = 1;
    private static final int MODE_VOLUME = 2;
    private static final int MODE_BRIGHTNESS = 3;

    private TextView mIndicator;
    private int mMode = MODE_NONE;
    /**
     * mStartPosition, mStartVolume and mStartBrightness are captured once per gesture. Each scroll
     * adds the total finger offset to these values instead of adding step by step, so rounding
     * does not build up.
     */
    private int mStartPosition;
    private int mSeekPosition;
    private int mStartVolume;
    private float mStartBrightness;

    public PlayerGestureCover(Context context) {
        super(context);
        final GestureDetector detector = new GestureDetector(context, mGestureListener);
        // Every touch is fed to the detector, and true is always returned, so this cover consumes
        // all touches that reach its view.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // The seek is committed only when the finger lifts or the touch is cancelled.
                    // While dragging, only the indicator changes.
                    onEndGesture();
                }
                return true;
            }
        });
    }

    @Override
    protected View onCreateCoverView(Context context) {
        FrameLayout root = new FrameLayout(context);
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(0x99000000);
        // The padding is 10dp converted to pixels. For example, at density 3 it is 30px
        // horizontally and 15px vertically.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mIndicator.setPadding(padding, padding / 2, padding, padding / 2);
        mIndicator.setVisibility(View.GONE);
        root.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        return root;
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // The mode is cleared on every new touch, so each gesture chooses its own mode.
            mMode = MODE_NONE;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Without a state getter, the double tap is still consumed but does nothing. States
            // other than started or paused, such as preparing, are also ignored.
            PlayerStateGetter stateGetter = getPlayerStateGetter();
            if (stateGetter == null) {
                return true;
            }
            // 用户手动暂停时记录is_user_pause，页面恢复时不自动续播
            if (stateGetter.getState() == IPlayer.STATE_STARTED) {
                // The flag is written to the group value before the pause is requested, so the
                // page-resume logic can read it and skip auto-resume.
                getGroupValue().putBoolean("is_user_pause", true);
                requestPause(null);
            } else if (stateGetter.getState() == IPlayer.STATE_PAUSED) {
                getGroupValue().putBoolean("is_user_pause", false);
                requestResume(null);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first event can be missing from some gesture streams. In that case the scroll is
            // not handled.
            if (e1 == null) {
                return false;
            }
            View view = getView();
            float totalX = e2.getX() - e1.getX();
            float totalY = e2.getY() - e1.getY();
            if (mMode == MODE_NONE) {
                // The direction is chosen by comparing total offsets: a move of (120, -40) is
                // horizontal. The side is chosen by the starting x position: a start at x 700 in a
                // 1000px view is the right side, which means volume.
                startGesture(Math.abs(totalX) > Math.abs(totalY), e1.getX() > view.getWidth() / 2f);
            }
            switch (mMode) {
                case MODE_SEEK:
                    // The offsets are normalised by the view size. A drag across the full width
                    // equals the full duration, and a drag up the full height equals the full
                    // volume or brightness range.
                    onSeek(totalX / view.getWidth());
                    break;
                case MODE_VOLUME:
                    // The y value grows downward, so totalY is negated to make an upward swipe a
                    // positive increase.
                    onVolume(-totalY / view.getHeight());
                    break;
                case MODE_BRIGHTNESS:
                    onBrightness(-totalY / view.getHeight());
                    break;
            }
            return true;
        }
    };

    private void startGesture(boolean horizontal, boolean rightSide) {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        if (horizontal) {
            // 时长未知时不能拖动进度
            if (stateGetter != null && stateGetter.getDuration() > 0) {
                // If the duration is 0 or unknown, the mode stays NONE, so a later scroll event in
                // the same touch can still choose volume or brightness.
                mMode = MODE_SEEK;
                mStartPosition = stateGetter.getCurrentPosition();
                mSeekPosition = mStartPosition;
            }
        } else if (rightSide) {
            mMode = MODE_VOLUME;
            mStartVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        } else if (getContext() instanceof Activity) {
            // Brightness needs the Activity window. With any other context the mode stays NONE and
            // vertical swipes on the left do nothing.
            mMode = MODE_BRIGHTNESS;
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting, so the
            // gesture starts from 0.5 instead.
            mStartBrightness = brightness < 0 ? 0.5f : brightness;
        }
    }

    /**
     * 滑过整个宽度对应整个时长
     */
    private void onSeek(float percent) {
        int duration = getPlayerStateGetter() != null ? getPlayerStateGetter().getDuration() : 0;
        // Example: with duration 120000, start 30000 and a swipe right of half the width, the
        // result is 30000 + 60000 = 90000, shown as "01:30 / 02:00". A swipe left of half the
        // width would give -30000, which is clamped to 0.
        mSeekPosition = Math.max(0, Math.min(duration, mStartPosition + (int) (percent * duration)));
        showIndicator(formatTime(mSeekPosition) + " / " + formatTime(duration));
    }

    private void onVolume(float percent) {
        AudioManager audioManager = getAudioManager();
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with max 15, start 5 and a swipe up of 0.4 of the height, round(6) = 6, giving
        // volume 11. The indicator shows 11*100/15 = 73%. The flag 0 shows no system volume UI.
        int volume = Math.max(0, Math.min(max, mStartVolume + Math.round(percent * max)));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showIndicator("音量 " + (max > 0 ? volume * 100 / max : 0) + "%");
    }

    private void onBrightness(float percent) {
        // The lower bound of 0.01 keeps the screen from going fully dark. For example, start 0.5
        // and a swipe up of 0.3 of the height gives 0.8, shown as 80%.
        float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness + percent));
        WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        ((Activity) getContext()).getWindow().setAttributes(attributes);
        showIndicator("亮度 " + Math.round(brightness * 100) + "%");
    }

    private void onEndGesture() {
        // mSeekPosition is sent in milliseconds as EventKey.INT_DATA. Volume and brightness were
        // already applied during the drag, so there is nothing to commit for them.
        if (mMode == MODE_SEEK) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, mSeekPosition);
            requestSeek(bundle);
        }
        mMode = MODE_NONE;
        mIndicator.setVisibility(View.GONE);
    }

    private void showIndicator(String text) {
        mIndicator.setText(text);
        mIndicator.setVisibility(View.VISIBLE);
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static String formatTime(int msc) {
        // Minutes are not wrapped into hours. For example, 754000 gives "12:34", and 3725000 gives
        // "62:05".
        int seconds = msc / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
