/*
 * Turns the View fading-edge drawing on per side. Each setter stores its flag, enables vertical or
 * horizontal fading when either side on that axis is chosen, and redraws. The strength overrides
 * then return full fade for chosen sides and none for the rest.
 */
package com.vallerel.photooncake.ui_app_sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose chosen edges fade out over the edge length (the View fading edges).
 */
public class FadingImageView extends ImageView {
    public boolean fadeTop;
    public boolean fadeBottom;
    public boolean fadeLeft;
    public boolean fadeRight;

    public FadingImageView(Context context) {
        this(context, null);
    }

    public FadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadeTop(boolean fade) {
        fadeTop = fade;
        refreshEdges();
    }

    public void setFadeBottom(boolean fade) {
        fadeBottom = fade;
        refreshEdges();
    }

    public void setFadeLeft(boolean fade) {
        fadeLeft = fade;
        refreshEdges();
    }

    public void setFadeRight(boolean fade) {
        fadeRight = fade;
        refreshEdges();
    }

    public void setEdgeLength(int length) {
        setFadingEdgeLength(length);
        invalidate();
    }

    private void refreshEdges() {
        // The View enables fading per axis, not per side, so the strength methods below are what
        // keep an unchosen side on an enabled axis from fading.
        setVerticalFadingEdgeEnabled(fadeTop || fadeBottom);
        setHorizontalFadingEdgeEnabled(fadeLeft || fadeRight);
        invalidate();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // 1 fades across the whole length set by setEdgeLength, and 0 draws no fade on that edge.
        return fadeTop ? 1f : 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return fadeBottom ? 1f : 0f;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return fadeLeft ? 1f : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return fadeRight ? 1f : 0f;
    }
}
