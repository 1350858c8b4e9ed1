/*
 * Base state for items that can be moved, scaled and rotated on a canvas: drawable size, screen
 * size, a center/scale/angle transform and the axis-aligned bounds derived from it. updateBounds
 * turns center and scale into left/top/right/bottom plus a corner handle square. Subclasses change
 * the size used by overriding getScaledCenter. writeToParcel writes the fields in a fixed order,
 * which subclass Parcel constructors must read back the same way; subclasses supply drawing,
 * drawable reloading and release.
 */
package com.vallerel.photooncake.collage_lib_editor.multitouch.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ParcelCreator", "WeakerAccess"})
public abstract class MultiTouchEntity implements Parcelable {

    /**
     * Dimensions of the drawable
     */
    public int intrinsicWidth;
    public int intrinsicHeight;

    /**
     * The dimension of the screen
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Indicates if it needs initial placement
     */
    public boolean needsInitialPlacement = true;

    // Transform of the entity; angle is in radians, as drawContent converts it with 180/PI.
    public float centerX;
    public float centerY;
    public float scaleX;
    public float scaleY;
    public float angle;

    // Unrotated bounds in entity coordinates, derived by updateBounds.
    public float left;
    public float right;
    public float top;
    public float bottom;

    // A square at the bottom-right corner of the bounds, set by updateBounds.
    public float handleLeft;
    public float handleTop;
    public float handleRight;
    public float handleBottom;

    /**
     * Location passed when the entity is placed
     */
    public float touchX;
    public float touchY;

    public boolean flippedH = false;
    public boolean flippedV = false;

    private Paint paint = new Paint();
    public Matrix matrix = new Matrix();

    public float[] tmpPoint = new float[2];
    public List<PointF> points = new ArrayList<>();

    public int alpha = 1;

    // Used when rebuilding from a Parcel, where the screen size is read from the parcel instead of
    // from resources.
    public MultiTouchEntity() {
    }

    public MultiTouchEntity(Resources res) {
        updateScreenSize(res);
    }

    /**
     * Stores the screen size for the current orientation
     */
    public void updateScreenSize(Resources res) {
        // Width is the longer display side in landscape and the shorter one otherwise; for
        // example, metrics of 1080x1920 in landscape store 1920x1080.
        DisplayMetrics metrics = res.getDisplayMetrics();
        screenWidth = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? Math.max(metrics.widthPixels, metrics.heightPixels)
                : Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? Math.min(metrics.widthPixels, metrics.heightPixels)
                : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three flags are packed into one array; ImageEntity(Parcel) reads it with size 3 and
        // then the rest in this order.
        dest.writeBooleanArray(new boolean[] {needsInitialPlacement, flippedH, flippedV});
        dest.writeInt(intrinsicWidth);
        dest.writeInt(intrinsicHeight);
        dest.writeInt(screenWidth);
        dest.writeInt(screenHeight);
        dest.writeFloat(centerX);
        dest.writeFloat(centerY);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeFloat(angle);

        dest.writeFloat(left);
        dest.writeFloat(right);
        dest.writeFloat(top);
        dest.writeFloat(bottom);

        dest.writeFloat(handleLeft);
        dest.writeFloat(handleTop);
        dest.writeFloat(handleRight);
        dest.writeFloat(handleBottom);

        dest.writeFloat(touchX);
        dest.writeFloat(touchY);

        dest.writeInt(alpha);
    }

    // Returns half the scaled width and height. intrinsicWidth / 2 is integer division, so a width
    // of 201 gives 100 * scaleX.
    public float[] getScaledCenter(float scaleX, float scaleY) {
        float[] result = new float[2];
        result[0] = intrinsicWidth / 2 * scaleX;
        result[1] = intrinsicHeight / 2 * scaleY;
        return result;
    }

    // The bounds are centered on (centerX, centerY) and ignore angle. Example: a 200x100 drawable
    // at scale 0.5 centered at (300,400) gives left 250, right 350, top 375, bottom 425. The
    // handle is the 40-unit square ending at the bottom-right corner. All five parameters are
    // stored, and the result is always true.
    public boolean updateBounds(float centerX, float centerY, float scaleX, float scaleY, float angle) {

        float[] center = getScaledCenter(scaleX, scaleY);

        float cX = center[0];
        float cY = center[1];

        this.left = centerX - cX;
        this.top = centerY - cY;
        this.right = centerX + cX;
        this.bottom = centerY + cY;

        int size = 40;

        this.handleLeft = right - size;
        this.handleTop = bottom - size;
        this.handleRight = right;
        this.handleBottom = bottom;

        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
        return true;
    }

    public abstract void draw(Canvas canvas);

    public abstract void refreshDrawable(Context context);

    public abstract void recycle();
}
