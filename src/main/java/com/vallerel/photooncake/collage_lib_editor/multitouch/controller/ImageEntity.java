/*
 * Draws a picture-backed item on a multi-touch canvas, loading it from a Uri or a drawable
 * resource id, and saves its state to a Parcel. placeAt or refreshDrawable must run before
 * drawing: they create the drawable, read its intrinsic size and compute the bounds through
 * MultiTouchEntity.updateBounds. drawContent then uses those bounds for a rotated draw. If a Uri
 * fails to load, both source fields are cleared, so isEmpty returns true. recycle frees the bitmap
 * and drops the drawable, so a later refresh reloads it.
 */
package com.vallerel.photooncake.collage_lib_editor.multitouch.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;

import com.vallerel.photooncake.photoeditor.collage.R;

import imageloader.BitmapLoader;

@SuppressWarnings({"ParcelCreator", "WeakerAccess"})
public class ImageEntity extends MultiTouchEntity {

    // Rebuilds entities through the Parcel constructor below.
    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {

        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };

    // Reads fields in exactly the order that MultiTouchEntity.writeToParcel and then this class's
    // writeToParcel write them. The three-flag and two-flag boolean arrays must keep their sizes
    // and order, or every later read shifts. The drawable and shadow settings are not restored,
    // and initBorderPaint is not called, so borderPaint keeps its defaults; refreshDrawable is
    // needed before drawing.
    public ImageEntity(Parcel in) {
        super();
        boolean[] booleanArray = new boolean[3];
        in.readBooleanArray(booleanArray);
        this.needsInitialPlacement = booleanArray[0];
        this.flippedH = booleanArray[1];
        this.flippedV = booleanArray[2];
        this.intrinsicWidth = in.readInt();
        this.intrinsicHeight = in.readInt();
        this.screenWidth = in.readInt();
        this.screenHeight = in.readInt();
        this.centerX = in.readFloat();
        this.centerY = in.readFloat();
        this.scaleX = in.readFloat();
        this.scaleY = in.readFloat();
        this.angle = in.readFloat();
        this.left = in.readFloat();
        this.right = in.readFloat();
        this.top = in.readFloat();
        this.bottom = in.readFloat();
        this.handleLeft = in.readFloat();
        this.handleTop = in.readFloat();
        this.handleRight = in.readFloat();
        this.handleBottom = in.readFloat();
        this.touchX = in.readFloat();
        this.touchY = in.readFloat();
        this.alpha = in.readInt();
        this.initialScale = in.readDouble();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.resourceId = in.readInt();
        boolean[] flippedArray = new boolean[2];
        in.readBooleanArray(flippedArray);
        this.flipped = flippedArray[0];
        this.hasBorder = flippedArray[1];
        this.borderColor = in.readInt();
        this.borderWidth = in.readFloat();
        this.bounds = in.readParcelable(RectF.class.getClassLoader());
    }

    /**
     * Initial relative scale over the canvas
     */
    public double initialScale = 0.25d;
    /**
     * Uri of the image that will be loaded
     */
    public Uri uri = null;
    /**
     * Resource id of the drawable, used when no uri is set
     */
    public int resourceId = -1;
    /**
     * The drawable representation of the entity
     */
    public transient Drawable drawable;
    public boolean flipped = false;

    /**
     * Color and width of the border
     */
    public int borderColor = Color.GREEN;
    // Replaced by the image_border_size dimension in initBorderPaint for entities built from a
    // resource or Uri.
    public float borderWidth = 3f;

    /**
     * The bounds of the object
     */
    public RectF bounds = new RectF();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // While true, drawContent never draws the shadow.
    public boolean hasBorder = true;

    public GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
            new int[]{0x000000, 0xFF888888});

    public boolean shadowVisible = false;

    // Added to each edge of the bounds for the shadow; it must exceed 1 for the shadow to be
    // drawn.
    public int shadowOffset = 0;

    // Each constructor sets one image source and clears the other, so createDrawable has one
    // choice.
    public ImageEntity(int resource, Resources resources) {
        super(resources);
        this.resourceId = resource;
        this.uri = null;
        initBorderPaint(resources);
    }

    public ImageEntity(Uri uri, Resources resources) {
        super(resources);
        this.uri = uri;
        this.resourceId = -1;
        initBorderPaint(resources);
    }

    public void initBorderPaint(Resources resources) {
        borderWidth = resources.getDimension(R.dimen.image_border_size);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
    }


    @Override
    public void draw(Canvas canvas) {
        // Scale 1 draws in the entity's own coordinates.
        drawContent(canvas, 1);
    }

    @Override
    public void refreshDrawable(Context context) {
        updateScreenSize(context.getResources());
        if (drawable == null)
            drawable = createDrawable(context);
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
            updateBounds(centerX, centerY, scaleX, scaleY, angle);
        } else {
            // Drawable could not be created! Reset Uri and ResourceId
            if (uri != null) {
                uri = null;
                resourceId = -1;
            }
        }
    }

    // A Uri takes precedence over the resource id; with no Uri and an id of 0 or below, the result
    // is null.
    public Drawable createDrawable(Context context) {
        Drawable result = null;
        Resources r = context.getResources();
        if (uri != null)
            result = BitmapLoader.loadDrawable(context, uri);
        else if (resourceId > 0)
            result = r.getDrawable(resourceId);
        return result;
    }

    // scale maps entity coordinates onto the target canvas by multiplying the bounds and the
    // rotation center. Example: bounds 0..200 by 0..100 at scale 2 rotate about (200,100). angle
    // is in radians and is converted to degrees for Canvas.rotate, so PI/2 turns 90 degrees.
    // setBounds changes the shared drawable's bounds for later draws too.
    public void drawContent(Canvas canvas, float scale) {
        if (drawable == null) return;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Drawing a recycled bitmap throws, so such an entity is skipped silently.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
        }
        canvas.save();
        float cx = (right + left) * scale / 2;
        float cy = (bottom + top) * scale / 2;

        drawable.setBounds((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));

        // Rotate the canvas
        canvas.translate(cx, cy);
        canvas.rotate((angle * 180.0f) / (float) Math.PI);
        canvas.translate(-cx, -cy);

        // Draw the shadow if needed
        if (shadowVisible && !hasBorder && shadowOffset > 1) {
            // The shadow is the scaled bounds shifted right and down by shadowOffset, drawn under
            // the picture with the same rotation.
            shadowDrawable.setBounds((int) ((left + shadowOffset) * scale),
                    (int) ((top + shadowOffset) * scale),
                    (int) ((right + shadowOffset) * scale),
                    (int) ((bottom + shadowOffset) * scale));
            shadowDrawable.setCornerRadius(5f);
            shadowDrawable.draw(canvas);
        }

        // Draw the drawable
        drawable.draw(canvas);

        // Restore the last canvas save state
        canvas.restore();
    }

    // On first placement, the entity is centered on the touch point at a uniform scale of
    // initialScale times the shorter screen side over the drawable's longer side, and it takes
    // initialAngle. Example: a 1080x1920 screen, a 2000x1000 image and initialScale 0.25 give
    // 1080/2000*0.25 = 0.135. needsInitialPlacement is then cleared, so later calls keep the
    // stored center, scale and angle; touchX and touchY are still recorded.
    public void placeAt(Context context, float touchX, float touchY, float initialAngle) {
        float cX = touchX;
        float cY = touchY;
        updateScreenSize(context.getResources());

        this.touchX = touchX;
        this.touchY = touchY;
        if (drawable == null)
            drawable = createDrawable(context);
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
            float scaleFactor = Math.min(screenWidth, screenHeight);
            float initScaleX;
            float initScaleY;
            if (needsInitialPlacement) {
                initScaleX = (float) ((scaleFactor / Math.max(intrinsicWidth, intrinsicHeight)) * initialScale);
                initScaleY = initScaleX;
                this.angle = initialAngle;
                needsInitialPlacement = false;
            } else {
                cX = centerX;
                cY = centerY;
                initScaleX = scaleX;
                initScaleY = scaleY;
            }
            updateBounds(cX, cY, initScaleX, initScaleY, angle);
        } else {
            // Drawable could not be created! Reset Uri and ResourceId
            if (uri != null) {
                uri = null;
                resourceId = -1;
            }
        }
    }

    // Frees the bitmap and nulls the drawable, so drawContent returns early until refreshDrawable
    // or placeAt creates a new one.
    public void recycle() {
        if (drawable instanceof BitmapDrawable && drawable != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        }
        drawable = null;
    }

    /**
     * @return True if the entity has not been loaded
     */
    public boolean isEmpty() {
        // A resource id of 0 or below counts as no source, matching the check in createDrawable.
        return uri == null && resourceId <= 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields come first; the Parcel constructor reads these same fields in this
        // order.
        super.writeToParcel(dest, flags);
        dest.writeDouble(initialScale);
        dest.writeParcelable(uri, flags);
        dest.writeInt(resourceId);
        dest.writeBooleanArray(new boolean[]{flipped, hasBorder});
        dest.writeInt(borderColor);
        dest.writeFloat(borderWidth);
        dest.writeParcelable(bounds, flags);
    }
}
