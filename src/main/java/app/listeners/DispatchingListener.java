package app.listeners;

import android.graphics.Typeface;

import androidx.core.graphics.ColorUtils;

import app.blur.DrawAction;
import app.cake.model.TextSettings;
import app.cake.sticker.CakeTextDialog;
import app.cake.sticker.TextClipartView;
import app.cake.sticker.TextEditorBottomSheet;
import app.collage.save.SharedClickListener;
import app.collage.save.TemplatesActivity;
import app.dialog.ContextMenuDialog;
import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;
import java.util.ArrayList;

import com.google.android.material.slider.LabelFormatter;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;

import java.util.Locale;

import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.vallerel.photooncake.ui.startups.ActivitySplashScreen;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DrawDialogs;

/**
 * Shared listener: [kind] tells which owner [target] holds and which callback applies to it (as
 * MultiListener and ClickDispatcher do).
 */
public final class DispatchingListener implements CakeTextDialog.TextDialogListener, LabelFormatter,
        ContextMenuDialog.OnActionItemClickListener, Response.Listener<String>, DrawDialogs.OnPaintEffectListener {
    public final int kind;
    public final Object target;

    // start: the splash screen's update check (a Volley answer)
    public DispatchingListener(ActivitySplashScreen activity) {
        kind = 1;
        target = activity;
    }

    /**
     * The update check's answer {"versionCode", "title", "msg"} (see the stand-in server): a version above
     * the app's own shows the update dialog; anything else lets the app go on to the main menu.
     */
    @Override
    public void onResponse(String response) {
        ActivitySplashScreen activity = (ActivitySplashScreen) target;
        try {
            JSONObject update = new JSONObject(response);
            long own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (update.getLong("versionCode") > own) {
                activity.showUpdateDialog(update.getString("title"), update.getString("msg"));
                return;
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // an answer that names no version asks for nothing
        }
        activity.scheduleMainStart();
    }

    // editor: the draw action's paint effect dialog
    public DispatchingListener(DrawAction action) {
        kind = 4;
        target = action;
    }

    @Override
    public void setEffect(int effect) {
        ((DrawAction) target).setEffect(effect);
    }

    // text: the text dialog's listener of ActivityCakeText
    public DispatchingListener(ActivityCakeText activity) {
        kind = 10;
        target = activity;
    }

    // text: the text opacity slider's label of TextEditorBottomSheet
    public DispatchingListener(TextEditorBottomSheet sheet) {
        kind = 11;
        target = sheet;
    }

    // collage: the frame-count filter popup of the template grids
    public DispatchingListener(ActivityAdsCollageMainActivity activity) {
        kind = 20;
        target = activity;
    }

    public DispatchingListener(TemplatesActivity activity) {
        kind = 21;
        target = activity;
    }

    /** Filter entry i keeps the templates with i photos (entry 0 keeps all) and shows its title. */
    @Override
    public void onItemAction(ContextMenuDialog source, int position, int actionId) {
        source.popupWindow.dismiss();
        String title = source.items.get(position).title;
        if (kind == 20) {
            ActivityAdsCollageMainActivity activity = (ActivityAdsCollageMainActivity) target;
            activity.imageCountFilter = actionId;
            activity.frameCountView.setText(title);
            filter(activity.allTemplates, activity.filteredTemplates, actionId);
            activity.adapter.replaceItems(activity.filteredTemplates);
        } else {
            TemplatesActivity activity = (TemplatesActivity) target;
            activity.imageCountFilter = actionId;
            activity.frameCountView.setText(title);
            filter(activity.allTemplates, activity.filteredTemplates, actionId);
            activity.adapter.replaceItems(activity.filteredTemplates);
        }
    }

    private static void filter(ArrayList<TemplateItem> all, ArrayList<TemplateItem> shown, int count) {
        shown.clear();
        for (TemplateItem item : all) {
            if (count == 0 || item.frameItems.size() == count) {
                shown.add(item);
            }
        }
    }

    /** Puts the typed text on the cake as a new text layer (as MultiListener does for the frames screen). */
    @Override
    public void addTextSticker(String inputText, int color, Typeface typeface) {
        ActivityCakeText activity = (ActivityCakeText) target;
        TextClipartView view = new TextClipartView(activity, " " + inputText, activity.getSupportFragmentManager());
        view.getTextView().setTextColor(color);
        view.getTextView().setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        view.setTextFont(typeface);
        TextSettings settings = new TextSettings(100, 30, view.getTextView().getCurrentTextColor(), color, view);
        activity.textSelector.items.add(settings.clipartView);
        activity.textSelector.textSettings.add(settings);
        view.setOnClickListener(new SharedClickListener(activity.textSelector));
        activity.mainLayout.addView(view);
    }

    /** Text opacity slider: applies the 0..100 value as the text colour's alpha and labels it. */
    @Override
    public String getFormattedValue(float value) {
        TextEditorBottomSheet sheet = (TextEditorBottomSheet) target;
        int opacity = Math.round(value);
        int color = sheet.textLayer.getTextView().getCurrentTextColor();
        sheet.textLayer.getTextView().setTextColor(ColorUtils.setAlphaComponent(color, (int) TextEditorBottomSheet.mapValue(0, 100, 0, 255, opacity)));
        sheet.textSettings.textSliderValue = opacity;
        return String.format(Locale.US, "%.0f", value);
    }
}
