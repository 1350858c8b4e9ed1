/*
 * Lists cake frames in a two-column grid and marks the ones already saved on the device. onCreate
 * builds one list of 24 ObviTor entries pointing at bundled asset images and hands that same list
 * to ObviTorAdapter. Taps on the grid go through CakeItemTouchListener to ObviTorClickListener.
 * markDownloadedFrames then points entries at matching files in the external TorvaVia folder.
 * downloadObviTor opens a progress dialog holding a native ad and requests a frame by name through
 * Retrofit, with DownloadCallback handling the reply. progressDialog is the state it shares with
 * dismissProgressDialog.
 */
package com.vallerel.photooncake.ui.cakeframeinput;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView;
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.navigation.NavigationView;

import torvavia.ObviTorAdapter;
import torvavia.ObviTorClickListener;
import torvavia.ObviTorFactory;
import torvavia.DownloadCallback;

import app.constants.AdConstants;

import cakemodel.ObviTor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.converter.gson.GsonConverterFactory;

import recycler.CakeItemTouchListener;

import api.CakeApiService;

/**
 * Grid of 24 bundled cake frames. Frames already saved under the app's TorvaVia folder are
 * marked available and given a local path.
 */
public final class ActivityInputTorvaVia extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Replaced by a new list in onCreate before the adapter is built. The adapter holds that list,
     * so entries added to it or changed in it show after the next notifyDataSetChanged.
     */
    public List<ObviTor> torvaVia = new ArrayList<>();

    public RecyclerView inputTorvaViaList;

    public ObviTorAdapter obviTorAdapter;
    /**
     * Set by downloadObviTor and read by dismissProgressDialog; each new download overwrites it
     * with a new dialog.
     */
    public Dialog progressDialog;

    /**
     * True when the launching Intent has a "status" extra, whatever its value, even null.
     */
    public boolean hasStatusExtra;

    /**
     * Shows a progress dialog, then starts an asynchronous request for obviTorName and returns
     * before the reply arrives. The reply reaches DownloadCallback together with the activity, the
     * name and obviTorId, so the callback knows which frame the reply is for.
     */
    public static final void downloadObviTor(final ActivityInputTorvaVia activityInputTorvaVia, final String obviTorName, final int obviTorId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityInputTorvaVia);
        View inflate = activityInputTorvaVia.getLayoutInflater().inflate(R.layout.item_progress_layout, null);
        dialogBuilder.setView(inflate);
        AdManager adManager = AdManager.INSTANCE;
        HnativeAdvancedView nativeAdView = inflate.findViewById(R.id.nativeAddialog);
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "nativeaddialog");
        // The native ad loads into the inflated layout before the dialog is created from it, so
        // the ad appears inside the progress dialog.
        adManager.loadNativeAdvanced(nativeAdView, AdConstants.H_MOP_UP);
        activityInputTorvaVia.progressDialog = dialogBuilder.create();
        // Touches outside the dialog do not dismiss it. Back can still cancel it, because
        // setCancelable is left at its default.
        activityInputTorvaVia.progressDialog.setCanceledOnTouchOutside(false);
        Dialog dialog = activityInputTorvaVia.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        dialog.show();
        // A new Retrofit instance with a Gson converter is built on every call, and the base URL
        // is passed through ServerSettings.url first.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(app.ServerSettings.url("https://torvavia.example/"));
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        Retrofit retrofit = builder.build();
        // enqueue does not block; on Android, Retrofit delivers the result to DownloadCallback on
        // the main thread.
        retrofit.create(CakeApiService.class).downloadFrame(obviTorName)
                .enqueue(new DownloadCallback(activityInputTorvaVia, obviTorName, obviTorId));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same path as a back press.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }




    /**
     * For each frame whose fileName is in <external files>/TorvaVia/, sets path to that file and
     * isAvailable to true. "5.png" becomes ".../TorvaVia/5.png". It only ever sets these fields
     * and never clears them. If the folder is missing or cannot be listed, nothing changes and the
     * adapter is not refreshed.
     */
    public final void markDownloadedFrames() {
        // The folder path is built by hand and ends with a slash. getExternalFilesDir returns null
        // when shared storage is unavailable, and checkNotNull then throws.
        StringBuilder sb = new StringBuilder();
        File externalFilesDir = getExternalFilesDir("");
        Intrinsics.checkNotNull(externalFilesDir);
        sb.append(externalFilesDir.getAbsolutePath());
        sb.append("/TorvaVia/");
        String folderPath = sb.toString();
        File file = new File(folderPath);
        if (file.exists()) {
            String[] fileNames = file.list();
            if (fileNames != null) {
                // The names are wrapped in a List so that contains can be used. Each lookup is a
                // linear scan, so the total work is the number of frames times the number of
                // stored files.
                List<String> storedNames = Arrays.asList(
                        Arrays.copyOf(fileNames,
                                fileNames.length));
                Intrinsics.checkNotNullExpressionValue(storedNames, "asList(*fileListVideo)");

                // size holds the last valid index, not the count: 24 frames give 23, and the loop
                // visits indexes 0 through 23, breaking once next exceeds it. An empty list gives
                // -1 and skips the loop, but the adapter is still refreshed below.
                int size = this.torvaVia.size() - 1;
                int index = 0;
                if (size >= 0) {
                    while (true) {
                        int next = index + 1;
                        ObviTor frame = (ObviTor) this.torvaVia.get(index);
                        Intrinsics.checkNotNull(frame);
                        if (storedNames.contains(frame.fileName)) {
                            ObviTor storedFrame = this.torvaVia.get(index);
                            Intrinsics.checkNotNull(storedFrame);
                            // File.getAbsolutePath has no trailing slash, so "/" is added before
                            // the file name.
                            storedFrame.path = file.getAbsolutePath() + "/" + this.torvaVia.get(index).fileName;
                            ObviTor availableFrame = this.torvaVia.get(index);
                            Intrinsics.checkNotNull(availableFrame);
                            availableFrame.isAvailable = true;
                        }
                        if (next <= size) {
                            index = next;
                        } else {
                            break;
                        }
                    }
                }
                // The grid is refreshed once after the whole pass, not once per matching frame.
                RecyclerView.Adapter<?> adapter = this.obviTorAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("obviTorAdapter");
                    throw null;
                }
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obvitor_input);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Choose Cake Frame");

        getDelegate().setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        if (toolbar.getNavigationIcon() != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            Intrinsics.checkNotNull(navigationIcon);
            navigationIcon.setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }
        if (getIntent().hasExtra("status")) {
            hasStatusExtra = true;
        }

        // The FrameLayout bannerAdView gets a plain banner and the HnativeBannerView nativeAdView
        // gets a native banner, both through the shared AdManager.INSTANCE.
        final FrameLayout bannerAdView = findViewById(R.id.bannerAdView);
        AdManager adManager = AdManager.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(bannerAdView, "bannerAdView");
        adManager.loadBanner(bannerAdView, AdConstants.H_AD_MOB);

        final HnativeBannerView nativeAdView = findViewById(R.id.nativeAdView);
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "nativeAdView");
        adManager.loadNativeBanner(nativeAdView, AdConstants.H_MOP_UP);
      
        View findViewById = findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.recyclerView)");
        this.inputTorvaViaList = (RecyclerView) findViewById;
        this.torvaVia = new ArrayList();
        // The adapter is created while the list is still empty, which is why notifyDataSetChanged
        // is needed after all the adds below.
        this.obviTorAdapter = new ObviTorAdapter(this, this.torvaVia);
        RecyclerView recyclerView = this.inputTorvaViaList;
        // Each nested check rereads a field assigned just above. The matching else branches at the
        // bottom throw Kotlin's UninitializedPropertyAccessException with the property name.
        if (recyclerView != null) {
            // Two columns, so the 24 frames fill 12 rows.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            RecyclerView recyclerView2 = this.inputTorvaViaList;
            if (recyclerView2 != null) {
                recyclerView2.setItemAnimator(new DefaultItemAnimator());
                RecyclerView recyclerView3 = this.inputTorvaViaList;
                if (recyclerView3 != null) {
                    ObviTorAdapter obviTorAdapter2 = this.obviTorAdapter;
                    if (obviTorAdapter2 != null) {
                        recyclerView3.setAdapter(obviTorAdapter2);
                        RecyclerView recyclerView4 = this.inputTorvaViaList;
                        if (recyclerView4 != null) {
                            // CakeItemTouchListener gets the activity and this RecyclerView, and
                            // passes the taps it detects on the grid to ObviTorClickListener.
                            recyclerView4.addOnItemTouchListener(new CakeItemTouchListener(this, recyclerView4, new ObviTorClickListener(this)));

                            // Frames 1 to 5 are built here as available. Frames 6 to 24 are
                            // passed, with the same list, to ObviTorFactory.add.
                            torvaVia.add(new ObviTor("file:///android_asset/cake_frames/1.png", "1.png", true));
                            torvaVia.add(new ObviTor("file:///android_asset/cake_frames/2.png",
                                    "2.png", true));
                            torvaVia.add(new ObviTor("file:///android_asset/cake_frames/3.png",
                                    "3.png", true));
                            torvaVia.add(new ObviTor("file:///android_asset/cake_frames/4.png",
                                    "4.png", true));
                            torvaVia.add(new ObviTor("file:///android_asset/cake_frames/5.png",
                                    "5.png", true));
                            // The order of the adds is the grid order, so 1.png is top-left and
                            // 24.png is the last cell.
                            ObviTorFactory.add("file:///android_asset/cake_frames/6.png",
                                    "6.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/7.png",
                                    "7.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/8.png",
                                    "8.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/9.png",
                                    "9.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/10.png", "10.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/11.png", "11.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/12.png", "12.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/13.png", "13.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/14.png", "14.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/15.png", "15.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/16.png", "16.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/17.png", "17.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/18.png", "18.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/19.png", "19.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/20.png", "20.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/21.png", "21.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/22.png", "22.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/23.png", "23.png", torvaVia);
                            ObviTorFactory.add("file:///android_asset/cake_frames/24.png", "24.png", torvaVia);




                            // The grid is refreshed after all 24 adds, then locally saved files
                            // are applied by markDownloadedFrames, which refreshes again only when
                            // the folder exists and can be listed.
                            RecyclerView.Adapter<?> adapter = this.obviTorAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                markDownloadedFrames();
                                markDownloadedFrames();
                                return;
                            }


                            Intrinsics.throwUninitializedPropertyAccessException("obviTorAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rvInputTorvaVia");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("obviTorAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rvInputTorvaVia");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rvInputTorvaVia");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvInputTorvaVia");
        throw null;
    }

    /**
     * Throws if no download dialog was ever created, so call this only after downloadObviTor.
     */
    public final void dismissProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
    }

    @Override  // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 13 it passes RESULT_OK back up with an empty Intent and closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Throws if menuItem is null. Returning false means nothing is handled here and the item
        // is not shown as selected.
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        return false;
    }
}
