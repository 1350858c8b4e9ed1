/*
 * Routes clicks from eight unrelated screens through one View.OnClickListener. Each constructor
 * fixes kind (0 to 7) and stores the matching owner, and onClick switches on kind, casts owner
 * back to that type and runs the owner's action. Because only the constructors set both fields,
 * the casts in onClick always match the stored type. Several branches read or write public fields
 * of their owner directly, so the listener depends on those fields being ready when the click
 * arrives.
 */
package app.premium;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.ads.AdGateHelper;

import app.bitmap.pool.AttachLifecycle;
import app.cake.sticker.CakeTextDialog;
import app.cake.sticker.ClipartView;
import app.cake.sticker.StickerManager;
import app.collage.save.TemplatesActivity;
import app.photoeditor.fragments.MainFragment;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;
import com.vallerel.photooncake.ui.obvitor.story.ObvitorStory;
import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;
import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;
import com.mopub.mobileads.FullscreenAdController;

import java.util.Objects;

import app.cake.sticker.TextEditorBottomSheet;

// Shared click listener; kind selects which owner handles the click.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed per constructor: 0 premium dialog, 1 main fragment, 2 image processing activity, 3
     * story, 4 sticker manager, 5 text bottom sheet, 6 text dialog, 7 fullscreen ad controller.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The purchase callback runs before dismiss, while the dialog is still attached.
                PremiumDialogFragment self = (PremiumDialogFragment) owner;
                self.onPurchase.invoke();
                self.dismiss();
                break;
            case 1:
                MainFragment main = (MainFragment) owner;
                // The template screen opens only when isAdded() is true, but the click is logged either
                // way.
                if (main.isAdded()) {
                    Intent intent = new Intent(main.getActivity(), TemplatesActivity.class);
                    intent.putExtra("frameImage", true);
                    main.startActivity(intent);
                }
                main.logSelectContent("home/clicked_frame");
                break;
            case 2:
                // Reads the activity's field at click time, so when it is still null the click
                // does nothing.
                AttachLifecycle attachLifecycle = ((ImageProcessingActivity) owner).attachLifecycle;
                if (attachLifecycle != null) {
                    attachLifecycle.attach();
                }
                break;
            case 3:
                ObvitorStory story = (ObvitorStory) owner;
                // The next screen is started before the story finishes, and the ad gate is then
                // shown with the finishing story as its argument.
                story.startActivity(new Intent(story, ActivityInputTorvaVia.class));
                story.finish();
                AdGateHelper.showAdOrLock(story);
                break;
            case 4:
                StickerManager manager = (StickerManager) owner;
                // The clicked view is cast to ClipartView, so this branch fits only sticker views.
                // indexOf uses equals and gives -1 when the view is not in views, and that index
                // is both stored on the manager and kept locally.
                int selected = manager.selectedIndex = manager.views.indexOf((ClipartView) view);
                if (manager.context instanceof ActivityCakeText) {
                    ActivityCakeText activity = (ActivityCakeText) manager.context;
                    Objects.requireNonNull(manager.items.get(selected));
                    Objects.requireNonNull(manager.items.get(manager.selectedIndex));
                    Objects.requireNonNull(activity);
                } else if (manager.context instanceof ActivityFramesOfCakes) {
                    ActivityFramesOfCakes framesActivity = (ActivityFramesOfCakes) manager.context;
                    Objects.requireNonNull(manager.items.get(selected));
                    Objects.requireNonNull(manager.items.get(manager.selectedIndex));
                    Objects.requireNonNull(framesActivity);
                }
                // Runs whatever the context type, after the selection has been stored.
                manager.refreshVisibility();
                break;
            case 5:
                TextEditorBottomSheet sheet = ((TextEditorBottomSheet) owner);
                // The settings take the sheet's layer, then the sheet closes.
                sheet.textSettings.clipartView = sheet.textLayer;
                sheet.dismiss();
                break;
            case 6:
                CakeTextDialog dialog = (CakeTextDialog) owner;
                // The clicked view's window token is used to hide the keyboard before the dialog
                // closes.
                dialog.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
                // Read after dismiss from the dialog's input field. Empty text or a null listener
                // adds no sticker, so a blank field just closes the dialog.
                String inputText = dialog.textInput.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    CakeTextDialog.TextDialogListener listener = dialog.listener;
                    if (listener != null) {
                        listener.addTextSticker(inputText, dialog.selectedColor, dialog.selectedTypeface);
                    }
                }
                break;
            default:
                // Reached only with kind 7, the one value outside 0 to 6 that a constructor sets.
                FullscreenAdController controller = (FullscreenAdController) owner;
                controller.b(controller.activity, controller.d);
                break;
        }
    }

    public ClickDispatcher(PremiumDialogFragment fragment) {
        kind = 0;
        owner = fragment;
    }

    public ClickDispatcher(MainFragment fragment) {
        kind = 1;
        owner = fragment;
    }

    public ClickDispatcher(ImageProcessingActivity activity) {
        kind = 2;
        owner = activity;
    }

    public ClickDispatcher(ObvitorStory story) {
        kind = 3;
        owner = story;
    }

    public ClickDispatcher(StickerManager manager) {
        kind = 4;
        owner = manager;
    }

    public ClickDispatcher(TextEditorBottomSheet sheet) {
        kind = 5;
        owner = sheet;
    }

    public ClickDispatcher(CakeTextDialog dialog) {
        kind = 6;
        owner = dialog;
    }

    public ClickDispatcher(FullscreenAdController controller) {
        kind = 7;
        owner = controller;
    }
}
