/*
 * Holds a template editor's state: the frame items, the cell views in photoItems, the background
 * bitmap whose pixel size is kept as originalWidth and originalHeight, the canvas size and scales,
 * and the background photo. The constructor builds the quick-action menu once, and each cell tap
 * shows it anchored to that cell. dragListener swaps two cells' photos on a drop, and release
 * frees the bitmaps.
 */
package collageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.DragEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ContextMenuDialog;
import app.dialog.MenuItemData;
import app.listeners.MultiListener;
import framemodel.FrameItem;
import imageview.MainImageView;

/**
 * The template editor's canvas: the template's cells (laid out by the activity), the frame image
 * over them and the background photo under them. A tap on a cell opens the quick-action menu
 * (1 edit, 2 change, 3 delete, 4 cancel; handled by MultiListener); dropping a cell on another
 * swaps their photos.
 */
public class PhotoEditorView extends RelativeLayout implements FrameImageView.OnImageClickListener {
    /**
     * Has no methods; callers only test the listener's type, as PhotoEditorClickListener does when
     * it looks for a TemplateDetailActivity.
     */
    public interface QuickActionListener {
    }

    public final List<FrameItem> frameItems;
    public final List<FrameImageView> photoItems = new ArrayList<>();
    public final Bitmap background;
    public final int originalWidth;
    public final int originalHeight;
    public int canvasWidth;
    public int canvasHeight;
    public float scale = 1f;
    public float viewScale = 1f;
    public Bitmap backgroundImage;
    public ProgressBar progressBar;
    public MainImageView mainImageView;
    public QuickActionListener listener;
    public final ContextMenuDialog mQuickAction;
    /**
     * Returning true for every event keeps this view receiving the drag through to the drop. The
     * local state is the cell that started the drag, so a cell dropped on itself is left alone.
     */
    public final View.OnDragListener dragListener = (view, event) -> {
        if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof FrameImageView
                && event.getLocalState() != view) {
            FrameImageView.swapImages((FrameImageView) event.getLocalState(), (FrameImageView) view);
        }
        return true;
    };

    public PhotoEditorView(Context context, List<FrameItem> frameItems, Bitmap background) {
        super(context);
        this.frameItems = frameItems;
        this.background = background;
        // background must not be null, since its size is read here.
        originalWidth = background.getWidth();
        originalHeight = background.getHeight();
        // Each MenuItemData's first argument is the action id that MultiListener acts on, so the
        // order the items are added in does not change what each one does.
        mQuickAction = new ContextMenuDialog(context, 0);
        mQuickAction.addItem(new MenuItemData(2, context.getString(R.string.change), getResources().getDrawable(R.drawable.icon_menu_change)));
        mQuickAction.addItem(new MenuItemData(1, context.getString(R.string.edit), getResources().getDrawable(R.drawable.icon_menu_edit)));
        mQuickAction.addItem(new MenuItemData(3, context.getString(R.string.delete), getResources().getDrawable(R.drawable.icon_menu_delete)));
        mQuickAction.addItem(new MenuItemData(4, context.getString(R.string.cancel), getResources().getDrawable(R.drawable.icon_menu_cancel)));
        mQuickAction.itemClickListener = new MultiListener(this);
    }

    /**
     * Prefers the photo the main image view shows now; backgroundImage is only used while no main
     * view is set.
     */
    public Bitmap getBackgroundImage() {
        return mainImageView != null ? mainImageView.getImage() : backgroundImage;
    }

    public void setBackgroundImage(Bitmap image) {
        backgroundImage = image;
    }

    public void setQuickActionClickListener(QuickActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageClick(FrameImageView view) {
        mQuickAction.show(view);
    }

    /** Frees the cells' photos; the background photo too when the editor goes away for good. */
    public void release(boolean all) {
        // Clearing image after recycle makes FrameImageView's draw return early instead of drawing
        // a recycled bitmap.
        for (FrameImageView item : photoItems) {
            if (item != null && item.image != null) {
                item.image.recycle();
                item.image = null;
            }
        }
        // Only backgroundImage is recycled here; the final background bitmap passed to the
        // constructor is never freed by this method.
        if (all && backgroundImage != null) {
            backgroundImage.recycle();
            backgroundImage = null;
        }
    }
}
