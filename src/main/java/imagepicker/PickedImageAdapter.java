/*
 * Shows the picked images as picker_image_item rows, using ImageListAdapter's holder, each loaded
 * from its file path by Glide. Each row's selected label shows its 1-based place in the list. A
 * tap is wrapped in a PositionClickListener that receives this adapter and the bound position. The
 * host is kept in the fragment field as an OnPickedImageClickListener.
 */
package imagepicker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.zendaza.model.Image;

import java.io.File;
import java.util.ArrayList;

import app.collage.adapter.PositionClickListener;

/**
 * The picked images, in the order they were picked; a tap goes to the host (which removes the image).
 * The rows are the image grid's, numbered by their place.
 */
public class PickedImageAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {

    /**
     * Receives the index, in images, of the tapped row.
     */
    public interface OnPickedImageClickListener {
        void onPositionClicked(int position);
    }

    public final ArrayList<Image> images;
    public final OnPickedImageClickListener fragment;

    public PickedImageAdapter(ArrayList<Image> images, OnPickedImageClickListener fragment) {
        this.images = images;
        this.fragment = fragment;
    }

    @Override
    public ImageListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageListAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.Holder holder, int position) {
        Image image = images.get(position);
        Glide.with(holder.imageView).load(new File(image.path)).centerCrop().into(holder.imageView);
        // Position 0 shows "1". The numbers change only when rows are bound again after the list
        // changes.
        holder.selectedView.setText(String.valueOf(position + 1));
        // The position is fixed when the row binds, so the list must be rebound after it changes
        // for taps to carry current indices.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
