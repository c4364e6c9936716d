/*
 * Draws a horizontal divider under each RecyclerView item: getItemOffsets reserves height pixels
 * below it and onDraw strokes a line of that thickness into the gap. Positive startInset or
 * endInset pixels at the left or right end are drawn in edgeColor, the rest in color. Both methods
 * skip the last adapter item unless setShowLastDivider(true) was called, so reserved space and
 * drawn line stay in step.
 */
package com.cynetor.ticket.ticket.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * color：分割线主体颜色
 * edgeColor：分割线两端（左右）的颜色；仅当startInset或endInset > 0时生效
 * <p>
 * startInset、endInset：分割线两端（左右）的长度；值大于0时对应端生效
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared by every segment; each drawLine is preceded by setting the color that segment needs.
     */
    private final Paint paint;
    private final Rect bounds;
    private final int color;
    private final int height;
    private final int startInset;
    private final int endInset;
    private final int edgeColor;
    private boolean showLastDivider = false;

    /**
     * A negative height throws; zero reserves no space and strokes Android's one-pixel hairline.
     */
    public ListDividerDecoration(int color, int edgeColor, int height, int startInset, int endInset) {
        this.bounds = new Rect();
        this.color = color;
        this.edgeColor = edgeColor;
        this.height = height;
        if (this.height < 0) {
            throw new IllegalArgumentException("height < 0");
        } else {
            this.startInset = startInset;
            this.endInset = endInset;
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; stroke width equals height so the line fills the
            // gap reserved in getItemOffsets.
            this.paint = new Paint(1);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) height);
        }
    }

    public void setShowLastDivider(boolean show) {
        showLastDivider = show;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int countItem = parent.getAdapter().getItemCount();
        // With 5 items countItem becomes 4, so position 4 keeps a zero bottom offset while
        // positions 0 to 3 get height.
        if (showLastDivider || --countItem != position) {
            rect.bottom = this.height;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Restored at the end so the padding clip does not leak into later drawing on this canvas.
        canvas.save();
        int left;
        int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + 0;
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int countItem = parent.getAdapter().getItemCount();
        int childCount = parent.getChildCount();

        int i;
        for (i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item is skipped, so it gets no line; the other children still get one.
            if (!showLastDivider && position == countItem - 1) {
                continue;
            }
            // The decorated bounds include the reserved bottom gap; for height 4 and a bottom of
            // 200, drawY below is 198 and the centered stroke covers 196 to 200, while the rounded
            // translationY keeps lines moving with animated items.
            parent.getDecoratedBoundsWithMargins(child, this.bounds);

            // 线宽大于2时上移半个线宽，否则上移整个线宽
            float drawY = (float) this.bounds.bottom + Math.round(child.getTranslationY())
                    - (height > 2 ? (float) height * 1.0F / 2.0F : (float) height);

            if (0 < this.startInset) {
                paint.setColor(edgeColor);
                canvas.drawLine((float) left, drawY, (float) (left + this.startInset), drawY, this.paint);
            }

            if (0 < this.endInset) {
                paint.setColor(edgeColor);
                canvas.drawLine((float) (right - this.endInset), drawY, (float) right, drawY, this.paint);
            }

            paint.setColor(color);
            canvas.drawLine((float) (left + this.startInset), drawY, (float) (right - this.endInset), drawY, this.paint);
        }

        canvas.restore();
    }
}
