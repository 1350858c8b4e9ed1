/*
 * Passes a tap on a grid cell to the fragment's image-selection callback, using the path at the
 * tapped position.
 */
package app.photoeditor.fragments;

import android.view.View;
import android.widget.AdapterView;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    public final GalleryImageFragment fragment;

    public AlbumItemClickListener(GalleryImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes imagePaths directly, so the grid's adapter must show that same list
        // in the same order.
        if (null != fragment.selectListener)
            fragment.selectListener.onImageSelected(fragment.imagePaths.get(position));
    }
}
