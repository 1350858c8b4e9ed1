/*
 * Item click handler for the sticker picker's category list. A tap stores the tapped category's
 * name as the activity's selected category and loads that category's stickers. Long clicks do
 * nothing.
 */
package app.ui.cakeactions;

import android.view.View;

import app.cake.model.StickerCategory;
import recycler.CakeItemTouchListener;
import kotlin.jvm.internal.Intrinsics;

import com.vallerel.photooncake.ui.txtoncake.ActivityInputStickers;

import java.util.Objects;

public final class CategoryClickListener
        implements CakeItemTouchListener.ItemClickListener {
    public final ActivityInputStickers activity;

    public CategoryClickListener(ActivityInputStickers activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        // position must be a valid index into stickerCategories, or get throws.
        StickerCategory data = activity.stickerCategories.get(position);
        String category = data.category;
        Intrinsics.checkNotNullExpressionValue(category, "data.getCategory()");
        Objects.requireNonNull(activity);
        // StickerSelectListener reads this value when a sticker is tapped.
        activity.selectedCategory = category;
        String selectedCategory = data.category;
        Intrinsics.checkNotNullExpressionValue(selectedCategory, "data.getCategory()");
        activity.loadStickersForCategory(selectedCategory);
    }
}
