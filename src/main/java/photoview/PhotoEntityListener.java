package photoview;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.MultiTouchEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.custom.PhotoView;

/** What a PhotoView tells its owner: a tap on an entity, a double tap on the background. */
public interface PhotoEntityListener {
    void onEntitySelected(PhotoView photoView, MultiTouchEntity entity);

    void onDoubleClickBackground();
}
