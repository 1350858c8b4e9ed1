/*
 * Picks representative colors from a bitmap. The Builder holds the source bitmap, a color count,
 * resize limits, filters and an ordered target list. generate shrinks the bitmap when it exceeds a
 * limit, feeds its pixels to a ColorQuantizer and wraps the resulting swatches in a Palette. It
 * then gives each target the best-scoring unused swatch whose saturation and lightness fall inside
 * the target's ranges. The Palette constructor finds the most populous swatch, and the scoring
 * uses it to scale populations, while each swatch computes its HSL values and text colors lazily.
 */
package app.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseBooleanArray;

import collection.CompactArrayMap;
import colors.ColorMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A helper class to extract prominent colors from an image.
 * <p>
 * Instances can be created with the {@link Builder} class.
 */
public final class Palette {
    /**
     * The list reference is stored as given, so it is the quantizer's own list that is read here.
     */
    public final List<Swatch> swatches;
    public final List<Target> targets;

    /**
     * The swatch with the largest population, or null when the list is empty.
     */
    public final Swatch dominantSwatch;

    /**
     * Holds rgb values already given to a target while generate runs, so two targets never get the
     * same color; generate clears it before returning.
     */
    public final SparseBooleanArray usedColors;
    /**
     * Maps each target to its chosen swatch; a target with no eligible swatch maps to null instead
     * of being left out.
     */
    public final Map<Target, Swatch> targetSwatches;

    public Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        usedColors = new SparseBooleanArray();
        targetSwatches = new CompactArrayMap<>();

        // Starting from Integer.MIN_VALUE lets the first swatch win even with population 0, and
        // the strict comparison keeps the earlier swatch on ties.
        int maxPopulation = Integer.MIN_VALUE;
        Swatch dominantSwatch = null;
        for (int i = 0, count = this.swatches.size(); i < count; i++) {
            Swatch swatch = this.swatches.get(i);
            int swatchPopulation = swatch.population;
            if (swatchPopulation > maxPopulation) {
                maxPopulation = swatchPopulation;
                dominantSwatch = swatch;
            }
        }
        this.dominantSwatch = dominantSwatch;
    }

    /**
     * Represents a color swatch generated from an image's palette. The RGB color is held
     * in {@link #rgb}.
     */
    public static final class Swatch {
        public final int red;
        public final int green;
        public final int blue;
        public final int rgb;
        public final int population;

        /**
         * Lazy caches: the two text colors are valid only once ensureTextColors has set
         * textColorsGenerated.
         */
        public boolean textColorsGenerated;
        public float[] hslCache;
        public int bodyTextColor;
        public int titleTextColor;

        public Swatch(int rgbColor, int population) {
            red = Color.red(rgbColor);
            green = Color.green(rgbColor);
            blue = Color.blue(rgbColor);
            this.rgb = rgbColor;
            this.population = population;
        }

        /**
         * Finds white or black text whose alpha is the lowest that still reaches
         * MIN_CONTRAST_BODY_TEXT or MIN_CONTRAST_TITLE_TEXT against rgb, where -1 means no such
         * alpha. White is used when it works for both body and title, black is tried next, and
         * mixing the two is the last resort. After the first call it returns at once.
         */
        public final void ensureTextColors() {
            if (!textColorsGenerated) {
                final int lightBodyAlpha = ColorMath.calculateMinimumAlpha(WHITE, rgb, MIN_CONTRAST_BODY_TEXT);
                final int lightTitleAlpha = ColorMath.calculateMinimumAlpha(WHITE, rgb, MIN_CONTRAST_TITLE_TEXT);

                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    // If we found valid light values, use them and return
                    bodyTextColor = ColorMath.setAlphaComponent(WHITE, lightBodyAlpha);
                    titleTextColor = ColorMath.setAlphaComponent(WHITE, lightTitleAlpha);
                    textColorsGenerated = true;
                    return;
                }

                final int darkBodyAlpha = ColorMath.calculateMinimumAlpha(BLACK, rgb,
                        MIN_CONTRAST_BODY_TEXT);
                final int darkTitleAlpha = ColorMath.calculateMinimumAlpha(BLACK, rgb,
                        MIN_CONTRAST_TITLE_TEXT);

                if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                    // If we found valid dark values, use them and return
                    bodyTextColor = ColorMath.setAlphaComponent(BLACK, darkBodyAlpha);
                    titleTextColor = ColorMath.setAlphaComponent(BLACK, darkTitleAlpha);
                    textColorsGenerated = true;
                    return;
                }

                // If we reach here then we can not find title and body values which use the same
                // lightness, we need to use mismatched values
                bodyTextColor = lightBodyAlpha != -1
                        ? ColorMath.setAlphaComponent(WHITE, lightBodyAlpha)
                        : ColorMath.setAlphaComponent(BLACK, darkBodyAlpha);
                titleTextColor = lightTitleAlpha != -1
                        ? ColorMath.setAlphaComponent(WHITE, lightTitleAlpha)
                        : ColorMath.setAlphaComponent(BLACK, darkTitleAlpha);
                textColorsGenerated = true;
            }
        }

        /**
         * Return this swatch's HSL values.
         * hsl[0] is Hue [0 .. 360)
         * hsl[1] is Saturation [0...1]
         * hsl[2] is Lightness [0...1]
         */
        public float[] getHsl() {
            // The array is created once but recomputed on every call, and the same array is
            // returned each time, so a caller that writes into it changes what others read until
            // the next call.
            if (hslCache == null) {
                hslCache = new float[3];
            }
            ColorMath.rgbToHsl(red, green, blue, hslCache);
            return hslCache;
        }

        @Override
        public String toString() {
            // Forces the text colors to be computed so the string doesn't show their unset value
            // 0.
            ensureTextColors();
            return new StringBuilder(Swatch.class.getSimpleName()).append(" [RGB: #")
                    .append(Integer.toHexString(rgb)).append(']')
                    .append(" [HSL: ").append(Arrays.toString(getHsl())).append(']')
                    .append(" [Population: ").append(population).append(']')
                    .append(" [Title Text: #").append(Integer.toHexString(titleTextColor))
                    .append(']').append(" [Body Text: #")
                    .append(Integer.toHexString(bodyTextColor)).append(']').toString();
        }

        /**
         * Equality and hashCode use only rgb and population; the HSL and text-color caches derive
         * from rgb and are left out.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Swatch swatch = (Swatch) o;
            return population == swatch.population
                    && rgb == swatch.rgb;
        }

        @Override
        public int hashCode() {
            return 31 * rgb
                    + population;
        }
    }

    /**
     * Declares no methods; GenerateTask casts the listener it holds to a ColorPanel.
     */
    public interface GenerateListener {

    }

    /**
     * Builder class for generating {@link Palette} instances.
     */
    public static final class Builder {
        public final Bitmap bitmap;

        public final List<Target> targets;

        /**
         * Passed to ColorQuantizer as its limit on the number of colors.
         */
        public int colorCount;

        /**
         * resizeArea takes precedence: resizeDimension is consulted only when resizeArea is 0 or
         * less, and a value of 0 or less turns either limit off.
         */
        public int resizeArea;
        public int resizeDimension;

        public final List<Filter> filters;

        /**
         * Construct a new {@link Builder} using a source {@link Bitmap}
         */
        public Builder(Bitmap bitmap) {
            targets = new ArrayList<>();

            filters = new ArrayList<>();

            // The bitmap is checked before it is stored, so a builder never holds a null or
            // recycled source.
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            filters.add(DEFAULT_FILTER);
            this.bitmap = bitmap;

            // Add the default targets
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.VIBRANT);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.MUTED);
            targets.add(Target.DARK_MUTED);

            // Defaults: 16 colors, with the area limit on and the dimension limit off.
            colorCount = DEFAULT_CALCULATE_NUMBER_COLORS;
            resizeArea = DEFAULT_RESIZE_BITMAP_AREA;
            resizeDimension = -1;
        }

        /**
         * Generate and return the {@link Palette} synchronously.
         */
        public Palette generate() {
            Bitmap bitmap = this.bitmap;

            if (bitmap == null) {
                throw new AssertionError();
            }

            double scaleRatio = -1;

            // Example: a 1000 by 500 bitmap has area 500000, above 12544, so scaleRatio =
            // sqrt(12544 / 500000) ≈ 0.1584. The scaled size is then ceil(158.4) = 159 by
            // ceil(79.2) = 80, which keeps the aspect ratio and an area near the limit.
            if (resizeArea > 0) {
                final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                if (bitmapArea > resizeArea) {
                    scaleRatio = Math.sqrt((double) resizeArea / bitmapArea);
                }
            } else if (resizeDimension > 0) {
                final int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxDimension > resizeDimension) {
                    // Scales the longer side down to resizeDimension, so a 2000 by 1000 bitmap
                    // with a limit of 500 gets a ratio of 0.25.
                    scaleRatio = resizeDimension / (double) maxDimension;
                }
            }

            // scaleRatio keeps its -1 when the bitmap is already within limits, which skips
            // scaling.
            if (!(scaleRatio <= 0)) {
                // resize using given Bitmap
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                        (int) Math.ceil(bitmap.getHeight() * scaleRatio), false);
            }

            final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // An empty filter list is passed as null rather than as an empty array.
            final ColorQuantizer quantizer = new ColorQuantizer(pixels, colorCount,
                    filters.isEmpty() ? null : filters.toArray(new Filter[filters.size()]));

            // Only the scaled copy is recycled, and the caller's bitmap stays usable; getPixels
            // has already copied the pixels out.
            if (bitmap != this.bitmap) {
                // If we created a new bitmap, recycle it
                bitmap.recycle();
            }

            final List<Swatch> swatches = quantizer.quantizedColors;
            final Palette p = new Palette(swatches, targets);

            // Pick the best scoring swatch for every target
            for (int i = 0, count = targets.size(); i < count; i++) {
                // Targets are served in list order and each pick is excluded for the targets after
                // it, so with the defaults LIGHT_VIBRANT gets first choice.
                final Target target = p.targets.get(i);

                // Normalize the positive weights so that they sum up to 1
                float weightSum = 0;
                // Normalising writes back into target.weights and so changes the Target object
                // itself; repeated runs are stable because weights that already sum to 1 are
                // divided by 1. Example: weights 1, 2, 1 become 0.25, 0.5, 0.25, while weights of
                // 0 or less are neither counted nor scaled.
                for (int w = 0, weightCount = target.weights.length; w < weightCount; w++) {
                    final float weight = target.weights[w];
                    if (weight > 0) {
                        weightSum += weight;
                    }
                }
                if (weightSum != 0) {
                    for (int w = 0, weightCount = target.weights.length; w < weightCount; w++) {
                        if (target.weights[w] > 0) {
                            target.weights[w] /= weightSum;
                        }
                    }
                }

                Swatch maxScoreSwatch = null;
                float maxScore = 0;
                for (int s = 0, swatchCount = p.swatches.size(); s < swatchCount; s++) {
                    final Swatch swatch = p.swatches.get(s);
                    final float[] hsl = swatch.getHsl();
                    // Indexes 0 and 2 of each target array are the allowed minimum and maximum,
                    // and index 1 is the ideal value the score measures distance from.
                    if (hsl[1] >= target.saturationTargets[0] && hsl[1] <= target.saturationTargets[2]
                            && hsl[2] >= target.lightnessTargets[0] && hsl[2] <= target.lightnessTargets[2]
                            && !p.usedColors.get(swatch.rgb)) {
                        // Population is scaled against the dominant swatch, so the most common
                        // color scores the full population weight.
                        final int maxPopulation = p.dominantSwatch != null ? p.dominantSwatch.population : 1;

                        final float saturationScore = target.weights[0] > 0
                                ? (1 - Math.abs(hsl[1] - target.saturationTargets[1])) * target.weights[0]
                                : 0;
                        final float lightnessScore = target.weights[1] > 0
                                ? (1 - Math.abs(hsl[2] - target.lightnessTargets[1])) * target.weights[1]
                                : 0;
                        final float populationScore = target.weights[2] > 0
                                ? (float) swatch.population / maxPopulation * target.weights[2]
                                : 0;

                        // Example with weights 0.25, 0.5, 0.25: saturation 0.8 against an ideal
                        // 1.0 scores 0.8 × 0.25 = 0.2, lightness on its ideal scores 0.5, and
                        // population 50 against a dominant 200 scores 0.0625, for 0.7625 in total.
                        final float score = saturationScore + lightnessScore + populationScore;
                        // The first eligible swatch is taken even with a score of 0, and later
                        // ones replace it only with a strictly higher score, so ties keep the
                        // earlier swatch.
                        if (maxScoreSwatch == null || score > maxScore) {
                            maxScore = score;
                            maxScoreSwatch = swatch;
                        }
                    }
                }
                if (maxScoreSwatch != null) {
                    p.usedColors.append(maxScoreSwatch.rgb, true);
                }
                p.targetSwatches.put(target, maxScoreSwatch);
            }
            // Clearing means usedColors only steers this one assignment pass and is empty on the
            // returned palette.
            p.usedColors.clear();
            return p;
        }
    }

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    private static final float MIN_CONTRAST_TITLE_TEXT = 3.0F;
    private static final float MIN_CONTRAST_BODY_TEXT = 4.5F;

    // Defaults
    private static final int DEFAULT_CALCULATE_NUMBER_COLORS = 16;
    private static final int DEFAULT_RESIZE_BITMAP_AREA = 12544;

    /**
     * Drops near-white colors (lightness 0.95 or more), near-black ones (0.05 or less) and hues
     * from 10 to 37 degrees with saturation up to 0.82. The Builder adds it by default, so keeping
     * those colors means removing it from filters.
     */
    public static final Filter DEFAULT_FILTER = new Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !isWhite(hsl) && !isBlack(hsl) && !isMutedOrange(hsl);
        }
        private boolean isMutedOrange(float[] hsl) {
            return hsl[0] >= 10 && hsl[0] <= 37 && hsl[1] <= 0.82F;
        }
        private boolean isWhite(float[] hsl) {
            return hsl[2] >= 0.95F;
        }
        private boolean isBlack(float[] hsl) {
            return hsl[2] <= 0.05F;
        }
    };

    /**
     * A filter deciding whether a given color may be part of the palette.
     */
    public interface Filter {
        /**
         * Hook to allow clients to be able filter colors from resulting palette.
         *
         * @param rgb  the color in RGB888
         * @param hsl HSL representation of the color
         */
        boolean isAllowed(int rgb, float[] hsl);
    }
}
