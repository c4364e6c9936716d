/*
 * Tests the screen listing cinemas that show one film, reached through the Film tab's buy button,
 * under Robolectric against a ticket server that each test starts and stops. The first test logs
 * out, then waits in bounded steps for the day list, which fills only after the login state and
 * location are known. It checks the title, the days and the cinema rows, then follows a session
 * tap and a cinema tap through the intents they start. The second test builds one showtimes screen
 * from the buy intent and destroys it. It then grants location, supplies a GPS fix and builds a
 * second screen, checking that the destroyed screen's location text does not change.
 */
package com.cynetor.ticket.cinema.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.film.activity.CinemaShowtimeActivity;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.activity.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cinemas showing one film, from the film tab's buy button: days, cinemas with their sessions. */
@RunWith(RobolectricTestRunner.class)
public class MovieShowtimeTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the server address is set before Screens.startMain launches
        // the app.
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        // Each test stops its own server so the next setUp can start another.
        TicketServer.stop();
    }

    @Test
    public void buyShowsTheCinemasShowingTheFilmByDay() throws Exception {
        MainActivity main = Screens.startMain();
        // Logging out makes a session tap lead to the login screen rather than seat selection,
        // which the test relies on further down.
        UserSession.clearUser();
        ((TabLayout) main.findViewById(R.id.activity_main_tab_layout)).getTabAt(1).select();
        // The Film tab's list loads from the server; after the wait and layout, findViewById
        // returns the first buy button in view order, the first film's.
        Screens.idle(2000);
        Screens.laidOut(main);
        main.findViewById(R.id.adapter_hot_showing_movie_buy_ticket_tv).performClick();
        Activity showtimes = Screens.current(main);
        assertEquals(MovieShowtimeActivity.class, showtimes.getClass());
        // it asks the login state and the location before the showtimes: wait (bounded) for the days
        ViewGroup dayList = showtimes.findViewById(R.id.fragment_movie_showtime_date_list_ll);
        // Up to 20 waits of 500 ms, about 10 s in all, stopping as soon as any day appears; if
        // none appear the day assertion below fails with the shown text.
        for (int i = 0; i < 20 && dayList.getChildCount() == 0; i++) {
            Screens.idle(500);
        }
        Screens.laidOut(showtimes);

        assertEquals("星海远航", ((TextView) showtimes.findViewById(R.id.fragment_movie_showtime_title_tv)).getText().toString());
        // the days the server sends (yyyyMMdd), named from today
        String days = Screens.texts(dayList);
        // (?s) lets .* span newlines; the first day is labelled today or tomorrow followed by
        // MM-dd.
        assertTrue(days, days.matches("(?s)(今天|明天) \\d\\d-\\d\\d\n.*"));
        RecyclerView list = showtimes.findViewById(R.id.layout_cinema_list_recyclerview);
        String rows = Screens.texts(list);
        // Row 0 is the banner header, so the first text is the first cinema's name.
        assertTrue(rows, rows.startsWith("光影国际影城(三里屯店)\n"));
        // A cinema row holds a recent-session time, then the language and format line, then a
        // price in whole yuan.
        assertTrue(rows, rows.matches("(?s).*近期场次 \\d\\d:\\d\\d.*\n国语 IMAX 3D\n\\d+元\n.*"));

        // child 0 is the banner header; a session starts seat selection (login first when logged out)
        RecyclerView sessions = list.getChildAt(1).findViewById(R.id.adapter_cinema_list_item_showtime_recyclerview);
        sessions.getChildAt(0).performClick();
        // The login screen opens because the user was cleared at the start.
        assertEquals(LoginActivity.class.getName(), shadowOf(showtimes).getNextStartedActivity().getComponent().getClassName());
        // the cinema opens its schedule at this film and day
        list.getChildAt(1).performClick();
        // The login intent was already taken, so this is the one the cinema row started.
        Intent schedule = shadowOf(showtimes).getNextStartedActivity();
        assertEquals(CinemaShowtimeActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("1001", schedule.getStringExtra("key_cinema_id"));
        assertEquals("101", schedule.getStringExtra("key_movie_id"));
        // A missing extra yields the default 0, which fails the eight-digit match, so this also
        // proves the date was passed in yyyyMMdd form.
        assertTrue(String.valueOf(schedule.getLongExtra("key_show_date", 0)).matches("\\d{8}"));
    }

    @Test
    public void aClosedShowtimesScreenGetsNoLaterLocation() throws Exception {
        MainActivity main = Screens.startMain();
        ((TabLayout) main.findViewById(R.id.activity_main_tab_layout)).getTabAt(1).select();
        Screens.idle(2000);
        Screens.laidOut(main);
        main.findViewById(R.id.adapter_hot_showing_movie_buy_ticket_tv).performClick();
        // The buy intent is captured rather than followed, so two separate showtimes screens can
        // be built from it.
        Intent buy = shadowOf(main).getNextStartedActivity();
        // This first screen runs while location permission is not yet granted.
        ActivityController<MovieShowtimeActivity> closed = Robolectric.buildActivity(MovieShowtimeActivity.class, buy).setup();
        Screens.idle(1000);
        TextView closedLocation = closed.get().findViewById(R.id.tv_location);
        // Records what the first screen showed before it is torn down.
        String shown = closedLocation.getText().toString();
        // Taking the screen through pause, stop and destroy ends its lifecycle while its location
        // request may still be outstanding.
        closed.pause().stop().destroy();
        // location allowed now: the next showtimes screen locates (wait for its days), and only it shows the answer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.45);
        // Stamping the fix with the current time makes it a recent last-known location for the
        // enabled GPS provider.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Only the second screen's day list is kept; filling it signals that this screen has
        // finished locating.
        ViewGroup dayList = Robolectric.buildActivity(MovieShowtimeActivity.class, buy).setup().get()
                .findViewById(R.id.fragment_movie_showtime_date_list_ll);
        // The same bounded wait as in the first test, about 10 s at most.
        for (int i = 0; i < 20 && dayList.getChildCount() == 0; i++) {
            Screens.idle(500);
        }
        // The destroyed screen's view must still show its earlier text after the second screen has
        // been located.
        assertEquals(shown, closedLocation.getText().toString());
    }
}
