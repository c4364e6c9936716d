/*
 * Covers the remaining Mine tab entries of logged-in user 10001 under Robolectric, with a test
 * server for each test and a cleared session. The tests use AccountScreensTest's open, text and
 * loggedInMineTab to move between screens. The film list tests read the whole window's text and
 * compare the positions of titles to check their order. The settings tests press rows and read
 * dialogs found by dialogWith. The web test finds the WebView inside the page container and asks
 * its Robolectric shadow which URL it last loaded.
 */
package com.cynetor.ticket.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.film.detail.activity.ReleaseFilmActivity;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import static com.cynetor.ticket.mine.activity.AccountScreensTest.loggedInMineTab;
import static com.cynetor.ticket.mine.activity.AccountScreensTest.open;
import static com.cynetor.ticket.mine.activity.AccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other entries of the Mine tab of a logged-in user: film lists, settings, about us, customer care. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        UserSession.clearUser();
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void wantedAndSeenFilmsAreListedAndASeenFilmsRatingOpensItsReview() throws Exception {
        MainActivity main = loggedInMineTab("13800000001");
        // user 10001 of users.json wants films 108, 109 and has seen 102, 104, 101
        String wanted = Screens.texts(open(main, R.id.frag_my_tab_want_see_film).getWindow().getDecorView());
        // The header counts the wanted films, two for this user, and the titles must appear in
        // list order.
        assertTrue(wanted, wanted.contains("想看2部\n"));
        assertTrue(wanted, wanted.indexOf("火星农场") < wanted.indexOf("山海少年"));
        Activity seenList = open(main, R.id.frag_my_tab_sea_film);
        String seen = Screens.texts(seenList.getWindow().getDecorView());
        assertTrue(seen, seen.contains("看过3部\n"));
        // Each title must appear before the next, so a reordered list fails even when all three
        // are present.
        assertTrue(seen, seen.indexOf("胡同里的夏天") < seen.indexOf("小熊的森林")
                && seen.indexOf("小熊的森林") < seen.indexOf("星海远航"));
        // the first row's rating block opens the review screen of its film, 102
        Activity review = open(seenList, R.id.frag_want_see_item_rating_lla);
        assertEquals(ReleaseFilmActivity.class, review.getClass());
        // The review screen receives the film id as the movieId string extra.
        assertEquals("102", review.getIntent().getStringExtra("movieId"));
    }

    @Test
    public void logoutReturnsToTheMineTabLoggedOut() throws Exception {
        MainActivity main = loggedInMineTab("13800000001");
        Activity setting = open(main, R.id.frag_my_tab_setting);
        assertEquals("爱看电影的猫", text(setting, R.id.act_setting_name_tv));
        setting.findViewById(R.id.act_setting_logout_tv).performClick();
        Screens.idle(100);
        // The logout dialog is found as the showing dialog that holds its OK button.
        View dialog = dialogWith(R.id.dialog_logout_ok_tv);
        String texts = Screens.texts(dialog);
        assertTrue(texts, texts.contains("退出登录\n取消"));
        dialog.findViewById(R.id.dialog_logout_ok_tv).performClick();
        Screens.idle(1500);

        assertFalse(UserSession.isLoggedIn());
        assertTrue(setting.isFinishing());
        // Logging out finishes settings and starts the main screen again; the test inspects that
        // intent rather than running it.
        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        Screens.laidOut(main);
        texts = Screens.texts(main.findViewById(R.id.activity_main_content_fl));
        assertTrue(texts, texts.contains("登录/注册"));
        assertFalse(texts, texts.contains("爱看电影的猫"));
    }

    @Test
    public void settingsClearTheCacheAndShowPushAndDeleteAccount() throws Exception {
        MainActivity main = loggedInMineTab("13800000001");
        // Seeds a cached splash ad entry so the clear has something to remove.
        SharePreferenceHelper.get().putString("cache_splash_ad_key1", "{}");
        Activity setting = open(main, R.id.frag_my_tab_setting);
        setting.findViewById(R.id.act_setting_clean_rel).performClick();
        Screens.idle(300);
        // Clearing reports 0MB and empties the seeded preference entry.
        assertEquals("0MB", text(setting, R.id.act_setting_cache_tv));
        assertEquals("", SharePreferenceHelper.get().getStringValue("cache_splash_ad_key1", ""));

        assertEquals("已开启", text(setting, R.id.act_setting_push_state));
        setting.findViewById(R.id.act_setting_push_setting).performClick();
        Screens.idle(300);
        // The push row opens the app's notification settings, checked by the intent's action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(setting).getNextStartedActivity().getAction());

        setting.findViewById(R.id.act_setting_delete_account).performClick();
        Screens.idle(300);
        // Confirming deletion closes the confirm dialog, but the user stays logged in.
        dialogWith(R.id.dlg_confirm_tv).findViewById(R.id.dlg_confirm_tv).performClick();
        Screens.idle(300);
        assertEquals(null, dialogWith(R.id.dlg_confirm_tv));
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheDisclaimer() throws Exception {
        MainActivity main = loggedInMineTab("13800000001");
        Activity about = open(main, R.id.act_setting_about_rel);
        // Only the prefix is checked, so any version name passes.
        assertTrue(text(about, R.id.act_about_version_tv).startsWith("当前版本 "));
        Activity declare = open(about, R.id.act_about_declare_rel);
        // The disclaimer row opens DeclaractionActivity, whose text starts with its title.
        assertEquals(DeclaractionActivity.class, declare.getClass());
        String texts = Screens.texts(declare.getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("声明\n") && texts.contains("仅供参考"));
    }

    @Test
    public void customerCareOpensItsWebPage() throws Exception {
        MainActivity main = loggedInMineTab("13800000001");
        Activity web = open(main, R.id.act_setting_customer_care);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("在线客服", text(web, R.id.common_base_web_view_title));
        // The id names the page container, and webView searches inside it for the WebView itself.
        android.webkit.WebView page = webView(web.findViewById(R.id.common_base_web_view));
        ShadowWebView shadow = Shadow.extract(page);
        // The shadow records the last URL handed to the WebView, and only its prefix is checked.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("https://chat."));
    }

    /** The showing dialog that holds the view with the id (null when none does). */
    private static View dialogWith(int id) {
        View found = null;
        for (View d : Screens.dialogs()) {
            // If several dialogs hold the id, the last one in Screens.dialogs wins; null lets a
            // caller assert that the dialog closed.
            if (d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    private static android.webkit.WebView webView(View v) {
        // Depth-first search: returns the view itself when it is a WebView, otherwise the first
        // WebView among its descendants, or null when there is none.
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
