/*
 * Checks the two-page intro story under Robolectric, with the activity taken only as far as
 * resumed. One test clicks try now and expects the frame grid activity. The other moves the main
 * looper's clock forward to see the first picture replaced by the second, and then the collage
 * intro started.
 */
package com.vallerel.photooncake.ui.obvitor.story;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;
import com.vallerel.photooncake.ui.collage.story.CollageStory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObvitorStoryTest {
    /** Not made visible: the drawn window's endless "try now" shake would move the clock on. */
    private static ObvitorStory open() {
        return Robolectric.buildActivity(ObvitorStory.class).create().start().resume().get();
    }

    @Test
    public void tryNowOpensTheFrameGrid() {
        ObvitorStory story = open();
        story.findViewById(R.id.try_now).performClick();
        assertEquals(ActivityInputTorvaVia.class.getName(),
                shadowOf(story).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bothPagesRunThenTheCollageIntroFollows() {
        ObvitorStory story = open();
        ImageView page = story.findViewById(R.id.imageViewStory);
        // getCreatedFromResId tells which drawable resource the page is showing.
        assertEquals(R.drawable.cf_intro1, shadowOf(page.getDrawable()).getCreatedFromResId());
        // 3100 ms of looper time is enough for the first page to give way to the second. A further
        // 3100 ms ends the second page.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(R.drawable.cf_intro2, shadowOf(page.getDrawable()).getCreatedFromResId());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(CollageStory.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
    }
}
