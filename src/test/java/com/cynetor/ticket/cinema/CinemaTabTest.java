/*
 * Drives the main screen's cinema tab against a TicketServer on a free port. setUp agrees to the
 * privacy policy, runs the first start into the main screen, selects the cinema tab and lays the
 * window out. It keeps the screen in the field main, which each test reads after its clicks. The
 * tests check the city label, filter bar, banner and cinema rows, then the feature filter, then
 * the search box after its text is cleared. layout is run again after each click, because rows and
 * grid cells exist only once a layout pass binds them.
 */
package com.cynetor.ticket.cinema;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.SplashActivity;
import com.cynetor.ticket.film.activity.CinemaShowtimeActivity;
import com.cynetor.ticket.location.activity.CityChangeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cinema tab: the current city's cinemas from the server, with banner and filter bar. */
@RunWith(RobolectricTestRunner.class)
public class CinemaTabTest {

    /**
     * The main screen that setUp reaches; a new one is built for each test.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        Screens.agreedBefore();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4 s lets the first start's requests answer, including the fetch of the ad for later
        // starts.
        Screens.idle(4000);
        // a later start shows the splash ad that the first one fetched: let its countdown run out
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Follows the activities started from the splash and returns the last, the main screen.
        main = Screens.current(splash);
        TabLayout tabs = main.findViewById(R.id.activity_main_tab_layout);
        // Index 2 is the cinema tab; the 3 s idle lets its city, banner and cinema answers arrive.
        tabs.getTabAt(2).select();
        Screens.idle(3000);
        // Without this pass the RecyclerView has no children, so there are no rows to read or
        // click.
        layout();
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void tabShowsTheCitysCinemasFromTheServer() {
        // getText may be a styled CharSequence, so it is turned into a String before comparing.
        assertEquals("北京", ((TextView) main.findViewById(R.id.fragment_cinema_city_name_tv)).getText().toString());
        // The filter bar's labels are read from the parent of the sort tab, one line each, in
        // layout order.
        assertEquals("排序\n全城\n特色\n",
                Screens.texts((View) main.findViewById(R.id.layout_cinema_list_filter_tab_sort_rl).getParent()));
        // the two banners of the cinema list slot for Beijing (one of them for every city)
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.layout_cinema_list_header_ad_bannerview)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // the six Beijing cinemas, in the server's order; prices in yuan
        RecyclerView list = main.findViewById(R.id.layout_cinema_list_recyclerview);
        // The adapter's data holds all six cinemas, including rows that do not fit in 800 px; the
        // texts below come only from the rows that are bound.
        assertEquals(6, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        String rows = Screens.texts(list);
        // The first row gives its name, price, unit, address and feature tag in that order;
        // startsWith shows that the banner header adds no text before it.
        assertTrue(rows, rows.startsWith("光影国际影城(三里屯店)\n40\n元起\n朝阳区三里屯路19号院5层\nIMAX\n"));
        assertTrue(rows, rows.contains("星河影城(望京店)\n33\n元起\n"));

        // Tapping the city label opens city selection.
        main.findViewById(R.id.fragment_cinema_city_name_tv).performClick();
        assertEquals(CityChangeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // child 0 is the banner header
        list.getChildAt(1).performClick();
        assertEquals(CinemaShowtimeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void featureFilterKeepsOnlyTheCinemasWithThatFeature() {
        // Opens the feature panel; the layout pass that follows binds its grid cells.
        main.findViewById(R.id.layout_cinema_list_filter_tab_effect_rl).performClick();
        layout();
        RecyclerView grid = main.findViewById(R.id.layout_cinema_list_filter_feature_grid);
        // Clicks each cell whose label is 巨幕; contentEquals compares the String with the
        // CharSequence the TextView holds.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.adapter_cinema_list_filter_feature_item_name_tv);
            if ("巨幕".contentEquals(name.getText())) {
                grid.getChildAt(i).performClick();
            }
        }
        layout();
        assertEquals("巨幕", ((TextView) main.findViewById(R.id.layout_cinema_list_filter_tab_effect_tv)).getText().toString());
        // Choosing a feature closes the panel and copies its name to the tab label.
        assertEquals(View.GONE, main.findViewById(R.id.layout_cinema_list_filter_effect_rl).getVisibility());
        RecyclerView list = main.findViewById(R.id.layout_cinema_list_recyclerview);
        StringBuilder names = new StringBuilder();
        // The banner header has no name view, so the null check skips it and only cinema rows are
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.adapter_cinema_list_item_name_tv);
            if (name != null) {
                names.append(name.getText()).append('\n');
            }
        }
        // Only these two cinemas have that feature, listed in the server's order.
        assertEquals("银幕时代影城(国贸店)\n王府井影城\n", names.toString());
    }

    @Test
    public void clearingTheSearchTextLeavesNoResultRows() {
        // The search icon opens the search bar; setting the text starts a search, and the 500 ms
        // idle lets its results arrive.
        main.findViewById(R.id.fragment_cinema_search_iv).performClick();
        ((EditText) main.findViewById(R.id.title_bar_search_cinema_content_et)).setText("影城");
        Screens.idle(500);
        RecyclerView results = main.findViewById(R.id.layout_cinema_list_search_irecyclerview);
        assertTrue(results.getChildCount() > 0);
        // no history yet: the cleared search shows the empty result list
        main.findViewById(R.id.title_bar_search_cinema_clear_iv).performClick();
        Screens.idle(500);
        // After clearing, the result list has no rows left.
        assertEquals(0, results.getChildCount());
    }

    /**
     * The same 480x800 pass as Screens.laidOut.
     */
    private void layout() {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }
}
