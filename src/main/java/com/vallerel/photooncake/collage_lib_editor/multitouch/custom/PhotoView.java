/*
 * Keeps the entity list in draw order and paints it after the background colour and image, both on
 * screen at scale 1 and into getBitmap's bitmap at an export scale. A touch picks the topmost hit
 * through entityAt, moves it to the list's end, and changes its centre, scale and angle through
 * updateBounds. The moved flag tells taps from drags. Shadow settings live here and are pushed
 * onto each ImageEntity by applyStyle whenever entities are added or loaded, or a setting changes.
 */
package com.vallerel.photooncake.collage_lib_editor.multitouch.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.ImageEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.MultiTouchEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.TextEntity;

import java.util.ArrayList;

import app.collage.layout.FrameTouchListener;
import dialogs.Defaults;
import imageloader.BitmapLoader;
import photoview.PhotoEntityListener;

/**
 * A canvas of MultiTouchEntity over an optional background image. One finger drags the entity
 * under it, two fingers scale and rotate it; a tap reports the entity, a double tap on empty
 * canvas reports the background. With a frame touch listener set, every touch goes to it instead.
 */
public class PhotoView extends View {
    /**
     * Index 0 is drawn first and hit-tested last, so the end of the list is the top.
     */
    public ArrayList<MultiTouchEntity> entityList = new ArrayList<>();
    public PhotoEntityListener listener;
    public FrameTouchListener frameTouchListener;
    public Uri backgroundUri;
    /** Transparent over a grid frame; the free collage's init makes it white. */
    public int backgroundColor = Color.TRANSPARENT;
    /**
     * Rebuilt by loadImages from backgroundUri whenever it is null, so unloadImages can drop it
     * and a later resume restores it.
     */
    public BitmapDrawable background;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke width in view pixels, where 0 draws no border; drawCollage multiplies it by the
     * export scale so the border keeps its proportion in the saved bitmap.
     */
    public float borderSize;
    public boolean drawShadow;
    public int shadowSize;

    /**
     * The entity under the first finger, or null when the touch began on empty canvas; it is
     * cleared on up and by pause.
     */
    private MultiTouchEntity dragged;
    /**
     * lastX and lastY hold the previous pointer position for per-move deltas, startX and startY
     * hold the down point for the slop test, and lastSpan and lastAngle hold the previous
     * two-finger distance and direction.
     */
    private float lastX, lastY, startX, startY, lastSpan, lastAngle;
    private long lastTapTime;
    private boolean moved;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void init(Context context) {
        setFocusable(true);
        backgroundColor = Color.WHITE;
    }

    public void setOnDoubleClickListener(PhotoEntityListener listener) {
        this.listener = listener;
    }

    public void setFrameTouchListener(FrameTouchListener listener) {
        this.frameTouchListener = listener;
    }

    public void addEntity(MultiTouchEntity entity) {
        // Only an ImageEntity with no drawable is refreshed here; other entities are added as they
        // are.
        if (entity instanceof ImageEntity && ((ImageEntity) entity).drawable == null) {
            entity.refreshDrawable(getContext());
        }
        applyStyle(entity);
        entityList.add(entity);
        invalidate();
    }

    /** Shows a photo as a new entity in the middle of the view (the editor's context-menu action 2). */
    public void showMedia(Uri uri) {
        if (uri == null) {
            return;
        }
        ImageEntity entity = new ImageEntity(uri, getResources());
        // Centred on the view's current size, so before layout the centre passed is (0, 0).
        entity.placeAt(getContext(), getWidth() / 2f, getHeight() / 2f, 0f);
        addEntity(entity);
    }

    public void removeEntity(MultiTouchEntity entity) {
        entityList.remove(entity);
        invalidate();
    }

    public void removeImageEntity(MultiTouchEntity entity) {
        removeEntity(entity);
    }

    public void setImageEntities(ArrayList<MultiTouchEntity> entities) {
        // The caller's list is stored directly, so this view and the caller share one list; null
        // becomes a new empty list.
        entityList = entities == null ? new ArrayList<>() : entities;
        loadImages(getContext());
    }

    public ArrayList<MultiTouchEntity> getImageEntities() {
        return entityList;
    }

    public void loadImages(Context context) {
        for (MultiTouchEntity entity : entityList) {
            // Non-image entities are refreshed on every call, but image entities only when their
            // drawable is missing, so a resume does not reload photos that are still held.
            if (!(entity instanceof ImageEntity) || ((ImageEntity) entity).drawable == null) {
                entity.refreshDrawable(context);
            }
            applyStyle(entity);
        }
        if (backgroundUri != null && background == null) {
            background = BitmapLoader.loadDrawable(context, backgroundUri);
        }
        invalidate();
    }

    public void unloadImages() {
        unloadEntities();
        // Entities stay in the list after being recycled; dropping background lets the next
        // loadImages rebuild it from backgroundUri.
        background = null;
    }

    public void unloadEntities() {
        for (MultiTouchEntity entity : entityList) {
            entity.recycle();
        }
    }

    public void resetView() {
        // Clearing the Uri as well keeps loadImages from bringing the old background back.
        backgroundUri = null;
        background = null;
        invalidate();
    }

    public void setPhotoBackground(Uri uri) {
        backgroundUri = uri;
        background = uri == null ? null : BitmapLoader.loadDrawable(getContext(), uri);
        invalidate();
    }

    /** A plain colour instead of the background image. */
    public void setPhotoBackgroundColor(int color) {
        backgroundColor = color;
        // A null Uri clears both the Uri and the drawable, so the colour fills the canvas with no
        // image over it.
        setPhotoBackground(null);
    }

    public Uri getPhotoBackgroundUri() {
        return backgroundUri;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderSize(float size) {
        borderSize = size;
        invalidate();
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        for (MultiTouchEntity entity : entityList) {
            applyStyle(entity);
        }
        invalidate();
    }

    public void setShadowSize(int size) {
        shadowSize = size;
        for (MultiTouchEntity entity : entityList) {
            applyStyle(entity);
        }
        invalidate();
    }

    /**
     * Only ImageEntity carries shadow fields; other entities are left unchanged.
     */
    private void applyStyle(MultiTouchEntity entity) {
        if (entity instanceof ImageEntity) {
            ((ImageEntity) entity).shadowVisible = drawShadow;
            ((ImageEntity) entity).shadowOffset = shadowSize;
        }
    }

    public void pause() {
        // With no drag target, a move arriving before the next down does nothing.
        dragged = null;
    }

    public void resume(Context context) {
        loadImages(context);
    }

    public void release() {
        unloadImages();
    }

    /** The collage drawn with its longer side maxSize pixels. */
    public Bitmap getBitmap(int maxSize) {
        // Sizes are clamped to 1, so a view that has not been laid out still yields a valid scale
        // and bitmap. For example, a 400x300 view with maxSize 1200 gives scale 3 and a 1200x900
        // bitmap.
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        float scale = (float) maxSize / Math.max(width, height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawCollage(canvas, scale);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCollage(canvas, 1f);
    }

    private void drawCollage(Canvas canvas, float scale) {
        // Filled first so it shows wherever the image and entities leave gaps; TRANSPARENT leaves
        // the saved bitmap clear there.
        canvas.drawColor(backgroundColor);
        if (background != null && background.getBitmap() != null && !background.getBitmap().isRecycled()) {
            Bitmap bitmap = background.getBitmap();
            // Defaults.computeRect returns the matrix that fits the background bitmap into the
            // view size times scale.
            canvas.drawBitmap(bitmap, Defaults.computeRect(getWidth() * scale, getHeight() * scale,
                    bitmap.getWidth(), bitmap.getHeight()), null);
        }
        for (MultiTouchEntity entity : entityList) {
            if (!(entity instanceof ImageEntity)) {
                entity.draw(canvas);
                continue;
            }
            ImageEntity image = (ImageEntity) entity;
            image.drawContent(canvas, scale);
            // A TextEntity is an ImageEntity here but gets no border, and neither does an image
            // without a drawable.
            if (borderSize > 0 && !(image instanceof TextEntity) && image.drawable != null) {
                canvas.save();
                // The entity's angle is in radians while Canvas.rotate takes degrees, so π/2
                // becomes 90. Rotating about the scaled centre makes the border turn with the
                // entity.
                canvas.rotate(image.angle * 180f / (float) Math.PI, image.centerX * scale, image.centerY * scale);
                borderPaint.setStrokeWidth(borderSize * scale);
                canvas.drawRect(image.left * scale, image.top * scale, image.right * scale, image.bottom * scale, borderPaint);
                canvas.restore();
            }
        }
    }

    /** The topmost entity whose (rotated) bounds hold the point, or null. */
    public MultiTouchEntity entityAt(float x, float y) {
        // Walks from the end of the list, so where entities overlap the one drawn last wins.
        for (int i = entityList.size() - 1; i >= 0; i--) {
            MultiTouchEntity entity = entityList.get(i);
            // Rotates the touch point by minus the angle about the entity's centre, then tests it
            // against the unrotated bounds. For example, with angle π/2 and centre (100, 100), a
            // touch at (100, 150) has dx 0 and dy 50 and maps to (150, 100).
            double cos = Math.cos(-entity.angle);
            double sin = Math.sin(-entity.angle);
            float dx = x - entity.centerX;
            float dy = y - entity.centerY;
            float rx = (float) (dx * cos - dy * sin) + entity.centerX;
            float ry = (float) (dx * sin + dy * cos) + entity.centerY;
            if (rx >= entity.left && rx <= entity.right && ry >= entity.top && ry <= entity.bottom) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a frame touch listener is set, no event reaches the entity handling below.
        if (frameTouchListener != null) {
            frameTouchListener.onTouch(event);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = entityAt(event.getX(), event.getY());
                if (dragged != null) {
                    // the touched entity comes to the front
                    entityList.remove(dragged);
                    entityList.add(dragged);
                }
                startX = lastX = event.getX();
                startY = lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch baseline; a third finger does not reset
                // it.
                if (event.getPointerCount() == 2) {
                    lastSpan = span(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) {
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    float angle = angle(event);
                    // The scale factor is the ratio of the finger spans between moves, and a zero
                    // previous span leaves the scale unchanged; for example, spans of 100 then 150
                    // multiply scaleX and scaleY by 1.5. The angle grows by the turn of the line
                    // between pointers 0 and 1.
                    float factor = lastSpan > 0 ? span / lastSpan : 1f;
                    dragged.updateBounds(dragged.centerX, dragged.centerY, dragged.scaleX * factor,
                            dragged.scaleY * factor, dragged.angle + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                    moved = true;
                } else {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // moved is set only once the total distance from the down point passes the
                    // touch slop, yet the entity follows every small step, so a slightly shaky tap
                    // still counts as a tap.
                    if (Math.abs(event.getX() - startX) + Math.abs(event.getY() - startY)
                            > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                    dragged.updateBounds(dragged.centerX + dx, dragged.centerY + dy, dragged.scaleX,
                            dragged.scaleY, dragged.angle);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays goes on dragging from where it is
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            case MotionEvent.ACTION_UP:
                // Only an up with no pinch and no slop-sized move counts as a tap. On empty
                // canvas, two taps within the double-tap timeout report the background. The tap
                // time is stored even after reporting, so a third quick tap reports again.
                if (!moved && listener != null) {
                    if (dragged != null) {
                        listener.onEntitySelected(this, dragged);
                    } else {
                        long now = event.getEventTime();
                        if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onDoubleClickBackground();
                        }
                        lastTapTime = now;
                    }
                }
                dragged = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Straight-line distance between pointers 0 and 1, in view pixels.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Direction, in radians, of the line from pointer 0 to pointer 1.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
