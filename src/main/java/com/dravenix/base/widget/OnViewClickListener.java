/*
 * Ignores repeat clicks that arrive within 500ms of the last accepted one; subclasses put their
 * handling in onClicked.
 */
package com.dravenix.base.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：同一监听器 500 毫秒内只响应第一次点击
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500L;

    /**
     * Per-instance, so sharing one listener across views throttles all of them together.
     */
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // E.g. accepted at 1000ms and tapped at 1400ms gives 400 < 500, so the click is dropped,
        // and the dropped tap does not restart the window.
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
