/*
 * Given a saved image path, this runs a scan step for that file on the IO dispatcher, then opens
 * the image viewer with the file's name and path. A null path only shows an error toast.
 */
package app.collage.save

import android.content.Intent
import android.widget.Toast
import com.vallerel.photooncake.ui.images.ActivityImageViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import savedimage.SavedFileInfo
import scanfile.ScanFileCoroutine

class SaveAndOpenImage(
    private val imagePath: String?,
    private val activity: BaseEditorActivity,
    private val imageName: String
) {

    suspend fun saveAndOpen() {
        // A null path returns here before any scan or navigation, so the viewer never gets a
        // missing path.
        if (imagePath == null) {
            Toast.makeText(activity, "Something went wrong, Failed to save image", Toast.LENGTH_SHORT).show()
            return
        }
        // Store the saved file's record off the main thread before opening the viewer
        withContext(
            Dispatchers.IO,
            ScanFileCoroutine(
                SavedFileInfo().apply {
                    filePath = imagePath
                },
                null
            )
        )
        // This runs only after withContext returns, so the viewer opens once the IO step has
        // finished.
        val intent = Intent(activity, ActivityImageViewer::class.java)
        intent.putExtra("imageName",imageName)
        intent.putExtra("imagePath",imagePath)
        // Request code 13 marks this launch when the result comes back in onActivityResult.
        activity.startActivityForResult(intent,13)
    }
}
