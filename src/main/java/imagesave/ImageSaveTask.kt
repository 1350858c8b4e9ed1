package imagesave

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Saves a bitmap as JPEG under the app's "Photo On Cake" folder as soon as it is made, off the main
 * thread (SaveImageCoroutine), and reports the saved path (null on failure) to callback.
 */
class ImageSaveTask(
    @JvmField val context: Context,
    @JvmField val bitmap: Bitmap,
    @JvmField val fileName: String,
    @JvmField val callback: Function1<String?, Any?>
) {
    init {
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.IO).launch(block = SaveImageCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
