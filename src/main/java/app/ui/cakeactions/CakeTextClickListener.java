/*
 * Click handler for the cake text screen, chosen by mode. Mode 0 opens the sticker picker for a
 * result with request code 10101. Any other mode clears the selections, ignores taps that come too
 * soon after the last save, names the image from the current time and launches the save job in the
 * activity's lifecycle scope.
 */
package app.ui.cakeactions;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Triple;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;
import com.vallerel.photooncake.ui.txtoncake.ActivityInputStickers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Opens the sticker picker, or runs the save logic with throttle. */
public final class CakeTextClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityCakeText activity;

    public CakeTextClickListener(ActivityCakeText activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.startActivityForResult(new Intent(activity, ActivityInputStickers.class), 10101);
                return;
            }
            default: {
                // Clears the text and sticker selections before the throttle check, so this
                // happens even on ignored taps.
                activity.textSelector.clearSelection();
                activity.stickerManager.clearSelection();
                // Taps within 3000 ms of the last accepted save are dropped: with lastSaveTime
                // 10000 and a tap at 12500, 2500 < 3000, so it returns. elapsedRealtime is
                // monotonic, so wall-clock changes do not affect this.
                if (SystemClock.elapsedRealtime() - activity.lastSaveTime < 3000L) return;
                activity.lastSaveTime = SystemClock.elapsedRealtime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss");
                // The name is "Img_" followed by the local day-month-year and the time to the
                // second.
                activity.imageName = "Img_" + sdf.format(new Date());
                Triple<String, Integer, Boolean> params = new Triple<>(
                        activity.imageName, 100, Boolean.TRUE);
                // Work launched in lifecycleScope is cancelled when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SaveCakeImageJob(activity, params, null));
                return;
            }
        }
    }
}
