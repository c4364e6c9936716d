package com.cynetor.ticket.mine.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.manager.login.UserSession;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account screens reached from the Mine tab of a logged-in user: personal info and its edits, phone change. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** User 10001 of users.json. */
    private static final String PHONE = "13800000001";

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
    public void personInfoShowsTheUserAndSavesANewNick() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity info = open(main, R.id.frag_my_tab_top_root);
        String texts = Screens.texts(info.getWindow().getDecorView());
        assertTrue(texts, texts.contains("爱看电影的猫\n"));
        assertTrue(texts, texts.contains("女\n"));
        assertTrue(texts, texts.contains("138****0001\n"));
        assertTrue(texts, texts.contains("1995-04-12\n"));

        Activity nick = open(info, R.id.act_person_nick_rel);
        assertEquals("爱看电影的猫", ((EditText) nick.findViewById(R.id.act_edit_nick_name)).getText().toString());
        ((EditText) nick.findViewById(R.id.act_edit_nick_name)).setText("午夜观众");
        tapText(nick, "保存");
        assertTrue(nick.isFinishing());

        // the Mine tab and personal info opened again show the new name
        Screens.laidOut(main);
        assertTrue(Screens.texts(main.findViewById(R.id.activity_main_content_fl)).contains("午夜观众\n"));
        assertEquals("午夜观众", text(open(main, R.id.frag_my_tab_top_root), R.id.act_person_name_tv));
    }

    @Test
    public void aNickWithSymbolsIsNotSent() throws Exception {
        Activity nick = open(open(loggedInMineTab(PHONE), R.id.frag_my_tab_top_root), R.id.act_person_nick_rel);
        ((EditText) nick.findViewById(R.id.act_edit_nick_name)).setText("午夜*观众");
        tapText(nick, "保存");
        assertFalse(nick.isFinishing());
        assertEquals("爱看电影的猫", UserSession.getNickName());
    }

    @Test
    public void sexChosenIsSavedAndShown() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity sex = open(open(main, R.id.frag_my_tab_top_root), R.id.act_person_sex_rel);
        assertEquals(View.VISIBLE, sex.findViewById(R.id.act_sex_woman_iv).getVisibility());
        sex.findViewById(R.id.act_sex_man_rel).performClick();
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
        assertEquals(1995, picker.getDatePicker().getYear());
        picker.updateDate(1996, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(1500);
        assertEquals("1996-03-03", text(info, R.id.act_person_birth_tv));
        assertEquals("1996-03-03", text(open(main, R.id.frag_my_tab_top_root), R.id.act_person_birth_tv));
    }

    @Test
    public void phoneIsChangedInTwoStepsWithCodesToTheOldAndTheNewPhone() throws Exception {
        MainActivity main = loggedInMineTab(PHONE);
        Activity update = open(open(main, R.id.frag_my_tab_top_root), R.id.act_person_phone_rel);
        assertEquals("138****0001", text(update, R.id.tv_phone_show));

        String oldCode = Screens.codePrintedFor(PHONE, () -> update.findViewById(R.id.tv_get_verificate).performClick());
        ((EditText) update.findViewById(R.id.et_verificate)).setText(oldCode);
        update.findViewById(R.id.tv_verificate_submit).performClick();
        Screens.idle(1500);
        assertEquals(View.GONE, update.findViewById(R.id.lla_update_bind_phone_root).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.rel_update_bind_phone_step2).getVisibility());

        String newPhone = "13900000099";
        ((EditText) update.findViewById(R.id.et_new_phone)).setText(newPhone);
        String newCode = Screens.codePrintedFor(newPhone, () -> update.findViewById(R.id.tv_get_verificate_step2).performClick());
        ((EditText) update.findViewById(R.id.et_verificate_step2)).setText(newCode);
        update.findViewById(R.id.tv_phone_bind).performClick();
        Screens.idle(1500);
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
        assertEquals(View.VISIBLE, update.findViewById(R.id.lla_update_bind_phone_root).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.rel_update_bind_phone_step2).getVisibility());
    }

    /** Taps the view with the id on the screen and returns the screen it opens. */
    public static Activity open(Activity from, int id) throws Exception {
        Screens.laidOut(from);
        from.findViewById(id).performClick();
        Screens.idle(100);
        Activity next = Screens.current(from);
        Screens.idle(1500);
        Screens.laidOut(next);
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the visible text view (a title bar button) that shows the text. */
    static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("shows " + text, v != null);
        v.performClick();
        Screens.idle(1500);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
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
        MainActivity main = Screens.startMain();
        TabLayout tabs = main.findViewById(R.id.activity_main_tab_layout);
        tabs.getTabAt(3).select();
        Screens.idle(1000);
        Activity login = open(main, R.id.frag_my_tab_login);
        ((EditText) login.findViewById(R.id.act_login_layout_phone_num_et)).setText(phone);
        String code = Screens.codePrintedFor(phone, () -> login.findViewById(R.id.act_login_layout_get_valid_tv).performClick());
        ((EditText) login.findViewById(R.id.act_login_layout_verification_code_et)).setText(code);
        login.findViewById(R.id.act_login_img_agree).performClick();
        login.findViewById(R.id.act_login_layout_login_tv).performClick();
        Screens.idle(2000);
        assertTrue(UserSession.isLoggedIn());
        Screens.laidOut(main);
        return main;
    }
}
