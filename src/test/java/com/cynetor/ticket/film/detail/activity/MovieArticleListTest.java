/*
 * Checks that a film's detail page leads to that film's article list and that a row there opens
 * the article. A fresh TicketServer backs each test: setUp starts it and tearDown stops it. The
 * film screen comes from PrevueVideoDetailTest.openFilmDetail. Each step waits with Screens.idle
 * and lays the window out before reading its texts, because rows exist to read only after loading
 * and layout.
 */
package com.cynetor.ticket.film.detail.activity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.video.PrevueVideoDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A film's articles, opened from the title of the articles on its detail page. */
@RunWith(RobolectricTestRunner.class)
public class MovieArticleListTest {

    @Before
    public void setUp() throws Exception {
        // The value start returns is stored under the ticket.server property before any screen
        // opens, so each test talks to its own server.
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void aFilmsArticlesListedAndOpened() throws Exception {
        Activity film = PrevueVideoDetailTest.openFilmDetail("星海远航");
        film.findViewById(R.id.rl_news_title).performClick();
        // The short wait lets the click's new screen start, so Screens.current returns the article
        // list and not the film page.
        Screens.idle(300);
        Activity list = Screens.current(film);
        assertEquals(MovieDynamicsActivity.class, list.getClass());
        // The longer wait is for the list's data to load; the layout after it creates the rows
        // whose texts are read.
        Screens.idle(1000);
        Screens.laidOut(list);
        String texts = Screens.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("星海远航\n"));
        // The pinned article's row reads as its title, then the pin label, its kind and its age,
        // each on its own line of the joined texts.
        assertTrue(texts, texts.contains("\n《星海远航》幕后：一颗会呼吸的行星是怎样做出来的\n置顶\n幕后\n3小时前\n"));
        assertTrue(texts, texts.endsWith("没有更多了\n"));

        RecyclerView rows = list.findViewById(R.id.movie_dynamics_list_rv);
        // Child 0 is the pinned article checked above, so the opened screen's title must match it.
        rows.getChildAt(0).performClick();
        Screens.idle(300);
        Activity article = Screens.current(list);
        Screens.laidOut(article);
        assertEquals("《星海远航》幕后：一颗会呼吸的行星是怎样做出来的",
                ((android.widget.TextView) article.findViewById(R.id.tvTitle)).getText().toString());
    }
}
