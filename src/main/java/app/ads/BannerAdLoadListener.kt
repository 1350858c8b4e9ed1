package app.ads

import android.view.ViewGroup
import app.adtype.AdType

class BannerAdLoadListener(
    val owner: InterstitialAdManager,
    val container: ViewGroup,
    val onLoadFailed: (AdType, String, ViewGroup) -> Unit
) : r8.b_2() {
    override fun c(err: r8.j_2) {
        onLoadFailed(AdType.H_ADMOB, err.b, container)
    }

    override fun e() {
        // A view can have one parent only; addView throws if adRequest is still attached
        // elsewhere.
        if (owner.adRequest!!.parent != null)
            (owner.adRequest!!.parent as ViewGroup).removeView(owner.adRequest)
        container.addView(owner.adRequest)
    }

    override fun b() {

    }
}
