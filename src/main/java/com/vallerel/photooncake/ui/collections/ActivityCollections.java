/*
 * Shows the user's saved works in a list under a "My Works" toolbar. A coroutine runs
 * LoadImagesTask in the ViewModel's scope, and DataObserver receives each new value of the
 * ViewModel's images LiveData. The load runs again in onRestart, so the list is rebuilt whenever
 * the user returns to this screen. Banner and native ad slots load in onCreate, and a successful
 * result from a screen opened with request code 1007 closes this one with RESULT_OK for its own
 * caller.
 */
package com.vallerel.photooncake.ui.collections;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.gallery.ImageAdapter;
import observers.DataObserver;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.navigation.NavigationView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.constants.AdConstants;

import works.CollectionsViewModel;
import app.images.ImageItem;
import works.LoadImagesTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActivityCollections extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public CollectionsViewModel viewModel;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ProgressBar progressBar;
    public List<ImageItem> collections;
    public ImageAdapter imageAdapter;
    public boolean loading = true;

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar Up arrow through the back dispatcher, so Up behaves exactly like the
        // back button.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set theme
        setTheme(R.style.AppthemeAction);
        setContentView(R.layout.activity_images_output);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle("My Works");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // ViewModelProvider returns the same instance after a configuration change, so loaded
        // images outlive rotation.
        viewModel = new ViewModelProvider(this).get(CollectionsViewModel.class);


        // Initialize views
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.notFound);
        progressBar = findViewById(R.id.progressBar);

        // Initialize list
        collections = new ArrayList<>();

        // Fetch data asynchronously
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadImagesTask(viewModel, null));

        // Observe data changes
        LiveData data = viewModel.images;
        Objects.requireNonNull(data);
        // The observer is tied to this activity's lifecycle, so it only receives updates while the
        // activity is started and is removed on destroy.
        data.observe(this, new DataObserver(this));

        FrameLayout bannerContainer = findViewById(R.id.bannerAdView);
        AdManager.INSTANCE.loadBanner(bannerContainer,
                AdConstants.H_AD_MOB);

        HnativeBannerView nativeContainer =
                findViewById(R.id.nativeAdView);
        AdManager.INSTANCE.loadNativeBanner(nativeContainer,
                AdConstants.H_MOP_UP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1007 is forwarded. The empty Intent carries
        // RESULT_OK up to whoever started this activity.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            Intent intent = new Intent();

            setResult(RESULT_OK, intent);

            finish();
        }
    }

    // Navigation items are not handled here
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false means NavigationView does not show the item as selected.
        return false;
    }

    // Back from the viewer (which may have deleted the image) or from elsewhere: load the list again.
    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart is not called on the first start, so this does not repeat the load from
        // onCreate.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadImagesTask(viewModel, null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
