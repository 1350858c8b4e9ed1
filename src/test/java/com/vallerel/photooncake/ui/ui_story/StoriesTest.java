/*
 * Tests the four story activities under Robolectric. run() clicks skip and reverse and checks
 * which drawable shows on each of two pages. It then checks that holding a finger pauses the page,
 * and that the timed pages run out and finish the activity. Each story starts the next in the
 * chain, CollageStory to EditStory to InvitationCardStory to SurpriseWishStory, and the last one
 * starts nothing. tryNow() clicks the try-now button and returns the feature intent, stepping past
 * an AdPleaseWaitActivity if one was started.
 */
package com.vallerel.photooncake.ui.ui_story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.AdPleaseWaitActivity;
import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;
import com.vallerel.photooncake.ui.collage.story.CollageStory;
import com.vallerel.photooncake.ui.images.ActivityChooseImage;
import com.vallerel.photooncake.ui.txtoncake.ActivityInputText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    /**
     * Identifies the page by the resource id Robolectric recorded for the ImageView's drawable.
     * The story image must therefore be set from a resource.
     */
    private static int shown(Activity story) {
        ImageView image = story.findViewById(R.id.imageViewStory);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void run(Class<? extends Activity> story, int page1, int page2, Class<?> next) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(story).setup().get();
        assertEquals(page1, shown(activity));
        activity.findViewById(R.id.skip).performClick();
        assertEquals(page2, shown(activity));
        activity.findViewById(R.id.reverse).performClick();
        assertEquals(page1, shown(activity));

        // a finger held on the story pauses the page, and letting go after the hold does not skip
        View skip = activity.findViewById(R.id.skip);
        long now = SystemClock.uptimeMillis();
        // Down and up share the same downTime so they form one gesture. The up is sent after the
        // sleep so its eventTime reflects how long the finger was held.
        skip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Ten seconds of looper time would let both 3 s pages run out if nothing paused them, so
        // an unchanged page shows the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(page1, shown(activity));
        Thread.sleep(600); // the hold is timed by the wall clock
        skip.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page1, shown(activity));

        // the pages run on (3 s each) and out: the chain moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After the release, 4 s passes the 3 s page timer once, landing on page two without
        // finishing.
        assertEquals(page2, shown(activity));
        assertFalse(activity.isFinishing());
        // Another 10 s runs past the last page, so the activity finishes. Its started intent is
        // the next story, or none for the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            assertNull(started);
        } else {
            assertEquals(next.getName(), started.getComponent().getClassName());
        }
    }

    private static Intent tryNow(Class<? extends Activity> story) {
        Activity activity = Robolectric.buildActivity(story).setup().get();
        activity.findViewById(R.id.try_now).performClick();
        // The story closes itself as it hands over to the feature.
        assertTrue(activity.isFinishing());
        // The ad gate may start its waiting screen after the feature, once an interstitial is loaded.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only one AdPleaseWaitActivity is stepped over; the intent after it is taken as the
        // feature.
        if (started.getComponent().getClassName().equals(AdPleaseWaitActivity.class.getName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void eachStoryRunsItsPagesAndHandsOnToTheNext() throws InterruptedException {
        run(CollageStory.class, R.drawable.img_1_selectimageforcollage, R.drawable.img_2_selecttemplate, EditStory.class);
        run(EditStory.class, R.drawable.edit_story_1, R.drawable.edit_story_2, InvitationCardStory.class);
        run(InvitationCardStory.class, R.drawable.invitation_story_1, R.drawable.invitation_story_2, SurpriseWishStory.class);
        run(SurpriseWishStory.class, R.drawable.surprise_story_1, R.drawable.surprise_story_2, null);
    }

    @Test
    public void tryNowOpensTheFeatureOfEachStory() {
        Intent collage = tryNow(CollageStory.class);
        assertEquals(ActivityAdsCollageMainActivity.class.getName(), collage.getComponent().getClassName());
        // The collage story opens the collage screen in frame mode with the "Select Frame" name
        // extra. The invitation story opens the same screen, but only its class is checked.
        assertTrue(collage.getBooleanExtra("frameImage", false));
        assertEquals("Select Frame", collage.getStringExtra("name"));
        assertEquals(ActivityChooseImage.class.getName(), tryNow(EditStory.class).getComponent().getClassName());
        assertEquals(ActivityAdsCollageMainActivity.class.getName(), tryNow(InvitationCardStory.class).getComponent().getClassName());
        assertEquals(ActivityInputText.class.getName(), tryNow(SurpriseWishStory.class).getComponent().getClassName());
    }
}
