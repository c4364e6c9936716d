/*
 * Detects taps on RecyclerView items by feeding every touch event to a GestureDetector without
 * intercepting, so scrolling and child views keep working as normal. Only a gesture the detector
 * reports as a single tap up reaches ItemClickListener, with the child view and its adapter
 * position.
 */
package com.cynetor.ticket.film.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的单击识别：轻点某一项时回调 ItemClickListener（滑动不算点击）
 */
public class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mGestureDetector;
    private final ItemClickListener mItemClickListener;
    /**
     * Set from each intercepted event, because the gesture callback receives no RecyclerView; it
     * is null until the first event.
     */
    private RecyclerView mRecyclerView;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public GestureItemTouchListener(Context context, ItemClickListener listener) {
        mItemClickListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mRecyclerView == null || mItemClickListener == null) {
                    return false;
                }
                // Finds the item under the tap in RecyclerView coordinates. A tap on empty space
                // or between items returns null and is not reported.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                int position = mRecyclerView.getChildAdapterPosition(child);
                // NO_POSITION appears for a child whose adapter position is not yet known, for
                // example while adapter updates are pending.
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                mItemClickListener.onItemClick(child, position);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the whole gesture to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
