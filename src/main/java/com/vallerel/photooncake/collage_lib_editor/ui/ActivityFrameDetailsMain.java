/*
 * Builds the frame collage editor from a template. applyTemplate loads the frame bitmap and fits
 * it into mainLayout. It then creates one masked photo cell per frame item at the item's scaled
 * position and lays the frame image over all the cells. renderCollage has the cell layout render a
 * bitmap and then draws the frame on top, so the frame covers the cells in the output just as it
 * does on screen. A picked photo reaches onImageSelected and goes to selectedFrameImageView; while
 * that field is null, the pick changes nothing.
 */
package com.vallerel.photooncake.collage_lib_editor.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameCollageLayout;
import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView;
import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.library.photo_editor.view.MultiTouchHandler;
import com.vallerel.photooncake.photoeditor.collage.R;

import app.collage.save.BaseEditorActivity;
import dialogs.Defaults;
import framemodel.FrameItem;
import util.ImageLoader;
import util.UriUtils;

/**
 * The frame editor: the template's frame image over its photo cells, fitted into mainLayout. A
 * cell's quick-action menu (FrameMenuListener) edits, changes or deletes its photo; saving draws
 * the cells and then the frame at density times the on-screen size.
 */
public class ActivityFrameDetailsMain extends BaseEditorActivity implements FrameCollageLayout.QuickActionListener {
    public FrameCollageLayout frameLayout;
    public Bitmap frameImage;
    public FrameImageView selectedFrameImageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_detail;
    }

    @Override
    public void applyTemplate(TemplateItem template) {
        frameImage = ImageLoader.loadBitmap(this, template.backgroundPath);
        // The smaller ratio makes the whole frame fit inside mainLayout at its own aspect ratio,
        // so mainLayout must already be measured. For example, a 1000x2000 frame in a 600x800
        // layout gives min(0.6, 0.4) = 0.4, a 400x800 collage.
        float viewScale = Math.min((float) mainLayout.getWidth() / frameImage.getWidth(),
                (float) mainLayout.getHeight() / frameImage.getHeight());
        int width = (int) (frameImage.getWidth() * viewScale);
        int height = (int) (frameImage.getHeight() * viewScale);

        frameLayout = new FrameCollageLayout(this, template.frameItems);
        frameLayout.baseWidth = width;
        frameLayout.baseHeight = height;
        frameLayout.scale = density;
        frameLayout.setQuickActionClickListener(this);
        for (FrameItem item : template.frameItems) {
            FrameImageView view = new FrameImageView(this, item);
            // Items whose cell has no mask get no view, so frameViews can hold fewer views than
            // template.frameItems.
            if (view.maskImage == null) {
                continue;
            }
            view.viewWidth = view.maskImage.getWidth() * viewScale;
            view.viewHeight = view.maskImage.getHeight() * viewScale;
            view.outputScale = density;
            // The first matrix fits the mask to the on-screen cell size, and the second fits it to
            // density times that size, matching outputScale.
            view.maskMatrix.set(Defaults.computeRect(view.viewWidth, view.viewHeight, view.maskImage.getWidth(), view.maskImage.getHeight()));
            view.scaledMaskMatrix.set(Defaults.computeRect(view.viewWidth * density, view.viewHeight * density, view.maskImage.getWidth(), view.maskImage.getHeight()));
            view.touchHandler = new MultiTouchHandler();
            view.touchHandler.scale = density;
            view.resetImage();
            view.setOnImageClickListener(frameLayout);
            // Drag between cells is wired by the number of frame items, not by how many views were
            // actually made.
            if (template.frameItems.size() > 1) {
                view.setOnDragListener(frameLayout.dragListener);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) view.viewWidth, (int) view.viewHeight);
            // Item positions are in frame-image pixels and scale like the frame; for example, x =
            // 250 at scale 0.4 gives a leftMargin of 100.
            params.leftMargin = (int) (item.x * viewScale);
            params.topMargin = (int) (item.y * viewScale);
            view.setOriginalLayoutParams(params);
            frameLayout.addView(view, params);
            frameLayout.frameViews.add(view);
        }
        // The frame view is added after every cell, so it draws above them. FIT_XY stretches it
        // over a layout that already has the frame's aspect ratio.
        ImageView frameView = new ImageView(this);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        frameView.setImageBitmap(frameImage);
        frameLayout.addView(frameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Clearing mainLayout first makes a second applyTemplate replace the previous collage
        // instead of stacking on it.
        mainLayout.removeAllViews();
        mainLayout.addView(frameLayout, params);
    }

    @Override
    public Bitmap renderCollage() {
        Bitmap bitmap = frameLayout.renderToBitmap();
        // The frame is painted over the rendered cells using the matrix Defaults.computeRect gives
        // for the bitmap size and the frame size.
        new Canvas(bitmap).drawBitmap(frameImage, Defaults.computeRect(bitmap.getWidth(), bitmap.getHeight(),
                frameImage.getWidth(), frameImage.getHeight()), null);
        return bitmap;
    }

    /** Lets the user pick another photo for the selected cell. */
    public void changeSelectedImage() {
        pickImage();
    }

    @Override
    public void onImageSelected(Uri uri) {
        String path = UriUtils.getRealPath(this, uri);
        // If no path is resolved, or no cell is selected, the pick is dropped.
        if (selectedFrameImageView != null && path != null) {
            selectedFrameImageView.setImagePath(path);
        }
    }

    @Override
    public void onImageReceived(Uri uri) {
        // A received image is handled exactly like one the user picked.
        onImageSelected(uri);
    }
}
