package app.animation.util;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.animation.content.KeyPathElementContent;

import com.airbnb.lottie.model.KeyPath;

public class MiscUtils {
  /**
   * Floor modulo of the integer parts of both values, like Math.floorMod.
   */
  public static int floorMod(float numerator, float denominator) {
    // Both values are truncated to int first, so fractions are lost: floorMod(-7.5f, 3f) uses -7
    // and 3 and returns 2.
    int x = (int)numerator;
    int y = (int)denominator;
    // A denominator whose magnitude is below 1 truncates to 0 and throws ArithmeticException here.
    int quotient = x / y;
    // Round the quotient toward negative infinity when the signs differ and there is a remainder.
    if ((x ^ y) < 0 && x % y != 0) {
      quotient--;
    }
    return x - y * quotient;
  }

  public static PointF tempPoint = new PointF();

  /**
   * Returns a new PointF with the two point locations added
   */
  public static PointF addPoints(PointF point1, PointF point2) {
    return new PointF(point1.x + point2.x, point1.y + point2.y);
  }

  public static float clamp(float progress, float min, float max) {
    return Math.max(min, Math.min(max, progress));
  }

  public static int clamp(int progress, int min, int max) {
    return Math.max(min, Math.min(max, progress));
  }


  public static float lerp(float startValue, float endValue, float percentage) {
    return startValue + percentage * (endValue - startValue);
  }

  public static void addKeyPathIfMatches(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath, KeyPathElementContent content) {
    // The content name is appended as a leaf before resolving, so each accumulated path ends at
    // this content.
    if (keyPath.matches(content.getName(), depth)) {
      // It matches, add the current element to the keyPath and then add the content's name as a
      // leaf and then add this to the accumulator.
      accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
    }
  }
}
