/*
 * Subclasses the Tencent X5 SDK WebView, adding only the two standard constructors.
 */
package com.dravenix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 基于腾讯 X5 内核的 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
