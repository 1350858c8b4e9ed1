/*
 * CPU pixel filters that work on a bitmap's ARGB ints. apply multiplies each pixel by a colour
 * matrix, and applyFilter blends each pixel toward a blurred copy by a weight the filter gives for
 * that position. Both copy the pixels out with getPixels, change the array, and build a new
 * ARGB_8888 bitmap through create.
 */
package com.vallerel.photooncake.library.image_processing;

import android.graphics.Bitmap;

import app.render.BlurFilter;
import filters.ActionState;

/**
 * The editor's image filters, done on the CPU: colour matrices and the selective blur blend.
 * Both return a new bitmap and leave the input as it is.
 */
public final class ImageProcessor {

    private ImageProcessor() {
    }

    /** Applies the state's colour matrix to every pixel. */
    public static Bitmap apply(Bitmap image, ActionState state) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        // The array is read as four rows of five: indices 0-4 give red, 5-9 green, 10-14 blue and
        // 15-19 alpha, each as weights of r, g, b, a plus a constant offset.
        float[] m = state.matrix.getArray();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The unsigned shift keeps alpha in 0..255 instead of going negative.
            float a = p >>> 24, r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            // For example, the identity row [1,0,0,0,0] leaves r unchanged, and an offset of 40 at
            // r = 230 gives 270, clamped to 255.
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = na << 24 | nr << 16 | ng << 8 | nb;
        }
        return create(pixels, width, height);
    }

    /** Mixes the image with the filter's blurred copy by the filter's weight at each pixel. */
    public static Bitmap applyFilter(Bitmap image, BlurFilter filter) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap blurred = filter.bitmap;
        // The blurred copy is scaled to the image size so both arrays index the same pixel;
        // filter.bitmap itself is not changed.
        if (blurred.getWidth() != width || blurred.getHeight() != height) {
            blurred = Bitmap.createScaledBitmap(blurred, width, height, true);
        }
        int[] pixels = new int[width * height];
        int[] blurPixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        blurred.getPixels(blurPixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The weight is sampled at the pixel's centre, and a weight of zero or less leaves
                // the pixel unchanged.
                float w = filter.weight(x + 0.5f, y + 0.5f, width, height);
                if (w > 0f) {
                    int i = y * width + x;
                    pixels[i] = mix(pixels[i], blurPixels[i], w);
                }
            }
        }
        return create(pixels, width, height);
    }

    /**
     * Interpolates each of the four 8-bit channels, alpha included, on its own with rounding; for
     * example, a channel going from 100 to 200 at w = 0.25 becomes 125.
     */
    private static int mix(int p, int q, float w) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            float a = (p >>> shift) & 0xFF;
            float b = (q >>> shift) & 0xFF;
            result |= Math.round(a + (b - a) * w) << shift;
        }
        return result;
    }

    private static Bitmap create(int[] pixels, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(float value) {
        // In-range values are rounded, and values outside are pinned to 0 or 255.
        return value < 0f ? 0 : (value > 255f ? 255 : Math.round(value));
    }
}
