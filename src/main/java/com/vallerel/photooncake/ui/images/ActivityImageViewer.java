/*
 * Shows one image file, named by the "imagePath" and "imageName" intent extras, in a zoomable view
 * with a toolbar, a native ad and share and delete controls. onCreate wires eight buttons to two
 * listener classes, each built with this activity and an index from 0 to 3, and keeps the view
 * references and URIs in public fields. When isFullScreen is true, back restores the hidden views
 * instead of leaving. Both extras are required: a null name fails at the title check and a null
 * path fails at File creation.
 */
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

public final class ActivityImageViewer extends AppCompatActivity {
    public AppBarLayout appBarLayout;
    public ZoomageView zoomageView;
    public String imagePath, imageName;
    public Uri imageUri;
    public ImageView fullScreenButton;
    public ImageView homeButton;
    public LinearLayout whatsappLayout, facebookLayout, twitterLayout, instagramLayout, shareLayout,
            shareButtonLayout, deleteLayout;
    /**
     * When true, onBackPressed leaves full-screen mode instead of closing the screen.
     */
    public boolean isFullScreen;
    public TextView titleView;
    public Uri shareUri;
    public com.vallerel.photooncake.admanager.customadview.HnativeBannerView nativeAdView;

    public LinearLayout mainLayout;



    @Override
    public void onBackPressed() {
        // Un-hides the ad, app bar, share row and main layout, and reloads the image into the
        // view.
        if (isFullScreen) {
            isFullScreen = false;
            nativeAdView.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            zoomageView.setImageURI(imageUri);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        mainLayout = findViewById(R.id.linear);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
        imageName = intent.getStringExtra("imageName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(imageName);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }

        nativeAdView = findViewById(R.id.nativeAdView);

        AdManager.INSTANCE.loadNativeBanner(nativeAdView, AdConstants.H_MOP_UP);



        zoomageView = findViewById(R.id.zoomageView);
        titleView = findViewById(R.id.title);
        homeButton = findViewById(R.id.ivHome);
        fullScreenButton = findViewById(R.id.ivFullScreen);
        shareButtonLayout = findViewById(R.id.llshare);
        deleteLayout = findViewById(R.id.lldelete);
        appBarLayout = findViewById(R.id.appBarLayout);
        shareLayout = findViewById(R.id.shareLayout);


        // Show the file name without its extension as the title
        if (imageName.contains(".")) {
            // Drops only the last extension: "cake.photo.jpg" becomes "cake.photo".
            titleView.setText(imageName.substring(0, imageName.lastIndexOf(".")));
        } else {
            titleView.setText(imageName);
        }
        whatsappLayout = findViewById(R.id.whatsapp);
        facebookLayout = findViewById(R.id.facebook);
        twitterLayout = findViewById(R.id.twitter);
        instagramLayout = findViewById(R.id.instagram);
        imageUri = Uri.fromFile(new File(imagePath));
        zoomageView.setImageURI(imageUri);
        // An empty VM policy lets file:// URIs be passed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Each listener class is used once with each index 0–3, so the button behaviour depends on
        // the class and index pair.
        homeButton.setOnClickListener(new ViewerClickListener(this, 0));
        fullScreenButton.setOnClickListener(new ImageViewerClickListener(this, 0));
        whatsappLayout.setOnClickListener(new ViewerClickListener(this, 1));
        facebookLayout.setOnClickListener(new ImageViewerClickListener(this, 1));
        twitterLayout.setOnClickListener(new ViewerClickListener(this, 2));
        instagramLayout.setOnClickListener(new ImageViewerClickListener(this, 2));
        shareButtonLayout.setOnClickListener(new ViewerClickListener(this, 3));
        deleteLayout.setOnClickListener(new ImageViewerClickListener(this, 3));
        // The authority is the package name plus ".provider"; FileProvider throws
        // IllegalArgumentException if no provider with that authority is declared or if the file
        // lies outside its configured paths.
        shareUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes directly, so unlike back it does not first leave full-screen mode.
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
