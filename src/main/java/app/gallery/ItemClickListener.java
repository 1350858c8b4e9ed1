/*
 * Handles a tap on one gallery cell. While any item is selected, the tap toggles this position as
 * a long press would; otherwise it opens the image viewer for this item.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.images.ImageItem;

import com.vallerel.photooncake.ui.images.ActivityImageViewer;

import androidx.appcompat.app.AppCompatActivity;

public final class ItemClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;

    /**
     * The position captured when the cell was bound, used for toggling.
     */
    public final int position;

    public final ImageItem item;

    public ItemClickListener(ImageAdapter imageAdapter, int position, ImageItem imageItem) {
        this.adapter = imageAdapter;
        this.position = position;
        this.item = imageItem;
    }

    @Override
    public final void onClick(View view) {
        // Selection takes precedence, so no viewer opens while items are selected.
        if (adapter.selectedItems.size() > 0) {
            adapter.toggleSelection(position);
            return;
        }
        Context context = adapter.context;
        // The viewer gets the path and name; its result comes back with request code 1007. The
        // context must be an AppCompatActivity.
        Intent intent = new Intent(context, ActivityImageViewer.class);
        intent.putExtra("imagePath", item.path);
        intent.putExtra("imageName", item.name);
        ((AppCompatActivity) context).startActivityForResult(intent, 1007);
    }
}
