/*
 * Draws a row of starCount stars and fills them in proportion to a score, and can let the user set
 * that score by touch. init reads sizes, counts and two drawables from XML attributes and builds a
 * paint whose shader is the fill drawable rendered at the size of one star. onDraw paints every
 * empty star and then covers whole and partial stars with that paint. setStarMark converts a score
 * on the 0..starScore scale into stars, stores it, reports it back on the starScore scale and
 * redraws. When touch is enabled, onTouchEvent feeds it scores taken from the touch x position.
 */
package com.cynetor.ticket.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cynetor.ticket.R;

@SuppressLint("Recycle")
public class StarScoreProgressView extends View {
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Paint paint;
    private int starCount;
    private int starWidth;
    private int starHeight;
    private int starDistance;
    private boolean isHalfStar;
    private int starScore;
    /**
     * The last touch x and the score derived from it; both are kept between events.
     */
    float eventX = 0;
    float mark = 0;

    /**
     * The current value measured in stars, not on the starScore scale; for example, a score of 7
     * out of 10 with 5 stars is stored as 3.5.
     */
    private float starMark = 0;

    /**
     * Touch is off by default, so touches leave the score unchanged until setTouch(true) is
     * called.
     */
    private boolean isTouch = false;

    public StarScoreProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarScoreProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the view keeps
        // receiving the ACTION_MOVE events that drag the score.
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarScoreProgressView);
        starDistance = (int) a.getDimension(R.styleable.StarScoreProgressView_starDistance, 0);
        starCount = a.getInteger(R.styleable.StarScoreProgressView_starCount, 5);
        // getDimension returns pixels, and the fallback 30 is used as a pixel value.
        starWidth = (int) a.getDimension(R.styleable.StarScoreProgressView_starWidth, 30);
        starHeight = (int) a.getDimension(R.styleable.StarScoreProgressView_starHeight, 30);
        starEmptyDrawable = a.getDrawable(R.styleable.StarScoreProgressView_starEmpty);
        starFillDrawable = a.getDrawable(R.styleable.StarScoreProgressView_starFill);
        isHalfStar = a.getBoolean(R.styleable.StarScoreProgressView_starHalf, false);
        // starScore is the full-scale score: with the defaults, a score of 10 maps to all 5 stars.
        starScore = a.getInteger(R.styleable.StarScoreProgressView_starScore, 10);
        // Without both drawables the paint stays null, and onDraw returns before drawing anything.
        if (starFillDrawable == null || starEmptyDrawable == null) {
            a.recycle();
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // The fill bitmap is one star in size and clamped. Drawing a rect narrower than starWidth
        // at the current translation reveals that fraction of the star.
        BitmapShader shader = new BitmapShader(drawableToBitmap(starFillDrawable),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        a.recycle();
    }

    /**
     * 是否触摸
     */
    public void setTouch(boolean isTouch) {
        this.isTouch = isTouch;
    }

    /**
     * 获取值
     */
    public float getStarMark() {
        return starMark;
    }

    /**
     * 设置值
     */
    public void setStarMark(float mark) {
        if (isHalfStar) {
            // Half-star mode snaps the value to half stars through getMark.
            starMark = getMark(mark);
        } else {
            //四舍五入 设置精确到0.1
            starMark = Math.round(mark * 10) * 1.0f / 10;
            //将原分数转化成starCount分制
            starMark = starMark * starCount / starScore;
        }
        if (onStarScoreChangeListener != null) {
            // Converts stars back to the starScore scale. For example, 3.5 stars with starScore
            // 10 and 5 stars gives 7.0.
            onStarScoreChangeListener.onScoreChanged(starMark * starScore / starCount);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs. The width is all stars plus the gaps between them; for
        // example, 5 stars 30 wide with a distance of 10 gives 150 + 40 = 190.
        setMeasuredDimension(starWidth * starCount + starDistance * (starCount - 1), starHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starFillDrawable == null || starEmptyDrawable == null) {
            return;
        }
        //空白星星
        for (int i = 0; i < starCount; i++) {
            // Star i starts at i times the pitch (width plus gap), so the empty stars line up with
            // the translations used for the fill below.
            starEmptyDrawable.setBounds(i * (starDistance + starWidth), 0, i * (starDistance + starWidth) + starWidth, starHeight);
            starEmptyDrawable.draw(canvas);
        }
        //填充星星
        if (starMark > 1) {
            // The first star is filled at the origin; each translate after it moves one star pitch
            // to the right.
            canvas.drawRect(0, 0, starWidth, starHeight, paint);
            if ((starMark - (int) starMark) == 0) {
                for (int i = 1; i < starMark; i++) {
                    canvas.translate(starWidth + starDistance, 0);
                    canvas.drawRect(0, 0, starWidth, starHeight, paint);
                }
            } else {
                // Fills the remaining whole stars. For 3.5, i runs 1 and 2, filling stars two and
                // three, and the lines after the loop draw half of star four.
                for (int i = 1; i < (starMark - 1); i++) {
                    canvas.translate(starWidth + starDistance, 0);
                    canvas.drawRect(0, 0, starWidth, starHeight, paint);
                }
                canvas.translate(starWidth + starDistance, 0);
                // The fractional part is rounded to one decimal before it is scaled; for example,
                // 3.5 gives a fill width of 0.5 × starWidth.
                canvas.drawRect(0, 0, Math.round((starMark - (int) starMark) * 10) * 1.0f / 10 * starWidth, starHeight, paint);
            }
        } else {
            // Covers values up to one star, including exactly 1, which fills the whole first star.
            canvas.drawRect(0, 0, starMark * starWidth, starHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouch) {
            // For example, with a measured width of 190, x = 95 and starScore 10, the mark is 5.0,
            // which setStarMark turns into 2.5 stars.
            eventX = event.getX();
            if (eventX < 0) {
                mark = 0;
            } else if (eventX >= getMeasuredWidth()) {
                mark = starScore;
            } else {
                // Maps x linearly onto 0..starScore. Points left of the view give 0 and points
                // past its width give starScore.
                mark = (eventX * starScore) / (getMeasuredWidth() * 1.0f);
            }
            // Only down and move events change the score; up and cancel keep the last value.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setStarMark(mark);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setStarMark(mark);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 转化成Bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The bitmap is the size of one star, so the clamped shader matches the rect drawn for
        // each star.
        Bitmap bitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, starWidth, starHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Converts a score to stars and rounds up to the next half star, with a minimum of 0.5. For
     * example, 6.2 of 10 with 5 stars is 3.1, which becomes 3.5, and 0 becomes 0.5. Values above 5
     * stars match no branch and return 0.
     */
    private float getMark(float mark) {
        float rating = 0;
        float realMark = (mark * starCount / starScore);
        if (realMark <= 0.5) {
            rating = 0.5f;
        } else if (realMark > 0.5 && realMark <= 1) {
            rating = 1.0f;
        } else if (realMark > 1 && realMark <= 1.5) {
            rating = 1.5f;
        } else if (realMark > 1.5 && realMark <= 2) {
            rating = 2.0f;
        } else if (realMark > 2 && realMark <= 2.5) {
            rating = 2.5f;
        } else if (realMark > 2.5 && realMark <= 3) {
            rating = 3.0f;
        } else if (realMark > 3 && realMark <= 3.5) {
            rating = 3.5f;
        } else if (realMark > 3.5 && realMark <= 4) {
            rating = 4.0f;
        } else if (realMark > 4 && realMark <= 4.5) {
            rating = 4.5f;
        } else if (realMark > 4.5 && realMark <= 5) {
            rating = 5.0f;
        }
        return rating;
    }

    /**
     * Called from every setStarMark call, including each touch move, with the score on the
     * starScore scale.
     */
    private OnStarScoreChangeListener onStarScoreChangeListener;

    public void setOnStarScoreChangeListener(OnStarScoreChangeListener onStarScoreChangeListener) {
        this.onStarScoreChangeListener = onStarScoreChangeListener;
    }

    public interface OnStarScoreChangeListener {
        void onScoreChanged(float score);
    }
}
