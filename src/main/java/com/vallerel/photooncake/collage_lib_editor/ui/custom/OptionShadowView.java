/*
 * Draws only a dark grey rectangle the size of the given drawable bounds, shifted right and down
 * by shadowSize, and leaves the rest of the view clear. Each setter stores its value and redraws.
 */
package com.vallerel.photooncake.collage_lib_editor.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Preview of the shadow size: a dark square offset by that many pixels behind the drawable bounds. */
public class OptionShadowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Until setDrawableBounds runs, bounds is all zeros, so the shadow has no area.
     */
    private final Rect bounds = new Rect();
    public int shadowSize;

    public OptionShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        invalidate();
    }

    public void setDrawableBounds(Rect rect) {
        bounds.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes 0 and 1 draw nothing; for example, size 4 with bounds (10,10,50,50) draws
        // (14,14,54,54).
        if (shadowSize > 1) {
            canvas.drawRect(bounds.left + shadowSize, bounds.top + shadowSize,
                    bounds.right + shadowSize, bounds.bottom + shadowSize, paint);
        }
    }
}
