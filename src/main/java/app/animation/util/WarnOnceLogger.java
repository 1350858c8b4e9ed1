package app.animation.util;

import android.util.Log;

import j3.WarningLogger;

import java.util.HashSet;
import java.util.Set;

public class WarnOnceLogger implements WarningLogger {
  /**
   * Messages already written; each distinct text is logged at most once per process.
   */
  public static final Set<String> loggedMessages = new HashSet();

  /**
   * Deduplicates by message text only, so a repeat with a different exception is dropped too.
   */
  public void warnOnce(String message, Throwable exception) {
    if (loggedMessages.contains(message)) {
      return;
    }
    Log.w("LOTTIE", message, exception);
    loggedMessages.add(message);
  }
}
