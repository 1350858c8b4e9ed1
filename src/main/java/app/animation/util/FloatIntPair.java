package app.animation.util;

/** Simple utility class to hold a (float, int) pair. */
public class FloatIntPair {
  /**
   * Mutable pair with no constructor; fields start at 0f and 0.
   */
  public float floatValue;
  public int intValue;
}
