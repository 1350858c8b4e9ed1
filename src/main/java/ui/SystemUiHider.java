/*
 * Reacts only to system UI visibility changes and restores the flags on the view passed to the
 * constructor, which must be non-null by the time the navigation bar reappears.
 */
package ui;

import android.view.View;

import androidx.core.util.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hides the system bars again as soon as the navigation bar is shown.
 */
public final class SystemUiHider implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When the bar is swiped in, visibility arrives without SYSTEM_UI_FLAG_HIDE_NAVIGATION, so
        // the masked value is 0 and the flags below are applied again; while the bar stays hidden,
        // the change is ignored.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            Preconditions.checkNotNull(view);
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public SystemUiHider(View view) {
        this.view = view;
    }

}
