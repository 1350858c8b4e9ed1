/*
 * Shows the privacy policy page in a WebView below a toolbar whose up button acts as back. The
 * address passes through app.ServerSettings.url before loading, and a PrivacyWebViewClient given
 * this activity handles page events. progressBar is a public field, so code outside this class can
 * reach it.
 */
package com.vallerel.photooncake.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.vallerel.photooncake.photoeditor.collage.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PrivacyWebViewClient;

public class PrivacyWebViewActivity extends AppCompatActivity {
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_privacy_web_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Privacy Policy");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebView myWebView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(app.ServerSettings.url("http://publisher.example/PrivacyPolicy.html"));
        myWebView.setHorizontalScrollBarEnabled(false);
        myWebView.setWebViewClient(new PrivacyWebViewClient(this));

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling instead of navigating to a parent activity.
        onBackPressed();
        return true;
    }
}
