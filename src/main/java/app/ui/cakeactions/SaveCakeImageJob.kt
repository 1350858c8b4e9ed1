/*
 * Runs inside a coroutine scope and suspends in withContext while the PNG is written on
 * Dispatchers.IO, then carries on back on the caller's dispatcher with the returned path. With a
 * path, it asks the media scanner for the file, records it through ScanFileCoroutine and opens the
 * viewer for a result; a null path only shows a toast.
 */
package app.ui.cakeactions

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ads.AdGateHelper
import com.vallerel.photooncake.ui.images.ActivityImageViewer
import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import savedimage.SavedFileInfo
import scanfile.ScanFileCoroutine
import java.io.File

/**
 * The save button's work: SaveCakeImageCoroutine writes the cake as a PNG off the main thread,
 * then the image is recorded for My Works and opened in the viewer.
 */
class SaveCakeImageJob(
    val activity: ActivityCakeText,
    val params: Triple<String, Int, Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The cast lets the SaveCakeImageCoroutine instance serve as the withContext block; its
        // String? result is the saved file's path, and null sends control to the toast branch.
        val savedPath = withContext(
            Dispatchers.IO,
            SaveCakeImageCoroutine(params, activity, null) as suspend CoroutineScope.() -> String?
        )
        if (savedPath != null) {
            activity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(File(savedPath))))
            val info = SavedFileInfo()
            info.filePath = savedPath
            // The record is written in a separate IO coroutine on the activity's lifecycleScope,
            // and it is not awaited, so the viewer can open before the record exists.
            activity.lifecycleScope.launch(Dispatchers.IO, block = ScanFileCoroutine(info))
            val viewer = Intent(activity, ActivityImageViewer::class.java)
            viewer.putExtra("imagePath", savedPath)
            viewer.putExtra("imageName", activity.imageName)
            // Request code 13 is what ActivityCakeText's onActivityResult closes on.
            activity.startActivityForResult(viewer, 13)
            AdGateHelper.showAdOrLock(activity)
        } else {
            Toast.makeText(activity, "Image not saved! please try again", Toast.LENGTH_SHORT).show()
        }
    }
}
