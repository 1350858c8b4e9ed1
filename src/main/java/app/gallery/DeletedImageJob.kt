package app.gallery

import app.images.ImageItem
import com.vallerel.photooncake.MyApplication
import common.DatabaseHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on IO after an image file was deleted from My Works: drops its ImageModel row.
 */
class DeletedImageJob(
    val item: ImageItem,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        DatabaseHolder.get(MyApplication.instance).imageDao.deleteByPath(item.path)
    }
}
