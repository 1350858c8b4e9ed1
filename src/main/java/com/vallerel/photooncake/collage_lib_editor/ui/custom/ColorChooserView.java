/*
 * Paints a one-pixel-high hue gradient across the view's width whenever it is resized, stretched
 * over the whole view. Touches turn x into a hue with the same formula, so the reported colour
 * matches the strip under the finger.
 */
package com.vallerel.photooncake.collage_lib_editor.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.editor.listener.ColorChooserListener;

/** A hue strip; touching it reports the hue under the finger, full saturation and value. */
public class ColorChooserView extends AppCompatImageView {
    public Bitmap bitmap;
    public ColorChooserListener listener;

    public ColorChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ColorChooserListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        // Pixel x gets hue 360 * x / w, so hue 360, which would wrap back to red, is never
        // reached; a 360-wide view has one degree per pixel.
        bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            bitmap.setPixel(x, 0, Color.HSVToColor(new float[]{360f * x / w, 1f, 1f}));
        }
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && getWidth() > 0) {
            // Clamping to 0..width-1 keeps the hue in [0, 360) like the strip's pixels; for
            // example, x = 180 on a 360-wide view gives hue 180, cyan.
            float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
            listener.onColorChosen(Color.HSVToColor(new float[]{360f * x / getWidth(), 1f, 1f}));
        }
        // The touch is consumed even with no listener.
        return true;
    }
}
