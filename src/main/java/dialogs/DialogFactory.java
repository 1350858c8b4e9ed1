/*
 * Builds the editor's pop-up dialogs from static methods: an insert sheet, a border and shadow
 * picker, an edit sheet and a gestures help screen. Each method inflates its layout, sets the
 * window to full size with no dim, and wires option views to listeners that forward to the
 * caller's callback. It then shows the dialog when show is true and returns it either way.
 * Callbacks may be null, and the listeners shown here check before forwarding. Nothing is shared
 * between calls, so each returned dialog owns its own views and listeners.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import app.collage.adapter.DispatchingClickListener;
import app.collage.save.SharedClickListener;
import app.photoeditor.fragments.CreateFrameFragment;

import com.vallerel.photooncake.collage_lib_editor.ui.custom.OptionBorderView;
import com.vallerel.photooncake.collage_lib_editor.ui.custom.OptionShadowView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

@SuppressLint({"InflateParams"})
public class DialogFactory {

    // Receives the sizes chosen in the border and shadow dialog, only when OK is pressed; the
    // shadow value is a whole number widened to float.
    public interface BorderShadowCallback {
        void setBorderSize(float size);

        void setShadowSize(float size);
    }

    // Implemented by the edit sheet's caller; onCancel may come from the Cancel button or from a
    // back press or outside touch on the sheet.
    public interface EditImageCallback {
        void onAlterBackground();

        void onBorderColor();

        void onBorderShadow();

        void onCancel();

        void onEdit();

        void onRemove();
    }

    // Implemented by the insert sheet's caller; each option view forwards to one method here, and
    // an implementation that is a CreateFrameFragment gets no sticker option.
    public interface InsertImageCallback {
        void onInsertBackground();

        void onCamera();

        void onGallery();

        void onSticker();

        void onStickerRemoved();

        void onText();
    }

    // Camera and sticker share InsertOptionClickListener (modes 0 and 1), and gallery and text
    // share GalleryTextClickListener (modes 0 and 1); those four forward without closing the
    // sheet, while the alter-background option dismisses it before calling onInsertBackground.
    public static Dialog createInsertImageDialog(Context context, InsertImageCallback insertImageCallback, boolean show) {
        View view = LayoutInflater.from(context).inflate(R.layout.insert_image_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Clearing FLAG_DIM_BEHIND drops the dimmed backdrop, and MATCH_PARENT fills the window in
        // both directions.
        layoutParams.gravity = Gravity.BOTTOM;
        // The AND with the inverted flag clears only that one bit and keeps any other window
        // flags.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view);
        view.findViewById(R.id.cameraView).setOnClickListener(new InsertOptionClickListener(insertImageCallback,0));
        view.findViewById(R.id.galleryView).setOnClickListener(new GalleryTextClickListener(insertImageCallback,0));
        View stickerView = view.findViewById(R.id.stickerView);
        stickerView.setOnClickListener(new InsertOptionClickListener(insertImageCallback,1));
        view.findViewById(R.id.textView).setOnClickListener(new GalleryTextClickListener(insertImageCallback,1));
        view.findViewById(R.id.alterBackgroundView).setOnClickListener(new PickerClickListener(dialog,insertImageCallback));
        view.findViewById(R.id.alterBackgroundColorView).setOnClickListener(new DispatchingClickListener(dialog,insertImageCallback));
        view.findViewById(R.id.cancelView).setOnClickListener( new SharedClickListener(dialog));
        // The check is on the callback's runtime type, so a frame fragment passed as the callback
        // hides the sticker option.
        if ((insertImageCallback instanceof CreateFrameFragment)) {
            stickerView.setVisibility(View.GONE);
        }
        if (show) {
            // A failing show is printed and swallowed; the dialog is still returned, unshown.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    // The two seek bars preview their values live on sample views, and only OK passes the sizes to
    // the callback; Cancel, a tap on the background and an outside touch close it without
    // reporting anything.
    @SuppressLint({"NewApi"})
    public static Dialog createBorderShadowDialog(final Context context, final BorderShadowCallback callback, boolean show) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_border_shadow, null);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The settings match the insert sheet, but centred.
        attributes.gravity = Gravity.CENTER;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // getDimension returns pixels, so both maxima and the sizes derived from them are in
        // pixels.
        final float maxBorderSize = context.getResources().getDimension(R.dimen.max_border_size);
        final OptionBorderView borderView = inflate.findViewById(R.id.borderView);
        final SeekBar borderSeekBar = inflate.findViewById(R.id.borderSeekBar);

        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is read as a percentage of the maximum: with a maximum of 20 px,
                // progress 50 gives 10.0 px, and the border keeps the fraction.
                float borderSize = (progress / 100.0f) * maxBorderSize;
                borderView.setBorderSize(borderSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final SeekBar shadowSeekBar = inflate.findViewById(R.id.shadowSeekBar);
        final OptionShadowView shadowView = inflate.findViewById(R.id.shadowView);
        final float maxShadowSize = context.getResources().getDimension(R.dimen.max_shadow_size);

        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the border, the shadow is truncated: a 15 px maximum at progress 50 gives
                // 7.5, stored as 7.
                int shadowSize = (int) ((progress / 100.0f) * maxShadowSize);
                shadowView.setShadowSize(shadowSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // View sizes are only known after layout, so the shadow drawable is placed on the first
        // layout pass and the listener then removes itself so it runs once.
        borderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                float dimension = context.getResources().getDimension(R.dimen.shadow_view_size);
                // Centres the border view's box in a square of shadow_view_size: a 100 px square
                // and a 60 px high view give top 20 and bottom 80.
                rect.top = (int) ((dimension - borderView.getHeight()) / 2.0f);
                rect.left = (int) ((dimension - borderView.getWidth()) / 2.0f);
                rect.right = rect.left + borderView.getWidth();
                rect.bottom = rect.top + borderView.getHeight();
                shadowView.setDrawableBounds(rect);
                borderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Cancel closes without calling the callback, so the previewed sizes are dropped.
        inflate.findViewById(R.id.cancelView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.okView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sizes are recomputed from the bars with the same formulas as the previews, so
                // the callback gets exactly what was shown.
                float borderSize = (borderSeekBar.getProgress() / 100.0f) * maxBorderSize;
                int shadowSize = (int) ((shadowSeekBar.getProgress() / 100.0f) * maxShadowSize);
                // The dialog is closed before the callbacks run; with a null callback OK only
                // closes it.
                dialog.dismiss();
                if (callback != null) {
                    callback.setBorderSize(borderSize);
                    callback.setShadowSize(shadowSize);
                }
            }
        });
        if (show) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Attached after show; a click on the root that no child consumes closes the dialog
        // without reporting, like Cancel.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    // mode selects the visible options: 2 hides edit and border colour, 3 hides alter background, and
    // any other value shows all. Only Cancel and a system cancel close the sheet; the other
    // options leave it open.
    public static Dialog createEditImageDialog(Context context, final EditImageCallback editImageCallback, int mode, boolean show) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_edit_image_dialog, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(inflate);
        // Back presses and outside touches report onCancel too. The Cancel button's dismiss()
        // does not fire this listener, so onCancel is reported once either way.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (editImageCallback != null) {
                    editImageCallback.onCancel();
                }
            }
        });
        inflate.findViewById(R.id.removeView).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editImageCallback != null) {
                    editImageCallback.onRemove();
                }
            }
        });
        View alterBackgroundView = inflate.findViewById(R.id.alterBackgroundView);
        alterBackgroundView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editImageCallback != null) {
                    editImageCallback.onAlterBackground();
                }
            }
        });
        inflate.findViewById(R.id.borderShadowView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editImageCallback != null) {
                    editImageCallback.onBorderShadow();
                }
            }
        });
        inflate.findViewById(R.id.cancelView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs with the sheet already closed.
                dialog.dismiss();
                if (editImageCallback != null) {
                    editImageCallback.onCancel();
                }
            }
        });
        final View editView = inflate.findViewById(R.id.editView);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editImageCallback != null) {
                    editImageCallback.onEdit();
                }
            }
        });
        final View borderColorView = inflate.findViewById(R.id.borderColorView);
        borderColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editImageCallback != null) {
                    editImageCallback.onBorderColor();
                }
            }
        });
        // Visibility is applied after the listeners are attached; a GONE view keeps its listener
        // but cannot be clicked.
        if (mode == 2) {
            editView.setVisibility(View.GONE);
            borderColorView.setVisibility(View.GONE);
        } else if (mode == 3) {
            alterBackgroundView.setVisibility(View.GONE);
        }
        if (show) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    // Shows a centred, full-screen help layout with no callbacks, and touching outside cancels it.
    // Unlike the other factories, a failing show is not caught and reaches the caller.
    public static Dialog createGesturesDialog(Context context, boolean show) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_gestures, null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        if (show) {
            // The slide-in animation starts only when shown here; a dialog returned unshown and
            // shown later appears without it.
            inflate.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
            dialog.show();
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
