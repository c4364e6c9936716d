/*
 * Walks the account screens of a logged-in user under Robolectric, each test with its own test
 * server and a cleared session. Tests log user 10001 in by phone through loggedInMineTab. They
 * move between screens with open, which taps a view and returns the screen it starts once laid
 * out, and they read or press views with text, tapText and find. Each edit is checked twice: on
 * the screen that made it, and on personal info opened again from the Mine tab. Verification codes
 * come from what is printed for a phone during the tap that asks for them, and MineEntriesTest
 * reuses open, text and loggedInMineTab.
 */
package com.cynetor.ticket.mine.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.ticket.Buyer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens reached from the Mine tab of a logged-in user: personal info and its edits, phone change. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** User 10001 of users.json. */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // The session survives between tests, so each test starts logged out and logs in itself.
        UserSession.clearUser();
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void personInfoShowsTheUserAndSavesANewNick() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity info = open(main, R.id.frag_my_tab_top_root);
        String texts = Screens.texts(info.getWindow().getDecorView());
        assertTrue(texts, texts.contains("爱看电影的猫\n"));
        assertTrue(texts, texts.contains("女\n"));
        // The phone is masked to its first three and last four digits: 13800000001 shows as
        // 138****0001.
        assertTrue(texts, texts.contains("138****0001\n"));
        assertTrue(texts, texts.contains("1995-04-12\n"));

        // The nick editor opens filled with the current name.
        Activity nick = open(info, R.id.act_person_nick_rel);
        assertEquals("爱看电影的猫", ((EditText) nick.findViewById(R.id.act_edit_nick_name)).getText().toString());
        ((EditText) nick.findViewById(R.id.act_edit_nick_name)).setText("午夜观众");
        tapText(nick, "保存");
        // An accepted name lets save finish the editor; the next test shows a refused name leaving
        // it open.
        assertTrue(nick.isFinishing());

        // the Mine tab and personal info opened again show the new name
        Screens.laidOut(main);
        assertTrue(Screens.texts(main.findViewById(R.id.activity_main_content_fl)).contains("午夜观众\n"));
        // Reopening personal info reads the name again, which shows the new nick was kept and not
        // only displayed once.
        assertEquals("午夜观众", text(open(main, R.id.frag_my_tab_top_root), R.id.act_person_name_tv));
    }

    @Test
    public void aNickWithSymbolsIsNotSent() throws Exception {
        Activity nick = open(open(loggedInMineTab(PHONE), R.id.frag_my_tab_top_root), R.id.act_person_nick_rel);
        ((EditText) nick.findViewById(R.id.act_edit_nick_name)).setText("午夜*观众");
        tapText(nick, "保存");
        // A name containing * is refused: the editor stays open and the session still holds the
        // old nick.
        assertFalse(nick.isFinishing());
        assertEquals("爱看电影的猫", UserSession.getNickName());
    }

    @Test
    public void sexChosenIsSavedAndShown() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity sex = open(open(main, R.id.frag_my_tab_top_root), R.id.act_person_sex_rel);
        assertEquals("男\n", Screens.texts(sex.findViewById(R.id.act_sex_man_rel)));
        assertEquals("女\n", Screens.texts(sex.findViewById(R.id.act_sex_woman_rel)));
        // The woman marker starts visible because user 10001 is female, as the info screen showed.
        assertEquals(View.VISIBLE, sex.findViewById(R.id.act_sex_woman_iv).getVisibility());
        sex.findViewById(R.id.act_sex_man_rel).performClick();
        // A short idle lets the selection redraw before the man marker is checked.
        Screens.idle(100);
        assertEquals(View.VISIBLE, sex.findViewById(R.id.act_sex_man_iv).getVisibility());
        tapText(sex, "保存");
        assertTrue(sex.isFinishing());
        assertEquals("男", text(open(main, R.id.frag_my_tab_top_root), R.id.act_person_sex_tv));
    }

    @Test
    public void birthdayPickedIsSavedAndShown() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity info = open(main, R.id.frag_my_tab_top_root);
        info.findViewById(R.id.act_person_birth_rel).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the saved birthday, 1995-04-12.
        assertEquals(1995, picker.getDatePicker().getYear());
        // DatePicker months start at 0, so (1996, 2, 3) is 3 March 1996, which shows as
        // 1996-03-03.
        picker.updateDate(1996, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle time lets the new birthday be saved and written back to the info screen.
        Screens.idle(1500);
        assertEquals("1996-03-03", text(info, R.id.act_person_birth_tv));
        assertEquals("1996-03-03", text(open(main, R.id.frag_my_tab_top_root), R.id.act_person_birth_tv));
    }

    @Test
    public void phoneIsChangedInTwoStepsWithCodesToTheOldAndTheNewPhone() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity update = open(open(main, R.id.frag_my_tab_top_root), R.id.act_person_phone_rel);
        assertEquals("138****0001", text(update, R.id.tv_phone_show));
        assertEquals("获取验证码", text(update, R.id.tv_get_verificate));
        assertEquals("获取验证码", text(update, R.id.tv_get_verificate_step2));

        // Step one asks for a code to be sent to the current phone.
        String oldCode = Screens.codePrintedFor(PHONE, () -> update.findViewById(R.id.tv_get_verificate).performClick());
        ((EditText) update.findViewById(R.id.et_verificate)).setText(oldCode);
        update.findViewById(R.id.tv_verificate_submit).performClick();
        Screens.idle(1500);
        // An accepted old code hides step one and shows step two on the same screen.
        assertEquals(View.GONE, update.findViewById(R.id.lla_update_bind_phone_root).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.rel_update_bind_phone_step2).getVisibility());

        String newPhone = "13900000099";
        ((EditText) update.findViewById(R.id.et_new_phone)).setText(newPhone);
        // Step two sends a code to the new phone, 13900000099, which later shows masked as
        // 139****0099.
        String newCode = Screens.codePrintedFor(newPhone, () -> update.findViewById(R.id.tv_get_verificate_step2).performClick());
        ((EditText) update.findViewById(R.id.et_verificate_step2)).setText(newCode);
        update.findViewById(R.id.tv_phone_bind).performClick();
        Screens.idle(1500);
        // Binding finishes the screen, and personal info opened again shows the new masked number.
        assertTrue(update.isFinishing());
        assertEquals("139****0099", text(open(main, R.id.frag_my_tab_top_root), R.id.act_person_phone_tv));
    }

    @Test
    public void aWrongCodeForTheCurrentPhoneKeepsStepOne() throws Exception {
        Activity update = open(open(loggedInMineTab(PHONE), R.id.frag_my_tab_top_root), R.id.act_person_phone_rel);
        String code = Screens.codePrintedFor(PHONE, () -> update.findViewById(R.id.tv_get_verificate).performClick());
        ((EditText) update.findViewById(R.id.et_verificate)).setText(code.equals("000000") ? "111111" : "000000");
        update.findViewById(R.id.tv_verificate_submit).performClick();
        Screens.idle(1500);
        // A refused code leaves step one showing and step two gone.
        assertEquals(View.VISIBLE, update.findViewById(R.id.lla_update_bind_phone_root).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.rel_update_bind_phone_step2).getVisibility());
    }

    @Test
    public void avatarPickedIsUploadedAndShownOnTheMineTab() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity info = open(main, R.id.frag_my_tab_top_root);
        // Tapping the head row starts the image choice; imagePicked then hands the info screen the
        // given image as its result.
        info.findViewById(R.id.act_person_head_rel).performClick();
        // the picker returns an image file of 400 x 400
        Screens.imagePicked(info, "/img/avatar/picked.png?width=400&height=400");
        // The upload reports success by toast and stores the address of the uploaded file in the
        // session.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.getAvatarUrl(), UserSession.getAvatarUrl().contains("/img/upload/avatar/"));
        // The Mine tab shows the uploaded file, which the server serves as it was uploaded: 400 px scaled down
        // to the 48 px head (the graphics of the tests keep how a bitmap was made, not its pixels).
        Drawable head = ((ImageView) main.findViewById(R.id.frag_my_tab_user_head)).getDrawable();
        String shown = shadowOf(((BitmapDrawable) head).getBitmap()).getDescription();
        // 8 is the sample size used for the head: 400 / 8 = 50 px, just above 48.
        assertTrue(shown, shown.contains("inSampleSize=8"));
    }

    @Test
    public void qqLoginBindsAPhoneOnceAndThenLogsStraightIn() throws Exception {
        MainActivity main = Screens.mineTab(Screens.startMain());
        Activity login = open(main, R.id.frag_my_tab_login);
        // not before the user agrees to the terms
        login.findViewById(R.id.include_third_login_qq).performClick();
        Screens.idle(1000);
        // Without the tick, the screen shows the privacy toast and stays open.
        assertEquals(login.getString(R.string.mine_login_agree_privacy_policy), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.findViewById(R.id.act_login_img_agree).performClick();
        Screens.idle(100);
        login.findViewById(R.id.include_third_login_qq).performClick();
        Screens.idle(1500);
        Activity bind = Screens.current(login);
        // A QQ account that is not yet bound leads to the bind phone screen instead of logging in.
        assertEquals(BindPhoneActivity.class, bind.getClass());
        ((EditText) bind.findViewById(R.id.third_bind_mobile_et)).setText(PHONE);
        assertEquals("获取验证码", text(bind, R.id.third_bind_mobile_get_verify_tv));
        String code = Screens.codePrintedFor(PHONE, () -> bind.findViewById(R.id.third_bind_mobile_get_verify_tv).performClick());
        ((EditText) bind.findViewById(R.id.third_bind_mobile_input_verify_et)).setText(code);
        // Binding with the code printed for the phone logs in as that phone's user and finishes
        // the bind screen.
        bind.findViewById(R.id.third_bind_phone_tv).performClick();
        Screens.idle(1500);
        assertTrue(bind.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        Screens.laidOut(main);
        assertTrue(Screens.texts(main.findViewById(R.id.activity_main_content_fl)).contains("爱看电影的猫\n"));

        // signed out, the bound QQ account logs in at once
        UserSession.clearUser();
        // A fresh login screen is opened from the logged-out tab.
        Activity again = open(main, R.id.frag_my_tab_login);
        again.findViewById(R.id.act_login_img_agree).performClick();
        Screens.idle(100);
        again.findViewById(R.id.include_third_login_qq).performClick();
        Screens.idle(1500);
        // This time the QQ login closes the login screen by itself with no bind step, and restores
        // user 10001 with nickname and sex.
        assertTrue(again.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("爱看电影的猫", UserSession.getNickName());
        assertEquals("10001", UserSession.getUid());
        assertEquals("女", text(open(main, R.id.frag_my_tab_top_root), R.id.act_person_sex_tv));
    }

    @Test
    public void theThirdCodeRequestAsksForAnImageCode() throws Exception {
        MainActivity main = Screens.mineTab(Screens.startMain());
        Activity login = open(main, R.id.frag_my_tab_login);
        ((EditText) login.findViewById(R.id.act_login_layout_phone_num_et)).setText(PHONE);
        View send = login.findViewById(R.id.act_login_layout_get_valid_tv);
        // Two ordinary sends, each followed by 61 s of looper time, so the one-minute countdown
        // has ended and the button works again.
        for (int i = 0; i < 2; i++) {
            Screens.codePrintedFor(PHONE, send::performClick);
            // the button counts down a minute before it sends again
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        }
        // The pattern's group captures the four digits of the image code printed for the phone.
        String imageCode = "image code for " + PHONE + ": (\\d{4})";
        // The third send prints an image code instead of an SMS code, and a dialog opens showing
        // the code as a bitmap.
        String first = Screens.printed(imageCode, send::performClick);
        assertTrue(((ImageView) imageDialog().findViewById(R.id.dialog_image_verify_iv)).getDrawable() instanceof BitmapDrawable);

        // a wrong image code is refused and a new image shown
        imageCodeInput().setText(first.equals("0000") ? "1111" : "0000");
        // A wrong image code shows the error toast and prints a new image code, which is kept for
        // the retry.
        String second = Screens.printed(imageCode, () -> Buyer.clickInDialog(R.id.dialog_image_verify_confirm_tv));
        assertEquals(login.getString(R.string.mine_check_verify_code_error), ShadowToast.getTextOfLatestToast());

        // the right one lets the code be sent
        imageCodeInput().setText(second);
        // With the right image code, the SMS code is printed, the success toast shows and the
        // dialog closes.
        Screens.codePrintedFor(PHONE, () -> Buyer.clickInDialog(R.id.dialog_image_verify_confirm_tv));
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        // imageDialog returns null once no showing dialog holds the code input.
        assertTrue(imageDialog() == null);
    }

    /** The image code dialog that shows. */
    private static View imageDialog() {
        View shown = null;
        for (View d : Screens.dialogs()) {
            // A dialog counts when it holds the image code input; finding two of them fails the
            // test, so the current image is never ambiguous.
            if (d.findViewById(R.id.dialog_image_verify_code_et) != null) {
                assertTrue("one image code dialog", shown == null);
                shown = d;
            }
        }
        // Returns null when no such dialog shows.
        return shown;
    }

    private static EditText imageCodeInput() {
        // The input is looked up in the dialog showing now; if none shows, imageDialog returns
        // null and this line throws NullPointerException.
        return imageDialog().findViewById(R.id.dialog_image_verify_code_et);
    }

    /** Taps the view with the id on the screen and returns the screen it opens. */
    public static Activity open(Activity from, int id) throws Exception {
        // Lays out the current screen before the click so its views are measured.
        Screens.laidOut(from);
        from.findViewById(id).performClick();
        // The short idle lets the start be processed before the new screen is looked up; the
        // longer one lets that screen finish loading before it is laid out.
        Screens.idle(100);
        Activity next = Screens.current(from);
        Screens.idle(1500);
        Screens.laidOut(next);
        return next;
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view with the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the visible text view (a title bar button) that shows the text. */
    static void tapText(Activity a, String text) {
        // Searches the whole window, so title bar buttons outside the content area are found too.
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("shows " + text, v != null);
        v.performClick();
        // Idle time lets the save request finish, which is when a screen that accepts it closes.
        Screens.idle(1500);
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so buttons inside
        // hidden containers never match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the shown CharSequence, styled or plain, with the wanted text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched depth first in order, so the first match in layout order is
            // returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the app, logs the phone in through the login screen and returns the main screen on its Mine tab. */
    public static MainActivity loggedInMineTab(String phone) throws Exception {
        MainActivity main = Screens.mineTab(Screens.startMain());
        // Buyer.logInOn fills in and submits the given login screen for the phone, and the main
        // screen is laid out again to show the logged-in tab.
        Buyer.logInOn(open(main, R.id.frag_my_tab_login), phone);
        Screens.laidOut(main);
        return main;
    }
}
