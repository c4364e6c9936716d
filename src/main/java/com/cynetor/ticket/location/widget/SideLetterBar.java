package com.cynetor.ticket.location.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的字母索引条：竖排显示分组标题，按下或滑过某个标题时回调 OnLetterItemTouchListener
 */
public class SideLetterBar extends View {

    private final List<String> mLetters = new ArrayList<>();
    /**
     * 第一个字母在城市分组列表中的下标（前面是历史、热门分组）
     */
    private int mStart;
    private int mTouchedIndex = -1;
    private OnLetterItemTouchListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnLetterItemTouchListener {
        /**
         * @param position 该字母分组在城市分组列表中的下标
         * @param letter   字母
         */
        void scrollToLetter(int position, String letter);
    }

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(MScreenUtils.sp2px(11));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterItemTouchListener(OnLetterItemTouchListener listener) {
        mListener = listener;
    }

    public void setDataSource(int start, List<String> letters) {
        mStart = start;
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mTouchedIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        float itemHeight = getItemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mTouchedIndex ? Color.parseColor("#009DFE") : Color.parseColor("#666666"));
            float baseline = getPaddingTop() + itemHeight * i + itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mLetters.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.scrollToLetter(mStart + index, mLetters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * 每个字母的高度：平分可用高度，但不超过 24dp，避免字母少时过于稀疏
     */
    private float getItemHeight() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(available / mLetters.size(), MScreenUtils.dp2px(24));
    }
}
