/*
 * Drives the app's main menu under Robolectric and checks which screen each card, the drawer and
 * the back key start. Every test first goes through menu(), which takes the pro screen started at
 * launch off the started-activity queue, so each later getNextStartedActivity read sees only what
 * the action under test started. tap() clicks a view, runs the work posted to the main looper,
 * then returns the next started intent. settle() advances the drawer's slide so its open or closed
 * state can be asserted. Back handling is checked as one sequence on one activity: first the
 * drawer closes, then the exit dialog's negative button, then its positive button.
 */
package com.vallerel.photooncake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;
import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both storage permissions the collage card asks for. The granted-result array passed back
     * below has one entry per element, in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The main menu; it opens the pro screen on top while the user is not premium. */
    private static MainActivity menu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reading the pro screen's intent here removes it from the started-activity queue, so
        // tap() returns the intent started by the click rather than this one.
        assertEquals(ActivityProVersion.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return main;
    }

    private static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Runs whatever the click handler posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Plays the frames a device draws while the drawer slides (the drawer moves in computeScroll). */
    private static void settle(DrawerLayout drawer) {
        // Thirty steps of 50 ms give the drawer 1.5 s of looper time, and each computeScroll call
        // moves it one step along its slide.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void theAgeCalculatorCardOpensItsScreen() {
        assertEquals(AgeCalculatorActivity.class.getName(), tap(menu(), R.id.ageCalculator).getComponent().getClassName());
    }

    @Test
    public void theCollageCardAsksForStorageFirstAndOpensTheFramesOnceGranted() {
        MainActivity main = menu();
        // Without the permissions, the click starts Robolectric's permission-request intent
        // instead of the frame screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(main, R.id.collage).getAction());
        // The recorded request supplies the request code and permission list that the activity
        // expects back in its result callback.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        // Calling the result callback directly plays the user accepting the system prompt; with
        // both entries granted, the activity starts the frame grid.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent frames = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAdsCollageMainActivity.class.getName(), frames.getComponent().getClassName());
        // Because getBooleanExtra defaults to false here, the assertion fails if the extra is
        // absent.
        assertTrue(frames.getBooleanExtra("frameImage", false));
        assertEquals("Select Frame", frames.getStringExtra("name"));
    }

    @Test
    public void theRateCardOpensTheStorePage() {
        MainActivity main = menu();
        Intent rate = tap(main, R.id.rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link is built from the running package name, so it follows whatever
        // application id the build uses.
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
    }

    @Test
    public void theNavIconOpensTheDrawerAndItsPrivacyItemOpensThePolicy() {
        MainActivity main = menu();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is its ImageButton child, so clicking each ImageButton
        // found reaches it without a view id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the menu item as the navigation view would on a tap; the activity then starts the
        // policy screen and closes the drawer.
        nav.getMenu().performIdentifierAction(R.id.privacy, 0);
        settle(drawer);
        assertEquals(PrivacyWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backAsksBeforeLeavingNoStaysYesLeaves() {
        MainActivity main = menu();
        // an open drawer is only closed
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No exit dialog exists yet, because the first back only closed the drawer.
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A fresh dialog is shown on this third back, and its positive button finishes the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(main.isFinishing());
    }
}
