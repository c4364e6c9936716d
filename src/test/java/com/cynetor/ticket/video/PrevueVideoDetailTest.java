/*
 * Drives the app under Robolectric from the Film tab to a film's detail page, taps the film's
 * photo to open its video page, and checks the texts that Screens.texts gathers from that page.
 * The test then plays the second video in the list and copies the page link through the share
 * dialog. Each test starts TicketServer and stores the value it returns in the ticket.server
 * property before any screen opens, and stops the server afterwards. Screens.idle and
 * Screens.laidOut run between steps, because loading and layout happen only after each tap.
 * openFilmDetail is public and static so other tests can reach a film's detail page the same way.
 */
package com.cynetor.ticket.video;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.information.ArticleDetailTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A film's video opened from its detail page: the player's place, the related film, the film's videos, comments. */
@RunWith(RobolectricTestRunner.class)
public class PrevueVideoDetailTest {

    @Before
    public void setUp() throws Exception {
        // Set before any activity starts, so the screens opened by the test read this setting from
        // their first request.
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        // @After runs even when an assertion throws, so a failing test still stops its server
        // before the next setUp starts one.
        TicketServer.stop();
    }

    @Test
    public void playingAFilmsVideoShowsItWithTheFilmItsVideosAndComments() throws Exception {
        Activity film = openFilmDetail("星海远航");
        // Tapping the photo in the base-info block is what opens the video page, as the class
        // check below confirms.
        film.findViewById(R.id.item_film_detail_base_info_photo_iv).performClick();
        Screens.idle(300);
        // Screens.current is read only after the short idle, so the started activity has come to
        // the front and the photo tap has taken effect.
        Activity video = Screens.current(film);
        assertEquals(PrevueVideoDetailActivity.class, video.getClass());
        // The longer idle lets the page load its data, and laidOut then lets list rows exist
        // before their texts are read.
        Screens.idle(1000);
        Screens.laidOut(video);

        // the player (no picture in a test) has the film's first video
        String player = Screens.texts(video.findViewById(R.id.layout_prevue_video_play_contain));
        assertTrue(player, player.contains("《星海远航》终极预告"));
        String page = Screens.texts(video.findViewById(R.id.sv_prevue_video_detail_scroll));
        // startsWith pins the order: video title, film name, rating, then cast, each ending in a
        // newline as Screens.texts joins them.
        assertTrue(page, page.startsWith("《星海远航》终极预告\n星海远航\n评分 8.5\n主演：林晓川 / 苏映雪 / 高振邦\n"));
        // The playing video's row shows 立即播放 where the other row shows its duration, 04:05, and
        // the heading counts both videos as （2）.
        assertTrue(page, page.contains("购票\n全部视频（2）\n预告片\n《星海远航》终极预告\n立即播放\n花絮\n《星海远航》特效制作特辑\n04:05\n"));
        assertTrue(page, page.contains("评论 (1)\nIMAX发烧友\n11小时前\n预告就已经很震撼了。\n"));
        // The comment-count badge must agree with the "评论 (1)" heading above.
        assertEquals("1", ((TextView) video.findViewById(R.id.tv_prevue_video_detail_comment_number)).getText().toString());

        // the other video of the list: played here, with its own comments
        RecyclerView list = video.findViewById(R.id.rv_prevue_video_detail_video_list);
        // Child 1 is the second row, the featurette; rows exist only because the page was laid out
        // first.
        list.getChildAt(1).performClick();
        Screens.idle(1000);
        Screens.laidOut(video);
        assertEquals("《星海远航》特效制作特辑",
                ((TextView) video.findViewById(R.id.tv_prevue_video_detail_video_title)).getText().toString());
        page = Screens.texts(video.findViewById(R.id.sv_prevue_video_detail_scroll));
        assertTrue(page, page.contains("《星海远航》特效制作特辑\n立即播放\n"));
        // The trailer's comment is gone, which shows that comments belong to the video being
        // played, not to the film.
        assertFalse(page, page.contains("预告就已经很震撼了。"));

        // shared: the link of the page of the video played (402 of films.json/people.json)
        video.findViewById(R.id.iv_prevue_video_detail_share).performClick();
        Screens.idle(1500);
        View share = ArticleDetailTest.dialogWith(R.id.share_dlg_rv);
        // The dialog's views are measured and laid out by hand, 480 wide and at most 800 high,
        // because a RecyclerView creates its rows only during layout.
        share.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        share.layout(0, 0, 480, share.getMeasuredHeight());
        ((RecyclerView) share.findViewById(R.id.share_dlg_rv)).getChildAt(5).performClick();
        Screens.idle(300);
        ClipboardManager clipboard = (ClipboardManager) video.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.ticketing.example/video/402",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Opens the detail page of the named film from the Film tab's now-showing list. */
    public static Activity openFilmDetail(String name) throws Exception {
        MainActivity main = Screens.startMain();
        ((TabLayout) main.findViewById(R.id.activity_main_tab_layout)).getTabAt(1).select();
        Screens.idle(2000);
        Screens.laidOut(main);
        RecyclerView list = main.findViewById(R.id.fragment_hot_showing_movie_rv);
        // Only rows the list has laid out are searched; if no row matches, nothing is clicked. The
        // loop does not stop at a match, so every matching row gets a tap.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.adapter_hot_showing_movie_name_tv);
            if (title != null && name.contentEquals(title.getText())) {
                title.performClick();
            }
        }
        // Read right after the tap, before idling, so the returned page is the one the tap
        // started.
        Activity detail = Screens.current(main);
        Screens.idle(1000);
        Screens.laidOut(detail);
        return detail;
    }
}
