/*
 * Binds each ImageGroup in albums to a picker_album_item row, showing the title with the image
 * count and the album's first image loaded from its file path by Glide. The albums list is the one
 * AlbumFragment fills, so it must be built before rows bind. A tap on a row is wrapped in a
 * PositionClickListener that receives this adapter and the position of that bind. The fragment
 * field keeps the AlbumFragment reachable from the adapter.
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

import java.io.File;
import java.util.ArrayList;

import app.collage.adapter.PositionClickListener;
import app.model.ImageGroup;
import picker.AlbumFragment;

/**
 * Album slots of the picker: the first image, the title and the count of each album.
 */
public class ImageSlotAdapter extends RecyclerView.Adapter<ImageSlotAdapter.Holder> {
    public final ArrayList<ImageGroup> albums;
    public final AlbumFragment fragment;

    public ImageSlotAdapter(ArrayList<ImageGroup> albums, AlbumFragment fragment) {
        this.albums = albums;
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageGroup album = albums.get(position);
        // For a group titled "Camera" with 12 images, the row reads "Camera (12)".
        holder.titleView.setText(album.title + " (" + album.images.size() + ")");
        // An album with no images gets no load call, because there is no element 0 to read.
        if (!album.images.isEmpty()) {
            Glide.with(holder.thumbnailView).load(new File(album.images.get(0).path)).centerCrop().into(holder.thumbnailView);
        }
        // The listener is replaced on each bind, so it always carries the position this holder was
        // last bound to.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Looks up the thumbnail and title views once per inflated row, so binding does not search the
     * layout again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnailView;
        final TextView titleView;

        Holder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.thumbnailView);
            titleView = view.findViewById(R.id.titleView);
        }
    }
}
