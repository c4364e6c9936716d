/*
 * Tracks whether the layout is really visible on screen and reports each change once to its
 * callback. Checks run on attach, on every scroll and global layout while attached, and on window
 * visibility changes. A detach always reports hidden. Only changes of the stored flag are
 * dispatched, so repeated checks with the same result stay silent.
 */
package com.dravenix.base.widget.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 能感知自身是否显示在屏幕上的布局：滚动、布局变化、挂载与移除时检查，
 * 可见状态变化时回调 OnVisibilityCallback。
 */
public class VisibilityStateLayout extends LinearLayout {

    private OnVisibilityCallback mCallback;
    /**
     * The last state reported; it starts false, so the first visible check produces onShow.
     */
    private boolean mVisible;
    private final Rect mRect = new Rect();

    /**
     * Kept as fields so the same listener instances can be removed on detach.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::checkVisibility;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::checkVisibility;

    public VisibilityStateLayout(Context context) {
        super(context);
    }

    public VisibilityStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 换绑回调时按未显示重新计算，新回调会收到一次 onShow（若当前可见）
     */
    public void setOnVisibilityListener(OnVisibilityCallback callback) {
        mCallback = callback;
        // Resetting to false lets the new callback receive onShow if the layout is currently
        // visible, without an onHidden to the old one.
        mVisible = false;
        // When not attached, the check waits for onAttachedToWindow.
        if (isAttachedToWindow()) {
            checkVisibility();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnScrollChangedListener(mScrollListener);
        observer.addOnGlobalLayoutListener(mLayoutListener);
        checkVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnScrollChangedListener(mScrollListener);
        observer.removeOnGlobalLayoutListener(mLayoutListener);
        // Reports hidden before the view leaves the tree, so a visible item always gets a matching
        // onHidden.
        setVisibleState(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        checkVisibility();
    }

    private void checkVisibility() {
        // Needs attachment, every ancestor visible, a visible window, a non-zero size and some
        // on-screen area; a view scrolled fully off screen fails the last test, and a partly
        // visible one passes.
        boolean visible = isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE
                && getWidth() > 0 && getHeight() > 0 && getGlobalVisibleRect(mRect);
        setVisibleState(visible);
    }

    private void setVisibleState(boolean visible) {
        // Only changes are forwarded, so frequent scroll callbacks cost a check but no duplicate
        // events.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (mCallback != null) {
            mCallback.dispatch(visible);
        }
    }
}
