/*
 * RecyclerView that passes each onScrollChanged call on to one optional listener, along with
 * itself and the new and old scroll offsets.
 */
package com.cynetor.ticket.cinema.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ObserableRecylerView extends RecyclerView {
    private OnScrollChangedListener mScrollViewListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(ObserableRecylerView view, int l, int t, int oldl, int oldt);
    }

    public ObserableRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a new call replaces it, and null stops forwarding.
     */
    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.mScrollViewListener != null) {
            this.mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
