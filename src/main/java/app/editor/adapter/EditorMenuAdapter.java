/*
 * Binds a list of ItemInfo records to menu rows in one of two layouts, chosen once in the
 * constructor. In top-bar mode a row shows only a name and a thumbnail, and both change with the
 * selected flag. In bottom mode the item type makes each row a normal, package or store entry.
 * While deleteMode is on, package rows show a delete view and shake, and clicks go to the callback
 * field. A long press on a package thumbnail turns deleteMode on through the callback's adapter
 * and refreshes it, so package rows rebind in the shaking state.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.blur.ListAction;
import app.blur.UninstallListener;
import app.image.Dialogs;
import util.ImageLoader;
import app.menu.MenuItemCallback;

import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.List;

public class EditorMenuAdapter extends ArrayAdapter<ItemInfo> {
    /**
     * Set by the constructor and read by getView both when inflating and when binding, so a row is
     * bound correctly only in the mode it was inflated in.
     */
    public boolean bottomMode = false;
    /**
     * When true, bottom-mode package rows (type 1) show the delete view and shake.
     */
    public boolean deleteMode = false;
    /**
     * Starts at 1 and cycles 1, 2, 3, 1 on each click of a normal row, before the callback runs.
     */
    public int labelMode = 1;
    public LayoutInflater inflater = null;
    /**
     * One animation instance, loaded once and shared by every shaking row.
     */
    public Animation shakeAnimation;
    /**
     * Receives row clicks in bottom mode; it stays null until assigned.
     */
    public MenuItemCallback callback;

    public EditorMenuAdapter(Context context, List<ItemInfo> data, boolean bottomMode) {
        // The layout id passed to super is only the ArrayAdapter default; getView inflates its own
        // layout for each mode.
        super(context, R.layout.photo_editor_item_bottom_menu, data);
        inflater = LayoutInflater.from(context);
        this.bottomMode = bottomMode;
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.photo_editor_shaking);
    }

    @Override
    public View getView(final int position, View layout, ViewGroup parent) {
        final ViewHolder viewHolder;
        final ItemInfo item = getItem(position);

        // A null layout means there is no row to recycle, so the row for the current mode is
        // inflated and its child views are cached in a ViewHolder tag so later binds skip the
        // findViewById lookups.
        if (layout == null) {
            viewHolder = new ViewHolder();
            if (bottomMode) {
                layout = inflater.inflate(R.layout.photo_editor_item_bottom_menu, parent, false);
                viewHolder.normalLayout = layout.findViewById(R.id.normalLayout);
                viewHolder.thumbnailView = (ImageView) layout.findViewById(R.id.thumbnailView);
                viewHolder.selectedView = layout.findViewById(R.id.selectedView);
                viewHolder.nameView = (TextView) layout.findViewById(R.id.nameView);

                viewHolder.packageLayout = layout.findViewById(R.id.packageLayout);
                viewHolder.separatorView = layout.findViewById(R.id.separatorView);
                viewHolder.packageThumbnailView = (ImageView) layout.findViewById(R.id.packageThumbnailView);
                viewHolder.packageNameView = (TextView) layout.findViewById(R.id.packageNameView);
                viewHolder.packageSelectedView = layout.findViewById(R.id.packageSelectedView);
                viewHolder.deleteView = layout.findViewById(R.id.deleteView);

                viewHolder.storeItemLayout = layout.findViewById(R.id.storeItemLayout);
            } else {
                // The top-bar layout has only the thumbnail, selected and name views, so the other
                // holder fields stay null for these rows.
                layout = inflater.inflate(R.layout.photo_editor_item_topbar_menu, parent, false);
                viewHolder.thumbnailView = (ImageView) layout.findViewById(R.id.thumbnailView);
                viewHolder.selectedView = layout.findViewById(R.id.selectedView);
                viewHolder.nameView = (TextView) layout.findViewById(R.id.nameView);
            }
            layout.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) layout.getTag();
        }

        // Both text colours are read on every bind and shared by all row kinds below.
        int selectedColor = getContext().getResources().getColor(R.color.photo_editor_selected_text_main_topbar);
        int normalColor = getContext().getResources().getColor(R.color.photo_editor_normal_text_main_topbar);

        if (!bottomMode) {
            viewHolder.nameView.setText(item.name);

            if (item.selected) {
                viewHolder.nameView.setTextColor(selectedColor);
                viewHolder.selectedView.setVisibility(View.GONE);

                ImageLoader.load(getContext(), viewHolder.thumbnailView, item.selectedThumbnail);
            } else {
                viewHolder.nameView.setTextColor(normalColor);
                viewHolder.selectedView.setVisibility(View.GONE);
                ImageLoader.load(getContext(), viewHolder.thumbnailView, item.thumbnail);
            }
        } else {
            // A recycled row may still show the sections of another item type, so all four are
            // hidden first and only the one for this item is shown again.
            viewHolder.normalLayout.setVisibility(View.GONE);
            viewHolder.packageLayout.setVisibility(View.GONE);
            viewHolder.storeItemLayout.setVisibility(View.GONE);
            viewHolder.separatorView.setVisibility(View.GONE);

            // type 2: store entry, type 1: package entry, anything else: normal entry
            if (item.type == 2) {
                viewHolder.storeItemLayout.setVisibility(View.VISIBLE);
            } else if (item.type == 1) {
                ImageLoader.load(getContext(), viewHolder.packageThumbnailView, item.thumbnail);
                viewHolder.packageLayout.setVisibility(View.VISIBLE);
                viewHolder.packageNameView.setText(item.name);

                if (item.selected) {
                    viewHolder.packageNameView.setTextColor(selectedColor);
                } else {
                    viewHolder.packageNameView.setTextColor(normalColor);
                }

                viewHolder.packageSelectedView.setVisibility(View.GONE);
            } else {
                viewHolder.normalLayout.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(item.name);

                if (item.selected) {
                    viewHolder.nameView.setTextColor(selectedColor);
                    // A selected normal item with a null or empty selected thumbnail falls back to
                    // its normal thumbnail.
                    if (item.selectedThumbnail == null || item.selectedThumbnail.length() <= 0) {
                        viewHolder.selectedView.setVisibility(View.GONE);
                        ImageLoader.load(getContext(), viewHolder.thumbnailView, item.thumbnail);
                    } else {
                        viewHolder.selectedView.setVisibility(View.GONE);
                        ImageLoader.load(getContext(), viewHolder.thumbnailView, item.selectedThumbnail);
                    }
                } else {
                    viewHolder.nameView.setTextColor(normalColor);
                    viewHolder.selectedView.setVisibility(View.GONE);
                    ImageLoader.load(getContext(), viewHolder.thumbnailView, item.thumbnail);
                }

                // A separator under a normal row marks where package rows begin: for types [0, 0,
                // 1], position 1 shows it because position 2 is a package, and the last position
                // fails the bounds check.
                if (position + 1 < getCount() && getItem(position + 1).type == 1) {
                    viewHolder.separatorView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.separatorView.setVisibility(View.GONE);
                }
            }

            if (item.type == 1 && deleteMode) {
                // The shared animation is reset once it has ended, so startAnimation plays it
                // again instead of leaving it finished.
                if (shakeAnimation.hasEnded()) {
                    shakeAnimation.reset();
                }
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                layout.startAnimation(shakeAnimation);
            } else {
                viewHolder.deleteView.setVisibility(View.GONE);
                layout.clearAnimation();
            }

            // Listeners are attached only in bottom mode with a callback set. The callback must be
            // a ListAction, or every click throws ClassCastException.
            if (callback != null) {

                // Listeners are set again on every bind and capture this call's position and item,
                // so a recycled row never fires for the item it showed before.
                viewHolder.packageThumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onMenuItemClick(position, item);
                    }
                });

                // Returns true to consume the press, then turns deleteMode on in the adapter held
                // by the callback and refreshes it so package rows rebind with the delete view.
                viewHolder.packageThumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ((ListAction) callback).adapter.deleteMode = true;
                        ((ListAction) callback).adapter.notifyDataSetChanged();
                        return true;
                    }
                });

                // Opens a confirmation on the callback's activity, and the UninstallListener gets
                // the action and this row's item.
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListAction action = (ListAction) callback;
                        Dialogs.showConfirm(action.activity, R.string.app_name, R.string.photo_editor_confirm_uninstall, new UninstallListener(action, item));
                    }
                });

                viewHolder.normalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Worked cycle: 1 becomes 2, 2 becomes 3, and 3 is above 2, so it wraps
                        // back to 1.
                        if (labelMode > 2) {
                            labelMode = 1;
                        } else {
                            labelMode ++;
                        }

                        callback.onMenuItemClick(position, item);
                    }
                });

                viewHolder.storeItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onMenuItemClick(position, item);
                    }
                });
            }
        }
        return layout;
    }

    /**
     * Holds the child views found once per inflated row; in top-bar mode only the first three are
     * filled.
     */
    public class ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;
        public View selectedView;

        public View normalLayout;
        public View packageLayout;
        public View separatorView;
        public ImageView packageThumbnailView;
        public TextView  packageNameView;
        public View packageSelectedView;
        public View deleteView;

        public View storeItemLayout;
    }
}
