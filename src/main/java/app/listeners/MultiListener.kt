/*
 * Routes callbacks from many screens through one listener class. Each constructor stores its owner
 * in target and a code in kind, and every interface method casts target back to the single owner
 * type it serves. The navigation drawer, ad close button, splash error, text sticker, brush size
 * and slider label callbacks each act on one owner directly. onItemAction branches on kind between
 * a collage editor view and a base editor activity. The two fields are set once and never change,
 * so a listener must be built with the constructor that matches the callback it will receive.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.vallerel.photooncake.collage_lib_editor.multitouch.custom.PhotoView
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity
import com.vallerel.photooncake.library.photo_editor.view.FingerPaintView
import com.vallerel.photooncake.photoeditor.collage.R
import com.vallerel.photooncake.ui.MainActivity
import com.vallerel.photooncake.ui.PrivacyWebViewActivity
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes
import com.vallerel.photooncake.ui.startups.ActivityProVersion
import com.vallerel.photooncake.ui.startups.ActivitySplashScreen
import com.google.android.material.navigation.NavigationView
import com.mopub.common.CloseableLayout
import com.mopub.mobileads.FullscreenAdController
import app.collage.adapter.AlbumAdapter
import app.blur.DrawAction
import app.collage.save.BaseEditorActivity
import app.collage.save.SharedClickListener
import app.collage.save.TemplateDetailActivity
import androidx.core.graphics.ColorUtils
import com.google.android.material.slider.LabelFormatter
import java.io.File
import java.util.Locale
import app.dialog.ContextMenuDialog
import app.cake.sticker.CakeTextDialog
import app.cake.sticker.TextClipartView
import app.cake.sticker.TextEditorBottomSheet
import app.cake.model.TextSettings
import app.ui.styling.FontSelectorAdapter
import collageview.PhotoEditorView
import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView
import app.photoeditor.fragments.GalleryAlbumFragment
import widget.SliderView
import utils.DrawDialogs

/**
 * Shared listener: [kind] tells which owner [target] holds and which callback applies to it.
 */
class MultiListener : ContextMenuDialog.OnActionItemClickListener, AlbumAdapter.OnAlbumClickListener,
    SliderView.OnSliderChangeListener, NavigationView.OnNavigationItemSelectedListener,
    CakeTextDialog.TextDialogListener, LabelFormatter,
    FontSelectorAdapter.FontPickListener,
    CloseableLayout.OnCloseListener, Response.ErrorListener, DrawDialogs.OnPaintSizeListener {
    /**
     * onNavigationItemSelected expects this owner. Only kind 1 changes onItemAction's branch, so
     * every other code here matters only in not being 1.
     */
    constructor(owner: MainActivity) {
        target = owner
        kind = 5
    }

    /**
     * getFormattedValue expects this owner; its target must expose textLayer and textSettings.
     */
    constructor(owner: TextEditorBottomSheet) {
        target = owner
        kind = 8
    }

    /**
     * addTextSticker casts target to this owner type.
     */
    constructor(owner: ActivityFramesOfCakes) {
        target = owner
        kind = 6
    }

    /**
     * Built for the ad's close button; onClose expects this owner.
     */
    constructor(owner: FullscreenAdController) {
        target = owner
        kind = 14
    }

    /**
     * onValueChanged and setPaintSize both expect this owner.
     */
    constructor(owner: DrawAction) {
        target = owner
        kind = 4
    }

    constructor(owner: CakeTextDialog) {
        target = owner
        kind = 9
    }

    constructor(owner: PhotoEditorView) {
        target = owner
        kind = 1
    }

    constructor(owner: BaseEditorActivity) {
        target = owner
        kind = 2
    }

    /**
     * Built for the splash screen's request; onErrorResponse expects this owner.
     */
    constructor(owner: ActivitySplashScreen) {
        target = owner
        kind = 7
    }

    // collage: carries the album list's click handler to DispatchingClickListener
    constructor(owner: GalleryAlbumFragment.AlbumClickHandler) {
        target = owner
        kind = 15
    }

    /**
     * Each branch opens a screen or an external page through mainActivity. An id that matches no
     * branch does nothing, and the drawer is closed in all cases before returning.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val mainActivity = target as MainActivity
        var intent: Intent
        if (item.itemId == R.id.premium) {
            intent = Intent(mainActivity, ActivityProVersion::class.java)
            mainActivity.startActivity(intent)
        } else if (item.itemId == R.id.invite) mainActivity.shareApp() else if (item.itemId == R.id.moreapps) mainActivity.openMoreApps() else if (item.itemId == R.id.rateus) try {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + mainActivity.packageName)
                )
            )
        } catch (e: ActivityNotFoundException) {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.packageName)
                )
            )
        } else if (item.itemId == R.id.privacy) {
            intent = Intent(mainActivity, PrivacyWebViewActivity::class.java)
            mainActivity.startActivity(intent)
        } else if (item.itemId == R.id.cppip) try {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.collage.editor.pip.camera")
                )
            )
        } catch (e: ActivityNotFoundException) {
            intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.collage.editor.pip.camera")
            )
            mainActivity.startActivity(intent)
        } else if (item.itemId == R.id.cp_background) try {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.backgroundremover.backgroundchanger")
                )
            )
        } catch (e: ActivityNotFoundException) {
            intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.backgroundremover.backgroundchanger")
            )
            mainActivity.startActivity(intent)
        } else if (item.itemId == R.id.cp_nature) try {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.naturephotoeditor.photoframe")
                )
            )
        } catch (e: ActivityNotFoundException) {
            intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.naturephotoeditor.photoframe")
            )
            mainActivity.startActivity(intent)
        } else if (item.itemId == R.id.cpdual) try {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.books.photo.frames")
                )
            )
        } catch (e: ActivityNotFoundException) {
            intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.books.photo.frames")
            )
            mainActivity.startActivity(intent)
        } else if (item.itemId == R.id.cpapplock) try {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.protect.applock")
                )
            )
        } catch (e: ActivityNotFoundException) {
            intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.protect.applock")
            )
            mainActivity.startActivity(intent)
        } else if (item.itemId == R.id.cpnotisaver) try {
            mainActivity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.notificationsaver.notificationhistory")
                )
            )
        } catch (e: ActivityNotFoundException) {
            intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.notificationsaver.notificationhistory")
            )
            mainActivity.startActivity(intent)
        }
        // Runs for every item, matched or not, so the drawer never stays open after a tap.
        mainActivity.drawerLayout.closeDrawer(GravityCompat.START)
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false
    }

    /**
     * Owner given to the constructor, typed Any. Each callback casts it to the one owner type it
     * serves and throws ClassCastException if the listener was built for another.
     */
    @JvmField
    val target: Any

    /**
     * Set once per constructor, one value per owner type; onItemAction is the only method
     * that reads it.
     */
    @JvmField
    val kind: Int

    /** Kind 7: the splash screen's update check failed; the app goes on to the main menu. */
    override fun onErrorResponse(error: VolleyError) {
        (target as ActivitySplashScreen).scheduleMainStart()
    }

    /**
     * destroy runs on the controller before the controller's own activity is finished.
     */
    override fun onClose() {
        val controller = target as FullscreenAdController
        controller.destroy()
        controller.activity.finish()
    }

    override fun addTextSticker(inputText: String, color: Int, typeface: Typeface?) {
        val activity = target as ActivityFramesOfCakes
        // A space is put before the entered text, so "cake" is shown as " cake".
        val view = TextClipartView(activity, " $inputText", activity.supportFragmentManager)
        view.textView.setTextColor(color)
        // The sticker's text sits on a transparent background.
        view.textView.setBackgroundColor(activity.resources.getColor(R.color.transparent))
        view.setTextFont(typeface)
        // Because setTextColor ran just above, currentTextColor already equals color, so both
        // colour arguments carry the same value.
        val settings = TextSettings(100, 30, view.textView.currentTextColor, color, view)
        val textSelector = activity.textSelector
        // The view is registered in both lists of the text selector before it is attached to the
        // layout.
        textSelector.items.add(settings.clipartView)
        textSelector.textSettings.add(settings)
        // Each sticker gets its own SharedClickListener wrapping the shared text selector.
        val clickListener = SharedClickListener(textSelector)
        view.setOnClickListener(clickListener)
        // Added last, so the view appears on screen only after both selector lists track it.
        activity.mainLayout.addView(view)
    }

    override fun onItemAction(dialog: ContextMenuDialog, position: Int, action: Int) {
        // Kind 1 means the owner is a PhotoEditorView; every other kind is handled as a
        // BaseEditorActivity.
        when (kind) {
            1 -> {
                val editor = target as PhotoEditorView
                // The popup is dismissed first for every action. Action values other than 1 to 3
                // do nothing more.
                editor.mQuickAction!!.popupWindow.dismiss()
                when (action) {
                    1 -> {
                        val callback = editor.listener
                        // With no listener set, actions 1 and 2 stop after the dismissal.
                        if (callback != null) {
                            val itemView = editor.mQuickAction!!.target as FrameImageView
                            // The listener must be a TemplateDetailActivity or the cast throws.
                            // The tapped frame is stored on it before any screen is opened.
                            val activity = callback as TemplateDetailActivity
                            activity.itemView = itemView
                            // The image processor opens only when the frame has a loaded image and
                            // a non-empty path; a missing or empty path leaves the tap with no
                            // further effect.
                            if (itemView.image != null && itemView.photoItem.imagePath != null
                                && itemView.photoItem.imagePath!!.length > 0
                            ) {
                                val uri = Uri.fromFile(File(itemView.photoItem.imagePath))
                                val intent = Intent(activity, ImageProcessingActivity::class.java)
                                intent.putExtra("imageUri", uri)
                                // The file Uri of the frame's path travels under the imageUri
                                // extra, and the result comes back under request code 9940.
                                activity.startActivityForResult(intent, 9940)
                            }
                        }
                    }
                    2 -> {
                        val callback = editor.listener
                        if (callback != null) {
                            val itemView = editor.mQuickAction!!.target as FrameImageView
                            val activity = callback as TemplateDetailActivity
                            activity.itemView = itemView
                            val editDialog = activity.editDialog
                            if (editDialog != null) {
                                // The edit dialog may be absent; when present, its
                                // alterBackgroundView is hidden before the picker opens.
                                editDialog.findViewById<View>(R.id.alterBackgroundView)!!.visibility = View.GONE
                            }
                            activity.pickImage()
                        }
                    }
                    3 -> {
                        val itemView = editor.mQuickAction!!.target as FrameImageView
                        // The path is cleared before resetImage, so a later action 1 on this frame
                        // finds no path and opens nothing.
                        itemView.photoItem.imagePath = null
                        itemView.resetImage()
                        // invalidate makes the cleared frame redraw.
                        itemView.invalidate()
                    }
                }
            }
            else -> {
                val activity = target as BaseEditorActivity
                activity.contextMenu!!.items[position]
                // The menu is closed for every action before action 2 is checked; other actions do
                // nothing more.
                activity.contextMenu!!.popupWindow.dismiss()
                if (action == 2) {
                    // photoView must already be set, or the !! throws NullPointerException.
                    val photoView: PhotoView = activity.photoView!!
                    photoView.showMedia(activity.selectedPhoto)
                }
            }
        }
    }

    /**
     * The draw action's mask view must be a FingerPaintView. The slider value is passed on
     * unchanged as the brush size.
     */
    override fun onValueChanged(value: Float) {
        val action = target as DrawAction
        (action.maskView as FingerPaintView).setPaintSize(value)
    }

    // the draw action's size dialog hands its size on as the brush slider does
    override fun setPaintSize(paintSize: Float) = onValueChanged(paintSize)

    /**
     * Called to get the slider's label text, but it also applies the value. Each call recolours
     * the text layer's background and stores the opacity in the sheet's settings.
     */
    override fun getFormattedValue(progress: Float): String {
        val sheet = target as TextEditorBottomSheet
        // Progress is rounded to a whole opacity, so 49.6 becomes 50 both here and in the returned
        // label.
        val opacity = Math.round(progress)
        // The background must be a ColorDrawable. Its RGB is kept and only its alpha is replaced.
        val intColor = (sheet.textLayer.textView.background as ColorDrawable).color
        // setAlphaComponent accepts only 0..255, so mapValue's result for an opacity in 0..100
        // must stay within that range.
        val newColor = ColorUtils.setAlphaComponent(
            intColor,
            TextEditorBottomSheet.mapValue(0, 100, 0, 255, Math.round(opacity.toFloat())).toInt()
        )
        sheet.textLayer.textView.setBackgroundColor(newColor)
        val settings = sheet.textSettings
        settings.bgSliderValue = opacity.toFloat()
        // The text layer is written back into the settings so they refer to the layer being
        // edited.
        settings.clipartView = sheet.textLayer
        // Locale.US keeps the digits ASCII. %.0f prints no decimals, so 72.4 gives "72".
        return String.format(Locale.US, "%.0f", progress)
    }
}
