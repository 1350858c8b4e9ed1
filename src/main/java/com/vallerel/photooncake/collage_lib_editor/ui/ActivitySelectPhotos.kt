/*
 * Lets the user choose photos from the device gallery, starting at GalleryAlbumFragment, and
 * returns their paths to the caller. The "imageCount" and "isMaxImageCount" extras set the limit
 * and decide whether that number is also required before done. Image picks and removals come back
 * through the listener methods and change selectedImages, which the horizontal strip adapter
 * shares. Back pops fragments until the album list is showing again.
 */
package com.vallerel.photooncake.collage_lib_editor.ui

import app.collage.adapter.SelectedImagesAdapter
import app.constants.AdConstants
import app.ads.AdManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.save.BaseActivity
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView
import com.vallerel.photooncake.photoeditor.collage.R
import app.photoeditor.fragments.GalleryAlbumFragment
import app.photoeditor.fragments.GalleryImageFragment

class ActivitySelectPhotos : BaseActivity(), SelectedImagesAdapter.OnImageDeleteListener,
        GalleryImageFragment.ImageSelectListener {

    private val selectedImages = ArrayList<String>()
    var maxImageCount = 0
    /**
     * When true, maxImageCount is only an upper limit. When false, done also needs exactly that
     * many images.
     */
    var isMaxImageCount = false
    private lateinit var selectPrompt: String
    private lateinit var limitMessage: String
    private lateinit var imageAdapter: SelectedImagesAdapter
    private lateinit var countView: TextView


    override fun onBackPressed() {
        // Screens pushed over the album list are popped one at a time. Only from the album list
        // does back leave the activity.
        val fragmentAtContainer = supportFragmentManager.findFragmentById(R.id.frame_container)

        if (fragmentAtContainer is GalleryAlbumFragment) {
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_photos)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Gallery"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val bannerView = findViewById<HnativeBannerView>(R.id.adsLayout)!!
        AdManager.loadNativeBanner(bannerView, AdConstants.H_MOP_UP)


        // If "imageCount" is missing, the limit is 0, so every pick hits the limit check in
        // onImageSelected.
        maxImageCount = intent.getIntExtra("imageCount", 0)
        isMaxImageCount = intent.getBooleanExtra("isMaxImageCount", false)

        val recyclerView = findViewById<RecyclerView>(R.id.selectedImageRecyclerView)!!
        countView = findViewById<TextView>(R.id.imageCountView)!!

        selectPrompt = if (isMaxImageCount.not()) {
            String.format(getString(R.string.please_select_photo), maxImageCount)
        } else {
            getString(R.string.please_select_photo_without_counting)
        }
        countView.text = selectPrompt + "(" + 0 + ")"
        limitMessage = String.format(getString(R.string.you_need_photo), maxImageCount)


        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        imageAdapter = SelectedImagesAdapter(selectedImages, this)

        recyclerView.adapter = imageAdapter

        // The first fragment is not added to the back stack, so back on the album list falls
        // through to the default behaviour.
        supportFragmentManager.beginTransaction().apply {
            replace(
                    R.id.frame_container,
                    GalleryAlbumFragment()
            )
            commit()
        }
    }


    override fun onImageSelected(imagePath: String) {
        // A pick is refused with limitMessage once the list holds maxImageCount paths.
        if (selectedImages.size == maxImageCount) {
            Toast.makeText(this, limitMessage, Toast.LENGTH_SHORT).show()
        } else {
            // The path is appended without checking whether it is already in the list.
            selectedImages.add(imagePath)
            imageAdapter.notifyDataSetChanged()
            countView.text = "$selectPrompt(${selectedImages.size})"
        }
    }

    override fun onImageRemoved(imagePath: String) {
        selectedImages.remove(imagePath)
        imageAdapter.notifyDataSetChanged()
        countView.text = "$selectPrompt(${selectedImages.size})"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_gallery, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_done) {
            // When isMaxImageCount is true, any count is accepted, including zero.
            if (selectedImages.size < maxImageCount && isMaxImageCount.not()) {
                Toast.makeText(this, selectPrompt, Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent()
                intent.putExtra("selectedImages", selectedImages)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
