/*
 * Rescans one saved file by running ScanFileCoroutine with the file info as its block on the IO
 * dispatcher, suspending until it finishes.
 */
package app.obvitor.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import scanfile.ScanFileCoroutine
import savedimage.SavedFileInfo

class PostExecuteSaveFileCoroutine(
    val fileInfo: SavedFileInfo) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, ScanFileCoroutine(fileInfo))
    }
}
