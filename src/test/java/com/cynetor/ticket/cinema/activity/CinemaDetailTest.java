/*
 * Checks the cinema detail screen that opens from a cinema's schedule, running under Robolectric
 * against a ticket server that setUp starts and tearDown stops around each test. The single test
 * reaches the schedule through CinemaShowtimeTest.firstCinemaSchedule and taps the cinema header.
 * It reads the detail list's text and then taps the address row, the licence row and the star, in
 * that order. After each tap it reads the next started intent from the activity's shadow, and it
 * finally builds the map screen from the captured map intent.
 */
package com.cynetor.ticket.cinema.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.film.activity.BusinessLicenseActivity;
import com.cynetor.ticket.film.activity.CinemaShowtimeTest;
import com.cynetor.ticket.film.activity.MapViewActivity;
import com.cynetor.ticket.mine.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cinema detail from the schedule's cinema header: info, services, traffic; map, licence and star. */
@RunWith(RobolectricTestRunner.class)
public class CinemaDetailTest {

    @Before
    public void setUp() throws Exception {
        // setUp runs before every test, so each test gets its own server, and the string start(0)
        // returns is in ticket.server before the app is started.
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start a fresh server.
        TicketServer.stop();
    }

    @Test
    public void detailShowsTheCinemaAndOpensMapAndLicence() throws Exception {
        Activity schedule = CinemaShowtimeTest.firstCinemaSchedule();
        schedule.findViewById(R.id.rl_cinema_detail).performClick();
        // The detail is whatever the header tap started from the schedule.
        Activity detail = Screens.current(schedule);
        // The wait lets the detail's data arrive and be bound; laying out afterwards creates the
        // list rows so the row ids below can be found.
        Screens.idle(1000);
        Screens.laidOut(detail);
        assertEquals(CinemaDetailActivity.class, detail.getClass());
        String shown = Screens.texts(detail.findViewById(R.id.rv_cinema_detail));
        // The expected text ends each shown text with a newline, so this pins the order: name,
        // address, phone, licence row, services heading, first service.
        assertTrue(shown, shown.startsWith("光影国际影城(三里屯店)\n朝阳区三里屯路19号院5层\n010-64160001\n营业执照\n影院服务\n停车\n"));
        // Checked with contains rather than a fixed position, because the traffic block follows a
        // services section whose length is not pinned.
        assertTrue(shown, shown.contains("交通信息\n地铁10号线团结湖站A口步行800米\n"));

        RecyclerView rv = detail.findViewById(R.id.rv_cinema_detail);
        rv.findViewById(R.id.ll_cinema_detail_address).performClick();
        // getNextStartedActivity takes intents one at a time in start order, so each tap must be
        // followed by its own read before the next tap.
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        rv.findViewById(R.id.ll_cinema_detail_license).performClick();
        Intent licence = shadowOf(detail).getNextStartedActivity();
        assertEquals(BusinessLicenseActivity.class.getName(), licence.getComponent().getClassName());
        // 1001 is the id this first cinema carries, the same id MovieShowtimeTest expects in
        // key_cinema_id.
        assertTrue(licence.getStringExtra("key_of_url"), licence.getStringExtra("key_of_url").endsWith("/help/licence?cinemaId=1001"));
        // collecting asks a logged-out user to log in
        detail.findViewById(R.id.act_cinema_showtime_star_iv).performClick();
        // The star has the same view id as the star on the schedule screen; the user was logged
        // out by firstCinemaSchedule.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the map screen, as the address row started it, names the cinema
        Activity mapScreen = Robolectric.buildActivity(MapViewActivity.class, map).setup().get();
        // The intent the address row started is reused unchanged, so the map screen sees the same
        // extras; setup drives it through create, start and resume.
        assertEquals(View.VISIBLE, mapScreen.findViewById(R.id.act_map_view).getVisibility());
        // The whole window is searched, because the cinema name may sit outside the map view.
        assertTrue(Screens.texts(mapScreen.getWindow().getDecorView()).contains("光影国际影城(三里屯店)"));
    }
}
