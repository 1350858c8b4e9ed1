/*
 * Lists collage or frame templates in a three-column grid, can filter them by frame count, and
 * starts editing the chosen one. A tap records the template's position in filteredTemplates and
 * asks ActivitySelectPhotos for one photo per frame under request 789. The result writes the
 * returned paths into the template's frames in order, then opens ActivityFrameDetailsMain or
 * TemplateDetailActivity with the paths and the template's index among same-size templates. The
 * filter, the selection and the margin flag are written to the saved state, and onCreate reads
 * them back.
 */
package app.collage.save;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import app.listeners.DispatchingListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivityFrameDetailsMain;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivitySelectPhotos;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import app.collage.adapter.TemplateGridAdapter;
import app.collage.adapter.TemplateItemViewHolder;
import app.listeners.DefaultFilter;
import framemodel.FrameItem;
import templates.CollageTemplates;
import frametemplates.FrameTemplates;
import app.dialog.ContextMenuDialog;
import app.dialog.MenuItemData;

public class TemplatesActivity extends BaseActivity implements TemplateItemViewHolder.OnTemplateItemClickListener {
    // templates
    public ArrayList<TemplateItem> filteredTemplates = new ArrayList<TemplateItem>();
    /**
     * allTemplates holds every loaded template. filteredTemplates holds the filtered subset given to the
     * adapter, and selectedIndex indexes into it.
     */
    public ArrayList<TemplateItem> allTemplates = new ArrayList<TemplateItem>();

    /**
     * True shows frame templates, offers every frame-count label in the filter and opens
     * ActivityFrameDetailsMain; false uses collage templates and TemplateDetailActivity. onCreate
     * always reads it from the intent.
     */
    public boolean frameImage = false;

    public TextView frameCountView;
    public TemplateGridAdapter adapter;
    // view holder
    public RecyclerHolder recyclerHolder;
    // frame count filter
    public int imageCountFilter = 0;
    /**
     * Set on each tap and read when the photo picker returns; it is saved with the instance state
     * so it survives a recreation while the picker is open.
     */
    public int selectedIndex = 0;
    public boolean marginsFixed;
    public ContextMenuDialog filterPopup;

    public class RecyclerHolder {
        public final RecyclerView recyclerView;

        public RecyclerHolder(RecyclerView view) {
            recyclerView = view;
        }
    }

    @Override
    public void onTemplateItemClicked(TemplateItem item) {
        // Position within filteredTemplates, the list the adapter shows.
        selectedIndex = filteredTemplates.indexOf(item);

        Intent intent = new Intent(this, ActivitySelectPhotos.class);
        // The picker is told how many photos to return: one per frame of the tapped template.
        intent.putExtra("imageCount", item.frameItems.size());
        startActivityForResult(intent, 789);
    }

    /**
     * free selects CollageTemplates, otherwise FrameTemplates. Both lists are cleared and refilled
     * in place, because the adapter holds filteredTemplates itself. With imageCountFilter 2 and
     * templates of 1, 2, 2 and 3 frames, only the two 2-frame templates are kept.
     */
    public final void loadTemplates(boolean free) {
        allTemplates.clear();
        if (free) {
            allTemplates.addAll(CollageTemplates.getTemplates());
        } else {
            allTemplates.addAll(FrameTemplates.getTemplates(this));
        }

        filteredTemplates.clear();
        if (imageCountFilter > 0) {
            for (TemplateItem item : allTemplates) {
                if (item.frameItems.size() == imageCountFilter) {
                    filteredTemplates.add(item);
                }
            }
        } else {
            filteredTemplates.addAll(allTemplates);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 789 && resultCode == RESULT_OK) {
            try {
                ArrayList<String> selectedImagePaths = data.getStringArrayListExtra("selectedImages");
                TemplateItem template = filteredTemplates.get(selectedIndex);
                // Extra photos are ignored and extra frames keep their earlier path: 4 frames with
                // 3 photos fill frames 0 to 2 only.
                int count = Math.min(template.frameItems.size(), selectedImagePaths.size());
                for (int i = 0; i < count; i++) {
                    template.frameItems.get(i).imagePath = selectedImagePaths.get(i);
                }
                Intent intent;
                if (frameImage) {
                    intent = new Intent(this, ActivityFrameDetailsMain.class);
                } else {
                    intent = new Intent(this, TemplateDetailActivity.class);
                }
                intent.putExtra("imageInTemplateCount", template.frameItems.size());
                intent.putExtra("frameImage", frameImage);
                int templateIndex;
                // Without a filter, the index is the template's position among templates with the
                // same frame count. With a filter, filteredTemplates already holds only that count, so
                // selectedIndex is that position.
                if (imageCountFilter == 0) {
                    // For templates of 2, 3, 2 and 2 frames with selectedIndex 3, the 2-frame list
                    // holds positions 0, 2 and 3, so templateIndex becomes 2.
                    ArrayList<TemplateItem> imageCountFilterTemplates = new ArrayList<>();
                    for (TemplateItem item : filteredTemplates) {
                        if (item.frameItems.size() == template.frameItems.size()) {
                            imageCountFilterTemplates.add(item);
                        }
                    }
                    templateIndex = imageCountFilterTemplates.indexOf(template);
                } else {
                    templateIndex = selectedIndex;
                }
                intent.putExtra("selectedTemplateIndex", templateIndex);

                ArrayList<String> imagePaths = new ArrayList<>();
                for (FrameItem frameItem : template.frameItems) {
                    // An empty string replaces null so the list carries exactly one entry per
                    // frame; the editor skips empty entries.
                    if (frameItem.imagePath == null) {
                        frameItem.imagePath = "";
                    }
                    imagePaths.add(frameItem.imagePath);
                }
                intent.putExtra("imagePaths", imagePaths);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (getIntent().getStringExtra("name") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        }
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        // These keys match those written in onSaveInstanceState. The restored frameImage is
        // replaced by the intent value further down.
        if (savedInstanceState != null) {
            marginsFixed = savedInstanceState.getBoolean(
                    "key_margins_fixed",
                    getResources().getBoolean(R.bool.default_margins_fixed));
            frameImage = savedInstanceState.getBoolean("frameImage", false);
            imageCountFilter = savedInstanceState.getInt("mImageInTemplateCount");
            selectedIndex = savedInstanceState.getInt("mSelectedTemplateIndex");
        } else {
            marginsFixed = getResources().getBoolean(R.bool.default_margins_fixed);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerHolder = new RecyclerHolder(recyclerView);

        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        frameImage = getIntent().getBooleanExtra("frameImage", false);
        if (frameImage) {
            loadTemplates(false);
        } else {
            loadTemplates(true);
        }
        // The adapter is given filteredTemplates itself, so later refills of that list are what it
        // displays.
        adapter = new TemplateGridAdapter(
                this, filteredTemplates, this
        );
        recyclerHolder.recyclerView.setAdapter(adapter);

        filterPopup = new ContextMenuDialog(this, 1);
        int menuBackground = getResources().getColor(R.color.listbackgroundImg);
        filterPopup.contentView.setBackgroundColor(menuBackground);
        String[] frameCountTexts = getResources().getStringArray(R.array.frame_count);
        // Frame mode lists every label in R.array.frame_count, while collage mode lists only the
        // first four; each item's id is its position in that array.
        if (frameImage) {
            for (int i = 0; i < frameCountTexts.length; i++) {
                MenuItemData item = new MenuItemData(i, frameCountTexts[i]);
                filterPopup.addItem(item);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                MenuItemData item = new MenuItemData(i, frameCountTexts[i]);
                filterPopup.addItem(item);
            }
        }
        filterPopup.itemClickListener = new DispatchingListener(this);
        DefaultFilter dismissAction = DefaultFilter.DEFAULT;
        filterPopup.popupWindow.setOnDismissListener(filterPopup);
        filterPopup.dismissListener = dismissAction;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_frame_count_filter, menu);
        MenuItem menuItem = menu.findItem(R.id.action_filter);
        View actionView = menuItem.getActionView();
        // frameCountView exists only once the options menu has been created, so it is null before
        // this runs.
        frameCountView = (TextView) actionView.findViewById(R.id.frameCountView);
        frameCountView.setOnClickListener(new SharedClickListener(this));
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate.
        outState.putBoolean("key_margins_fixed", marginsFixed);
        outState.putBoolean("frameImage", frameImage);
        outState.putInt("mImageInTemplateCount", imageCountFilter);
        outState.putInt("mSelectedTemplateIndex", selectedIndex);
    }
}
