/*
 * Sends a home-screen button tap to the matching collage screen, but only once the owner fragment
 * reports isHostReady; otherwise the tap is dropped. The index fixed at construction picks the
 * target and its extra, and each branch logs its own select-content event before the shared
 * startActivity call.
 */
package app.photoeditor.fragments;

import android.content.Intent;
import android.view.View;

import app.collage.save.PhotoCollageActivity;
import app.collage.save.TemplatesActivity;

/**
 * The home fragment's buttons: index 0 (photos) opens the free collage, index 1 (image templates)
 * the collage templates.
 */
public final class MainButtonClickListener implements View.OnClickListener {
    public final MainFragment owner;
    public final int index;

    public MainButtonClickListener(MainFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (!owner.isHostReady()) {
            return;
        }
        Intent intent;
        // Any index other than 0 takes the templates branch, so 2 or -1 would also open
        // TemplatesActivity.
        if (index == 0) {
            intent = new Intent(owner.getActivity(), PhotoCollageActivity.class);
            intent.putExtra("methodType", 1);
            owner.logSelectContent("home/clicked_photo");
        } else {
            intent = new Intent(owner.getActivity(), TemplatesActivity.class);
            intent.putExtra("frameImage", false);
            owner.logSelectContent("home/clicked_template");
        }
        owner.startActivity(intent);
    }
}
