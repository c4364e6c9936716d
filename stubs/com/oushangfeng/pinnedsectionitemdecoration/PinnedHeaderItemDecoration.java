// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: draws the current section's header pinned at the list top.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] mTypes;
    private final boolean mDisableHeaderClick;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedType = -1;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private int mPinnedBottom;            // bottom edge of the drawn header, in the list's coordinates; 0 when none
    private RecyclerView mTouchList;
    private float mDownX, mDownY;
    private boolean mDownOnHeader;

    /** Unless header clicks are disabled, a tap on the pinned header belongs to the header, not to the row under it. */
    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
            int slop = android.view.ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            switch (e.getActionMasked()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDownOnHeader = e.getY() < mPinnedBottom;
                    return false;
                case android.view.MotionEvent.ACTION_MOVE:
                    if (Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop) {
                        mDownOnHeader = false;
                    }
                    return false;
                case android.view.MotionEvent.ACTION_UP:
                    return mDownOnHeader && e.getY() < mPinnedBottom;
                default:
                    return false;
            }
        }
    };

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mTypes = builder.mTypes;
        mDisableHeaderClick = builder.disableHeaderClick;
    }

    private boolean isPinnedType(int viewType) {
        for (int type : mTypes) {
            if (type == viewType) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mPinnedBottom = 0;
        if (!mDisableHeaderClick && mTouchList != parent) {
            if (mTouchList != null) {
                mTouchList.removeOnItemTouchListener(mTouchListener);
            }
            mTouchList = parent;
            parent.addOnItemTouchListener(mTouchListener);
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mObserver);
            mPinnedHolder = null;
            mPinnedType = -1;
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        View first = parent.getChildAt(0);
        int firstPos = parent.getChildAdapterPosition(first);
        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }
        // The section header at or before the first visible row.
        int headerPos = firstPos;
        while (headerPos >= 0 && !isPinnedType(adapter.getItemViewType(headerPos))) {
            headerPos--;
        }
        if (headerPos < 0) {
            return;
        }
        // Nothing to pin while the section's own header row is still fully in view.
        if (headerPos == firstPos && first.getTop() >= parent.getPaddingTop()) {
            return;
        }
        int type = adapter.getItemViewType(headerPos);
        if (mPinnedHolder == null || mPinnedType != type) {
            mPinnedHolder = adapter.createViewHolder(parent, type);
            mPinnedType = type;
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        View header = mPinnedHolder.itemView;
        if (mPinnedPosition != headerPos) {
            adapter.bindViewHolder(mPinnedHolder, headerPos);
            mPinnedPosition = headerPos;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && pos > headerPos && isPinnedType(adapter.getItemViewType(pos))) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < header.getHeight()) {
                    offset = Math.min(0, top - header.getHeight());
                }
                break;
            }
        }
        mPinnedBottom = parent.getPaddingTop() + offset + header.getHeight();
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        c.clipRect(0, 0, header.getWidth(), header.getHeight());
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int[] mTypes;
        private boolean disableHeaderClick;

        /** The view types whose rows are section headers. */
        public Builder(int... types) {
            this.mTypes = types;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
