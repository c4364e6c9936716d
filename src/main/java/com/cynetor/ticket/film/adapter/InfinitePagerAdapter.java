/*
 * Wraps another PagerAdapter so a ViewPager can scroll through its pages without end. With two or
 * more real pages it reports Integer.MAX_VALUE positions and maps each one to a real page by
 * remainder. Every other call passes straight through to the wrapped adapter.
 */
package com.cynetor.ticket.film.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 环形adapter，使一个Pager对象成为环形。
 * 此Pager的item会根据count数重复使用
 * */
public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter delegate;

    public InfinitePagerAdapter(PagerAdapter wrapped) {
        delegate = wrapped;
    }

    @Override
    public int getCount() {
        // With zero or one page the real count is returned, so a single page does not repeat and
        // cannot be swiped onto copies of itself.
        if(getRealCount() <= 1){
            return getRealCount();
        }

        return Integer.MAX_VALUE;
    }

    public int getRealCount() {
        return delegate.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The wrapped adapter needs at least one page. With zero, getCount reports 0
        // so no page is instantiated here.
        position = position % getRealCount();
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same remainder as instantiateItem, so the wrapped adapter removes the page it
        // created.
        position = position % getRealCount();
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        delegate.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }
}
