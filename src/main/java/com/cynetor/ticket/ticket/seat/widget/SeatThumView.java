/*
 * Draws a reduced copy of the linked SeatSelectView: a translucent backdrop, one square per seat
 * coloured by seatColor, and a red frame around the part of the map that is on screen. All
 * positions come from the map's content-coordinate helpers multiplied by one fitting scale. The
 * map links itself, shows and hides this view, and invalidates it when it changes; with no map or
 * no seats nothing is drawn.
 */
package com.cynetor.ticket.ticket.seat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cynetor.ticket.ticket.seat.bean.SeatInfo;

/**
 * 座位图缩略图：缩小画出整张座位图，并用红框标出选座图当前可见的区域
 */
public class SeatThumView extends View {

    /**
     * Set by the map through setSeatSelectView; null after the map's release.
     */
    private SeatSelectView mSeatSelectView;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mSeatPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeatThumView(Context context) {
        this(context, null);
    }

    public SeatThumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatThumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint.setColor(Color.argb(160, 0, 0, 0));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2f);
        mFramePaint.setColor(Color.RED);
    }

    void setSeatSelectView(SeatSelectView view) {
        mSeatSelectView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SeatSelectView map = mSeatSelectView;
        if (map == null || map.getSeatManager().getSeats().isEmpty()) {
            return;
        }
        float contentWidth = map.getContentWidth();
        float contentHeight = map.getContentHeight();
        // Example: a 200x100 thumbnail and 400x100 content give scale min(0.5, 1) = 0.5, and the
        // 200x50 result is centred with a top inset of 25.
        float scale = Math.min(getWidth() / contentWidth, getHeight() / contentHeight);
        float left = (getWidth() - contentWidth * scale) / 2f;
        float top = (getHeight() - contentHeight * scale) / 2f;

        canvas.drawRect(left, top, left + contentWidth * scale, top + contentHeight * scale, mBackgroundPaint);
        // At least 1px so seats stay visible on a very small thumbnail.
        float seatSize = Math.max(1f, map.getSeatSize() * scale);
        for (SeatInfo seat : map.getSeatManager().getSeats()) {
            float x = left + map.seatLeft(seat.getX()) * scale;
            float y = top + map.seatTop(seat.getY()) * scale;
            mSeatPaint.setColor(map.seatColor(seat));
            canvas.drawRect(x, y, x + seatSize, y + seatSize, mSeatPaint);
        }

        // 可见区域：选座图的视口换算到内容坐标
        float mapScale = map.getScale();
        // Inverts the map's transform for its view edges; offset -200 at scale 2 gives visible
        // left 100. Clamping to the content stops the frame from leaving the backdrop when the map
        // centres narrow content at a positive offset.
        float visibleLeft = Math.max(0, -map.getOffsetX() / mapScale);
        float visibleTop = Math.max(0, -map.getOffsetY() / mapScale);
        float visibleRight = Math.min(contentWidth, (map.getWidth() - map.getOffsetX()) / mapScale);
        float visibleBottom = Math.min(contentHeight, (map.getHeight() - map.getOffsetY()) / mapScale);
        canvas.drawRect(left + visibleLeft * scale, top + visibleTop * scale,
                left + visibleRight * scale, top + visibleBottom * scale, mFramePaint);
    }
}
