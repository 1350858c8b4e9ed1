package scanfile

import com.vallerel.photooncake.MyApplication
import com.vallerel.photooncake.roomdb.entity.ImageModel
import common.DatabaseHolder
import kotlinx.coroutines.CoroutineScope
import savedimage.SavedFileInfo

/**
 * The record step every save ends with: writes the saved image's ImageModel row, so My Works
 * lists it. Runs on an IO dispatcher (Room refuses the main thread).
 */
class ScanFileCoroutine(
    val fileInfo: SavedFileInfo,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val path = fileInfo.filePath ?: return
        DatabaseHolder.get(MyApplication.instance).imageDao.insert(ImageModel(path))
    }
}
