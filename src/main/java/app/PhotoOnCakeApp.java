/*
 * Application subclass whose only member is a public constant of zero.
 */
package app;

import android.app.Application;

public class PhotoOnCakeApp extends Application {

    public static final int defaultValue = 0;

}
