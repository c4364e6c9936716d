/*
 * Supplies a ViewPager with a caller-built list of page views and two fixed tab titles, business
 * district and subway. Each page object is the view itself: instantiateItem adds it to the pager
 * and returns it, destroyItem removes it again, and isViewFromObject matches the two by identity.
 */
package com.cynetor.ticket.cinema.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class CinemaFilterDistrictPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    /**
     * Holds exactly two entries, so getPageTitle only answers for positions 0 and 1, while
     * getCount follows the size of the view list.
     */
    private ArrayList<String> titles = new ArrayList<>();

    public CinemaFilterDistrictPagerAdapter(ArrayList<View> views) {
        this.views = views;
        titles.clear();
        titles.add("商圈");
        titles.add("地铁");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
