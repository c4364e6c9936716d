/*
 * Runs MainActivity's work after the start against a TicketServer on a free port, inside the
 * Robolectric sandbox. Each test starts the server and puts its address in ticket.server before
 * anything runs, then reaches the main screen through Screens.startMain and reads the dialogs and
 * views that are showing. The tests cover three jobs: the offer to switch to the city the app
 * locates, the delayed offer of a new version with its download and installer, and a request to
 * open the Film tab, sent twice. Time moves only when the tests idle the main looper, which is
 * when network answers and posted work run.
 */
package com.cynetor.ticket;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.location.LocationHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's own jobs after the start: city offer, upgrade check, tab numbers. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port; the address that start returns is set before any activity
        // runs, so every request of the app goes to this server.
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        // Stopping after each test frees the port, so the next test's start(0) begins from a fresh
        // server.
        TicketServer.stop();
    }

    @Test
    public void locatedInAnotherCityOffersTheSwitchAndTakingItChangesTheHomeCity() throws Exception {
        // The saved home city (290, 北京) differs from the GPS fix set below (31.23, 121.47), so the
        // app has a different city to offer.
        LocationHelper.saveCity("290", "北京");
        Application app = RuntimeEnvironment.getApplication();
        // Without both location permissions granted, the app could not read the fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location shanghai = new Location(android.location.LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.47);
        shanghai.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // Only a last known GPS location is provided; no live updates are fed, so the app works
        // from this one fix.
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, shanghai);

        Activity main = Screens.startMain();
        Screens.idle(1000);
        List<View> dialogs = Screens.dialogs();
        // Exactly one dialog, the switch offer, and it names the located city while the home
        // content still shows the saved one.
        assertEquals(1, dialogs.size());
        assertTrue(Screens.texts(dialogs.get(0)), Screens.texts(dialogs.get(0)).contains("上海"));
        assertTrue(Screens.texts(main.findViewById(R.id.activity_main_content_fl)).contains("北京"));

        // Confirming saves the new city and reloads the home content; the 500 ms idle lets that
        // reload answer.
        dialogs.get(0).findViewById(R.id.btn_confirm).performClick();
        Screens.idle(500);
        assertEquals("上海", LocationHelper.getCityName());
        String home = Screens.texts(main.findViewById(R.id.activity_main_content_fl));
        // The check needs both halves: the new city present and the old one gone from the home
        // content.
        assertTrue(home, home.contains("上海") && !home.contains("北京"));
    }

    @Test
    public void tenSecondsAfterTheStartTheNewVersionIsOffered() throws Exception {
        Activity main = Screens.startMain();
        // Moves the main looper 11 s ahead, past the check posted about ten seconds after the
        // start; the extra idle lets the server's version answer arrive.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Screens.idle(1000);
        List<View> dialogs = Screens.dialogs();
        assertEquals(1, dialogs.size());
        String text = Screens.texts(dialogs.get(0));
        assertTrue(text, text.contains("发现新版本 3.4.0") && text.contains("选座页支持情侣座"));

        // 立即升级 (storage allowed): the package downloads, its MD5 matches the check code, the installer starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // button1 is the dialog's positive button; the 3 s idle covers the download and the check
        // of its code.
        dialogs.get(0).findViewById(android.R.id.button1).performClick();
        Screens.idle(3000);
        // The install intent is the next activity that main started: a view of the downloaded file
        // with the package-archive MIME type.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(main.isFinishing());
    }

    @Test
    public void startWithFilmTabLandsOnTheFilmTabEachTime() throws Exception {
        Activity main = Screens.startMain();
        // singleTask: the system hands the intent to the running instance's onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        // The second pass sends the same request to an instance that already shows the Film tab.
        for (int i = 0; i < 2; i++) {
            MainActivity.startWithTab(main, MainActivity.TAB_TYPE_FILM);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // Robolectric only records the started intent, so the test hands it to the running
            // instance itself.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
            Screens.idle(1500);
            Screens.laidOut(main);
        }
        TabLayout tabs = main.findViewById(R.id.activity_main_tab_layout);
        // Position 1 is the Film tab, the same index StartTest selects for its film list.
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
