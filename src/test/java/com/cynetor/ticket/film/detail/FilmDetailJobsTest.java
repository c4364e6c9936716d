/*
 * Tests the film detail page and the screens it opens, under Robolectric against a ticket server
 * that setUp starts before opening one film's detail from the Film tab. Every test begins from the
 * stored detail activity and taps rows or links on it. The tap and shown helpers wait, lay out and
 * return the next screen through Screens.current, and each test asserts on the texts that screen
 * shows. Some tests go further: they log in, write comments or a long review, page and refresh
 * long lists, filter photos, or drive a web view by finding it and reporting page load themselves.
 */
package com.cynetor.ticket.film.detail;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.film.activity.PhotoDetailActivity;
import com.cynetor.ticket.film.activity.PhotoListActivity;
import com.cynetor.ticket.film.detail.activity.ActorDetailActivity;
import com.cynetor.ticket.film.detail.activity.ActorListActivity;
import com.cynetor.ticket.film.detail.activity.CommentLongPublishActivity;
import com.cynetor.ticket.film.detail.activity.LongCommentDetailActivity;
import com.cynetor.ticket.film.detail.activity.LongCommentListActivity;
import com.cynetor.ticket.film.detail.activity.MovieReleaseListActivity;
import com.cynetor.ticket.film.detail.activity.ReviewDetailListActivity;
import com.cynetor.ticket.film.detail.activity.ReviewListActivity;
import com.cynetor.ticket.film.detail.activity.ReviewShareActivity;
import com.cynetor.ticket.information.ArticleDetailTest;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.share.ShareImageUtils;
import com.cynetor.libs.rich.RichTextEditor;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The film detail page, reached from the Film tab, and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class FilmDetailJobsTest {

    /**
     * Set anew by each setUp; tests that move on to other screens still tap and read from it.
     */
    private Activity detail;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the Film tab loads its list in openFilmDetail.
        System.setProperty("ticket.server", TicketServer.start(0));
        detail = openFilmDetail("星海远航");
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    /** Opens the detail page of the named film from the Film tab's now-showing list. */
    private static Activity openFilmDetail(String name) throws Exception {
        // Each call starts the app afresh, so detail pages from earlier tests are not reused.
        MainActivity main = Screens.startMain();
        ((TabLayout) main.findViewById(R.id.activity_main_tab_layout)).getTabAt(1).select();
        Screens.idle(2000);
        Screens.laidOut(main);
        RecyclerView list = main.findViewById(R.id.fragment_hot_showing_movie_rv);
        // Only laid-out rows are searched, so the film must be among the visible ones; the loop
        // does not stop early and taps every matching row, and none if nothing matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.adapter_hot_showing_movie_name_tv);
            // Rows without a name view give null, such as header rows; contentEquals compares
            // against the CharSequence directly.
            if (title != null && name.contentEquals(title.getText())) {
                title.performClick();
            }
        }
        // The page the title tap started, waited for and laid out.
        return shown(Screens.current(main));
    }

    private static Activity shown(Activity a) {
        // A one-second wait lets the screen's requests return before layout creates its list rows.
        Screens.idle(1000);
        Screens.laidOut(a);
        return a;
    }

    /** Taps v and returns the page that opens. */
    private static Activity tap(Activity from, View v) throws Exception {
        v.performClick();
        // Whatever the tap started from the given screen, waited for and laid out.
        return shown(Screens.current(from));
    }

    /** The row of the detail page's outer list that holds v. */
    private View rowOf(View v) {
        // Climbs until the parent is the outer list, so the returned view is a whole row; v must
        // sit inside that list.
        while (((View) v.getParent()).getId() != R.id.act_film_detail_recycler) {
            v = (View) v.getParent();
        }
        return v;
    }

    private View child(int listId, int i) {
        // Child i of the first view on the detail page carrying that id, counted among the
        // laid-out children only.
        return ((ViewGroup) detail.findViewById(listId)).getChildAt(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheFilmWithCastMediaReviewsAndArticles() throws Exception {
        assertEquals(FilmDetailActivity.class, detail.getClass());
        // The whole window is read, so text outside the outer list counts too.
        String page = Screens.texts(detail.getWindow().getDecorView());
        // header, brief and cast: director first, then the actors with their roles
        assertTrue(page, page.contains("星海远航\nVoyage of the Star Sea\n科幻/冒险/中国大陆\n"));
        assertTrue(page, page.contains("一艘远航飞船在星海尽头发现了一颗会呼吸的行星"));
        assertTrue(page, page.contains("演职人员\n4人\n周远航\n导演\n林晓川\n林舟\n"));
        // The counts of videos and stills as the header lines of their rows.
        assertTrue(page, page.contains("视频\n2个\n"));
        assertTrue(page, page.contains("剧照\n3张\n"));
        // long reviews show their title and excerpt; the film's articles follow
        assertTrue(page, page.contains("在星海尽头，我们学会了敬畏\n《星海远航》最打动我的不是视效"));
        assertTrue(page, page.contains("相关资讯\n"));
        // several release dates: the line leads to their list
        assertTrue(page, text(detail, R.id.item_film_detail_base_info_time_location_tv).endsWith("上映＞"));
        // The release line is the tap target, the same view whose text ends with the arrow.
        Activity releases = tap(detail, detail.findViewById(R.id.item_film_detail_base_info_time_location_tv));
        assertEquals(MovieReleaseListActivity.class, releases.getClass());
        String dates = Screens.texts(releases.getWindow().getDecorView());
        // Each region is checked separately, so their order in the list does not matter.
        assertTrue(dates, dates.contains("中国大陆") && dates.contains("中国香港") && dates.contains("美国"));
    }

    @Test
    public void actorOpensTheActorsPageWithWorksPhotosAndArticles() throws Exception {
        // child 0 is the director
        Activity actor = tap(detail, child(R.id.item_film_detail_actor_recycler_view, 1));
        assertEquals(ActorDetailActivity.class, actor.getClass());
        // Child 1 is the first actor after the director.
        assertEquals("林晓川", text(actor, R.id.activity_filmmaker_details_top_name_tv));
        String page = Screens.texts(actor.getWindow().getDecorView());
        // Two works, each followed by the role played in it.
        assertTrue(page, page.contains("作品\n2部\n星海远航\n林舟\n长城谜案\n仵作沈言\n"));
        assertTrue(page, page.contains("合作影人\n周远航\n合作《星海远航》\n"));

        // the director's page lists the articles about him
        Activity director = tap(detail, child(R.id.item_film_detail_actor_recycler_view, 0));
        assertEquals("周远航", text(director, R.id.activity_filmmaker_details_top_name_tv));
        page = Screens.texts(director.getWindow().getDecorView());
        assertTrue(page, page.contains("《星海远航》幕后：一颗会呼吸的行星是怎样做出来的"));
    }

    @Test
    public void castRowOpensTheCastListBySection() throws Exception {
        // Tapping the whole row, not one person in the strip, opens the full cast list.
        Activity cast = tap(detail, rowOf(detail.findViewById(R.id.item_film_detail_actor_recycler_view)));
        assertEquals(ActorListActivity.class, cast.getClass());
        String page = Screens.texts(cast.getWindow().getDecorView());
        // Each section heading carries its count in full-width brackets, and an actor's role
        // follows the names.
        assertTrue(page, page.contains("星海远航 演职人员\n导演 （1）\n周远航\nZhou Yuanhang\n演员 （3）\n林晓川\nLin Xiaochuan\n饰 林舟\n"));
    }

    @Test
    public void makersRowOpensTheProducerList() throws Exception {
        // The row names the first company and the number of companies.
        assertEquals("远景影业有限公司 等2家", text(detail, R.id.layout_film_detail_make_tv));
        Activity makers = tap(detail, detail.findViewById(R.id.item_film_detail_review_make_ll));
        assertEquals(ActorListActivity.class, makers.getClass());
        String page = Screens.texts(makers.getWindow().getDecorView());
        assertTrue(page, page.contains("出品公司\n远景影业有限公司") && page.contains("发行公司\n环宇电影发行有限公司"));
    }

    @Test
    public void reviewTagListsOnlyThatKindAndAReviewOpensItsReplies() throws Exception {
        // the first tag is the good reviews
        Activity list = tap(detail, child(R.id.tf_comment_type_list, 0));
        assertEquals(ReviewListActivity.class, list.getClass());
        RecyclerView newest = list.findViewById(R.id.rv_new_comment_list);
        // The adapter count covers every item, while the score loop below checks only the rows
        // laid out.
        assertEquals(8, newest.getAdapter().getItemCount());
        for (int i = 0; i < newest.getChildCount(); i++) {
            String score = ((TextView) newest.getChildAt(i).findViewById(R.id.item_film_detail_review_score_tv)).getText().toString();
            // Every shown score is parsed as a number and must be at least 8.
            assertTrue(score, Double.parseDouble(score) >= 8);
        }

        View first = child(R.id.item_film_detail_review_recycle_view, 0);
        // The first review's text, kept to find it on the reply page and on the share card.
        String content = ((TextView) first.findViewById(R.id.item_film_detail_review_content_tv)).getText().toString();
        Activity review = tap(detail, first.findViewById(R.id.item_film_detail_review_content_tv));
        assertEquals(ReviewDetailListActivity.class, review.getClass());
        String page = Screens.texts(review.getWindow().getDecorView());
        assertTrue(page, page.contains(content));
        // Only the heading's start is checked, since the reply count is not pinned.
        assertTrue(page, page.contains("最新评论("));

        // its share opens the preview card of the comment
        review.findViewById(R.id.iv_film_review_detail_share_comment).performClick();
        Screens.idle(1000);
        // The share card is the screen the share tap started from the reply page.
        Activity share = shown(Screens.current(review));
        assertEquals(ReviewShareActivity.class, share.getClass());
        String card = Screens.texts(share.getWindow().getDecorView());
        assertTrue(card, card.contains(content));
    }

    @Test
    public void aReviewCardSharedAtOnceSharesItsPicture() throws Exception {
        View first = child(R.id.item_film_detail_review_recycle_view, 0);
        Activity review = tap(detail, first.findViewById(R.id.item_film_detail_review_content_tv));
        review.findViewById(R.id.iv_film_review_detail_share_comment).performClick();
        Screens.idle(1000);
        File picture = new File(ShareImageUtils.IMAGE_DIR + "screenshotBitmap.png");
        // Deleting any earlier picture first means exists() below can only pass if this share
        // wrote it.
        picture.delete();
        // share is tapped as soon as the card shows: the picture shared is that card's
        Activity share = Robolectric.buildActivity(ReviewShareActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.act_review_share_bottom_rl).performClick();
        assertTrue(picture.exists());
    }

    @Test
    public void longReviewOpensItsDetail() throws Exception {
        // The first row of the long-review list on the detail page.
        Activity review = tap(detail, child(R.id.rv_film_detail_long_review_list_item, 0));
        assertEquals(LongCommentDetailActivity.class, review.getClass());
        String page = Screens.texts(review.getWindow().getDecorView());
        // Title, author and score in that order.
        assertTrue(page, page.contains("在星海尽头，我们学会了敬畏\n钢琴与海\n9.0\n"));
        // when the web body has loaded, the related film and the comments follow it
        pageFinished(findWebView(review.getWindow().getDecorView()));
        // Layout again after the load report, so the rows that follow the body exist.
        shown(review);
        page = Screens.texts(review.getWindow().getDecorView());
        assertTrue(page, page.contains("《星海远航》\n星海远航\n评分 8.5\n"));
        // Two comments before the new one is sent.
        assertTrue(page, page.contains("评论 (2)\n爱看电影的猫\n"));

        // a comment is written on it, after logging in
        review.findViewById(R.id.iv_detail_bottom_navigation_write_comment_icon).performClick();
        Screens.idle(300);
        // Finds the open dialog that holds the comment input.
        View dialog = ArticleDetailTest.dialogWith(R.id.et_comment_window_content);
        ((EditText) dialog.findViewById(R.id.et_comment_window_content)).setText("敬畏之心，说得真好");
        // The first send happens while logged out.
        dialog.findViewById(R.id.tv_comment_window_send).performClick();
        Screens.idle(300);
        // Logs in on the screen the logged-out send opened; the dialog keeps its text for the
        // second send.
        ArticleDetailTest.logIn(Screens.current(review));
        dialog.findViewById(R.id.tv_comment_window_send).performClick();
        shown(review);
        page = Screens.texts(review.getWindow().getDecorView());
        // The count goes from 2 to 3 once the comment is sent logged in.
        assertTrue(page, page.contains("评论 (3)\n爱看电影的猫\n"));
        assertTrue(page, page.contains("\n敬畏之心，说得真好\n"));
    }

    @Test
    public void manyLongReviewsLeadToTheirWholeList() throws Exception {
        // 疾速追踪 has more long reviews than the page shows
        SchemeHandler.handleUriString(detail, "cynetor://scheme?p=movieDetail&movieId=103");
        Activity film = shown(Screens.current(detail));
        View more = film.findViewById(R.id.tv_film_detail_long_review_check_more_item);
        assertEquals(View.VISIBLE, more.getVisibility());
        Activity list = tap(film, more);
        assertEquals(LongCommentListActivity.class, list.getClass());
        RecyclerView reviews = list.findViewById(R.id.rv_long_review_list);
        // The first page holds 10 long reviews.
        assertEquals(10, reviews.getAdapter().getItemCount());
        // its end loads the last 2; refreshed, it starts again at 10 and its end loads them again
        Screens.laidOut(list);
        // A scroll far past the end reaches the bottom and triggers loading the next page, giving
        // 10 + 2 = 12.
        reviews.scrollBy(0, 100000);
        Screens.idle(1500);
        assertEquals(12, reviews.getAdapter().getItemCount());
        // at the end again, the footer says there is no more
        reviews.scrollBy(0, 100000);
        Screens.idle(1500);
        // A second load at the end adds nothing and the footer shows the no-more text.
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("没有更多了"));
        reviews.scrollToPosition(0);
        ((SmartRefreshLayout) list.findViewById(R.id.layout_long_review_refresh)).autoRefresh();
        Screens.idle(1500);
        assertEquals(10, reviews.getAdapter().getItemCount());
        Screens.laidOut(list);
        reviews.scrollBy(0, 100000);
        Screens.idle(1500);
        // Paging starts over after the refresh, so the end loads the same 2 again.
        assertEquals(12, reviews.getAdapter().getItemCount());
    }

    @Test
    public void aLongReviewWithAnImageIsPublishedAndListed() throws Exception {
        // The first tap, while logged out, opens a screen that logIn completes; the second tap on
        // the same row opens the publisher.
        View write = detail.findViewById(R.id.layout_film_detail_long_review_title_item);
        ArticleDetailTest.logIn(tap(detail, write));
        Activity publish = tap(detail, write);
        assertEquals(CommentLongPublishActivity.class, publish.getClass());
        // an image picked is uploaded and put in the text
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        publish.findViewById(R.id.iv_photo).performClick();
        // Screens.imagePicked feeds the picker's result back to the publisher.
        Screens.imagePicked(publish, "/img/still/picked.png");
        RichTextEditor editor = publish.findViewById(R.id.rte_content);
        // The sentence repeated 10 times gives a body that is checked verbatim later.
        String body = "那颗会呼吸的行星让我想起第一次看海。".repeat(10);
        // The text goes into the editor's last focused edit field, which follows the inserted
        // image.
        editor.getLastFocusEdit().setText(body);
        ((EditText) publish.findViewById(R.id.et_title)).setText("星海之外的回声");
        ((RatingBar) publish.findViewById(R.id.rb_score)).setRating(4f);
        publish.findViewById(R.id.tv_publish).performClick();
        Screens.idle(1500);
        // The publish confirmation toast appears and the publisher finishes itself.
        assertEquals("发布完成", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        // the newest of the film's long reviews, and its detail has the text and the image
        Activity list = tap(detail, detail.findViewById(R.id.tv_film_detail_long_review_check_more_item));
        // Child 0 is the newest long review, the one just published.
        View first = ((ViewGroup) list.findViewById(R.id.rv_long_review_list)).getChildAt(0);
        String row = Screens.texts(first);
        // The row shows the title followed by the full body.
        assertTrue(row, row.contains("星海之外的回声\n" + body));
        Activity review = tap(list, first);
        assertEquals(LongCommentDetailActivity.class, review.getClass());
        // The HTML handed to the web view through loadDataWithBaseURL must hold the body and an
        // img tag pointing at an uploaded jpg.
        String html = shadowOf(findWebView(review.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(body) && html.matches("(?s).*<img src=\"https://img.ticketing.example/img/upload/review/[^\"]+\\.jpg\".*"));
    }

    @Test
    public void photosRowOpensTheGridAndAPhotoTheViewer() throws Exception {
        // Tapping the whole photos row opens the grid of every image.
        Activity photos = tap(detail, rowOf(detail.findViewById(R.id.item_film_detail_photo_recycler_view)));
        assertEquals(PhotoListActivity.class, photos.getClass());
        RecyclerView grid = photos.findViewById(R.id.act_photo_list_recycler_view);
        // all photos: the three stills and the poster; the stills' tab keeps the stills
        assertEquals(4, grid.getAdapter().getItemCount());
        ViewGroup tabs = photos.findViewById(R.id.list_page_type);
        assertEquals("显示全部\n剧照\n海报\n", Screens.texts(tabs));
        // Tab 1 keeps only the three stills.
        tabs.getChildAt(1).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        // Layout after filtering, so the grid's children match the filtered items.
        Screens.laidOut(photos);
        Activity viewer = tap(photos, grid.getChildAt(1));
        assertEquals(PhotoDetailActivity.class, viewer.getClass());
        // Tapping child 1 shows position 2 of 3 stills.
        assertEquals("2/3", text(viewer, R.id.layout_photo_detail_title_tv));
        assertFalse(viewer.isFinishing());
    }

    /** The web view the page loads into, as the web engine's own view. */
    private static WebView findWebView(View v) {
        // Depth-first search that returns the first WebView found, or null when the tree has none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** What the web engine reports when it has loaded the page. */
    private static void pageFinished(WebView web) {
        // The page does not load under Robolectric, so the page client's onPageFinished is called
        // directly to let the page show what follows the body.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
    }
}
