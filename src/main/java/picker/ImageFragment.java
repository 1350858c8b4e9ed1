/*
 * Shows images in a three-column grid through an ImageListAdapter that receives this fragment.
 * That adapter is expected to call onItemClicked, which forwards the image to the listener.
 * updateImages swaps in a new list whether or not the view exists yet.
 */
package picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.zendaza.model.Image;

import java.util.ArrayList;

import imagepicker.ImageListAdapter;

/**
 * The picker's image grid; a tap on an image goes to the listener.
 */
public class ImageFragment extends Fragment {

    public interface OnImageClickListener {
        void onImageClicked(Image image);
    }

    public ArrayList<Image> images = new ArrayList<>();
    public OnImageClickListener listener;
    /**
     * Null until onCreateView runs.
     */
    private ImageListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        adapter = new ImageListAdapter(images, this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Before the view exists, only the field changes, and onCreateView builds the adapter from it.
     * After that, the adapter gets the same list and every row is rebound.
     */
    public void updateImages(ArrayList<Image> list) {
        images = list;
        if (adapter != null) {
            adapter.images = list;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap with no listener set is dropped.
     */
    public void onItemClicked(Image image) {
        if (listener != null) {
            listener.onImageClicked(image);
        }
    }
}
