/*
 * Puts a fixed gap between adjacent items of a linear RecyclerView by offsetting every item but
 * the first on its leading edge. The size comes from setItemOffsets and is read each time
 * RecyclerView asks for offsets, so a change shows after the next layout.
 */
package com.dravenix.base.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的条目间距：只在相邻两项之间留空
 */
public class LinearOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private int mItemOffsets;

    /**
     * @param orientation LinearLayoutManager.HORIZONTAL 或 VERTICAL
     */
    public LinearOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setItemOffsets(int offsets) {
        mItemOffsets = offsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Skips position 0, so no gap comes before the first item, and also skips NO_POSITION
        // (-1), which a view being removed can report.
        if (position <= 0) {
            return;
        }
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = mItemOffsets;
        } else {
            outRect.top = mItemOffsets;
        }
    }
}
