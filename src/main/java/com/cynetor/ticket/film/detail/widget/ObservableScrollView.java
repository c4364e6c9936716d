/*
 * Extends NestedScrollView to report every scroll position change to one optional listener,
 * passing both the new and the previous offsets.
 */
package com.cynetor.ticket.film.detail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {
    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null stops reporting.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base class updates its own state before the listener sees the change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (this.mScrollViewListener != null) {
            this.mScrollViewListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
