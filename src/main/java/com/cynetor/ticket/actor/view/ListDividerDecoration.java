/*
 * Draws solid-colour dividers between RecyclerView children. getItemOffsets reserves dividerSize
 * pixels after each child: below it in vertical mode, to its right in horizontal mode. onDraw then
 * paints a rectangle into that gap with paint. The mode is fixed through setOrientation, which
 * accepts only 0 (vertical) or 1 (horizontal). In horizontal mode, children whose adapter position
 * plus one is a multiple of 4 get no line drawn, but their gap is still reserved.
 */
package com.cynetor.ticket.actor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * These are private, so callers pass the raw values. Here 0 means vertical and 1 means
     * horizontal, which is the reverse of RecyclerView's own orientation constants.
     */
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 0;

    private Paint paint;

    /**
     * 画笔粗细
     */
    private int dividerSize;

    private int orientation;

    /**
     * color is a colour resource id, resolved through ContextCompat.getColor, not an ARGB value.
     * dividerSize is used directly as a pixel length. An invalid orientation throws before the
     * paint is created.
     */
    public ListDividerDecoration(Context context, int color, int orientation, int dividerSize) {
        setOrientation(orientation);
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context,color));
    }

    /**
     * Any value other than 0 or 1 throws IllegalArgumentException and leaves the current
     * orientation unchanged.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * ItemDecoration.onDraw runs before the children are drawn, so the divider rectangles sit
     * beneath the item views.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == HORIZONTAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    /**
     * Every attached child gets a strip, the last one included. The strip spans the parent's
     * padded width and sits just below the child's bottom margin. Example: child bottom 200,
     * bottomMargin 0, dividerSize 2 gives a rect from y 200 to 202.
     */
    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // For a child being removed, getChildAdapterPosition returns NO_POSITION (-1). Then
            // (-1 + 1) % 4 is 0, so that child is skipped as well.
            int position = parent.getChildAdapterPosition(child);
            //每行第4列（最后一列）不绘制分割线
            if((position + 1) % 4 != 0) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final int top = parent.getPaddingTop();
                final int bottom = parent.getHeight() - parent.getPaddingBottom();

                // The vertical strip starts at the child's right margin edge and runs the parent's
                // full padded height.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSize;
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //指定对应方向的偏移值，留给绘制自定义divider
        if(orientation == VERTICAL) {
            outRect.set(0,0,0, dividerSize);
        } else {
            outRect.set(0,0, dividerSize,0);
        }
    }
}
