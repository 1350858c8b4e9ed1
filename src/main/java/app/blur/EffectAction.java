/*
 * Lets the user pick a filter from a list read from the local Filter table and apply it to the
 * full image in a background BitmapTask. selectItem previews a choice by giving the filter's
 * ActionState to the activity. apply runs ImageProcessor.apply with the selected filter's state,
 * then resets the selection to the first item and clears the package fields. No mask view is used:
 * onActivate and onRelease both pass null to attachMaskView.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.bitmap.pool.BitmapPool;

import com.vallerel.photooncake.library.image_processing.ImageProcessor;
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.library.photo_editor.model.FilterInfo;
import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseManager;
import filters.ActionState;
import app.task.BitmapTask;
import util.AppPaths;

@SuppressLint("UseSparseArrays")
public class EffectAction extends ListAction {

    public EffectAction(ImageProcessingActivity activity) {
        super(activity, "filter");

    }

    @Override
    public String getActionName() {
        return "EffectAction";
    }

    @Override
    public void selectItem(int position) {
        // Any failure, such as a position outside items or an item that is not a FilterInfo, is
        // printed and ignored, so the activity keeps its previous state.
        try {
            if (activity != null) {
                ItemInfo itemInfo = items.get(position);
                ActionState currentState = ((FilterInfo)itemInfo).getActionState();
                activity.setActionState(currentState);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void apply(final boolean isChange) {
        if (!attached) {
            return;
        }

        BitmapPool pool = new BitmapPool(0) {
            @Override
            public Bitmap acquire() {
                // result stays null when the activity is gone or processing throws; the exception
                // is only printed.
                Bitmap result = null;
                try {
                    if (EffectAction.this.activity != null) {
                        FilterInfo itemInfo = (FilterInfo) items.get(selectedIndex);
                        ActionState currentState = itemInfo.getActionState();
                        result = ImageProcessor.apply(EffectAction.this.activity.getImage(), currentState);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return result;
            }

            @Override
            public void release() {
                // release deselects the applied filter and selects item 0 again. It also clears
                // selectedIndex, packageId and packageFolder and gives the activity an empty
                // ActionState, so the next use starts fresh. items must hold at least one entry
                // for get(0).
                ItemInfo itemInfo = items.get(selectedIndex);
                itemInfo.selected = false;

                selectedIndex = 0;
                packageId = 0L;
                packageFolder = null;
                EffectAction.this.activity.setActionState(new ActionState());

                itemInfo = items.get(0);
                itemInfo.selected = true;
                adapter.notifyDataSetChanged();

                // Scrolls the list back to the first item to match the new selection.
                listView.setSelection(0);

                if (isChange) {
                    launchAsyncTask();
                }
            }
        };
        new BitmapTask(activity, pool).execute();
    }

    @Override
    public void onActivate() {
        super.onActivate();
        activity.attachMaskView(null);
    }

    @Override
    public View createActionView() {
        actionView = LayoutInflater.from(activity)
                .inflate(R.layout.photo_editor_action_effect, null);

        return actionView;
    }

    @Override
    public void onRelease() {
        // When a package name is set, the list is reloaded with the stored packageId and
        // packageFolder before the mask is detached.
        if (packageName != null && packageName.length() > 0) {
            selectPackage(packageId, packageFolder);
        }
        this.activity.attachMaskView(null);
    }

    @Override
    public List<? extends ItemInfo> loadItems(long packageId, String packageFolder) {
        ImageProcessingActivity context = activity;
        List<FilterInfo> filters = null;
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        // Only rows of package packageId with status "active" are returned, with the id passed as text.
        String[] selectionArgs = { String.valueOf(packageId), "active" };
        // If the shared database is missing or closed, the manager is looked up again (with the
        // context when there is one). If the database is still not open, it is opened and read
        // back.
        if (db == null || !db.isOpen()) {
            db = ((context != null)
                    ? DatabaseManager.getInstance(context)
                    : DatabaseManager.getInstance()).database;
            if (db == null || !db.isOpen()) {
                (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).open();
                db = (context != null ? DatabaseManager.getInstance(context) : DatabaseManager.getInstance()).database;
            }
        }
        Cursor cursor = db.query("Filter",
                null,
                "package_id = ? AND status = ? ", selectionArgs,
                null,
                null,
                null);
        if (cursor != null) {
            filters = new ArrayList<>();
            // Each row becomes one FilterInfo. Columns are found by name, so their order in the
            // table does not matter. An empty result yields an empty list, not null.
            if (cursor.moveToFirst()) {
                do {
                    FilterInfo filterInfo = new FilterInfo();
                    filterInfo.id = cursor.getLong(cursor
                            .getColumnIndex("id"));
                    filterInfo.lastModified = cursor
                            .getString(cursor
                                    .getColumnIndex("last_modified"));
                    filterInfo.status = cursor
                            .getString(cursor
                                    .getColumnIndex("status"));
                    filterInfo.name = cursor
                            .getString(cursor
                                    .getColumnIndex("name"));
                    filterInfo.thumbnail = cursor
                            .getString(cursor
                                    .getColumnIndex("thumbnail"));
                    filterInfo.selectedThumbnail = cursor
                            .getString(cursor
                                    .getColumnIndex("selected_thumbnail"));
                    filterInfo.cmd = cursor
                            .getString(cursor
                                    .getColumnIndex("cmd"));
                    cursor.getInt(cursor
                                    .getColumnIndex("package_id"));
                    filters.add(filterInfo);
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }
            cursor.close();
        }
        if (packageFolder != null && packageFolder.length() > 0) {
            // Thumbnails become paths under the package folder. For packageFolder "pack1" and thumbnail
            // "a.png", the result is AppPaths.ROOT + "/pack1/a.png". With an empty packageFolder the raw names
            // are kept.
            for (FilterInfo filterInfo : filters) {
                filterInfo.thumbnail = AppPaths.ROOT
                        .concat("/").concat(packageFolder).concat("/").concat(filterInfo.thumbnail);
                filterInfo.packageFolder = packageFolder;
            }
        }
        // The result is null only when the query returned no cursor.
        return filters;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

}
