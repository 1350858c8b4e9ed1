/*
 * Retrofit callback for a frame image download. On a successful response it decodes the body to a
 * bitmap and writes it as PNG into the "Photo On Cake/Cakes" folder of external storage. The
 * activity's hasStatus flag then decides whether the saved path and name go back to its caller as
 * a result or are passed on to a newly opened cake text screen. An unsuccessful response, a
 * network failure or an error while saving each dismiss the loading dialog and show a toast.
 */
package app.ui.cakeactions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;
import com.vallerel.photooncake.ui.txtoncake.ActivityInputText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

/**
 * Callback for frame download: saves bitmap to file, sets result, dismisses loading.
 */
public final class FrameDownloadCallback implements Callback<ResponseBody> {
    public final ActivityInputText activity;
    public final String fileName;

    public FrameDownloadCallback(ActivityInputText activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Only 2xx responses take this branch. Any other status is reported as a failed download.
        if (response.isSuccessful()) {
            Object body = response.body();
            // A null body throws NullPointerException here, before the try, so the catch below
            // does not handle it.
            Objects.requireNonNull(body);
            // decodeStream returns null for undecodable data, which then fails the null check
            // below, so the frame is reported as not saved.
            Bitmap bitmap = BitmapFactory.decodeStream(((ResponseBody) body).byteStream());
            ((ResponseBody) body).close();
            File myDir = Environment.getExternalStorageDirectory();
            String saveFrameDirectoryPath = myDir.getAbsolutePath() + "/Photo On Cake/Cakes/";
            File saveFrameDirectory = new File(saveFrameDirectoryPath);
            // mkdirs also creates "Photo On Cake" itself; it just returns false when the folder exists.
            saveFrameDirectory.mkdirs();
            File outFile = new File(saveFrameDirectory, fileName);
            try {
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                FileOutputStream out = new FileOutputStream(outFile);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // Either the file goes back to the activity that started this screen, or the cake
                // text screen is opened with it.
                if (activity.hasStatus) {
                    // The incoming intent is reused as the result intent, so its existing extras
                    // go back along with the new ones.
                    Intent intent = activity.getIntent();
                    // The path is the folder plus "/" plus the file name: fileName "frame1.png"
                    // gives ".../Photo On Cake/Cakes/frame1.png".
                    intent.putExtra("imagePath",
                            saveFrameDirectory.getAbsolutePath() + "/" + fileName);
                    intent.putExtra("imageName", fileName);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, ActivityCakeText.class);
                    intent.putExtra("imagePath",
                            saveFrameDirectory.getAbsolutePath() + "/" + fileName);
                    intent.putExtra("imageName", fileName);
                    // Request code 13 lets this activity recognise the cake text screen's result
                    // when it returns.
                    activity.startActivityForResult(intent, 13);
                }
                activity.dismissLoadingDialog();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Failed to save frame", Toast.LENGTH_LONG).show();
                activity.dismissLoadingDialog();
            }
        } else {
            this.activity.dismissLoadingDialog();
            Toast.makeText(this.activity, "Failed to download frame", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Retrofit calls this when the request could not complete, for example on a network error. It
     * is reported the same way as an unsuccessful response.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.activity.dismissLoadingDialog();
        Toast.makeText(this.activity, "Failed to download frame", Toast.LENGTH_LONG).show();
    }
}
