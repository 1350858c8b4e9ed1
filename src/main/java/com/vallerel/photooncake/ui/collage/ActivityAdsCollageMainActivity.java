package com.vallerel.photooncake.ui.collage;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import app.listeners.DispatchingListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdGateHelper;
import app.ads.AdManager;
import app.collage.adapter.TemplateGridAdapter;
import app.collage.adapter.TemplateItemViewHolder;
import app.collage.save.BaseActivity;
import app.collage.save.SharedClickListener;
import app.collage.save.PhotoCollageActivity;
import app.collage.save.TemplateDetailActivity;
import app.collage.CollageDismissListener;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivityFrameDetailsMain;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivitySelectPhotos;
import com.vallerel.photooncake.photoeditor.collage.R;

import androidx.appcompat.app.ActionBar;
import app.constants.AdConstants;
import framemodel.FrameItem;
import frametemplates.FrameTemplates;
import app.dialog.ContextMenuDialog;
import app.dialog.MenuItemData;
import templates.CollageTemplates;

import java.util.ArrayList;
import java.util.Objects;

/**
 * This activity shows the main screen of the Collage Maker, displaying a grid
 * of collage templates and allowing the user to select one to create a collage.
 */
public class ActivityAdsCollageMainActivity extends BaseActivity implements TemplateItemViewHolder.OnTemplateItemClickListener {
    /**
     * The adapter is built over filteredTemplates, so tapped positions and selectedTemplateIndex
     * both index that list rather than allTemplates.
     */
    public TemplateGridAdapter adapter;
    // A filtered list of templates based on user selection
    public final ArrayList<TemplateItem> filteredTemplates = new ArrayList<>();
    // A complete list of all available templates
    public final ArrayList<TemplateItem> allTemplates = new ArrayList<>();

    // Flag indicating if frame images are being selected
    public boolean frameImage = false;

    // Filter for the number of images in a template
    public int imageCountFilter = 0;
    // Index of the currently selected template
    public int selectedTemplateIndex = 0;

    // Popup for filtering templates
    public ContextMenuDialog filterPopup;

    // View to display the selected frame count
    public TextView frameCountView;

    public boolean marginsFixed;

    /**
     * Called when a template is clicked. This method prepares for image
     * selection and navigates to the photo selection screen.
     *
     * @param filterModel The template that was clicked.
     */
    @Override
    public void onTemplateItemClicked(TemplateItem filterModel) {
        Objects.requireNonNull(filterModel);
        // Store the index of the selected template
        selectedTemplateIndex = filteredTemplates.indexOf(filterModel);
        // Create an intent to navigate to the photo selection activity
        Intent i = new Intent(this, ActivitySelectPhotos.class);
        // Pass the number of images required for the template to the photo
        // selector
        i.putExtra("imageCount", filterModel.frameItems.size());
        // Start the activity and wait for a result
        startActivityForResult(i, 789);
    }

    // Handle result from ActivitySelectPhotos (image selection)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 789 must match the one used in onTemplateItemClicked. Any other result goes
        // only to the base class.
        super.onActivityResult(requestCode, resultCode, data);
        // Check if the request code and result code are valid
        if (requestCode == 789 && resultCode == RESULT_OK) {
            // A null data intent or a missing selectedImages list throws here and is caught below,
            // which leaves this screen open.
            try {
                // Get the list of selected image paths
                ArrayList<String> imagePaths = data.getStringArrayListExtra("selectedImages");
                // selectedTemplateIndex is restored from saved state, so this lookup still works
                // if the activity was recreated while the picker was open.
                TemplateItem filterModel = filteredTemplates.get(selectedTemplateIndex);
                // Get the actual number of images to process (handle cases
                // where user selects fewer images than required)
                int actualImageCount = Math.min(filterModel.frameItems.size(),
                        imagePaths.size());
                // Assign selected images to the frame items in the template
                for (int i = 0; i < actualImageCount; i++) {
                    // Writes into the template's own FrameItem objects. Frames past
                    // actualImageCount keep the path they already had. For example, a 4-frame
                    // template with 3 picked images updates frames 0 to 2 and leaves frame 3
                    // unchanged.
                    FrameItem frameItem = filterModel.frameItems.get(i);
                    frameItem.imagePath = imagePaths.get(i);
                }

                // Prepare an intent to navigate to the collage editor screen
                Intent intent;
                // frameImage picks the editor: frame templates go to ActivityFrameDetailsMain and
                // collage templates go to TemplateDetailActivity.
                if (frameImage) {
                    intent = new Intent(this, ActivityFrameDetailsMain.class);
                } else {
                    intent = new Intent(this, TemplateDetailActivity.class);
                }
                intent.putExtra("imageInTemplateCount", filterModel.frameItems.size());
                intent.putExtra("frameImage", frameImage);
                int index = selectedTemplateIndex;

                // Adjust index if a filter is active, to match the editor's
                // template list
                if (imageCountFilter == 0) {
                    // With no count filter, the index sent is the position among templates that
                    // share this frame count. For example, if the chosen 3-frame template is fifth
                    // overall but second among the 3-frame ones, index 1 is sent.
                    ArrayList<TemplateItem> matchingTemplates = new ArrayList<>();
                    for (TemplateItem item : filteredTemplates) {
                        if (item.frameItems.size() == filterModel.frameItems.size()) {
                            matchingTemplates.add(item);
                        }
                    }
                    index = matchingTemplates.indexOf(filterModel);
                }
                intent.putExtra("selectedTemplateIndex", index);

                ArrayList<String> imagePathList = new ArrayList<>();
                for (FrameItem frameItem : filterModel.frameItems) {
                    // Frames with no image get an empty string, so the editor always receives
                    // exactly one entry per frame.
                    if (frameItem.imagePath == null) {
                        frameItem.imagePath = "";
                    }
                    imagePathList.add(frameItem.imagePath);
                }
                // Pass the list of image paths to the editor
                intent.putExtra("imagePaths", imagePathList);
                // Start the collage editor activity
                startActivity(intent);
                // Finish this activity as it's no longer needed in the back
                // stack
                finish();

                // This runs after finish(). finish only schedules teardown, so this activity can
                // still serve as the context here.
                AdGateHelper.showAdOrLock(ActivityAdsCollageMainActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_collage);
        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Choose Images");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (getIntent().getStringExtra("name") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        }
        // Check if an action bar is available
        if (actionBar != null) {
            // Enable the back button in the action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Restore instance state if available (e.g., after screen rotation)
        if (savedInstanceState != null) {
            // Restore marginsFixed state if available
            marginsFixed = savedInstanceState.getBoolean("key_margins_fixed",
                    getResources().getBoolean(R.bool.default_margins_fixed));
            // This restored value is overwritten later by the intent extra, so the launching
            // intent decides frameImage.
            frameImage = savedInstanceState.getBoolean("frameImage", false);
            // Missing keys read as 0, which means no count filter and the first template as the
            // selection.
            imageCountFilter = savedInstanceState.getInt("mImageInTemplateCount");
            selectedTemplateIndex = savedInstanceState.getInt("mSelectedTemplateIndex");
        } else {
            // Use the default margins setting
            marginsFixed = getResources().getBoolean(R.bool.default_margins_fixed);
        }
        // Customize the back arrow color
        Drawable upArrow = Objects.requireNonNull(toolbar.getNavigationIcon());
        // SRC_ATOP tints only the icon's opaque pixels with the toolbar text color.
        upArrow.setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        // Set up the RecyclerView for displaying templates
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4); // 4
        // columns
        // Set the layout manager for the RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        // Determine if frame images are being selected
        frameImage = getIntent().getBooleanExtra("frameImage", false);

        // Load all available templates: frame templates for frame images,
        // collage templates otherwise
        allTemplates.clear();
        // The template source follows frameImage, so the intent extra must be read before this
        // point.
        allTemplates.addAll(frameImage ? FrameTemplates.getTemplates(ActivityAdsCollageMainActivity.this) :
            CollageTemplates.getTemplates());
        filteredTemplates.clear();
        // Filter templates based on the selected image count
        if (imageCountFilter > 0) {
            // A positive imageCountFilter keeps only templates with exactly that many frames. A
            // value of 0 shows every template.
            for (TemplateItem filterModel : allTemplates) {
                if (filterModel.frameItems.size() == imageCountFilter) {
                    filteredTemplates.add(filterModel);
                }
            }
        } else {
            // If no filter is applied, show all templates
            filteredTemplates.addAll(allTemplates);
        }
        // Initialize the adapter and set it to the RecyclerView
        adapter = new TemplateGridAdapter(this, filteredTemplates, this);
        recyclerView.setAdapter(adapter);


        // Initialize the template filter menu
        filterPopup = new ContextMenuDialog(this, 1);
        // Set the background color of the popup menu
        int listBackgroundImg = getResources().getColor(R.color.listbackgroundImg);
        filterPopup.contentView.setBackgroundColor(listBackgroundImg);
        final String[] frameCountItems = getResources().getStringArray(R.array.frame_count);
        if (frameImage) {
            // Add menu items for filtering templates by image count
            for (int i = 0; i < frameCountItems.length; i++) {
                MenuItemData menuItem = new MenuItemData(i, frameCountItems[i]);
                filterPopup.addItem(menuItem);
            }
        } else {
            // Regular collages offer only the first four entries of frame_count, so that array
            // must hold at least four items.
            for (int i = 0; i < 4; i++) { // Only the first four counts for
                // regular templates
                MenuItemData menuItem = new MenuItemData(i, frameCountItems[i]);
                filterPopup.addItem(menuItem);
            }
        }


        // Attach listeners
        filterPopup.itemClickListener = new DispatchingListener(this);
        filterPopup.popupWindow.setOnDismissListener(filterPopup);
        filterPopup.dismissListener = CollageDismissListener.INSTANCE;


        FrameLayout bannerContainer = findViewById(R.id.bannerAdView);
        AdManager.INSTANCE.loadBanner(bannerContainer,
                AdConstants.H_MOP_UP);

        HnativeBannerView nativeContainer = findViewById(R.id.nativeContainer);
        AdManager.INSTANCE.loadNativeBanner(nativeContainer,
                AdConstants.H_AD_MOB);
    }

    // Inflate the menu with the filter option
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_frame_count_filter, menu);
        // Get the MenuItem that contains the action view (the TextView)
        MenuItem item = menu.findItem(R.id.action_filter);
        View actionView = item.getActionView();
        // The filter menu item must have an action layout that contains frameCountView. Otherwise
        // getActionView returns null and this line throws.
        frameCountView = actionView.findViewById(R.id.frameCountView);


        frameCountView.setOnClickListener(new SharedClickListener(this));

        return true;
    }

    // The toolbar's Home opens the collage home (free collage and both kinds of templates).
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            startActivity(new Intent(this, PhotoCollageActivity.class).putExtra("methodType", 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save marginsFixed state to Bundle
        outState.putBoolean("key_margins_fixed", marginsFixed);
        outState.putBoolean("frameImage", frameImage);
        // The keys here must match the strings onCreate reads back, or the filter and selection
        // reset to 0 after recreation.
        outState.putInt("mImageInTemplateCount", imageCountFilter);
        outState.putInt("mSelectedTemplateIndex", selectedTemplateIndex);
    }
}
