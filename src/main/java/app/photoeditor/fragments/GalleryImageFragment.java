/*
 * Shows one album's image paths in a grid, taking them from the "albumImage" argument. A tapped
 * path is reported to the activity if the activity implements ImageSelectListener.
 */
package app.photoeditor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import app.collage.adapter.PhotoAdapter;

public class GalleryImageFragment extends ImagePickerFragment {
    public ImageSelectListener selectListener;
    public ArrayList<String> imagePaths;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_image_fragment, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        Bundle arguments = getArguments();
        if (null != arguments) {
            imagePaths = arguments.getStringArrayList("albumImage");
            // Without a path list the grid stays empty and gets no click handling.
            if (imagePaths != null) {
                gridView.setAdapter(new PhotoAdapter(getActivity(), imagePaths));
                gridView.setOnItemClickListener(new AlbumItemClickListener(this));
            }
        }
        setTitle("Choose Images");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectListener is resolved in onCreate, before onCreateView wires the click listener
        // that reads it. It stays null if the activity does not implement the interface.
        if (getActivity() instanceof ImageSelectListener) {
            this.selectListener = (ImageSelectListener) getActivity();
        }
    }

    /**
     * The hosting activity implements this to receive the file path of the chosen image.
     */
    public interface ImageSelectListener {
        void onImageSelected(String imagePath);
    }
}
