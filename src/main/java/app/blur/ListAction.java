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
 * createActionView(). Attaching runs onActivate -> onActivated -> onEnter, detaching renders the
 * edits into the photo (setAttached(false)) and runs onRelease -> onDeactivated -> onPause.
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
    public LayoutInflater layoutInflater;
    /** The inflated mask layout, under the names the actions use. */
    public View maskView, maskLayout, layoutView, paintView;
    public View rootView;
    public View backgroundView;
    public HashMap<Integer, Bitmap> cacheMasks;
    public HashMap<Integer, Bitmap> cacheBitmaps;
    public Bitmap cropResult;
    /** Cleared when the photo changes under the list, so the items are loaded again. */
    public boolean prepared, loaded;

    public ListAction(ImageProcessingActivity activity) {
        super(activity);
    }

    public ListAction(ImageProcessingActivity activity, String type) {
        super(activity);
        this.type = type;
    }

    @Override
    public void setup() {
        inflater = layoutInflater = LayoutInflater.from(activity);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            maskView = maskLayout = layoutView = paintView = inflater.inflate(layoutId, null);
            backgroundView = maskView.findViewById(R.id.backgroundView);
        }
        initMaps();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initMaps() {
    }

    @Override
    public View createActionView() {
        rootView = createView();
        return rootView;
    }

    public View createView() {
        return inflater.inflate(R.layout.photo_editor_action_effect, null);
    }

    @Override
    public String getActionName() {
        return getName();
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    /** The items of a package; the default is the list of getItemInfos. */
    public List<? extends ItemInfo> loadItems(long packageId, String packageFolder) {
        return getItemInfos(packageId, packageFolder);
    }

    public List<? extends ItemInfo> getItemInfos(long packageId, String packageFolder) {
        return null;
    }

    @Override
    public void attachToActivity() {
        super.attachToActivity();
        onActivate();
    }

    public void onActivate() {
        onActivated();
    }

    public void onActivated() {
        onEnter();
    }

    /** Fills the bottom list on the first attach (and after the photo changed) and selects the current item. */
    public void onEnter() {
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
        loaded = prepared = true;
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
        onItemSelected(position);
    }

    public void onItemSelected(int position) {
    }

    /** Sizes the mask to the displayed photo, so its coordinates times the scale are image pixels. */
    public void initMaskView() {
        onMaskAttached();
    }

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
        setAttached(false);
        onRelease();
    }

    public void onRelease() {
        onDeactivated();
    }

    public void onDeactivated() {
        onPause();
    }

    public void onPause() {
        hideViews();
    }

    /** Renders the edits into the photo; with finish, the photo is then saved and returned. */
    @Override
    public void setAttached(boolean finish) {
        apply(finish);
    }

    public void apply(boolean finish) {
        applyCrop(finish);
    }

    public void applyCrop(boolean finish) {
        applyEdits(finish);
    }

    public void applyEdits(boolean finish) {
        if (finish && attached) {
            finishAction();
        }
    }

    public void cancel() {
    }

    public void confirm() {
    }

    public void finishAction() {
        onEditsSaved();
    }

    public void onEditsSaved() {
        launchAsyncTask();
    }
}
