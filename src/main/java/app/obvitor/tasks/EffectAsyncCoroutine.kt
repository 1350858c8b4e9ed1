/*
 * Applies the effect at the given position to the activity's image and fits the result into the
 * selected frame. The bitmap is built on the IO dispatcher while isProcessing is true. Then the
 * view gets the image, and its size and margins are set from the screen metrics and the frame
 * entry at selectedFrameIndex.
 */
package app.obvitor.tasks

import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class EffectAsyncCoroutine(
    val activity: ActivityFramesOfCakes,
    val position: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.isProcessing = true

        // Resumes on the caller's dispatcher, where the view calls below run.
        val transformedBitmap = withContext(Dispatchers.IO, EffectBitmapCoroutine(position, activity))
        activity.isProcessing = false

        activity.transformImageView!!.setImageBitmap(transformedBitmap)

        val metrics = DisplayMetrics()
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics)

        // Frame position is stored as fractions of the screen size
        val left = (metrics.widthPixels * activity.frameSizes!![activity.selectedFrameIndex].leftRatio).toInt()

        val top = (metrics.heightPixels * activity.frameSizes!![activity.selectedFrameIndex].topRatio).toInt()

        // Frame size is given for a 612 px wide reference screen
        val height =
            (activity.frameSizes!![activity.selectedFrameIndex].height * (metrics.widthPixels / 612f)).toInt()
        // Both sides scale by screen width only: a 300 px frame on a 1080 px wide screen becomes
        // 529 px.
        val width =
            (activity.frameSizes!![activity.selectedFrameIndex].width * (metrics.widthPixels / 612f)).toInt()
        val layoutParams =
            FrameLayout.LayoutParams(width, height)

        layoutParams.setMargins(left, top, 0, 0)
        activity.transformImageView!!.setLayoutParams(layoutParams)

    }

}
