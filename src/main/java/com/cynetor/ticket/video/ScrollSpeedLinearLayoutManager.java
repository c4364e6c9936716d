/*
 * A LinearLayoutManager whose smooth scrolls use a custom LinearSmoothScroller. The scroller takes
 * its speed from mSpeedPerPixel, snaps vertical targets to the start edge shifted by
 * mScrollOffset, and reports start and stop to an optional ScrollCallback. setFastSpeed,
 * setSlowSpeed and setScrollOffset affect the next smoothScrollToPosition call.
 */
package com.cynetor.ticket.video;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    public interface ScrollCallback {
        void onScrollStart();
        void onScrollEnd();
    }

    private Context mContext;
    private ScrollCallback mScrollCallback;
    /**
     * Becomes the scroller's milliseconds per pixel after being divided by the display density.
     * Example: at density 3 the default gives 0.01 ms per pixel, about 10 ms for 1000 px.
     */
    private float mSpeedPerPixel = 0.03f;
    /**
     * Distance in pixels kept between the start of the box and the target view after a start snap;
     * it is 0 until set.
     */
    private int mScrollOffset;

    public ScrollSpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.mContext = context;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.mScrollCallback = callback;
    }

    public void setScrollOffset(int offset) {
        this.mScrollOffset = offset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (mScrollCallback != null) {
                            mScrollCallback.onScrollStart();
                        }
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction toward the target is delegated to LinearLayoutManager.
                        return ScrollSpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                                       int snapPreference) {
                        // -1: snap to start, shifted by the configured offset
                        if (snapPreference == -1) {
                            // Example: with boxStart 0, an offset of 100 and viewStart 400, dt is
                            // -300, so the view moves up to rest 100 px below the top.
                            return boxStart + mScrollOffset - viewStart;
                        }
                        return super.calculateDtToFit(viewStart, viewEnd,
                                boxStart, boxEnd, snapPreference);
                    }
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return mSpeedPerPixel / displayMetrics.density;
                    }
                    @Override
                    protected void onStop() {
                        super.onStop();
                        if (mScrollCallback != null) {
                            mScrollCallback.onScrollEnd();
                        }
                    }
                    @Override
                    protected int getVerticalSnapPreference() {
                        // Vertical scrolls therefore always take the offset branch of
                        // calculateDtToFit.
                        return -1;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setFastSpeed() {
        // The density factor cancels the division in calculateSpeedPerPixel, giving 0.3 ms per
        // pixel on any screen, or 300 ms for 1000 px.
        mSpeedPerPixel = 0.3f * mContext.getResources().getDisplayMetrics().density;
    }

    public void setSlowSpeed() {
        // After the density cancels, this gives 0.02 ms per pixel, or 20 ms for 1000 px.
        mSpeedPerPixel = 0.02f * mContext.getResources().getDisplayMetrics().density;
    }
}
