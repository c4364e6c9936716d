/*
 * Highlights keywords in the current text. setKeyWordText matches each keyword case-insensitively
 * against a lower-cased copy of the text and puts a colour span on every match, then sets the
 * spanned result back.
 */
package com.cynetor.ticket.common.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 搜索结果中高亮关键词的 TextView：先 setText 设置文字，再用 setKeyWordText 标出其中的关键词
 */
public class KeyWordTextView extends AppCompatTextView {

    /**
     * Opaque ARGB colour for matched keywords.
     */
    private static final int KEY_WORD_COLOR = 0xFFE8452C;

    public KeyWordTextView(Context context) {
        super(context);
    }

    public KeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 把当前文字中出现的每个关键词（不区分大小写）标成高亮色
     */
    public void setKeyWordText(List<String> keyWords) {
        CharSequence text = getText();
        // Does nothing when there is no text or no keywords, so the text must be set before this
        // call.
        if (TextUtils.isEmpty(text) || keyWords == null || keyWords.isEmpty()) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toString().toLowerCase();
        for (String keyWord : keyWords) {
            // Skipping empty keywords matters because indexOf("") keeps returning a match and the
            // loop would never end.
            if (TextUtils.isEmpty(keyWord)) {
                continue;
            }
            String lowerKey = keyWord.toLowerCase();
            int start = lowerText.indexOf(lowerKey);
            while (start >= 0) {
                int end = start + lowerKey.length();
                spannable.setSpan(new ForegroundColorSpan(KEY_WORD_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes at the end of the last match, so matches do not overlap. For
                // text "aaa" and keyword "aa", only 0 to 2 is coloured.
                start = lowerText.indexOf(lowerKey, end);
            }
        }
        // Replaces the text with the spanned copy. Keywords from different entries that overlap
        // simply stack spans.
        setText(spannable);
    }
}
