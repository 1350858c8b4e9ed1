/*
 * Runs the finger-painting step of the photo editor: the user draws strokes on the FingerPaintView
 * held in maskView and picks color, stroke width and effect through a color picker and two
 * full-screen translucent dialogs. On confirm or cancel, apply renders the stored strokes onto the
 * full-size image in a background BitmapTask. Only confirm passes true, which makes release call
 * launchAsyncTask. createActionView must run before any toolbar click or resetEraser call, since
 * those read the views it stores. Stroke color, the stroke list and the paint settings survive
 * recreation through saveState and restoreState under matching Bundle keys.
 */
package app.blur;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners.DispatchingListener;

import app.bitmap.pool.BitmapPool;
import app.listeners.MultiListener;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.library.photo_editor.colorpicker.ColorPickerDialog;
import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;
import com.vallerel.photooncake.library.photo_editor.view.FingerPaintView;
import com.vallerel.photooncake.library.photo_editor.view.PreviewDrawingView;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;

import filters.ActionState;
import app.task.BitmapTask;
import utils.BlurEffectListener;
import utils.DismissEffectDialogListener;
import utils.DrawDialogs;
import utils.EmbossEffectListener;
import utils.NormalEffectListener;
import utils.PaintSizeCancelButtonListener;
import utils.PaintSizeDismissOnClickListener;
import utils.PaintSizeOkListener;
import utils.PaintSizePreviewLayoutListener;
import utils.PaintSizeSeekBarListener;
import utils.SrcAtopEffectListener;

/**
 * Serves as its own color-picker, paint-effect and paint-size listener, so every dialog result is
 * applied to the shared maskView cast to FingerPaintView.
 */
public class DrawAction extends ListAction implements ColorPickerDialog.ColorPickerListener,
        DrawDialogs.OnPaintEffectListener, DrawDialogs.OnPaintSizeListener {

    /**
     * Built once in createActionView and reused; each tap on sizeView only shows it again.
     */
    public Dialog sizeDialog;
    public Dialog effectDialog;
    public View effectView;
    /**
     * Created lazily on the first tap on colorView, then kept for later taps.
     */
    public ColorPickerDialog colorDialog;

    public View colorView;
    public View sizeView;
    public View eraseView;
    public View clearView;

    public ImageView eraseThumbnailView;
    public TextView eraseNameView;

    /**
     * Current stroke color, kept here so the picker reopens on it and saveState can store it;
     * release in apply sets it back to white.
     */
    public int color = Color.WHITE;

    public DrawAction(ImageProcessingActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_editor_finger_paint_layout;
    }

    @Override
    public void onColorChanged(int color) {
        // Stored before forwarding so the next picker opening and saveState both see the chosen
        // color.
        this.color = color;
        ((FingerPaintView)maskView).setPaintColor(color);
    }

    @Override
    public void setPaintSize(float paintSize) {
        ((FingerPaintView)maskView).setPaintSize(paintSize);
    }

    @Override
    public void setEffect(int type) {
        ((FingerPaintView)maskView).setPaintEffect(type);
    }

    @Override
    public void cancel() {
        // Cancel still runs the render task, but with false, so release skips launchAsyncTask.
        apply(false);
    }

    @Override
    public void confirm() {
        apply(true);
    }

    @Override
    public void selectItem(int position) {
    }

    @Override
    public String getActionName() {
        return "DrawAction";
    }

    @Override
    public List<? extends ItemInfo> loadItems(long packageId, String packageName) {
        return null;
    }

    /**
     * The mask view is attached before onMaskAttached() runs, and the action starts with an empty
     * ActionState.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        activity.attachMaskView(maskView);
        onMaskAttached();
        activity.setActionState(new ActionState());
    }

    @Override
    public View createActionView() {
        actionView = inflater.inflate(R.layout.photo_editor_action_draw, null);

        // One MultiListener wrapping this action is handed to the size dialog's OK listener, along
        // with the preview view.
        MultiListener listener = new MultiListener(this);

        //--- paint size dialog ----------------------------//
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View sizeDialogView = layoutInflater.inflate(R.layout.photo_editor_dialog_select_paint_size, null);

        // Full-screen translucent dialog without a title bar; its window attributes are set to
        // center it, fill the window and clear FLAG_DIM_BEHIND so the area behind the dialog is
        // not dimmed.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.setContentView(sizeDialogView);
        // A tap on the dialog's root view goes to a listener built with the dialog itself.
        sizeDialogView.setOnClickListener(new PaintSizeDismissOnClickListener(dialog));

        Resources resources = activity.getResources();
        // getDimension returns pixel sizes; both bounds go to the seek bar listener, which also
        // holds the preview view.
        float maxFingerWidth = resources.getDimension(R.dimen.photo_editor_max_finger_width);
        float minFingerWidth = resources.getDimension(R.dimen.photo_editor_min_finger_width);

        final PreviewDrawingView drawingView = (PreviewDrawingView)sizeDialogView.findViewById(R.id.drawingView);
        ViewTreeObserver viewObserver = drawingView.getViewTreeObserver();
        // Registered on the preview's tree observer so it is notified after layout passes, once
        // the preview has its size.
        viewObserver.addOnGlobalLayoutListener(new PaintSizePreviewLayoutListener(drawingView));

        SeekBar seekBar = (SeekBar)sizeDialogView.findViewById(R.id.seekBar);
        PaintSizeSeekBarListener seekBarListener = new PaintSizeSeekBarListener(maxFingerWidth, minFingerWidth, drawingView);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        View button = sizeDialogView.findViewById(R.id.okButton);
        // The OK listener gets the dialog, the MultiListener and the preview; the cancel listener
        // below gets only the dialog.
        PaintSizeOkListener okListener = new PaintSizeOkListener(dialog, listener, drawingView);
        button.setOnClickListener(okListener);

        button = sizeDialogView.findViewById(R.id.cancelButton);
        PaintSizeCancelButtonListener cancelButtonListener = new PaintSizeCancelButtonListener(dialog);
        button.setOnClickListener(cancelButtonListener);

        sizeDialog = dialog;

        //--- effect dialog ----------------------------//
        DispatchingListener effectListener = new DispatchingListener(this);
        // The effect dialog is built once here; all of its radio buttons report through this one
        // DispatchingListener wrapping the action.
        effectDialog = createEffectDialog(activity, effectListener);

        colorView = actionView.findViewById(R.id.colorView);

        colorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Every toolbar button except the eraser toggle starts with resetEraser, so
                // opening any other tool leaves eraser mode.
                resetEraser(DrawAction.this);
                // setColor runs on every tap, not just at creation, because color may have been
                // changed, restored or reset to white since the picker was built.
                if (colorDialog == null) {
                    colorDialog = new ColorPickerDialog(DrawAction.this.activity, color);
                    colorDialog.listener = DrawAction.this;
                }
                colorDialog.setColor(color);
                // The isShowing guard stops a second tap from showing a dialog that is already
                // visible; the size and effect buttons use the same guard.
                if (!colorDialog.isShowing()) {
                    colorDialog.show();
                }
            }
        });

        sizeView = actionView.findViewById(R.id.sizeView);
        sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEraser(DrawAction.this);
                if (!sizeDialog.isShowing()) {
                    sizeDialog.show();
                }
            }
        });

        eraseView = actionView.findViewById(R.id.eraseView);
        eraseThumbnailView = (ImageView)actionView.findViewById(R.id.eraseThumbnailView);
        eraseNameView = (TextView)actionView.findViewById(R.id.eraseNameView);
        eraseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // effect 4 is the eraser
                if (((FingerPaintView)maskView).getEffect() != 4) {
                    ((FingerPaintView)maskView).setPaintEffect(4);
                    // The pressed icon and highlighted label show eraser mode. A second tap takes
                    // the else branch, where resetEraser restores both and changes the effect.
                    eraseThumbnailView.setImageResource(R.drawable.photo_editor_ic_eraser_pressed);
                    eraseNameView.setTextColor(DrawAction.this.activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
                } else {
                    resetEraser(DrawAction.this);
                }
            }
        });

        effectView = actionView.findViewById(R.id.effectView);
        effectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEraser(DrawAction.this);
                if (!effectDialog.isShowing()) {
                    effectDialog.show();
                }
            }
        });

        clearView = actionView.findViewById(R.id.clearView);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetEraser(DrawAction.this);
                FingerPaintView paintView = (FingerPaintView)maskView;
                // apply renders from this list, so clearing it removes every stroke from the final
                // image too; invalidate requests a redraw of the view.
                paintView.fingerPathList.clear();
                paintView.invalidate();
            }
        });

        return actionView;
    }

    /**
     * Sets up the window the same way as the size dialog, then gives each radio button its own
     * effect listener wrapping the same DispatchingListener.
     */
    private Dialog createEffectDialog(ImageProcessingActivity activity, DispatchingListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.photo_editor_dialog_paint_effect, null);

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.setContentView(view);
        view.setOnClickListener(new DismissEffectDialogListener(dialog));

        RadioButton button = (RadioButton)view.findViewById(R.id.normalButton);
        button.setOnCheckedChangeListener(new NormalEffectListener(listener));

        button = (RadioButton)view.findViewById(R.id.blurButton);
        button.setOnCheckedChangeListener(new BlurEffectListener(listener));

        button = (RadioButton)view.findViewById(R.id.embossButton);
        button.setOnCheckedChangeListener(new EmbossEffectListener(listener));

        button = (RadioButton)view.findViewById(R.id.srcATopButton);
        button.setOnCheckedChangeListener(new SrcAtopEffectListener(listener));

        return dialog;
    }

    /**
     * The rendering lives in an anonymous BitmapPool handed to BitmapTask: acquire builds the
     * composited bitmap and release resets color and, only when isChange is true, calls
     * launchAsyncTask. Nothing runs while the action isn't attached.
     */
    @Override
    public void apply(final boolean isChange) {
        if (!attached) {
            return;
        }

        BitmapPool pool = new BitmapPool(0) {
            @Override
            public Bitmap acquire() {
                // scale maps view coordinates to image pixels. For example, with scale 2.5 a point
                // at (100, 40) lands at (250, 100) and a 12px stroke becomes 30px wide.
                float scale = DrawAction.this.activity.getScale();
                FingerPaintView view = (FingerPaintView)maskView;
                Bitmap bitmap = DrawAction.this.activity.getImage();
                // Strokes go on a separate transparent layer the size of the source image, so they
                // can be laid over it in one draw afterwards.
                Bitmap pathBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(pathBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                // redraw every stored path scaled up to the full-size image
                for (FingerPaintView.FingerPath fingerPath : view.fingerPathList) {
                    // The view's own path and paint are reused for each stroke, so they are reset
                    // and reconfigured every time. After the loop they keep the last stroke's
                    // color, width and effect.
                    view.path.reset();
                    view.paint.setColor(fingerPath.color);
                    view.paint.setStrokeWidth(fingerPath.width * scale);
                    view.setPaintEffect(fingerPath.effect);
                    int size = fingerPath.points.size();
                    // A stroke with no points adds nothing to the path, and a stroke with one
                    // point gets only a moveTo.
                    if (size > 0) {
                        view.path.moveTo(fingerPath.points.get(0).x * scale, fingerPath.points.get(0).y * scale);
                    }
                    for (int i = 1; i < size; i++) {
                        view.path.lineTo(fingerPath.points.get(i).x * scale, fingerPath.points.get(i).y * scale);
                    }
                    canvas.drawPath(view.path, view.paint);
                }
                // The result is a fresh bitmap with the source image drawn first and the stroke
                // layer on top, both at the origin because they have the same size.
                Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(result);
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(pathBitmap, 0.0F, 0.0F, paint);
                // Only the temporary stroke layer is recycled here. The source image is left alone
                // and result is handed back to the task.
                pathBitmap.recycle();
                return result;
            }

            @Override
            public void release() {
                // Color goes back to white whether or not the change is kept.
                color = Color.WHITE;
                if (isChange) {
                    launchAsyncTask();
                }
            }
        };
        new BitmapTask(activity, pool).execute();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Each getter falls back to the current value, so a missing key leaves that field
        // unchanged. Every key must match the one written in saveState.
        color = savedInstanceState.getInt("com.lab.editor.pipcamera.library.photo_editor.actions.DrawAction.mCurrentColor", color);
        FingerPaintView view = (FingerPaintView)maskView;

        view.touchX = savedInstanceState.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mX", view.touchX);
        view.touchY = savedInstanceState.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mY", view.touchY);

        ArrayList<FingerPaintView.FingerPath> pathList = savedInstanceState.getParcelableArrayList("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mFingerPathList");
        // A missing list keeps the strokes the view already holds.
        if (pathList != null) {
            view.fingerPathList = pathList;
        }

        view.paintSize = savedInstanceState.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mPaintSize", view.paintSize);
        view.color = savedInstanceState.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mColor", view.color);
        view.effect = savedInstanceState.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mEffect", view.effect);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        outState.putInt("com.lab.editor.pipcamera.library.photo_editor.actions.DrawAction.mCurrentColor", color);

        FingerPaintView view = (FingerPaintView)maskView;
        outState.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mX", view.touchX);
        outState.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mY", view.touchY);
        // The cast needs fingerPathList to be an ArrayList at runtime; restoreState reads it back
        // under the same key.
        outState.putParcelableArrayList("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mFingerPathList", (ArrayList<? extends Parcelable>)view.fingerPathList);
        outState.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mPaintSize", view.paintSize);
        outState.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mColor", view.color);
        outState.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mEffect", view.effect);
    }

    /**
     * Static helper for the toolbar clicks: it calls setPaintEffect(0) and restores the eraser's
     * normal icon and label color. It reads eraseThumbnailView and eraseNameView, so
     * createActionView must have run first.
     */
    public static void resetEraser(DrawAction action) {
        ((FingerPaintView)action.maskView).setPaintEffect(0);
        action.eraseThumbnailView.setImageResource(R.drawable.photo_editor_ic_eraser_normal);
        action.eraseNameView.setTextColor(action.activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
    }
}
