/*
 * Maps raw device rotation in degrees to portrait, landscape or reverse landscape and reports only
 * changes between them. Readings outside narrow bands around 0, 90 and 270 degrees are ignored, so
 * the last orientation holds until a band is reached. enable resets tracking so its first matched
 * reading becomes the baseline without a callback. destroy stops the sensor and drops the
 * listener.
 */
package com.dravenix.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 根据重力传感器判断手机的横竖屏方向，方向改变时回调
 * <p/>
 * enable之后的第一次读数只作为起点，不回调，这样用户手动切换的方向不会被立即改回
 */
public class OrientationSensor {

    private OnOrientationListener mOnOrientationListener;
    private final OrientationEventListener mEventListener;
    /**
     * -1 means no baseline yet; any real orientation constant replaces it.
     */
    private int mLastOrientation = -1;

    public OrientationSensor(Context context, OnOrientationListener listener) {
        mOnOrientationListener = listener;
        mEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                handleOrientation(degrees);
            }
        };
    }

    private void handleOrientation(int degrees) {
        // Unknown readings, such as a phone lying flat, are skipped without changing state.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // Each band is 20 degrees wide, e.g. 355 gives portrait, 90 gives reverse landscape, 270
        // gives landscape, and 45 is ignored.
        if (degrees > 350 || degrees < 10) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees > 80 && degrees < 100) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 260 && degrees < 280) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation == mLastOrientation) {
            return;
        }
        // The first matched reading after enable only records the baseline.
        boolean first = mLastOrientation == -1;
        mLastOrientation = orientation;
        if (first || mOnOrientationListener == null) {
            return;
        }
        // Both landscape variants go to onLandScape with the exact constant.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mOnOrientationListener.onPortrait(orientation);
        } else {
            mOnOrientationListener.onLandScape(orientation);
        }
    }

    public void enable() {
        // Clearing the baseline makes the first reading after each enable silent.
        mLastOrientation = -1;
        // On devices that cannot report orientation the listener is not enabled, so no callbacks
        // come.
        if (mEventListener.canDetectOrientation()) {
            mEventListener.enable();
        }
    }

    public void disable() {
        mEventListener.disable();
    }

    public void destroy() {
        disable();
        mOnOrientationListener = null;
    }

    public interface OnOrientationListener {

        /**
         * @param orientation ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 或 SCREEN_ORIENTATION_REVERSE_LANDSCAPE
         */
        void onLandScape(int orientation);

        /**
         * @param orientation ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
         */
        void onPortrait(int orientation);
    }
}
