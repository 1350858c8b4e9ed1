/*
 * Lays out and draws a subtitle string as a multi-line StaticLayout inside the view's padding.
 * setText and setAlignment mark the cached layout stale and request layout. onMeasure and onLayout
 * call buildLayout, which rebuilds only when the width changed or the cache is stale. onDraw
 * paints the cached layout in layers: per-line rounded background rectangles, then an optional
 * edge effect chosen by mEdgeType, then the foreground text. Sizes for corners, outline and shadow
 * are read once from dimension resources.
 */
package subtitles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.vallerel.photooncake.photoeditor.collage.R;

/**
 * A view that draws subtitle text with a {@link StaticLayout}, optionally with a rounded
 * background per line and an outline, shadow, raised or depressed edge.
 */
public class SubtitleView extends View {
    /**
     * Paint for drawing text.
     */
    public TextPaint mTextPaint;
    /**
     * Paint for drawing the background of subtitle.
     */
    public Paint mPaint;

    /**
     * Rectangle used for drawing the background.
     */
    public final RectF mLineBounds = new RectF();

    /**
     * Pixel sizes read from resources in the constructor; both shadow offsets come from the same
     * dimension.
     */
    public final float mCornerRadius;
    public final float mOutlineWidth;
    public final float mShadowRadius;
    public final float mShadowOffsetX;
    public final float mShadowOffsetY;

    public int mBackgroundColor;
    public int mForegroundColor;
    public int mEdgeColor;
    /**
     * Edge style read by onDraw: 1 is outline, 2 drop shadow, 3 raised, 4 depressed; any other
     * value draws plain text.
     */
    public int mEdgeType;

    public StaticLayout mLayout;
    public Layout.Alignment mAlignment;
    public final SpannableStringBuilder mText = new SpannableStringBuilder();

    public float mSpacingMult = 1.0f;
    /**
     * Horizontal inset added on each side of the text, inside the view padding; the background
     * rectangles extend into it.
     */
    public int mInnerPaddingX = 0;

    /**
     * Cleared by the setters and set by buildLayout; together with mLayoutWidth it decides whether
     * the cached layout is reused.
     */
    public boolean mLayoutValid = false;
    /**
     * Holds the raw width (before padding) that the layout was built for.
     */
    public int mLayoutWidth;

    public SubtitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources resources = getContext().getResources();
        mCornerRadius = resources.getDimensionPixelSize(R.dimen.media2_widget_subtitle_corner_radius);
        mOutlineWidth = resources.getDimensionPixelSize(R.dimen.media2_widget_subtitle_outline_width);
        mShadowRadius = resources.getDimensionPixelSize(R.dimen.media2_widget_subtitle_shadow_radius);
        mShadowOffsetX = mShadowOffsetY = resources.getDimensionPixelSize(
                R.dimen.media2_widget_subtitle_shadow_offset);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setSubpixelText(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public final boolean buildLayout(int rawWidth) {
        // Update the layout only if there is no valid layout cache.
        if (mLayoutValid && rawWidth == mLayoutWidth) {
            // Layout is valid, no need to build a new layout.
            return true;
        }

        // Example: rawWidth 400, mInnerPaddingX 0 and padding 16 on each side give a text width of
        // 368. Padding that uses up the whole width returns false and keeps the old layout.
        final int paddingX = mInnerPaddingX * 2 + getPaddingLeft()
                + getPaddingRight();
        final int textWidth = rawWidth - paddingX;
        if (textWidth <= 0) {
            return false;
        }

        mLayoutValid = true;
        mLayoutWidth = rawWidth;

        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(mText, 0, mText.length(),
                    mTextPaint, textWidth)
                    .setAlignment(mAlignment)
                    .setLineSpacing(0, mSpacingMult);
            // From API 28, line heights also allow for fallback fonts, so lines are tall enough
            // for glyphs drawn from them.
            if (Build.VERSION.SDK_INT >= 28) {
                builder.setUseLineSpacingFromFallbacks(true);
            }
            mLayout = builder.build();
        } else {
            mLayout = new StaticLayout(mText, 0, mText.length(), mTextPaint, textWidth,
                    mAlignment, mSpacingMult, 0, true);
        }
        return true;
    }

    public void setAlignment(Layout.Alignment alignment) {
        // Only a real change discards the layout, so setting the same alignment again costs
        // nothing.
        if (mAlignment != alignment) {
            mAlignment = alignment;
            mLayoutValid = false;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Replaces the contents of the single reused builder and always discards the layout, even when
     * the text is identical.
     */
    public void setText(CharSequence text) {
        mText.clear();
        mText.append(text);
        mLayoutValid = false;
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        StaticLayout layout = mLayout;
        if (layout == null) {
            return;
        }

        final int saveCount = canvas.save();
        // Moves the origin to the text's top-left corner so layout coordinates map directly onto
        // the canvas.
        canvas.translate(mInnerPaddingX + getPaddingLeft(), getPaddingTop());

        final int lineCount = layout.getLineCount();
        final Paint textPaint = mTextPaint;
        final Paint paint = mPaint;
        final RectF bounds = mLineBounds;

        // First draw the lines for background.
        if (Color.alpha(mBackgroundColor) > 0) {
            final float cornerRadius = mCornerRadius;
            // Each rectangle starts where the previous line ended, so adjacent line backgrounds
            // touch with no gap and differ only in width.
            float previousBottom = layout.getLineTop(0);

            paint.setColor(mBackgroundColor);
            paint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < lineCount; i++) {
                bounds.left = layout.getLineLeft(i) - mInnerPaddingX;
                bounds.right = layout.getLineRight(i) + mInnerPaddingX;
                bounds.top = previousBottom;
                bounds.bottom = layout.getLineBottom(i);
                previousBottom = bounds.bottom;

                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        }

        switch (mEdgeType) {
            // Outline
            case 1:
                // Outline: the stroked text is drawn first in the edge color, then the fill drawn
                // after the switch covers its inner part.
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(mOutlineWidth);
                textPaint.setColor(mEdgeColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                layout.draw(canvas);
                break;
            // Drop shadow
            case 2:
                // Nothing is drawn here; the shadow stays on the paint for the final foreground
                // pass.
                textPaint.setShadowLayer(mShadowRadius, mShadowOffsetX, mShadowOffsetY, mEdgeColor);
                break;
            // Raised (3) or depressed (4) edge
            case 3:
            case 4:
                boolean raised = mEdgeType == 3;
                int colorUp = raised ? Color.WHITE : mEdgeColor;
                int colorDown = raised ? mEdgeColor : Color.WHITE;
                // Example: mShadowRadius 6 gives offset 3, so the first pass casts colorUp 3
                // pixels up-left and the final pass casts colorDown 3 pixels down-right.
                float offset = mShadowRadius / 2f;
                textPaint.setColor(mForegroundColor);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setShadowLayer(mShadowRadius, -offset, -offset, colorUp);
                layout.draw(canvas);
                textPaint.setShadowLayer(mShadowRadius, offset, offset, colorDown);
                break;
        }

        textPaint.setColor(mForegroundColor);
        textPaint.setStyle(Paint.Style.FILL);
        layout.draw(canvas);
        // Clearing the shadow afterwards keeps it from carrying into the next frame or into other
        // edge types.
        textPaint.setShadowLayer(0, 0, 0, 0);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        buildLayout(width);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (buildLayout(parentWidth)) {
            StaticLayout layout = mLayout;
            final int width = layout.getWidth()
                    + mInnerPaddingX * 2 + getPaddingLeft() + getPaddingRight();
            final int height = layout.getHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(width, height);
        } else {
            // Too narrow for any text: both dimensions report the too-small state flag.
            setMeasuredDimension(View.MEASURED_STATE_TOO_SMALL, View.MEASURED_STATE_TOO_SMALL);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }
}
