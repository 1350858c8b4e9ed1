/*
 * Starts the app the way the launcher does and follows the splash screen's update check to three
 * outcomes. With no newer version it goes to the main menu. An answer naming versionCode 2 shows
 * an update dialog whose button opens the store page. A check that cannot connect still goes on to
 * the main menu. StandInServer is started before each test, and its update field and the
 * server-address system property are put back after each, so one test's changes do not reach the
 * next.
 */
package com.vallerel.photooncake.ui.startups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallerel.photooncake.MyApplication;
import com.vallerel.photooncake.ui.MainActivity;

import common.DatabaseHolder;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashScreenTest {
    /**
     * Read when each test instance is made, before the test changes anything, and restored in
     * resetServer().
     */
    private final String noUpdate = StandInServer.update;

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void resetServer() {
        StandInServer.update = noUpdate;
        System.clearProperty(app.ServerSettings.PROPERTY);
    }

    /** Launches the splash as the launcher does and waits (in real time) for the update check's answer. */
    private static ActivitySplashScreen launchAndWait() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent checks that the manifest makes the splash the entry point.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(ActivitySplashScreen.class.getName(), name);
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, launcher).setup().get();
        // Up to 100 rounds. Each one sleeps 50 ms of real time for the check's answer and moves
        // the looper clock 2 s on, so posted delays pass. The loop ends once the splash finishes
        // or any dialog appears.
        for (int i = 0; i < 100 && !splash.isFinishing() && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        return splash;
    }

    @Test
    public void theLauncherGoesThroughTheApplicationAndTheSplashToTheMainMenu() throws Exception {
        // Robolectric created the application class, which set its static instance.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        ActivitySplashScreen splash = launchAndWait();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After the launch, DatabaseHolder has a database.
        assertNotNull(DatabaseHolder.database);
    }

    @Test
    public void anAnswerNamingANewerVersionShowsTheUpdateDialog() throws Exception {
        StandInServer.update = "{\"versionCode\": 2, \"title\": \"New version\", \"msg\": \"Please update\"}";
        ActivitySplashScreen splash = launchAndWait();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the dialog is up, the splash stays open.
        assertFalse(splash.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        // The positive button opens this package's store page through a market scheme URI.
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
    }

    @Test
    public void aFailedUpdateCheckStillGoesOn() throws Exception {
        // Port 0 gets a free port. Closing the socket at the end of the try leaves nothing
        // listening there, so the check's connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(app.ServerSettings.PROPERTY, "http://localhost:" + closed.getLocalPort());
        }
        ActivitySplashScreen splash = launchAndWait();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
