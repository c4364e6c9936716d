// Stand-in for ScrollableLayout: a vertical layout whose first child (the header) scrolls away before the list below it scrolls.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final OverScroller mScroller;
    private final int mTouchSlop, mMinimumVelocity, mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;

    private int mMaxY;
    private float mDownX, mDownY, mLastY;
    private boolean mVerticalScroll, mDecided;
    private boolean mFlingUp;
    private int mLastFlingY;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /** The header is fully shown and the list is at its top: a pull down may refresh. */
    public boolean isCanPullToRefresh() {
        return getScrollY() <= 0 && mHelper.isTop();
    }

    /** The header has scrolled fully away. */
    private boolean isSticked() {
        return getScrollY() >= mMaxY;
    }

    /** The rest of the children get the layout's full height; the header adds the scroll range. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = header.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    /**
     * The layout scrolls by the finger's movement while the header is not fully away (or, going
     * down, while the list is at its top). The children still get the event: as the layout moved
     * with the finger, the list sees no movement, and takes over once the layout stops.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDecided = false;
                mVerticalScroll = false;
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDecided) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mDecided = true;
                    } else if (dy > mTouchSlop && dy > dx) {
                        mDecided = true;
                        mVerticalScroll = true;
                    }
                }
                float deltaY = mLastY - y;
                mLastY = y;
                if (mVerticalScroll && (!isSticked() || (deltaY < 0 && mHelper.isTop()))) {
                    scrollBy(0, (int) (deltaY + 0.5f));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mVerticalScroll) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float velocityY = -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        fling((int) velocityY);
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** velocityY > 0 moves the content up. */
    private void fling(int velocityY) {
        mFlingUp = velocityY > 0;
        if (mFlingUp && isSticked()) {
            return; // the list flings on its own
        }
        mLastFlingY = 0;
        mScroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int dy = mScroller.getCurrY() - mLastFlingY;
        mLastFlingY = mScroller.getCurrY();
        if (mFlingUp) {
            scrollBy(0, dy);
            if (isSticked()) {
                // The header is away: the list takes the rest of the fling.
                int velocity = (int) mScroller.getCurrVelocity();
                mScroller.forceFinished(true);
                mHelper.smoothScrollBy(velocity, mScroller.getFinalY() - mScroller.getCurrY(), 300);
                return;
            }
        } else if (mHelper.isTop()) {
            // Going down, the header comes back once the list is at its top.
            scrollBy(0, dy);
            if (getScrollY() <= 0) {
                mScroller.forceFinished(true);
                return;
            }
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, clamped);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(clamped, mMaxY);
        }
    }
}
