/*
 * Shows image files in a RecyclerView and supports selecting several for deletion. A long-click,
 * or a click while anything is selected, toggles a position in selectedItems. The first toggle
 * starts a support action mode with SelectionCallback, and the mode title counts the selection.
 * The trash action asks for confirmation and hands deletion to DeleteConfirmListener; ending the
 * mode by any route clears the selection and drops the actionMode reference.
 */
package app.gallery;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.app.AlertDialog;
import app.databinding.layouts.ImageListBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.save.DialogClickListener;
import app.databinding.layouts.ImageListBindingBase;
import app.images.ImageItem;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ImageAdapter extends RecyclerView.Adapter {

    /**
     * Drives the action mode: inflates the delete menu, confirms deletion, and resets the
     * selection when the mode ends.
     */
    public final class SelectionCallback implements ActionMode.Callback {

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            Intrinsics.checkNotNullParameter(actionMode, "mode");
            Intrinsics.checkNotNullParameter(menuItem, "item");
            // Only the trash item is handled; any other item returns false.
            if (menuItem.getItemId() != R.id.action_trash) {
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ImageAdapter.this.context);
            builder.setMessage("Are you sure want to delete these file?");
            ImageAdapter imageAdapter = ImageAdapter.this;
            DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(imageAdapter, actionMode);
            builder.setPositiveButton("Yes", deleteConfirmListener);
            // The No button gets its own listener that holds the mode.
            DialogClickListener dialogClickListener = new DialogClickListener(actionMode);
            builder.setNegativeButton("No", dialogClickListener);
            builder.create().show();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            Intrinsics.checkNotNullParameter(actionMode, "mode");
            ImageAdapter imageAdapter = ImageAdapter.this;
            // Runs however the mode ends, including finish; clearing here and nulling actionMode
            // lets the next toggle start a fresh mode.
            imageAdapter.selectedItems.clear();
            imageAdapter.notifyDataSetChanged();
            ImageAdapter.this.actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            Intrinsics.checkNotNullParameter(actionMode, "mode");
            Intrinsics.checkNotNullParameter(menu, "menu");
            // The menu does not change after creation, so false reports that no update was made.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            Intrinsics.checkNotNullParameter(actionMode, "mode");
            Intrinsics.checkNotNullParameter(menu, "menu");
            actionMode.getMenuInflater().inflate(R.menu.menu_multiple_del, menu);
            // Returning true lets the mode start.
            return true;
        }


    }

    /**
     * The ActionMode that is displayed when one or more items in the
     * RecyclerView are selected.
     */
    public ActionMode actionMode;

    /**
     * The Context in which the RecyclerView is displayed.
     */
    public Context context;

    /**
     * The list of items to be displayed in the RecyclerView.
     */
    public final List<ImageItem> items;

    /**
     * A callback invoked with the remaining items after the selected
     * files have been deleted.
     */
    public final Function1<List<ImageItem>, Unit> onItemsDeleted;

    /**
     * A [SparseBooleanArray] that keeps track of the currently selected items
     * in the RecyclerView.
     */
    public final SparseBooleanArray selectedItems;

    /**
     * The SelectionCallback object used to handle events related to the
     * ActionMode.
     */
    public final SelectionCallback selectionCallback;

    /**
     * @param context     the current context
     * @param items       the list of items to display in the RecyclerView
     * @param onItemsDeleted callback invoked with the remaining items after a deletion
     */
    public ImageAdapter(Context context, List<ImageItem> items, Function1<? super List<ImageItem>, Unit> onItemsDeleted) {
        this.context = context;
        this.items = items;
        // An unchecked cast narrows the wildcard type so the field can be invoked with items.
        this.onItemsDeleted = (Function1<List<ImageItem>, Unit>) (Function1) onItemsDeleted;
        this.selectedItems = new SparseBooleanArray();
        this.selectionCallback = new SelectionCallback();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return this.items.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position, and onCreateViewHolder receives the position as its viewType.
        return position;
    }

    public final void toggleSelection(int position) {
        // The context must be an AppCompatActivity; the mode starts on the first toggle and is
        // reused while it lives.
        if (this.actionMode == null) {
            actionMode = ((AppCompatActivity) this.context).startSupportActionMode(this.selectionCallback);
        }
        // An absent position reads as false; deleting the key instead of storing false keeps size
        // equal to the number of selected items.
        if (this.selectedItems.get(position, false)) {
            this.selectedItems.delete(position);
        } else {
            this.selectedItems.put(position, true);
        }
        this.notifyItemChanged(position);
        int selectionCount = this.selectedItems.size();
        // Example: selecting 3 and then 3 again leaves the count at 0, so the mode finishes and
        // onDestroyActionMode resets state; with two selected, the title reads "2 items selected".
        if (selectionCount == 0) {
            ActionMode actionMode = this.actionMode;
            Intrinsics.checkNotNull(actionMode);
            actionMode.finish();
        } else {
            ActionMode actionMode = this.actionMode;
            Intrinsics.checkNotNull(actionMode);
            actionMode.setTitle(selectionCount + " items selected");
            actionMode.invalidate();
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ImageItem item = this.items.get(position);
        // Glide loads the file at the item's path into the cell.
        Glide.with(context).load(item.path).into(holder.binding.imageView);
        // Selected cells get the activated background, and every other cell is set back to white
        // because holders are rebound.
        if (this.selectedItems.get(position, false)) {
            holder.binding.rootLayout
                    .setBackgroundColor(this.context.getResources().getColor(R.color.activated));
        } else {
            holder.binding.rootLayout
                    .setBackgroundColor(this.context.getResources().getColor(R.color.whiteColor));
        }
        // Both listeners capture the position at bind time; notifyItemChanged and
        // notifyDataSetChanged rebind cells so the captured positions are refreshed.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, item));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageListBindingBase inflate = new ImageListBinding(
                null, inflater.inflate(R.layout.item_output_images, parent, false));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026arent,\n            false)");
        return new ImageViewHolder(inflate);
    }


}
