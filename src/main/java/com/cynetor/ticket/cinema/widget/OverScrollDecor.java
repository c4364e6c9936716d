/*
 * FrameLayout that lets its child be dragged vertically and springs it back on release, using a
 * ViewDragHelper for both tracking and settling. Touches pass through onInterceptTouchEvent and
 * onTouchEvent into the helper. On release a smooth slide toward the child's margins starts, and
 * computeScroll advances that slide frame by frame.
 */
package com.cynetor.ticket.cinema.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class OverScrollDecor extends FrameLayout {
    /**
     * Sensitivity 1.0 leaves the helper's default touch slop unchanged.
     */
    private ViewDragHelper mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());

    public OverScrollDecor(Context context) {
        this(context, null);
    }

    public OverScrollDecor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollDecor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = this.mDragHelper.shouldInterceptTouchEvent(ev);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            this.mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always true, so this view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling is true while the slide is still moving; posting an invalidate calls
        // computeScroll again on the next frame.
        if (this.mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private DragCallback() {
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Slide the child back to its original margins once released.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) releasedChild.getLayoutParams();
            // FrameLayout children carry MarginLayoutParams, so the cast holds for direct
            // children. A child with top margin 0 dragged to top 80 slides back to 0.
            OverScrollDecor.this.mDragHelper.smoothSlideViewTo(releasedChild, params.leftMargin, params.topMargin);
            ViewCompat.postInvalidateOnAnimation(OverScrollDecor.this);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return Math.abs(child.getHeight());
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left ignores dx, so the child never moves sideways.
            return child.getLeft();
        }

        /**
         * Integer division truncates toward zero: dy 7 moves 3, dy -7 moves -3, and dy 1 does not
         * move the child.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical drag follows the finger at half speed.
            return child.getTop() + (dy / 2);
        }
    }
}
