/*
 * Static drawing helpers, chiefly applyTrimPath, which cuts a path down to the stretch between the
 * start and end fractions shifted by offset. That work uses per-thread PathMeasure, Path and
 * float[] scratch objects, so repeated calls on one thread reuse the same instances instead of
 * allocating. The other helpers close streams quietly, cache the display density, measure a
 * matrix's scale, resize bitmaps and save canvas layers on old and new SDK levels.
 */
package app.animation.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;

import com.airbnb.lottie.L;

import java.io.Closeable;

public final class LottieUtils {

  /**
   * Each thread gets its own instance, reused on every later call, so a caller must not keep one
   * past the call that fetched it.
   */
  public static final ThreadLocal<PathMeasure> pathMeasureLocal = new ThreadLocal<PathMeasure>() {
    @Override public PathMeasure initialValue() {
      return new PathMeasure();
    }
  };
  public static final ThreadLocal<Path> pathLocal = new ThreadLocal<Path>() {
    @Override public Path initialValue() {
      return new Path();
    }
  };
  public static final ThreadLocal<Path> tempPathLocal = new ThreadLocal<Path>() {
    @Override public Path initialValue() {
      return new Path();
    }
  };
  public static final ThreadLocal<float[]> pointsLocal = new ThreadLocal<float[]>() {
    @Override public float[] initialValue() {
      return new float[4];
    }
  };

  public static void applyTrimPath(Path path, float start, float end, float offset) {
    L.beginSection("applyTrimPathIfNeeded");
    PathMeasure pathMeasure = pathMeasureLocal.get();
    Path trimPath = pathLocal.get();
    Path tempPath = tempPathLocal.get();

    pathMeasure.setPath(path, false);
    float length = pathMeasure.getLength();

    // Leaves the path untouched when start is 1 and end is 0, when the path is shorter than 1, or
    // when end minus start is within 0.01 of 1.
    if (start == 1f && end == 0f || length < 1f || Math.abs((end - start) - 1) < .01) {
      L.endSection("applyTrimPathIfNeeded");
      return;
    }

    // Example: length 100, start 0.2, end 0.6 and offset 0.5 give min 70 and max 110.
    float startLength = start * length;
    float endLength = end * length;

    float minLength = Math.min(startLength, endLength);
    float maxLength = Math.max(startLength, endLength);

    float offsetLength = offset * length;
    minLength += offsetLength;
    maxLength += offsetLength;

    // Wrap the segment bounds back into the path length when both overshoot it or one is negative.
    if (minLength >= length && maxLength >= length) {
      // Length is at least 1 here, because shorter paths returned above, so floorMod never divides
      // by zero.
      minLength = floorModLength(minLength, length);
      maxLength = floorModLength(maxLength, length);
    }
    // A negative bound wraps forward: -30 on length 100 becomes 70.
    if (minLength < 0) {
      minLength = floorModLength(minLength, length);
    }
    if (maxLength < 0) {
      maxLength = floorModLength(maxLength, length);
    }

    // Equal bounds trim everything away, leaving an empty path.
    if (minLength == maxLength) {
      path.reset();
      L.endSection("applyTrimPathIfNeeded");
      return;
    }

    // When wrapping puts min above max, for example min 90 and max 20, min becomes -10 so the
    // segment crosses the path's start point.
    if (minLength >= maxLength) {
      minLength -= length;
    }

    trimPath.reset();
    pathMeasure.getSegment(minLength, maxLength, trimPath, true);
    // With min 70 and max 110 on length 100, this appends the stretch from 0 to 10 at the start of
    // the path.
    if (maxLength > length) {
      tempPath.reset();
      pathMeasure.getSegment(0, maxLength % length, tempPath, true);
      trimPath.addPath(tempPath);
    } else if (minLength < 0) {
      tempPath.reset();
      pathMeasure.getSegment(minLength + length, length, tempPath, true);
      trimPath.addPath(tempPath);
    }
    path.set(trimPath);
    L.endSection("applyTrimPathIfNeeded");
  }

  /**
   * MiscUtils.floorMod truncates both values to ints, so fractions are lost: 250.7 on length 100.4
   * gives 50.
   */
  private static float floorModLength(float value, float length) {
    return MiscUtils.floorMod(value, length);
  }

  /**
   * A null argument does nothing, runtime exceptions from close() propagate, and checked
   * exceptions are swallowed.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (RuntimeException rethrown) {
      throw rethrown;
    } catch (Exception ignored) {
    }
  }



  /**
   * -1 means the density has not been read yet; getDensity fills it from the system resources on
   * first use.
   */
  public static float density = -1f;

  public static float getDensity() {
    if (density == -1f) {
      density = Resources.getSystem().getDisplayMetrics().density;
    }
    return density;
  }

  public static final float SQRT2_OVER_2 = (float) (Math.sqrt(2)/2d);

  /**
   * Maps a vector of length 1 (both components √2/2) through the matrix and returns its new
   * length, so a uniform scale of 3 yields 3.
   */
  public static float getMatrixScale(Matrix matrix) {
    float[] points = pointsLocal.get();

    points[0] = 0;
    points[1] = 0;
    points[2] = SQRT2_OVER_2;
    points[3] = SQRT2_OVER_2;
    matrix.mapPoints(points);
    return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
  }

  /**
   * The input is recycled whenever a scaled copy is made, so callers must use only the returned
   * bitmap.
   */
  public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
    if (bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight) {
      return bitmap;
    }

    Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    bitmap.recycle();
    return newBitmap;
  }

  public static void saveLayerCompat(Canvas canvas, RectF bounds, Paint paint, int layerFlags) {
    L.beginSection("Utils#saveLayer");
    // Only the pre-23 overload takes layerFlags; on API 23 and later the flags are not passed.
    if (Build.VERSION.SDK_INT < 23) {
      //noinspection deprecation
      canvas.saveLayer(bounds, paint, layerFlags);
    } else {
      canvas.saveLayer(bounds, paint);
    }
    L.endSection("Utils#saveLayer");
  }
}
