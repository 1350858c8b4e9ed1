/*
 * Turns an ImageEntity into an editable text item whose drawable is a TextDrawable built from the
 * text, color, size and font fields. The setters update the field and, once it exists, the
 * drawable, so changes show without rebuilding it. Resizing changes the font size instead of
 * stretching: getScaledCenter adjusts textSize from the ratio to the previous scale, and
 * drawContent at any scale other than 1 searches for a font size that fits the scaled bounds. Text
 * fields are parceled after everything ImageEntity writes.
 */
package com.vallerel.photooncake.collage_lib_editor.multitouch.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.util.TypedValue;

import com.vallerel.photooncake.MyApplication;

import fontutil.FontUtils;
import textdrawable.TextDrawable;

@SuppressWarnings({"ParcelCreator", "WeakerAccess"})
public class TextEntity extends ImageEntity {

    public static final Creator<TextEntity> CREATOR = new Creator<TextEntity>() {

        public TextEntity createFromParcel(Parcel in) {
            return new TextEntity(in);
        }

        public TextEntity[] newArray(int size) {
            return new TextEntity[size];
        }
    };

    /**
     * Text
     */
    public String text;
    public int textColor = Color.BLACK;
    // The constructor replaces this default with 18sp converted to pixels for the display.
    public float textSize = 18f;
    public String fontName = "";

    // At 0, no scale has been seen yet, so the first getScaledCenter call only records the scale
    // and leaves the size unchanged.
    public float lastScale = 0f;

    public TextEntity(String text, Resources res) {
        // Having neither a resource nor a Uri does not matter here, because createDrawable and
        // isEmpty are overridden to work from the text.
        super(-1, res);
        this.text = text;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18f,
                res.getDisplayMetrics());
    }

    // Reads after all of ImageEntity's fields, in the same order writeToParcel writes them.
    protected TextEntity(Parcel in) {
        super(in);
        this.text = in.readString();
        this.textColor = in.readInt();
        this.textSize = in.readFloat();
        this.fontName = in.readString();
    }

    /**
     * @return True if the text is empty
     */
    @Override
    public boolean isEmpty() {
        // Text that is only whitespace counts as empty.
        return text == null || text.trim().length() == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeInt(textColor);
        dest.writeFloat(textSize);
        dest.writeString(fontName);
    }

    // Splitting on newlines lets the drawable measure multi-line text. With no drawable yet, only
    // the field changes, and createDrawable picks it up later.
    public void setText(String text) {
        this.text = text;
        if (this.drawable == null) return;
        TextDrawable textDrawable = (TextDrawable) this.drawable;
        textDrawable.text = text;
        textDrawable.lines = text.split("\n");
        textDrawable.measure();
        textDrawable.invalidateSelf();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        if (this.drawable == null) return;
        TextDrawable textDrawable = (TextDrawable) this.drawable;
        textDrawable.textColor = color;
        textDrawable.paint.setColor(color);
        textDrawable.invalidateSelf();
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
        if (this.drawable == null) return;
        TextDrawable textDrawable = (TextDrawable) this.drawable;
        textDrawable.fontName = fontName;
        // The typeface is looked up through the application instance, so this does not depend on
        // the caller's context.
        Typeface typeface = textDrawable.typeface = FontUtils.getTypeface(MyApplication.instance, fontName);
        textDrawable.paint.setTypeface(typeface);
        textDrawable.measure();
        textDrawable.invalidateSelf();
    }

    // Each call moves textSize by 50 times the relative change in scaleX since the previous call,
    // with a floor of 12; for example, going from scale 1.0 to 1.1 at size 40 gives 40 + 0.1*50 =
    // 45. scaleY is ignored. The half-size returned comes from the drawable's measured size, so
    // the bounds follow the text. The drawable is used even on the first call; updateBounds
    // reaches this method from placeAt and refreshDrawable only after the drawable exists.
    @Override
    public float[] getScaledCenter(float scaleX, float scaleY) {
        TextDrawable drawable = (TextDrawable) this.drawable;
        if (lastScale > 0) {
            textSize = Math.max(12f, textSize + (((scaleX / lastScale) - 1) * 50));
            drawable.setTextSize(textSize);
        }
        lastScale = scaleX;
        float[] result = {drawable.width / 2, drawable.height / 2};
        return result;
    }

    @Override
    public Drawable createDrawable(Context context) {
        // Built from the current fields, so an entity read from a Parcel gets its text, color,
        // size and font back.
        TextDrawable result = new TextDrawable(textSize, text);
        result.setTextSize(textSize);
        result.textColor = textColor;
        result.paint.setColor(textColor);
        result.invalidateSelf();
        result.fontName = fontName;
        Typeface typeface = result.typeface = FontUtils.getTypeface(MyApplication.instance, fontName);
        result.paint.setTypeface(typeface);
        result.measure();
        result.invalidateSelf();
        return result;
    }

    @Override
    public void drawContent(Canvas canvas, float scale) {
        // At scale 1, the base class draws the drawable at its current size inside the bounds.
        if (scale != 1) {
            canvas.save();

            TextDrawable drawable = (TextDrawable) this.drawable;

            float cx = (right + left) * scale / 2;
            float cy = (bottom + top) * scale / 2;
            float scaledWidth = right * scale - left * scale;
            float scaledHeight = bottom * scale - top * scale;

            // Search the text size that still fits into the scaled bounds
            float f;
            float calculatedTextSize;
            // Below scale 1, sizes from 12 up to the base size are tried; above 1, from the base
            // size up to three times it. The first size whose measured text is wider or taller
            // than the scaled bounds is stepped back by one. Example: base 40 at scale 2 tries 40,
            // 41, and so on; if 87 overflows, 86 is used.
            if (scale < 1) {
                f = drawable.baseTextSize;
                calculatedTextSize = 12;
            } else {
                f = 3 * drawable.baseTextSize;
                calculatedTextSize = drawable.baseTextSize;
            }
            for (; calculatedTextSize <= f; calculatedTextSize += 1) {
                drawable.paint.setTextSize(calculatedTextSize);
                int[] dimens = FontUtils.measureText(drawable.paint, drawable.text, drawable.lines);
                if (dimens[0] > scaledWidth || dimens[1] > scaledHeight) {
                    calculatedTextSize -= 1;
                    break;
                }
            }
            // The paint is put back to the base size after measuring. prevSize keeps the size the
            // drawable has outside this export draw, so it can be reset once drawing is done.
            drawable.paint.setTextSize(drawable.baseTextSize);
            float prevSize = drawable.baseTextSize;
            drawable.setTextSize(calculatedTextSize);


            drawable.setBounds((int) (left * scale), (int) (top*scale), (int) (right*scale), (int) (bottom*scale));

            // Rotate the canvas
            canvas.translate(cx, cy);
            canvas.rotate((angle * 180.0f) / (float) Math.PI);
            canvas.translate(-cx, -cy);


            // Draw the drawable
            drawable.draw(canvas);
            canvas.restore();

            // Resets the drawable so later on-screen draws use their usual size, not the size
            // fitted for this scale.
            drawable.setTextSize(prevSize);
        } else {
            super.drawContent(canvas, scale);
        }
    }
}
