package com.vallerel.photooncake.ui.images;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ads.AdManager;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jsibbold.zoomage.ZoomageView;

import app.constants.AdConstants;
import app.viewer.actions.ImageViewerClickListener;
import app.viewer.actions.ViewerClickListener;

import java.io.File;

/**
 * Shows one image from a file path, with share, delete and full-screen actions.
 */
public final class ActivityImageViewer extends AppCompatActivity {
    public AppBarLayout appBarLayout;
    public ZoomageView zoomageView;
    public String imagePath, imageName;
    public Uri imageUri;
    public ImageView fullScreenButton;
    public ImageView homeButton;
    public LinearLayout whatsappLayout, facebookLayout, twitterLayout, instagramLayout, shareLayout,
            shareButtonLayout, deleteLayout;
    public boolean isFullScreen;
    public TextView titleView;
    public Uri shareUri;
    public com.vallerel.photooncake.admanager.customadview.HnativeBannerView nativeAdView;

    public LinearLayout mainLayout;



    @Override
    public void onBackPressed() {
        // In full screen, back restores the hidden ad, app bar, share bar and main layout, and
        // reloads the image instead of leaving.
        if (isFullScreen) {
            isFullScreen = false;
            HnativeBannerView nativeBannerView = nativeAdView;
            nativeBannerView.setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout2 = appBarLayout;
            appBarLayout2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = shareLayout;
            linearLayout.setVisibility(View.VISIBLE);
            LinearLayout mainLinear = mainLayout;
            mainLinear.setVisibility(View.VISIBLE);
            ZoomageView zoomageView2 = zoomageView;
            zoomageView2.setImageURI(imageUri);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        View findViewById = findViewById(R.id.linear);
        mainLayout = (LinearLayout) findViewById;
        Intent intent = getIntent();
        // Both extras are required. A null imageName fails at the contains check below, and a null
        // imagePath fails when the File is built.
        imagePath = intent.getStringExtra("imagePath");
        imageName = intent.getStringExtra("imageName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(imageName);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setDisplayShowHomeEnabled(true);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }

        View findViewById2 = findViewById(R.id.nativeAdView);
        nativeAdView = (HnativeBannerView) findViewById2;

        AdManager.INSTANCE.loadNativeBanner(nativeAdView, AdConstants.H_MOP_UP);



        View findViewById4 = findViewById(R.id.zoomageView);
        zoomageView = (ZoomageView) findViewById4;
        View findViewById5 = findViewById(R.id.title);
        titleView = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.ivHome);
        homeButton = (ImageView) findViewById6;
        View findViewById7 = findViewById(R.id.ivFullScreen);
        fullScreenButton = (ImageView) findViewById7;
        View findViewById8 = findViewById(R.id.llshare);
        shareButtonLayout = (LinearLayout) findViewById8;
        View findViewById9 = findViewById(R.id.lldelete);
        deleteLayout = (LinearLayout) findViewById9;
        View findViewById10 = findViewById(R.id.appBarLayout);
        appBarLayout = (AppBarLayout) findViewById10;
        View findViewById11 = findViewById(R.id.shareLayout);
        shareLayout = (LinearLayout) findViewById11;


        // Show the file name without its extension as the title
        String name = imageName;
        if (name.contains(".")) {
            TextView textView = titleView;
            String fullName = imageName;
            String nameForIndex = imageName;
            // Only the last extension is cut. "cake.final.jpg" shows as "cake.final", and ".jpg"
            // shows an empty title.
            String substring = fullName.substring(0, nameForIndex.lastIndexOf("."));
            textView.setText(substring);
        } else {
            TextView textView2 = titleView;
            textView2.setText(imageName);
        }
        View findViewById12 = findViewById(R.id.whatsapp);
        whatsappLayout = (LinearLayout) findViewById12;
        View findViewById13 = findViewById(R.id.facebook);
        facebookLayout = (LinearLayout) findViewById13;
        View findViewById14 = findViewById(R.id.twitter);
        twitterLayout = (LinearLayout) findViewById14;
        View findViewById15 = findViewById(R.id.instagram);
        instagramLayout = (LinearLayout) findViewById15;
        String path = imagePath;
        Uri fromFile = Uri.fromFile(new File(path));
        // The file URI is kept so leaving full screen can load the image again.
        imageUri = fromFile;
        ZoomageView zoomageView2 = zoomageView;
        zoomageView2.setImageURI(fromFile);
        // An empty VM policy lets file:// URIs be passed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        ImageView imageView = homeButton;
        // Each listener gets only this activity and an index. The listener class together with the
        // index decides what a tap does, so a changed pair changes the action.
        imageView.setOnClickListener(new ViewerClickListener(this, 0));
        ImageView imageView2 = fullScreenButton;
        imageView2.setOnClickListener(new ImageViewerClickListener(this, 0));
        LinearLayout linearLayout = whatsappLayout;
        linearLayout.setOnClickListener(new ViewerClickListener(this, 1));
        LinearLayout linearLayout2 = facebookLayout;
        linearLayout2.setOnClickListener(new ImageViewerClickListener(this, 1));
        LinearLayout linearLayout3 = twitterLayout;
        linearLayout3.setOnClickListener(new ViewerClickListener(this, 2));
        LinearLayout linearLayout4 = instagramLayout;
        linearLayout4.setOnClickListener(new ImageViewerClickListener(this, 2));
        LinearLayout linearLayout5 = shareButtonLayout;
        linearLayout5.setOnClickListener(new ViewerClickListener(this, 3));
        LinearLayout linearLayout6 = deleteLayout;
        linearLayout6.setOnClickListener(new ImageViewerClickListener(this, 3));
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared with that authority, and getUriForFile throws IllegalArgumentException if the
        // file lies outside that provider's configured paths.
        StringBuilder sb = new StringBuilder();
        sb.append(getPackageName());
        sb.append(".provider");
        String authority = sb.toString();
        String sharePath = imagePath;
        Uri providerUri = FileProvider.getUriForFile(this, authority, new File(sharePath));
        shareUri = providerUri;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes directly, unlike back, which first leaves full screen.
        finish();
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
