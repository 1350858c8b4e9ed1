/*
 * Shows a horizontal strip of picked images under one PackageDetailsFragment, which lists
 * backgrounds or stickers. The "packageType" extra decides which list is shown and how many images
 * may be picked. Picks and removals arrive through onImageSelected and onImageRemoved; both edit
 * selectedImages, which the strip adapter shares, and then refresh the count label. On done, the
 * paths go back to the caller, and each one is logged as a SELECT_CONTENT analytics event.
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
import com.google.firebase.analytics.FirebaseAnalytics
import app.photoeditor.fragments.GalleryImageFragment
import app.photoeditor.fragments.PackageDetailsFragment
import java.io.File

class ActivityDownloadedPkg : BaseActivity(), SelectedImagesAdapter.OnImageDeleteListener, GalleryImageFragment.ImageSelectListener
{
    // The default is replaced in onCreate by the intent extra, which may be null.
    var packageType: String? = "background"
    // The adapter is given this same list, so the code changes it in place and then calls
    // notifyDataSetChanged.
    private val selectedImages = ArrayList<String>()
    var maxImageCount = 0
    var isMaxImageCount = false
    private lateinit var selectPrompt: String
    private lateinit var limitMessage: String
    private lateinit var imageAdapter: SelectedImagesAdapter
    private lateinit var countView: TextView

    override fun onBackPressed() {
        super.onBackPressed()
        // Calls finish() explicitly after the default back handling.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_photos)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.app_name)
        }

        val bannerView = findViewById<HnativeBannerView>(R.id.adsLayout)
        AdManager.loadNativeBanner(bannerView, AdConstants.H_MOP_UP)


        // These two reads from the intent are overwritten just below, based on packageType.
        maxImageCount = intent.getIntExtra("imageCount", 0)
        isMaxImageCount = intent.getBooleanExtra("isMaxImageCount", false)

        packageType = intent.getStringExtra("packageType")
        // "background" needs exactly one image, with isMaxImageCount false so the count is
        // enforced. Any other value, including null, allows up to 20 images and sets no minimum.
        if ("background" == packageType){
            maxImageCount = 1
            isMaxImageCount = false
        }else{
            maxImageCount = 20
            isMaxImageCount = true
        }

        val recyclerView = findViewById<RecyclerView>(R.id.selectedImageRecyclerView)
        countView = findViewById(R.id.imageCountView)

        // When a minimum applies, the prompt has the count formatted into it. Otherwise a prompt
        // with no count is used.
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

        // Sticker thumbnails use fitCenter; all other types do not.
        if ("sticker" == packageType){
            imageAdapter.fitCenter = true
            imageAdapter.notifyDataSetChanged()
        }else{
            imageAdapter.fitCenter = false
            imageAdapter.notifyDataSetChanged()
        }
        recyclerView.adapter = imageAdapter

        // Both branches open PackageDetailsFragment with fixed arguments. Only the id, name, type
        // and title differ.
        if ("background" == packageType) {
            setTitle(R.string.background)

            val bundle = Bundle()
            bundle.putLong("packageId", -100)
            bundle.putString("packageName", "Backgrounds")
            bundle.putString("packageType", "Backgrounds")
            bundle.putString("packageFolder", null)
            val packageDetailsFragment = PackageDetailsFragment()
            packageDetailsFragment.arguments = bundle
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.frame_container,
                    packageDetailsFragment
                )
                addToBackStack("Sticker")
                commit()
            }
        } else {
            setTitle(R.string.sticker)
            val bundle = Bundle()
            bundle.putLong("packageId", -99)
            bundle.putString("packageName", "Sticker")
            bundle.putString("packageType", "sticker")
            bundle.putString("packageFolder", null)
            val packageDetailsFragment = PackageDetailsFragment()
            packageDetailsFragment.arguments = bundle
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.frame_container,
                    packageDetailsFragment
                )
                addToBackStack("Sticker")
                commit()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_gallery, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_done) {
            // For "background", done is blocked until one image is picked. For other types the
            // condition is always false, so even an empty list is returned.
            if (selectedImages.size < maxImageCount && !isMaxImageCount) {
                Toast.makeText(this, selectPrompt, Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent()
                intent.putExtra("selectedImages", selectedImages)
                setResult(Activity.RESULT_OK, intent)

                if(selectedImages.size > 0) {
                    for (selectedImage in selectedImages) {
                        // Paths that are empty and a packageType that is null or empty are not
                        // logged.
                        if((packageType?.isNotEmpty() == true) && (selectedImage?.isNotEmpty() == true)) {
                            val contentType = StringBuilder();
                            contentType.append(packageType);
                            contentType.append('/');
                            val file = File(selectedImage)
                            if (file.parentFile != null) {
                                contentType.append(file.parentFile?.name);
                            }
                            contentType.append("_");
                            // Example: packageType "sticker" and path "/x/pack/a.png" give the
                            // content type "sticker/pack_a.png".
                            contentType.append(file.name);
                            val params: Bundle = Bundle()
                            params.putString(
                                FirebaseAnalytics.Param.CONTENT_TYPE,
                                contentType.toString()
                            )
                            params.putString(FirebaseAnalytics.Param.ITEM_ID, selectedImage)
                            params.putString(FirebaseAnalytics.Param.ITEM_NAME, selectedImage)
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
                        }
                    }
                }

                // finish() runs after every analytics event has been logged.
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onImageSelected(imagePath: String) {
        // When the list is full, every pick shows the limit message, even a pick of an image
        // already in the list.
        if (selectedImages.size == maxImageCount) {
            Toast.makeText(this, limitMessage, Toast.LENGTH_SHORT).show()
        } else {
            // Removing before adding keeps each path only once and moves a repeated pick to the
            // end of the strip.
            selectedImages.remove(imagePath)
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
}
