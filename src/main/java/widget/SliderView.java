package widget;

/**
 * The brush-size slider's listener type: MultiListener (kind 4, the draw action) receives the slider's value.
 */
public class SliderView {

    public interface OnSliderChangeListener {
        void onValueChanged(float value);
    }
}
