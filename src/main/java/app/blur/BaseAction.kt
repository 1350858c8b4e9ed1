/*
 * Base for photo-editor actions that each supply a bottom-menu view and write their edits back
 * through apply(). The constructor calls setup() and then createActionView(), so the view exists
 * before any subclass code runs after construction. attachToActivity() makes this action the
 * activity's attached one and detaches the previous one. The attached flag is kept in a Bundle
 * through saveState/restoreState. launchAsyncTask() writes the activity's current image to a PNG
 * on an IO thread and then finishes the activity with that file as its result.
 */
package app.blur

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity
import com.vallerel.photooncake.photoeditor.collage.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bitmap.pool.AttachLifecycle
import util.AppPaths
import java.io.File
import java.io.FileOutputStream

/**
 * Because setup() and createActionView() run from this init block, subclass property initializers
 * have not run yet when they are called.
 */
abstract class BaseAction(mActivity: ImageProcessingActivity) : AttachLifecycle {
    /**
     * Set to true only by attachToActivity() when a view exists, cleared when another action takes
     * over, and saved per action name.
     */
    @JvmField
    var attached = false
    @JvmField
    var activity: ImageProcessingActivity
    @JvmField
    var actionView: View? = null

    /*******
     * SETUP
     */

    open fun setup() {}
    abstract fun createActionView(): View
    abstract fun getActionName(): String
    abstract fun apply(finish: Boolean)

    /*******
     * STATE
     */
    open fun restoreState(bundle: Bundle) {
        // The key includes getActionName(), so several actions can share one Bundle; if the key is
        // absent, the current value is kept.
        attached = bundle.getBoolean("com.lab.editor.pipcamera.library.photo_editor.actions." + getActionName() + ".mAttached", attached)
    }

    open fun saveState(bundle: Bundle) {
        bundle.putBoolean("com.lab.editor.pipcamera.library.photo_editor.actions." + getActionName() + ".mAttached", attached)
    }

    open fun attachToActivity() {
        val args = Bundle()
        args.putString("actionName", getActionName())
        // currentAction is updated even when actionView is null, but only an action with a view
        // replaces the attached action and the bottom menu.
        activity.currentAction = this
        if (actionView != null) {
            val previousAction = activity.attachedAction
            // If the previous action is this same action, detach() still runs on it, and then
            // attached is set back to true further down.
            if (previousAction != null) {
                previousAction.detach()
                previousAction.attached = false
            }
            activity.attachBottomMenu(actionView)
            activity.attachedAction = this
            attached = true
        }
    }

    /**
     * Attaching runs apply(true) and detaching runs apply(false), so subclasses handle both
     * through apply's flag.
     */
    override fun onAttached() {
        apply(true)
    }

    override fun onDetached() {
        apply(false)
    }

    open fun onDestroy() {}
    abstract fun detach()
    /**
     * Runs in three steps: the activity is prepared and the progress indicator shown on Main, the
     * file work runs on IO, and the outcome is handled back on Main.
     */
    fun launchAsyncTask() {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main){
                activity.prepareForSave()
                activity.showProgress(true)
            }
            val imageFile: File? = withContext(Dispatchers.IO) {
                // When editing an existing image, its file, a sibling whose last four characters
                // are replaced by "_white.jpg" (for example "a.jpg" becomes "a_white.jpg"), and a
                // same-named file in AppPaths.directory are all deleted first.
                if (activity.isEditing) {
                    if (activity.imagePath != null && activity.imagePath!!.length > 0) {
                        val filePath = activity.imagePath
                        val file = File(filePath!!)
                        file.delete()
                        val whiteSiblingPath =
                            filePath.substring(0, filePath.length - 4) + "_white.jpg"
                        File(whiteSiblingPath).delete()
                        File(
                            AppPaths.directory,
                            file.name
                        ).delete()
                    }
                }
                // The current time in milliseconds becomes the file name, giving a name like
                // "<millis>.png" in the app-private pictures directory.
                val now = System.currentTimeMillis()
                val wrapper =
                    ContextWrapper(activity.applicationContext)
                var file = wrapper.getDir(Environment.DIRECTORY_PICTURES, Context.MODE_PRIVATE)
                file = File(file.absolutePath + "/" + now + ".png")
                var outputImageFile: File? = file
                val parent = file.parentFile
                if (parent != null && !parent.exists()) {
                    parent.mkdirs()
                }
                try {
                    // use() closes the stream even when compress throws, so the catch below sees
                    // no open file.
                    FileOutputStream(outputImageFile).use {
                        activity.getImage().compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    // The bitmap is recycled only after a successful write, so the activity's
                    // image must not be drawn or used after this point.
                    activity.getImage().recycle()
                    System.gc()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any failure the result is null: no result is set, the activity is not
                    // finished, and the editor says so and can save again.
                    outputImageFile = null
                }
                outputImageFile

            }
            withContext(Dispatchers.Main){
                // On success, the file is returned both as a file URI and as an absolute path
                // under "editedImage", with RESULT_OK.
                if (imageFile != null) {
                    val responseIntent = Intent()
                    responseIntent.data = Uri.fromFile(imageFile)
                    responseIntent.putExtra("editedImage", imageFile.absolutePath)
                    activity.setResult(Activity.RESULT_OK, responseIntent)
                    activity.finish()
                } else {
                    activity.showProgress(false)
                    activity.doneButton.isEnabled = true
                    Toast.makeText(activity, R.string.photo_editor_cannot_save, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    init {
        activity = mActivity
        setup()
        actionView = createActionView()
    }
}
