/*
 * Tests the list of cake frames in ActivityInputTorvaVia. A bundled frame opens the frame editor
 * with its asset path, and a frame already saved under the app's external files opens from there.
 * A missing frame is fetched from the server that ServerSettings names, saved, and then opened.
 * With a "status" extra, the screen returns the chosen path as its result instead of starting the
 * editor. Tests that change the server address through a system property clear it afterwards, and
 * awaitStarted polls because the download's outcome can arrive only after several looper idles.
 */
package com.vallerel.photooncake.ui.cakeframeinput;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static util.RowTap.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ServerSettings;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityInputTorvaViaTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clearing the property after each test keeps a server address set by one test from reaching
     * the next.
     */
    @After
    public void forgetServer() {
        System.clearProperty(ServerSettings.PROPERTY);
    }

    /**
     * Runs up to 200 rounds of 50 ms, about 10 s, each running pending main-looper work. It
     * returns as soon as a screen has started or the activity is finishing. In the finishing case,
     * and on timeout, it returns null.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || activity.isFinishing()) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void bundledFrameOpensTheEditorAtItsPosition() {
        ActivityInputTorvaVia activity = Robolectric.setupActivity(ActivityInputTorvaVia.class);
        tap(activity.inputTorvaViaList, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFramesOfCakes.class.getName(), next.getComponent().getClassName());
        // Position 2 maps to asset 3.png because list positions start at 0 and frame files at 1.
        assertEquals("file:///android_asset/cake_frames/3.png", next.getStringExtra("imagePath"));
        assertEquals("2", next.getStringExtra("position"));
    }

    @Test
    public void missingFrameIsDownloadedFromTheServerSavedAndOpened() throws Exception {
        StandInServer.start();
        ActivityInputTorvaVia activity = Robolectric.setupActivity(ActivityInputTorvaVia.class);
        // Position 10 has no bundled or saved frame, so tapping it starts the download of 11.png.
        tap(activity.inputTorvaViaList, 10);
        Intent next = awaitStarted(activity);
        File saved = new File(context.getExternalFilesDir(""), "TorvaVia/11.png");
        assertTrue(saved.length() > 0);
        assertEquals(ActivityFramesOfCakes.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), next.getStringExtra("imagePath"));
        assertEquals("10", next.getStringExtra("position"));
        // After saving, the list entry is marked available, so a later tap can open the saved file
        // without downloading.
        assertTrue(activity.torvaVia.get(10).isAvailable);
    }

    @Test
    public void savedFrameIsAvailableAndGoesBackToACallerThatAskedWithStatus() throws Exception {
        File saved = new File(context.getExternalFilesDir(""), "TorvaVia/7.png");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // One byte is enough, because the file only has to exist for the frame to count as
            // saved.
            out.write(1);
        }
        // The "status" extra makes the screen finish with a result rather than start the editor.
        Intent asked = new Intent(context, ActivityInputTorvaVia.class).putExtra("status", "ok");
        ActivityInputTorvaVia activity = Robolectric.buildActivity(ActivityInputTorvaVia.class, asked).setup().get();
        tap(activity.inputTorvaViaList, 6);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(saved.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("imagePath"));
        assertEquals("6", shadowOf(activity).getResultIntent().getStringExtra("position"));
    }

    @Test
    public void missingFrameWithoutNetworkOrServerShowsAToastAndStays() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, the tap stops at the connectivity toast before any download.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityInputTorvaVia activity = Robolectric.setupActivity(ActivityInputTorvaVia.class);
        tap(activity.inputTorvaViaList, 8);
        assertEquals("Please check you internet connectivity", ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(online);
        // The socket closes when the try block ends, so its port accepts no connection and the
        // download fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ServerSettings.PROPERTY, "http://localhost:" + closed.getLocalPort());
        }
        tap(activity.inputTorvaViaList, 8);
        // Polls for up to about 10 s until the failure toast appears.
        for (int i = 0; i < 200 && !"Failed to download frame".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Failed to download frame", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The progress dialog shown during the download is dismissed when the download fails.
        assertTrue(!activity.progressDialog.isShowing());
    }
}
