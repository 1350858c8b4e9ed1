/*
 * Mirrors WebView page loading on the activity's progress bar, showing the bar when a page starts
 * and hiding it when that page finishes.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallerel.photooncake.ui.PrivacyWebViewActivity;

public class PrivacyWebViewClient extends WebViewClient {


    public final PrivacyWebViewActivity activity;


    public PrivacyWebViewClient(PrivacyWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // progressBar must be set before the first page load starts, or this call throws.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
