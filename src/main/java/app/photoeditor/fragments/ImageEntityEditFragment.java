/*
 * Handles editing of photo entities on a multi-touch PhotoView. Selecting an entity shows the
 * ratio dialog. The dialog callbacks then open the background picker, open a color chooser, show
 * the border and shadow dialog, or drop the selection. All three dialogs are built in onCreate, so
 * they exist before any callback can reach them. selectedEntity is the shared state: it is set on
 * selection, cleared by most dialog actions, and consumed by onImageEdited, which reloads the
 * entity from the returned image and redraws the view.
 */
package app.photoeditor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.ImageEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.MultiTouchEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.custom.PhotoView;
import com.vallerel.photooncake.photoeditor.collage.R;

import dialogs.DialogFactory;
import photoview.PhotoEntityListener;
import app.editor.listener.MenuCallback;

public class ImageEntityEditFragment extends ImagePickerFragment implements PhotoEntityListener, DialogFactory.EditImageCallback, DialogFactory.BorderShadowCallback {

    public PhotoView photoView;

    public ImageEntity selectedEntity = null;

    public Dialog optionsDialog;

    public Dialog ratioDialog;
    public Dialog borderShadowDialog;
    public MenuCallback editListener;


    @Override
    public void onDoubleClickBackground() {
        // Uses the inherited activity field, which is set in onAttach.
        Toast.makeText(activity, "Double click background", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onImageEdited(Uri imageUri) {
        // Nothing happens if the selection was cleared before the edited image came back.
        if (selectedEntity != null) {
            FragmentActivity activity = getActivity();
            final ImageEntity entity = selectedEntity;
            // recycle is called before the URI changes, and refreshDrawable then loads the image
            // from the new URI.
            entity.recycle();
            entity.uri = imageUri;
            entity.refreshDrawable(activity);
            if (null != photoView)
                photoView.invalidate();
            // Clearing the selection means a second result cannot be applied to the same entity.
            selectedEntity = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MenuCallback) {
            this.editListener = (MenuCallback) activity;
        }
    }

    @Override
    public void onBorderColor() {
        selectedEntity = null;
        // The dialog is dismissed before the host check, so it closes even when the fragment is no
        // longer attached.
        optionsDialog.dismiss();
        if (!isHostReady()) return;
        ColorChooserFragment colorFragment = new ColorChooserFragment();
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The chooser replaces this screen and is added to the back stack, so the chooser's Done
        // action pops back here.
        fragmentTransaction.replace(R.id.frame_container, colorFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both edit dialogs come from the same factory call with a different third argument, and
        // this fragment is their callback. Building them here lets later callbacks call isShowing
        // and dismiss without null checks.
        optionsDialog = DialogFactory.createEditImageDialog(getActivity(), this, 0, false);
        ratioDialog = DialogFactory.createEditImageDialog(getActivity(), this, 2, false);
        borderShadowDialog = DialogFactory.createBorderShadowDialog(getActivity(), this, false);
    }

    @Override
    public void onCancel() {
        // Cancelling only drops the selection and leaves the image unchanged.
        selectedEntity = null;
    }

    @Override
    public void onRemove() {
        // Only dialogs that are showing are dismissed. The selected entity is kept.
        if (optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        if (ratioDialog.isShowing()) {
            ratioDialog.dismiss();
        }
    }

    @Override
    public void setBorderSize(float v) {

    }

    @Override
    public void setShadowSize(float v) {

    }

    @Override
    public void onAlterBackground() {
        if (!isHostReady()) {
            return;
        }
        selectedEntity = null;
        // The picker's result returns through onActivityResult with request code 995 and reaches
        // onBackgroundPicked.
        openBackgroundPicker();
        if (optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        if (ratioDialog.isShowing()) {
            ratioDialog.dismiss();
        }
    }

    @Override
    public void onEdit() {
        optionsDialog.dismiss();
    }


    @Override
    public void onEntitySelected(PhotoView photoView, MultiTouchEntity multiTouchEntity) {
        if (!isHostReady()) {
            return;
        }
        this.photoView = photoView;
        // Every entity reported here must be an ImageEntity, or the cast throws
        // ClassCastException.
        this.selectedEntity = (ImageEntity) multiTouchEntity;
        // photoView is stored above so onImageEdited can redraw it once the edited image arrives.
        ratioDialog.show();
    }

    @Override
    public void onBorderShadow() {
        selectedEntity = null;
        if (optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        if (ratioDialog.isShowing()) {
            ratioDialog.dismiss();
        }
        // The border and shadow dialog reports back through the BorderShadowCallback methods of
        // this fragment.
        borderShadowDialog.show();
    }

}
