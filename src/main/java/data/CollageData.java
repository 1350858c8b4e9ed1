/*
 * getInstance lazily makes one shared instance. Its lists are final, so every caller sees the same
 * list objects and edits their contents, while selectedItem and selectedImage are plain fields
 * that any caller may reassign.
 */
package data;

import java.util.ArrayList;
import java.util.List;

/** The items of the collage being edited, shared by its screens. */
public final class CollageData {
    private static CollageData instance;

    public final List<Object> itemList = new ArrayList<>();
    public Object selectedItem;
    public final List<Object> imageList = new ArrayList<>();
    public final List<Object> textList = new ArrayList<>();
    public Object selectedImage;
    public final List<Object> stickerList = new ArrayList<>();

    public static CollageData getInstance() {
        if (instance == null) {
            instance = new CollageData();
        }
        return instance;
    }
}
