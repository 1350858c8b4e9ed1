/*
 * Groups images by bucket when its view is created, rebuilds albums with an "All" group first, and
 * shows them in a horizontal RecyclerView through ImageSlotAdapter. The adapter shares the albums
 * list. images must be assigned before the view is created. onPositionClicked maps a tapped row
 * index back to that album's images for the listener.
 */
package picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.zendaza.model.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.model.ImageGroup;
import imagepicker.ImageSlotAdapter;

/**
 * The picker's album list: "All" first, then one album per bucket, in the order of the images (newest first).
 */
public class AlbumFragment extends Fragment {

    public interface OnAlbumClickListener {
        void onAlbumClicked(ArrayList<Image> images);
    }

    /**
     * Read only in onCreateView. Changes after that are not grouped again until the view is
     * recreated.
     */
    public ArrayList<Image> images = new ArrayList<>();
    public OnAlbumClickListener listener;
    public final ArrayList<ImageGroup> albums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LinkedHashMap keeps the buckets in order of first appearance. Images in buckets A, B, A
        // give the albums All, A with 2 images and B with 1.
        LinkedHashMap<String, ArrayList<Image>> buckets = new LinkedHashMap<>();
        for (Image image : images) {
            // A null bucket is a valid map key, so images without a bucket form a single album.
            ArrayList<Image> bucket = buckets.get(image.bucket);
            if (bucket == null) {
                buckets.put(image.bucket, bucket = new ArrayList<>());
            }
            bucket.add(image);
        }
        // Cleared because the view can be created again, and the groups would otherwise be added
        // twice.
        albums.clear();
        // "All" receives the images list itself, with a null second argument where buckets pass
        // their name.
        albums.add(new ImageGroup("All", null, images));
        for (String name : buckets.keySet()) {
            albums.add(new ImageGroup(name, name, buckets.get(name)));
        }
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ImageSlotAdapter(albums, this));
        return recyclerView;
    }

    /**
     * Position 0 forwards the whole images list.
     */
    public void onPositionClicked(int position) {
        if (listener != null) {
            listener.onAlbumClicked(albums.get(position).images);
        }
    }
}
