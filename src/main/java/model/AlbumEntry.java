package model;

import java.util.ArrayList;

/**
 * One album of the device's pictures (a MediaStore bucket): its image paths and, as description,
 * when its first image was taken.
 */
public class AlbumEntry {
    public final long id;
    public final String name;
    public final ArrayList<String> images = new ArrayList<>();
    public String description;

    public AlbumEntry(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
