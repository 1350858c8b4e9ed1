package com.vallerel.photooncake.library.photo_editor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.bitmap.pool.AttachLifecycle;
import app.blur.BaseAction;
import app.blur.ListAction;
import app.blur.CropAction;
import app.blur.DrawAction;
import app.blur.EffectAction;
import app.blur.FocusAction;
import app.blur.MemeTextAction;
import app.blur.TouchBlurAction;
import app.render.BlurFilter;

import com.vallerel.photooncake.library.image_processing.ImageProcessor;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import filters.ActionState;

/**
 * The photo editor. Opened with the extra "imageUri" (and "rotation" in degrees); shows the photo
 * fitted in the editing area with a menu of six actions (crop, draw, filter, focus, touch blur,
 * text). One action is attached at a time; switching renders its edits into the photo, and Done
 * renders, saves the PNG and returns RESULT_OK with its Uri (and "editedImage", its path).
 */
public class ImageProcessingActivity extends AppCompatActivity {

    /** The largest side a photo is loaded at. */
    public static final int MAX_SIZE = 2048;

    public ImageView imageView;
    /** The preview of the photo with the previewed colour filter. */
    public AppCompatImageView previewView;
    public View guideView;
    public TextView firstGuideTextView;
    public TextView secondGuideTextView;
    public FrameLayout imageLayout;
    public FrameLayout maskLayout;
    public FrameLayout bottomMenuLayout;
    public View progressView;
    public View menuView;
    public View doneButton;
    public int viewWidth;
    public int viewHeight;
    public BaseAction[] actions;
    public BaseAction currentAction;
    public BaseAction attachedAction;
    public TouchBlurAction touchBlurAction;
    public AttachLifecycle attachLifecycle;
    public String imagePath;
    public boolean isEditing;
    public ActionState actionState = new ActionState();
    public BlurFilter filter;
    private Bitmap image;
    /** The state a rotation left: the photo as edited so far, and each action's own state. */
    private Bundle savedState;
    /** The photo a recreate can load again (the caller's, or the edited one written to editingPath). */
    private Bitmap persistedImage;
    private String editingPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor_activity_image_processing);
        imageLayout = findViewById(R.id.imageLayout);
        imageView = findViewById(R.id.imageView);
        maskLayout = findViewById(R.id.maskLayout);
        guideView = findViewById(R.id.guideView);
        firstGuideTextView = findViewById(R.id.firstGuideTextView);
        secondGuideTextView = findViewById(R.id.secondGuideTextView);
        bottomMenuLayout = findViewById(R.id.bottomMenuLayout);
        progressView = findViewById(R.id.progressView);
        menuView = findViewById(R.id.menuLayout);
        doneButton = findViewById(R.id.doneButton);
        previewView = new AppCompatImageView(this);
        imageLayout.addView(previewView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        savedState = savedInstanceState;
        Uri uri = getIntent().getParcelableExtra("imageUri");
        String edited = savedInstanceState == null ? null : savedInstanceState.getString("editingImage");
        image = edited != null ? loadImage(Uri.fromFile(new File(edited)), 0) : loadImage(uri, getIntent().getIntExtra("rotation", 0));
        if (edited != null && uri != null) {
            imagePath = uri.getPath();
        }
        persistedImage = image;
        editingPath = edited;
        if (image == null) {
            Toast.makeText(this, R.string.photo_editor_cannot_open, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        previewView.setImageBitmap(image);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        doneButton.setOnClickListener(v -> {
            if (attachLifecycle != null) {
                attachLifecycle.attach();
            }
        });
        // The actions need the size of the editing area, so they are made after the first layout.
        imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (actions == null && imageLayout.getWidth() > 0 && imageLayout.getHeight() > 0) {
                    viewWidth = imageLayout.getWidth();
                    viewHeight = imageLayout.getHeight();
                    createActions();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The photo is written only when an edit replaced it since it was last loaded or written.
        if (image != persistedImage && image != null && !image.isRecycled()) {
            File file = new File(getCacheDir(), "editing.png");
            try (OutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                persistedImage = image;
                editingPath = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (editingPath != null) {
            outState.putString("editingImage", editingPath);
        }
        if (actions != null) {
            for (BaseAction action : actions) {
                action.saveState(outState);
            }
            outState.putInt("attachedAction", Arrays.asList(actions).indexOf(attachedAction));
        }
    }

    public Bitmap loadImage(Uri uri, int rotation) {
        if (uri == null) {
            return null;
        }
        imagePath = uri.getPath();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inMutable = true;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap != null && rotation % 360 != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void createActions() {
        actions = new BaseAction[]{new CropAction(this), new DrawAction(this), new EffectAction(this),
                new FocusAction(this), new TouchBlurAction(this), new MemeTextAction(this)};
        int[] buttons = {R.id.cropButton, R.id.drawButton, R.id.filterButton, R.id.focusButton,
                R.id.touchBlurButton, R.id.textButton};
        for (int i = 0; i < buttons.length; i++) {
            final BaseAction action = actions[i];
            findViewById(buttons[i]).setOnClickListener(v -> attachAction(action));
        }
        // Until an action is attached, Done saves the photo as it is.
        attachLifecycle = new AttachLifecycle() {
            @Override
            public void onAttached() {
                actions[0].launchAsyncTask();
            }

            @Override
            public void onDetached() {
            }
        };
        if (savedState != null) {
            for (BaseAction action : actions) {
                action.restoreState(savedState);
            }
            int attached = savedState.getInt("attachedAction", -1);
            if (attached >= 0) {
                attachAction(actions[attached]);
            }
        }
    }

    public void attachAction(BaseAction action) {
        if (action != attachedAction) {
            // the guide of the previous action goes; an action with a guide shows its own
            showGuide(false, false, false);
            action.attachToActivity();
            attachLifecycle = action;
        }
    }

    public Bitmap getImage() {
        return image;
    }

    /** Puts a rendered photo in place of the current one, which is recycled. */
    public void setImage(Bitmap bitmap) {
        Bitmap old = image;
        image = bitmap;
        refreshPreview();
        // An action attached while the previous one was still rendering sizes its layer to the new photo.
        if (attachedAction instanceof ListAction && ((ListAction) attachedAction).maskView != null) {
            ((ListAction) attachedAction).onMaskAttached();
        }
        if (old != null && old != bitmap && !old.isRecycled()) {
            old.recycle();
        }
    }

    public int getImageWidth() {
        return image.getWidth();
    }

    public int getImageHeight() {
        return image.getHeight();
    }

    /** Image pixels per view pixel of the fitted photo. */
    public float getScale() {
        return Math.max((float) image.getWidth() / viewWidth, (float) image.getHeight() / viewHeight);
    }

    /** Width and height of the fitted photo in view pixels. */
    public int[] getDisplaySize() {
        float scale = getScale();
        return new int[]{Math.round(image.getWidth() / scale), Math.round(image.getHeight() / scale)};
    }

    /** Previews a colour filter on the photo; a new ActionState shows the photo as it is. */
    public void setActionState(ActionState state) {
        actionState = state;
        refreshPreview();
    }

    /** The selective blur being edited; its overlay shows the area, the preview stays the photo. */
    public void applyFilter(BlurFilter filter) {
        this.filter = filter;
        previewView.invalidate();
    }

    public void refreshPreview() {
        if (image == null || image.isRecycled()) {
            previewView.setImageBitmap(null);
        } else if (actionState == null || actionState.isIdentity() || viewWidth == 0) {
            previewView.setImageBitmap(image);
        } else {
            int[] size = getDisplaySize();
            Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, size[0]), Math.max(1, size[1]), true);
            previewView.setImageBitmap(ImageProcessor.apply(small, actionState));
            if (small != image) {
                small.recycle();
            }
        }
    }

    /** Shows view over the photo (an action's mask or overlay); null removes it. */
    public void attachMaskView(View view) {
        maskLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            maskLayout.addView(view);
        }
    }

    public void attachBottomMenu(View view) {
        bottomMenuLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            bottomMenuLayout.addView(view);
        }
    }

    public void showGuide(boolean show, boolean first, boolean second) {
        guideView.setVisibility(show ? View.VISIBLE : View.GONE);
        firstGuideTextView.setVisibility(first ? View.VISIBLE : View.GONE);
        secondGuideTextView.setVisibility(second ? View.VISIBLE : View.GONE);
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The menu and Done wait while an action loads. */
    public void beforeActionLoad() {
        menuView.setEnabled(false);
        doneButton.setEnabled(false);
    }

    public void afterActionLoad() {
        menuView.setEnabled(true);
        doneButton.setEnabled(true);
    }

    public void prepareForSave() {
        showGuide(false, false, false);
        attachMaskView(null);
        doneButton.setEnabled(false);
    }
}
