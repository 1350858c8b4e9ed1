/*
 * Lists the device's images grouped into albums by media bucket. onCreateView inflates the list
 * and starts a background task that queries MediaStore and groups each row by bucket id into an
 * AlbumEntry holding image paths. Back on the main thread, the task hides the progress bar and
 * installs an AlbumAdapter. The scroll state is saved in onStop and restored after each reload,
 * because the query runs again every time the view is created.
 */
package app.photoeditor.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.collage.adapter.AlbumAdapter;
import app.listeners.MultiListener;
import model.AlbumEntry;

public class GalleryAlbumFragment extends ImagePickerFragment {


    public View progressView;
    public ListView albumList;
    public ArrayList<AlbumEntry> albums;

    /** What an album click needs: the fragment, whose activity shows the album's images. */
    public static final class AlbumClickHandler {
        public final GalleryAlbumFragment owner;

        public AlbumClickHandler(GalleryAlbumFragment owner) {
            this.owner = owner;
        }
    }
    public AlbumAdapter albumAdapter;
    /**
     * listState is saved in onStop and reapplied after the new adapter is set, so the list reopens
     * at the same scroll position.
     */
    public Parcelable listState;

    @Override
    public void onStop() {
        // albumList is null if onStop runs without a view ever having been created, and then
        // nothing is saved.
        if (null != albumList)
            listState = albumList.onSaveInstanceState();
        super.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);
        albumList = (ListView) view.findViewById(R.id.listView);
        progressView = view.findViewById(R.id.progressBar);
        new AsyncTask<Void, Void, ArrayList<AlbumEntry>>() {
            @SuppressWarnings("WeakerAccess")
            @Override
            protected ArrayList<AlbumEntry> doInBackground(Void... voids) {
                ArrayList<AlbumEntry> result = new ArrayList<AlbumEntry>();
                // The map is keyed by bucket id, so every image of one bucket lands in a single
                // AlbumEntry.
                Map<Long, AlbumEntry> map = new HashMap<Long, AlbumEntry>();
                String[] projection = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                };
                Cursor cursor = null;
                try {
                    // Any failure from here on, including a null cursor reaching getCount, is
                    // caught below and yields only the albums built so far.
                    cursor = getActivity().getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            "", null, "");
                    Log.i("ListingImages", " query count=" + cursor.getCount());
                    if (cursor.moveToFirst()) {
                        String bucketName, bucketPath;
                        long dateTaken, albumId;
                        do {
                            bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                            dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                            bucketPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                            // The first row seen for a bucket creates the album and sets its name
                            // and description. Later rows only append their file paths.
                            if (map.get(albumId) == null) {
                                AlbumEntry myAlbum = new AlbumEntry(albumId, bucketName);
                                // DATE_TAKEN is in milliseconds since the epoch, which is the unit
                                // Date expects.
                                Date dateObj = new Date(dateTaken);
                                myAlbum.description = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateObj);
                                myAlbum.images.add(bucketPath);
                                map.put(albumId, myAlbum);
                            } else {
                                map.get(albumId).images.add(bucketPath);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                // HashMap values come back in no set order, so the order of albums in the list is
                // not tied to the query order.
                Collection<AlbumEntry> collection = map.values();
                result.addAll(collection);
                return result;
            }

            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(ArrayList<AlbumEntry> thumbnails) {
                super.onPostExecute(thumbnails);
                // The fragment may have been detached while the query ran. Touching its views or
                // activity then could fail, so the result is dropped.
                if (!isHostReady()) {
                    return;
                }
                try {
                    progressView.setVisibility(View.GONE);
                    albums = thumbnails;
                    // Album clicks go through a MultiListener built around a handler that holds
                    // this fragment.
                    albumAdapter = new AlbumAdapter(getActivity(), albums, new MultiListener(new AlbumClickHandler(GalleryAlbumFragment.this)));
                    albumList.setAdapter(albumAdapter);
                    if (null != listState) {
                        albumList.onRestoreInstanceState(listState);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread before the query starts, so the spinner
                // shows while albums load.
                progressView.setVisibility(View.VISIBLE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        setTitle("Gallery");
        return view;
    }
}
