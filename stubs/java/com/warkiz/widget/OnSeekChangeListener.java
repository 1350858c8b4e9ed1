// Stand-in for com.warkiz.widget.OnSeekChangeListener (IndicatorSeekBar 2.x, not served by a registry here).
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
