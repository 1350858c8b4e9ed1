package app.gallery;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.save.DialogClickListener;
import app.databinding.layouts.ImageListBindingBase;
import app.images.ImageItem;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.bumptech.glide.Glide;

import e.j_2;

import if_.l_2;

import java.util.List;

import m7.i_2;

import ze.k_2;

/**
 * Grid adapter for saved images with multi-select. Selected positions live in selectedItems and
 * are shown through an action mode.
 */
public final class ImageAdapter extends RecyclerView.Adapter {

    public final class SelectionCallback implements i.a_2.a_3 {

        @Override
        public boolean a(i.a_2 actionMode, MenuItem menuItem) {
            i_2.i(actionMode, "mode");
            i_2.i(menuItem, "item");
            // Only the trash item is handled here. It asks for confirmation, and the deletion
            // itself runs in DeleteConfirmListener.
            if (menuItem.getItemId() != R.id.action_trash) {
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ImageAdapter.this.context);
            AlertController.AlertParams params = builder.P;
            params.mMessage = "Are you sure want to delete these file?";
            ImageAdapter imageAdapter = ImageAdapter.this;
            DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(imageAdapter, actionMode);
            params.mPositiveButtonText = "Yes";
            params.mPositiveButtonListener = deleteConfirmListener;
            DialogClickListener dialogClickListener = new DialogClickListener(actionMode);
            params.mNegativeButtonText = "No";
            params.mNegativeButtonListener = dialogClickListener;
            builder.create().show();
            return true;
        }

        @Override
        public void b(i.a_2 actionMode) {
            i_2.i(actionMode, "mode");
            ImageAdapter imageAdapter = ImageAdapter.this;
            imageAdapter.selectedItems.clear();
            imageAdapter.notifyDataSetChanged();
            ImageAdapter.this.actionMode = null;
        }

        @Override
        public boolean c(i.a_2 actionMode, Menu menu) {
            i_2.i(actionMode, "mode");
            i_2.i(menu, "menu");
            return false;
        }

        @Override
        public boolean d(i.a_2 actionMode, Menu menu) {
            i_2.i(actionMode, "mode");
            i_2.i(menu, "menu");
            actionMode.f().inflate(R.menu.menu_multiple_del, menu);
            return true;
        }


    }

    /**
     * The ActionMode that is displayed when one or more items in the
     * RecyclerView are selected.
     */
    public i.a_2 actionMode;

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
    public final l_2<List<ImageItem>, k_2> onSelectionChanged;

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
     * @param onItemClick callback invoked with the remaining items after a deletion
     */
    public ImageAdapter(Context context, List<ImageItem> items, l_2<? super List<ImageItem>, k_2> onItemClick) {
        this.context = context;
        this.items = items;
        this.onSelectionChanged = (l_2<List<ImageItem>, k_2>) (l_2) onItemClick;
        this.selectedItems = new SparseBooleanArray();
        this.selectionCallback = new SelectionCallback();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return this.items.size();

    }

    /**
     * Returning the position gives every row its own view type, so holders are never shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The action mode is created lazily on the first toggle. Its title shows the selection count,
     * and it is closed when the count drops to zero.
     */
    public final void toggleSelection(int position) {
        if (this.actionMode == null) {
            actionMode = ((j_2) this.context).Z().B(this.selectionCallback);
        }
        // Selection is keyed by adapter position, so it must be cleared or rebuilt whenever items
        // are removed.
        if (this.selectedItems.get(position, false)) {
            this.selectedItems.delete(position);
        } else {
            this.selectedItems.put(position, true);
        }
        this.notifyItemChanged(position);
        int selectionCount = this.selectedItems.size();
        if (selectionCount == 0) {
            i.a_2 actionMode = this.actionMode;
            i_2.g(actionMode);
            actionMode.c();
        } else {
            i.a_2 actionMode2 = this.actionMode;
            i_2.g(actionMode2);
            actionMode2.o(selectionCount + " items selected");
            i.a_2 actionMode3 = this.actionMode;
            i_2.g(actionMode3);
            actionMode3.i();
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        i_2.i(holder, "holder");
        ImageItem item = this.items.get(position);
        Glide.with(context).load(item.path).into(holder.binding.imageView);
        if (this.selectedItems.get(position, false)) {
            holder.binding.rootLayout
                    .setBackgroundColor(this.context.getResources().getColor(R.color.activated));
        } else {
            holder.binding.rootLayout
                    .setBackgroundColor(this.context.getResources().getColor(R.color.whiteColor));
        }
        // Listeners are rebuilt on every bind so they capture the current position and item after
        // the list changes.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, item));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        i_2.i(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageListBindingBase inflate = (ImageListBindingBase) ViewDataBinding.g(
                inflater, R.layout.item_output_images, parent, false, null);
        i_2.h(inflate, "inflate(LayoutInflater.f\u2026arent,\n            false)");
        return new ImageViewHolder(inflate);
    }


}
