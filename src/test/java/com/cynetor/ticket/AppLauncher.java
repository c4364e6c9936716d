package com.cynetor.ticket;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cynetor.server.TicketServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app outside a unit test: main() runs this class through JUnitCore, so the Robolectric
 * sandbox (the app's host here) boots. It starts the server stand-in on a free port, points the app
 * at it (system property ticket.server), launches the manifest's launcher activity and prints what
 * the screen shows. With -Dscreenshot=FILE (and -Drobolectric.graphicsMode=NATIVE, x86_64 only)
 * it also saves the screen as a PNG. Not matched by surefire's includes (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            String cls = found.get(0).activityInfo.name;
            System.out.println("Launcher activity: " + cls);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
            Activity first = Robolectric.buildActivity(activityClass,
                    new Intent().setClassName(RuntimeEnvironment.getApplication(), cls)).setup().get();
            // Network answers arrive on the main looper: let them come in.
            Screens.idle(2000);
            Activity shown = Screens.current(first);
            System.out.println("Screen: " + shown.getClass().getName());
            View decor = shown.getWindow().getDecorView();
            int w = 480, h = 800;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            Screens.dump(decor, 0, System.out);
            List<View> dialogs = Screens.dialogs();
            for (View dialog : dialogs) {
                dialog.measure(View.MeasureSpec.makeMeasureSpec(w * 5 / 6, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
                System.out.println("Dialog:");
                Screens.dump(dialog, 1, System.out);
            }
            String shot = System.getProperty("screenshot");
            if (shot != null && !shot.isEmpty()) {
                Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                decor.draw(canvas);
                // dialogs are windows of their own: drawn centred over the screen, on a dimmed background
                for (View dialog : dialogs) {
                    canvas.drawColor(0x99000000);
                    canvas.save();
                    canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
                    dialog.draw(canvas);
                    canvas.restore();
                }
                File out = new File(shot).getAbsoluteFile();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                System.out.println("Screenshot: " + out + " (" + out.length() + " bytes)");
            }
        } finally {
            TicketServer.stop();
        }
    }
}
