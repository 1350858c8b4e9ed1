package app.filter;

import app.render.BlurFilter;

/**
 * Tilt-shift blur. Type 0: sharp circle (center, radius) fading over blurSize, center y measured
 * from the bottom. Type 1: sharp band of half width radius around the line a*x + b*y + c = 0
 * (y from the bottom), fading over lineBlurSize. Type 2: the touch lens, a blurred circle
 * (center y from the top) with a soft edge of blurSize.
 */
public class SelectiveBlurFilter extends BlurFilter {

    public final int type;
    public float[] line = new float[]{0f, 1f, 0f};
    public float blurSize;
    public float lineBlurSize;
    private float[] center = new float[]{0f, 0f};
    private float radius;
    private float lineNorm = 1f;

    public SelectiveBlurFilter(int type) {
        this.type = type;
    }

    public SelectiveBlurFilter(float[] center, float radius, float blurSize, int type) {
        this(type);
        setCenter(center);
        this.radius = radius;
        this.blurSize = blurSize;
        this.lineBlurSize = blurSize;
        if (type == 1) {
            prepareLine(blurSize, line);
        }
    }

    public float[] getCenter() {
        return center.clone();
    }

    public void setCenter(float[] center) {
        this.center = new float[]{center[0], center[1]};
        dirty = true;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        dirty = true;
    }

    public float getBlurSize() {
        return blurSize;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
        dirty = true;
    }

    public void setLineBlurSize(float lineBlurSize) {
        this.lineBlurSize = lineBlurSize;
        dirty = true;
    }

    /** Keeps the line and the length of its normal, so distances to it come out in pixels. */
    public void prepareLine(float blurSize, float[] line) {
        this.line = line;
        float norm = (float) Math.sqrt(line[0] * line[0] + line[1] * line[1]);
        lineNorm = norm > 0f ? norm : 1f;
        dirty = true;
    }

    @Override
    public float weight(float x, float y, int width, int height) {
        if (type == 1) {
            float distance = Math.abs(line[0] * x + line[1] * (height - y) + line[2]) / lineNorm;
            return ramp(distance - radius, lineBlurSize);
        }
        float dy = type == 2 ? y - center[1] : (height - y) - center[1];
        float distance = (float) Math.hypot(x - center[0], dy);
        if (type == 2) {
            return 1f - ramp(distance - radius, blurSize);
        }
        return ramp(distance - radius, blurSize);
    }

    // 0 up to the edge, then a smooth rise to 1 over the feather width.
    private static float ramp(float outside, float feather) {
        if (outside <= 0f) {
            return 0f;
        }
        if (feather <= 0f || outside >= feather) {
            return 1f;
        }
        float t = outside / feather;
        return t * t * (3f - 2f * t);
    }
}
