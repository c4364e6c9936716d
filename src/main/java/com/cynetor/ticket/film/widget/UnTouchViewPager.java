/*
 * A ViewPager whose swiping can be switched off. While noScroll is true, touch handling and
 * interception both return false, so drags neither page nor get taken from child views. Exceptions
 * from the base touch code are printed and treated as unhandled.
 */
package com.cynetor.ticket.film.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的ViewPager
 */
public class UnTouchViewPager extends ViewPager {

    private boolean noScroll = false;

    public UnTouchViewPager(Context context) {
        super(context);
    }

    public UnTouchViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Short-circuit: with noScroll set, the base handler is never called.
            return !noScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try{
            // Returning false here lets child views keep their gestures while scrolling is
            // disabled.
            return !noScroll && super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
