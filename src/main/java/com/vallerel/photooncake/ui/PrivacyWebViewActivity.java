package com.vallerel.photooncake.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.vallerel.photooncake.photoeditor.collage.R;

import e.j_2;

import app.listeners2.PrivacyWebViewClient;

/**
 * Shows the privacy policy page in a WebView under a titled toolbar.
 */
public class PrivacyWebViewActivity extends j_2 {
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_privacy_web_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Privacy Policy");
        Z().y(toolbar);

        if (a0() != null) {
            a0().m(true);
            a0().n(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebView myWebView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl("http://publisher.example/PrivacyPolicy.html");
        myWebView.setHorizontalScrollBarEnabled(false);
        myWebView.setWebViewClient(new PrivacyWebViewClient(this));

    }

    @Override
    public boolean b0() {
        // Delegates to onBackPressed and always returns true.
        onBackPressed();
        return true;
    }
}
