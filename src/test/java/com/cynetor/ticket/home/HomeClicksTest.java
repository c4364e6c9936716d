/*
 * Taps the home tab's banner, a hot film's poster and buy button and an upcoming film, and checks
 * which screen each tap opens. It also checks the article feed's paging: scrolling to the end adds
 * the next page, and a pull to refresh goes back to page 1. Every test shares a setup that saves
 * the city, starts the main activity and lays it out, so rows exist before they are tapped.
 * assertFilmDetail checks that the top screen is a film detail showing the expected name.
 */
package com.cynetor.ticket.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.cinema.activity.MovieShowtimeActivity;
import com.cynetor.ticket.film.detail.FilmDetailActivity;
import com.cynetor.ticket.location.LocationHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's clicks: banner, hot film (poster and buy), incoming film; its article feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeClicksTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // The city is saved before the main activity starts, so the home screen opens with city
        // 290 already stored.
        LocationHelper.saveCity("290", "北京");
        main = Screens.startMain();
        Screens.laidOut(main);
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void bannerOpensItsLinkedFilm() throws Exception {
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.item_home_banner_view)).getChildAt(0);
        // The banner pager holds three pages; its first child is tapped and is expected to link to
        // the film checked below.
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertFilmDetail("星海远航");
    }

    @Test
    public void hotFilmPosterOpensTheFilmAndBuyOpensItsCinemas() throws Exception {
        RecyclerView hot = main.findViewById(R.id.item_home_recommend_hot_showing_film_recycler_view);
        View first = hot.getChildAt(0);
        first.findViewById(R.id.item_home_hot_showing_film_buy_ticket_tv).performClick();
        // The buy tap is checked through the intent Robolectric records as the next started
        // activity, compared by class name. That intent is taken off the shadow's queue before the
        // poster tap.
        assertEquals(MovieShowtimeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        first.performClick();
        assertFilmDetail("星海远航");
    }

    @Test
    public void incomingFilmOpensTheFilm() throws Exception {
        RecyclerView incoming = main.findViewById(R.id.item_soon_to_be_show_rv_soon_to_be_show_list);
        incoming.getChildAt(0).performClick();
        assertFilmDetail("火星农场");
    }

    @Test
    public void articleFeedShowsEachArticleOnceAndLoadsPageTwoAtItsEnd() throws Exception {
        RecyclerView feed = main.findViewById(R.id.fragment_home_list_rv);
        // The row count after the first load is the baseline for every later count in this test.
        int atStart = feed.getAdapter().getItemCount();
        // scrolled to its end, the feed adds page 2: articles 507 to 511 of articles.json
        feed.scrollBy(0, 100000);
        Screens.idle(1500);
        // The feed should grow by exactly the five rows of page 2, so 20 rows at the start would
        // become 25.
        assertEquals(atStart + 5, feed.getAdapter().getItemCount());
        // atStart + 4 is the last of the five new rows; scrolling to it gets that row laid out so
        // its title can be read.
        feed.scrollToPosition(atStart + 4);
        String end = Screens.texts(Screens.laidOut(main));
        assertTrue(end, end.contains("深夜食堂开到了2049年"));
        // page 3 is the last; a pull to refresh loads page 1 once (the same rows as at the start), and
        // the feed's end asks page 2 again
        feed.scrollToPosition(0);
        Screens.laidOut(main);
        // A second scroll to the end asks for page 3, which is the last page, so the footer text
        // shows.
        feed.scrollBy(0, 100000);
        Screens.idle(1500);
        assertTrue(Screens.texts(Screens.laidOut(main)).contains("没有更多了"));
        feed.scrollToPosition(0);
        ((SmartRefreshLayout) main.findViewById(R.id.fragment_home_refresh_layout)).autoRefresh();
        Screens.idle(1500);
        // The count going back to atStart shows that the refresh replaced the rows instead of
        // adding page 1 after them.
        assertEquals(atStart, feed.getAdapter().getItemCount());
        feed.scrollBy(0, 100000);
        Screens.idle(1500);
        // The next end scroll adds five rows again, so paging restarted at page 2 after the
        // refresh instead of staying on the last page.
        assertEquals(atStart + 5, feed.getAdapter().getItemCount());
    }

    /**
     * The name is looked for in the texts of the whole laid-out screen, so it may appear anywhere
     * on the detail page.
     */
    private void assertFilmDetail(String name) throws Exception {
        Activity detail = Screens.current(main);
        assertTrue(detail instanceof FilmDetailActivity);
        String texts = Screens.texts(Screens.laidOut(detail));
        assertTrue(texts, texts.contains(name));
    }
}
