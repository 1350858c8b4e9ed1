/*
 * Loads fonts on the IO dispatcher, then, back in the caller's context, fills the activity's font
 * spinner through a FontAdapter and selection listener. If a name is saved, the matching font is
 * preselected. The spinner is set up only after loading returns, so fontList is complete when
 * read.
 */
package app.collage.save

import app.collage.adapter.FontAdapter
import com.vallerel.photooncake.collage_lib_editor.ui.ActivityAddTextItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyFontCoroutine(private val activity: ActivityAddTextItemActivity) {
    suspend fun applyFont() {
        withContext(Dispatchers.IO) {
            loadFonts(activity)
        }

        val adapter = FontAdapter(activity, activity.fontList)
        activity.fontSpinner!!.adapter = adapter
        activity.fontSpinner!!.onItemSelectedListener = FontSelectionListener(activity)

        activity.fontName?.let { savedName ->
            if (savedName.isNotEmpty()) {
                // Preselect the first font whose name matches the saved one
                for (index in 0 until activity.fontList!!.size) {
                    val item = activity.fontList!![index]
                    // Matching ignores case, so a saved "arial" selects "Arial". Entries with a
                    // null name are skipped, and break keeps the first match.
                    if (item.name != null && item.name.equals(activity.fontName, ignoreCase = true)) {
                        activity.fontSpinner!!.setSelection(index)
                        break
                    }
                }
            }
        }

    }
}
