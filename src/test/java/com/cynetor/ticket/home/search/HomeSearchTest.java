/*
 * Drives home's search: the search screen is opened from the home tab, a keyword is typed, and the
 * results are read section by section. A section's "more" link opens its full list, and the full
 * lists load their next page when scrolled to the end. search and more are package-visible so
 * HomeSearchNearbyTest can reuse them. tall lays the window out 4000 pixels high before any
 * section is looked up by position, because child positions count only sections that have been
 * laid out.
 */
package com.cynetor.ticket.home.search;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home's search: films, cinemas and film people for a keyword, and the full list of each kind. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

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
    public void keywordShowsFilmsCinemasAndPeopleAndMoreOpensEachFullList() throws Exception {
        Activity search = search("国");
        RecyclerView sections = search.findViewById(R.id.rv_home_search_list);
        String texts = Screens.texts(sections);
        // The film section starts with its header, its count and then the first film's score,
        // split into number and unit, before the film's name.
        assertTrue(texts, texts.startsWith("影片\n2部\n7.2\n分\n长城谜案\n"));
        assertTrue(texts, texts.contains("追光的人\n"));
        assertTrue(texts, texts.contains("影院\n2家\n光影国际影城(三里屯店)\n40\n元起\n"));
        assertTrue(texts, texts.contains("银幕时代影城(国贸店)\n"));
        // The people section comes last and closes the texts, ending with the person's best-known
        // work.
        assertTrue(texts, texts.endsWith("影人\n1位\n马国强\nMa Guoqiang\n代表作：长城谜案\n"));

        // The two arrays are indexed like the sections, so entry i gives the title and first row
        // of the full list opened from section i.
        String[] titles = {"全部影片", "全部影院", "全部影人"};
        String[] firsts = {"长城谜案", "光影国际影城(三里屯店)", "马国强"};
        for (int i = 0; i < 3; i++) {
            // The search window is laid out tall again before each tap so that section i is a
            // laid-out child at position i.
            tall(search);
            sections.getChildAt(i).findViewById(R.id.tv_home_search_more_item).performClick();
            Activity more = Screens.current(search);
            String all = Screens.texts(Screens.laidOut(more));
            assertTrue(all, all.startsWith(titles[i] + "\n") && all.contains(firsts[i] + "\n"));
        }
    }

    @Test
    public void allFilmsLoadTheNextPageWhenPulledUp() throws Exception {
        Activity all = more(search("e"), 0);
        RecyclerView list = all.findViewById(R.id.rv_all_film_list);
        // The first page of the full film list shows 10 rows; the next page adds one more, giving
        // 11.
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(all, list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void allPeopleLoadTheNextPageWhenPulledUp() throws Exception {
        Activity search = search("a");
        tall(search);
        RecyclerView sections = search.findViewById(R.id.rv_home_search_list);
        // The people section is last, so its position is the child count minus one once tall has
        // laid out every section.
        Activity all = more(search, sections.getChildCount() - 1);
        RecyclerView list = all.findViewById(R.id.rv_all_actor_list);
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(all, list);
        // A first page of 10 plus a second page of 3 gives 13 rows.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /** From the home tab: the search icon, then the keyword typed in. */
    static Activity search(String keyword) throws Exception {
        MainActivity main = Screens.startMain();
        Screens.laidOut(main);
        main.findViewById(R.id.iv_home_search_icon).performClick();
        Activity search = Screens.current(main);
        Screens.idle(1000); // the time a user takes to type
        ((EditText) search.findViewById(R.id.et_home_search_title_search_content)).setText(keyword);
        // This wait covers the search request that the typed keyword starts.
        Screens.idle(1500);
        tall(search);
        return search;
    }

    /** The "more" of the section at position i. */
    static Activity more(Activity search, int i) throws Exception {
        // The window is laid out tall before the section is picked by position, as the results may
        // not all be laid out yet.
        tall(search);
        RecyclerView sections = search.findViewById(R.id.rv_home_search_list);
        sections.getChildAt(i).findViewById(R.id.tv_home_search_more_item).performClick();
        Activity more = Screens.current(search);
        Screens.laidOut(more);
        return more;
    }

    /** Scrolls the list to its end, which loads the next page. */
    private static void loadMore(Activity a, RecyclerView list) {
        // The first layout gives the list a height to scroll in; scrolling by 100000 pixels goes
        // past any end, the wait covers the page request, and the second layout binds the new
        // rows.
        Screens.laidOut(a);
        list.scrollBy(0, 100000);
        Screens.idle(1500);
        Screens.laidOut(a);
    }

    /** Lays the window out tall enough for every section of the results. */
    private static void tall(Activity a) {
        // The exact 480 by 4000 measure makes every view fit this size, so sections below the
        // normal screen height are still created.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
    }
}
