package torvavia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a frame download: saves the frame as <external files>/TorvaVia/<name>, where the
 * grid looks for downloaded frames, then opens it like a tap on an available frame. The progress
 * dialog closes on every outcome.
 */
public final class DownloadCallback implements Callback<ResponseBody> {
    public final ActivityInputTorvaVia activity;
    public final String fileName;
    public final int position;

    public DownloadCallback(ActivityInputTorvaVia activity, String fileName, int position) {
        this.activity = activity;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        final File saved = response.isSuccessful() && response.body() != null ? save(response.body()) : null;
        // Retrofit answers on the main thread on a device; elsewhere this brings the answer there.
        activity.runOnUiThread(() -> {
            activity.dismissProgressDialog();
            if (saved != null) {
                activity.markDownloadedFrames();
                ObviTorClickListener.open(activity, saved.getAbsolutePath(), fileName, position);
            } else {
                Toast.makeText(activity, "Failed to download frame", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.runOnUiThread(() -> {
            activity.dismissProgressDialog();
            Toast.makeText(activity, "Failed to download frame", Toast.LENGTH_LONG).show();
        });
    }

    private File save(ResponseBody body) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
            if (bitmap == null) {
                return null;
            }
            File folder = new File(activity.getExternalFilesDir(""), "TorvaVia");
            folder.mkdirs();
            File file = new File(folder, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
