package app.obvitor.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import rf.f0_2
import t6.ScanFileCoroutine
import x5.SavedFileInfo

class PostExecuteSaveFileCoroutine(
    val fileInfo: SavedFileInfo) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Waits for the scan, so this task ends only after ScanFileCoroutine returns.
        withContext(f0_2.b, ScanFileCoroutine(fileInfo))
    }
}
