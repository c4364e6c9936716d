// Stand-in for SmartRefreshLayout 1.x SmartRefreshLayout: pull down to refresh, pull up (or reach the end) to load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight, mFooterHeight;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDecider mBoundary;
    private final ScrollBoundaryDeciderAdapter mDefaultBoundary = new ScrollBoundaryDeciderAdapter();

    private RefreshState mState = RefreshState.None;
    private int mSpinner;                 // > 0: header pulled into view, < 0: footer pulled into view
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;
    private RecyclerView mWatchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no creator set, this stub adds no header or footer, so pulling in that direction
        // does nothing; SmartRefreshLayout 1.x instead falls back to its own default header and
        // footer when none is given.
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), 0, edgeParams(mHeader.getView()));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), edgeParams(mFooter.getView()));
            mFooter.setNoMoreData(mNoMoreData);
        }
    }

    private static ViewGroup.LayoutParams edgeParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount() && mContent == null; i++) {
            View child = getChildAt(i);
            boolean edge = child instanceof RefreshInternal
                    || (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
            if (!edge) {
                mContent = child;
            }
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        if (mContent != null) {
            int innerH = Math.max(0, height - verticalPadding);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                mContent.measure(innerW, MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
            } else {
                // wrap_content: as tall as the content (within the limit, if any)
                mContent.measure(innerW, MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.getMode(heightMeasureSpec)));
                height = resolveSize(mContent.getMeasuredHeight() + verticalPadding, heightMeasureSpec);
            }
        }
        float density = getResources().getDisplayMetrics().density;
        if (mHeader != null) {
            mHeaderHeight = measureEdge(mHeader.getView(), innerW, (int) (100 * density));
        }
        if (mFooter != null) {
            mFooterHeight = measureEdge(mFooter.getView(), innerW, (int) (60 * density));
        }
        setMeasuredDimension(width, height);
    }

    private static int measureEdge(View view, int widthSpec, int fallback) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        if (view.getMeasuredHeight() <= 0) {
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(fallback, MeasureSpec.EXACTLY));
        }
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
            watchListEnd();
        }
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(left, top - mHeaderHeight, left + v.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + mFooterHeight);
        }
        applySpinner();
    }

    /** Reaching the end of a list by scrolling starts loading more, without a pull. */
    private void watchListEnd() {
        if (mWatchedList != null) {
            return;
        }
        mWatchedList = findList(mContent);
        if (mWatchedList != null) {
            mWatchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canStartLoadMore() && !mDragging) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkStartDrag(ev);
        }
        return mDragging;
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        if (mContent != null) {
            mDefaultBoundary.mTouchX = ev.getX() - mContent.getLeft();
            mDefaultBoundary.mTouchY = ev.getY() - mContent.getTop();
        }
        mDragging = false;
    }

    /** A vertical drag starts pulling when the content cannot scroll further that way. */
    private void checkStartDrag(MotionEvent ev) {
        if (mDragging || mContent == null || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        ScrollBoundaryDecider boundary = mBoundary != null ? mBoundary : mDefaultBoundary;
        if (dy > 0 && mEnableRefresh && mHeader != null && boundary.canRefresh(mContent)) {
            mDragging = true;
        } else if (dy < 0 && mEnableLoadMore && mFooter != null && boundary.canLoadMore(mContent)) {
            mDragging = true;
        }
        if (mDragging) {
            mDownY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Nothing under the finger took the touch: keep the gesture so it can still pull.
            onDown(ev);
            return mEnableRefresh || mEnableLoadMore;
        }
        if (!mDragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                checkStartDrag(ev);
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int spinner = (int) ((ev.getY() - mDownY) * 0.5f);
                if (spinner > 0 && mEnableRefresh && mHeader != null) {
                    // This stub's pull follows the finger at a fixed half rate and stops at three
                    // header heights; the library damps the pull along a curve and by default
                    // stops it at two and a half header heights.
                    moveSpinner(Math.min(spinner, mHeaderHeight * 3));
                    setState(mSpinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && mEnableLoadMore && mFooter != null) {
                    moveSpinner(Math.max(spinner, -mFooterHeight * 3));
                    setState(mSpinner <= -mFooterHeight && !mNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    moveSpinner(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    animateSpinner(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- states ----

    private boolean canStartLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mFooter != null && mState == RefreshState.None;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, 0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, 0);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        if (state == mState) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        boolean footerSide = state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad
                || state == RefreshState.Loading || state == RefreshState.LoadFinish
                || (state == RefreshState.None && mSpinner < 0);
        RefreshInternal edge = footerSide ? mFooter : mHeader;
        if (edge != null) {
            edge.onStateChanged(this, old, state);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        if (mContent != null) {
            mContent.setTranslationY(mSpinner);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(Math.max(0, mSpinner));
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(Math.min(0, mSpinner));
        }
    }

    private void animateSpinner(int to, int delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void finish(RefreshState running, RefreshState finished, RefreshInternal edge, boolean success) {
        if (mState != running) {
            return;
        }
        setState(finished);
        int delay = edge != null ? edge.onFinish(this, success) : 0;
        if (running == RefreshState.Loading && mWatchedList != null && mSpinner < 0) {
            // The list moves up as the footer closes, so the rows just loaded come into view.
            mWatchedList.scrollBy(0, -mSpinner);
        }
        animateSpinner(0, Math.max(0, delay));
        postDelayed(() -> {
            if (mState == finished) {
                setState(RefreshState.None);
            }
        }, Math.max(0, delay) + 250);
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** This stand-in has no over-scroll bounce (pulls past the edges only to refresh or load): kept for callers. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mBoundary = boundary;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // A refresh that ends well lets the footer load more again, as the library does.
            setNoMoreData(false);
        }
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, mHeader, true);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        finish(RefreshState.Loading, RefreshState.LoadFinish, mFooter, success);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    /** Opens the header and calls the refresh listener, once the layout is laid out. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        post(() -> {
            if (mState == RefreshState.None && mHeader != null) {
                startRefresh();
            } else if (mState == RefreshState.None && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }
}
