/*
 * Forwards a radio button's check to the effect callback as effect 0. A button being unchecked
 * sends nothing, so only a new choice reaches the listener.
 */
package utils;

import android.widget.CompoundButton;

/** Effect dialog radio button: when checked, the brush effect becomes 0. */
public class NormalEffectListener implements CompoundButton.OnCheckedChangeListener {

    public final DrawDialogs.OnPaintEffectListener listener;

    public NormalEffectListener(DrawDialogs.OnPaintEffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            listener.setEffect(0);
        }
    }
}
