/*
 * Editing screen that lays text and image stickers over a cake photo. onCreate reads the photo
 * path from the launching intent, shows the photo in mainImageView with Glide, loads a native
 * banner ad and wires the buttons to listeners. It also fills fontList, the list that fontAdapter
 * displays. Results from screens started elsewhere come back through onActivityResult. One request
 * code adds an image sticker to mainLayout and registers it with stickerManager. Another replaces
 * the photo, and a third passes success up to this activity's caller and closes it.
 */
package com.vallerel.photooncake.ui.txtoncake;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdManager;
import app.ui.styling.FontListAdapter;
import app.constants.AdConstants;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import app.ui.cakeactions.CakeTextActionListener;
import app.ui.cakeactions.CakeTextClickListener;
import app.ui.cakeactions.DismissDialogListener;
import app.cake.model.ColorItem;
import app.cake.model.FontItem;
import app.premium.ClickDispatcher;
import androidx.core.content.ContextCompat;
import app.collage.save.DialogClickListener;
import app.cake.sticker.ClipartView;
import app.cake.sticker.TextClipartView;
import app.cake.sticker.StickerItem;
import app.cake.sticker.StickerManager;
import app.cake.sticker.ColorRegistry;
import app.cake.sticker.TextEditorBottomSheet;
import app.cake.sticker.TextItemSelector;
import app.obvitor.tasks.FontItems;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public final class ActivityCakeText extends AppCompatActivity implements TextEditorBottomSheet.BottomSheetListener {
    /**
     * onCreate replaces this empty list with a reference to ColorRegistry.colors, so the list is
     * shared with that registry rather than copied.
     */
    public ArrayList<ColorItem> colorList = new ArrayList<>();
    public LinearLayout textButton;
    public LinearLayout stickerButton;
    public LinearLayout cakeButton;
    public LinearLayout saveButton;
    public ImageView mainImageView;
    public String imagePath;
    public String imageName;

    public StickerManager stickerManager = new StickerManager(this);
    public TextItemSelector textSelector = new TextItemSelector(this, this.getSupportFragmentManager());
    public RelativeLayout mainLayout;
    public long lastSaveTime;
    public ArrayList<FontItem> fontList = new ArrayList<>();
    /**
     * The adapter keeps this same fontList instance. Fonts that onCreate adds later become visible
     * only after notifyDataSetChanged.
     */
    public FontListAdapter fontAdapter = new FontListAdapter(this, this.fontList, Boolean.FALSE);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10101 returns a sticker file path in the "path" extra. It becomes a ClipartView
        // stacked on top of mainLayout's other children.
        if (requestCode == 10101) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                ClipartView clipartView = new ClipartView(this, path);
                // setImageAlpha takes a value from 0 to 255. Here that value comes from
                // TextClipartView.interpolate with fixed arguments, and the int cast drops any
                // fraction.
                clipartView.getImageView().setImageAlpha((int) TextClipartView.interpolate(0, 100, 0, 255, 80));
                clipartView.getImageView().setEdgeLength(20);
                this.mainLayout.addView(clipartView);
                StickerItem stickerItem = new StickerItem(20, 80, clipartView);
                // The view and its StickerItem are appended as a pair, so in this method the views
                // and items lists grow together with matching indexes.
                this.stickerManager.views.add(clipartView);
                this.stickerManager.items.add(stickerItem);
                clipartView.setOnClickListener(new ClickDispatcher(this.stickerManager));
            }
        } else if (requestCode == 2022) {
            if (resultCode == RESULT_OK) {
                // When data is null the path becomes null and Glide is asked to load a null model.
                this.imagePath = (data == null ? null : data.getStringExtra("imagePath"));
                if (data != null) data.getStringExtra("imageName");
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(this.imagePath);
                ImageView imageView = this.mainImageView;
                requestBuilder.into(imageView);
            }
        }else if (requestCode == 13 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to discard changes?");
        // The dialog stays cancelable, so back or an outside tap closes it and nothing else
        // happens, just as with "No".
        builder.setCancelable(true);
        DialogClickListener yesListener = new DialogClickListener(this);
        builder.setPositiveButton("Yes", yesListener);
        DismissDialogListener noListener = DismissDialogListener.INSTANCE;
        builder.setNegativeButton("No", noListener);
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cake_txt);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // The toolbar must be installed first. Until then getSupportActionBar has no bar to
        // return, and the title and home settings below would be skipped.
        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Text On Cake");
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // SRC_ATOP paints the colour only where the icon already has pixels, so the arrow
            // keeps its shape and takes on toolbar_text_color.
            navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);

        }

        this.colorList = ColorRegistry.colors;
        this.mainLayout = (RelativeLayout) this.findViewById(R.id.mainlayout);
        this.textButton = (LinearLayout) this.findViewById(R.id.text);
        this.stickerButton = (LinearLayout) this.findViewById(R.id.sticker);
        this.cakeButton = (LinearLayout) this.findViewById(R.id.cake);
        this.saveButton = (LinearLayout) this.findViewById(R.id.save);
        this.mainImageView = (ImageView) this.findViewById(R.id.mainImageView);
        Intent intent = this.getIntent();
        // If the intent has no "imagePath" extra, imagePath is null and Glide receives a null
        // model.
        this.imagePath = intent.getStringExtra("imagePath");
        intent.getStringExtra("imageName");
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(imagePath);
        requestBuilder.into(this.mainImageView);
        HnativeBannerView bannerAdView = (HnativeBannerView)findViewById(R.id.bannerAdView);
        AdManager adManager = AdManager.INSTANCE;
        adManager.loadNativeBanner(bannerAdView, AdConstants.H_MOP_UP);
        // Each listener class is shared across controls, and the integer picks the action.
        // CakeTextActionListener gets 0 for text, 1 for cake and 2 for taps on the layout.
        // CakeTextClickListener gets 0 for sticker and 1 for save.
        textButton.setOnClickListener(new CakeTextActionListener(this,0));
        stickerButton.setOnClickListener(new CakeTextClickListener(this,0));
        cakeButton.setOnClickListener(new CakeTextActionListener(this,1));
        saveButton.setOnClickListener(new CakeTextClickListener(this,1));
        mainLayout.setOnClickListener(new CakeTextActionListener(this,2));
        // Twelve fonts are appended, all with the same sample text. The order of these calls is
        // the order in fontList and therefore in the adapter.
        FontItems.add(R.font.urdu_font1, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdu_font2, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdu_font3, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont14, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont15, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont16, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont6, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont7, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont11, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont12, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont8, "SAMPLE TEXT ", fontList);
        FontItems.add(R.font.urdufont17, "SAMPLE TEXT ", fontList);
        // fontAdapter was built in the field initializer while fontList was still empty, so it has
        // to be told about the twelve new entries.
        this.fontAdapter.notifyDataSetChanged();
    }

    @Override
    public void openBackgroundColorPicker() {
    }

    @Override
    public void openTextColorPicker() {
    }
}
