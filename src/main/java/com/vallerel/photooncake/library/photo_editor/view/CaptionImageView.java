/*
 * Draws outlined caption text over the view on each onDraw. It loads firstTextSize into both
 * paints, then either draws the top caption, switches to secondTextSize and draws the bottom one,
 * or draws a single centred caption. Each draw method first runs fit, which caps and shrinks the
 * paint size until the caption fits between the side margins. It then places the baseline from the
 * paint's font metrics and paints stroke, then fill. fit only changes the paints, so the stored
 * sizes stay as set and every redraw starts again from them.
 */
package com.vallerel.photooncake.library.photo_editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Previews meme captions: text at the top and bottomText at the bottom (meme mode) or text in the
 * centre, white with a black outline, shrunk to fit the width. The draw methods are also used at
 * image scale by MemeTextAction.
 */
public class CaptionImageView extends View {

    /** Told when the caption's direction changes. */
    public interface OnChangeDirectionListener {
    }

    /** Told the height the captions leave free below. */
    public interface OnDrawCaptionListener {
        void onSizeChanged(int lowerThirdHeight);
    }

    public String text = "";
    public String bottomText = "";
    public boolean isMeme = true;
    public String fontName;
    public int textColor = Color.WHITE;
    public int strokeColor = Color.BLACK;
    public float strokeWidth;
    public boolean drawStroke = true;
    public float minTextSize;
    public float maxTextSize;
    public float originalTextSize;
    public float firstTextSize;
    public float secondTextSize;
    public float topMarginCaption;
    public float bottomMarginCaption;
    public float leftRightMarginCaption;
    public int minTouchDist;
    public PointF lastTouch = new PointF();
    /**
     * Baselines of the last captions drawn. The top and centre captions share textX and textY.
     */
    public float textX, textY, bottomTextX, bottomTextY;
    public Paint paintCanvas = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnChangeDirectionListener onChangeDirectionListener;
    public OnDrawCaptionListener onDrawCaptionListener;

    public CaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults scale with density. At density 3 the stroke is 6 px, text starts at 108 px and
        // may range from 36 to 144 px, and every margin is 24 px.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 2 * density;
        minTextSize = 12 * density;
        maxTextSize = 48 * density;
        originalTextSize = firstTextSize = secondTextSize = 36 * density;
        topMarginCaption = bottomMarginCaption = leftRightMarginCaption = 8 * density;
        minTouchDist = (int) (8 * density);
        paintCanvas.setTypeface(Typeface.DEFAULT_BOLD);
        paintCanvas.setTextAlign(Paint.Align.CENTER);
        paintStroke.setTypeface(Typeface.DEFAULT_BOLD);
        paintStroke.setTextAlign(Paint.Align.CENTER);
        paintStroke.setStyle(Paint.Style.STROKE);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setIsMeme(boolean isMeme) {
        this.isMeme = isMeme;
        invalidate();
    }

    public void setOnChangeDirectionListener(OnChangeDirectionListener listener) {
        onChangeDirectionListener = listener;
    }

    public void setOnDrawCaptionListener(OnDrawCaptionListener listener) {
        onDrawCaptionListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paintStroke.setStrokeWidth(strokeWidth);
        paintCanvas.setTextSize(firstTextSize);
        paintStroke.setTextSize(firstTextSize);
        if (isMeme) {
            drawTopCaption(canvas, getWidth(), getHeight(), topMarginCaption, leftRightMarginCaption, text);
            paintCanvas.setTextSize(secondTextSize);
            paintStroke.setTextSize(secondTextSize);
            drawBottomCaption(canvas, getWidth(), getHeight(), bottomMarginCaption, leftRightMarginCaption, bottomText);
        } else {
            drawCenterCaption(canvas, getWidth(), getHeight(), leftRightMarginCaption, text);
        }
        if (onDrawCaptionListener != null) {
            // Reported after every draw as one third of the view's height, whatever size the
            // captions were drawn at.
            onDrawCaptionListener.onSizeChanged(getHeight() / 3);
        }
    }

    public void drawTopCaption(Canvas canvas, int width, int height, float topMargin, float sideMargin, String caption) {
        if (fit(caption, width - 2 * sideMargin)) {
            textX = width / 2f;
            // ascent() is negative, so the baseline sits below the top margin by the text's ascent
            // height. E.g. a margin of 24 and an ascent of -100 give a baseline at 124.
            textY = topMargin - paintCanvas.ascent();
            drawCaption(canvas, caption, textX, textY);
        }
    }

    public void drawBottomCaption(Canvas canvas, int width, int height, float bottomMargin, float sideMargin, String caption) {
        if (fit(caption, width - 2 * sideMargin)) {
            bottomTextX = width / 2f;
            // Raising the baseline by descent() keeps descenders bottomMargin above the bottom
            // edge.
            bottomTextY = height - bottomMargin - paintCanvas.descent();
            drawCaption(canvas, caption, bottomTextX, bottomTextY);
        }
    }

    public void drawCenterCaption(Canvas canvas, int width, int height, float sideMargin, String caption) {
        if (fit(caption, width - 2 * sideMargin)) {
            textX = width / 2f;
            // Shifting by half of ascent plus descent centres the span from ascent to descent on
            // the view's middle line.
            textY = height / 2f - (paintCanvas.ascent() + paintCanvas.descent()) / 2f;
            drawCaption(canvas, caption, textX, textY);
        }
    }

    // Shrinks both paints (not below minTextSize) until the caption fits the width; false for no text.
    private boolean fit(String caption, float maxWidth) {
        if (caption == null || caption.length() == 0) {
            return false;
        }
        // The start size is the loaded size capped at maxTextSize. Each pass cuts it by 10%, never
        // below minTextSize, e.g. 108, 97.2, 87.48 px. The loop stops once the text fits or the
        // minimum is reached, so a caption still too wide at the minimum is drawn at that size
        // anyway.
        float size = Math.min(paintCanvas.getTextSize(), maxTextSize);
        paintCanvas.setTextSize(size);
        while (size > minTextSize && paintCanvas.measureText(caption) > maxWidth) {
            size = Math.max(minTextSize, size * 0.9f);
            paintCanvas.setTextSize(size);
        }
        // Only the fill paint is measured. The stroke paint takes the final size so the outline
        // lines up with the fill.
        paintStroke.setTextSize(size);
        return true;
    }

    private void drawCaption(Canvas canvas, String caption, float x, float y) {
        paintCanvas.setColor(textColor);
        paintStroke.setColor(strokeColor);
        // Stroke first, fill on top: the fill covers the inner half of the outline, leaving a
        // border of strokeColor around each glyph.
        if (drawStroke) {
            canvas.drawText(caption, x, y, paintStroke);
        }
        canvas.drawText(caption, x, y, paintCanvas);
    }
}
