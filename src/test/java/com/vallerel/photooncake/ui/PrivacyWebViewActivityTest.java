/*
 * Opens the privacy-policy screen and checks its toolbar title and the address its WebView loads
 * through ServerSettings.url. It also checks that the WebViewClient shows the progress bar when a
 * page starts and hides it when the page finishes.
 */
package com.vallerel.photooncake.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.vallerel.photooncake.photoeditor.collage.R;

import app.ServerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyWebViewActivityTest {

    @Test
    public void showsThePolicyPageAndItsProgressWhileLoading() {
        PrivacyWebViewActivity activity = Robolectric.buildActivity(PrivacyWebViewActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Privacy Policy", toolbar.getTitle().toString());
        WebView webView = activity.findViewById(R.id.webView);
        // Another test may have started the stand-in server, which then answers the policy address.
        assertEquals(ServerSettings.url("http://publisher.example/PrivacyPolicy.html"), shadowOf(webView).getLastLoadedUrl());

        // The URL and favicon passed are arbitrary, since only the progress bar's visibility
        // change is checked.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "u", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "u");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
