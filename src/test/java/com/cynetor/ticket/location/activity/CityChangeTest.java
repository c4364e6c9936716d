/*
 * Drives the city picker under Robolectric against a test server that starts before and stops
 * after each test, with the saved city set to 290 and the picker's history emptied first. Each
 * test opens the main screen and taps the home city label. It then reads or taps rows of the
 * picker's lists and checks the chosen city both in LocationHelper and on the labels of the main
 * screen. Robolectric leaves the main screen resumed when the picker starts on top of it, so
 * goneBehind and backInFront pause, stop, restart and resume it by hand around the picker.
 */
package com.cynetor.ticket.location.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.location.LocationHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker from Home's city label: hot grid, letter groups, search; the chosen city shows on Home. */
@RunWith(RobolectricTestRunner.class)
public class CityChangeTest {

    @Before
    public void setUp() throws Exception {
        // The server's return value is published as the ticket.server property before any screen
        // starts.
        System.setProperty("ticket.server", TicketServer.start(0));
        // Every test starts from the same known city, so the hot-grid tap below changes the id
        // from 290 to 292.
        LocationHelper.saveCity("290", "北京");
        // the preferences outlive a test (the helper keeps the first one's), so no chosen city is left over
        SharePreferenceHelper.get().putString(CityChangeActivity.HISTORY_CITY_LIST_KEY, "");
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void cityChosenInTheHotGridShowsOnHome() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.laidOut(main);
        main.findViewById(R.id.act_tab_home_location).performClick();
        Activity city = Screens.current(main);
        // The main screen is paused and stopped before the picker is read, so backInFront later
        // gives it a real return.
        goneBehind(main);
        RecyclerView list = city.findViewById(R.id.act_city_change_city_list_recyclerview);
        Screens.laidOut(city);
        String texts = Screens.texts(list);
        // The list's text runs the hot-city header and its five cities, then each letter followed
        // by its cities; child 1 of the list holds the hot grid used next.
        assertTrue(texts, texts.contains("热门城市\n北京\n成都\n广州\n上海\n深圳\nB\n北京\nC\n成都\nG\n广州\nS\n上海\n深圳\n"));

        RecyclerView hot = list.getChildAt(1).findViewById(R.id.city_item_city_recyclerview);
        // Child 3 is the fourth hot city, which in the order above is 上海; the assertions expect
        // its id to be 292.
        hot.getChildAt(3).performClick();
        // Choosing a city finishes the picker and has already saved the id by the time the click
        // returns.
        assertTrue(city.isFinishing());
        assertEquals("292", LocationHelper.getCityId());
        backInFront(main);
        // Idle time after resuming lets the home screen refresh its label from the saved city
        // before the label is read.
        Screens.idle(1500);
        assertEquals("上海", ((TextView) main.findViewById(R.id.act_tab_home_location)).getText().toString());
    }

    @Test
    public void searchMatchesNamesAndPinyin() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.laidOut(main);
        main.findViewById(R.id.act_tab_home_location).performClick();
        Activity city = Screens.current(main);
        EditText search = city.findViewById(R.id.city_change_title_bar_search_content_et);
        search.requestFocus();
        // A Latin query matches pinyin: "sh" keeps the two cities whose pinyin starts with it, in
        // list order.
        search.setText("sh");
        Screens.laidOut(city);
        RecyclerView results = city.findViewById(R.id.act_city_change_search_list_recyclerview);
        assertEquals("上海\n深圳\n", Screens.texts(results));
        // A Chinese query matches names, so only the city containing 广 is left.
        search.setText("广");
        Screens.laidOut(city);
        assertEquals("广州\n", Screens.texts(results));
        results.getChildAt(0).performClick();
        assertTrue(city.isFinishing());
        assertEquals("广州", LocationHelper.getCityName());
    }

    @Test
    public void cityChosenOnHomeReachesTheFilmTabOpenedByALink() throws Exception {
        MainActivity main = Screens.startMain();
        TabLayout tabs = main.findViewById(R.id.activity_main_tab_layout);
        // the Film tab seen once, then opened by a link
        tabs.getTabAt(1).select();
        Screens.idle(1500);
        MainActivity.startWithTab(main, MainActivity.TAB_TYPE_FILM);
        // The intent that startWithTab started is taken back from the shadow and delivered to the
        // running main screen as a new intent, as a link reopening the app would be.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(main).getNextStartedActivity());
        Screens.idle(1500);
        tabs.getTabAt(0).select();
        Screens.laidOut(main);
        main.findViewById(R.id.act_tab_home_location).performClick();
        Activity city = Screens.current(main);
        goneBehind(main);
        Screens.laidOut(city);
        RecyclerView list = city.findViewById(R.id.act_city_change_city_list_recyclerview);
        ((RecyclerView) list.getChildAt(1).findViewById(R.id.city_item_city_recyclerview)).getChildAt(3).performClick();
        backInFront(main);
        Screens.idle(1500);
        tabs.getTabAt(1).select();
        Screens.idle(1500);
        // The Film tab's own label must show the city chosen on Home, even though that tab was
        // created earlier and then re-targeted by the link.
        assertEquals("上海", ((TextView) main.findViewById(R.id.act_tab_movie_location)).getText().toString());
    }

    /** Another screen came on top: the activity is paused and stopped. */
    private static void goneBehind(Activity a) {
        // These Activity methods are hidden and are called by reflection. The boolean and String
        // argument types must match their parameters on the SDK the tests run against, or no
        // method is found.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "covered"));
    }

    /** The screen on top finished: the activity is restarted and resumed. */
    private static void backInFront(Activity a) {
        // Restart comes before resume, in the same order as a return from a covering screen.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performRestart", ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "uncovered"));
    }
}
