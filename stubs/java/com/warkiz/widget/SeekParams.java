// Stand-in for com.warkiz.widget.SeekParams (IndicatorSeekBar 2.x, not served by a registry here).
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.progressFloat = progress;
        this.fromUser = fromUser;
    }
}
