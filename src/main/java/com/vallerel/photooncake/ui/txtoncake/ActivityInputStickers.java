/*
 * Runs a sticker picker screen with a horizontal strip of categories on top and a three-column
 * grid of stickers below. onCreate sets up the toolbar and ad banner, wires both lists to their
 * adapters and touch listeners, and registers seven categories. It then walks the bundled asset
 * folders to fill one path list per category and shows the cake stickers first.
 * loadStickersForCategory rebuilds the shared stickerItems list from the matching path list and
 * notifies the grid adapter, so it can only run after onCreate has created that adapter.
 * collectAssetPaths does the recursive folder walk.
 */
package com.vallerel.photooncake.ui.txtoncake;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AdConstants;
import app.ads.AdManager;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.navigation.NavigationView;

import app.ui.cakeactions.CategoryClickListener;
import app.ui.cakeactions.StickerCategories;
import app.ui.cakeactions.StickerSelectListener;

import kotlin.jvm.internal.Intrinsics;

import adapters.InputCakeStickerAdapter;
import adapters.StickerOnTopAdapter;

import app.cake.model.StickerCategory;
import app.cake.model.StickerItem;

import recycler.CakeItemTouchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ActivityInputStickers extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * One list per category of asset-relative paths of the form stickers/<folder>/<name>. onCreate
     * fills them through collectAssetPaths, and loadStickersForCategory reads the one that matches
     * the chosen key.
     */
    public ArrayList<String> balloonStickerPaths = new ArrayList<>();

    @Nullable
    public ArrayList<String> birthdayStickerPaths = new ArrayList<>();

    @Nullable
    public ArrayList<String> cakeStickerPaths = new ArrayList<>();

    @Nullable
    public ArrayList<String> alphabetStickerPaths = new ArrayList<>();

    @Nullable
    public ArrayList<String> emojiStickerPaths = new ArrayList<>();

    @Nullable
    public ArrayList<String> loveStickerPaths = new ArrayList<>();

    @Nullable
    public ArrayList<String> eidStickerPaths = new ArrayList<>();
    /**
     * Grid adapter, read through getInputCakeStickerAdapter, which throws
     * UninitializedPropertyAccessException while this is still null.
     */
    public InputCakeStickerAdapter inputCakeStickerAdapter;
    public View rewardsView;
    /**
     * Backing data for the grid. onCreate hands this same list object to InputCakeStickerAdapter,
     * and loadStickersForCategory clears and refills it in place.
     */
    public List<StickerItem> stickerItems = new ArrayList<>();
    /**
     * Backing data for the top strip, filled by the StickerCategories.add calls in onCreate.
     */
    public List<StickerCategory> stickerCategories = new ArrayList<>();
    public RecyclerView recyclerView;
    public RecyclerView topRecyclerView;
    public StickerOnTopAdapter stickerOnTopAdapter;
    /**
     * Starts as "cake", the same category that onCreate shows first.
     */
    public String selectedCategory = "cake";

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the back dispatcher. Returning true marks the event as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputstickers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle((CharSequence) "Choose Sticker");
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // The icon is read after home-as-up is enabled, because that is what gives the toolbar its
        // up icon. The null check covers a toolbar that has none.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }

        HnativeBannerView nativeAd = (HnativeBannerView) findViewById(R.id.nativeAd);
        AdManager adManager = AdManager.INSTANCE;
        // Throws NullPointerException if the layout has no nativeAd view, so the ad load never
        // gets a null view.
        Intrinsics.checkNotNullExpressionValue(nativeAd, "nativeAd");
        adManager.loadNativeBanner(nativeAd, AdConstants.H_MOP_UP);

        View findViewById = findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) findViewById;

        View findViewById2 = findViewById(R.id.topRecyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.topRecyclerView)");
        this.topRecyclerView = (RecyclerView) findViewById2;

        // Each category list is replaced with an empty one here. collectAssetPaths only appends,
        // so it fills them from nothing.
        this.eidStickerPaths = new ArrayList<>();
        this.cakeStickerPaths = new ArrayList<>();
        this.birthdayStickerPaths = new ArrayList<>();
        this.balloonStickerPaths = new ArrayList<>();
        this.alphabetStickerPaths = new ArrayList<>();
        this.emojiStickerPaths = new ArrayList<>();
        this.loveStickerPaths = new ArrayList<>();
        // Inflated with no parent, so the view is not attached to the screen here.
        this.rewardsView = getLayoutInflater().inflate(R.layout.alert_dialog_rewards, null);
        List stickerCategoryList = new ArrayList();
        this.stickerCategories = stickerCategoryList;
        // The adapter is given the same list that stickerCategories points to. StickerCategories.add
        // below fills it, and the notify makes the rows appear.
        this.stickerOnTopAdapter = new StickerOnTopAdapter(this, stickerCategoryList);
        // Each field is read again before use. A null at any step throws
        // UninitializedPropertyAccessException naming rvTop, rvMain or adapterStickerOnTop instead
        // of continuing.
        RecyclerView recyclerView = this.topRecyclerView;
        if (recyclerView != null) {
            // Orientation 0 is horizontal and reverseLayout is true, so the first category added
            // is laid out at the start edge's opposite end (the right side in left-to-right
            // layouts).
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, true));
            RecyclerView recyclerView2 = this.topRecyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setItemAnimator(new DefaultItemAnimator());
                RecyclerView recyclerView3 = this.topRecyclerView;
                if (recyclerView3 != null) {
                    StickerOnTopAdapter stickerOnTopAdapter2 = this.stickerOnTopAdapter;
                    if (stickerOnTopAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapterStickerOnTop");
                        return;
                    }
                    recyclerView3.setAdapter(stickerOnTopAdapter2);

                    RecyclerView recyclerView4 = this.topRecyclerView;
                    if (recyclerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvTop");
                        return;
                    }
                    // Taps on the category strip are routed to a CategoryClickListener built with
                    // this activity.
                    CakeItemTouchListener touchListener = new CakeItemTouchListener(this, recyclerView4, new CategoryClickListener(this));
                    recyclerView4.addOnItemTouchListener(touchListener);
                    List stickerItemList = new ArrayList();
                    this.stickerItems = stickerItemList;
                    // The grid adapter gets the same list object that stickerItems now points to.
                    InputCakeStickerAdapter stickerAdapter = new InputCakeStickerAdapter(this, stickerItemList);
                    Intrinsics.checkNotNullParameter(stickerAdapter, "<set-?>");
                    this.inputCakeStickerAdapter = stickerAdapter;
                    RecyclerView recyclerView5 = this.recyclerView;
                    if (recyclerView5 != null) {
                        // Three columns of stickers.
                        recyclerView5.setLayoutManager(new GridLayoutManager(this, 3));
                        RecyclerView recyclerView6 = this.recyclerView;
                        if (recyclerView6 != null) {
                            recyclerView6.setItemAnimator(new DefaultItemAnimator());
                            RecyclerView recyclerView7 = this.recyclerView;
                            if (recyclerView7 != null) {
                                recyclerView7.setAdapter(getInputCakeStickerAdapter());
                                RecyclerView recyclerView8 = this.recyclerView;
                                if (recyclerView8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("rvMain");
                                    return;
                                }
                                // Taps in the sticker grid are routed to a StickerSelectListener
                                // built with this activity.
                                CakeItemTouchListener touchListenerMain = new CakeItemTouchListener(this, recyclerView8, new StickerSelectListener(this));
                                recyclerView8.addOnItemTouchListener(touchListenerMain);
                                // Arguments are icon URI, label, key and target list. The key
                                // matches both the asset folder name and a string that
                                // loadStickersForCategory switches on. The label can differ from
                                // it, for example "Numbers" for alphabet and "Event" for eid. Call
                                // order sets the order of the strip.
                                StickerCategories.add("file:///android_asset/stickers/cake/1.png", "Cakes", "cake", this.stickerCategories);
                                StickerCategories.add("file:///android_asset/stickers/birthday/8.png", "Birthday", "birthday", this.stickerCategories);
                                StickerCategories.add("file:///android_asset/stickers/balloon/58.png", "Balloon", "balloon", this.stickerCategories);
                                StickerCategories.add("file:///android_asset/stickers/alphabet/1.png", "Numbers", "alphabet", this.stickerCategories);
                                StickerCategories.add("file:///android_asset/stickers/emoji/16.png", "Emoji", "emoji", this.stickerCategories);
                                StickerCategories.add("file:///android_asset/stickers/love/8.png", "Love", "love", this.stickerCategories);
                                StickerCategories.add("file:///android_asset/stickers/eid/13.png", "Event", "eid", this.stickerCategories);
                                // Without this notify, the adapter would not redraw after the
                                // seven adds above changed its list.
                                StickerOnTopAdapter stickerOnTopAdapter3 = this.stickerOnTopAdapter;
                                if (stickerOnTopAdapter3 != null) {
                                    stickerOnTopAdapter3.notifyDataSetChanged();
                                    // Paths must be collected before loadStickersForCategory runs,
                                    // because that method only reads these lists and never scans
                                    // assets itself. The boolean results are not checked, so a
                                    // failed scan just leaves a shorter list.
                                    collectAssetPaths("stickers/cake", this.cakeStickerPaths);
                                    collectAssetPaths("stickers/birthday", this.birthdayStickerPaths);
                                    collectAssetPaths("stickers/balloon", this.balloonStickerPaths);
                                    collectAssetPaths("stickers/alphabet", this.alphabetStickerPaths);
                                    collectAssetPaths("stickers/emoji", this.emojiStickerPaths);
                                    collectAssetPaths("stickers/love", this.loveStickerPaths);
                                    // The flags folder is appended to loveStickerPaths after the
                                    // love folder. The "love" key therefore shows love stickers
                                    // first, then flags.
                                    collectAssetPaths("stickers/flags", this.loveStickerPaths);
                                    collectAssetPaths("stickers/eid", this.eidStickerPaths);
                                    // Fills the grid with the default category, matching the
                                    // initial selectedCategory.
                                    loadStickersForCategory("cake");
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("adapterStickerOnTop");
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("rvMain");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rvMain");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("rvMain");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rvTop");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rvTop");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvTop");
    }

    /**
     * Returns the grid adapter. It throws UninitializedPropertyAccessException if called before
     * onCreate has assigned it.
     */
    public final InputCakeStickerAdapter getInputCakeStickerAdapter() {
        InputCakeStickerAdapter inputCakeStickerAdapter = this.inputCakeStickerAdapter;
        if (inputCakeStickerAdapter != null) {
            return inputCakeStickerAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapterInputCakeStickers");
        throw null;
    }

    /**
     * Rebuilds the grid for one category key: cake, birthday, balloon, alphabet, emoji, love or
     * eid. A null key throws NullPointerException at hashCode.
     */
    public final void loadStickersForCategory(String category) {
        // The list is cleared and the adapter notified before anything is added. An unknown key
        // therefore still leaves the grid empty rather than showing the previous category.
        this.stickerItems.clear();
        getInputCakeStickerAdapter().notifyDataSetChanged();
        // A string switch: each case label is checked by hash, then confirmed with equals. A
        // different string with the same hash returns early, leaving the grid empty.
        switch (category.hashCode()) {
            case -338856913:
                if (!category.equals("balloon")) {
                    return;
                }
                int i = 0;
                while (true) {
                    // Throws NullPointerException if the public nullable field was set to null
                    // from outside.
                    Intrinsics.checkNotNull(this.balloonStickerPaths);
                    if (i >= this.balloonStickerPaths.size()) {
                        break;
                    } else {
                        if (i != 2 && i != 19 && i != 20) {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.balloonStickerPaths.get(i)), false));
                        } else {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.balloonStickerPaths.get(i)), false));
                        }
                        i++;
                    }
                }
                break;
            case 100416:
                if (!category.equals("eid")) {
                    return;
                }
                // Reads eidStickerPaths directly, without the checkNotNull guard the other
                // branches use.
                for (int i2 = 0; i2 < this.eidStickerPaths.size(); i2++) {
                    if (i2 != 2 && i2 != 3 && i2 != 6 && i2 != 19) {
                        this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.eidStickerPaths.get(i2)), false));
                    } else {
                        this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.eidStickerPaths.get(i2)), false));
                    }
                }
                break;
            case 3045944:
                if (!category.equals("cake")) {
                    return;
                }
                int i3 = 0;
                while (true) {
                    Intrinsics.checkNotNull(this.cakeStickerPaths);
                    if (i3 >= this.cakeStickerPaths.size()) {
                        break;
                    } else {
                        if (i3 != 0 && i3 != 11 && i3 != 14 && i3 != 5 && i3 != 6) {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.cakeStickerPaths.get(i3)), false));
                        } else {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.cakeStickerPaths.get(i3)), false));
                        }
                        i3++;
                    }
                }
                break;
            case 3327858:
                if (!category.equals("love")) {
                    return;
                }
                int i4 = 0;
                while (true) {
                    Intrinsics.checkNotNull(this.loveStickerPaths);
                    if (i4 >= this.loveStickerPaths.size()) {
                        break;
                    } else {
                        // Every entry of the combined love and flags list becomes an item, so both
                        // folders show under this key.
                        if (i4 != 0 && i4 != 2 && i4 != 7 && i4 != 12 && i4 != 16 && i4 != 30 && i4 != 37 && i4 != 59 && i4 != 79 && i4 != 18 && i4 != 19) {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.loveStickerPaths.get(i4)), false));
                        } else {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.loveStickerPaths.get(i4)), false));
                        }
                        i4++;
                    }
                }
                break;
            case 96632902:
                if (!category.equals("emoji")) {
                    return;
                }
                int i5 = 0;
                while (true) {
                    Intrinsics.checkNotNull(this.emojiStickerPaths);
                    if (i5 >= this.emojiStickerPaths.size()) {
                        break;
                    } else {
                        if (i5 != 0 && i5 != 8 && i5 != 17 && i5 != 26 && i5 != 27) {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.emojiStickerPaths.get(i5)), false));
                        } else {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.emojiStickerPaths.get(i5)), false));
                        }
                        i5++;
                    }
                }
                break;
            case 1069376125:
                if (!category.equals("birthday")) {
                    return;
                }
                int i6 = 0;
                while (true) {
                    Intrinsics.checkNotNull(this.birthdayStickerPaths);
                    if (i6 >= this.birthdayStickerPaths.size()) {
                        break;
                    } else {
                        if (i6 != 0 && i6 != 6 && i6 != 10 && i6 != 11) {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.birthdayStickerPaths.get(i6)), false));
                        } else {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.birthdayStickerPaths.get(i6)), false));
                        }
                        i6++;
                    }
                }
                break;
            case 1920525939:
                if (!category.equals("alphabet")) {
                    return;
                }
                int i7 = 0;
                while (true) {
                    Intrinsics.checkNotNull(this.alphabetStickerPaths);
                    if (i7 >= this.alphabetStickerPaths.size()) {
                        break;
                    } else {
                        if (i7 != 0 && i7 != 3 && i7 != 7 && i7 != 10 && i7 != 22 && i7 != 35 && i7 != 41) {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.alphabetStickerPaths.get(i7)), false));
                        } else {
                            this.stickerItems.add(new StickerItem(Intrinsics.stringPlus("file:///android_asset/", this.alphabetStickerPaths.get(i7)), false));
                        }
                        i7++;
                    }
                }
                break;
            // Any other key, such as "flags", returns here with the grid already emptied and no
            // second notify.
            default:
                return;
        }
        // Second notify, so the adapter shows the items just added.
        getInputCakeStickerAdapter().notifyDataSetChanged();
    }

    // Recursively adds every asset path below the given folder to the list.
    public final boolean collectAssetPaths(String folder, ArrayList<String> paths) {
        // Works depth-first. Entries below a subfolder are added before the subfolder's own path.
        // On an IOException the method returns false, the false passes up through every caller
        // level, and paths keep whatever was added before the failure.
        try {
            // AssetManager.list returns an empty array for a plain file, which is how the
            // recursion tells a file from a folder.
            String[] names = getAssets().list(folder);
            // Throws NullPointerException if list returns null instead of an array.
            Intrinsics.checkNotNull(names);
            // An empty result, meaning a file or an empty folder, adds nothing here. The caller
            // adds this path itself. For example, list("stickers/cake/1.png") is empty, so it
            // returns true and the stickers/cake level adds "stickers/cake/1.png".
            if (names.length <= 0) {
                return true;
            }
            for (String name : names) {
                // Recurses first, so a nested folder's contents are collected before its own path
                // is appended.
                if (!collectAssetPaths(folder + '/' + name, paths)) {
                    return false;
                }
                Intrinsics.checkNotNull(paths);
                // Adds the path for each entry, file or folder alike, without the android_asset
                // prefix.
                paths.add(folder + '/' + name);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        return false;
    }
}
