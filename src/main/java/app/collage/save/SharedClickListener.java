package app.collage.save;

import android.content.Intent;
import android.view.View;

import app.ads.AdGateHelper;
import app.cake.sticker.TextClipartView;
import app.cake.sticker.TextItemSelector;

import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;
import com.vallerel.photooncake.ui.images.ActivityChooseImage;
import com.vallerel.photooncake.ui.ui_story.EditStory;

/**
 * Shared click listener; [kind] tells which owner [owner] holds and what a click on it does.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SharedClickListener(EditStory story) {
        kind = 0;
        owner = story;
    }

    public SharedClickListener(TextItemSelector selector) {
        kind = 1;
        owner = selector;
    }

    // collage: the frame-count filter of the template grids opens its popup under the count
    public SharedClickListener(ActivityAdsCollageMainActivity activity) {
        kind = 2;
        owner = activity;
    }

    public SharedClickListener(TemplatesActivity activity) {
        kind = 3;
        owner = activity;
    }

    // the insert sheet's cancel button
    public SharedClickListener(android.app.Dialog dialog) {
        kind = 4;
        owner = dialog;
    }

    // the free collage's border button opens the border and shadow sheet
    public SharedClickListener(app.photoeditor.fragments.PhotoCollageFragment fragment) {
        kind = 5;
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((ActivityAdsCollageMainActivity) owner).filterPopup.show(view);
                break;
            case 3:
                ((TemplatesActivity) owner).filterPopup.show(view);
                break;
            case 5:
                ((app.photoeditor.fragments.PhotoCollageFragment) owner).onBorderShadow();
                break;
            case 4:
                ((android.app.Dialog) owner).dismiss();
                break;
            case 0: {
                // "Try now" of the photo editing story opens the editor's photo picker, as the
                // other stories open their own features.
                EditStory story = (EditStory) owner;
                story.startActivity(new Intent(story, ActivityChooseImage.class));
                story.finish();
                AdGateHelper.showAdOrLock(story);
                break;
            }
            case 1: {
                // The tapped text layer becomes the selected one and shows its handles.
                TextItemSelector selector = (TextItemSelector) owner;
                selector.selectedIndex = selector.items.indexOf((TextClipartView) view);
                selector.updateSelection();
                break;
            }
        }
    }
}
