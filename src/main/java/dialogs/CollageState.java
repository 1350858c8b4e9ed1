/*
 * getInstance lazily makes one shared instance holding the collage's lists and background Uri.
 * save writes them into a Bundle under fixed keys and restore reads them back. saveInstanceState
 * and restoreInstanceState only delegate to those two.
 */
package dialogs;

import android.net.Uri;
import android.os.Bundle;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.MultiTouchEntity;

import java.util.ArrayList;

/**
 * What the collage screens keep between views: the free collage's entities and background, and
 * the frame cells' images.
 */
public final class CollageState {
    private static CollageState instance;

    public ArrayList<MultiTouchEntity> entities = new ArrayList<>();
    public ArrayList<FrameEntity> frameEntities = new ArrayList<>();
    public Uri backgroundUri;

    public static CollageState getInstance() {
        if (instance == null) {
            instance = new CollageState();
        }
        return instance;
    }

    public void save(Bundle outState) {
        // putParcelableArrayList requires the entity types to be Parcelable.
        outState.putParcelableArrayList("collageEntities", entities);
        outState.putParcelableArrayList("collageFrameEntities", frameEntities);
        outState.putParcelable("collageBackgroundUri", backgroundUri);
    }

    public void saveInstanceState(Bundle outState) {
        save(outState);
    }

    public void restore(Bundle state) {
        ArrayList<MultiTouchEntity> savedEntities = state.getParcelableArrayList("collageEntities");
        // A list is replaced only when the bundle holds it, so a bundle without these keys keeps
        // the current lists.
        if (savedEntities != null) {
            entities = savedEntities;
        }
        ArrayList<FrameEntity> savedFrames = state.getParcelableArrayList("collageFrameEntities");
        if (savedFrames != null) {
            frameEntities = savedFrames;
        }
        // Unlike the lists, the background is always overwritten, and it becomes null when the key
        // is absent.
        backgroundUri = state.getParcelable("collageBackgroundUri");
    }

    public void restoreInstanceState(Bundle state) {
        restore(state);
    }
}
