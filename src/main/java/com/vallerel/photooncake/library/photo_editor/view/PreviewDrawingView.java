/*
 * Draws a single path in stroke style with round joins and caps, previewing the current brush. The
 * color and size setters update both the stored field and the paint, then redraw. The stroke width
 * starts from a dimension resource rather than the 30 field default. The path is public and empty
 * at first, so nothing shows until a caller adds to it.
 */
package com.vallerel.photooncake.library.photo_editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallerel.photooncake.photoeditor.collage.R;

public class PreviewDrawingView extends View {

    public Paint paint;
    public Path path;

    /**
     * Opaque red in ARGB.
     */
    public int paintColor = 0xFFFF0000;
    public float paintSize = 30f;

    public int getPaintColor() {
        return paintColor;
    }

    public float getPaintSize() {
        return paintSize;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        paint.setColor(paintColor);
        invalidate();
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
        paint.setStrokeWidth(paintSize);
        invalidate();
    }

    public PreviewDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();

        // Setup paint with color and stroke styles
        paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        // Replaces the 30f default before the paint uses it.
        paintSize = getContext().getResources().getDimension(R.dimen.photo_editor_min_finger_width);
        paint.setStrokeWidth(paintSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
