/*
 * Opens an article from the main screen, shows its share dialog and checks the platform grid. It
 * then copies the link through the grid's copy cell and reads it back from the clipboard. Each
 * test starts its own server, whose address reaches the app through the ticket.server property.
 */
package com.cynetor.ticket.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.information.ArticleDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Sharing an article: the platform grid, and the copied link of the article's page. */
@RunWith(RobolectricTestRunner.class)
public class ShareContentDialogTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void anArticleSharedByCopyingItsLink() throws Exception {
        Activity article = ArticleDetailTest.openArticle(Screens.startMain(), ArticleDetailTest.ARTICLE);
        article.findViewById(R.id.iv_detail_bottom_navigation_share_icon).performClick();
        Screens.idle(1500);
        View dialog = ArticleDetailTest.dialogWith(R.id.share_dlg_rv);
        // The dialog view is measured and laid out by hand, 480 pixels wide, so its RecyclerView
        // creates the cells that getChildAt reads below.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 480, dialog.getMeasuredHeight());
        assertEquals("微信好友\n朋友圈\n新浪微博\nQQ\nQQ空间\n复制链接\n取消\n", Screens.texts(dialog));

        RecyclerView grid = dialog.findViewById(R.id.share_dlg_rv);
        // Index 5 is the sixth cell, the copy-link entry, in the order asserted above.
        grid.getChildAt(5).performClick();
        Screens.idle(300);
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.ticketing.example/article/501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
