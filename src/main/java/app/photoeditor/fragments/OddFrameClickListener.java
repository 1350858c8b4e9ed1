/*
 * Turns the index of an odd-numbered frame thumbnail into an odd frame number and asks the
 * frame-selection screen to open the frame editor for that frame.
 */
package app.photoeditor.fragments;

import android.view.View;

public final class OddFrameClickListener implements View.OnClickListener {
    public final int position;
    public final SelectFrameFragment fragment;

    public void onClick(View view) {
        // Positions 0 to 2 map to frames 1, 3 and 5; every other position falls to frame 7.
        switch (position) {
            case 0:
                fragment.showCreateFrame(1);
                return;
            case 1:
                fragment.showCreateFrame(3);
                return;
            case 2:
                fragment.showCreateFrame(5);
                return;
            default:
                fragment.showCreateFrame(7);
        }
    }

    public OddFrameClickListener(SelectFrameFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }
}
