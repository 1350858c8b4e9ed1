/*
 * Each of the four constructors fixes kind at 0 to 3 and stores two objects as target and
 * argument. onClick casts them back to the types that constructor took, so kind and the stored
 * objects stay paired. Kind 0 opens an album's images in a new fragment, kind 1 dismisses a bottom
 * sheet and notifies its callback, and kind 2 closes the app from a dialog. Kind 3, reached
 * through default, opens the camera from a bottom sheet.
 */
package app.collage.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.collage.save.BaseActivity;
import app.listeners.MultiListener;
import app.photoeditor.fragments.GalleryAlbumFragment;
import app.photoeditor.fragments.GalleryImageFragment;



import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;

import androidx.core.content.ContextCompat;

import dialogs.DialogFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import model.AlbumEntry;

import androidx.core.app.ActivityCompat;

// One click listener shared by several screens; "kind" selects the action.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors; onClick relies on it to know the real types of target and
     * argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AlbumAdapter adapter = (AlbumAdapter) target;
                AlbumEntry album = (AlbumEntry) argument;

                AlbumAdapter.OnAlbumClickListener listener = adapter.listener;
                if (listener != null) {
                    // The listener must be a MultiListener wrapping a
                    // GalleryAlbumFragment.AlbumClickHandler. Whatever its owner's getActivity() returns
                    // must be a BaseActivity, or the cast throws.
                    FragmentActivity activity = (BaseActivity) ((GalleryAlbumFragment.AlbumClickHandler) ((MultiListener) listener).target).owner.getActivity();

                    Bundle bundle = new Bundle();
                    // The cast needs album.images to actually be an ArrayList; any other List
                    // implementation throws ClassCastException here.
                    bundle.putStringArrayList("albumImage", (ArrayList<String>) album.images);
                    bundle.putString("albumName", album.name);

                    Fragment fragment = new GalleryImageFragment();
                    fragment.setArguments(bundle);

                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction tx = fm.beginTransaction();
                    // Replaces whatever frame_container shows and records the change on the back
                    // stack, so Back returns to the album list.
                    tx.replace(R.id.frame_container, fragment);
                    tx.addToBackStack(null);
                    tx.commit();
                }
                return;
            }
            case 1: {
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) target;
                DialogFactory.InsertImageCallback callback = (DialogFactory.InsertImageCallback) argument;
                // The sheet is dismissed before the callback runs, so the callback runs with the
                // sheet already closing.
                dialog.dismiss();
                if (callback != null) {
                    callback.onStickerRemoved();
                }
                return;
            }
            case 2: {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) target;
                MainActivity activity = (MainActivity) argument;
                dialog.dismiss();
                dialog.cancel();
                // finishAffinity finishes this activity and every activity below it in the current
                // task that shares its affinity.
                activity.finishAffinity();
                return;
            }
            default: {
                ActivityFramesOfCakes activity = (ActivityFramesOfCakes) target;
                android.app.Dialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) argument;
                // Without camera permission, the permission is requested and the sheet stays open;
                // the camera is not started on this click.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2121);
                } else {
                    dialog.dismiss();
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture intent is sent only if some app can handle it; otherwise the
                    // sheet has already been dismissed and nothing else happens.
                    if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                        File photoFile;
                        // Create the File where the photo should go
                        try {
                            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            // Every capture targets the same temp.jpg in the public Pictures
                            // directory; the file is created only when it is missing.
                            photoFile = new File(picturesDir, "temp.jpg");
                            if (!photoFile.exists()) {
                                photoFile.createNewFile();
                            }
                            // Stored on the activity before the camera starts; if file creation
                            // throws, it is not updated and the method returns without launching
                            // anything.
                            activity.pendingImagePath = photoFile.getAbsolutePath();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            ex.printStackTrace();
                            return;
                        }
                        // Continue only if the File was successfully created
                        Uri photoURI = FileProvider.getUriForFile(
                                activity,
                                activity.getPackageName() + ".provider",
                                photoFile);
                        // EXTRA_OUTPUT asks the camera app to write the full image to this content
                        // URI. The authority, package name plus ".provider", must match a
                        // FileProvider declared for the app, or getUriForFile throws.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // The result returns to this activity's onActivityResult with request code
                        // 132.
                        activity.startActivityForResult(takePictureIntent, 132);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 0 constructor, created by AlbumAdapter for each bound row.
     */
    public DispatchingClickListener(AlbumAdapter adapter, AlbumEntry album) {
        this.kind = 0;
        this.target = adapter;
        this.argument = album;
    }

    public DispatchingClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, DialogFactory.InsertImageCallback callback) {
        this.kind = 1;
        this.target = dialog;
        this.argument = callback;
    }

    public DispatchingClickListener(androidx.appcompat.app.AlertDialog dialog, MainActivity activity) {
        this.kind = 2;
        this.target = dialog;
        this.argument = activity;
    }

    public DispatchingClickListener(ActivityFramesOfCakes activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.kind = 3;
        this.target = activity;
        this.argument = dialog;
    }

}
