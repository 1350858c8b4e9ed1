/*
 * Backs an album list where each row shows an AlbumEntry's first image as a thumbnail, its name,
 * its image count and its description. Rows are recycled through a view holder kept in the view's
 * tag. Each bound row gets a DispatchingClickListener built from this adapter and the album, and
 * on click that listener reads the listener field below to open the album's images.
 */
package app.collage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.List;

import util.ImageLoader;
import model.AlbumEntry;

public class AlbumAdapter extends ArrayAdapter<AlbumEntry> {

    public final LayoutInflater inflater;
    /**
     * Read by DispatchingClickListener on every album click; when it is null, tapping a row does
     * nothing.
     */
    public final OnAlbumClickListener listener;

    public AlbumAdapter(Context context, List<AlbumEntry> items, OnAlbumClickListener listener) {
        super(context, R.layout.gallery_album_item, items);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        View view;

        // A new row is inflated and its four child views are looked up once. A recycled row reuses
        // the holder saved in its tag, so rows passed back here must have been built by this
        // method.
        if (convertView == null) {
            view = inflater.inflate(R.layout.gallery_album_item, parent, false);
            holder = new AlbumViewHolder();
            holder.thumbnail = view.findViewById(R.id.thumbnailView);
            holder.title = view.findViewById(R.id.titleView);
            holder.itemCount = view.findViewById(R.id.itemCountView);
            holder.description = view.findViewById(R.id.descriptionView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AlbumViewHolder) view.getTag();
        }

        AlbumEntry item = getItem(position);
        if (item != null && holder != null) {
            // An empty album clears the thumbnail; otherwise a recycled row would keep showing the
            // previous album's picture.
            if (item.images.size() > 0) {
                ImageLoader.load(getContext(), holder.thumbnail, item.images.get(0));
            } else {
                holder.thumbnail.setImageBitmap(null);
            }
            holder.title.setText(item.name);
            // An album holding 12 images shows "(12)".
            holder.itemCount.setText("(" + item.images.size() + ")");
            holder.description.setText(item.description);

            // A new listener is set on every bind, replacing the one left over from the row's
            // previous album.
            view.setOnClickListener(new DispatchingClickListener(this, item));
        }

        return view;
    }

    public static class AlbumViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView itemCount;
        public TextView description;
    }

    /**
     * Declares no methods; DispatchingClickListener casts the instance to MultiListener before
     * using it.
     */
    public interface OnAlbumClickListener {
    }
}
