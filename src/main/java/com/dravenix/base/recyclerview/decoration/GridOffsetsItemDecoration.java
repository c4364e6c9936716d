/*
 * Adds spacing only between grid cells, none at the outer edges. Each gap is split so every cell
 * gives up the same total space. Offsets come from the two setters and are read on each layout
 * pass. Column and row are derived from position and span count, which matches the layout when
 * every item takes one span.
 */
package com.dravenix.base.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：只在格子之间留空，四周贴边；每列宽度保持相等
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private int mHorizontalItemOffsets;
    private int mVerticalItemOffsets;

    /**
     * @param orientation GridLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public GridOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setHorizontalItemOffsets(int offsets) {
        mHorizontalItemOffsets = offsets;
    }

    public void setVerticalItemOffsets(int offsets) {
        mVerticalItemOffsets = offsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        // Non-grid managers and views with no adapter position, such as ones being removed, keep
        // zero offsets.
        if (!(manager instanceof GridLayoutManager) || position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        int column = position % spanCount;
        int row = position / spanCount;
        if (mOrientation == GridLayoutManager.VERTICAL) {
            // 列内均分：左 column*s/n，右 s-(column+1)*s/n
            outRect.left = column * mHorizontalItemOffsets / spanCount;
            outRect.right = mHorizontalItemOffsets - (column + 1) * mHorizontalItemOffsets / spanCount;
            // Only rows after the first get a top gap, so the first row sits flush.
            outRect.top = row > 0 ? mVerticalItemOffsets : 0;
        } else {
            // Horizontal grids swap axes: spans run down, so the vertical gap is split the same
            // way and the horizontal gap goes before each later row.
            outRect.top = column * mVerticalItemOffsets / spanCount;
            outRect.bottom = mVerticalItemOffsets - (column + 1) * mVerticalItemOffsets / spanCount;
            outRect.left = row > 0 ? mHorizontalItemOffsets : 0;
        }
    }
}
