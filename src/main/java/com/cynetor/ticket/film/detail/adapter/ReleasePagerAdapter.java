/*
 * Supplies the two pages of a release pager, the like page at position 0 and the seen page at
 * position 1. Each page's fragment is created on first request and then served from a small cache
 * keyed by position.
 */
package com.cynetor.ticket.film.detail.adapter;

import androidx.fragment.app.Fragment;

import com.cynetor.ticket.film.detail.fragment.ReleaseFilmLikeFragment;
import com.cynetor.ticket.film.detail.fragment.ReleaseFilmSeenFragment;

public class ReleasePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private static final int SCROLL_POSITION_SEEN = 1;
    private static final int SCROLL_POSITION_LIKE = 0;
    /**
     * Holds at most the two pages; a cached fragment is returned without building a new one.
     */
    private androidx.collection.SparseArrayCompat<Fragment> fragmentCache = new androidx.collection.SparseArrayCompat<>(2);

    public ReleasePagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentCache.get(position);
        if (null == fragment) {
            switch (position) {
                case SCROLL_POSITION_LIKE:
                    fragment = new ReleaseFilmLikeFragment();
                    break;
                case SCROLL_POSITION_SEEN:
                    fragment = new ReleaseFilmSeenFragment();
                    break;
            }
            // Any position other than 0 or 1 gets no fragment, returns null and adds nothing to
            // the cache.
            if (null == fragment) {
                return null;
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two positions handled in getItem.
        return 2;
    }
}
