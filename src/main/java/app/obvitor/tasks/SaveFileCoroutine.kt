/*
 * Saves the edited image and hands it on. SaveFileToStorageCoroutine writes the file on the IO
 * dispatcher using params and returns a path, or null on failure, in which case only a toast is
 * shown. On success the file is announced to the media scanner and a separate scan is launched in
 * the activity's lifecycleScope. The image viewer is then opened with the path and savedFileName,
 * and AdGateHelper.showAdOrLock runs last.
 */
package app.obvitor.tasks

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ads.AdGateHelper
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes
import com.vallerel.photooncake.ui.images.ActivityImageViewer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import savedimage.SavedFileInfo
import java.io.File

class SaveFileCoroutine(
    val activity: ActivityFramesOfCakes,
    val params: Triple<String, Int, Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val savedFilePath = withContext(
            Dispatchers.IO,
            SaveFileToStorageCoroutine(params, activity)
        )

        if (savedFilePath != null) {
            // Let the media scanner index the newly written image
            activity.sendBroadcast(
                Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(File(savedFilePath))
                )
            )
            val args = SavedFileInfo()
            args.filePath = savedFilePath
            // Launched rather than awaited, so the viewer opens without waiting for the scan;
            // lifecycleScope cancels it when the activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO, block = PostExecuteSaveFileCoroutine(args))
            val saveImageIntent = Intent(activity, ActivityImageViewer::class.java)
            saveImageIntent.putExtra("imagePath", savedFilePath)
            saveImageIntent.putExtra("imageName", activity.savedFileName)
            activity.startActivityForResult(saveImageIntent, 13)
            AdGateHelper.showAdOrLock(activity)
        } else {
            Toast.makeText(activity, "Image not saved! please try again", Toast.LENGTH_SHORT)
                .show()
        }
    }

}
