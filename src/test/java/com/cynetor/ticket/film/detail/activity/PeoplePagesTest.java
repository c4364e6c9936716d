/*
 * Opens a person's page and a company's page through the app's link handler, then follows each
 * page's links to full lists of works and pictures. A fresh TicketServer and a started
 * MainActivity back each test, and the main activity is the context every link is handed to. Every
 * screen reached is passed through shown, which waits and lays it out before its views are read.
 * Tabbed screens are checked through the tab titles and through the page at the same index in the
 * view pager.
 */
package com.cynetor.ticket.film.detail.activity;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.actor.view.activity.ActorMoviePhotosActivity;
import com.cynetor.ticket.actor.view.activity.ActorMovieWorksActivity;
import com.cynetor.ticket.actor.view.activity.CompanyWorksActivity;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A person's page with their works and pictures, and a company's page, as links in the app open them. */
@RunWith(RobolectricTestRunner.class)
public class PeoplePagesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // The main activity is started once per test so openLink has a running activity to hand
        // links to.
        main = Screens.startMain();
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    /**
     * The one-second wait covers the screen's network load, and layout makes its lists create
     * rows; the activity is returned unchanged so calls can be chained.
     */
    private static Activity shown(Activity a) {
        Screens.idle(1000);
        Screens.laidOut(a);
        return a;
    }

    /**
     * The link is handled with main as the starting context, and the screen it opens is whatever
     * Screens.current finds on top of main afterwards.
     */
    private Activity openLink(String link) throws Exception {
        SchemeHandler.handleUriString(main, link);
        return shown(Screens.current(main));
    }

    @Test
    public void actorPageLeadsToAllWorksAndPicturesByKind() throws Exception {
        // The link's p parameter names the page and actorId names the person, here person 202 of
        // the server's data.
        Activity actor = openLink("cynetor://scheme?p=actorDetail&actorId=202");
        assertEquals(ActorDetailActivity.class, actor.getClass());

        actor.findViewById(R.id.tv_movie_works_more).performClick();
        Activity works = shown(Screens.current(actor));
        assertEquals(ActorMovieWorksActivity.class, works.getClass());
        String rows = Screens.texts(works.findViewById(R.id.rv_list));
        // The three checks pin the first work, one film in the middle with its role name before
        // it, and the last row.
        assertTrue(rows, rows.startsWith("星海远航\n") && rows.contains("林舟\n长城谜案\n") && rows.endsWith("仵作沈言\n"));

        actor.findViewById(R.id.tv_picture_all_number).performClick();
        Activity photos = shown(Screens.current(actor));
        assertEquals(ActorMoviePhotosActivity.class, photos.getClass());
        TabLayout tabs = photos.findViewById(R.id.layout_tab);
        // The picture screen has three tabs, and the one at index 1 is the stills tab checked
        // here.
        assertEquals(3, tabs.getTabCount());
        assertEquals("剧照", tabs.getTabAt(1).getText().toString());
        // the stills of his two films: three and two
        ViewGroup pager = photos.findViewById(R.id.vp_container);
        // Child 1 of the pager is taken as the page of tab 1, so the order of the pager's pages
        // must follow the order of the tabs.
        RecyclerView stills = pager.getChildAt(1).findViewById(R.id.rv_list);
        assertEquals(5, stills.getAdapter().getItemCount());
    }

    @Test
    public void companyPageShowsItsInformationFilmsAndDirectors() throws Exception {
        Activity company = openLink("cynetor://scheme?p=companyDetail&companyId=301");
        assertEquals(CompanyDetailActivity.class, company.getClass());
        String page = Screens.texts(company.getWindow().getDecorView());
        assertTrue(page, page.contains("远景影业有限公司\n专注科幻与类型片的出品公司。\n"));
        // The count line reads 4 and is followed by exactly the four film names, in the order the
        // page lists them.
        assertTrue(page, page.contains("出品作品\n4部\n星海远航\n长城谜案\n火星农场\n冰川尽头\n"));
        assertTrue(page, page.contains("合作导演\n周远航\n导演\n"));

        // 全部 lists its works by kind: the films it produced, then the one it distributed
        company.findViewById(R.id.layout_film_detail_all_tv).performClick();
        Activity works = shown(Screens.current(company));
        assertEquals(CompanyWorksActivity.class, works.getClass());
        TabLayout tabs = works.findViewById(R.id.layout_tab);
        // Two tabs follow the company's two roles: films it produced first, then the film it
        // distributed.
        assertEquals(2, tabs.getTabCount());
        assertEquals("出品公司", tabs.getTabAt(0).getText().toString());
        assertEquals("发行公司", tabs.getTabAt(1).getText().toString());
        RecyclerView films = ((ViewGroup) works.findViewById(R.id.vp_container)).getChildAt(0).findViewById(R.id.rv_list);
        // Three produced films are expected on the first tab's page, so the distributed film has
        // to sit on the second tab.
        assertEquals(3, films.getAdapter().getItemCount());
        String rows = Screens.texts(films);
        assertTrue(rows, rows.startsWith("星海远航\n") && rows.contains("导演：周远航\n") && rows.contains("长城谜案\n"));
        // Selecting the second tab loads its page; the wait and a fresh layout come before its
        // rows are read.
        tabs.getTabAt(1).select();
        Screens.idle(1500);
        // The texts come from the whole pager rather than from one child, so the check holds
        // whichever child holds the distributed page.
        String distributed = Screens.texts(Screens.laidOut(works).findViewById(R.id.vp_container));
        assertTrue(distributed, distributed.contains("冰川尽头\n"));
    }
}
