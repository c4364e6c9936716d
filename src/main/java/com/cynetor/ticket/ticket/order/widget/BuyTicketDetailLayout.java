/*
 * Slides its single child up from below its own bottom edge and back down, dimming the area above
 * it with translucent black while the child is shown. open() and close() each run a 250 ms
 * ValueAnimator. Both share one update listener, which moves the child to the animated top and
 * sets mPercent; onDraw turns mPercent into the overlay alpha. mOpen and mAnimRunning gate both
 * calls. In the touch methods they decide whether touches pass through, are swallowed
 * mid-animation, or close the panel when they land above the child.
 */
package com.cynetor.ticket.ticket.order.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class BuyTicketDetailLayout extends ViewGroup implements View.OnClickListener {

    private static final int ALPHA = 127;

    private boolean mOpen = false;
    private boolean mAnimRunning = false;
    private float mPercent = 0;
    /**
     * Lets onLayout park the child off-screen only once; later layout passes keep wherever the
     * animation left it.
     */
    private boolean mFirstLayout = true;
    private AnimUpdateListener mAnimListener = new AnimUpdateListener();

    private class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int height = (int) animation.getAnimatedValue();
            View childAt = getChildAt(0);

            // Shifts by the difference so the child's top lands on the animated value; e.g. top
            // 1800 and value 1700 moves it up 100.
            ViewCompat.offsetTopAndBottom(childAt, height - childAt.getTop());

            // mOpen changes only in onAnimationEnd, so it is still false while opening (mPercent
            // rises 0 to 1) and still true while closing (falls 1 to 0).
            if (mOpen) {
                mPercent = 1 - animation.getAnimatedFraction();
            } else {
                mPercent = animation.getAnimatedFraction();
            }

            invalidate();
        }
    }

    public BuyTicketDetailLayout(Context context) {
        super(context);
        init();
    }

    public BuyTicketDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BuyTicketDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ViewGroup skips onDraw by default; without this the overlay is never painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the child while the panel moves, so nothing reacts
        // mid-animation.
        if (mAnimRunning) {
            return true;
        }

        if (mOpen) {
            View bottomView = getChildAt(0);
            float touchY = ev.getY();
            return touchY < bottomView.getTop();
        } else {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Closed and idle: returning false lets the touch fall through to views behind this
        // layout.
        if (!mOpen && !mAnimRunning) {
            return false;
        }

        if (mAnimRunning) {
            return true;
        }

        float touchY = ev.getY();

        View bottomView = getChildAt(0);
        int top = bottomView.getTop();

        if (mOpen) {
            if (touchY < top) {
                // A touch above the child closes the panel; later events of that gesture hit the
                // mAnimRunning check instead.
                close();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Alpha goes in the top byte over black; e.g. mPercent 0.5 gives (int) 63.5 = 63, colour
        // 0x3F000000.
        int color = ((int) (mPercent * ALPHA)) << 24;
        canvas.drawColor(color);
    }

    public void open() {
        if (mOpen || mAnimRunning) {
            return;
        }

        mAnimRunning = true;

        View childAt = getChildAt(0);
        int openHeight = getHeight();
        // Animates the child's top from the bottom edge (hidden) to height minus child height
        // (shown); e.g. 1920 and 600 give 1920 to 1320.
        int closeHeight = openHeight - childAt.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(openHeight, closeHeight);
        animator.addUpdateListener(mAnimListener);

        animator.setDuration(250);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                ((ValueAnimator) animation).removeAllUpdateListeners();
                mAnimRunning = false;
                mOpen = true;
            }
        });

        animator.start();
    }

    public void close() {
        if (!mOpen || mAnimRunning) {
            return;
        }

        // The listener is told before the closing animation starts, not when it ends.
        if (mOnClose != null){
            mOnClose.onClose();
        }

        mAnimRunning = true;

        View childAt = getChildAt(0);
        int top = childAt.getTop();

        int closeHeight = getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(top, closeHeight);
        animator.addUpdateListener(mAnimListener);

        animator.setDuration(250);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();

                ((ValueAnimator) animation).removeAllUpdateListeners();

                mAnimRunning = false;
                mOpen = false;
            }
        });

        animator.start();
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() <= 0) {
            return;
        }

        View childAt = getChildAt(0);
        // A click listener makes the child clickable, so touches on it are consumed by the child
        // and never reach this layout's onTouchEvent.
        childAt.setOnClickListener(this);

        if (isInEditMode()) {
            childAt.layout(0,
                    getHeight() - childAt.getMeasuredHeight(),
                    childAt.getMeasuredWidth(),
                    getHeight());
        } else {
            if (mFirstLayout) {
                int end = getHeight() + childAt.getMeasuredHeight();
                // The first real layout puts the child just below the bottom edge, hidden until
                // open().
                childAt.layout(0,
                        getHeight(),
                        childAt.getMeasuredWidth(),
                        end);
                mFirstLayout = false;
            } else {
                // Keeps the child's current bounds so a layout pass does not undo the animated
                // offset.
                childAt.layout(childAt.getLeft(),
                        childAt.getTop(),
                        childAt.getRight(),
                        childAt.getBottom());
            }
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        int childCount = getChildCount();
        // The shorter addView overloads end up here, so a second child from code or inflation
        // throws.
        if (childCount >= 1) {
            throw new IllegalStateException("can only one child");
        }

        super.addView(child, index, params);
    }

    @Override
    public void onClick(View v) {

    }

    private OnCloseListener mOnClose;

    public void setOnClose(OnCloseListener onClose) {
        mOnClose = onClose;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
