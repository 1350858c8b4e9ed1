/*
 * Shows a two-column grid of cake images for the user to pick one. onCreate fills cakeItems from
 * bundled asset images, then points any item whose file name is found in the external "Photo On
 * Cake/Cakes" folder at that file and marks it local. Tapping a local item either returns it to
 * the caller (when the launching intent has a "status" extra) or opens ActivityCakeText under
 * request code 13. An OK result for request 13 closes this screen with OK as well. Tapping a
 * non-local item while online shows a loading dialog and starts an asynchronous download handled
 * by FrameDownloadCallback.
 */
package com.vallerel.photooncake.ui.txtoncake;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import app.constants.AdConstants;

import adapter.CakeAdapter;

import api.CakeApiService;

import app.ui.cakeactions.FrameDownloadCallback;
import app.ui.cakeactions.CakeItems;

import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView;
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.navigation.NavigationView;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


import model.CakeItem;

import recycler.CakeItemTouchListener;
import util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActivityInputText extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * Items shown in the grid. onCreate hands this list to the adapter before filling it, and
     * calls notifyDataSetChanged after each round of changes.
     */
    public List<CakeItem> cakeItems = new ArrayList<>();
    /**
     * Set by showLoadingAndDownload. dismissLoadingDialog dereferences it, so that method may only
     * run after a download has been started.
     */
    public Dialog dialog;
    /**
     * True when the launching intent carries a "status" extra. A local pick is then returned as
     * this activity's result instead of being opened in ActivityCakeText.
     */
    public boolean hasStatus;
    public RecyclerView rvInputText;
    public CakeAdapter adapterInputCakeText;

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputtxt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Choose Cake");
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // Tints the up arrow with the toolbar text colour so it matches the title.
            navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }
        setIntent(getIntent());
        // Only the presence of the extra is checked; its value is never read.
        if (getIntent().hasExtra("status")) {
            hasStatus = true;
        }
        View findViewById = findViewById(R.id.recyclerView);
        rvInputText = (RecyclerView) findViewById;
        cakeItems = new ArrayList<>();
        // The adapter is created while the list is still empty, so the grid shows nothing until
        // the notifyDataSetChanged after the items are added.
        adapterInputCakeText = new CakeAdapter(this, (ArrayList) cakeItems);
        rvInputText.setLayoutManager(new GridLayoutManager(this, 2));
        rvInputText.setAdapter(getCakeAdapter());
        // Two ad slots are filled: a banner in the bannerAdView frame and a native banner in
        // nativeAdView, each with its own ad constant.
        FrameLayout bannerLayout = findViewById(R.id.bannerAdView);
        AdManager adManager = AdManager.INSTANCE;
        adManager.loadBanner(bannerLayout, AdConstants.H_AD_MOB);
        HnativeBannerView nativeBannerView = (HnativeBannerView) findViewById(R.id.nativeAdView);
        adManager.loadNativeBanner(nativeBannerView, AdConstants.H_MOP_UP);

        RecyclerView recyclerView = rvInputText;
        // Taps are caught by a touch listener on the RecyclerView. The position it reports is used
        // directly as an index into cakeItems.
        recyclerView.addOnItemTouchListener(new CakeItemTouchListener(this, recyclerView, new CakeItemTouchListener.ItemClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                if (cakeItems.get(position) != null) {
                    CakeItem data = cakeItems.get(position);
                    if (hasStatus) {
                        // An item that is not local must be downloaded first. The same check
                        // appears in both modes, and FrameDownloadCallback decides what happens
                        // once the download finishes.
                        if (!data.local) {

                            boolean isConnected = NetworkUtil.isConnected(ActivityInputText.this);

                            if (isConnected) {
                                ActivityInputText activityInputText = ActivityInputText.this;
                                showLoadingAndDownload(activityInputText, data.fileName);

                            } else {
                                // When offline nothing is started; only a long toast is shown.
                                Toast.makeText(ActivityInputText.this, "Please check you internet connectivity", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // The launching intent goes back as the result, carrying both extras.
                            Intent intent = getIntent();
                            intent.putExtra("imagePath", data.path);
                            intent.putExtra("imageName", data.fileName);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        if (!data.local) {

                            boolean isConnected = NetworkUtil.isConnected(ActivityInputText.this);

                            if (isConnected) {
                                ActivityInputText activityInputText = ActivityInputText.this;
                                showLoadingAndDownload(activityInputText, data.fileName);

                            } else {
                                Toast.makeText(ActivityInputText.this, "Please check you internet connectivity", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Without "status", the picked image opens in ActivityCakeText.
                            // Request code 13 is the value onActivityResult matches.
                            Intent intent = new Intent(ActivityInputText.this, ActivityCakeText.class);
                            intent.putExtra("imagePath", data.path);
                            intent.putExtra("imageName", data.fileName);
                            startActivityForResult(intent, 13);
                        }
                    }
                }
            }
        }));
        // Items 1 to 5 are built here with local set to true, so they open straight away from the
        // bundled assets.
        cakeItems.add(new CakeItem("file:///android_asset/cakes/1.jpg", "1.jpg", true));
        cakeItems.add(new CakeItem("file:///android_asset/cakes/2.jpg", "2.jpg", true));
        cakeItems.add(new CakeItem("file:///android_asset/cakes/3.jpg", "3.jpg", true));
        cakeItems.add(new CakeItem("file:///android_asset/cakes/4.jpg", "4.jpg", true));
        cakeItems.add(new CakeItem("file:///android_asset/cakes/5.jpg", "5.jpg", true));
        // Items 6 to 20 go through the CakeItems helper and item 21 through the two-argument
        // constructor. Their local flag is therefore set by that code, not here.
        CakeItems.add("file:///android_asset/cakes/6.jpg", "6.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/7.jpg", "7.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/8.jpg", "8.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/9.jpg", "9.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/10.jpg", "10.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/11.jpg", "11.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/12.jpg", "12.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/13.jpg", "13.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/14.jpg", "14.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/15.jpg", "15.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/16.jpg", "16.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/17.jpg", "17.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/18.jpg", "18.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/19.jpg", "19.jpg", cakeItems);
        CakeItems.add("file:///android_asset/cakes/20.jpg", "20.jpg", cakeItems);
        cakeItems.add(new CakeItem("file:///android_asset/cakes/21.jpg", "21.jpg" ));
        getCakeAdapter().notifyDataSetChanged();

        // Cakes already downloaded to external storage are shown from there and marked local
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo On Cake/Cakes/");
        if (file.exists()) {
            String[] fileNames = file.list();
            if (fileNames != null) {
                // The folder listing is wrapped as a list so contains() can test each item's file
                // name. For example, if the folder holds "7.jpg", item 7 gets the path folder +
                // "/7.jpg" and local = true, so tapping it skips the download.
                List<String> storedNames = Arrays.asList(Arrays.copyOf(fileNames, fileNames.length));
                // lastIndex is the last index, so n items are visited as 0..n-1, and an empty
                // list skips the loop entirely.
                int lastIndex = cakeItems.size() - 1;
                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        // next is computed before the check and the loop stops once next passes
                        // lastIndex. With 21 items, lastIndex is 20 and indexes 0 through 20 are
                        // each visited once.
                        int next = index + 1;
                        if (storedNames.contains(cakeItems.get(index).fileName)) {
                            CakeItem item = cakeItems.get(index);
                            item.path = file.getAbsolutePath() + "/" + cakeItems.get(index).fileName;
                            CakeItem storedItem = cakeItems.get(index);
                            storedItem.local = true;
                        }
                        if (next > lastIndex) {
                            break;
                        }
                        index = next;

                    }
                }
                // A single refresh after all items are updated. It only runs when the folder
                // exists and could be listed.
                getCakeAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Static helper that works on the given activity. It builds the dialog from the progress
     * layout with a native ad inside, stores it in activity.dialog and shows it. It then builds a
     * Retrofit client with a Gson converter and enqueues downloadCake for the file name. enqueue
     * returns at once; the result arrives later in FrameDownloadCallback, which gets both the
     * activity and the file name.
     */
    public static final void showLoadingAndDownload(final ActivityInputText activityInputText, String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityInputText);
        View view = activityInputText.getLayoutInflater().inflate(R.layout.item_progress_layout, null);
        builder.setView(view);
        HnativeAdvancedView nativeAdView = (HnativeAdvancedView) view.findViewById(R.id.nativeAddialog);
        AdManager adManager = AdManager.INSTANCE;
        adManager.loadNativeAdvanced(nativeAdView, AdConstants.H_MOP_UP);

        activityInputText.dialog = builder.create();
        // Touching outside the dialog does not close it, so it stays up while the request runs.
        activityInputText.dialog.setCanceledOnTouchOutside(false);
        activityInputText.dialog.show();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The base address is passed through ServerSettings.url before Retrofit uses it.
        retrofitBuilder.baseUrl(app.ServerSettings.url("https://api.example/"));
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        CakeApiService cakeApiService = retrofitBuilder.build().create(CakeApiService.class);
        cakeApiService.downloadCake(fileName).enqueue(new FrameDownloadCallback(activityInputText, fileName));
    }

    public final void dismissLoadingDialog() {
        // isShowing avoids dismissing a dialog that is already gone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final CakeAdapter getCakeAdapter() {
        return adapterInputCakeText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 13 is handled. It passes an empty OK result on to this
        // activity's own caller and closes the picker, so both screens end together; any other
        // result leaves the picker open.
        if (resultCode == RESULT_OK && requestCode == 13) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false reports the menu item as not handled.
        return false;
    }
}
