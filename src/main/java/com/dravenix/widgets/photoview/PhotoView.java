/*
 * An ImageView that draws through its image matrix, combining a base matrix that fits the whole
 * image centred with a user matrix for zoom and pan. The scale and gesture detectors change only
 * the user matrix and then call applyMatrix. That method multiplies the two matrices and corrects
 * the user matrix so the image is centred on any axis smaller than the view and keeps its edges at
 * the view edges otherwise. A new drawable resets the zoom, and a size change rebuilds the base
 * matrix.
 */
package com.dravenix.widgets.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片控件：图片居中完整显示，双指缩放、双击放大/还原、放大后可拖动，单击回调CustomClickListener
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Zoom values are measured relative to the fitted image. 1 is the fitted size and MAX_SCALE is
     * the upper limit.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * 图片居中完整显示时的矩阵
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * 用户的缩放与拖动
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * mDrawMatrix is the base matrix followed by the user matrix, and it is the matrix passed to
     * setImageMatrix.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * mRect is reused to hold the drawable bounds after mapping, in view coordinates, so
     * applyMatrix does not allocate a new rect.
     */
    private final RectF mRect = new RectF();

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private CustomClickListener mCustomClickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The call goes to super, so that the image is drawn with the matrix set in applyMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 缩放范围1倍到MAX_SCALE倍
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                // The factor is clamped so the result stays between 1 and MAX_SCALE. At scale 2.5
                // a factor of 1.5 becomes 3/2.5 = 1.2, reaching 3. At scale 1.2 a factor of 0.5
                // becomes 1/1.2, giving 1.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mCustomClickListener != null) {
                    mCustomClickListener.onEvent();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When the image is zoomed in, a double tap restores the fitted view. Otherwise it
                // zooms to 2x, keeping the tapped point still.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only while the image is zoomed. Returning false leaves the scroll
                // unhandled.
                if (getScale() <= 1f) {
                    return false;
                }
                // The detector gives distances as the previous position minus the current one, so
                // they are negated to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setCustomClickListener(CustomClickListener customClickListener) {
        mCustomClickListener = customClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinch, tap and drag are recognised from the same
        // stream.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大时不让父控件（ViewPager）拦截拖动
        if (getParent() != null) {
            // The parent may take the touch only at scale 1. When zoomed, a horizontal drag pans
            // the image instead of being taken by the parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用，此时矩阵尚未创建
        if (mSuppMatrix != null) {
            // A new image always starts unzoomed and fitted.
            mSuppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted matrix depends on the view size, so it is rebuilt on every size change.
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Until the view has a size and the drawable has positive intrinsic dimensions, the base
        // matrix stays as identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        // Only zoom and translation are applied to the user matrix, so its x scale is the zoom
        // level.
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 放大后不让图片边缘离开控件边缘（图片小于控件的方向居中）
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The matrix is composed once to measure the mapped bounds. The user matrix is
            // corrected, and the matrix is composed again so the drawn result includes the
            // correction.
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // Each axis is corrected separately, so a wide image zoomed in can be centred
            // vertically while it is bounded horizontally.
            mSuppMatrix.postTranslate(correction(mRect.left, mRect.right, viewWidth),
                    correction(mRect.top, mRect.bottom, viewHeight));
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        } else {
            mDrawMatrix.reset();
        }
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift to apply on one axis, given the mapped start and end and the view size on
     * that axis.
     */
    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // The content fits on this axis, so it is centred. For example, a size of 600 starting
            // at 100 in a view of 1000 gives 400/2 - 100 = 100, moving it to start at 200.
            return (viewSize - size) / 2 - start;
        }
        // The content is larger than the view and a gap shows at the start, so it is pulled back
        // to 0. For example, a start of 50 gives a shift of -50.
        if (start > 0) {
            return -start;
        }
        // A gap shows at the end, so the content is pushed toward the end edge. For example, an
        // end of 900 in a view of 1000 gives a shift of +100.
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
