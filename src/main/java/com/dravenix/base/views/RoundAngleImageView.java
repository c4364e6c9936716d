/*
 * An image view whose drawing, including the foreground from ForegroundImageView, is clipped to a
 * rectangle with 4dp rounded corners.
 */
package com.dravenix.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角 ImageView（圆角半径 4dp），支持叠加前景图
 */
public class RoundAngleImageView extends ForegroundImageView {

    private static final float DEFAULT_RADIUS_DP = 4f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is turned into pixels once, e.g. density 3 gives 4 × 3 = 12px.
        mRadius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so it tracks resizes without a
        // size callback.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Save and restore keep the clip from reaching anything drawn after this view on the same
        // canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        // super.draw paints both the image and the foreground, so both are clipped.
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
