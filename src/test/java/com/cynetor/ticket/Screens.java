package com.cynetor.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetor.server.TicketServer;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: follow the screens an activity starts, wait for answers, read what is shown. */
public final class Screens {
    private Screens() {
    }

    static {
        // On a device Retrofit hands its answers to the main thread; it knows a device by the VM name
        // "Dalvik", when its Platform class is first loaded (once per Robolectric sandbox). Load it so here.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Screens.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * The state of an app whose user agreed to the privacy policy before: the flag is saved and the
     * app sets up what waits for consent, as SplashActivity does when the user agrees.
     */
    public static void agreedBefore() {
        com.cynetor.ticket.common.utils.UserPrivacyUtil.getInstance().setIsUserPrivacyAgreed(true);
        App.getInstance().reinitOnPrivacyAgreed();
    }

    /** Runs the action, waits for the server's answer and returns the code the server printed for the phone. */
    public static String codePrintedFor(String phone, Runnable action) {
        return printed("code for " + phone + ": (\\d{6})", action);
    }

    /** Runs the action, waits for the server's answer and returns the group of what the server printed that matches. */
    public static String printed(String regex, Runnable action) {
        PrintStream console = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
            idle(1500);
        } finally {
            System.setOut(console);
        }
        String out = new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        console.print(out);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(out);
        org.junit.Assert.assertTrue("the server printed " + regex, m.find());
        return m.group(1);
    }

    /** Idles the main looper for about ms milliseconds, so that network answers arrive. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Starts, one after the other, the activities that a started from, and returns the last. */
    public static Activity current(Activity a) throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(a).getNextStartedActivity()) != null && next.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(c, next).setup().get();
            idle(1000);
        }
        return a;
    }

    /**
     * Starts the app from its launcher as a user does (privacy agreed before) and waits, at most
     * 8 s, through the splash (and a cached ad's countdown) until the main screen is shown.
     */
    public static MainActivity startMain() throws ClassNotFoundException {
        agreedBefore();
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 16 && !(a instanceof MainActivity); i++) {
            idle(500);
            a = current(a);
        }
        return (MainActivity) a;
    }

    /** Selects the main screen's Mine tab and waits for its answers; returns the main screen, laid out. */
    public static <A extends Activity> A mineTab(A main) {
        ((TabLayout) main.findViewById(R.id.activity_main_tab_layout)).getTabAt(3).select();
        idle(3000);
        laidOut(main);
        return main;
    }

    /**
     * The image picker that the activity started answers with a file of the server's image at the path (its
     * size or kind in the query), and the answer is let through.
     */
    public static void imagePicked(Activity a, String imagePath) throws IOException {
        File picked = new File(a.getCacheDir(), "picked.png");
        try (InputStream in = new URL(TicketServer.baseUrl() + imagePath).openStream()) {
            Files.write(picked.toPath(), in.readAllBytes());
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        idle(3000);
    }

    /** The decor views of the dialogs that are showing. */
    public static List<View> dialogs() {
        List<View> views = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                views.add(d.getWindow().getDecorView());
            }
        }
        return views;
    }

    /** Lays the activity's window out on a 480x800 screen (so lists bind their rows) and returns it. */
    public static View laidOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /** All texts of the visible TextViews below v, in order, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Prints the view tree: class, id, size and text of each view. */
    public static void dump(View v, int depth, PrintStream out) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // an id made in code has no name
            }
        }
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.println(sb);
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }
}
