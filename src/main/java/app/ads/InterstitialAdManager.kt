package app.ads

import android.content.Context
import android.os.Handler
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.WindowManager
import app.adtype.AdType
import com.vallerel.photooncake.photoeditor.collage.R
import com.google.android.gms.internal.ads.b0_2
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import v9.aj
import v9.du
import v9.f70
import v9.gm
import v9.h90
import v9.jl
import v9.lm
import v9.z00

class InterstitialAdManager(
    val context: Context?
) {

    // Starts the Mobile Ads SDK unless it is already initialised or being initialised.
    init {
        val listener = EmptyAdListener
        val settings = b0_2.a()
        // State checks and listener registration share the lock on settings.b, so concurrent
        // constructions never start initialisation twice.
        synchronized(settings.b) {
            // Initialisation is already under way, so the listener is only queued.
            if (settings.d_4) {
                b0_2.a().a.add(listener)
            } else if (settings.e) {
                settings.c()
            } else {
                // The in-progress flag is set before any work, so a caller arriving later on the
                // same lock queues its listener instead of repeating the work.
                settings.d_4 = true
                b0_2.a().a.add(listener)
                try {
                    if (f70.r == null) {
                        f70.r = f70(6)
                    }
                    f70.r.o(context, null)
                    settings.d(context)
                    settings.c.A0(jl(settings))
                    settings.c.V0(du())
                    settings.c.b()
                    settings.c.R1(null, r9.b_2<Any?>(null))
                    Objects.requireNonNull(settings.f)
                    Objects.requireNonNull(settings.f)
                    lm.a(context)
                    val flag: gm<Boolean> = lm.j3
                    // When the flag is off and settings.b() does not end in "0", a runnable is
                    // posted to z00.b, so it runs only after this lock is released.
                    if (!aj.d.c.a(flag) && !settings.b().endsWith("0")) {
                        d.i_2.o("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        settings.g = h90(settings)
                        z00.b.post(d1.i_2(settings, listener))
                    }
                } catch (e: RemoteException) {
                    d.i_2.s("MobileAdsSettingManager initialization failed", e)
                }
            }
        }
    }

    var adRequest: r8.g_2 ?= null
    var interstitialAd:y8.a_2 ?= null

    /**
     * c() drops the held ad so it is not offered again; a() starts loading the next interstitial
     * and discards its errors.
     */
    var loadCallback: r8.i_2 = object : r8.i_2(){
        override fun c() {
            interstitialAd = null
        }

        override fun b(adError: r8.a_2) {}

        override fun a() {
            loadInterstitial(IgnoreAdErrorCallback)
        }
    }

    // Banner size fitted to the screen width, limited to 15% of the screen height (50..90 dp).
    fun buildAdSize():r8.e_2 {
        DisplayMetrics()
        val display = DisplayMetrics()
        val wm = context?.getSystemService("window") as WindowManager
        wm.defaultDisplay.getMetrics(display)
        // Width in dp, truncated: 1080 px at density 2.75 gives 392.
        val ow = (display.widthPixels / display.density).toInt()
        var size = r8.e_2.i
        val handler: Handler = z00.b
        val appResources = context?.let { (it.applicationContext ?: it).resources }
        val outMetrics = appResources?.displayMetrics
        // Height in dp is -1 when resources are unavailable, which selects r8.e_2.q.
        val oh = if (appResources != null && outMetrics != null && appResources.configuration != null)
            Math.round(outMetrics.heightPixels / outMetrics.density) else -1
        // Example: ow 392, oh 800 gives min(61, min(90, 120)) = 61, then max(61, 50) = 61 dp.
        size =  if (oh == -1) r8.e_2.q else when {
            ow > 655 -> r8.e_2(ow, max(min((ow / 728f * 90f).roundToInt(), min(90, (0.15f * oh).roundToInt())), 50))
            ow > 632 -> r8.e_2(ow, max(min(81, min(90, (0.15f * oh).roundToInt())), 50))
            ow > 526 -> r8.e_2(ow, max(min((ow / 468f * 60f).roundToInt(), min(90, (0.15f * oh).roundToInt())), 50))
            ow > 432 -> r8.e_2(ow, max(min(68, min(90, (0.15f * oh).roundToInt())), 50))
            else -> r8.e_2(ow, max(min((ow / 320f * 50f).roundToInt(), min(90, (0.15f * oh).roundToInt())), 50))
        }
        size.d = true
        return size
    }

    fun loadInterstitial(callback: (AdType, String) -> Unit) {
        val builder = r8.d_2.a_2()
        val adRequest = r8.d_2(builder)
        y8.a_2.a(
            context!!,
            context.resources.getString(R.string.interstitial_id),
            adRequest,
            object : y8.b_2(){
                // interstitialAd is set only here, and loadCallback is attached to every loaded
                // ad.
                override fun b(ad: Any) {
                    val loadedAd = ad as y8.a_2
                    interstitialAd = loadedAd
                    loadedAd.b(loadCallback)
                }

                override fun a(err: r8.j_2) {
                    callback(AdType.H_ADMOB, err.b)
                }
            }
        )
    }
}
