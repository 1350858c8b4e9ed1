/*
 * The adapter binds each Image to a grid cell: it loads the file with Glide and shows the
 * selectedIndex badge only for picked images. Every cell gets a click listener built from this
 * adapter and its bound position. images is public and not final, so callers can swap the list and
 * then notify the adapter.
 */
package imagepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.zendaza.model.Image;

import java.io.File;
import java.util.ArrayList;

import app.collage.adapter.PositionClickListener;
import picker.ImageFragment;

/**
 * The picker's image grid; a picked image shows its number.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    public ArrayList<Image> images;
    public final ImageFragment fragment;

    public ImageListAdapter(ArrayList<Image> images, ImageFragment fragment) {
        this.images = images;
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Image image = images.get(position);
        // The path is loaded as a File, and centerCrop fills the cell, cutting off the overflow.
        Glide.with(holder.imageView).load(new File(image.path)).centerCrop().into(holder.imageView);
        holder.selectedView.setVisibility(image.selectedIndex > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden; it then reads 0.
        holder.selectedView.setText(String.valueOf(image.selectedIndex));
        // The listener keeps the position at bind time. Rebinding after a data change replaces it,
        // because onBindViewHolder runs again.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView selectedView;

        Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            selectedView = view.findViewById(R.id.selectedView);
        }
    }
}
