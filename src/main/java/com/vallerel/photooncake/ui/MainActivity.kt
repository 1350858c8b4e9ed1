/*
 * Runs the app's home screen: it lays out a full-screen page with a toolbar, a side drawer,
 * shortcut tiles, a banner ad and a native ad, and gives each clickable view a listener built from
 * this activity and an integer code. onCreate does all the wiring in one pass, and it also starts
 * the image view model, creates a folder on external storage, and may open the pro-version screen.
 * The back key closes the drawer first, and otherwise shows a reusable exit dialog. openMoreApps
 * and shareApp are public so that other classes can launch the store or the share sheet through
 * this activity.
 */
package com.vallerel.photooncake.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.os.StrictMode.VmPolicy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider

import app.ads.AdManager

import com.airbnb.lottie.LottieAnimationView
import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView
import com.vallerel.photooncake.photoeditor.collage.R
import com.vallerel.photooncake.ui.startups.ActivityProVersion
import com.google.android.material.navigation.NavigationView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.ActionBarDrawerToggle

import app.constants.AdConstants

import app.billing.PremiumPrefs

import app.collage.adapter.DispatchingClickListener

import app.zendaza.ui.DialogActionListener

import app.listeners.MultiListener

import app.listeners.MainMenuClickListener
import app.listeners.OptionsClickListener

import java.io.File

import gallery.ImageViewModel

class MainActivity : AppCompatActivity() {
    lateinit var torvaViaLayout: LinearLayout
    lateinit var textOnCakeLayout: LinearLayout
    lateinit var ageCalculatorLayout: LinearLayout
    lateinit var collageLayout: LinearLayout
    lateinit var myWorkLayout: LinearLayout
    lateinit var pipAdLayout: LinearLayout
    lateinit var exitAlertView: View
    lateinit var nativeAdView: HnativeAdvancedView
    lateinit var prefs: PremiumPrefs

    lateinit var inviteCard: CardView
    lateinit var moreAppsCard: CardView
    lateinit var proCard: CardView
    lateinit var rateCard: CardView
    lateinit var adsCard: CardView

    lateinit var drawerLayout: DrawerLayout

    /**
     * The first back press with the drawer open only closes it, and the exit dialog appears only
     * when the drawer is already hidden. This relies on onCreate having set both drawerLayout and
     * exitAlertView.
     */
    override fun onBackPressed() {
        drawerLayout.let {
            if (it.isDrawerVisible(GravityCompat.START)) {
                it.closeDrawer(GravityCompat.START)
                return
            }
        }
        val builder = AlertDialog.Builder(this)
        // The same inflated view is reused for every dialog, and a View can have only one parent.
        // Without detaching it from the previous dialog, setView would fail when that dialog's
        // window adds it again.
        if (exitAlertView.parent != null) {
            (exitAlertView.parent as ViewGroup).removeView(exitAlertView)
        }
        builder.setView(exitAlertView)
        val dlg = builder.create()
        // A transparent window background lets the custom layout's own shape show, instead of the
        // dialog's default frame.
        dlg.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        val positiveBtn = exitAlertView.findViewById<Button>(R.id.btn_positive)
        // New listeners are bound on each show, replacing the ones that pointed at the previous
        // dialog, because the button views are the same objects every time.
        positiveBtn.setOnClickListener(DispatchingClickListener(dlg, this))
        val negativeBtn = exitAlertView.findViewById<Button>(R.id.btn_negative)
        negativeBtn.setOnClickListener(DialogActionListener(dlg, 1))
        // Touches outside the dialog don't dismiss it, but the back key can still cancel it
        // because cancelable is left at its default.
        dlg.setCanceledOnTouchOutside(false)
        dlg.show()
    }

    @JvmField
    var requiredPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before setContentView, so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        this.setTitle("")
        prefs = PremiumPrefs(this)
        // Initialize views
        torvaViaLayout = findViewById(R.id.torvaVia)
        textOnCakeLayout = findViewById(R.id.textOnCake)
        ageCalculatorLayout = findViewById(R.id.ageCalculator)
        collageLayout = findViewById(R.id.collage)
        myWorkLayout = findViewById(R.id.myWork)
        pipAdLayout = findViewById(R.id.pipAd)
        inviteCard = findViewById(R.id.invite)
        moreAppsCard = findViewById(R.id.moreapps)
        proCard = findViewById(R.id.pro)
        rateCard = findViewById(R.id.rateus)
        adsCard = findViewById(R.id.adscp)

        drawerLayout = findViewById(R.id.drawer_layout)

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // With a null tint list, the drawer menu icons draw in their own colors instead of a
        // single theme tint.
        navigationView.itemIconTintList = null
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        // Hide the drawer indicator and use a custom up icon instead
        toggle.isDrawerIndicatorEnabled = false
        toggle.setHomeAsUpIndicator(2131230906)
        // The toggle follows the drawer's slide and open state only after it is registered as a
        // listener here.
        drawerLayout.addDrawerListener(toggle)
        // Matches the toggle to the drawer on creation.
        toggle.syncState()
        // With the drawer indicator disabled, the toggle no longer opens the drawer itself, so
        // taps on the navigation icon go only to this listener.
        toggle.toolbarNavigationClickListener = MainMenuClickListener(this, 0)

        // One listener object receives every drawer menu selection.
        navigationView.setNavigationItemSelectedListener(MultiListener(this))

        inviteCard.setOnClickListener(MainMenuClickListener(this, 3))
        moreAppsCard.setOnClickListener(OptionsClickListener(this, 2))
        proCard.setOnClickListener(MainMenuClickListener(this, 4))
        rateCard.setOnClickListener(OptionsClickListener(this, 3))
        adsCard.setOnClickListener(MainMenuClickListener(this, 5))
        val adContainerView: FrameLayout = findViewById(R.id.bannerAdView)
        AdManager.loadBanner(adContainerView, AdConstants.H_AD_MOB)
        nativeAdView = findViewById<HnativeAdvancedView>(R.id.nativeAdViewbig)
        AdManager.loadNativeAdvanced(nativeAdView, AdConstants.H_MOP_UP)

        val watchAnimation: LottieAnimationView = findViewById(R.id.watch_animation)
        watchAnimation.setOnClickListener(OptionsClickListener(this, 4))
        val imageViewModel: ImageViewModel =
            ViewModelProvider(this).get(ImageViewModel::class.java)
        // The static activity reference is assigned before load() runs, so load can use it.
        ImageViewModel.activity = this
        imageViewModel.load()
        // Creates the app folder under the root of external storage if it is missing, together
        // with any missing parent directories.
        val externalStorage = Environment.getExternalStorageDirectory()
        val folder = File(externalStorage, "Photo On Cake")
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // A builder with nothing enabled produces a VM policy with no detections or penalties,
        // which replaces any VM policy set earlier in the process.
        val builder = VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        torvaViaLayout.setOnClickListener(MainMenuClickListener(this, 6))
        textOnCakeLayout.setOnClickListener(OptionsClickListener(this, 5))
        ageCalculatorLayout.setOnClickListener(OptionsClickListener(this, 0))
        collageLayout.setOnClickListener(MainMenuClickListener(this, 1))
        myWorkLayout.setOnClickListener(OptionsClickListener(this, 1))
        pipAdLayout.setOnClickListener(MainMenuClickListener(this, 2))
        // The view is inflated with no parent so it can be attached later to each exit dialog.
        exitAlertView = layoutInflater.inflate(R.layout.alert_dialog_exit_view, null)
        // A launch that carries the "fromActivity" extra skips the pro screen. Any other launch
        // shows ActivityProVersion on top of this screen unless the user is premium.
        if (intent.hasExtra("fromActivity")) {

        } else if (!prefs.isPremium()) {
            val intent = Intent(this, ActivityProVersion::class.java)
            startActivity(intent)
        }
    }

    fun openMoreApps() {
        // The store app's market scheme is tried first. If no activity can handle it,
        // startActivity throws ActivityNotFoundException and the web page of the same developer
        // listing is opened instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse("market://search?q=pub:Example Studio")
            intent.data = uri
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")
                )
            )
        }
    }

    fun shareApp() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        val shareBodyText = "https://play.google.com/store/apps/details?id="
        val subject = resources.getString(R.string.app_name)
        val appName = resources.getString(R.string.app_name)
        // For an app name "Cake" and package "com.x", this builds "Hey, Download Cake for Android:
        // " followed by the store details link ending in "id=com.x".
        val shareBody = "Hey, Download " + appName.plus(" for Android:" + " " + shareBodyText).plus(
            application.packageName
        )
        share.putExtra(Intent.EXTRA_SUBJECT, subject)
        share.putExtra(Intent.EXTRA_TEXT, shareBody)
        // The chooser shows every app that accepts plain text, even when the user has set a
        // default app for sending.
        startActivity(Intent.createChooser(share, "Share via"))
    }

    /**
     * Results are not handled here and only reach the superclass, which forwards them to
     * fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * A companion initializer runs once, when the class is loaded and before any instance's
         * onCreate. This lets AppCompat inflate vector drawables from resources on older platform
         * versions.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
