/*
 * Builds a 4-column grid of clickable square views, one per entry of COLORS, and stores each
 * view's colour in its tag. setColor repaints every swatch with a ring that marks the current
 * colour. pick is wired to each swatch's click: it marks the choice, passes it to the listener and
 * dismisses the dialog. The grid must be filled before setColor runs, so the constructor calls it
 * last.
 */
package com.vallerel.photooncake.library.photo_editor.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

/**
 * Picks a colour from a grid of swatches; a tap tells the listener and closes the dialog. When
 * the context is a ColorPickerListener it is the listener until another is set.
 */
public class ColorPickerDialog extends Dialog {

    public interface ColorPickerListener {
        void onColorChanged(int color);
    }

    public static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A,
            0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF607D8B};

    public ColorPickerListener listener;
    public int color;
    public final GridLayout grid;

    public ColorPickerDialog(Context context, int color) {
        super(context);
        this.color = color;
        if (context instanceof ColorPickerListener) {
            listener = (ColorPickerListener) context;
        }
        // 48 dp in pixels, e.g. 144 at density 3. Swatch margins are an eighth of this (6 dp) and
        // the root padding a quarter (12 dp). The 16 colours in 4 columns give 4 rows.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        grid = new GridLayout(context);
        grid.setColumnCount(4);
        for (final int swatch : COLORS) {
            View view = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            view.setLayoutParams(params);
            // setColor reads this tag back with an Integer cast, so every child of the grid needs
            // an Integer tag.
            view.setTag(swatch);
            view.setOnClickListener(v -> pick(swatch));
            grid.addView(view);
        }
        LinearLayout root = new LinearLayout(context);
        root.setPadding(size / 4, size / 4, size / 4, size / 4);
        root.addView(grid);
        setContentView(root);
        setColor(color);
    }

    /** Marks the current colour: its swatch gets a ring. */
    public void setColor(int color) {
        this.color = color;
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View view = grid.getChildAt(i);
            int swatch = (Integer) view.getTag();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(swatch);
            // A 3 dp ring, green on the swatch equal to color and grey on the rest. A colour that
            // is not in COLORS leaves every ring grey.
            drawable.setStroke((int) (3 * density), swatch == color ? 0xFF00C853 : 0xFFBDBDBD);
            view.setBackground(drawable);
        }
    }

    /** For callers that show it the DialogFragment way. */
    public void show(FragmentManager manager, String tag) {
        show();
    }

    public void pick(int swatch) {
        setColor(swatch);
        // With no listener set and a context that does not implement the interface, a tap only
        // moves the ring and closes the dialog.
        if (listener != null) {
            listener.onColorChanged(swatch);
        }
        dismiss();
    }
}
