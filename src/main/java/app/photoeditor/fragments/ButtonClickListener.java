/*
 * Routes a view click to one of two actions on the owning PhotoCollageFragment, chosen by the
 * index given at construction: 0 runs onActionButtonClick, and any other value shows help.
 */
package app.photoeditor.fragments;

import android.view.View;

public final class ButtonClickListener
implements View.OnClickListener {
    public final int index;
    public final PhotoCollageFragment owner;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                this.owner.onActionButtonClick();
                return;
            }
        }
        this.owner.showHelp();
    }

    public ButtonClickListener(PhotoCollageFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
