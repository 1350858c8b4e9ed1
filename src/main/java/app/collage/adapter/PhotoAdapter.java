/*
 * Shows one image per row from a list of strings, loading each through ImageLoader into a row that
 * is recycled via a view holder.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.List;

import util.ImageLoader;

public class PhotoAdapter extends ArrayAdapter<String> {

    /**
     * Read only when a row is first inflated; set it before the list is shown, because recycled
     * rows keep the scale type they were created with.
     */
    public boolean fitCenter = false;

    public final LayoutInflater inflater;

    public PhotoAdapter(Context context, List<String> items) {
        super(context, R.layout.gallery_photo_item, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new PhotoViewHolder();

            view = inflater.inflate(R.layout.gallery_photo_item, parent, false);
            holder.image = view.findViewById(R.id.imageView);
            if(fitCenter){
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PhotoViewHolder) view.getTag();
        }

        // Runs on every bind, so a recycled row is reloaded with the item now at this position.
        ImageLoader.load(getContext(), holder.image, getItem(position));

        return view;
    }

    public static class PhotoViewHolder {
        public ImageView image;
    }
}
