package common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on first use on the application context.
 */
public final class RequestQueueHolder {
    public static RequestQueueHolder instance;
    public final Context context;
    private RequestQueue queue;

    public RequestQueueHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }
}
