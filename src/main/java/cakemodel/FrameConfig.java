package cakemodel;

/**
 * Where a cake frame's photo box lies: left and top as fractions of the screen size, width and
 * height in pixels of a 612 px wide frame.
 */
public class FrameConfig {
    public final double leftRatio;
    public final double topRatio;
    public final int width;
    public final int height;

    public FrameConfig(double leftRatio, double topRatio, int width, int height) {
        this.leftRatio = leftRatio;
        this.topRatio = topRatio;
        this.width = width;
        this.height = height;
    }
}
