/*
 * Each of the seven constructors fixes kind at 0 to 6 and stores an adapter with the row position
 * it was built for; onClick casts target back by kind. Kinds 0, 1 and 3 pass the item at that
 * position to a listener or fragment. Kinds 2 and 4 pass the position itself to the adapter's
 * fragment, and kinds 5 and 6 make it the adapter's selected index. Kind 6 is reached through
 * default.
 */
package app.collage.adapter;

import android.view.View;

import app.torvavia.BorderFrameAdapter;
import app.torvavia.EffectFrameAdapter;

import imagepicker.ImageListAdapter;
import imagepicker.ImageSlotAdapter;
import imagepicker.PickedImageAdapter;

// Click listener bound to an adapter position; "kind" selects the adapter.
public final class PositionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Captured when the row was bound and never updated, so the adapter's list must still hold an
     * entry at this index when the click arrives.
     */
    public final int position;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                TemplatePreviewAdapter adapter = (TemplatePreviewAdapter) target;
                int position = this.position;
                TemplatePreviewAdapter.OnTemplateClickListener listener = adapter.listener;
                // A null listener makes the click do nothing.
                if (listener != null) {
                    listener.onTemplateSelected(adapter.items.get(position));
                }
                return;
            }
            case 1: {
                SelectedImagesAdapter adapter = (SelectedImagesAdapter) target;
                int position = this.position;
                // Same rule as kind 0: with no listener, no image is reported.
                SelectedImagesAdapter.OnImageDeleteListener listener = adapter.listener;
                if (listener != null) {
                    listener.onImageRemoved(adapter.images.get(position));
                }
                return;
            }
            case 2: {
                ImageSlotAdapter adapter = (ImageSlotAdapter) target;
                int position = this.position;
                // Unlike kind 3, the fragment receives the raw position rather than the item at
                // it.
                adapter.fragment.onPositionClicked(position);
                return;
            }
            case 3: {
                ImageListAdapter adapter = (ImageListAdapter) target;
                int position = this.position;
                adapter.fragment.onItemClicked(adapter.images.get(position));
                return;
            }
            case 4: {
                PickedImageAdapter adapter = (PickedImageAdapter) target;
                int position = this.position;
                adapter.fragment.onPositionClicked(position);
                return;
            }
            case 5: {
                BorderFrameAdapter adapter = (BorderFrameAdapter) target;
                // Storing the index and then calling notifyDataSetChanged rebinds every row, so
                // the old and the new selected rows both redraw.
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                EffectFrameAdapter adapter = (EffectFrameAdapter) target;
                // Same selection update as kind 5, applied to the effect frame adapter.
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The constructors are the only places kind is set, and each pairs its kind with the matching
     * target type.
     */
    public PositionClickListener(TemplatePreviewAdapter adapter, int position) {
        this.kind = 0;
        this.target = adapter;
        this.position = position;
    }

    public PositionClickListener(SelectedImagesAdapter adapter, int position) {
        kind = 1;
        this.target = adapter;
        this.position = position;
    }

    public PositionClickListener(ImageSlotAdapter adapter, int position) {
        this.kind = 2;
        this.target = adapter;
        this.position = position;
    }

    public PositionClickListener(ImageListAdapter adapter, int position) {
        this.kind = 3;
        this.target = adapter;
        this.position = position;
    }

    public PositionClickListener(PickedImageAdapter adapter, int position) {
        this.kind = 4;
        this.target = adapter;
        this.position = position;
    }

    public PositionClickListener(BorderFrameAdapter adapter, int position) {
        this.kind = 5;
        this.target = adapter;
        this.position = position;
    }

    public PositionClickListener(EffectFrameAdapter adapter, int position) {
        this.kind = 6;
        this.target = adapter;
        this.position = position;
    }

}
