/*
 * The activity keeps two views of the same picks in step: the order of pickedImages, and each
 * Image's selectedIndex. onImageClicked and onPositionClicked are the only methods here that
 * change them, and both end in showPicked, which redraws the picked strip, the grid and the
 * counter. Loading runs in a coroutine on the main dispatcher: the background task runs on IO,
 * then the post-execute task runs on Main, and only then does the grid's list become allImages.
 * imageFragment is lateinit and is read on every album or image tap, so it must be set before any
 * such tap reaches this activity.
 */
package com.vallerel.photooncake.zendaza

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.adapter.ClickHandler
import app.zendaza.ui.DialogActionListener
import app.zendaza.ui.GalleryManager
import app.zendaza.ui.PickImagesBackgroundTask
import app.zendaza.ui.PickImagesPostExecuteTask
import com.vallerel.photooncake.photoeditor.collage.R
import com.vallerel.photooncake.zendaza.model.Image
import dialogs.PickerClickListener
import imagepicker.PickedImageAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import picker.AlbumFragment
import picker.ImageFragment

/**
 * Picks several images from the device's gallery (MediaStore, newest first): albums on top, images below, the picked
 * ones in order at the bottom. Done returns their paths as "selectedImages".
 */
class ActivityPickImages : AppCompatActivity(), AlbumFragment.OnAlbumClickListener, ImageFragment.OnImageClickListener,
    PickedImageAdapter.OnPickedImageClickListener {

    @JvmField var galleryManager: GalleryManager? = null
    lateinit var progressBar: ProgressBar
    lateinit var progressText: TextView
    /**
     * Every image the loading tasks find; after loading, currentImages refers to this same list
     * object.
     */
    @JvmField var allImages = ArrayList<Image>()
    /**
     * Picked images in pick order. The list is only changed in place and never reassigned, so it
     * stays the list handed to the adapter in onCreate.
     */
    @JvmField var pickedImages = ArrayList<Image>()
    /**
     * The images the grid shows now: all images after loading, or the last clicked album.
     * showPicked redraws the grid from it.
     */
    @JvmField var currentImages = ArrayList<Image>()
    lateinit var albumFragment: AlbumFragment
    lateinit var imageFragment: ImageFragment
    lateinit var pickedImageAdapter: PickedImageAdapter
    lateinit var tvSelected: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_images)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        tvSelected = findViewById(R.id.tvSelected)
        pickedImageAdapter = PickedImageAdapter(pickedImages, this)
        val pickedView = findViewById<RecyclerView>(R.id.selectedImageRecyclerView)
        pickedView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        pickedView.adapter = pickedImageAdapter
        findViewById<View>(R.id.clearAllView).setOnClickListener {
            // The OK listener is built from this activity and the dialog; the dialog's text asks
            // before clearing.
            confirm(R.string.pick_clear_all_question) { PickerClickListener(this, it) }
        }
        findViewById<View>(R.id.doneView).setOnClickListener {
            // Paths go out in pick order. Wrapping the mapped list in an ArrayList gives a type
            // that Intent extras accept.
            setResult(Activity.RESULT_OK, Intent().putExtra("selectedImages", ArrayList(pickedImages.map { it.path })))
            finish()
        }
        // The steps run one after another: onPostExecute starts only after doInBackground has
        // returned.
        CoroutineScope(Dispatchers.Main).launch {
            doInBackground()
            onPostExecute()
            currentImages = allImages
        }
    }

    /**
     * The task object is cast to a suspending block so that withContext can run it on the IO
     * dispatcher, with this activity as its argument.
     */
    private suspend fun doInBackground() =
        withContext(Dispatchers.IO, PickImagesBackgroundTask(this, null) as suspend CoroutineScope.() -> Unit)

    private suspend fun onPostExecute() =
        withContext(Dispatchers.Main, PickImagesPostExecuteTask(this, null) as suspend CoroutineScope.() -> Unit)

    override fun onBackPressed() {
        confirm(R.string.pick_discard_question) { ClickHandler(it, this) }
    }

    /**
     * onYes gets the dialog before it is shown, so the OK listener it returns can refer to that
     * dialog. Cancel always gets a DialogActionListener with 0.
     */
    private fun confirm(message: Int, onYes: (AlertDialog) -> View.OnClickListener) {
        val view = layoutInflater.inflate(R.layout.dialog_pick_confirm, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<TextView>(R.id.textView).setText(message)
        view.findViewById<View>(R.id.okView).setOnClickListener(onYes(dialog))
        view.findViewById<View>(R.id.cancelView).setOnClickListener(DialogActionListener(dialog, 0))
        dialog.show()
    }

    override fun onAlbumClicked(images: ArrayList<Image>) {
        currentImages = images
        imageFragment.updateImages(images)
    }

    override fun onImageClicked(image: Image) {
        // A selectedIndex above 0 means the image is already picked, and tapping it again unpicks
        // it. For example, with picks [A, B, C], tapping B removes position 1.
        if (image.selectedIndex > 0) {
            onPositionClicked(pickedImages.indexOf(image))
            return
        }
        pickedImages.add(image)
        // This is set after the add, so the index equals the image's 1-based place: the third pick
        // gets 3.
        image.selectedIndex = pickedImages.size
        showPicked()
    }

    /** A tap on a picked image removes it; the ones after it move up. */
    override fun onPositionClicked(position: Int) {
        pickedImages.removeAt(position).selectedIndex = 0
        // After the removal, the remaining picks are renumbered from 1. For example, A1 B2 C3 with
        // B removed becomes A1 C2.
        pickedImages.forEachIndexed { i, image -> image.selectedIndex = i + 1 }
        showPicked()
    }

    private fun showPicked() {
        pickedImageAdapter.notifyDataSetChanged()
        // The grid is redrawn from currentImages so that the number badges update in whichever
        // album is showing.
        imageFragment.updateImages(currentImages)
        tvSelected.text = "${pickedImages.size} Selected"
    }
}
