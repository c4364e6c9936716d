/*
 * Builds styled text from segments, each with its own colour and pixel size. The first call
 * replaces the text and the second appends after it, and each segment is styled by span.
 */
package com.cynetor.ticket.common.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 由两段不同颜色、字号的文字组成的 TextView（如"评分 8.5"、"1200 人想看"）
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置前一段文字（替换原有内容），textSize 单位为像素
     */
    public void setTextBeforeColor(String text, int color, float textSize) {
        setText(span(text, color, textSize));
    }

    /**
     * 在已有内容后追加一段文字，textSize 单位为像素
     */
    public void setTextAfterColor(String text, int color, float textSize) {
        // append keeps the spans already set, so the earlier segment keeps its style.
        append(span(text, color, textSize));
    }

    private static SpannableString span(String text, int color, float textSize) {
        // A null text becomes an empty segment. Its zero-length spans have no visible effect.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int length = spannable.length();
        spannable.setSpan(new ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan's int constructor takes pixels. The float is truncated, so 14.7f
        // becomes 14px.
        spannable.setSpan(new AbsoluteSizeSpan((int) textSize), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
