// Stand-in support for the ad SDK stand-ins (AdMob, Facebook Audience Network, MoPub): no network is reached.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** What the ad SDK stand-ins answer: a load succeeds unless a test sets that network's failure message. */
public final class AdStandIns {
    public static String admobFailure;
    public static String facebookFailure;
    public static String mopubFailure;

    /** Answers later on the main thread, as the SDKs do. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The plain view a loaded ad shows. */
    public static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        return view;
    }

    private AdStandIns() {
    }
}
