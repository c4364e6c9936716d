/*
 * Draws an extra Drawable over the image, sized to the whole view and kept in step with the view's
 * pressed and other states. setForeground wires the Drawable's callback. verifyDrawable,
 * drawableStateChanged and jumpDrawablesToCurrentState keep it animating and in the right state.
 * draw paints it after the image.
 */
package com.dravenix.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * 可在图片上叠加前景图（如按下态、角标）的 ImageView
 */
public class ForegroundImageView extends AppCompatImageView {

    private Drawable mForeground;

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resource id 0 clears the foreground instead of loading a Drawable.
     */
    public void setForegroundResource(int resId) {
        setForeground(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same instance again is a no-op, so its callback and state are not reset.
        if (mForeground == drawable) {
            return;
        }
        // The old Drawable is detached and its scheduled frames dropped so it can no longer
        // invalidate this view.
        if (mForeground != null) {
            mForeground.setCallback(null);
            unscheduleDrawable(mForeground);
        }
        mForeground = drawable;
        if (drawable != null) {
            // The callback lets the Drawable's own invalidations redraw this view; verifyDrawable
            // must accept it for that to work.
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                // A stateful foreground gets the current state at once, e.g. it appears pressed if
                // set while the view is pressed.
                drawable.setState(getDrawableState());
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getForeground() {
        return mForeground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground here lets its animations and invalidations reach this view.
        return super.verifyDrawable(who) || who == mForeground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForeground != null) {
            mForeground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForeground != null && mForeground.isStateful()) {
            mForeground.setState(getDrawableState());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForeground != null) {
            // Bounds follow the new size; draw sets them again so a foreground set after a size
            // change is still sized.
            mForeground.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super puts the foreground on top of the image.
        super.draw(canvas);
        if (mForeground != null) {
            mForeground.setBounds(0, 0, getWidth(), getHeight());
            mForeground.draw(canvas);
        }
    }
}
