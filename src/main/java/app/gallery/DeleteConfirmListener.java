/*
 * Deletes the images selected in the adapter once the user confirms. The selected positions are
 * collected first, then processed from the highest down. Each file that is removed also leaves the
 * list, starts DeletedImageJob on the IO dispatcher and has its MediaStore row removed by path;
 * afterwards the adapter is refreshed and the action mode ends.
 */
package app.gallery;

import android.content.DialogInterface;
import android.provider.MediaStore;

import androidx.appcompat.view.ActionMode;

import app.images.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

/**
 * Positive button of the delete dialog. It deletes each selected file, then refreshes the list and
 * hands the remaining items to onItemsDeleted.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ImageAdapter adapter;

    public final ActionMode mode;

    public DeleteConfirmListener(ImageAdapter imageAdapter, ActionMode actionMode) {
        this.adapter = imageAdapter;
        this.mode = actionMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ImageAdapter imageAdapter = this.adapter;
        ActionMode actionMode = this.mode;
        Intrinsics.checkNotNullParameter(imageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(actionMode, "$mode");
        // SparseBooleanArray keys come back in ascending order, so positions is sorted from low to
        // high.
        List positions = new ArrayList(imageAdapter.selectedItems.size());
        int size = imageAdapter.selectedItems.size();
        if (size > 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                positions.add(Integer.valueOf(imageAdapter.selectedItems.keyAt(index)));
                if (next >= size) {
                    break;
                }
                index = next;
            }
        }
        // Delete from the highest position down so the remaining indices stay valid
        for (int i = positions.size() - 1; -1 < i; i--) {
            // Example: with 2 and 5 selected, 5 is removed first; removing 2 first would shift the
            // item at 5 to index 4.
            int position = ((Number) positions.get(i)).intValue();
            try {
                ImageItem imageItem = (ImageItem) imageAdapter.items.get(position);
                File file = new File(imageItem.path);
                // An item leaves the list only when its file was actually deleted; otherwise it
                // stays and the loop moves on.
                if (file.delete()) {
                    imageAdapter.items.remove(position);
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeletedImageJob(imageItem, null));
                    imageAdapter.context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
                }
            } catch (Exception e) {
                // A failure on one item is printed, and the remaining items are still processed.
                e.printStackTrace();
            }
        }
        imageAdapter.notifyDataSetChanged();
        imageAdapter.onItemsDeleted.invoke(imageAdapter.items);
        // Finishing the mode runs onDestroyActionMode, which clears the selection.
        actionMode.finish();
    }
}
