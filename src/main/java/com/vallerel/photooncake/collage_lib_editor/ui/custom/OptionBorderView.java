/*
 * Previews a border width by filling the whole view white and then drawing a grey rectangle inset
 * by borderSize on every side. This leaves a white band that wide, and setBorderSize triggers a
 * redraw.
 */
package com.vallerel.photooncake.collage_lib_editor.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Preview of the border size: a grey square inside a white border of that width. */
public class OptionBorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float borderSize;

    public OptionBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.GRAY);
        // For example, a 100x100 view with borderSize 10 draws grey from 10 to 90, leaving a
        // 10-pixel white border.
        canvas.drawRect(borderSize, borderSize, getWidth() - borderSize, getHeight() - borderSize, paint);
    }
}
