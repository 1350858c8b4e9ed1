package com.vallerel.photooncake.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.vallerel.photooncake.photoeditor.collage.R;

/**
 * Shown by the ad gate when an interstitial is ready: a short "please wait", then the interstitial,
 * then back to the screen that opened it.
 */
public class AdPleaseWaitActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showAd = this::showAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_please_wait);
        handler.postDelayed(showAd, 1000);
    }

    private void showAd() {
        InterstitialAdManager holder = AdManager.adMobHolder;
        InterstitialAd interstitialAd = holder == null ? null : holder.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showAd);
        super.onDestroy();
    }
}
