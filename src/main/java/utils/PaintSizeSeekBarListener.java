/*
 * Turns each seek bar move into a brush width on the preview. The start and stop tracking
 * callbacks do nothing.
 */
package utils;

import android.widget.SeekBar;

import com.vallerel.photooncake.library.photo_editor.view.PreviewDrawingView;

/** Maps the seek bar (0..max) onto min..max finger width and shows it on the preview. */
public class PaintSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final float maxWidth;
    public final float minWidth;
    public final PreviewDrawingView preview;

    public PaintSizeSeekBarListener(float maxWidth, float minWidth, PreviewDrawingView preview) {
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The map is linear in float arithmetic. Example: min 5, max 45 and a bar max of 100 turn
        // progress 25 into 5 + 40 * 25 / 100 = 15.
        preview.setPaintSize(minWidth + (maxWidth - minWidth) * progress / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
