/*
 * Horizontal RecyclerView that sizes each item to a fifth of its content width and shrinks items
 * toward MIN_SCALE as they move away from center. When scrolling stops, it snaps the nearest item
 * to center. The scroll listener rescales on every scroll step and snaps on idle; snapping either
 * scrolls again, which ends in another idle, or calls notifySelected once the item is centered.
 * mSelectedPosition holds the last position reported, so listeners hear each change once, and data
 * changes clear it so the next layout reports again.
 */
package com.cynetor.ticket.film.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向封面流：一屏排 VISIBLE_COUNT 个封面，离中心越远缩得越小；停止滑动时把最近的封面吸附到中心，
 * 中心封面变化（或数据变化后重新排版）时回调 CoverFlowListener.onCoverSelected。
 */
public class CoverFlowRecyclerView extends RecyclerView {

    /**
     * 一屏封面数；数据首尾各有 2 个占位项，这样首、尾的影片也能居中
     */
    private static final int VISIBLE_COUNT = 5;
    /**
     * The smallest scale, reached once a cover's center is half the view width away from the
     * content center.
     */
    private static final float MIN_SCALE = 0.8f;

    private CoverFlowListener mCoverFlowListener;
    /**
     * The last adapter position passed to onCoverSelected. NO_POSITION means nothing has been
     * reported yet or a data change has cleared it.
     */
    private int mSelectedPosition = NO_POSITION;

    public interface CoverFlowListener {
        void onCoverSelected(int idx);
    }

    public CoverFlowRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CoverFlowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The centering math relies on children laid out left to right by this horizontal,
        // non-reversed manager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Snapping on idle covers flings and drags, and it also runs after the smooth
                // scrolls started here finish.
                if (newState == SCROLL_STATE_IDLE) {
                    snapToCenter();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scaleChildren();
            }
        });
    }

    public void setCoverFlowListener(CoverFlowListener listener) {
        mCoverFlowListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // 数据变化后重新回调一次当前中心封面
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Clearing it makes the next onLayout report the centered cover even if its
                    // index has not changed.
                    mSelectedPosition = NO_POSITION;
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mSelectedPosition = NO_POSITION;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mSelectedPosition = NO_POSITION;
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mSelectedPosition = NO_POSITION;
                }
            });
        }
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // Each item takes one fifth of the content width; for example, a view 1000 px wide with no
        // padding gives 200 px items. Before the first layout getWidth is 0, so the item keeps its
        // own width.
        int itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / VISIBLE_COUNT;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // 子项接入后才测量，这里直接改宽度即可
        if (itemWidth > 0) {
            lp.width = itemWidth;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rescaling here covers layouts that happen without any scrolling, such as first display
        // or data updates.
        scaleChildren();
        // Reporting only while idle keeps an in-progress scroll from reporting the covers it
        // merely passes.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifySelected();
        }
    }

    /**
     * 离水平中心最近的封面位置
     */
    public int getCurrentPosition() {
        View center = findCenterChild();
        return center == null ? NO_POSITION : getChildAdapterPosition(center);
    }

    /**
     * 平滑滚动，使 position 处的封面居中
     */
    public void scrollToCenter(final int position) {
        // Posted so it runs after any pending layout, when the target view may already be
        // attached.
        post(new Runnable() {
            @Override
            public void run() {
                LayoutManager lm = getLayoutManager();
                View view = lm == null ? null : lm.findViewByPosition(position);
                if (view == null) {
                    // 不在屏内：先滚到可见，停止后由吸附居中
                    smoothScrollToPosition(position);
                    return;
                }
                // A positive dx means the cover sits right of center, and scrolling by dx moves
                // the content left; for example, a cover center of 700 and a parent center of 500
                // give dx 200.
                int dx = childCenter(view) - parentCenter();
                if (dx != 0) {
                    smoothScrollBy(dx, 0);
                } else {
                    // The cover is already centered, so no scroll and no idle event will follow;
                    // the selection is reported directly.
                    notifySelected();
                }
            }
        });
    }

    private void snapToCenter() {
        View center = findCenterChild();
        if (center == null) {
            return;
        }
        int dx = childCenter(center) - parentCenter();
        // A 1 px tolerance absorbs integer rounding of the centers. At either end the list cannot
        // scroll further, so smoothScrollBy would not move and no new idle event would arrive; in
        // that case the nearest cover is reported where it is.
        if (Math.abs(dx) > 1 && canScrollHorizontally(dx > 0 ? 1 : -1)) {
            smoothScrollBy(dx, 0);
        } else {
            notifySelected();
        }
    }

    private void notifySelected() {
        int position = getCurrentPosition();
        // NO_POSITION comes from an empty view or from a child whose adapter position is unknown.
        // Repeats are dropped so each change is reported only once.
        if (position == NO_POSITION || position == mSelectedPosition) {
            return;
        }
        mSelectedPosition = position;
        if (mCoverFlowListener != null) {
            mCoverFlowListener.onCoverSelected(position);
        }
    }

    private void scaleChildren() {
        int center = parentCenter();
        // Half the full width, kept at least 1 so that a zero-width view does not divide by zero.
        float range = Math.max(1, getWidth() / 2f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.min(1f, Math.abs(childCenter(child) - center) / range);
            // Scale falls linearly from 1 at center to MIN_SCALE at half width; for example, width
            // 1000 and offset 250 give distance 0.5 and scale 0.9.
            float scale = 1f - (1f - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private View findCenterChild() {
        int center = parentCenter();
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenter(child) - center);
            // Strict less-than keeps the earlier child in child order on ties. The method returns
            // null when there are no children.
            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private int parentCenter() {
        // Center of the content area in the view's own coordinates, excluding padding.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private static int childCenter(View child) {
        // Uses layout bounds, which setScaleX and setScaleY do not change, so scaled covers are
        // measured at their unscaled center.
        return (child.getLeft() + child.getRight()) / 2;
    }
}
