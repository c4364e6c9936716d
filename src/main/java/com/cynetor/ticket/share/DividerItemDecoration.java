/*
 * Draws one horizontal line under the first row of a grid list. getItemOffsets reserves a
 * one-pixel gap below each first-row item, and onDraw paints the line into that gap. Both return
 * early when every item fits in one row. The parent must have an adapter and a GridLayoutManager,
 * or the cast and the requireNonNull checks throw.
 */
package com.cynetor.ticket.share;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used both as the stroke width and as the reserved gap height; cast to int, it gives a
     * 1-pixel bottom offset.
     */
    private static final float DIVIDER_SIZE = 1F;
    private final Rect bounds = new Rect();
    private Paint paint;

    DividerItemDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFD8D8D8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DIVIDER_SIZE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = Objects.requireNonNull(parent.getAdapter()).getItemCount();
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        assert manager != null;
        int spanCount = manager.getSpanCount();
        // With no more items than spans there is only one row, so there is nothing to separate.
        if (count <= spanCount) {
            return;
        }

        // only the first row gets the divider below it
        if (parent.getChildAdapterPosition(view) >= spanCount) {
            return;
        }

        outRect.bottom = DIVIDER_SIZE > 0 ? (int) DIVIDER_SIZE : 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        assert manager != null;
        int spanCount = manager.getSpanCount();
        int count = Objects.requireNonNull(parent.getAdapter()).getItemCount();
        if (count <= spanCount) {
            return;
        }

        View child = parent.getChildAt(0);
        // the first visible child must belong to the first row, otherwise that row is off screen
        if (parent.getChildAdapterPosition(child) >= spanCount) {
            return;
        }
        parent.getDecoratedBoundsWithMargins(child, bounds);
        // Half the stroke width is subtracted so the line is centred inside the reserved gap. With
        // bounds.bottom 120 and no translation, y is 119.5 and the stroke covers 119 to 120.
        // Adding translationY makes the line follow the row while items animate.
        float bottom = bounds.bottom + Math.round(child.getTranslationY()) - DIVIDER_SIZE / 2F;

        c.drawLine(0, bottom, parent.getWidth(), bottom, paint);
    }
}
