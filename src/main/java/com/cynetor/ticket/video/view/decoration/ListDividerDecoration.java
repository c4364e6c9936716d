/*
 * Reserves space under each item in getItemOffsets and paints a bar into that space in onDraw;
 * both ask the same SizeProvider for the position, so the bar fills the gap exactly. Items with no
 * adapter position and the last adapter item get neither. Instances are made only through the
 * nested Builder.
 */
package com.cynetor.ticket.video.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的横分割线：画在每一项（最后一项除外）下方，占满列表内容宽度
 */
public class ListDividerDecoration extends FlexibleDividerDecoration {

    private ListDividerDecoration(Builder builder) {
        super(builder);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items, position 4 gets no bottom offset, so there is no divider after
        // the list; with no adapter, isLast is false.
        if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
            return;
        }
        outRect.bottom = mSizeProvider.dividerSize(position, parent);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Spans the padded width of the list whatever the item margins are.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and follows translationY, so dividers move
            // with item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + mSizeProvider.dividerSize(position, parent);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private static boolean isLast(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    /**
     * Binds the base builder's type parameter to this class, so chained calls return this Builder
     * and build() stays reachable.
     */
    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public ListDividerDecoration build() {
            return new ListDividerDecoration(this);
        }
    }
}
