/*
 * Draws a row of five star bitmaps for a score held as text on a 10-point scale. setScore stores
 * the text and invalidates. onDraw then parses it, and starRule halves the rounded value into star
 * counts in 0.5 steps. drawScoreBitmap lays out full, half and empty stars left to right, each
 * slot one bitmap width apart. Missing, non-numeric or out-of-range scores draw five no-score
 * icons instead, and onMeasure sizes the view to five stars when the width is not fixed.
 */
package com.cynetor.ticket.film.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cynetor.ticket.R;

/**
 * 自定义View:电影评分星级评价
 */
public class StarScoreView extends View {
    //now score
    private String score;
    private Paint mPaint;
    private Bitmap mHalfScoreBitmap;
    private Bitmap mUnScoreBitmap;
    private Bitmap mNoScoreBitmap;
    private Bitmap mScoreBitmap;
    private int width;
    /**
     * Both offsets stay 0 in this class, so stars sit edge to edge and full stars share the top
     * line with the others.
     */
    private int offsetHeight = 0;
    private int offsetWidth = 0;

    public StarScoreView(Context context) {
        super(context);
        init(context, null);
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        // All four bitmaps are decoded once per view at construction and reused on every draw.
        mScoreBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.movie_info_icon_star_score);
        mUnScoreBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.movie_info_icon_star_unscore);
        mHalfScoreBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.movie_info_icon_star_half_score);
        mNoScoreBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.movie_info_icon_star_score_no);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取宽-测量规则的模式和大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);// 精确模式/最大模式/未指定模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 获取高-测量规则的模式和大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mStarHeight;

        // 设置wrap_content的默认值
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Height is always the star bitmap height plus 6 pixels, whatever the height spec asks.
        mStarHeight = mScoreBitmap.getHeight() + 6;
        // 非精确模式时按5颗星的宽度计算，但不超过可用宽度
        int finalWidth = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else {
            // Example: 30-pixel-wide stars with 8 pixels of padding on each side give 166, cut
            // down to widthSize if that is smaller.
            finalWidth = paddingLeft + paddingRight + (mUnScoreBitmap.getWidth() + offsetWidth) * 5;
            if (finalWidth > widthSize) {
                finalWidth = widthSize;
            }
        }
        // 设置高的大小一定不要遗漏
        setMeasuredDimension(finalWidth, mStarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScoreBitmap == null || mUnScoreBitmap == null) {
            return;
        }
        // Slot width is recomputed on each draw from the full-star bitmap, while onMeasure used
        // the empty-star bitmap; drawing starts at x 0 regardless of padding.
        width = mScoreBitmap.getWidth() + offsetWidth;// 获取图片的宽度+水平间隔
        // Only scores in (0, 10] draw real stars. Null, empty, zero, negative or above 10 draws
        // five no-score icons. A non-numeric string also draws the no-score icons.
        if (!TextUtils.isEmpty(score) && parseScore(score) > 0 && parseScore(score) <= 10) {
            // Example: "7.6" rounds to 8 and halves to 4.0, which draws four full stars and one
            // empty. "0.3" passes the range check but rounds to 0, so it draws five empty stars,
            // not the no-score icons.
            drawScoreBitmap(canvas, starRule(score));
        } else {
            //0:no score
            if (mNoScoreBitmap != null) {
                for (int i = 0; i < 5; i++) {
                    canvas.drawBitmap(mNoScoreBitmap, width * i, 0, mPaint);
                }
            }
        }
    }

    /**
     * 评分规则：10分制四舍五入取整后折半，得到0.5步长的星级
     */
    private double starRule(String score) {
        // Float.valueOf cannot throw here, because onDraw calls this only after parseScore
        // returned a number above 0.
        float floatScore = Float.valueOf(score).floatValue();
        // Math.round on a float rounds halves up, so 6.5 becomes 7 and shows 3.5 stars.
        double roundScore = Math.round(floatScore);
        roundScore = roundScore / 2;
        return roundScore;
    }

    /**
     * Parses the score, treating non-numeric text as 0.
     */
    private float parseScore(String score) {
        try {
            // Text like "NaN" parses but fails both range comparisons in onDraw, so it also falls
            // to the no-score icons.
            return Float.parseFloat(score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 绘制评分图片
     */
    private void drawScoreBitmap(Canvas canvas, double score) {
        // Exact double comparisons hold because starRule only yields whole numbers halved, values
        // 0 to 5 in 0.5 steps, and each of these is matched by one branch.
        if (score == 0) {
            canvas.drawBitmap(mUnScoreBitmap, 0, 0, mPaint);
            for (int i = 1; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }

        } else if (score == .5) {
            // Every branch follows one pattern: whole stars first, then a half star if the value
            // ends in .5, then empty stars to fill five slots.
            canvas.drawBitmap(mHalfScoreBitmap, 0, 0, mPaint);
            for (int i = 1; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }
        } else if (score == 1) {
            canvas.drawBitmap(mScoreBitmap, 0, offsetHeight, mPaint);
            canvas.drawBitmap(mUnScoreBitmap, width, 0, mPaint);
            for (int i = 2; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }
        } else if (score == 1.5) {
            canvas.drawBitmap(mScoreBitmap, 0, offsetHeight, mPaint);
            canvas.drawBitmap(mHalfScoreBitmap, width, 0, mPaint);
            for (int i = 2; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }
        } else if (score == 2) {
            for (int i = 0; i < 2; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            canvas.drawBitmap(mUnScoreBitmap, width * 2, 0, mPaint);
            for (int i = 3; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }
        } else if (score == 2.5) {
            for (int i = 0; i < 2; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            canvas.drawBitmap(mHalfScoreBitmap, width * 2, 0, mPaint);

            for (int i = 3; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }
        } else if (score == 3) {
            for (int i = 0; i < 3; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            canvas.drawBitmap(mUnScoreBitmap, width * 3, 0, mPaint);
            canvas.drawBitmap(mUnScoreBitmap, width * 4, 0, mPaint);
        } else if (score == 3.5) {
            for (int i = 0; i < 3; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            canvas.drawBitmap(mHalfScoreBitmap, width * 3, 0, mPaint);
            canvas.drawBitmap(mUnScoreBitmap, width * 4, 0, mPaint);
        } else if (score == 4) {
            for (int i = 0; i < 4; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            canvas.drawBitmap(mUnScoreBitmap, width * 4, 0, mPaint);
        } else if (score == 4.5) {
            for (int i = 0; i < 4; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            // This half star is drawn at offsetHeight rather than 0, which matches the others only
            // while offsetHeight is 0.
            canvas.drawBitmap(mHalfScoreBitmap, width * 4, offsetHeight, mPaint);
        } else if (score == 5) {
            for (int i = 0; i < 5; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
        }
    }

    /**
     * Parsing is deferred to onDraw, so any string is accepted here and invalidate schedules the
     * redraw.
     */
    public void setScore(String score) {
        this.score = score;
        invalidate();
    }
}
