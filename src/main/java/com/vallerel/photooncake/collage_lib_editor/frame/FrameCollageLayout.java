/*
 * Hosts the photo cells of a frame collage, opens a shared context menu when a cell is tapped, and
 * flattens the cells into one bitmap. The constructor builds the menu once and hands its clicks to
 * a FrameMenuListener, which reads back this layout's quickActionListener, quickActionPopup and
 * the popup's target. baseWidth and baseHeight must be set and frameViews filled before
 * renderToBitmap is called. scale multiplies every size used in that render, so the output is
 * scale times the base size.
 */
package com.vallerel.photooncake.collage_lib_editor.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import app.collage.layout.FrameDragListener;
import app.collage.layout.PopupDismissListener;

import com.vallerel.photooncake.photoeditor.collage.R;

import app.dialog.ContextMenuDialog;
import app.dialog.MenuItemData;
import framemodel.FrameItem;

import java.util.ArrayList;
import java.util.List;

public class FrameCollageLayout extends RelativeLayout implements FrameImageView.OnImageClickListener {

    public QuickActionListener quickActionListener;

    /**
     * Each layout gets its own drag listener, built with this layout as its argument.
     */
    public View.OnDragListener dragListener = new FrameDragListener(this);

    /**
     * Applied to the base size and to every cell's position and size in renderToBitmap; at 2, a
     * 500x400 base gives a 1000x800 bitmap.
     */
    public float scale = 1f;

    /**
     * FrameMenuListener casts whatever is stored as this listener to ActivityFrameDetailsMain, so
     * any other implementer fails with a ClassCastException on edit or change.
     */
    public interface QuickActionListener {
    }

    public List<FrameItem> frameItems;

    public ContextMenuDialog quickActionPopup;
    public List<FrameImageView> frameViews = new ArrayList<>();

    public FrameCollageLayout(Context context, List<FrameItem> frameItems) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        MenuItemData editItemData = new MenuItemData(1, getContext().getString(R.string.edit), getResources().getDrawable(R.drawable.icon_menu_edit));
        MenuItemData changeItemData = new MenuItemData(2, getContext().getString(R.string.change), getResources().getDrawable(R.drawable.icon_menu_change));
        MenuItemData deleteItemData = new MenuItemData(3, getContext().getString(R.string.delete), getResources().getDrawable(R.drawable.icon_menu_delete));
        MenuItemData cancelItemData = new MenuItemData(4, getContext().getString(R.string.cancel), getResources().getDrawable(R.drawable.icon_menu_cancel));

        // Items are added in the order change, edit, delete, cancel. The listener branches on the
        // item id (1 to 4), not on this display order, so reordering these calls does not change
        // what each entry does.
        quickActionPopup = new ContextMenuDialog(getContext(), 0);
        quickActionPopup.addItem(changeItemData);
        quickActionPopup.addItem(editItemData);
        quickActionPopup.addItem(deleteItemData);
        quickActionPopup.addItem(cancelItemData);
        quickActionPopup.itemClickListener = new FrameMenuListener(this);
        PopupDismissListener dismissListener = new PopupDismissListener(this);
        // The window's dismiss callback is the dialog object itself, and the PopupDismissListener
        // for this layout is stored on that dialog.
        quickActionPopup.popupWindow.setOnDismissListener(quickActionPopup);
        quickActionPopup.dismissListener = dismissListener;

        this.frameItems = frameItems;
    }

    /**
     * Draws each cell into a new ARGB bitmap of (baseWidth*scale) x (baseHeight*scale), skipping
     * cells with no image or a recycled one, which leaves their area transparent. Each cell gets a
     * layer at its scaled rectangle, the origin moved to its top-left and clipping to its scaled
     * size, so drawImage works in cell-local coordinates. restore pops all of this before the next
     * cell. Example: at scale 2, a 100x50 cell at (10,20) gives l=20, t=40, w=200, h=100. A zero
     * base size makes createBitmap throw.
     */
    public Bitmap renderToBitmap() {
        Bitmap result = null;
        int width = (int) (baseWidth * scale);
        int height = (int) (scale * baseHeight);
        try {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            for (FrameImageView imageView : frameViews) {
                if (imageView.getImage() != null && !imageView.getImage().isRecycled()) {
                    int l = (int)(imageView.getLeft() * scale);
                    int t = (int)(imageView.getTop() * scale);
                    int w = (int)(imageView.getWidth() * scale);
                    int h = (int)(imageView.getHeight() * scale);
                    canvas.saveLayer(l, t, l + w, t + h, new Paint(), Canvas.ALL_SAVE_FLAG);
                    canvas.translate(l, t);
                    canvas.clipRect(0, 0, w, h);
                    imageView.drawImage(canvas);
                    canvas.restore();
                }
            }
        } catch (OutOfMemoryError e) {
            throw e;
        }
        return result;
    }
    public int baseWidth;
    public int baseHeight;

    /**
     * Moves every cell by the same amount, delegating to each view's offset.
     */
    public void offsetAllFrames(float dx, float dy) {
        for (FrameImageView v : frameViews) {
            v.offset(dx, dy);
        }
    }

    public void setQuickActionClickListener(QuickActionListener listener) {
        this.quickActionListener = listener;
    }

    /** A tap on a photo cell opens the quick-action menu under it. */
    @Override
    public void onImageClick(FrameImageView view) {
        // FrameMenuListener later reads quickActionPopup.target as the cell to act on.
        quickActionPopup.show(view);
    }

}
