/*
 * A plain view that sets its height to the top system-window inset, such as the status bar height,
 * when insets are dispatched to it.
 */
package com.cynetor.ticket.ticket.order.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class StatusBarBackground extends View {
    public StatusBarBackground(Context context) {
        super(context);
    }

    public StatusBarBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Needs layout params, which exist once it has a parent; returning true consumes the
        // insets.
        layoutParams.height = insets.top;
        setLayoutParams(layoutParams);
        return true;
    }
}
