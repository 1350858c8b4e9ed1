/*
 * Applies the swatch clicked in a ColorSelectAdapter to the text item currently selected in the
 * hosting activity, then moves the adapter's highlight to that swatch. The adapter's mode chooses
 * the target: mode 1 colours the text itself and mode 2 its background. Each mode takes its alpha
 * from the matching slider value stored for the selected item. The adapter's context must be an
 * ActivityCakeText or an ActivityFramesOfCakes. For any other context, or a mode other than 1 or
 * 2, no colour is applied, but the highlight still moves.
 */
package app.ui.styling;

import android.content.Context;
import android.view.View;

import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;
import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;

import androidx.core.graphics.ColorUtils;

import app.cake.sticker.TextEditorBottomSheet;
import app.cake.sticker.TextItemSelector;

/**
 * Each bound swatch gets its own listener carrying the position it was bound at, so a click does
 * not look the position up again.
 */
public class ColorClickListener implements View.OnClickListener {
    public final ColorSelectAdapter adapter;
    public final int position;

    public ColorClickListener(ColorSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode == 1) {
            Context context = adapter.context;
            // Both activities expose colorList and textSelector, but they share no type here, so
            // each gets its own cast and the same steps.
            if (context instanceof ActivityCakeText) {
                ActivityCakeText activity = (ActivityCakeText) context;
                // Position -1 is skipped in mode 1. Mode 2 indexes colorList with position
                // unchecked.
                if (position != -1) {
                    // position indexes the activity's colorList, not the adapter's items, so the
                    // two lists must match in order and length.
                    int itemColor = activity.colorList.get(position).itemColor;
                    // selectedIndex chooses which text item on screen receives the colour.
                    TextItemSelector selector = activity.textSelector;
                    // selectedIndex must be valid in both styles and items. The 0..100 opacity is
                    // rounded and passed through TextEditorBottomSheet.mapValue with bounds 0..255 before being
                    // combined with the swatch colour.
                    int color = ColorUtils.setAlphaComponent(itemColor, (int) TextEditorBottomSheet.mapValue(0, 100, 0, 255, Math.round(selector.textSettings.get(selector.selectedIndex).textSliderValue)));
                    selector.items.get(selector.selectedIndex).getTextView().setTextColor(color);
                    // An item may have no editor sheet attached; then only the TextView changes,
                    // and no card or selector is touched.
                    if (selector.items.get(selector.selectedIndex).getTextEditorSheet() != null) {
                        selector.items.get(selector.selectedIndex).getTextEditorSheet().textColorCard.setCardBackgroundColor(color);
                        selector.items.get(selector.selectedIndex).getTextEditorSheet().hideTextSelector();
                    }
                }
            } else if (context instanceof ActivityFramesOfCakes) {
                // Same steps as the ActivityCakeText branch; only the activity cast differs.
                ActivityFramesOfCakes activity = (ActivityFramesOfCakes) context;
                if (position != -1) {
                    int itemColor = activity.colorList.get(position).itemColor;
                    TextItemSelector selector = activity.textSelector;
                    int color = ColorUtils.setAlphaComponent(itemColor, (int) TextEditorBottomSheet.mapValue(0, 100, 0, 255, Math.round(selector.textSettings.get(selector.selectedIndex).textSliderValue)));
                    selector.items.get(selector.selectedIndex).getTextView().setTextColor(color);
                    if (selector.items.get(selector.selectedIndex).getTextEditorSheet() != null) {
                        selector.items.get(selector.selectedIndex).getTextEditorSheet().textColorCard.setCardBackgroundColor(color);
                        selector.items.get(selector.selectedIndex).getTextEditorSheet().hideTextSelector();
                    }
                }
            }
        } else if (adapter.mode == 2) {
            // Background counterpart of mode 1: alpha is read from bgSliderValue instead of
            // textSliderValue, and the sheet's bgSelector is made INVISIBLE instead of calling
            // hideTextSelector.
            Context context = adapter.context;
            if (context instanceof ActivityCakeText) {
                ActivityCakeText activity = (ActivityCakeText) context;
                int itemColor = activity.colorList.get(position).itemColor;
                TextItemSelector selector = activity.textSelector;
                int color = ColorUtils.setAlphaComponent(itemColor, (int) TextEditorBottomSheet.mapValue(0, 100, 0, 255, Math.round(selector.textSettings.get(selector.selectedIndex).bgSliderValue)));
                selector.items.get(selector.selectedIndex).getTextView().setBackgroundColor(color);
                if (selector.items.get(selector.selectedIndex).getTextEditorSheet() != null) {
                    selector.items.get(selector.selectedIndex).getTextEditorSheet().bgColorCard.setCardBackgroundColor(color);
                    selector.items.get(selector.selectedIndex).getTextEditorSheet().bgSelector.setVisibility(View.INVISIBLE);
                }
            } else if (context instanceof ActivityFramesOfCakes) {
                // Same steps as the ActivityCakeText branch; only the activity cast differs.
                ActivityFramesOfCakes activity = (ActivityFramesOfCakes) context;
                int itemColor = activity.colorList.get(position).itemColor;
                TextItemSelector selector = activity.textSelector;
                int color = ColorUtils.setAlphaComponent(itemColor, (int) TextEditorBottomSheet.mapValue(0, 100, 0, 255, Math.round(selector.textSettings.get(selector.selectedIndex).bgSliderValue)));
                selector.items.get(selector.selectedIndex).getTextView().setBackgroundColor(color);
                if (selector.items.get(selector.selectedIndex).getTextEditorSheet() != null) {
                    selector.items.get(selector.selectedIndex).getTextEditorSheet().bgColorCard.setCardBackgroundColor(color);
                    selector.items.get(selector.selectedIndex).getTextEditorSheet().bgSelector.setVisibility(View.INVISIBLE);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // ColorSelectAdapter.onBindViewHolder reads selectedPosition to show the selector icon on
        // one swatch only. The notify after this assignment rebinds every row, so the icon moves
        // to the clicked swatch. With position -1, no swatch matches and every icon is hidden.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
