/*
 * Puts space pixels on all four sides of every RecyclerView item, so neighbouring items sit 2 ×
 * space apart (space 8 gives a 16-pixel gap) and items at the edges get one space of inset.
 */
package com.cynetor.ticket.cinema.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int extraSpace;

    public SpaceItemDecoration(int space, int extraSpace) {
        this.space = space;
        this.extraSpace = extraSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = this.space;
        outRect.left = this.space;
        outRect.top = this.space;
        outRect.right = this.space;
    }
}
