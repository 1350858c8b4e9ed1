/*
 * Splits the text into lines once, at construction. setTextSize sets the paint size and measures
 * the block through FontUtils.measureText, which sets the intrinsic width and height. draw writes
 * each line at the left bound, with the first baseline one ascent below the top and the next ones
 * one font spacing apart. Changes to the public text or lines fields take effect only through
 * measure and draw.
 */
package textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import fontutil.FontUtils;

/**
 * Draws lines of text inside its bounds; width and height are those of the measured block.
 */
public class TextDrawable extends Drawable {
    public String text;
    public String[] lines;
    public int textColor;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String fontName;
    public Typeface typeface;
    public float baseTextSize;
    public int width;
    public int height;

    public TextDrawable(float textSize, String text) {
        // Null text becomes "", which splits to a single empty line.
        this.text = text == null ? "" : text;
        this.lines = this.text.split("\n");
        // Runs after lines is set, because measuring reads it.
        setTextSize(textSize);
    }

    public void setTextSize(float textSize) {
        baseTextSize = textSize;
        paint.setTextSize(textSize);
        measure();
    }

    public void measure() {
        int[] size = FontUtils.measureText(paint, text, lines);
        // A floor of 1 keeps the intrinsic size positive even for empty text.
        width = Math.max(1, size[0]);
        height = Math.max(1, size[1]);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so with top 0 and ascent -30 the first baseline is 30.
        float y = bounds.top - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, bounds.left, y, paint);
            // With spacing 36, the following baselines fall at 66, 102 and so on.
            y += paint.getFontSpacing();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, because only the glyphs are painted within the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
