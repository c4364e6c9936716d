/*
 * Supplies the fragments for a two-page pager: position 0 gets a ReleaseFilmLikeFragment and
 * position 1 a ReleaseFilmSeenFragment. Each is created on its first request and then kept by
 * position, so later requests return that same instance.
 */
package com.cynetor.ticket.film.detail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.collection.SparseArrayCompat;

import com.cynetor.ticket.film.detail.fragment.ReleaseFilmLikeFragment;
import com.cynetor.ticket.film.detail.fragment.ReleaseFilmSeenFragment;

public class ReleaseFilmSubPagerAdapter extends FragmentPagerAdapter {
    //fragment集合
    private SparseArrayCompat<Fragment> fragments;
    public ReleaseFilmSubPagerAdapter(FragmentManager fm) {
        super(fm);
        // Sized for the two pages getCount reports; only keys 0 and 1 are ever stored.
        fragments = new SparseArrayCompat<>(2);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new ReleaseFilmLikeFragment();
                    break;
                case 1:
                    fragment = new ReleaseFilmSeenFragment();
                    break;
                default:
                    // Positions past 1 get no fragment and nothing is cached for them.
                    return null;
            }
            fragments.append(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
