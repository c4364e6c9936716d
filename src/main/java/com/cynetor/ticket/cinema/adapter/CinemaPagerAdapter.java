/*
 * Pager adapter that shows a fixed list of pre-built page views, adding each one to the ViewPager
 * on instantiate and removing it on destroy. Each page view is also its own key object.
 */
package com.cynetor.ticket.cinema.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class CinemaPagerAdapter extends PagerAdapter {


    /**
     * Titles map by index to pages: 商圈 (business area) at 0, then 地铁 (subway) at 1.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<View> pageViews;

    public CinemaPagerAdapter(ArrayList<View> pageViews) {
        this.pageViews = pageViews;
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
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default reports POSITION_UNCHANGED, so notifyDataSetChanged does not
        // re-create existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * The returned view is the key that isViewFromObject later compares by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
