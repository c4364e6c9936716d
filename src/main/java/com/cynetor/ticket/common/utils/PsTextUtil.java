package com.cynetor.ticket.common.utils;

import android.widget.TextView;

/**
 * TextView 相关的工具
 */
public class PsTextUtil {

    /**
     * 设置 TextView 四周的图标，参数为 drawable 资源 id，0 表示该位置不显示图标
     */
    public static void setTextCompoundDrawables(TextView textView, int left, int top, int right, int bottom) {
        if (textView == null) {
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
