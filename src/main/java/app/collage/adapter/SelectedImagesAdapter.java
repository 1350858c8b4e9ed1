/*
 * Shows a list of image paths as thumbnails in a RecyclerView, each with a delete button. Binding
 * loads the path through ImageLoader and wires the button to report that path to an
 * OnImageDeleteListener. The adapter keeps the caller's list rather than a copy, so the listener's
 * owner removes the path and refreshes the adapter.
 */
package app.collage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import util.ImageLoader;

/*
 * Adapter Responsible for Showing the Images Selected By the User
 * */
public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedImageHolder> {

    /**
     * Kept as passed in, not copied, so the caller's later edits show after a notify call.
     */
    public final ArrayList<String> images;
    public final OnImageDeleteListener listener;
    /**
     * Only read when a holder is created, so changing it affects only holders made afterwards.
     */
    public boolean fitCenter = false;

    public SelectedImagesAdapter(ArrayList<String> images, OnImageDeleteListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectedImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = ViewInflater.inflate(parent, R.layout.selected_image_item, parent, false);
        return new SelectedImageHolder(rootView, fitCenter);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedImageHolder holder, int position) {
        ImageLoader.load(holder.image.getContext(), holder.image, images.get(position));

        // The lambda captures the position from this bind, so it depends on the adapter being
        // refreshed after the list changes.
        holder.deleteButton.setOnClickListener(view -> {
            if(position < 0) return;

            // The path is only reported; the list itself is left unchanged here.
            String path = images.get(position);
            listener.onImageRemoved(path);
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /*
     * View Holder for rendering the view in the RecyclerView
     *
     * Params:
     *
     * image: Hold the Image View to display image
     * deleteButton: Button to delete image from the selection
     *
     * */
    public static class SelectedImageHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final View deleteButton;

        public SelectedImageHolder(@NonNull View itemView, boolean fitCenter) {
            super(itemView);


            image = itemView.findViewById(R.id.selectedImage);
            deleteButton = itemView.findViewById(R.id.deleteView);
            // FIT_CENTER shows the whole image; CENTER_CROP fills the cell and trims the edges.
            image.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
    }

    public interface OnImageDeleteListener {
        void onImageRemoved(String path);
    }
}
