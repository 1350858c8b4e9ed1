/*
 * Fills an item_choose_image row for each entry of a mixed list, inflating with the activity's
 * inflater. Only ImageItem entries get a picture, loaded from their path by Glide and
 * center-cropped. The adapter has no click handling of its own.
 */
package images;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.images.ImageItem;

import com.bumptech.glide.Glide;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.io.File;
import java.util.List;

/**
 * Grid of the device's images for ActivityChooseImage; taps are read by its CakeItemTouchListener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    public final Activity activity;
    /**
     * Declared as Object entries, so non-image entries can be in the list. They count toward
     * getItemCount but get no load.
     */
    public final List<Object> items;

    public ImageAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_choose_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        // Entries of any other type leave the row's imageView untouched.
        if (item instanceof ImageItem) {
            Glide.with(activity).load(new File(((ImageItem) item).path)).centerCrop().into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
