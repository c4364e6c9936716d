/*
 * Wraps another PagerAdapter so that its pages repeat without end. With two or more pages it
 * reports Integer.MAX_VALUE pages and maps each position back onto the wrapped adapter with a
 * modulo. With zero or one page it reports the real count, so nothing repeats. Every other
 * PagerAdapter call is passed straight through.
 */
package com.cynetor.ticket.film.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PhotoDetailCyclicPagerAdapter extends PagerAdapter {

    //=========================================properties
    private final PagerAdapter wrappedAdapter;

    //=========================================constructors
    public PhotoDetailCyclicPagerAdapter(PagerAdapter superAdapter) {
        this.wrappedAdapter = superAdapter;
    }

    //=========================================public
    @Override
    public int getCount() {
        // Returning the real count for zero or one page also keeps instantiateItem from taking a
        // modulo by zero.
        if (getRealCount() <= 1) {
            return getRealCount();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * 获取真正的一屏的数量.判断是否是一屏就显示,而不是根据Integer.MAX_VALUE来判断.
     */
    public int getRealCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 real pages, position 7 becomes 7 % 3 = 1.
        position = position % getRealCount();
        return wrappedAdapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same mapping as instantiateItem, so the wrapped adapter destroys the same page
        // it created.
        position = position % getRealCount();
        wrappedAdapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrappedAdapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

}
