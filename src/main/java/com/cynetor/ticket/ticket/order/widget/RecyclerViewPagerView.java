/*
 * Reports which item sits at the centre of the list along its scroll axis. When no item covers the
 * centre, it falls back to the last position passed to a scroll call. Both scroll overrides record
 * that position in mSmoothScrollPosition. getCurrentPosition picks the X or Y check from the
 * layout manager's direction, then scans the laid-out children for one whose on-screen bounds
 * cover the centre point.
 */
package com.cynetor.ticket.ticket.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class RecyclerViewPagerView extends RecyclerView {

    public RecyclerViewPagerView(Context context) {
        this(context, null);
    }

    public RecyclerViewPagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With nested scrolling off, its drags are not shared with a nested-scrolling parent.
        setNestedScrollingEnabled(false);
    }

    public int mSmoothScrollPosition=0;
    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        // Records the requested target, not where the list ends up, so it serves only as a
        // fallback.
        mSmoothScrollPosition=position;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        mSmoothScrollPosition=position;
    }

    public int getCurrentPosition(){
        int traget=-1;
        // Throws NullPointerException when no layout manager is set; a horizontal one selects the
        // X check, any other the Y check.
        if(Objects.requireNonNull(getLayoutManager()).canScrollHorizontally()){
            traget=RecyclerViewPagerView.getCenterXChildPosition(RecyclerViewPagerView.this);
        }else{
            traget=RecyclerViewPagerView.getCenterYChildPosition(RecyclerViewPagerView.this);
        }

        // No child covers the centre (e.g. no children yet), or the covering child has no adapter
        // position: the last requested position is used.
        if(traget<0)
            return mSmoothScrollPosition;

        return traget;
    }

    public void setCurrentPosition(int position){
        mSmoothScrollPosition = position;
        scrollToPosition(position);
    }

    /**
     * RecyclerViewPager中心的item位置
     *
     * @param recyclerView RecyclerViewPager
     * @return 中心的item对应的适配器位置
     */
    public static int getCenterXChildPosition(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            // Children are checked in child order and the first one covering the centre wins.
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterX(recyclerView, child)) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public static int getCenterYChildPosition(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterY(recyclerView, child)) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public static boolean isChildInCenterX(RecyclerView recyclerView, View child) {
        int childCount = recyclerView.getChildCount();
        int[] recyclerViewLocation = new int[2];
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        // Centre in screen coordinates; e.g. list at x 0, width 1080, gives 540, and a child at
        // 400 with width 300 spans 400 to 700 and matches. Both edges count.
        int x = recyclerViewLocation[0] + recyclerView.getWidth() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            if (childLocation[0] <= x && childLocation[0] + child.getWidth() >= x) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChildInCenterY(RecyclerView recyclerView, View child) {
        int childCount = recyclerView.getChildCount();
        int[] recyclerViewLocation = new int[2];
        int[] childLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        int y = recyclerViewLocation[1] + recyclerView.getHeight() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            if (childLocation[1] <= y && childLocation[1] + child.getHeight() >= y) {
                return true;
            }
        }
        return false;
    }
}
