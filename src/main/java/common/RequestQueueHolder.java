package common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue, made and started on first use (HttpURLConnection, a disk cache in
 * the app's cache folder).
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
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
