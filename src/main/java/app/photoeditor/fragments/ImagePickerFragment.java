/*
 * Base fragment for the editor's screens. It launches the camera, the photo selector, the sticker
 * and background pickers, and the image editor with startActivityForResult, then routes each
 * result by request code to an overridable hook that does nothing by default. Each request code is
 * a local constant in its launcher and must match a case in onActivityResult: for example,
 * openBackgroundPicker uses 995, which the switch turns into onBackgroundPicked. It also keeps the
 * screen title, choosing a string resource by subclass type and pushing it to the activity and its
 * action bar.
 */
package app.photoeditor.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.vallerel.photooncake.collage_lib_editor.ui.ActivityDownloadedPkg;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivitySelectPhotos;
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ImagePickerFragment extends Fragment {

    /**
     * activity is set in onAttach and used for toasts, titles and analytics. It is null before
     * attach.
     */
    public Activity activity;
    public FirebaseAnalytics analytics;
    /** Where the camera was asked to write its photo. */
    public Uri cameraImageUri;
    /**
     * The title is cached so that one set before attach is still applied when updateTitle runs
     * later.
     */
    public String title = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The title is applied again now that an activity exists.
        updateTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplying the title on resume restores it when the user comes back from a screen that
        // changed it.
        updateTitle();
    }

    private void openImageEditor(Uri imageUri, boolean isCamera) {
        if (!isHostReady()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ImageProcessingActivity.class);
        intent.putExtra("imageUri", imageUri);
        // Only camera photos get the rotation extra of 90. Picked images are opened without it.
        if (isCamera) {
            intent.putExtra("rotation", 90);
        }
        int REQUEST_ID_CROP_IMAGE = 999;
        startActivityForResult(intent, REQUEST_ID_CROP_IMAGE);
    }

    @SuppressLint("QueryPermissionsNeeded")
    public void launchCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app handles image capture. Nothing is then
            // launched and no toast is shown.
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return;
                }
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app. If it does not match, getUriForFile throws and the outer
                // catch shows the not-found toast.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The URI is stored before launch so case 997 can fall back to it.
                cameraImageUri = photoURI;

                int REQUEST_ID_IMAGE_CAPTURE = 997;
                startActivityForResult(takePictureIntent, REQUEST_ID_IMAGE_CAPTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.app_not_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void openBackgroundPicker() {
        if (!isHostReady()) return;
        Intent intent = new Intent(getActivity(), ActivityDownloadedPkg.class);
        intent.putExtra("packageType", "background");
        int REQUEST_ID_BACKGROUND = 995;
        startActivityForResult(intent, REQUEST_ID_BACKGROUND);
    }

    /**
     * Unlike the other launchers this one has no host check, so it must only be called while the
     * fragment is attached.
     */
    public void openPhotoSelector() {
        Intent intent = new Intent(getActivity(), ActivitySelectPhotos.class);
        // The selector allows up to 20 photos in one pick.
        intent.putExtra("imageCount", 20);
        intent.putExtra("isMaxImageCount", true);
        int REQUEST_ID_SELECT_MULTIPLE_IMAGES = 993;
        startActivityForResult(intent, REQUEST_ID_SELECT_MULTIPLE_IMAGES);
    }

    public void openStickerPicker() {
        if (!isHostReady()) return;
        Intent intent = new Intent(getActivity(), ActivityDownloadedPkg.class);
        intent.putExtra("packageType", "sticker");
        int REQUEST_ID_MULTIPLE_STICKERS_SELECT = 996;
        startActivityForResult(intent, REQUEST_ID_MULTIPLE_STICKERS_SELECT);
    }

    public void editImageUri(Uri imageUri) {
        if (!isHostReady()) {
            return;
        }
        Intent intent = new Intent(getActivity(), ImageProcessingActivity.class);
        intent.putExtra("imageUri", imageUri);
        int REQUEST_ID_EDIT_IMAGE = 994;
        startActivityForResult(intent, REQUEST_ID_EDIT_IMAGE);
    }

    /**
     * These hooks are empty so that subclasses override only the results they use.
     */
    public void onTextAdded(String text, int colorCode, String font) {
    }

    public void onBackgroundPicked(Uri imageUri) {
    }

    public void onImageEdited(Uri imageUri) {
    }

    public void onTextEdited(String text, int colorCode, String font) {
    }


    public void onImageProcessed(Uri imageUri) {
    }


    public void onPhotosSelected(Uri[] photos) {
    }

    public void onStickersSelected(Uri[] stickers) {
    }

    public void updateTitle() {
        int resId = 0;
        // The checks run in order, so a subclass of a listed type gets the first title that
        // matches. Other types keep the last stored title, for example "Gallery" set by
        // GalleryAlbumFragment itself.
        if (this instanceof PhotoCollageFragment)
            resId = R.string.collage;
        else if (this instanceof SelectFrameFragment)
            resId = R.string.select_frame;
        else if (this instanceof CreateFrameFragment)
            resId = R.string.create_frame;
        else if (this instanceof MainFragment)
            resId = R.string.home;
        else if (this instanceof ColorChooserFragment)
            resId = R.string.select_color;

        if (resId != 0) {
            title = getString(resId);

        }
        setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title;

        // The title is stored even when detached, so updateTitle can apply it on the next attach
        // or resume.
        if (!isHostReady()) {
            return;
        }
        activity.setTitle(title);

        if (activity instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) this.activity;
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(this.title);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so every case below runs only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 994:
                // Cases 994, 999, 992 and 1000 read data without a null check, while 998 and 997
                // check it first.
                onImageEdited(data.getData());
                break;
            case 999:
                onImageProcessed(data.getData());
                break;
            case 992: {
                String text = data.getStringExtra("content");
                String font = data.getStringExtra("font");
                // The color defaults to black when the result carries none.
                onTextEdited(text, data.getIntExtra("color", Color.BLACK), font);
                break;
            }
            case 1000: {
                String text = data.getStringExtra("content");
                String font = data.getStringExtra("font");
                onTextAdded(text, data.getIntExtra("color", Color.BLACK), font);
                break;
            }
            case 998:
                if (data != null && data.getData() != null) {
                    // A picked image goes to the editor first. The editor's result comes back as
                    // 999 and reaches onImageProcessed.
                    openImageEditor(data.getData(), false);
                }
                break;
            case 995: {
                final ArrayList<String> selectedImages = data.getStringArrayListExtra("selectedImages");
                if (selectedImages != null && selectedImages.size() > 0) {
                    // Only the first selected path is used as the background.
                    onBackgroundPicked(Uri.fromFile(new File(selectedImages.get(0))));
                }
                break;
            }
            case 996: {
                final ArrayList<String> selectedImages = data.getStringArrayListExtra("selectedImages");
                if (selectedImages != null && selectedImages.size() > 0) {
                    final int length = selectedImages.size();
                    final Uri[] selected = new Uri[length];
                    for (int i = 0; i < length; i++) {
                        // Each path is wrapped as a file URI, keeping the selection order.
                        selected[i] = Uri.fromFile(new File(selectedImages.get(i)));
                    }
                    onStickersSelected(selected);
                }
                break;
            }
            case 993: {
                final ArrayList<String> selectedImages = data.getStringArrayListExtra("selectedImages");
                if (selectedImages != null && selectedImages.size() > 0) {
                    final int length = selectedImages.size();
                    final Uri[] selected = new Uri[length];
                    for (int i = 0; i < length; i++) {
                        selected[i] = Uri.fromFile(new File(selectedImages.get(i)));
                    }
                    onPhotosSelected(selected);
                }
                break;
            }
            case 997:
                // camera apps may return no intent when EXTRA_OUTPUT was set: the photo is then in
                // the file they were given
                final Uri imageUri = data != null && data.getData() != null ? data.getData() : cameraImageUri;
                if (imageUri != null)
                    openImageEditor(imageUri, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getInstance uses the activity field from onAttach, which runs before onCreate.
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // If no external files directory is available this is null, and createTempFile then uses
        // the system temporary directory.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part between the prefix and ".jpg", so two captures in the
        // same second still get separate files.
        return File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
    }

    @SuppressWarnings("deprecation")
    public boolean isHostReady() {
        // Callbacks that arrive after detach see false here and skip any work that needs the
        // activity.
        return isAdded() && getActivity() != null;
    }
}
