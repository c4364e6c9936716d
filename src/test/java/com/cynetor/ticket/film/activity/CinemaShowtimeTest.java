package com.cynetor.ticket.film.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.activity.ActivitiesInstructionsActivity;
import com.cynetor.ticket.mine.login.activity.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One cinema's schedule, from the cinema tab's first row: films, dates, sessions, the activity header. */
@RunWith(RobolectricTestRunner.class)
public class CinemaShowtimeTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    /** Starts the app, opens the cinema tab and taps its first cinema; returns the schedule screen, laid out. */
    public static Activity firstCinemaSchedule() throws Exception {
        MainActivity main = Screens.startMain();
        UserSession.clearUser();
        ((TabLayout) main.findViewById(R.id.activity_main_tab_layout)).getTabAt(2).select();
        Screens.idle(3000);
        Screens.laidOut(main);
        // child 0 is the banner header
        ((RecyclerView) main.findViewById(R.id.layout_cinema_list_recyclerview)).getChildAt(1).performClick();
        Activity schedule = Screens.current(main);
        Screens.idle(2000);
        Screens.laidOut(schedule);
        // the date pages are added while the cover flow is laid out: lay them out too
        schedule.findViewById(R.id.act_cinema_showtime_vp).requestLayout();
        Screens.laidOut(schedule);
        return schedule;
    }

    @Test
    public void firstCinemaShowsItsFilmsDatesAndSessions() throws Exception {
        Activity schedule = firstCinemaSchedule();
        assertEquals(CinemaShowtimeActivity.class, schedule.getClass());
        assertEquals("光影国际影城(三里屯店)", ((TextView) schedule.findViewById(R.id.act_cinema_showtime_cinema_tv)).getText().toString());
        assertEquals("朝阳区三里屯路19号院5层", ((TextView) schedule.findViewById(R.id.act_cinema_showtime_address_tv)).getText().toString());
        assertEquals("新用户首单立减10元", ((TextView) schedule.findViewById(R.id.act_cinema_showtime_content_tv)).getText().toString());
        // the centred cover's film, the first hot film with sessions here
        assertEquals("疾速追踪", ((TextView) schedule.findViewById(R.id.act_cinema_showtime_film_name_tv)).getText().toString());
        // date tabs name the days the server sends as yyyyMMdd
        String tabs = Screens.texts(schedule.findViewById(R.id.act_cinema_showtime_tabs));
        assertTrue(tabs, tabs.matches("(?s)(今天|明天) \\d\\d-\\d\\d\n.*"));

        ViewPager pager = schedule.findViewById(R.id.act_cinema_showtime_vp);
        RecyclerView sessions = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.frag_cinema_showtime_date_rv);
        String rows = Screens.texts(sessions);
        // the header of the cinema's one activity, then sessions: start time, end, hall, price, buy
        assertTrue(rows, rows.matches("(?s)1个优惠活动\n惠\n新用户首单立减10元\n\\d\\d:\\d\\d\n\\d\\d:\\d\\d散场\n.*\n\\d+元\n购票\n.*"));

        // a session starts seat selection, which asks a logged-out user to log in first
        sessions.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
        // the one activity opens its instructions (child 0 holds the list's header)
        ((ViewGroup) sessions.getChildAt(0)).getChildAt(0).performClick();
        Activity instructions = Screens.current(schedule);
        assertEquals(ActivitiesInstructionsActivity.class, instructions.getClass());
        assertEquals("新注册用户在本影城首次购票立减10元，每人限1次",
                ((TextView) instructions.findViewById(R.id.act_instructions_content_tv)).getText().toString());
    }
}
