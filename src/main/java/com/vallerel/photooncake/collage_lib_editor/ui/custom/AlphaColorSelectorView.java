/*
 * A view whose background is the current colour. Touching it replaces only the colour's alpha,
 * taken from the finger's horizontal position, and reports the result to the listener; setColor
 * changes the colour without reporting.
 */
package com.vallerel.photooncake.collage_lib_editor.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.listener.AlphaColorListener;

/** Shows the selected colour; touching it sets the alpha from left (clear) to right (opaque). */
public class AlphaColorSelectorView extends View {
    public AlphaColorListener listener;
    public int selectedColor = Color.GREEN;

    public AlphaColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(selectedColor);
    }

    public void setListener(AlphaColorListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        selectedColor = color;
        setBackgroundColor(color);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zero width nothing changes, but the touch is still consumed.
        if (getWidth() > 0) {
            // x is clamped to the view, so dragging past either edge gives 0 or 255. For example,
            // x = 60 in a 240-wide view gives 0.25 * 255 = 63.75, truncated to 63.
            int alpha = (int) (255 * Math.max(0, Math.min(1, event.getX() / getWidth())));
            // The RGB bits are kept and only the top byte is replaced.
            setColor((selectedColor & 0x00FFFFFF) | (alpha << 24));
            if (listener != null) listener.onAlphaColorChanged(selectedColor);
        }
        return true;
    }
}
