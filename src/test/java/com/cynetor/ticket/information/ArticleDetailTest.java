/*
 * Opens an article from the home tab's feed and checks its body, photos and comments, then writing
 * a comment while logged out, replying to a comment and deleting one's own. The article body is a
 * web view that Robolectric does not render. Its content is therefore read from the data handed to
 * the web view, and webBodyLoaded calls the page-finished callback itself so the screen can
 * finish. Dialogs are found through Screens.dialogs by a view id they hold. openArticle, logIn and
 * dialogWith are public or static so that other tests can use them.
 */
package com.cynetor.ticket.information;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.ticket.Buyer;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.activity.LoginActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article opened from the Home tab's feed: its body, photos and comments; writing, replying, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * The title is public so that other test classes can open the same article.
     */
    public static final String ARTICLE = "《星海远航》幕后：一颗会呼吸的行星是怎样做出来的";

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // Clearing the user makes every test start logged out, which the comment-writing test
        // depends on.
        UserSession.clearUser();
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void anArticleFromHomeShowsItsBodyPhotosAndComments() throws Exception {
        Activity article = openArticle(Screens.startMain(), ARTICLE);
        // The body is taken from the last call that loaded data into the web view, as its text
        // never reaches a rendered view.
        String body = shadowOf(webView(article)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("为了让行星“呼吸”，特效团队用了整整十四个月。"));
        webBodyLoaded(article);

        String texts = Screens.texts(article.getWindow().getDecorView());
        // The header line joins the kind, author and age with vertical bars, followed by the photo
        // count.
        assertTrue(texts, texts.contains(ARTICLE + "\n幕后 | 撰文：影迷小编 | 3小时前\n图集 共1张\n"));
        assertTrue(texts, texts.contains("以上内容由 幕后发布，作者：影迷小编\n评论 (3)\n周末影迷\n30分钟前\n原来特效要做这么久，致敬幕后团队！\n"));
        // The first comment already has one reply, which the reply test later raises to two.
        assertTrue(texts, texts.contains("胡同少年 回复 周末影迷：同感，片尾字幕好长。"));
        // The bottom bar's count has to agree with the three comments in the section header.
        assertEquals("3", text(article, R.id.tv_detail_bottom_navigation_comment_count));

        // a photo opens the pager, captioned with the title and its place
        ((View) article.findViewById(R.id.iv_article_imgs).getParent()).performClick();
        Screens.idle(300);
        assertEquals(View.VISIBLE, article.findViewById(R.id.act_article_detail_pager).getVisibility());
        // The caption starts with the title, a newline and the photo's position, here 1 of 1.
        assertTrue(text(article, R.id.act_article_detail_img_desc_tv).startsWith(ARTICLE + "\n1/1  "));
    }

    @Test
    public void writingACommentLoggedOutAsksForLoginThenPostsIt() throws Exception {
        Activity article = openArticle(Screens.startMain(), ARTICLE);
        webBodyLoaded(article);
        article.findViewById(R.id.iv_detail_bottom_navigation_write_comment_icon).performClick();
        Screens.idle(300);
        View dialog = dialogWith(R.id.et_comment_window_content);
        EditText input = dialog.findViewById(R.id.et_comment_window_content);
        assertEquals("写评论...", input.getHint().toString());
        // The text is padded with spaces, and the posted comment later shows without them.
        input.setText("  特效团队太拼了  ");
        dialog.findViewById(R.id.tv_comment_window_send).performClick();
        Screens.idle(300);

        // Sending while logged out opens the login screen instead of posting the comment.
        Activity login = Screens.current(article);
        assertEquals(LoginActivity.class, login.getClass());
        logIn(login);

        // The comment dialog is still showing after login, so the same send button is tapped again
        // to post.
        dialog.findViewById(R.id.tv_comment_window_send).performClick();
        Screens.idle(1500);
        Screens.laidOut(article);
        String texts = Screens.texts(article.findViewById(R.id.layout_article_detail_comment));
        // The new comment comes first, under the name of the user who logged in, and the count
        // goes from 3 to 4.
        assertTrue(texts, texts.startsWith("评论 (4)\n爱看电影的猫\n"));
        assertTrue(texts, texts.contains("\n特效团队太拼了\n"));
        assertEquals("4", text(article, R.id.tv_detail_bottom_navigation_comment_count));
        // No showing dialog holds the input any more, so the dialog closed after the post.
        assertEquals(null, dialogWith(R.id.et_comment_window_content));
    }

    @Test
    public void aLoggedInUserRepliesToACommentAndDeletesHisOwn() throws Exception {
        // Logging in from the Mine tab and then selecting tab 0 brings the feed back before the
        // article is opened.
        MainActivity main = Screens.mineTab(Screens.startMain());
        TabLayout tabs = main.findViewById(R.id.activity_main_tab_layout);
        main.findViewById(R.id.frag_my_tab_login).performClick();
        Screens.idle(100);
        logIn(Screens.current(main));
        tabs.getTabAt(0).select();
        Screens.idle(1000);
        Activity article = openArticle(main, ARTICLE);
        webBodyLoaded(article);
        RecyclerView comments = article.findViewById(R.id.rv_item_article_comment_list);

        // another's comment: a reply to its author
        View first = comments.getChildAt(0);
        // Tapping another user's comment text opens a reply dialog whose hint names that comment's
        // author.
        first.findViewById(R.id.tv_item_article_detail_comment_content).performClick();
        Screens.idle(300);
        View dialog = dialogWith(R.id.et_comment_window_content);
        EditText input = dialog.findViewById(R.id.et_comment_window_content);
        assertEquals("回复@周末影迷", input.getHint().toString());
        input.setText("我也是");
        dialog.findViewById(R.id.tv_comment_window_send).performClick();
        Screens.idle(1500);
        Screens.laidOut(article);
        first = comments.getChildAt(0);
        String texts = Screens.texts(first);
        assertTrue(texts, texts.contains("\n爱看电影的猫：我也是\n刚刚\n"));
        // The reply count shows 2: the one reply already there plus this one.
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_item_article_detail_comment_reply)).getText().toString());

        // his own comment (the third): deleted after confirming
        View own = comments.getChildAt(2);
        assertTrue(Screens.texts(own).contains("求出更多幕后花絮。"));
        // Tapping the user's own comment opens a delete confirmation instead of a reply dialog.
        own.findViewById(R.id.tv_item_article_detail_comment_content).performClick();
        Screens.idle(300);
        View confirm = dialogWith(R.id.dialog_logout_ok_tv);
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("删除"));
        confirm.findViewById(R.id.dialog_logout_ok_tv).performClick();
        Screens.idle(1500);
        Screens.laidOut(article);
        texts = Screens.texts(article.findViewById(R.id.layout_article_detail_comment));
        // Three comments less the deleted one leaves 2; the added reply does not count as a
        // comment.
        assertTrue(texts, texts.startsWith("评论 (2)\n"));
        assertFalse(texts, texts.contains("求出更多幕后花絮。"));
        assertEquals("2", text(article, R.id.tv_detail_bottom_navigation_comment_count));
    }

    /** The showing dialog that holds a view of this id, or null. */
    public static View dialogWith(int id) {
        for (View d : Screens.dialogs()) {
            if (d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in on the app's login screen with a code the server sends to the phone of user 10001. */
    public static void logIn(Activity login) {
        Buyer.logInOn(login, Buyer.PHONE);
        // The login screen finishing shows that the login succeeded and the screen closed itself.
        assertTrue(login.isFinishing());
    }

    /** The web view of the article's body (its list row is taken from the list's recycler). */
    static android.webkit.WebView webView(Activity article) {
        RecyclerView list = article.findViewById(R.id.act_article_detail_recycler);
        RecyclerView.Recycler recycler;
        try {
            java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mRecycler");
            f.setAccessible(true);
            recycler = (RecyclerView.Recycler) f.get(list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return webView(recycler.getViewForPosition(list.getAdapter().getItemCount() - 1));
    }

    /**
     * Lets the article's web body finish loading, as a device's web view does. (The test's web view has no
     * height, so the list does not lay its row out.)
     */
    static void webBodyLoaded(Activity article) {
        android.webkit.WebView web = webView(article);
        // The page-finished callback is called on the client the app set on the web view, with the
        // asset base address, and the wait and layout let the screen react to it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
        Screens.idle(300);
        Screens.laidOut(article);
    }

    /**
     * Searches depth first and returns the first WebView found, or null when the subtree holds
     * none.
     */
    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView found = webView(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls Home's feed to the article row titled so, taps it and returns the article screen. */
    public static Activity openArticle(MainActivity main, String title) throws Exception {
        Screens.idle(1000);
        Screens.laidOut(main);
        RecyclerView list = main.findViewById(R.id.fragment_home_list_rv);
        for (int i = 0; i < 30; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (row.getTop() >= 0 && Screens.texts(row).startsWith(title + "\n")) {
                    row.performClick();
                    Screens.idle(100);
                    Activity article = Screens.current(main);
                    Screens.laidOut(article);
                    return article;
                }
            }
            list.scrollBy(0, 300);
            Screens.laidOut(main);
        }
        throw new AssertionError("no article row " + title);
    }
}
