/*
 * Lists gallery images and sends the tapped one to ImageProcessingActivity for editing, then hands
 * the resulting path back to whoever started this screen. Images come from ImageViewModel's static
 * LiveData, observed through DataObserver for as long as this activity's lifecycle allows. A tap
 * checks the file size in KB against the user's premium status before it launches the editor with
 * a file URI under request code 9990. onActivityResult matches that code, resolves the returned
 * URI to a path, returns RESULT_OK and finishes.
 */
package com.vallerel.photooncake.ui.images;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.navigation.NavigationView;

import images.ImageAdapter;
import app.constants.AdConstants;
import app.images.ImageItem;
import gallery.ImageViewModel;
import observers.DataObserver;
import app.billing.PremiumPrefs;
import recycler.CakeItemTouchListener;
import util.FilePathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ActivityChooseImage extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {
    public ImageAdapter imageAdapter;

    public Toolbar toolbar;
    /**
     * Backing rows for the list; the click handler looks up the tapped position here and acts only
     * on entries that are ImageItem, so other object types are ignored on tap.
     */
    public List<Object> imageItems = new ArrayList<>();

    public RecyclerView recyclerView;

    public PremiumPrefs premiumHelper;

    /**
     * Path of the last image handed to the editor; set only when the size check passes.
     */
    public String selectedImagePath;
    public boolean isFirstLoad = true;

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through the back dispatcher so it behaves exactly like a back press.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_select_image);
        toolbar = findViewById( R.id.toolbar);
        getDelegate().setSupportActionBar( toolbar);
        // Each ActionBar call re-fetches and null-checks the bar, so a layout without a usable
        // toolbar just skips the setup.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle( "Choose Photo");
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled( true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled( true);
        }
        // The icon only exists once home-as-up is enabled, which is why tinting comes after those
        // calls; a missing icon is skipped.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter( getResources().getColor( R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }
        recyclerView = findViewById( R.id.recyclerView);
        premiumHelper = new PremiumPrefs(this);
        FrameLayout bannerAdView = (FrameLayout) findViewById( R.id.bannerAdView);
        AdManager.INSTANCE.loadBanner( bannerAdView, AdConstants.H_AD_MOB);

        // Replaces the initial list before observation starts, so rows always begin empty.
        imageItems = new ArrayList<>();

        // A fresh ViewModel triggers the load, but results are read from the static
        // imagesLiveData; when that is null nothing is observed and the list stays empty.
        new ImageViewModel().loadImages();
        LiveData li = ImageViewModel.imagesLiveData;
        if (li != null) {
            li.observe(this, new DataObserver(this));
        }
        // The position passed to the click callback indexes imageItems directly, so that list must
        // stay in the same order as the adapter's rows.
        getRecyclerView().addOnItemTouchListener( new CakeItemTouchListener( this, getRecyclerView(), new CakeItemTouchListener.ItemClickListener() {
            @Override
            public void onItemLongClick( View view, int i) {
            }

            // Non-premium users may edit images under 5000 KB, premium users under 10000 KB.
            @Override
            public void onItemClick( View view, int i) {
                if (imageItems.get( i) instanceof ImageItem) {
                    ImageItem sImageData = (ImageItem) imageItems.get( i);
                    File f = new File( sImageData.path);
                    // Bytes go through a string and back, then integer division by 1024 gives
                    // whole KB: 5,242,880 bytes gives 5120 KB. A missing file has length 0, so it
                    // counts as 0 KB and passes.
                    String size1 = f.length() +"";
                    long value = Long.parseLong( size1);
                    String fileSizeInKB = String.valueOf( value / 1024); // Formula for getting file size (Kb)

                    PremiumPrefs premiumPrefs = premiumHelper;
                    if (premiumPrefs.isPremium()) {
                        // Premium cutoff: 9999 KB opens the editor, 10000 KB shows the too-large
                        // toast.
                        if (Integer.parseInt( fileSizeInKB) < 10000) {
                            selectedImagePath = sImageData.path;

                            Intent intent = new Intent( ActivityChooseImage.this, ImageProcessingActivity.class);
                            File file = new File( selectedImagePath);
                            intent.putExtra("imageUri", Uri.fromFile(file));
                            // 9990 is the code onActivityResult checks for.
                            startActivityForResult( intent, 9990);
                        } else {
                            Toast.makeText( ActivityChooseImage.this, "Sorry image size is too large", Toast.LENGTH_SHORT).show();
                        }
                    } else if (Integer.parseInt( fileSizeInKB) < 10000 && Integer.parseInt( fileSizeInKB) > 4999) {
                        Toast.makeText( ActivityChooseImage.this, "You need to premium to edit 5 to 10 MB Image", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(fileSizeInKB) < 5000) {
                        selectedImagePath = sImageData.path;

                        Intent intent = new Intent( ActivityChooseImage.this, ImageProcessingActivity.class);
                        File file = new File( selectedImagePath);
                        intent.putExtra("imageUri", Uri.fromFile(file));
                        startActivityForResult( intent, 9990);
                    } else if (Integer.parseInt( fileSizeInKB) >= 10000) {
                        Toast.makeText( ActivityChooseImage.this, "Sorry image size is too large", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }));
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false leaves no drawer item marked as selected.
        return false;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent) {
        super.onActivityResult( requestCode, resultCode, intent);

        // Any non-null intent returned for 9990 is handled, whatever resultCode it carries.
        if (requestCode == 9990 && intent != null) {

            Uri imageUri = intent.getData();
            // The intent that launched this screen is reused as the result, so the caller gets its
            // own extras back plus "imagePath".
            Intent data = getIntent();
            data.putExtra("imagePath", FilePathResolver.getPathFromUri(this, imageUri));
            setResult( RESULT_OK, data);
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
