/*
 * Runs the app under Robolectric from its first screen and prints what happens, as a tool for
 * looking rather than as a check. launch opens the start activity, pumps the main looper and
 * prints the view tree. It then follows the intent that screen started, for up to four screens. A
 * TabActivity is handled by opening its current tab's activity and stopping there. print walks the
 * window with dump, adding the latest dialog while it is showing, and save draws the last screen,
 * with that dialog centred over it, into a PNG.
 */
package net.taldatec.wet.liverdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric with the server stand-in on 127.0.0.1: launches WellcomeAc
 * (-Dlauncher.start=mass: the older app's MMainActivity), lets it run its flow for
 * -Dlauncher.seconds (default 3), following the screens it starts, prints what each screen and
 * its dialog show and saves a PNG of the last one (-Dlauncher.png, default target/app-screen.png).
 * Not part of the suite: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.out.println("=== server stand-in at " + Stand.server().baseUrl());
        // Only the exact value mass selects the other start activity; any other value, or no
        // property, starts the welcome screen.
        String start = "mass".equals(System.getProperty("launcher.start"))
                ? "net.taldatec.wet.liverdoctor.mass.main.MMainActivity"
                : "net.taldatec.wet.liverdoctor.activity.login.WellcomeAc";
        // A value that is not a number throws NumberFormatException before anything runs.
        long seconds = Long.parseLong(System.getProperty("launcher.seconds", "3"));
        @SuppressWarnings("unchecked")
        Activity activity = Stand.open((Class<? extends Activity>) Class.forName(start), null);
        // At most four screens are opened in a chain, so a flow that keeps starting activities
        // still ends.
        for (int screen = 0; screen < 4; screen++) {
            // Each screen gets the same looper time, given in seconds by the property.
            Stand.pump(seconds * 1000);
            print(activity);
            if (activity instanceof TabActivity) {
                // Robolectric keeps a TabHost's specs but starts no tab activity: open the current tab as the host would
                Intent tab = shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> tabClass = (Class<? extends Activity>) Class.forName(tab.getComponent().getClassName());
                Activity tabActivity = Stand.open(tabClass, tab);
                Stand.pump(seconds * 1000);
                print(tabActivity);
                // A tab screen is saved without a dialog, and the method returns, skipping the
                // save after the loop.
                save(tabActivity, null);
                return;
            }
            // getNextStartedActivity takes the intent off Robolectric's record, so each started
            // intent is followed only once. An intent without a component stops the chain.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("=== started " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Stand.open(cls, next);
        }
        // Reached when the chain stops or after four screens; the latest dialog is drawn only if
        // it is still showing.
        save(activity, ShadowDialog.getLatestDialog());
    }

    private static void print(Activity activity) {
        System.out.println("=== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        dump(activity.getWindow().getDecorView(), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), 1);
        }
    }

    private static void save(Activity activity, Dialog dialog) throws Exception {
        String png = System.getProperty("launcher.png", "target/app-screen.png");
        View decor = activity.getWindow().getDecorView();
        // Each side is at least 1 px, because createBitmap rejects zero, which is the size of a
        // decor view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog's window over the screen image by shifting the canvas by half the
            // size difference. Example: a 1080 by 1920 screen and a 900 by 600 dialog give shifts
            // of 90 and 660.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Overwrites any existing file; the target directory must already exist.
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== wrote " + new File(png).getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static void dump(View v, int depth) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // Two spaces of indent per level.
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids known to the resources print by entry name; others throw here and are
                // printed in hex instead.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            // A TextView prints its text in quotes, or empty quotes when it has none.
            line.append(" \"").append(text.length() > 0 ? text : "").append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
