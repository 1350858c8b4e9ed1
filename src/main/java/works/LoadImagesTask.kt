/*
 * Reads the image rows on the IO dispatcher, drops any row whose path is null or whose file no
 * longer exists, turns each remaining file into an ImageItem of its path and file name, and
 * publishes the list to the view model.
 */
package works

import app.images.ImageItem
import com.vallerel.photooncake.MyApplication
import common.DatabaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Loads the saved images (the ImageModel rows whose files still exist, newest first) into
 * viewModel.images.
 */
class LoadImagesTask(
    val viewModel: CollectionsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val items = withContext(Dispatchers.IO) {
            DatabaseHolder.get(MyApplication.instance).imageDao.all
                .mapNotNull { it.path?.let(::File) }
                .filter { it.exists() }
                .map { ImageItem(it.path, it.name) }
        }
        // postValue may be called from whichever thread invoke resumes on; an empty list is still
        // posted, which clears an earlier one.
        viewModel.images.postValue(items)
    }
}
