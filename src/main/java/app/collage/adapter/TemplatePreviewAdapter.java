/*
 * Shows template items as horizontal preview thumbnails and overlays a marker on those whose
 * selected flag is set. Each click hands the item at the bound position to an
 * OnTemplateClickListener. Changing the selected flags and refreshing is left to the listener's
 * owner, since the adapter holds the caller's list directly.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import util.ImageLoader;

public class TemplatePreviewAdapter extends RecyclerView.Adapter<TemplatePreviewAdapter.TemplatePreviewHolder> {

    /**
     * The caller's list, held without copying. Selection state is read from each item's selected
     * flag.
     */
    public final ArrayList<TemplateItem> items;
    public final OnTemplateClickListener listener;

    public TemplatePreviewAdapter(@NonNull
                                          ArrayList<TemplateItem> items,
                                  OnTemplateClickListener listener,
                                  Context context) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TemplatePreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.preview_template_horizontal_item, parent, false);
        return new TemplatePreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplatePreviewHolder holder, int position) {
        ImageLoader.load(holder.imageView.getContext(), holder.imageView, items.get(position).imagePath);
        // Set on every bind, both ways, because a recycled holder otherwise keeps the previous
        // item's overlay.
        holder.selectedOverlay.setVisibility(items.get(position).selected ? View.VISIBLE : View.GONE);
        holder.imageView.setOnClickListener(view -> {
            // The position captured at bind is used, so the list must be refreshed after it
            // changes.
            if(position < 0) return;
            TemplateItem templateItem = items.get(position);
            // With no listener set, clicks are ignored.
            if (listener != null)
                listener.onTemplateSelected(templateItem);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class TemplatePreviewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View selectedOverlay;

        public TemplatePreviewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            selectedOverlay = itemView.findViewById(R.id.selectedView);
        }
    }

    public interface OnTemplateClickListener {
        void onTemplateSelected(TemplateItem templateItem);
    }
}
