package app.obvitor.tasks

import app.cake.sticker.FileUtil
import app.cake.sticker.TextItemSelector
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the composed cake (the editor's whole layout) as "<name>.png" in the app's "Photo On Cake"
 * folder; [params] holds the name, the quality and whether to write PNG. Returns the file's path,
 * or null when nothing was written.
 */
class SaveFileToStorageCoroutine(
    val params: Triple<String, Int, Boolean>,
    val activity: ActivityFramesOfCakes
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        val file = FileUtil.getImageFile(activity, "Photo On Cake", params.first) ?: return null
        val bitmap = TextItemSelector.captureView(activity.mainLayout)
        return FileUtil.saveBitmap(file, bitmap, params.second, params.third)
    }
}
