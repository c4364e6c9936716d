package com.cynetor.ticket.film.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.information.ArticleDetailTest;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.mine.activity.ActivitiesInstructionsActivity;
import com.cynetor.ticket.mine.login.activity.LoginActivity;
import com.cynetor.ticket.ticket.Buyer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        return shownSchedule(main);
    }

    /** Opens the cinema's schedule as a link in the app does; returns it laid out. */
    private static Activity schedule(MainActivity main, int cinemaId) throws Exception {
        SchemeHandler.handleUriString(main, "cynetor://scheme?p=cinemaTimeList&cityId=290&cinemaId=" + cinemaId);
        return shownSchedule(main);
    }

    /** The schedule screen that main started, laid out with its date pages. */
    private static Activity shownSchedule(MainActivity main) throws Exception {
        Activity schedule = Screens.current(main);
        Screens.idle(2000);
        Screens.laidOut(schedule);
        // the date pages are added while the cover flow is laid out: lay them out too
        schedule.findViewById(R.id.act_cinema_showtime_vp).requestLayout();
        Screens.laidOut(schedule);
        return schedule;
    }

    private static RecyclerView sessions(Activity schedule) {
        ViewPager pager = schedule.findViewById(R.id.act_cinema_showtime_vp);
        return pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.frag_cinema_showtime_date_rv);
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

        RecyclerView sessions = sessions(schedule);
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

    @Test
    public void theUsersFavouriteCinemaShowsAFullStarThatTakesItBack() throws Exception {
        MainActivity main = Screens.startMain();
        Buyer.logIn(main);
        // 银幕时代影城(国贸店) is the buyer's favourite
        Activity schedule = schedule(main, 1003);
        ImageView star = schedule.findViewById(R.id.act_cinema_showtime_star_iv);
        assertEquals(R.drawable.icon_already_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        Screens.idle(1000);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_to_collect, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCinemaWithTwoActivitiesOffersThemToChooseFrom() throws Exception {
        MainActivity main = Screens.startMain();
        UserSession.clearUser();
        RecyclerView sessions = sessions(schedule(main, 1003));
        String rows = Screens.texts(sessions);
        assertTrue(rows, rows.startsWith("2个优惠活动\n惠\n工作日午场立减\n"));
        ((ViewGroup) sessions.getChildAt(0)).getChildAt(0).performClick();
        Screens.idle(500);
        View dialog = ArticleDetailTest.dialogWith(R.id.dialog_preference_activity_rv);
        String shown = Screens.texts(dialog);
        assertTrue(shown, shown.contains("工作日午场立减") && shown.contains("巨幕厅会员日"));
    }
}
