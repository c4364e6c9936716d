/*
 * Hosts the film tab: a title bar with the current city name and a SmartTabLayout bound to a
 * ViewPager of showing pages. setupTabs wires the tab strip, the adapter and the selected index,
 * and it runs again on the UI queue when onSubTabChange delivers a new index. Page 0 is the shared
 * point for city changes: its listener updates the location label, and onResume copies its pending
 * city event to every page. ButterKnife binds the views in initView and releases them in
 * onDestroyView, so code that may run after teardown checks mTabLayout for null.
 */
package com.cynetor.ticket.film;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynetor.ticket.App;
import com.cynetor.ticket.FilmSubTabListener;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.adapter.ShowingPagerAdapter;
import com.cynetor.ticket.film.fragment.BaseFilmFragment;
import com.cynetor.ticket.film.fragment.HotShowingFragment;
import com.cynetor.ticket.film.fragment.WillShowingFragment;
import com.cynetor.ticket.film.widget.UnTouchViewPager;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.event.entity.CityChangedEvent;

public class FilmFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SmartTabLayout.TabProvider, FilmSubTabListener {
    private ShowingPagerAdapter pagerAdapter;
    @BindView(R.id.act_tab_movie_location)
    TextView mLocationTv;
    @BindView(R.id.rl_title_film)
    View mTopView;
    @BindView(R.id.act_tab_movie_title)
    TextView mTitleTv;
    @BindView(R.id.act_tab_movie_ticket_tabLayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.act_tab_movie_ticket_vp)
    UnTouchViewPager mTicketVp;
    /**
     * Page 0 of the adapter, assigned in setupTabs. initListener and onResume route city changes
     * through its listener, its flag and its event.
     */
    private BaseFilmFragment currentFragment;
    private TextView tabTextView;
    private TextView extraTextView;
    Unbinder unbinder;

    /**
     * Builds the fragment through Fragment.instantiate with the application context and no
     * argument bundle.
     */
    public static Fragment newInstance() {
        return Fragment.instantiate(App.get(), FilmFragment.class.getName(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_movie;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        showSuccess();
        // Binding must come before setupTabs, which reads the bound tab layout, pager and location
        // label.
        this.unbinder = ButterKnife.bind(this, view);
        ViewUtils.applyInsets(mTopView, false);
        setupTabs();
    }

    public void markMovieListTab() {
        pageTag = "movieList";
    }

    /**
     * Scrolls the page the pager is showing back to its top; pages of any other type are left
     * alone.
     */
    public void refreshCurrentFragment() {
        Fragment currentFragment = pagerAdapter.getItem(mTicketVp.getCurrentItem());
        if (currentFragment instanceof HotShowingFragment) {
            ((HotShowingFragment) currentFragment).scrollToTop();
        } else if (currentFragment instanceof WillShowingFragment) {
            ((WillShowingFragment) currentFragment).scrollToTop();
        }
    }

    /**
     * Runs on first view setup and again after each sub-tab change, each time with the same pager
     * adapter, whose pages are the ones shown. The tab provider is set before setViewPager so that the tabs are built through
     * createTabView.
     */
    private void setupTabs() {
        mLocationTv.setText(LocationHelper.getCityNameOrDefault());
        mTabLayout.setCustomTabView(this);
        mTabLayout.setOnPageChangeListener(this);
        if (pagerAdapter == null) {
            pagerAdapter = new ShowingPagerAdapter(getChildFragmentManager());
        }
        mTicketVp.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mTicketVp);
        mTicketVp.setCurrentItem(subTabIndex);
        // Called directly so the bold tab style matches subTabIndex even when the pager fires no
        // selection callback, as happens when that index is already current.
        onPageSelected(subTabIndex);
        currentFragment = (BaseFilmFragment) pagerAdapter.getItem(0);
    }

    @Override
    protected void initListener() {
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Depends on setupTabs having assigned currentFragment. When page 0 reports a city change,
        // the location label is rewritten with the new city name.
        currentFragment.setChangeListener(new CityChangedListener() {
            @Override
            public void onCityChanged(CityChangedEvent event) {
                mLocationTv.setText(event.newCityName);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Restyles every tab. For position 1 with two tabs, tab 0 becomes normal and tab 1 bold.
        // Each tab view must contain layout_frag_film_tab_tv, as the views built by createTabView
        // do.
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabView = mTabLayout.getTabAt(i);
            TextView textView = tabView.findViewById(R.id.layout_frag_film_tab_tv);
            if (i == position) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onNetReload(View v) {
    }

    /**
     * 设置tab样式
     */
    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Inflates one tab per page. Positions 0 and 1 get fixed titles and other positions keep
        // the layout's text. tabTextView is overwritten on each call, so it holds the last tab
        // built.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_frag_film_tab, container, false);
        tabTextView = view.findViewById(R.id.layout_frag_film_tab_tv);
        switch (position) {
            case 0:
                tabTextView.setText("正在热映");
                break;
            case 1:
                tabTextView.setText("即将上映");
                break;
            default:
                break;
        }
        return view;
    }

    @OnClick({R.id.act_tab_movie_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_tab_movie_location:
                // Opens city selection with request code 100.
                JumpHelper.startCityChangeActivityForResult(mActivity, 100);
                break;
        }

    }

    /**
     * Sub-tab to select, 0 by default; onSubTabChange writes it and setupTabs reads it.
     */
    private int subTabIndex = 0;

    @Override
    public void onSubTabChange(String command, Bundle data) {
        // The index is stored first, so if the views are not bound yet, the next setupTabs call
        // from initView still picks it up. The command argument is not read.
        subTabIndex = data.getInt(FilmSubTabListener.subTabIndexKey);
        if (mTabLayout == null) {
            return;
        }
        // Posted so the rebuild runs after the current UI work. The null check inside is repeated
        // because onDestroyView may unbind the views before the runnable executes.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mTabLayout != null) {
                    setupTabs();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields and throws if called twice, so the binder is set to
        // null after the first call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarLightMode(getActivity());
        // A city change flagged on page 0 is replayed to every page, page 0 included. Each flag is
        // then cleared, so the event is applied once per change.
        if (currentFragment.cityChanged) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                BaseFilmFragment filmFragment = (BaseFilmFragment) pagerAdapter.getItem(i);
                filmFragment.onCityChanged(currentFragment.cityChangedEvent);
                filmFragment.cityChanged = false;
            }
        }
    }


}
