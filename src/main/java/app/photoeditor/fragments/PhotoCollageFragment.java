/*
 * Builds a free-form collage in which photos, stickers and text are placed as movable entities on
 * a PhotoView canvas over a background image or colour. Picker callbacks inherited from
 * ImagePickerFragment create entities centred on the canvas, add them to the view and, when the
 * list exists, mirror them into the shared CollageState list. The addMode field remembers which
 * picker was opened, so onImageProcessed can treat a returned image as either the background or a
 * new photo. Tapping an entity opens one of three context menus, and dialogs built in onCreateView
 * drive borders, shadows, colours and background changes. The collage survives recreation through
 * both CollageState and the saved Bundle, and saving renders the view into a bitmap handed to
 * ImageSaveTask.
 */
package app.photoeditor.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.ImageEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.MultiTouchEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.TextEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.custom.PhotoView;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivityAddTextItemActivity;
import com.vallerel.photooncake.library.photo_editor.colorpicker.ColorPickerDialog;
import com.vallerel.photooncake.photoeditor.collage.R;

import app.collage.save.SharedClickListener;
import app.editor.listener.ActivityCallback;
import app.editor.listener.MenuCallback;
import app.listeners.CancelListener;
import app.listeners.DismissListener;
import app.dialog.ContextMenuDialog;
import app.dialog.MenuItemData;
import dialogs.AlterBackgroundListener;
import dialogs.BorderColorListener;
import dialogs.BorderShadowListener;
import dialogs.CameraOptionListener;
import dialogs.CancelDismissListener;
import dialogs.CancelEditListener;
import dialogs.CollageState;
import dialogs.Defaults;
import dialogs.DialogFactory;
import dialogs.GalleryOptionListener;
import dialogs.StickerOptionListener;
import imagesave.ImageSaveTask;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import photoview.PhotoEntityListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * Lets the user build a free-form collage from photos, stickers and text on a background.
 */
@SuppressWarnings("rawtypes")
public class PhotoCollageFragment extends ImagePickerFragment implements PhotoEntityListener, DialogFactory.EditImageCallback,
        DialogFactory.InsertImageCallback, DialogFactory.BorderShadowCallback, ColorPickerDialog.ColorPickerListener {

    /**
     * Read once from the view after its first layout, or restored from the Bundle; it stays 0
     * until then. Placement centres entities against it: a 400 px wide entity on a 1080 px canvas
     * gets x = (1080 - 400) / 2 = 340.
     */
    public int canvasWidth;
    public int canvasHeight;
    public PhotoView photoView;
    /**
     * These dialogs are all created in onCreateView, so they are null before that runs;
     * optionsDialog refers to the same object as borderDialog.
     */
    public Dialog borderDialog, shadowDialog, addDialog, borderShadowDialog, photoChooserDialog, helpDialog;
    public SharedPreferences prefs;
    // 0 background, 1 sticker, 2 photo, 3 text
    public int addMode = 2;
    /**
     * Set by onEntitySelected or restored from the Bundle, and read by the edit, remove and
     * text-edit callbacks.
     */
    public ImageEntity selectedEntity = null;
    public ColorPickerDialog colorPickerDialog;
    /**
     * Seeds the colour picker each time it opens and is updated by onColorChanged, so the picker
     * reopens on the last chosen colour.
     */
    public int borderColor = Color.WHITE;
    public android.view.View addImageView;
    public android.view.View gestureView;
    public android.view.View selectPhotoView;
    public Animation slideInAnimation;
    /**
     * Built in onCreate; the text and image menus offer edit, delete and cancel, while the
     * background menu offers only delete and cancel.
     */
    public ContextMenuDialog textMenu, backgroundMenu, imageMenu;
    /**
     * Assigned in onCreateOptionsMenu and hidden there, then shown once a background or photos are
     * added.
     */
    public MenuItem saveMenuItem;
    public MenuItem clearMenuItem;
    /** The edit-image options of the selected photo. */
    public Dialog optionsDialog;

    /**
     * Each sticker is centred and turned by PI * i / 20 radians, so a batch fans out; the second
     * sticker (i = 1) is turned by about 9 degrees. Unlike photos, stickers keep the entity's
     * default scale and border flag.
     */
    @Override
    public void onStickersSelected(Uri[] uris) {

        if (!isHostReady()) {
            return;
        }

        for (int i = 0; i < uris.length; i++) {
            ImageEntity entity = new ImageEntity(uris[i], getResources());
            entity.placeAt(getActivity(), (canvasWidth - entity.intrinsicWidth) / 2,
                    (canvasHeight - entity.intrinsicHeight) / 2, (float) (Math.PI * i / 20));
            photoView.addEntity(entity);
            // The view always receives the entity, but the shared list is only appended to when it
            // exists.
            if (CollageState.getInstance().entities != null) {
                CollageState.getInstance().entities.add(entity);
            }
        }

    }

    /**
     * Keeps the host activity for later dialog and string use and opens the private (mode 0)
     * "photocollagePrefs" store, which holds the first-run help flag.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        updateTitle();
        prefs = activity.getSharedPreferences("photocollagePrefs", 0);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            ActivityCallback callback = (ActivityCallback) activity;
            if (activity instanceof MenuCallback) {
                MenuCallback menuCallback = (MenuCallback) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shared collage state and canvas size are restored here, before onCreateView reads
        // CollageState to fill the view.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            CollageState.getInstance().restore(savedInstanceState);
            canvasWidth = savedInstanceState.getInt("width");
            canvasHeight = savedInstanceState.getInt("height");
        }
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
        // The same MenuItemData objects are added to several menus, so a change to one item, such
        // as its highlighted flag, shows in every menu that holds it.
        MenuItemData editItem = new MenuItemData(1,
                activity.getString(R.string.edit), getResources().getDrawable(
                R.drawable.icon_menu_edit));
        MenuItemData deleteItem = new MenuItemData(3,
                activity.getString(R.string.delete), activity.getResources().getDrawable(
                R.drawable.icon_menu_delete));
        MenuItemData cancelItem = new MenuItemData(4,
                activity.getString(R.string.cancel), activity.getResources().getDrawable(
                R.drawable.icon_menu_cancel));
        editItem.highlighted = true;
        textMenu = new ContextMenuDialog(activity, 0);
        backgroundMenu = new ContextMenuDialog(activity, 0);
        imageMenu = new ContextMenuDialog(activity, 0);
        textMenu.addItem(editItem);
        textMenu.addItem(deleteItem);
        textMenu.addItem(cancelItem);
        backgroundMenu.addItem(deleteItem);
        backgroundMenu.addItem(cancelItem);
        imageMenu.addItem(editItem);
        imageMenu.addItem(deleteItem);
        imageMenu.addItem(cancelItem);
        // The image and background menus share one listener class, told apart by the 0 or 1 passed
        // in; the text menu gets its own listener.
        imageMenu.itemClickListener = new ItemSelectListener(this, 0);
        textMenu.itemClickListener = new TextItemDialogListener(this, 0);
        backgroundMenu.itemClickListener = new ItemSelectListener(this, 1);

        // The text menu's popup reports its dismissal to the menu object itself, which then passes
        // it on through its dismissListener.
        textMenu.popupWindow.setOnDismissListener(textMenu);
        textMenu.dismissListener = DismissListener.INSTANCE;
    }

    /**
     * With addMode 0 the image becomes the background and the save action is shown; any other mode
     * adds it as a borderless, unrotated entity centred on the canvas.
     */
    @Override
    public void onImageProcessed(Uri selectedImageUri) {
        selectedImageUri.toString();
        if (!isHostReady()) {
            return;
        }
        if (addMode != 0) {
            ImageEntity entity = new ImageEntity(selectedImageUri, getResources());
            entity.hasBorder = false;
            entity.placeAt(getActivity(), (canvasWidth - entity.intrinsicWidth) / 2,
                    (canvasHeight - entity.intrinsicHeight) / 2, 0f);
            photoView.addEntity(entity);
            if (CollageState.getInstance().entities != null) {
                CollageState.getInstance().entities.add(entity);
            }
        } else {
            photoView.setPhotoBackground(selectedImageUri);
            saveMenuItem.setVisible(true);
            CollageState.getInstance().backgroundUri = selectedImageUri;
        }
    }

    /**
     * addMode is reset to 2 so the next picked image is treated as a photo again, not as another
     * background.
     */
    @Override
    public void onBackgroundPicked(Uri selectedImageUri) {
        photoView.setPhotoBackground(selectedImageUri);
        CollageState.getInstance().backgroundUri = selectedImageUri;
        addMode = 2;
    }

    /**
     * The save item is made visible before the host check, so it shows even when the photos are
     * then ignored. Each photo starts at half scale with no border and is fanned out by PI * i /
     * 20 radians like stickers.
     */
    @Override
    public void onPhotosSelected(final Uri[] uris) {
        saveMenuItem.setVisible(true);
        if (!isHostReady()) {
            return;
        }

        for (int i = 0; i < uris.length; i++) {
            ImageEntity entity = new ImageEntity(uris[i], getResources());
            entity.initialScale = 0.5;
            entity.hasBorder = false;
            entity.placeAt(getActivity(), (canvasWidth - entity.intrinsicWidth) / 2,
                    (canvasHeight - entity.intrinsicHeight) / 2, (float) (Math.PI * i / 20));
            photoView.addEntity(entity);
            if (CollageState.getInstance().entities != null) {
                CollageState.getInstance().entities.add(entity);
            }
        }

    }

    @Override
    @SuppressLint("NewApi")
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Steps run in order: the canvas is created and attached, its size is captured after
        // layout, entities and background are restored, the dialogs are built, then help and the
        // photo picker may open.
        android.view.View rootView = inflater.inflate(R.layout.photocollage_fragment, container, false);
        ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.photoLayout);

        ImageView deleteView = (ImageView) rootView.findViewById(R.id.deleteView);
        deleteView.setOnClickListener(new ButtonClickListener(this, 0));


        ImageView borderView = (ImageView) rootView.findViewById(R.id.borderView);
        borderView.setOnClickListener(new SharedClickListener(this));

        ImageView infoView = (ImageView) rootView.findViewById(R.id.infoView);
        infoView.setOnClickListener(new ButtonClickListener(this, 1));

        photoView = new PhotoView(getActivity(), null);
        photoView.init(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layout.addView(photoView, params);

        // The view's width and height are 0 until it has been laid out, so they are read on the
        // first global layout; the listener then removes itself so later layouts do not overwrite
        // them.
        ViewTreeObserver vto = photoView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                canvasWidth = photoView.getWidth();
                canvasHeight = photoView.getHeight();
                photoView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        this);
            }

        });

        photoView.setOnDoubleClickListener(this);
        // After recreation the view is filled from the Bundle keys written in onSaveInstanceState;
        // a saved selection replaces selectedEntity only when present.
        if (savedInstanceState != null) {
            ArrayList entities = savedInstanceState
                    .getParcelableArrayList("imageEntities");
            if (entities != null) {
                photoView.setImageEntities(entities);
            }
            Uri uri = savedInstanceState.getParcelable("backgroundUri");
            if (uri != null) {
                photoView.setPhotoBackground(uri);
            }
            ImageEntity savedEntity = savedInstanceState
                    .getParcelable("mSelectedEntity");
            if (savedEntity != null) {
                selectedEntity = savedEntity;
            }
        } else {
            // The view gets its own copy of the shared entity list
            ArrayList<MultiTouchEntity> entities = new ArrayList<>();
            for (MultiTouchEntity entity : CollageState.getInstance().entities) {
                entities.add(entity);
            }
            photoView.setImageEntities(entities);
            if (CollageState.getInstance().backgroundUri != null) {
                photoView.setPhotoBackground(CollageState.getInstance().backgroundUri);
            }
        }

        // The two edit-image dialogs differ only in the int passed to the factory; the border one
        // also serves as optionsDialog.
        borderDialog = DialogFactory.createEditImageDialog(getActivity(), this,0,false);
        optionsDialog = borderDialog;
        shadowDialog = DialogFactory.createEditImageDialog(getActivity(), this,2,false);
        addDialog = DialogFactory.createInsertImageDialog(getActivity(), this,false);
        // The insert dialog shows its divider and its alter-background row here, while the help
        // dialog hides its swap guide.
        addDialog.findViewById(R.id.dividerTextView).setVisibility(android.view.View.VISIBLE);
        addDialog.findViewById(R.id.alterBackgroundView).setVisibility(android.view.View.VISIBLE);
        borderShadowDialog = DialogFactory.createBorderShadowDialog(getActivity(), this,false);
        helpDialog = DialogFactory.createGesturesDialog(getActivity(),false);
        helpDialog.findViewById(R.id.guideSwapLayout).setVisibility(android.view.View.GONE);
        // Create photo options dialog
        android.view.View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_choose_photo, null);
        // Builds a translucent, full-screen chooser without the dim-behind flag; each row's
        // listener receives both this dialog and this fragment.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params1 = dialog.getWindow().getAttributes();
        params1.gravity = Gravity.CENTER;
        params1.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params1.width = WindowManager.LayoutParams.MATCH_PARENT;
        params1.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view);
        dialog.setOnCancelListener(new CancelDismissListener(this));
        view.findViewById(R.id.cameraView).setOnClickListener(new CameraOptionListener(dialog, this));
        view.findViewById(R.id.libraryView).setOnClickListener(new GalleryOptionListener(dialog, this));
        view.findViewById(R.id.stickerView).setOnClickListener(new StickerOptionListener(dialog, this));
        view.findViewById(R.id.alterBackgroundView).setOnClickListener(new AlterBackgroundListener(dialog, this));
        view.findViewById(R.id.borderShadowView).setOnClickListener(new BorderShadowListener(dialog, this));
        view.findViewById(R.id.borderColorView).setOnClickListener(new BorderColorListener(dialog, this));
        view.findViewById(R.id.cancelView).setOnClickListener(new CancelEditListener(dialog, this));
        photoChooserDialog = dialog;

        addImageView = addDialog.findViewById(R.id.dialogAddImage);
        gestureView = helpDialog.findViewById(R.id.dialogGesture);
        // Views found here are animated with slideInAnimation each time their dialog is opened.
        selectPhotoView = photoChooserDialog.findViewById(R.id.dialogSelectPhoto);
        activity = getActivity();
        activity.setTitle(R.string.create_from_photo);
        // Help appears automatically only while the flag is still true; it is then stored as false
        // with apply, which writes asynchronously.
        if (prefs.getBoolean("guideCreateFreely", true)) {
            showHelp();
            prefs.edit().putBoolean("guideCreateFreely", false).apply();
        }
        addMode = 2;
        // Only a fresh start opens the photo picker at once, so a restored collage is not
        // interrupted by it.
        if (savedInstanceState == null) openPhotoSelector();
        addDialog.dismiss();
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_photocollage, menu);
        // Both items are kept for later visibility changes; save stays hidden until content is
        // added.
        saveMenuItem = menu.findItem(R.id.action_save);
        clearMenuItem = menu.findItem(R.id.action_trash);
        saveMenuItem.setVisible(false);
    }

    @Override
    public void onDestroyView() {
        // The view is paused, then its entity list is cleared, then it is released; on a fresh
        // start it held its own copy of the list, so CollageState keeps its entities.
        super.onDestroyView();
        photoView.pause();
        photoView.setImageEntities(null);
        photoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume; the view is resumed with the current activity and redrawn so its
        // entities are painted again.
        photoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        photoView.resume(getActivity());
        photoView.invalidate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both the shared CollageState and the view's own entities, background and selection are
        // written; the keys match those read in onCreate and onCreateView.
        super.onSaveInstanceState(outState);
        CollageState.getInstance().save(outState);
        outState.putInt("width", canvasWidth);
        outState.putInt("height", canvasHeight);
        outState.putParcelableArrayList("imageEntities",
                photoView.getImageEntities());
        outState.putParcelable("backgroundUri", photoView.getPhotoBackgroundUri());
        outState.putParcelable("mSelectedEntity", selectedEntity);
    }

    @Override
    public void onEntitySelected(PhotoView photoView, MultiTouchEntity entity) {

        if (!isHostReady()) {
            return;
        }

        // The menu is chosen in this order: an entity with a border gets the background menu,
        // otherwise a TextEntity gets the text menu and anything else the image menu. The menu is
        // anchored at the entity's centre, truncated to whole pixels.
        selectedEntity = (ImageEntity) entity;
        ContextMenuDialog menu;

        if (selectedEntity.hasBorder) {
            menu = backgroundMenu;
        } else {
            if (selectedEntity instanceof TextEntity) {
                menu = textMenu;
            } else {
                menu = imageMenu;
            }
        }

        menu.show(this.photoView, (int) entity.centerX, (int) entity.centerY);
    }


    @Override
    public void onDoubleClickBackground() {
    }

    @Override
    public void onTextAdded(String text, int color, String font) {
        // Text is centred against the view's current size rather than the stored canvas size, and
        // starts with no border and flipped set to true.
        TextEntity textEntity = new TextEntity(text, getResources());
        textEntity.setTextColor(color);
        textEntity.setFontName(font);
        textEntity.placeAt(getActivity(), (photoView.getWidth() - textEntity.intrinsicWidth) / 2,
                (photoView.getHeight() - textEntity.intrinsicHeight) / 2, 0f);
        textEntity.hasBorder = false;
        textEntity.flipped = true;
        photoView.addEntity(textEntity);
        if (CollageState.getInstance().entities != null) {
            CollageState.getInstance().entities.add(textEntity);
        }
    }

    @Override
    public void onTextEdited(String text, int color, String font) {
        // Edits apply only when the current selection is text; any other selection leaves the call
        // without effect.
        if (selectedEntity instanceof TextEntity) {
            TextEntity textEntity = (TextEntity) selectedEntity;
            textEntity.setTextColor(color);
            textEntity.setFontName(font);
            textEntity.setText(text);
        }
    }

    @Override
    public void onRemove() {
        // The entity leaves both the view and the shared list, and any open edit dialog is closed
        // because it would refer to the removed entity.
        if (selectedEntity != null) {
            photoView.removeEntity(selectedEntity);
            CollageState.getInstance().entities.remove(selectedEntity);
        }

        if (borderDialog.isShowing()) {
            borderDialog.dismiss();
        }

        if (shadowDialog.isShowing()) {
            shadowDialog.dismiss();
        }
    }

    @Override
    public void onImageEdited(Uri uri) {
        // The entity's old bitmap is recycled before its uri is swapped and the drawable reloaded
        // from it, then the canvas is redrawn; this relies on selectedEntity being set.
        selectedEntity.recycle();
        selectedEntity.uri = uri;
        selectedEntity.refreshDrawable(getActivity());
        photoView.invalidate();
    }

    @Override
    public void onColorChanged(int color) {
        // Kept so the next opening of the colour picker starts on this colour.
        borderColor = color;
        photoView.setBorderColor(color);
    }

    @Override
    public void setBorderSize(float value) {
        photoView.setBorderSize(value);
    }

    @Override
    public void setShadowSize(float value) {
        // A shadow is drawn only for values above 1, and the size is truncated: 1.0 turns it off,
        // while 2.7 turns it on with size 2.
        photoView.setDrawShadow(value > 1);
        photoView.setShadowSize((int) value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns false for every item, including those it handles.
        int itemId = item.getItemId();
        if (itemId == R.id.action_add) {
            if (addImageView != null) {
                addImageView.startAnimation(slideInAnimation);
            }
            addDialog.show();

        } else if (itemId == R.id.action_save) {
                if (!isHostReady()) {
                    return false;
                }
                // The file is named "Image-" plus a random number from 0 to 9999, and the bitmap
                // size comes from Defaults.sizeFor applied to the view's current width and height.
                String fileName = "Image-" + (new Random()).nextInt(10000) + ".jpg";
                activity = getActivity();
                Bitmap bmp = photoView.getBitmap(Defaults.sizeFor(photoView.getWidth(), photoView.getHeight()));
                // The task is given the bitmap, the file name and a callback wrapping this
                // fragment; the result is not kept here.
                new ImageSaveTask(
                        requireActivity(),
                        bmp,
                        fileName,
                        new SaveImageCallback(this)
                );

        } else if (itemId == R.id.action_help) {
            showHelp();

        } else if (itemId == R.id.action_trash) {
            confirmDelete();
        }
        return false;
    }

    /** Image menu "delete": the selected photo leaves the collage. */
    public void deleteImage() {
        onRemove();
    }

    /** Image menu "edit": the selected photo goes to the photo editor. */
    public void editImage(Uri uri) {
        editImageUri(uri);
    }

    /**
     * The panel animation starts before the dialog shows, so it plays as the dialog appears.
     */
    public void showHelp() {
        if (gestureView != null) {
            gestureView.startAnimation(slideInAnimation);
        }
        helpDialog.show();
    }

    @Override
    public void onText() {
        // addMode is set first so a returned result is routed correctly; the text activity starts
        // with request code 1000 only when the host is ready, but the insert dialog closes either
        // way.
        addMode = 3;
        Intent insertTextIntent = new Intent(getActivity(),
                ActivityAddTextItemActivity.class);
        if (isHostReady()) {
            startActivityForResult(insertTextIntent, 1000);
        }
        addDialog.dismiss();
    }

    @Override
    public void onSticker() {
        // As with the other add options, addMode is set before the picker opens and the insert
        // dialog is then closed.
        addMode = 1;
        openStickerPicker();
        addDialog.dismiss();

    }

    @Override
    public void onGallery() {
        addMode = 2;
        openPhotoSelector();
        addDialog.dismiss();
    }

    @Override
    public void onStickerRemoved() {
        // The insert dialog's background-colour button: the picked colour becomes the background.
        ColorPickerDialog backgroundPicker = new ColorPickerDialog(activity, photoView.backgroundColor);
        // Picking a colour clears the stored background uri, so a restore from CollageState does
        // not bring the old image back; the picker starts on the view's current background colour.
        backgroundPicker.listener = color -> {
            photoView.setPhotoBackgroundColor(color);
            CollageState.getInstance().backgroundUri = null;
        };
        backgroundPicker.show();


    }

    @Override
    public void onBorderShadow() {
        // The combined border and shadow dialog replaces any edit dialog that is still open.
        borderShadowDialog.show();
        if (borderDialog.isShowing()) {
            borderDialog.dismiss();
        }

        if (shadowDialog.isShowing()) {
            shadowDialog.dismiss();
        }
    }

    @Override
    public void onInsertBackground() {
        onAlterBackground();
    }

    @Override
    public void onAlterBackground() {
        if (!isHostReady()) {
            return;
        }
        // addMode 0 is set before the picker opens, so its result is treated as the background
        // both in onBackgroundPicked and in onImageProcessed.
        addMode = 0;
        openBackgroundPicker();
        if (borderDialog.isShowing()) {
            borderDialog.dismiss();
        }

        if (shadowDialog.isShowing()) {
            shadowDialog.dismiss();
        }
    }

    /**
     * The chooser panel animation starts before the dialog is shown.
     */
    public void onActionButtonClick() {
        if (selectPhotoView != null) {
            selectPhotoView.startAnimation(slideInAnimation);
        }
        photoChooserDialog.show();
    }

    @Override
    public void onCamera() {
        addMode = 2;
        launchCamera();
        addDialog.dismiss();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onBorderColor() {
        // The border dialog is closed before the colour picker appears so that only one dialog is
        // visible at a time.
        borderDialog.dismiss();
        showColorPicker();
    }

    @Override
    public void onEdit() {
        // Sends the selected entity's current uri to the editor; the edited result comes back
        // through onImageEdited.
        editImageUri(selectedEntity.uri);
        borderDialog.dismiss();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void confirmDelete() {
        if (!isHostReady()) {
            return;
        }
        androidx.fragment.app.FragmentActivity context = getActivity();
        // Delete goes to the text-item listener in its mode 1, and cancel to the shared cancel
        // listener; setCancelable(false) means only these buttons close the dialog.
        AbstractDialog.OnClickListener btnYes = new TextItemDialogListener(this,1);
        AbstractDialog.OnClickListener btnNo = CancelListener.INSTANCE;
        MaterialDialog deleteDialog = new MaterialDialog.Builder(context).setTitle("Delete?").setMessage("Are you sure want to delete this file?").setCancelable(false).setPositiveButton("Delete", R.drawable.ic_delete_bin_white_24dp, btnYes).setNegativeButton("Cancel", R.drawable.ic_close_white_24dp, btnNo).setAnimation("delete_anim.json").build();
        Objects.requireNonNull(deleteDialog,
                "Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
        deleteDialog.show();



    }

    public void showColorPicker() {
        if (!isHostReady()) {
            return;
        }
        // One picker is created lazily and reused; its colour is reset to borderColor on every
        // call, and it is shown only if it is not already showing, so it is never shown twice.
        if (colorPickerDialog == null) {
            colorPickerDialog = new ColorPickerDialog(activity, borderColor);
            colorPickerDialog.listener = this;
        }
        colorPickerDialog.setColor(borderColor);
        if (!colorPickerDialog.isShowing()) {
            colorPickerDialog.show();
        }
    }
}
