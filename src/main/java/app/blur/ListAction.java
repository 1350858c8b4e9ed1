package app.blur;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.editor.adapter.EditorMenuAdapter;
import app.menu.MenuItemCallback;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

/**
 * Base of the editor actions that show a bottom list of items (crop, filter) or a mask layout
 * over the photo (draw, text). The mask layout (getLayoutId) is inflated in setup(), before
 * createActionView(). Attaching runs onActivate, detaching renders the edits into the photo
 * (apply(false)) and runs onRelease.
 */
public abstract class ListAction extends BaseAction implements MenuItemCallback {

    public String type;
    public List<ItemInfo> items;
    public int selectedIndex;
    public long selectedId;
    public long packageId;
    public String packageFolder;
    public String packageName;
    public EditorMenuAdapter adapter;
    public HListView listView;
    public LayoutInflater inflater;
    /** The inflated mask layout (getLayoutId), shown over the photo. */
    public View maskView;
    public View backgroundView;
    public HashMap<Integer, Bitmap> cacheMasks;
    public HashMap<Integer, Bitmap> cacheBitmaps;
    public Bitmap cropResult;
    /** Cleared when the photo changes under the list, so the items are loaded again. */
    public boolean loaded;

    public ListAction(ImageProcessingActivity activity) {
        super(activity);
    }

    public ListAction(ImageProcessingActivity activity, String type) {
        super(activity);
        this.type = type;
    }

    @Override
    public void setup() {
        inflater = LayoutInflater.from(activity);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            maskView = inflater.inflate(layoutId, null);
            backgroundView = maskView.findViewById(R.id.backgroundView);
        }
        initMaps();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initMaps() {
    }

    /** The items of a package; none by default. */
    public List<? extends ItemInfo> loadItems(long packageId, String packageFolder) {
        return null;
    }

    @Override
    public void attachToActivity() {
        super.attachToActivity();
        onActivate();
    }

    /** Fills the bottom list on the first attach (and after the photo changed) and selects the current item. */
    public void onActivate() {
        if (!loaded) {
            selectPackage(packageId, packageFolder);
        } else if (items != null && selectedIndex < items.size()) {
            selectItem(selectedIndex);
        }
    }

    public void selectPackage(long packageId, String packageFolder) {
        this.packageId = packageId;
        this.packageFolder = packageFolder;
        List<? extends ItemInfo> loadedItems = loadItems(packageId, packageFolder);
        items = loadedItems == null ? new ArrayList<ItemInfo>() : new ArrayList<ItemInfo>(loadedItems);
        loaded = true;
        listView = actionView == null ? null : (HListView) actionView.findViewById(R.id.bottomListView);
        if (listView == null || items.isEmpty()) {
            return;
        }
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        for (ItemInfo item : items) {
            item.selected = false;
        }
        items.get(selectedIndex).selected = true;
        adapter = new EditorMenuAdapter(activity, items, true);
        adapter.callback = this;
        listView.setAdapter(adapter);
        selectItem(selectedIndex);
    }

    @Override
    public void onMenuItemClick(int position, ItemInfo item) {
        if (item.type == 2) {
            return;
        }
        if (item.type == 1) {
            packageName = item.name;
            selectedIndex = 0;
            selectPackage(item.id, packageFolder);
            return;
        }
        int previous = selectedIndex;
        selectItem(position);
        selectedIndex = position;
        if (previous < items.size()) {
            items.get(previous).selected = false;
        }
        item.selected = true;
        adapter.notifyDataSetChanged();
    }

    public void selectItem(int position) {
    }

    /** Sizes the mask to the displayed photo, so its coordinates times the scale are image pixels. */
    public void onMaskAttached() {
        int[] size = activity.getDisplaySize();
        maskView.setLayoutParams(new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER));
    }

    /** Sizes backgroundView to the largest width:height box that fits the view, centred. */
    public void resizeView(int width, int height) {
        float scale = Math.min((float) activity.viewWidth / width, (float) activity.viewHeight / height);
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(Math.round(width * scale), Math.round(height * scale), Gravity.CENTER));
    }

    public void hideViews() {
    }

    @Override
    public void detach() {
        apply(false);
        onRelease();
    }

    public void onRelease() {
        hideViews();
    }

    public void cancel() {
    }

    public void confirm() {
    }
}
