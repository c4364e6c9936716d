/*
 * Pages through one film's showtimes at a cinema by date, with one CinemaShowtimeDateFragment per
 * date entry, all built up front in the constructor. getItem returns these prebuilt fragments and
 * getPageTitle reads the date from the same list by index, so pages and titles stay aligned only
 * while that list is unchanged.
 */
package com.cynetor.ticket.film.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cynetor.ticket.film.bean.CinemaDateFilmSessionBean;
import com.cynetor.ticket.film.bean.ShowtimeFilmInfBean;
import com.cynetor.ticket.film.fragment.CinemaShowtimeDateFragment;

import java.util.ArrayList;
import java.util.List;

public class ShowtimeDatePagerAdapter extends FragmentStatePagerAdapter {
    private List<CinemaShowtimeDateFragment> fragments = new ArrayList<>();
    private ShowtimeFilmInfBean filmInfo;

    public ShowtimeDatePagerAdapter(String cinemaId, long filmId, FragmentManager fm, ShowtimeFilmInfBean filmInfBean) {
        super(fm);
        this.filmInfo = filmInfBean;
        int dateCount = filmInfBean.getShowtimeFilmDateInf().size();
        for (CinemaDateFilmSessionBean dateSessionBean : filmInfBean.getShowtimeFilmDateInf()) {
            CinemaShowtimeDateFragment dateFragment = CinemaShowtimeDateFragment.newInstance(cinemaId, filmId, dateSessionBean);
            // Exactly one date sets hasOtherDays to true, and two or more dates set it to false.
            // With no dates the loop adds nothing and the pager is empty.
            if (dateCount == 1) {
                dateFragment.setHasOtherDays(true);
            } else if (dateCount > 1) {
                dateFragment.setHasOtherDays(false);
            }
            fragments.add(dateFragment);
        }
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(filmInfo.getShowtimeFilmDateInf().get(position).getDate());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CinemaShowtimeDateFragment> getFragments() {
        return fragments;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        }catch (NullPointerException e){
            // 恢复状态时的空指针异常直接忽略
        }

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no page state to restore later.
        return null;
    }

}
