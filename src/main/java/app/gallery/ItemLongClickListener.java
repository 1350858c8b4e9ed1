package app.gallery;

import android.view.View;

/**
 * A long press toggles the pressed position, which starts the selection action mode if none is
 * open.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ImageAdapter adapter;

    public final int position;

    public ItemLongClickListener(ImageAdapter imageAdapter, int position) {
        this.adapter = imageAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.toggleSelection(position);
        // Consumed, so the release does not also click (which would toggle the item off again).
        return true;
    }
}
