package app.cake.model;

import app.cake.sticker.TextClipartView;

/**
 * Style state of one text layer: the two opacity sliders (0..100), its colours and the layer.
 */
public class TextSettings {
    public float textSliderValue;
    public float bgSliderValue;
    public int textColor;
    public int bgColor;
    public TextClipartView clipartView;

    public TextSettings(int textSliderValue, int bgSliderValue, int textColor, int bgColor, TextClipartView clipartView) {
        this.textSliderValue = textSliderValue;
        this.bgSliderValue = bgSliderValue;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.clipartView = clipartView;
    }
}
