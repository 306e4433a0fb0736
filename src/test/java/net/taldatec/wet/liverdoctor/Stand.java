package net.taldatec.wet.liverdoctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.luck.picture.lib.PictureSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: one server stand-in for the JVM (the app reaches it through liverdoctor.server), and looper pumping. */
public final class Stand {
    private static StubServer server;

    private Stand() {}

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("liverdoctor.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Opens a screen as the device would: the server stand-in is up, and the task list names the screen
     * (BaseActivityv4.onResume reads the top activity of the running task for its page statistics).
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        server();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, cls);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps 选择 in host's photo dialog and picks a small JPEG (name, in host's cache) in the picker that it opens. */
    public static void pickPhoto(Activity host, String name) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose).performClick();
        Intent req = shadowOf(host).getNextStartedActivity();
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, req);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(jpeg(host, name)));
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(req, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps 从相册选择 in the older app's photo dialog (PhotoDialog) and returns a small JPEG (name) to host as the album's pick. */
    public static void pickFromAlbum(Activity host, String name) throws IOException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pump(100); // the dialog posts its button's click
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(jpeg(host, name)));
    }

    private static Uri jpeg(Activity host, String name) throws IOException {
        File jpeg = new File(host.getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return Uri.fromFile(jpeg);
    }

    /** The text of the page at url (the stand-in's page that a screen loads). */
    public static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper (Volley answers, posted and delayed work) for ms of app time. */
    public static void pump(long ms) {
        for (long passed = 0; passed < ms; passed += 50) {
            step();
        }
    }

    /** Runs step while the app's server can't be reached (a dead port), then points the app back at the stand-in. */
    public static void offline(Runnable step) {
        String server = System.getProperty("liverdoctor.server");
        System.setProperty("liverdoctor.server", "http://127.0.0.1:1");
        try {
            step.run();
        } finally {
            System.setProperty("liverdoctor.server", server);
        }
    }

    /** Runs the main looper until done holds, for at least ms of app time and 10 s of real time; returns done. */
    public static boolean pumpUntil(BooleanSupplier done, long ms) {
        long wallEnd = System.currentTimeMillis() + 10_000;
        for (long passed = 0; !done.getAsBoolean(); passed += 50) {
            if (passed >= ms && System.currentTimeMillis() > wallEnd) {
                return false;
            }
            step();
        }
        return true;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
