/*
 * Provides exactly two pages, HotShowingFragment at position 0 and WillShowingFragment at position
 * 1. Each one is created on its first request and cached by position, so later calls return the
 * same instance.
 */
package com.cynetor.ticket.film.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.collection.SparseArrayCompat;

import com.cynetor.ticket.film.fragment.BaseShowingFragment;
import com.cynetor.ticket.film.fragment.HotShowingFragment;
import com.cynetor.ticket.film.fragment.WillShowingFragment;

/**
 * Description: tab电影页面ViewPager Adapter
 */

public class TabMoviePagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by position and sized for the two pages. getItem fills it with append, which is
     * cheapest when keys arrive in increasing order.
     */
    private SparseArrayCompat<BaseShowingFragment> fragmentCache = new SparseArrayCompat<>(2);

    public TabMoviePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentCache.get(position);
        if(fragment == null) {
            switch (position) {
                case 0:
                    fragment = new HotShowingFragment();
                    break;
                case 1:
                    fragment = new WillShowingFragment();
                    break;
                default:
                    // Positions beyond 1 get null and are not cached, and getCount keeps the pager
                    // from asking for them.
                    return null;
            }

            fragmentCache.append(position, (BaseShowingFragment) fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
