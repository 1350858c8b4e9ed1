/*
 * Edits one collage template and renders it to a bitmap. applyTemplate builds a PhotoEditorView
 * from the template's background bitmap and frame items, fits it inside mainLayout and puts
 * overlayView on top. renderCollage then redraws the same layers at the editor's output scale and
 * adds the overlay rendered at density. The image callbacks send a chosen uri to backgroundView
 * when it is set, clearing it afterwards, or else to itemView; finish releases the editor.
 */
package app.collage.save;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import kotlinx.coroutines.CoroutineStart;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.library.photo_editor.view.MultiTouchHandler;
import com.vallerel.photooncake.photoeditor.collage.R;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;

import dialogs.Defaults;

import util.ImageLoader;
import util.UriUtils;

import framemodel.FrameItem;
import collageview.PhotoEditorClickListener;
import collageview.PhotoEditorView;
import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView;
import collageview.PhotoLoadCoroutine;
import imageview.MainImageView;

public class TemplateDetailActivity extends BaseEditorActivity implements PhotoEditorView.QuickActionListener {
    public PhotoEditorView photoEditor;
    public FrameImageView itemView;
    public MainImageView backgroundView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_detail;
    }

    /**
     * Can run more than once, for example when DialogClickListener rebuilds the template after a
     * ratio change, so it replaces any earlier editor. mainLayout must already be laid out: with a
     * width of 0 the fit below yields a 0 by 0 size and the editor setup block is skipped.
     */
    @Override
    public void applyTemplate(TemplateItem template) {
        // The old editor's background image is taken before release and handed to the new editor,
        // so a background the user picked survives the rebuild.
        Bitmap previousBackground = null;
        if (photoEditor != null) {
            previousBackground = photoEditor.getBackgroundImage();
            photoEditor.release(false);
        }

        Bitmap bitmap = ImageLoader.loadBitmap(this, template.backgroundPath);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int[] size = new int[2];
        // Fits the template bitmap inside mainLayout by its tighter side. For a 1000x2000 bitmap
        // in a 500x800 layout, scaleX is 2 and scaleY is 2.5, so scale is 2.5 and the size becomes
        // 400x800.
        float scaleX = (float) bitmapWidth / mainLayout.getWidth();
        float scaleY = (float) bitmapHeight / mainLayout.getHeight();
        float scale = Math.max(scaleX, scaleY);
        if (scale == scaleX) {
            size[0] = mainLayout.getWidth();
            size[1] = (int) (bitmapHeight / scale);
        } else {
            size[0] = (int) (bitmapWidth / scale);
            size[1] = mainLayout.getHeight();
        }

        photoEditor = new PhotoEditorView(this, template.frameItems, bitmap);
        photoEditor.setBackgroundImage(previousBackground);
        photoEditor.setQuickActionClickListener(this);

        // lay out the frame items, the frame image and the background view inside the editor
        PhotoEditorView editor = photoEditor;
        int editorWidth = size[0];
        int editorHeight = size[1];
        // The editor's scale is the screen density; renderCollage multiplies view sizes by it, so
        // a 400x800 editor at density 2.5 renders as 1000x2000 pixels.
        float outputScale = density;
        if (editorWidth >= 1 && editorHeight >= 1) {
            editor.canvasWidth = editorWidth;
            editor.canvasHeight = editorHeight;
            editor.scale = outputScale;
            editor.photoItems.clear();
            // The same fit maps template coordinates onto the view: an original 1000x2000 template
            // on a 400x800 canvas gives max(2.5, 2.5), so viewScale is 0.4.
            editor.viewScale = 1.0F / Math.max((float) editor.originalWidth / editorWidth, (float) editor.originalHeight / editorHeight);
            for (FrameItem frameItem : editor.frameItems) {
                float viewScale = editor.viewScale;
                float itemScale = editor.scale;
                FrameImageView photoItemView;
                // A frame item without a mask gets a null entry, so photoItems keeps one entry per
                // frame item in the same order; renderCollage skips the nulls.
                if (frameItem != null && frameItem.maskPath != null) {
                    photoItemView = new FrameImageView(editor.getContext(), frameItem);
                    float viewWidth = photoItemView.getMaskImage().getWidth() * viewScale;
                    float viewHeight = photoItemView.getMaskImage().getHeight() * viewScale;
                    photoItemView.viewWidth = viewWidth;
                    photoItemView.viewHeight = viewHeight;
                    photoItemView.outputScale = itemScale;
                    Bitmap image = photoItemView.image;
                    if (image != null) {
                        // Each pair of matrices fits a bitmap into the on-screen view size and
                        // into that size times the output scale; the second one serves the
                        // full-size render.
                        photoItemView.imageMatrix.set(Defaults.computeRect(viewWidth, viewHeight, image.getWidth(), photoItemView.image.getHeight()));
                        photoItemView.scaledImageMatrix.set(Defaults.computeRect(itemScale * viewWidth, itemScale * viewHeight, photoItemView.image.getWidth(), photoItemView.image.getHeight()));
                    }
                    Bitmap maskImage = photoItemView.maskImage;
                    if (maskImage != null) {
                        photoItemView.maskMatrix.set(Defaults.computeRect(viewWidth, viewHeight, maskImage.getWidth(), photoItemView.maskImage.getHeight()));
                        photoItemView.scaledMaskMatrix.set(Defaults.computeRect(viewWidth * itemScale, viewHeight * itemScale, photoItemView.maskImage.getWidth(), photoItemView.maskImage.getHeight()));
                    }
                    photoItemView.touchHandler = new MultiTouchHandler();
                    photoItemView.touchHandler.setMatrices(photoItemView.imageMatrix, photoItemView.scaledImageMatrix);
                    MultiTouchHandler touchHandler = photoItemView.touchHandler;
                    touchHandler.scale = itemScale;
                    touchHandler.touchEnabled = true;
                    photoItemView.invalidate();
                    photoItemView.setOnImageClickListener(editor);
                    // The drag listener is only attached when the template has two or more frames.
                    if (editor.frameItems.size() > 1) {
                        photoItemView.setOnDragListener(editor.dragListener);
                    }
                    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams((int) viewWidth, (int) viewHeight);
                    // Frame positions are in template coordinates; with viewScale 0.4, x = 250
                    // gives a left margin of 100.
                    itemParams.leftMargin = (int) (frameItem.x * viewScale);
                    itemParams.topMargin = (int) (viewScale * frameItem.y);
                    photoItemView.setOriginalLayoutParams(itemParams);
                    editor.addView(photoItemView, itemParams);
                } else {
                    photoItemView = null;
                }
                editor.photoItems.add(photoItemView);
            }

            // The frame image is added after all photo items, so it is drawn over them and fills
            // the whole editor.
            ImageView frameView = new ImageView(editor.getContext());
            frameView.setBackground(new BitmapDrawable(editor.getResources(), editor.background));
            editor.addView(frameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            editor.progressBar = new ProgressBar(editor.getContext());
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            editor.progressBar.setVisibility(View.GONE);
            editor.addView(editor.progressBar, progressParams);

            editor.mainImageView = new MainImageView(editor.getContext());
            RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Index 0 places the background view behind every photo item and the frame image.
            editor.addView(editor.mainImageView, 0, mainParams);
            editor.mainImageView.setOnImageClickListener(new PhotoEditorClickListener(editor));
            Bitmap backgroundImage = editor.backgroundImage;
            // A background bitmap that is present and not recycled is shown at once; otherwise,
            // when the first frame has a photo path, that photo is loaded on the main dispatcher
            // by PhotoLoadCoroutine.
            if (backgroundImage != null && !backgroundImage.isRecycled()) {
                editor.mainImageView.setImage(editor.backgroundImage, editor.canvasWidth, editor.canvasHeight, editor.scale);
            } else if (editor.frameItems.size() > 0 && editor.frameItems.get(0).imagePath != null
                    && editor.frameItems.get(0).imagePath.length() > 0) {
                // load the first photo as background in a coroutine
                String imagePath = editor.frameItems.get(0).imagePath;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoLoadCoroutine(editor, imagePath, null));
            }
        }

        // The editor is centred at the fitted size, and overlayView is added last with the same
        // bounds so it stays above the editor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0], size[1]);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.removeAllViews();
        mainLayout.addView(photoEditor, params);
        mainLayout.removeView(overlayView);
        mainLayout.addView(overlayView, params);
    }


    @Override
    public Bitmap renderCollage() {
        // The output size is the canvas size times the editor scale, for example 400x800 times 2.5
        // gives 1000x2000; the same ratio converts every view position below.
        float ratio = photoEditor.scale;
        int canvasWidth = (int) (photoEditor.canvasWidth * ratio);
        int canvasHeight = (int) (ratio * photoEditor.canvasHeight);
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        //draw images
        if (photoEditor.mainImageView.getImage() != null &&
                !photoEditor.mainImageView.getImage().isRecycled()) {
            // The background photo goes down first, so the frame photos and frame image are drawn
            // over it.
            canvas.drawBitmap(
                    photoEditor.mainImageView.getImage(),
                    photoEditor.mainImageView.getScaleMatrix(),
                    paint);
        }
        canvas.saveLayer(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        for (FrameImageView view : photoEditor.photoItems) {
            if (view != null && view.getImage() != null && !view.getImage().isRecycled()) {
                int x = (int) (view.getLeft() * ratio);
                int y = (int) (view.getTop() * ratio);
                int width = (int) (view.getWidth() * ratio);
                int height = (int) (view.getHeight() * ratio);
                // Each photo gets its own layer so that the DST_IN mask below cuts only this
                // photo. The photo is drawn clipped to its frame rectangle, then the mask keeps
                // the photo's pixels only where the mask is opaque.
                canvas.saveLayer(x, y, x + width, y + height, paint, Canvas.ALL_SAVE_FLAG);
                canvas.save();
                canvas.translate(x, y);
                canvas.clipRect(0, 0, width, height);
                canvas.drawBitmap(view.getImage(), view.getScaleMatrix(), paint);
                canvas.restore();

                canvas.save();
                canvas.translate(x, y);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(view.getMaskImage(), view.getScaleMaskMatrix(), paint);
                // The transfer mode is reset so that later draws with the same paint are plain
                // draws.
                paint.setXfermode(null);
                canvas.restore();
                // This pops the layer opened for this photo; the restore before it pops the plain
                // save made for the mask.
                canvas.restore();
            }
        }

        // The frame image is drawn after every photo, stretched to the full output by computeRect,
        // so it covers the photo edges.
        if (photoEditor.background != null) {
            float frameWidth = photoEditor.canvasWidth * ratio;
            float frameHeight = ratio * photoEditor.canvasHeight;
            canvas.drawBitmap(photoEditor.background, Defaults.computeRect(frameWidth, frameHeight, photoEditor.background.getWidth(), photoEditor.background.getHeight()), paint);
        }
        // Closing the outer layer opened before the loop composites all the photos and the frame
        // onto canvasBitmap.
        canvas.restore();

        int width = canvasBitmap.getWidth();
        int height = canvasBitmap.getHeight();
        // The result is copied into a fresh bitmap with the overlay drawn at 0,0 on top; both
        // intermediate bitmaps are recycled, and the caller gets the only bitmap still in use.
        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);
        Paint finalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        finalCanvas.drawBitmap(canvasBitmap, 0, 0, finalPaint);
        canvasBitmap.recycle();
        Bitmap overlay = overlayView.render(density);
        finalCanvas.drawBitmap(overlay, 0, 0, finalPaint);
        overlay.recycle();
        System.gc();
        return finalBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only non-empty paths are collected; TemplatesActivity stores an empty string for frames
        // left without a photo.
        for (FrameItem item : template.frameItems) {
            if (item.imagePath != null && item.imagePath.length() > 0) {
                imagePaths.add(item.imagePath);
            }
        }
        // The guide flag defaults to true, so the guide shows on the first visit and the stored
        // false suppresses it afterwards.
        if (guidePreferences.getBoolean("guideCreateTemplate", true)) {
            showGuide();
            guidePreferences.edit().putBoolean("guideCreateTemplate", false).apply();
        }
    }

    @Override
    public void finish() {
        if (photoEditor != null) {
            // Here release receives true, while a rebuild in applyTemplate passes false.
            photoEditor.release(true);
        }
        super.finish();
    }

    @Override
    public void onImageSelected(Uri uri) {
        // backgroundView takes priority and is cleared after one pick, so the next pick goes to
        // itemView. itemView is kept, so repeated picks keep replacing the same frame's photo. A
        // path that cannot be resolved sets nothing, and a failing setImagePath is only logged.
        if (backgroundView != null) {
            String path = UriUtils.getRealPath(this, uri);
            if (path != null) {
                try {
                    backgroundView.setImagePath(path);
                } catch (Exception e) {
                    Log.d("test", e.getMessage());
                }
            }
            backgroundView = null;
        } else if (itemView != null) {
            String path = UriUtils.getRealPath(this, uri);
            if (path != null) {
                try {
                    itemView.setImagePath(path);
                } catch (Exception e) {
                    Log.d("test", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onImageChosen(Uri uri) {
        // Routes the uri exactly as onImageSelected does.
        if (backgroundView != null) {
            String path = UriUtils.getRealPath(this, uri);
            if (path != null) {
                try {
                    backgroundView.setImagePath(path);
                } catch (Exception e) {
                    Log.d("test", e.getMessage());
                }
            }
            backgroundView = null;
        } else if (itemView != null) {
            String path = UriUtils.getRealPath(this, uri);
            if (path != null) {
                try {
                    itemView.setImagePath(path);
                } catch (Exception e) {
                    Log.d("test", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onImageReceived(Uri uri) {
        // Routes the uri exactly as onImageSelected does.
        if (backgroundView != null) {
            String path = UriUtils.getRealPath(this, uri);
            if (path != null) {
                try {
                    backgroundView.setImagePath(path);
                } catch (Exception e) {
                    Log.d("test", e.getMessage());
                }
            }
            backgroundView = null;
        } else if (itemView != null) {
            String path = UriUtils.getRealPath(this, uri);
            if (path != null) {
                try {
                    itemView.setImagePath(path);
                } catch (Exception e) {
                    Log.d("test", e.getMessage());
                }
            }
        }
    }
}
