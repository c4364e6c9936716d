/*
 * Feeds a date ViewPager with one CinemaShowtimeDateFragment per showtime date of a cinema. All
 * fragments are built up front in the constructor from the ShowtimeFilmInfBean, so getItem only
 * looks them up, and getPageTitle reads the date from the same list by position. As a
 * FragmentStatePagerAdapter, it can save and drop pages that are off screen.
 */
package com.cynetor.ticket.film.adapter;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cynetor.ticket.film.bean.CinemaDateFilmSessionBean;
import com.cynetor.ticket.film.bean.ShowtimeFilmInfBean;
import com.cynetor.ticket.film.fragment.CinemaShowtimeDateFragment;

import java.util.ArrayList;
import java.util.List;

public class CinemaShowtimeDateAdapter extends FragmentStatePagerAdapter {

    private List<CinemaShowtimeDateFragment> fragments = new ArrayList<>();
    private ShowtimeFilmInfBean showtimeInfo;

    public CinemaShowtimeDateAdapter(String cancelId, long cinemaId, FragmentManager fm, ShowtimeFilmInfBean showtimeInfo) {
        super(fm);
        this.showtimeInfo = showtimeInfo;
        int size = this.showtimeInfo.getShowtimeFilmDateInf().size();
        for (CinemaDateFilmSessionBean bean : showtimeInfo.getShowtimeFilmDateInf()) {
            CinemaShowtimeDateFragment fragment = CinemaShowtimeDateFragment.newInstance(cancelId, cinemaId, bean);
            // A single date marks its fragment with hasOtherDays true. Two or more dates mark
            // every fragment false, and an empty list creates no fragments at all.
            if(size == 1) {
                fragment.setHasOtherDays(true);
            } else if(size > 1) {
                fragment.setHasOtherDays(false);
            }
            fragments.add(fragment);
        }

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(showtimeInfo.getShowtimeFilmDateInf().get(position).getDate());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<CinemaShowtimeDateFragment> getFragments() {
        return fragments;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A NullPointerException thrown while restoring saved pages is swallowed, so restoring
        // does not crash the host.
        try {
            super.restoreState(state, loader);
        } catch (NullPointerException e) {
            // 恢复状态时出现NPE则忽略
        }
    }
}
