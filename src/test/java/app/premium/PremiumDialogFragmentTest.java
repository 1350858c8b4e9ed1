/*
 * Shows PremiumDialogFragment on a plain AppCompatActivity with a callback that starts
 * ActivityProVersion, then taps the confirm button. The test checks both that the callback ran and
 * that the dialog removed itself from the fragment manager.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumDialogFragmentTest {
    @Test
    public void goPremiumOpensTheProScreenAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The callback is a Kotlin function type returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        PremiumDialogFragment dialog = new PremiumDialogFragment(() -> {
            activity.startActivity(new Intent(activity, ActivityProVersion.class));
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "");
        // show() commits its fragment transaction later, so idling is needed before getDialog()
        // has views to click.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.hConfirmB).performClick();
        // Idling lets the dismissal run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ActivityProVersion.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The empty tag passed to show() is the lookup key, and null means the fragment is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}
