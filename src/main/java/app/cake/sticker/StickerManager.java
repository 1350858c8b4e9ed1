/*
 * Keeps the sticker items and a selected index, and shows the editing handles and dashed frame
 * only on the selected item's view.
 */
package app.cake.sticker;

import android.content.Context;
import android.view.View;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

public class StickerManager {
    public ArrayList<StickerItem> items;
    public ArrayList<ClipartView> views;

    public Context context;

    public StickerManager(Context context) {
        items = new ArrayList<StickerItem>();
        views = new ArrayList<ClipartView>();
        this.context = context;
    }


    /**
     * An int field, so it starts at 0 and the first item counts as selected until clearSelection
     * sets -1.
     */
    public int selectedIndex;

    public void clearSelection() {
        selectedIndex = -1;
        refreshVisibility();
    }

    public final void refreshVisibility() {

        // Walks items, not views; an index of -1 or past the end hides the handles and frame on
        // every item.
        for (int i = 0; i < items.size(); i++) {
            if (selectedIndex == i) {
                ClipartView clip = items.get(i).view;
                clip.deleteButton.setVisibility(View.VISIBLE);
                clip.rotateButton.setVisibility(View.VISIBLE);
                clip.scaleButton.setVisibility(View.VISIBLE);
                clip.mainLayout.setBackground(clip.getResources().getDrawable(R.drawable.bg_dashed_transparent));
            } else {
                ClipartView clip = items.get(i).view;
                clip.deleteButton.setVisibility(View.INVISIBLE);
                clip.rotateButton.setVisibility(View.INVISIBLE);
                clip.scaleButton.setVisibility(View.INVISIBLE);
                clip.mainLayout.setBackground(null);

            }
        }
    }
}
