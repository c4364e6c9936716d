/*
 * Covers the first start and what follows it: the privacy dialog on a fresh run, refusing it (the
 * app exits), agreeing (the main screen with home content), and the agreement link. It also covers
 * the splash ad, which one start fetches and a later start shows with its skip countdown, and a
 * tap on that ad on a first entry. Two more tests check a statistics upload and the Film tab's
 * lists. Each test starts TicketServer on a free port and clears the privacy flag, so every test
 * begins unagreed unless it agrees itself.
 */
package com.cynetor.ticket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.analytics.PostApi;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.common.utils.UserPrivacyUtil;
import com.cynetor.ticket.film.detail.FilmDetailActivity;
import com.cynetor.ticket.webview.WebViewActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The start: privacy consent, splash ad, main screen with its Home and Film tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // a first run: nothing agreed yet (the sandbox keeps the app's singletons between tests)
        UserPrivacyUtil.getInstance().setIsUserPrivacyAgreed(false);
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    /**
     * Fails at once if no dialog or more than one is showing, then returns the decor view of the
     * single dialog.
     */
    private static View privacyDialog() {
        assertEquals(1, Screens.dialogs().size());
        return Screens.dialogs().get(0);
    }

    @Test
    @SuppressWarnings("removal")
    public void refusingThePrivacyPolicyLeavesTheApp() {
        // setUp cleared the consent flag, so this start shows the privacy dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idle(500);
        View dialog = privacyDialog();
        assertTrue(Screens.texts(dialog).contains("不同意"));
        // The previous manager is kept so that the finally block can put it back; left in place,
        // the replacement would keep blocking exits for the rest of the JVM.
        SecurityManager before = System.getSecurityManager();
        // The replacement allows every permission but turns System.exit into a SecurityException
        // carrying the status, so the test reads the exit code and the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.btn_cancel).performClick();
            // Reached only when the click returns without trying to exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // Refusing has to exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
            // ButterKnife takes clicks again once its posted re-enable runs
            Screens.idle(100);
        }
    }

    @Test
    public void agreeingOpensTheMainScreenWithHomeContent() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(500);
        // Confirming records consent; the 2 s idle lets the splash move on and the home content
        // load.
        privacyDialog().findViewById(R.id.btn_confirm).performClick();
        Screens.idle(2000);
        Activity main = Screens.current(splash);
        assertEquals(MainActivity.class, main.getClass());
        // Laying out makes the lists bind their rows, so the texts of the films are there to read.
        String home = Screens.texts(Screens.laidOut(main));
        assertTrue(home, home.contains("正在热映"));
        assertTrue(home, home.contains("星海远航"));
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(500);
        privacyDialog().findViewById(R.id.tv_user_agreement).performClick();
        // The click starts WebViewActivity; building it from that same intent shows the page the
        // link names.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("云影协议"));
    }

    @Test
    public void aCachedSplashAdCountsDownAndSkipEntersTheMainScreen() throws Exception {
        // Consent is given first, so both starts below skip the privacy dialog.
        Screens.agreedBefore();
        // The first start fetches the ad for the next one.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(3000);
        // Following the first start to its end lets its ad fetch complete, so the second start
        // finds a cached ad.
        Screens.current(first);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(1200);
        View skip = splash.findViewById(R.id.rl_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // After 1.2 s the skip control is visible, and its text begins with 跳过 followed by the
        // count.
        assertTrue(Screens.texts(skip).startsWith("跳过"));
        skip.performClick();
        // Skip starts MainActivity at once, without waiting for the countdown to end.
        assertEquals(MainActivity.class, Screens.current(splash).getClass());
    }

    @Test
    public void tappingTheAdOnAFirstEntryOpensTheMainScreenAndTheFilm() throws Exception {
        // a start caches the ad; the next start is taken for the first entry
        Screens.startMain();
        Screens.idle(2000);
        // Clearing sp_key_is_installed makes the next start count as a first entry.
        SharePreferenceHelper.get().putBoolean("sp_key_is_installed", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.idle(1200);
        splash.findViewById(R.id.iv_advert).performClick();
        Screens.idle(100);
        // getNextStartedActivity returns the started intents in order: the film detail first, then
        // the main screen behind it.
        assertEquals(FilmDetailActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStatisticsUploadIsAccepted() throws Exception {
        // Starting the app first makes sure it is set up and the server is reachable before
        // PostApi sends.
        Screens.startMain();
        // a page's record, as StatisticsTracker sends it
        Map<String, Object> record = new HashMap<>();
        record.put("uid", "");
        record.put("cityId", "290");
        record.put("time", System.currentTimeMillis());
        record.put("data", StatisticDataBuild.assemble(null, "home", "banner", null, "click", null, null, null, null));
        // The one-element array lets the listener store its answer; if neither callback runs,
        // answer[0] stays null and the final assertion throws.
        String[] answer = new String[1];
        new PostApi().send(record, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                answer[0] = result;
            }

            @Override
            public void onFailure(NetworkException<String> exception, String showMsg) {
                answer[0] = "failed: " + showMsg;
            }
        });
        Screens.idle(1000);
        // An accepted upload answers with JSON whose code field is 0.
        assertTrue(answer[0], answer[0].startsWith("{\"code\":0,"));
    }

    @Test
    public void theFilmTabListsTheFilmsNowShowing() throws Exception {
        Activity main = Screens.startMain();
        TabLayout tabs = main.findViewById(R.id.activity_main_tab_layout);
        // Index 1 is the Film tab.
        tabs.getTabAt(1).select();
        Screens.idle(2000);
        String film = Screens.texts(Screens.laidOut(main));
        assertTrue(film, film.contains("即将上映"));
        assertTrue(film, film.contains("星海远航"));
        assertTrue(film, film.contains("购票"));
        // both lists open with their banner
        for (int list : new int[]{R.id.fragment_hot_showing_movie_rv, R.id.frag_being_showing_movie_rv}) {
            // The banner is looked up separately inside each list, so both lists must have one.
            View banner = main.findViewById(list).findViewById(R.id.frag_being_showing_ad_iv);
            // At most 20 rounds of 500 ms, about 10 s; if the banner still has not appeared, the
            // getVisibility call below throws.
            for (int i = 0; banner == null && i < 20; i++) { // the banner's own answer may come later
                // a header added after the rows sits above them, as for a user who must scroll up to it
                ((RecyclerView) main.findViewById(list)).scrollToPosition(0);
                Screens.idle(500);
                Screens.laidOut(main);
                banner = main.findViewById(list).findViewById(R.id.frag_being_showing_ad_iv);
            }
            assertEquals(View.VISIBLE, banner.getVisibility());
            // The banner's first child is a ViewPager, and here it holds a single page.
            assertEquals(1, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        }
    }
}
