/*
 * Searches from the home tab with the device given a location, and checks that cinemas come back
 * nearest first. locatedAt grants location permissions and places a last known GPS fix on
 * Robolectric's location manager before search starts the app. The search and more helpers from
 * HomeSearchTest drive the screens, and a fresh TicketServer backs each test.
 */
package com.cynetor.ticket.home.search;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.location.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cynetor.ticket.home.search.HomeSearchTest.more;
import static com.cynetor.ticket.home.search.HomeSearchTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search with the device located: cinemas nearest first. (A class of its own: the app's location singleton keeps
 * the first test's location service for the rest of a class.)
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchNearbyTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // A saved city lets the search run in a known city alongside the device's location.
        LocationHelper.saveCity("290", "北京");
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void locatedUserSeesTheNearestThreeCinemasAndAllOfThemUnderMore() throws Exception {
        // The fix is set before search starts the app, so the app's first location lookup finds
        // it.
        locatedAt(39.992, 116.338); // 五道口
        Activity search = search("影");
        String texts = Screens.texts(search.findViewById(R.id.rv_home_search_list));
        // Six cinemas match, and the results begin with the cinema section, the nearest first.
        assertTrue(texts, texts.startsWith("影院\n6家\n五道口电影院\n"));
        int i = texts.indexOf("中关村影院");
        int j = texts.indexOf("王府井影城");
        // i > 0 keeps the second cinema after the section header, j > i keeps the ordering by
        // distance, and a farther cinema must stay off the three-row preview.
        assertTrue(texts, i > 0 && j > i && !texts.contains("望京"));

        // Position 0 is the cinema section because the located results start with cinemas.
        Activity all = more(search, 0);
        assertEquals(6, ((RecyclerView) all.findViewById(R.id.rv_all_cinema_list)).getAdapter().getItemCount());
        // The full list keeps the nearest-first order and holds all six cinemas.
        assertTrue(Screens.texts(all.findViewById(R.id.rv_all_cinema_list)).startsWith("五道口电影院\n"));
    }

    /**
     * The permissions are granted on the application's shadow so the app may read the fix. The GPS
     * provider is enabled and given a last known location stamped with the current time.
     */
    private static void locatedAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }
}
