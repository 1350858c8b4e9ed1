/*
 * Shows the images of one package in a grid and reports a picked image's file path to the hosting
 * activity. onCreate takes the activity as the listener when it implements ImageSelectListener.
 * onCreateView reads the package details from its arguments and starts a LoadItemsTask, which
 * fills items and the adapter and sets the grid's click listener. On a tap, a bundled asset path
 * is first copied to private storage so the listener receives a plain file path.
 */
package app.photoeditor.fragments;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.collage.adapter.PhotoAdapter;
import model.AssetItem;
import util.AppPaths;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PackageDetailsFragment extends ImagePickerFragment {
    public static final String ASSETS_DIR = AppPaths.ROOT + "/assets";

    public GridView gridView;
    public View progressBar;

    /**
     * Starts as background; onCreateView changes it only when a package name is given.
     */
    public String assetFolder = "background";
    public final List<AssetItem> items = new ArrayList<>();

    public PhotoAdapter adapter;
    public GalleryImageFragment.ImageSelectListener listener;

    public long packageId;
    public String packageFolder;
    public String packageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle args) {
        View view = inflater.inflate(R.layout.pkg_details_fragment, group, false);
        gridView = view.findViewById(R.id.gridView);
        progressBar = view.findViewById(R.id.progressBar);

        Bundle arguments = getArguments();
        // getArguments() must be non-null here; a missing packageId reads as 0, which sends
        // LoadItemsTask down its database route.
        packageId = arguments.getLong("packageId", 0);
        String packageName = arguments.getString("packageName");
        packageType = arguments.getString("packageType");
        packageFolder = arguments.getString("packageFolder");

        if (packageName != null && packageName.length() > 0) {
            // Id -100 selects the background asset folder; any other id with a name, -99 included,
            // selects sticker.
            assetFolder = -100 == packageId ? "background" : "sticker";

            setTitle(packageName);
        }

        // Runs on the thread pool rather than the default serial executor, so the task does not
        // wait behind other AsyncTasks.
        new LoadItemsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);

        // If getActivity() is not an ImageSelectListener, listener stays null and taps select nothing.
        if (getActivity() instanceof GalleryImageFragment.ImageSelectListener) {
            this.listener = (GalleryImageFragment.ImageSelectListener) getActivity();
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String path = PackageDetailsFragment.this.items.get(position).path;

            File file = null;

            if (path.startsWith("assets://")) {
                String fileName = path.substring("assets://".length());
                Context ctx = getActivity();
                int mode = Context.MODE_PRIVATE;
                try {
                    ContextWrapper cw = new ContextWrapper(ctx);
                    File directory = cw.getDir("assets", mode);
                    file = new File(directory.getAbsolutePath() + "/" + fileName);

                    // Copy the bundled asset to private storage once, so it can be used as a regular file
                    if (!file.exists() || file.length() == 0) {
                        InputStream inputStream = ctx.getAssets().open(fileName);
                        // Creates a subfolder such as sticker before the output stream opens the
                        // file inside it.
                        file.getParentFile().mkdirs();
                        FileOutputStream outputStream = new FileOutputStream(file);
                        int read = 0;
                        byte[] buffer = new byte[2048];
                        // Copies in 2048-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }

                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                    }
                } catch (Exception ex) {
                    // Any failure, including a missing asset, leaves file null, so no path is
                    // passed on; a part-copied file goes, so the next pick copies it again.
                    ex.printStackTrace();
                    if (file != null) file.delete();
                    file = null;
                }
            } else {
                file = new File(path);
            }

            // With no listener the tap is dropped, even after an asset has been copied.
            if (file != null && PackageDetailsFragment.this.listener != null) {
                PackageDetailsFragment.this.listener.onImageSelected(file.getAbsolutePath());
            }
        }
    };
}
