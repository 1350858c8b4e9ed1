package app.photoeditor.fragments;

import android.app.Dialog;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.ImageEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.MultiTouchEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.custom.PhotoView;

import app.editor.listener.MenuCallback;
import dialogs.DialogFactory;
import photoview.PhotoEntityListener;

/**
 * Base of the editors that answer the edit-image and border/shadow dialogs: the host's menu
 * callback, the selected entity, the options dialog and the entity canvas. Every answer does
 * nothing unless a subclass overrides it.
 */
public class BaseFragment extends ImagePickerFragment implements DialogFactory.EditImageCallback,
        DialogFactory.BorderShadowCallback, PhotoEntityListener {
    public MenuCallback menuCallback;
    public ImageEntity selectedEntity;
    public Dialog optionsDialog;
    public PhotoView photoEditorView;

    @Override
    public void onAlterBackground() {
    }

    @Override
    public void onBorderColor() {
    }

    @Override
    public void onBorderShadow() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEdit() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void setBorderSize(float size) {
    }

    @Override
    public void setShadowSize(float size) {
    }

    @Override
    public void onEntitySelected(PhotoView photoView, MultiTouchEntity entity) {
    }

    @Override
    public void onDoubleClickBackground() {
    }
}
