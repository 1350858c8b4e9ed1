/*
 * Turns the index of an even-numbered frame thumbnail into an even frame number and asks the
 * frame-selection screen to open the frame editor for that frame.
 */
package app.photoeditor.fragments;

import android.view.View;

public final class EvenFrameClickListener implements View.OnClickListener {
    public final int position;
    public final SelectFrameFragment fragment;

    public void onClick(View view) {
        // Positions 0 to 3 double into frames 0, 2, 4 and 6; every other position, 4 included,
        // falls to frame 8.
        switch (position) {
            case 0:
                fragment.showCreateFrame(0);
                return;
            case 1:
                fragment.showCreateFrame(2);
                return;
            case 2:
                fragment.showCreateFrame(4);
                return;
            case 3:
                fragment.showCreateFrame(6);
                return;
            default:
                fragment.showCreateFrame(8);
        }
    }

    public EvenFrameClickListener(SelectFrameFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }
}
