package com.cynetor.ticket.location.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.location.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city picker from Home's city label: hot grid, letter groups, search; the chosen city shows on Home. */
@RunWith(RobolectricTestRunner.class)
public class CityChangeTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        LocationHelper.saveCity("290", "北京");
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
        goneBehind(main);
        RecyclerView list = city.findViewById(R.id.act_city_change_city_list_recyclerview);
        Screens.laidOut(city);
        String texts = Screens.texts(list);
        assertTrue(texts, texts.contains("热门城市\n北京\n成都\n广州\n上海\n深圳\nB\n北京\nC\n成都\nG\n广州\nS\n上海\n深圳\n"));

        RecyclerView hot = list.getChildAt(1).findViewById(R.id.city_item_city_recyclerview);
        hot.getChildAt(3).performClick();
        assertTrue(city.isFinishing());
        assertEquals("292", LocationHelper.getCityId());
        backInFront(main);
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
        search.setText("sh");
        Screens.laidOut(city);
        RecyclerView results = city.findViewById(R.id.act_city_change_search_list_recyclerview);
        assertEquals("上海\n深圳\n", Screens.texts(results));
        search.setText("广");
        Screens.laidOut(city);
        assertEquals("广州\n", Screens.texts(results));
        results.getChildAt(0).performClick();
        assertTrue(city.isFinishing());
        assertEquals("广州", LocationHelper.getCityName());
    }

    /** Another screen came on top: the activity is paused and stopped. */
    private static void goneBehind(Activity a) {
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "covered"));
    }

    /** The screen on top finished: the activity is restarted and resumed. */
    private static void backInFront(Activity a) {
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performRestart", ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "uncovered"));
    }
}
