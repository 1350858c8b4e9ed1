/*
 * Builds a recoloured copy of the activity's current photo by running every pixel through the
 * ColorMatrix chosen by position. The pixels are read into an array, transformed, and written into
 * a new bitmap, so the source stays unchanged.
 */
package app.obvitor.tasks

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes
import kotlinx.coroutines.CoroutineScope

/**
 * The photo in the frame with effect number [position] (one per entry of the effects strip),
 * computed from the photo as loaded, so effects replace each other instead of piling up.
 */
class EffectBitmapCoroutine(
    val position: Int,
    val activity: ActivityFramesOfCakes
) : suspend (CoroutineScope) -> Bitmap {

    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        // Throws if no photo has been loaded yet.
        val source = activity.currentBitmap!!
        val m = effect(position).array
        val pixels = IntArray(source.width * source.height)
        source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val a = c ushr 24 and 255; val r = c shr 16 and 255; val g = c shr 8 and 255; val b = c and 255
            // A ColorMatrix is 4 rows of 5, so the rows for red, green, blue and alpha start at 0,
            // 5, 10 and 15. Each row sums the weighted channels plus its offset, and the result is
            // clamped. Negative (2) maps red 200 to 55, and effect 7 turns 250 into 311, which is
            // clamped to 255.
            fun channel(row: Int) = (m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4])
                .toInt().coerceIn(0, 255)
            pixels[i] = (channel(15) shl 24) or (channel(0) shl 16) or (channel(5) shl 8) or channel(10)
        }
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
        return result
    }

    companion object {
        /** Colour matrix of each effect: grey, sepia, negative, then saturation, light and tint changes. */
        fun effect(position: Int): ColorMatrix = ColorMatrix().apply {
            // Positions past 9 rotate the hue about axis position % 3 by 40 degrees per step: 10
            // turns 40 degrees about green, and 11 turns 80 degrees about blue.
            when (position) {
                0 -> setSaturation(0f)
                1 -> set(floatArrayOf(.393f, .769f, .189f, 0f, 0f, .349f, .686f, .168f, 0f, 0f, .272f, .534f, .131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f))
                2 -> set(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f))
                3 -> setSaturation(2f)
                4 -> setSaturation(.4f)
                5 -> set(floatArrayOf(1f, 0f, 0f, 0f, 40f, 0f, 1f, 0f, 0f, 40f, 0f, 0f, 1f, 0f, 40f, 0f, 0f, 0f, 1f, 0f))
                6 -> setScale(.7f, .7f, .7f, 1f)
                7 -> set(floatArrayOf(1.5f, 0f, 0f, 0f, -64f, 0f, 1.5f, 0f, 0f, -64f, 0f, 0f, 1.5f, 0f, -64f, 0f, 0f, 0f, 1f, 0f))
                8 -> setScale(1.2f, 1f, .8f, 1f)
                9 -> setScale(.8f, 1f, 1.2f, 1f)
                else -> setRotate(position % 3, 40f * (position - 9))
            }
        }
    }
}
