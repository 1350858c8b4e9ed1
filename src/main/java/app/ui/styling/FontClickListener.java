/*
 * Applies the clicked font to the text item currently selected in the hosting activity, loading
 * the typeface from the font resource of that activity's list entry at the bound position. The two
 * supported activities keep their font lists under different names, fontList and fontItems. Any
 * other context leaves the text unchanged.
 */
package app.ui.styling;

import android.content.Context;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;
import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;

import app.cake.sticker.TextItemSelector;

public class FontClickListener implements View.OnClickListener {
    public final FontListAdapter adapter;
    public final int position;

    public FontClickListener(FontListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        if (context instanceof ActivityCakeText) {
            ActivityCakeText activity = (ActivityCakeText) context;
            TextItemSelector selector = activity.textSelector;
            // Nothing here updates the adapter, so no font row is marked as chosen.
            selector.items.get(selector.selectedIndex).getTextView().setTypeface(ResourcesCompat.getFont(activity, activity.fontList.get(position).fontRes));
        } else if (context instanceof ActivityFramesOfCakes) {
            ActivityFramesOfCakes activity = (ActivityFramesOfCakes) context;
            TextItemSelector selector = activity.textSelector;
            selector.items.get(selector.selectedIndex).getTextView().setTypeface(ResourcesCompat.getFont(activity, activity.fontItems.get(position).fontRes));
        }

    }
}
