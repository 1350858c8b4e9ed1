package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.images.ImageItem;

import com.vallerel.photooncake.ui.images.ActivityImageViewer;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * While any item is selected, a click toggles that item instead of opening the viewer.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;

    public final int position;

    public final ImageItem item;

    public ItemClickListener(ImageAdapter imageAdapter, int position, ImageItem imageItem) {
        this.adapter = imageAdapter;
        this.position = position;
        this.item = imageItem;
    }

    @Override
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.adapter;
        int position = this.position;
        ImageItem imageItem = this.item;
        Intrinsics.checkNotNullParameter(imageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(imageItem, "$data");
        if (imageAdapter.selectedItems.size() > 0) {
            imageAdapter.toggleSelection(position);
            return;
        }
        Context context = imageAdapter.context;
        // The viewer gets the path and name; its result comes back with request code 1007. The
        // context must be an AppCompatActivity.
        Intent intent = new Intent(context, ActivityImageViewer.class);
        intent.putExtra("imagePath", imageItem.path);
        intent.putExtra("imageName", imageItem.name);
        ((AppCompatActivity) context).startActivityForResult(intent, 1007);
    }
}
