/*
 * Shows a chosen cake frame and places the user's photo into that frame's photo area, with
 * overlays for borders, effects, stickers and text, and a save action. onCreate reads the frame
 * image and frame index from the launching intent, fills the 24-entry frameSizes table and builds
 * the border and effect lists from assets. Photos come back through onActivityResult: result 132
 * resizes, rotates and re-encodes a pending photo, then starts ImageProcessingActivity; its 324
 * result, or a 104 result, loads the photo into transformImageView. selectedFrameIndex,
 * currentImagePath, hasImage and isProcessing are shared by the click handlers, the result
 * branches and the effect coroutine. frameSizes must be filled before updateAddIconLayout or any
 * Glide target reads it by selectedFrameIndex.
 */
package com.vallerel.photooncake.ui.obvitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import kotlinx.coroutines.BuildersKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.cakeactions.DismissDialogListener;
import app.obvitor.tasks.EffectAsyncCoroutine;
import app.obvitor.tasks.FontItems;
import app.obvitor.tasks.SaveFileCoroutine;

import app.torvavia.BorderFrameAdapter;
import app.torvavia.EffectFrameAdapter;

import app.ads.AdManager;

import app.torvavia.model.BorderItem;
import app.torvavia.model.EffectItem;
import cakemodel.FrameConfig;

import cn.lkllkllkl.transformativeimageview.TransformativeImageView;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;
import com.vallerel.photooncake.ui.txtoncake.ActivityInputStickers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import kotlinx.coroutines.CoroutineStart;

import app.constants.AdConstants;

import app.premium.ClickDispatcher;

import app.collage.adapter.ClickHandler;
import app.collage.adapter.DispatchingClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.listeners.MultiListener;

import app.collage.save.DialogClickListener;

import com.bumptech.glide.request.RequestOptions;

import app.cake.sticker.CakeTextDialog;
import app.cake.sticker.ClipartView;
import app.cake.sticker.StickerItem;
import app.cake.sticker.StickerManager;
import app.cake.sticker.ColorRegistry;
import app.cake.sticker.TextClipartView;
import app.cake.sticker.TextEditorBottomSheet;
import app.cake.sticker.TextItemSelector;

import com.bumptech.glide.request.target.CustomTarget;

import app.ui.styling.FontListAdapter;

import com.bumptech.glide.request.transition.Transition;

import app.cake.model.ColorItem;
import app.cake.model.FontItem;

import recycler.CakeItemTouchListener;
import util.FilePathResolver;
import util.ImageResizer;

import kotlin.coroutines.EmptyCoroutineContext;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Every tap on the toolbar buttons, the add icon, the layout and the photo view comes to onClick,
 * which tells the source apart by comparing the view reference with the stored fields.
 */
public final  class ActivityFramesOfCakes
    extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener, TextEditorBottomSheet.BottomSheetListener, View.OnClickListener {

    /**
     * onCreate replaces the empty list built in the constructor with ColorRegistry.colors itself.
     */
    public ArrayList<ColorItem> colorList;
    /**
     * One FrameConfig per cake frame, indexed by selectedFrameIndex; each holds left and top
     * offsets as fractions of the screen and a width and height in base units that the layout code
     * scales by screen width.
     */
    public ArrayList<FrameConfig> frameSizes;
    /**
     * Toggled by the effect button; opening the effects panel clears bordersVisible, so these two
     * toggles never leave both panels open.
     */
    public boolean effectsVisible;
    public RecyclerView effectsRecyclerView;
    public boolean bordersVisible;
    public RecyclerView borderRecyclerView;
    public String[] storagePermissions;
    public ImageView frameImage;
    public ImageView mainImage;
    public ImageView backgroundImage;
    /**
     * Last bitmap delivered by one of the Glide targets into transformImageView.
     */
    public Bitmap currentBitmap;
    /**
     * Asset-relative paths collected from the "borders" asset folder; each becomes one BorderItem.
     */
    public ArrayList<String> borderPaths;
    /**
     * Asset-relative paths collected from the "filters" asset folder; the first 18 become
     * EffectItems.
     */
    public ArrayList<String> effectPaths;
    /**
     * Frame picture path, taken from the launching intent and replaced by a 2020 result.
     */
    public String imagePath;
    public ImageView addIconImage;
    public RelativeLayout addIconLayout;
    public List<EffectItem> effectItems;
    public List<BorderItem> borderItems;
    public EffectFrameAdapter effectsAdapter;
    public BorderFrameAdapter bordersAdapter;
    /**
     * Last effect position tapped; a 2020 result reapplies it to the photo after the frame
     * changes.
     */
    public int selectedEffectIndex;
    /**
     * Read before each effect launch; while it is true, a tap shows a "Please Wait" toast instead
     * of starting another EffectAsyncCoroutine.
     */
    public boolean isProcessing;
    public String savedFileName;
    /**
     * Working photo path; each load step overwrites it with the path returned by
     * ImageResizer.resize.
     */
    public String currentImagePath;
    /**
     * Set true only by the 324 and 104 results; it gates the effect panel and the effect
     * reapplication after a frame change.
     */
    public boolean hasImage;
    /**
     * Index into frameSizes; with 24 entries only 0 to 23 are valid, and any other value makes the
     * get calls in the layout code throw IndexOutOfBoundsException.
     */
    public int selectedFrameIndex;
    public LinearLayout photoButton;
    public LinearLayout textButton;
    public LinearLayout effectButton;
    public LinearLayout borderButton;
    public LinearLayout stickerButton;
    public LinearLayout cakeButton;
    public LinearLayout saveButton;
    public RelativeLayout mainLayout;
    public TransformativeImageView transformImageView;
    public ArrayList<FontItem> fontItems;
    public FontListAdapter fontAdapter;
    public TextItemSelector textSelector;
    public StickerManager stickerManager;
    /**
     * Must hold a file path before a 132 result arrives; that branch decodes, resizes and rotates
     * this file.
     */
    public String pendingImagePath;



     /**
      * Collections and helpers are created here, before onCreate runs. onCreate later swaps in
      * fresh border, effect, path, color and frame lists, but fontItems is kept, so the list
      * fontAdapter holds is the one the FontItems.add calls fill.
      */
     public  ActivityFramesOfCakes() {
        this.storagePermissions = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        this.effectItems = new ArrayList<EffectItem>();
        this.borderItems = new ArrayList<BorderItem>();
        this.fontItems = new ArrayList<FontItem>();
        this.fontAdapter = new FontListAdapter(this, this.fontItems, Boolean.FALSE);
        this.borderPaths = new ArrayList<String>();
        this.effectPaths = new ArrayList<String>();
        this.textSelector = new TextItemSelector(this, this.getSupportFragmentManager());
        this.stickerManager = new StickerManager(this);
        this.colorList = new ArrayList<ColorItem>();
        this.frameSizes = new ArrayList<FrameConfig>();
        this.currentImagePath = "";
    }

    /**
     * Wires the views, loads the frame and background images, and builds the border and effect
     * pickers. The frame table and the asset lists are filled before updateAddIconLayout runs at
     * the end, because that method indexes frameSizes.
     */
    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_frames_of_cake);
        // The toolbar becomes the support action bar before the up and home options are enabled on
        // it; getSupportActionBar returns null until setSupportActionBar has run.
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle("Photo in Cake");
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null)  {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if(actionBar != null)  {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The up arrow only exists after setDisplayHomeAsUpEnabled, so it is fetched afterwards
        // and tinted with the toolbar text color; the null check covers a toolbar that has no
        // navigation icon.
        Drawable navIcon = toolbar.getNavigationIcon();
        if(navIcon != null)  {
            navIcon.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }
        this.photoButton = this.findViewById(R.id.photo);
        this.textButton = this.findViewById(R.id.text);
        this.effectButton = this.findViewById(R.id.effect);
        this.borderButton = this.findViewById(R.id.border);
        this.stickerButton = this.findViewById(R.id.sticker);
        this.cakeButton = this.findViewById(R.id.cake);
        this.saveButton = this.findViewById(R.id.save);
        this.mainImage = this.findViewById(R.id.mainImageView);
        this.mainLayout = this.findViewById(R.id.mainLayout);
        this.frameImage = this.findViewById(R.id.frameImageView);
        this.transformImageView = this.findViewById(R.id.transformative_image_view);
        this.borderRecyclerView = this.findViewById(R.id.borderRecyclerView);
        this.effectsRecyclerView = this.findViewById(R.id.effectsRecyclerView);
        this.addIconImage = this.findViewById(R.id.ivAddIcon);
        this.addIconLayout = this.findViewById(R.id.ivAddIconLayout);
        this.backgroundImage = this.findViewById(R.id.ivBackground);
        // Fresh path lists replace the constructor's, so collectAssetPaths below starts from empty
        // lists.
        this.borderPaths = new ArrayList<String>();
        this.effectPaths = new ArrayList<String>();
        // This is the same list object as ColorRegistry.colors, not a copy, so changes through
        // either reference are shared.
        ArrayList<ColorItem> colorList = ColorRegistry.colors;
        this.colorList = colorList;

        Intent intent = this.getIntent();
        this.imagePath = intent.getStringExtra("imagePath");
        intent.getStringExtra("imageName");
        String positionExtra = intent.getStringExtra("position");
        // The launching intent must carry "position" as a numeric string: a missing extra yields
        // null, and unboxing that into the int field throws NullPointerException, while non-digits
        // make parseInt throw NumberFormatException.
        Integer index = positionExtra == null ? null : Integer.parseInt(positionExtra);
        this.selectedFrameIndex = index;
        HnativeBannerView adView = (HnativeBannerView)this.findViewById(R.id.bannerAdView);
        // Fills the banner view in the layout through the shared AdManager using the H_MOP_UP ad
        // constant.
        AdManager.INSTANCE.loadNativeBanner(adView, AdConstants.H_MOP_UP);

        // Load main frame image
        Glide.with(this).load(this.imagePath).into(this.mainImage);

        // Load transparent background
        RequestManager glide = Glide.with(this);
        // The transparent drawable goes through Glide with automatic disk caching instead of being
        // set on the view directly.
        Drawable transparentDrawable = this.getDrawable(R.drawable.bg_trasparent);
        RequestBuilder<Drawable> transparentRequest = glide.asDrawable().load(transparentDrawable);
        RequestOptions cacheOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC);
        RequestBuilder<Drawable> backgroundRequest = transparentRequest.apply(cacheOptions);
        backgroundRequest.into(this.backgroundImage);

        // the adapter shares the list that is filled further below
        this.borderItems = new ArrayList<BorderItem>();
        // The adapter keeps a reference to borderItems, so the items added in the loop below show
        // once notifyDataSetChanged is called.
        this.bordersAdapter = new BorderFrameAdapter(this, this.borderItems);

        // Horizontal with reverseLayout set to true, so position 0 is drawn at the end edge and
        // the list grows toward the start.
        this.borderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        this.borderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.borderRecyclerView.setAdapter(this.bordersAdapter);

        CakeItemTouchListener.ItemClickListener borderItemClick = new CakeItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 clears the overlay and shows no border; every other position loads
                // that item's asset URI into frameImage above the photo.
                BorderItem selectedBorder = borderItems.get(position);

                if(position == 0)  {
                    frameImage.setImageDrawable(null);
                } else  {
                    Glide.with(ActivityFramesOfCakes.this).load(selectedBorder.image).into(frameImage);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        };
        // CakeItemTouchListener turns touches on the RecyclerView into onItemClick calls with the
        // adapter position.
        CakeItemTouchListener itemTouchListener = new CakeItemTouchListener(this, this.borderRecyclerView, borderItemClick);
        this.borderRecyclerView.addOnItemTouchListener(itemTouchListener);

        this.effectItems = new ArrayList<EffectItem>();
        this.effectsAdapter = new EffectFrameAdapter(this, this.effectItems);

        this.effectsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        this.effectsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.effectsRecyclerView.setAdapter(this.effectsAdapter);

        CakeItemTouchListener.ItemClickListener effectItemClick = new CakeItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityFramesOfCakes activity = ActivityFramesOfCakes.this;
                // The index is stored before the busy check, so a tap during processing still
                // becomes the effect that a later frame change reapplies.
                activity.selectedEffectIndex = position;
                if (!activity.isProcessing) {
                    // The coroutine runs in the activity's lifecycle scope, which is cancelled
                    // when the activity is destroyed, so an effect job does not outlive the
                    // screen.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EffectAsyncCoroutine(activity, position));
                } else {
                    Toast.makeText(activity, "Please Wait", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        };
        CakeItemTouchListener effectTouchListener = new CakeItemTouchListener(this, this.effectsRecyclerView, effectItemClick);
        this.effectsRecyclerView.addOnItemTouchListener(effectTouchListener);
        this.addIconImage.setOnClickListener(this);
        this.photoButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.effectButton.setOnClickListener(this);
        this.borderButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.cakeButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.mainLayout.setOnClickListener(this);
        this.transformImageView.setOnClickListener(this);
        // Replaces the process-wide StrictMode VM policy with a builder that enables no checks.
        StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder()).build());

        // placement of the photo area for each cake frame
        this.frameSizes = new ArrayList<FrameConfig>();
        ArrayList<FrameConfig> sizes = this.frameSizes;
        sizes.add((new FrameConfig(0.075, 0.188, 500, 250)));
        sizes.add((new FrameConfig(0.025, 0.252, 400, 400)));
        sizes.add((new FrameConfig(0.216, 0.37, 325, 190)));
        sizes.add((new FrameConfig(0.31, 0.235, 285, 260)));
        sizes.add((new FrameConfig(0.2, 0.26, 360, 370)));
        sizes.add((new FrameConfig(0.078, 0.32, 485, 260)));
        sizes.add((new FrameConfig(0.16, 0.12, 400, 400)));
        sizes.add((new FrameConfig(0.21, 0.43, 330, 265)));
        sizes.add((new FrameConfig(0.095, 0.374, 470, 300)));
        sizes.add((new FrameConfig(0.24, 0.405, 321, 150)));
        sizes.add((new FrameConfig(0.124, 0.22, 440, 275)));
        sizes.add((new FrameConfig(0.105, 0.235, 370, 410)));
        sizes.add((new FrameConfig(0.135, 0.2, 500, 330)));
        sizes.add((new FrameConfig(0.16, 0.33, 380, 230)));
        sizes.add((new FrameConfig(0.165, 0.255, 400, 170)));
        sizes.add((new FrameConfig(0.13, 0.23, 440, 310)));
        sizes.add((new FrameConfig(0.04, 0.25, 560, 260)));
        sizes.add((new FrameConfig(0.15, 0.43, 400, 190)));
        sizes.add((new FrameConfig(0.15, 0.22, 515, 485)));
        sizes.add((new FrameConfig(0.185, 0.27, 365, 280)));
        sizes.add((new FrameConfig(0.165, 0.48, 415, 175)));
        sizes.add((new FrameConfig(0.05, 0.54, 520, 310)));
        sizes.add((new FrameConfig(0.15, 0.215, 420, 280)));
        sizes.add((new FrameConfig(0.09, 0.31, 515, 305)));

        // Both folders are walked recursively; folder entries are added after their children, so
        // nested folder names land in the lists too.
        this.collectAssetPaths("borders", this.borderPaths);
        this.collectAssetPaths("filters", this.effectPaths);
        // Twelve fonts, each with the same sample text, fill the list fontAdapter already holds;
        // notifyDataSetChanged then refreshes it.
        FontItems.add(R.font.urdu_font1, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdu_font2, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdu_font3, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdufont14, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdufont15, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdufont16, "SAMPLE TEXT", this.fontItems);

        FontItems.add(R.font.urdufont6, "SAMPLE TEXT", this.fontItems);

        FontItems.add(R.font.urdufont7, "SAMPLE TEXT", this.fontItems);

        FontItems.add(R.font.urdufont11, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdufont12, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdufont8, "SAMPLE TEXT", this.fontItems);
        FontItems.add(R.font.urdufont17, "SAMPLE TEXT", this.fontItems);
        this.fontAdapter.notifyDataSetChanged();
        // One BorderItem per collected path. The bound check skips the do-while when the list is
        // empty, because the loop body always runs once otherwise.
        ArrayList<String> borderPathList = this.borderPaths;
        int lastBorderIndex = borderPathList.size();
        --lastBorderIndex;
        int nextIndex = 0;
        if(lastBorderIndex >= 0)  {

            int borderIndex;
            do  {
                borderIndex = nextIndex;
                ++nextIndex;
                List<BorderItem> borderItemList = this.borderItems;
                ArrayList<String> paths = this.borderPaths;
                String borderAsset = paths.get(borderIndex);
                String borderUri = "file:///android_asset/" + borderAsset;
                borderItemList.add(new BorderItem(borderUri));
            }  while(borderIndex != lastBorderIndex);
        }

        RecyclerView.Adapter bordersAdapter = this.bordersAdapter;
        bordersAdapter.notifyDataSetChanged();

        // the effects list always takes the first 18 filter assets
        int effectIndex = 0;
        do  {
            List<EffectItem> effectItemList = this.effectItems;
            ArrayList<String> paths = this.effectPaths;
            String effectAsset = paths.get(effectIndex);
            String effectUri = "file:///android_asset/" + effectAsset;
            EffectItem effectItem = new EffectItem(effectUri);
            effectItemList.add(effectItem);
            ++effectIndex;
        }  while(effectIndex <= 17);

        RecyclerView.Adapter effectsAdapter = this.effectsAdapter;
        effectsAdapter.notifyDataSetChanged();
        // Runs last, once frameSizes and selectedFrameIndex are both set.
        this.updateAddIconLayout();
    }

    /**
     * Places the add-photo placeholder over the selected frame's photo area, sized for this
     * screen. Example with a 1080x2160 screen, leftRatio 0.1, topRatio 0.2, height 300 and width
     * 400: left = 108, top = 432, height = 300 * 1080/640 = 506, width = 400 * 1080/612 = 705.
     */
    public final void updateAddIconLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =  this.getWindowManager();
        Display display =  windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        ArrayList<FrameConfig> sizes =  this.frameSizes;
        // Offsets are the frame's ratios times the full display size; the casts to int below
        // truncate the fractions.
        double leftPos = (double)screenWidth * sizes.get(this.selectedFrameIndex).leftRatio;
        int screenHeight = displayMetrics.heightPixels;

        double topPos = (double)screenHeight * sizes.get(this.selectedFrameIndex).topRatio;

        // Height here is scaled by width/640, while width, and both sizes in the photo targets,
        // use width/612, so the placeholder comes out a little shorter than the photo area.
        float widthScale = (float)displayMetrics.widthPixels / 640.0F;

        int iconHeight = (int)(sizes.get(this.selectedFrameIndex).height * widthScale);
        widthScale = (float)displayMetrics.widthPixels / 612.0F;


        int iconWidth = (int)(sizes.get(this.selectedFrameIndex).width * widthScale);
        // FrameLayout.LayoutParams with left and top margins pin the placeholder at an absolute
        // offset from the parent's top-left corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);

        layoutParams.setMargins((int)leftPos, (int)topPos, 0, 0);
        this.addIconLayout.setLayoutParams(layoutParams);
    }

    /**
     * Opens a bottom sheet with camera and gallery rows; each row's listener gets both the
     * activity and the dialog.
     */
    public final void showImageSourceDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.sketch_dialog_layout, null);
        dialog.setContentView(dialogView);
        dialog.show();
        LinearLayout cameraButton = (LinearLayout)dialogView.findViewById(R.id.camera);
        FrameLayout dialogAdView = (FrameLayout)dialogView.findViewById(R.id.dialogBannerAdView);

        cameraButton.setOnClickListener(new DispatchingClickListener(this, dialog));

        LinearLayout galleryButton = (LinearLayout)dialogView.findViewById(R.id.gallery);

        galleryButton.setOnClickListener(new ClickHandler(this, dialog));
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null)  {
            // A transparent window background means only the inflated layout's own background
            // shows behind the sheet.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Confirms leaving the editor: "Yes" goes to a DialogClickListener bound to this activity,
     * "No" to the shared DismissDialogListener instance; tapping outside also closes the dialog.
     */
    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to discard changes?");
        builder.setCancelable(true);
        DialogClickListener yesClickListener = new DialogClickListener(this);
        builder.setPositiveButton("Yes", yesClickListener);
        DismissDialogListener noClickListener = DismissDialogListener.INSTANCE;
        builder.setNegativeButton("No", noClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Back never finishes the activity directly; it always routes through the discard
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        this.showDiscardDialog();
    }

    /**
     * Dispatches on the request code. 132 prepares a temp PNG and starts ImageProcessingActivity
     * with code 324; 324 and 104 load a photo into the frame; 13 closes this screen with OK; 2020
     * swaps the frame; 10101 adds a sticker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast toast;
        // Every branch acts only on a successful result. pendingImagePath must
        // already be set when this result arrives, otherwise only the error toast appears.
        if (requestCode == 132 && resultCode == RESULT_OK) {
            Bitmap sourceBitmap;
            if (this.pendingImagePath != null) {
                Intent intent = new Intent(this, ImageProcessingActivity.class);
                this.currentImagePath = this.pendingImagePath;
                Bitmap rotatedBitmap = null;
                // A bounds-only decode reads the width and height without allocating pixels. The
                // file is then resized to a fifth in each dimension whatever its size, with height
                // passed before width; a 4000x3000 photo gives 600 and 800.
                ImageResizer resizer = new ImageResizer(this);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.currentImagePath, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                this.currentImagePath = resizer.resize(this.currentImagePath, imageHeight / 5.0F, imageWidth / 5.0F);
                // If resize returns null, rotatedBitmap stays null, nothing is compressed below,
                // and the file that was just opened is still passed on.
                if (this.currentImagePath != null) {
                    try {
                        // apply the EXIF orientation to the decoded bitmap
                        int orientation = (new ExifInterface(this.currentImagePath)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        // Maps the EXIF tag to a rotation: 90, 180 and 270 rotate by that many
                        // degrees; normal, undefined, mirrored and transposed tags all decode the
                        // file unrotated.
                        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                                    if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                                        sourceBitmap = BitmapFactory.decodeFile(this.currentImagePath);
                                    } else {
                                        Bitmap bitmap = BitmapFactory.decodeFile(this.currentImagePath);
                                        sourceBitmap = rotateBitmap(bitmap, 270.0F);
                                    }
                                } else {
                                    sourceBitmap = BitmapFactory.decodeFile(this.currentImagePath);
                                    sourceBitmap = rotateBitmap(sourceBitmap, 90.0F);
                                }
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeFile(this.currentImagePath);
                                sourceBitmap = rotateBitmap(bitmap, 180.0F);
                            }
                        } else {
                            sourceBitmap = BitmapFactory.decodeFile(this.currentImagePath);
                        }
                        rotatedBitmap = sourceBitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // getDir gives an app-private directory, and a nested saved_images folder is made
                // inside it; mkdirs also creates any missing parents.
                ContextWrapper contextWrapper = new ContextWrapper(this.getApplicationContext());
                String path = contextWrapper.getDir("saved_images", Context.MODE_PRIVATE).getPath();
                File saveDir = new File(path + "/saved_images");
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                // A single fixed file name is reused, so the earlier temp image is deleted and
                // replaced on each pass.
                File output = new File(saveDir, "Image_temp.png");
                if (output.exists()) {
                    output.delete();
                }
                try {
                    FileOutputStream outputStream = new FileOutputStream(output);
                    if (rotatedBitmap != null) {
                        // PNG is lossless, so Bitmap.compress ignores the quality value of 50.
                        rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
                    }
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The processing activity receives the temp file as a file Uri under "imageUri",
                // and its result returns here as code 324.
                Uri imageUri = Uri.fromFile(output);
                intent.putExtra("imageUri", imageUri);
                this.startActivityForResult(intent, 324);
            } else {
                toast = Toast.makeText(this, "Unknown error occured Please try again!", Toast.LENGTH_SHORT);
                toast.show();
            }

        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            // Passes a bare OK result back to the activity that opened this screen, then closes
            // it.
            this.setResult(RESULT_OK, new Intent());
            this.finish();
        } else if (requestCode == 324 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            // The processed image comes back as a Uri in the result data, which FilePathResolver
            // turns into a file path before it is decoded.
            this.currentImagePath = FilePathResolver.getPathFromUri(this, data.getData());
            this.hasImage = true;
            // The placeholder hides as soon as a photo is set.
            this.addIconLayout.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.currentImagePath, options);

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            ImageResizer imageResizer = (new ImageResizer(this));
            String sourcePath;
            float scaledHeight;
            float scaledWidth;
            // downscale large images before loading them
            if(imageWidth > 4000)  {
                sourcePath = this.currentImagePath;
                scaledHeight = imageHeight / 5.0F;
                scaledWidth = imageWidth / 5.0F;
                this.currentImagePath = imageResizer.resize(sourcePath, scaledHeight, scaledWidth);
            } else if (imageWidth > 3000)  {
                sourcePath = this.currentImagePath;
                scaledHeight = imageHeight / 4.0F;
                scaledWidth = imageWidth / 4.0F;
                this.currentImagePath = imageResizer.resize(sourcePath, scaledHeight, scaledWidth);
            } else if (imageWidth > 2000)  {
                sourcePath = this.currentImagePath;

                scaledHeight = imageHeight / 3.0F;
                scaledWidth = imageWidth / 3.0F;
                this.currentImagePath = imageResizer.resize(sourcePath, scaledHeight, scaledWidth);
            } else if (imageWidth > 1000)  {
                sourcePath = this.currentImagePath;

                scaledHeight = imageHeight / 2.0F;
                scaledWidth = imageWidth / 2.0F;
                this.currentImagePath = imageResizer.resize(sourcePath, scaledHeight, scaledWidth);
            }

            // asBitmap with a CustomTarget hands over the decoded Bitmap itself, so it can be kept
            // in currentBitmap and the view can be resized in the same callback.
            RequestBuilder bitmapRequest = Glide.with(this).asBitmap().load(this.currentImagePath);
            CustomTarget simpleTarget = new CustomTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap)resource;
                    AppCompatImageView imageView = transformImageView;
                    imageView.setImageBitmap(bitmap);
                    currentBitmap = bitmap;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = getWindowManager();
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    defaultDisplay.getMetrics(displayMetrics);
                    double screenWidth = displayMetrics.widthPixels;
                    // The photo view is placed like the placeholder but scales both height and
                    // width by width/612. On a 1080-wide screen a height of 300 becomes 529 here,
                    // against 506 for the placeholder.
                    int xOffset = (int)(screenWidth * frameSizes.get(selectedFrameIndex).leftRatio);
                    double screenHeight = displayMetrics.heightPixels;
                    int yOffset = (int)(screenHeight * frameSizes.get(selectedFrameIndex).topRatio);
                    float widthRatio = displayMetrics.widthPixels / 612.0F;
                    int height = (int)(frameSizes.get(selectedFrameIndex).height * widthRatio);
                    widthRatio = displayMetrics.widthPixels / 612.0F;
                    int width = (int)(frameSizes.get(selectedFrameIndex).width * widthRatio);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    layoutParams.setMargins(xOffset, yOffset, 0, 0);
                    ImageView transformView = transformImageView;
                    transformView.setLayoutParams(layoutParams);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };
            bitmapRequest.into(simpleTarget);
        } else {
            // A new cake was chosen: its extras are read like the launching intent's, the frame
            // picture is reloaded, and the current photo is placed again at the new frame's
            // offsets.
            if(requestCode == 2020 && resultCode == RESULT_OK)  {
                if (data == null) {
                    return;
                }

                this.imagePath = data.getStringExtra("imagePath");
                data.getStringExtra("imageName");
                String positionExtra = data.getStringExtra("position");
                // The result data must carry "position" as digits; a missing extra fails on
                // unboxing, as in onCreate.
                Integer index = positionExtra == null ? null : Integer.parseInt(positionExtra);
                this.selectedFrameIndex = index;
                RequestBuilder<Drawable> frameRequest = Glide.with(this).load(this.imagePath);
                ImageView mainView = this.mainImage;

                frameRequest.into(mainView);
                RequestBuilder bitmapRequest = Glide.with(this).asBitmap().load(this.currentImagePath);
                CustomTarget bitmapTarget = new CustomTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;

                        AppCompatImageView imageView =  transformImageView;
                        imageView.setImageBitmap(bitmap);
                        currentBitmap = bitmap;

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        WindowManager windowManager = getWindowManager();
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        defaultDisplay.getMetrics(displayMetrics);

                        double screenWidth = displayMetrics.widthPixels;
                        int xOffset = (int) (screenWidth * frameSizes.get(selectedFrameIndex).leftRatio);
                        double screenHeight = displayMetrics.heightPixels;
                        int yOffset = (int) (screenHeight * frameSizes.get(selectedFrameIndex).topRatio);

                        float widthRatio = (float) displayMetrics.widthPixels / 612.0f;
                        int height = (int) (frameSizes.get(selectedFrameIndex).height * widthRatio);

                        widthRatio = (float) displayMetrics.widthPixels / 612.0f;
                        int width = (int) (frameSizes.get(selectedFrameIndex).width * widthRatio);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        params.setMargins(xOffset, yOffset, 0, 0);

                        ImageView transformView = transformImageView;
                        transformView.setLayoutParams(params);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {}
                };
                bitmapRequest.into(bitmapTarget);
                // The placeholder is moved to the new frame even though it stays hidden once a
                // photo is set.
                this.updateAddIconLayout();
                // Without a photo, nothing else needs updating; with one, the last selected effect
                // is run again on it for the new frame.
                if (!this.hasImage) {
                    return;
                }

                if (!this.isProcessing) {
                    int effectIndex = this.selectedEffectIndex;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EffectAsyncCoroutine(this, effectIndex));
                } else {
                    toast = Toast.makeText(this, "Please Wait", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (requestCode == 10101 && resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                // The returned asset path becomes a ClipartView added on top of mainLayout. Its
                // alpha is the interpolate result divided by 255, giving a value from 0 to 1.
                String path = data.getStringExtra("path");
                ClipartView clipartView = new ClipartView(this, path);
                clipartView.setAlpha(TextClipartView.interpolate(0, 100, 0, 255, 80) / 255f);
                clipartView.getImageView().setEdgeLength(20);
                this.mainLayout.addView(clipartView);
                StickerItem stickerItem = new StickerItem(20, 80, clipartView);
                // The view and its StickerItem go into both StickerManager lists, the ones
                // clearSelection works with when the layout or save button is tapped.
                this.stickerManager.views.add(clipartView);
                this.stickerManager.items.add(stickerItem);
                View.OnClickListener onClickListener = new ClickDispatcher(this.stickerManager);
                clipartView.setOnClickListener(onClickListener);
            } else if (requestCode == 104 && resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                // Unlike the 324 branch, the path arrives as a string extra and the file is always
                // passed through resize, with unchanged dimensions when the width is 1000 or less.
                this.currentImagePath = data.getStringExtra("imagePath");
                this.hasImage = true;
                this.addIconLayout.setVisibility(View.GONE);
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.currentImagePath, boundsOptions);
                int imageHeight = boundsOptions.outHeight;
                int imageWidth = boundsOptions.outWidth;
                ImageResizer resizer = new ImageResizer(this);
                String sourcePath = this.currentImagePath;

                // Height starts at full size and is divided in place, so both sizes share the
                // divisor chosen from the width; a 2500x1500 image gives 833.33 by 500.
                float scaledHeight = imageHeight;
                float scaledWidth;
                // downscale large images before loading them
                if (imageWidth > 4000) {
                    scaledHeight /= 5.0F;
                    scaledWidth = imageWidth / 5.0F;
                } else if (imageWidth > 3000) {
                    scaledHeight /= 4.0F;
                    scaledWidth = imageWidth / 4.0F;
                } else if (imageWidth > 2000) {
                    scaledHeight /= 3.0F;
                    scaledWidth = imageWidth / 3.0F;
                } else if (imageWidth > 1000) {
                    scaledHeight /= 2.0F;
                    scaledWidth = imageWidth / 2.0F;
                } else {
                    scaledWidth = imageWidth;
                }
                this.currentImagePath = resizer.resize(sourcePath, scaledHeight, scaledWidth);

                RequestBuilder requestBuilder = Glide.with(this).asBitmap().load(this.currentImagePath);
                CustomTarget target = new CustomTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;

                        AppCompatImageView imageView = transformImageView;
                        imageView.setImageBitmap(bitmap);
                        currentBitmap = bitmap;

                        // Calculate offsets and size
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);

                        double screenWidth = metrics.widthPixels;
                        int xPos = (int) (screenWidth * frameSizes.get(selectedFrameIndex).leftRatio);
                        double screenHeight = metrics.heightPixels;
                        int yPos = (int) (screenHeight * frameSizes.get(selectedFrameIndex).topRatio);

                        float scaleWidth = (float) metrics.widthPixels / 612f;
                        int scaledHeight = (int) (frameSizes.get(selectedFrameIndex).height * scaleWidth);

                        float scaleWidthAgain = (float) metrics.widthPixels / 612f;
                        int scaledWidth = (int) (frameSizes.get(selectedFrameIndex).width * scaleWidthAgain);

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                        layoutParams.setMargins(xPos, yPos, 0, 0);

                        ImageView transformView = transformImageView;
                        transformView.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                };
                requestBuilder.into(target);

            }
        }

    }

    /**
     * Layout and photo taps clear text and sticker selection. Cake and sticker open picker
     * activities for results 2020 and 10101, border and effect toggle their panels, and text,
     * photo and the add icon open dialogs.
     */
    @Override
    public void onClick(View view) {
        if(view == this.mainLayout || view == this.transformImageView)  {
            this.textSelector.clearSelection();
            this.stickerManager.clearSelection();
        } else  {
            if(view == this.saveButton)  {
                this.textSelector.clearSelection();
                this.stickerManager.clearSelection();
                // Selections are cleared and the add icon hidden before the save coroutine is
                // started.
                this.addIconImage.setVisibility(View.GONE);
                StringBuilder sb = (new StringBuilder()).append("Img_");
                // The file name is "Img_" plus the current day-month-year and time with colons,
                // for example Img_05-03-2024_14:07:09.
                String date = (new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss")).format(new Date());
                this.savedFileName = sb.append(date).toString();
                // SaveFileCoroutine receives the name with 100 and TRUE packed in a Triple and
                // runs in the lifecycle scope.
                kotlin.Triple<String, Integer, Boolean> saveRequest = new kotlin.Triple<>(this.savedFileName, 100, Boolean.TRUE);
                SaveFileCoroutine coroutine = new SaveFileCoroutine(this, saveRequest);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
            } else {
                Intent intent;
                if(view == this.cakeButton)  {
                    intent = new Intent(this, ActivityInputTorvaVia.class);
                    intent.putExtra("status", "ok");
                    this.startActivityForResult(intent, 2020);
                } else  {
                    if(view == this.stickerButton)  {
                        intent = new Intent(this, ActivityInputStickers.class);
                        this.startActivityForResult(intent, 10101);
                    } else  {
                        if(view == this.borderButton)  {
                            // Opening the border panel closes the effect panel; closing it hides
                            // only the border list.
                            if(!this.bordersVisible)  {
                                this.bordersVisible = true;
                                this.effectsVisible = false;
                                this.effectsRecyclerView.setVisibility(View.GONE);
                                this.borderRecyclerView.setVisibility(View.VISIBLE);
                            } else  {
                                this.bordersVisible = false;
                                this.borderRecyclerView.setVisibility(View.GONE);
                            }

                        } else  {
                            if(view == this.effectButton)  {
                                // Effects need a loaded photo, so the panel stays shut and a toast
                                // explains why until hasImage is true.
                                if(!this.hasImage)  {
                                    Toast toast = Toast.makeText(this, "Please select image to apply effects", Toast.LENGTH_SHORT);
                                    toast.show();
                                    return;
                                }

                                if(!this.effectsVisible)  {
                                    this.effectsVisible = true;
                                    this.bordersVisible = false;
                                    this.borderRecyclerView.setVisibility(View.GONE);
                                    this.effectsRecyclerView.setVisibility(View.VISIBLE);
                                } else  {
                                    this.effectsVisible = false;
                                    this.effectsRecyclerView.setVisibility(View.GONE);
                                }
                            } else  {
                                if(view == this.textButton)  {
                                    // CakeTextDialog.show returns an object whose listener is set
                                    // to a MultiListener bound to this activity.
                                    CakeTextDialog.show(this).listener = new MultiListener(this);
                                } else  {
                                    if(view == this.photoButton)  {
                                       this.showImageSourceDialog();
                                    } else  {
                                        if(view == this.addIconImage)  {
                                            this.showImageSourceDialog();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * TextEditorBottomSheet callback with an empty body; a request to open the text color picker
     * has no effect here.
     */
    @Override
    public void openTextColorPicker() {
    }

    /**
     * Also an empty callback; a request for the background color picker does nothing.
     */
    @Override
    public void openBackgroundColorPicker() {
    }

    /**
     * Shows the same confirmation as Back and returns true to report the request as handled.
     */
    public boolean onDiscardRequested() {
        this.showDiscardDialog();
        return true;
    }

    /**
     * Returning false means no navigation drawer item is handled, so none is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Returns a new bitmap rotated about the origin by the matrix; filter true smooths the
     * resampling. A 90 or 270 degree turn swaps width and height, for example 800x600 becomes
     * 600x800. The input bitmap is left as it is.
     */
    public static final  Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = (new Matrix());
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    // Recursively adds every asset below the given folder, children before the folder entry itself
    public final boolean collectAssetPaths(String path, ArrayList<String> list) {
        try {
            String[] assetNames = this.getAssets().list(path);
            int assetsLength = assetNames.length;
            boolean assetsEmpty = assetsLength == 0;
            if (assetsEmpty) {
                return true;
            } else {
                for (String asset : assetNames) {
                    boolean valid = this.collectAssetPaths(path + "/" + asset, list);

                    // A failed child stops the walk and returns false; entries already added stay
                    // in the list.
                    if (!valid) {
                        return false;
                    }

                    list.add(path + "/" + asset);
                }

                return true;
            }
        } catch (IOException e) {
            // An IOException from listing reports failure to the caller; onCreate ignores the
            // returned value.
            return false;
        }
    }
}
