/*
 * Supplies two fragment tabs, hot showing at position 0 and upcoming at position 1. Each fragment
 * is created on the first getItem call for its position and kept in a two-slot cache, so later
 * calls return the same instance. Positions other than 0 and 1 return null and are not cached.
 */
package com.cynetor.ticket.film.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cynetor.ticket.film.fragment.BaseFilmFragment;
import com.cynetor.ticket.film.fragment.HotShowingFragment;
import com.cynetor.ticket.film.fragment.WillShowingFragment;

public class ShowingPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private androidx.collection.SparseArrayCompat<BaseFilmFragment> fragmentCache = new androidx.collection.SparseArrayCompat<>(2);
    public ShowingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        BaseFilmFragment fragment = fragmentCache.get(position);
        if(fragment == null){
            switch(position){
                case 0:
                    fragment = new HotShowingFragment();
                    break;
                case 1:
                    fragment = new WillShowingFragment();
                    break;
                default:
                    return null;
            }
            fragmentCache.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two to match the positions getItem handles; adding a tab needs a new case there
        // as well.
        return 2;
    }
}
