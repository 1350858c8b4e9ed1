/*
 * Item click handler for the sticker grid. A tap returns the tapped sticker's image path to the
 * caller as an OK result and finishes, but only when the selected category is one of seven known
 * names. Each accepted tap also advances a "count" in the "Stickers" preferences, which cycles 0,
 * 1, 2 and back to 0.
 */
package app.ui.cakeactions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.cake.model.StickerItem;
import recycler.CakeItemTouchListener;
import kotlin.jvm.internal.Intrinsics;

import com.vallerel.photooncake.ui.txtoncake.ActivityInputStickers;

public final class StickerSelectListener
        implements CakeItemTouchListener.ItemClickListener {
    public final ActivityInputStickers activity;

    public StickerSelectListener(ActivityInputStickers activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        SharedPreferences prefs =
                activity.getSharedPreferences("Stickers", Context.MODE_PRIVATE);
        int count = prefs.getInt("count", 0);
        String category = activity.selectedCategory;
        // A null selectedCategory makes this switch throw NullPointerException. Any unlisted name
        // returns with no result set and the screen left open.
        switch (category) {
            case "birthday":
            case "alphabet":
            case "cake":
            case "eid":
            case "love":
            case "emoji":
            case "balloon":
                break;
            default:
                return;
        }
        StickerItem data = activity.stickerItems.get(position);
        Intent result = activity.getIntent();
        result.putExtra("path", data.image);
        // -1 is the value of Activity.RESULT_OK.
        activity.setResult(-1, result);
        // A stored count of 2 resets to 0, while 0 and 1 become 1 and 2.
        if (count == 2) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("Stickers", Context.MODE_PRIVATE).edit();
            editor.putInt("count", 0);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = activity.getSharedPreferences("Stickers", Context.MODE_PRIVATE).edit();
            editor.putInt("count", count + 1);
            editor.apply();
        }
        activity.finish();
    }
}
