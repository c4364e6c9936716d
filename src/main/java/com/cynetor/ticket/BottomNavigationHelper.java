/*
 * Runs the four-tab bottom bar of the main screen. setupTabs builds each tab's icon and label and
 * tags the tab with its index. Selecting a tab finds its fragment by that tag, creating and adding
 * one on first use and otherwise showing it; unselecting hides it, so each tab keeps one fragment.
 * Each selection of a tracked fragment sends a statistic chained to the previous one. setupTabs
 * must run first, and reset clears the references.
 */
package com.cynetor.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.cinema.CinemaFragment;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.base.BaseMvpFragment;
import com.cynetor.ticket.film.FilmFragment;
import com.cynetor.ticket.home.HomeFragment;
import com.cynetor.ticket.mine.fragment.MineFragment;

public class BottomNavigationHelper implements TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * A tab's tag is this prefix plus its index, so tab 2 gets bottom_navigation_tag_2. The same
     * string is the fragment tag, which is how a tab finds its fragment again.
     */
    private static final String tagPrefix = "bottom_navigation_tag_";
    private Fragment currentFragment;
    /**
     * One row per tab: label, unselected icon, selected icon. The row index becomes the tab
     * position, which onTabSelected maps to a fragment type and setRedDotVisible treats as mine at
     * 3, so reordering rows breaks both.
     */
    private int[][] tabItems = {
            {R.string.main_tab_home, R.drawable.main_tab_home1, R.drawable.main_tab_home2},
            {R.string.main_tab_film, R.drawable.main_tab_film1, R.drawable.main_tab_film2},
            {R.string.main_tab_cinema, R.drawable.main_tab_cinema1, R.drawable.main_tab_cinema2},
            {R.string.main_tab_mine, R.drawable.main_tab_mine1, R.drawable.main_tab_mine2},
    };

    /**
     * The last statistic sent, or null before the first one. Each new statistic carries this one's
     * text as its previous page.
     */
    private StatisticPageBean statistic;

    /**
     * The selected state must be added first, because the empty state set matches every state and
     * the first match wins.
     */
    private StateListDrawable createTabIcon(@NonNull Context context, @DrawableRes int normalIconRes, @DrawableRes int selectedIconRes) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normalIcon = AppCompatResources.getDrawable(context, normalIconRes);
        Drawable selectedIcon = AppCompatResources.getDrawable(context, selectedIconRes);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedIcon);
        stateListDrawable.addState(new int[]{}, normalIcon);
        return stateListDrawable;
    }

    /**
     * Only BaseFragment and BaseMvpFragment are tracked. For any other type, or null, nothing is
     * sent and statistic keeps its old value. The new entry's text also becomes the fragment's
     * refer source.
     */
    private void updateStatistic(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            String pageTag = baseFragment.pageTag;
            String lastPage = statistic != null ? statistic.toString() : null;
            statistic = StatisticDataBuild.assemble(lastPage, "tabBar",pageTag, "", "", "", null);
            StatisticsTracker.getInstance().track(statistic);
            baseFragment.setReferSource(statistic.toString());
        } else if (fragment instanceof BaseMvpFragment) {
            BaseMvpFragment mvpFragment = (BaseMvpFragment) fragment;
            String pageTag = mvpFragment.pageTag;
            String lastPage = statistic != null ? statistic.toString() : null;
            statistic = StatisticDataBuild.assemble(lastPage, "tabBar",pageTag, "", "", "", null);
            StatisticsTracker.getInstance().track(statistic);
            mvpFragment.setReferSource(statistic.toString());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Before setupTabs or after reset, selections are ignored.
        if (fragmentManager == null || tabLayout == null) {
            return;
        }
        String fragmentKey = (String) tab.getTag();
        currentFragment = fragmentManager.findFragmentByTag(fragmentKey);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A position outside 0 to 3 leaves currentFragment null. Nothing is then added, and
        // updateStatistic skips it.
        if (currentFragment == null) {
            switch (tab.getPosition()) {
                case 0:
                    currentFragment = HomeFragment.newInstance();
                    break;
                case 1:
                    currentFragment = FilmFragment.newInstance();
                    break;
                case 2:
                    currentFragment = CinemaFragment.newInstance();
                    break;
                case 3:
                    currentFragment = MineFragment.newInstance();
                    setRedDotVisible(3, false);
                    break;
            }
            if (currentFragment != null) {
                fragmentTransaction.add(R.id.activity_main_content_fl, currentFragment, fragmentKey);
            }
        } else {
            fragmentTransaction.show(currentFragment);
            // Opening the mine tab again also clears its red dot.
            if (tab.getPosition() == 3) {
                setRedDotVisible(3, false);
            }
        }
        updateStatistic(currentFragment);
        // Commits even after the activity has saved its state; the change may then be lost on
        // restore instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (fragmentManager == null) {
            return;
        }
        String fragmentKey = (String) tab.getTag();
        // This local shadows the field, which is left for onTabSelected to replace. TabLayout
        // reports the old tab unselected before the new one selected, so this hide commits before
        // the show.
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentKey);
        if (currentFragment == null) {
            return;
        }
        fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Home and cinema scroll to top, film refreshes, and mine does nothing. Exceptions are
        // printed, not rethrown.
        if (currentFragment == null || !currentFragment.isAdded()) {
            return;
        }
        try {
            if (currentFragment instanceof HomeFragment) {
                ((HomeFragment) currentFragment).scrollToTop();
            } else if (currentFragment instanceof FilmFragment) {
                ((FilmFragment) currentFragment).refreshCurrentFragment();
            } else if (currentFragment instanceof CinemaFragment) {
                ((CinemaFragment) currentFragment).scrollToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setupTabs(@NonNull TabLayout tabLayout, androidx.fragment.app.FragmentManager fragmentManager) {
        this.tabLayout = tabLayout;
        this.fragmentManager = fragmentManager;
        tabLayout.addOnTabSelectedListener(this);
        // The fields and the listener are set before any tab is added, because TabLayout selects
        // the first tab added to an empty layout. That runs onTabSelected at once and creates the
        // home fragment.
        for (int i = 0; i < tabItems.length; i++) {
            int[] tabItem = tabItems[i];
            TabLayout.Tab t = tabLayout.newTab().setCustomView(R.layout.item_activity_main_tab_view);
            View widget = t.getCustomView();
            if (widget != null) {
                ImageView tabWidgetIcon = widget.findViewById(R.id.tab_widget_icon);
                TextView tabWidgetContent = widget.findViewById(R.id.tab_widget_content);
                tabWidgetIcon.setImageDrawable(createTabIcon(tabLayout.getContext(), tabItem[1], tabItem[2]));
                tabWidgetContent.setText(tabItem[0]);
            }
            // The tag must be set before addTab, since that first selection reads it as the
            // fragment key.
            t.setTag(tagPrefix + i);
            tabLayout.addTab(t);
        }
    }

    public void setRedDotVisible(int position, boolean isShow) {
        // While mine is selected, a request to show its dot is dropped, but hiding always goes
        // through. Example: with tab 3 selected, (3, true) returns early and (3, false) hides the
        // dot.
        if (tabLayout.getSelectedTabPosition() == 3 && position == 3 && isShow) {
            return;
        }
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        tabAt.getCustomView().findViewById(R.id.v_red_hot_tab).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * After this, the select, unselect and reselect callbacks all return early.
     */
    public void reset() {
        tabLayout = null;
        fragmentManager = null;
        currentFragment = null;
    }
}
