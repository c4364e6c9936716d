/*
 * Supplies ViewPager pages and tab titles from two lists, matched by index. The page count comes
 * from fragments alone, so titles needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.cynetor.ticket.actor.view.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null list is replaced with an empty one. Non-null lists are kept by reference, so later
     * changes the caller makes to them are seen by this adapter.
     */
    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        if (fragments == null) {
            fragments = new ArrayList<>();
            this.fragments = fragments;
        } else {
            this.fragments = fragments;
        }
        if (titles == null) {
            titles = new ArrayList<>();
            this.titles = titles;
        } else {
            this.titles = titles;
        }
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment yet for that
     * position.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
