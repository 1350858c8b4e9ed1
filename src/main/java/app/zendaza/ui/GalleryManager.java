/*
 * Queries the external image media store in the constructor, with the most recently modified
 * first. It fills images and imagePaths only with rows whose file still exists on disk. Each row's
 * size is stored as whole kilobytes, and its taken date as a dd/MM/yyyy string that stays null
 * when the date can't be parsed.
 */
package app.zendaza.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.vallerel.photooncake.zendaza.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * This manager class manages the gallery of the devices
 */
public class GalleryManager {

	/**
	 * The Context.
	 */
	public final Context context;
	/**
	 * The Image paths.
	 */
	public final ArrayList<String> imagePaths = new ArrayList();
	/**
	 * The Images.
	 */
	public ArrayList<Image> images = new ArrayList();
	/**
	 * The Image count.
	 */
	public int imageCount = 0;

	/**
	 * Loads the images of the device's media store, newest first.
	 */
	public GalleryManager(Context context) {
		this.context = context;
		imagePaths.clear();
		String[] projection = {"_id", "bucket_display_name", "datetaken", "_data", "date_modified",
                "_size", "width", "date_added","height"};

		String sortOrder = "date_modified DESC";
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
		// An empty result skips the loop and leaves both lists empty; the cursor is still closed
		// below.
		if (cursor.moveToFirst()) {
			int bucketColumn = cursor.getColumnIndex("bucket_display_name");
			int dateColumn = cursor.getColumnIndex("datetaken");
			int pathColumn = cursor.getColumnIndex("_data");
			int sizeColumn = cursor.getColumnIndex("_size");
			int widthColumn = cursor.getColumnIndex("width");
			int heightColumn = cursor.getColumnIndex("height");

			Image image;
			do {
				String bucket = cursor.getString(bucketColumn);
				String date = cursor.getString(dateColumn);
				String width = cursor.getString(widthColumn);
				String height = cursor.getString(heightColumn);
				String path = cursor.getString(pathColumn);
				String byteSize = cursor.getString(sizeColumn);
				// A row without a size is skipped.
				if (byteSize == null) continue;
				// Converts bytes to whole kilobytes by integer division: 1,500,000 bytes gives
				// 1464.
				int sizeKb = Integer.parseInt(byteSize);
				sizeKb = sizeKb/1024;
				String takenDate = null;
				try {
					// datetaken holds milliseconds since the epoch. A null or non-numeric value is
					// caught here and takenDate stays null.
					long stamp = Long.parseLong(date);
					takenDate = DateFormat.format("dd/MM/yyyy", new Date(stamp)).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Counted before the file check, so imageCount includes every row that has a size,
				// even rows whose file is missing.
				imageCount++;
				if (new File(path).exists()) {
					imagePaths.add(path);
					image = new Image(takenDate, bucket, path, width, height, sizeKb+"");
					images.add(image);
				}
			} while (cursor.moveToNext());

			Log.e("GalleryManager", "size image : "+images.size());
		}
		cursor.close();
	}
}
