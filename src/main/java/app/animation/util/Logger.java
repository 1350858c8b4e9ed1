/*
 * Forwards each warning, with or without an error, to the static logger cast to WarnOnceLogger;
 * assigning logger another type makes that cast throw.
 */
package app.animation.util;

import com.airbnb.lottie.LottieLogger;

public class Logger {
  public static LottieLogger logger = new WarnOnceLogger();


  public static void warn(String message) {
    warnWithError(message, null);
  }

  public static void warnWithError(String message, Throwable error) {
    ((WarnOnceLogger) logger).warnOnce(message, error);
  }
}
