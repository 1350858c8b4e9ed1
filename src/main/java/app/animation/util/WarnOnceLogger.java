/*
 * Logs each distinct message as a warning once, keyed on text alone in a static set shared by
 * every instance, so a repeat with a different exception is dropped.
 */
package app.animation.util;

import android.util.Log;

import com.airbnb.lottie.utils.LogcatLogger;

import java.util.HashSet;
import java.util.Set;

public class WarnOnceLogger extends LogcatLogger {
  public static final Set<String> loggedMessages = new HashSet();

  public void warnOnce(String message, Throwable exception) {
    if (loggedMessages.contains(message)) {
      return;
    }
    Log.w("LOTTIE", message, exception);
    loggedMessages.add(message);
  }
}
