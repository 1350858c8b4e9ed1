package com.vallerel.photooncake.library.photo_editor.model;

/**
 * One row of an editor menu: a built-in entry, a database item, a package (type 1) or the store
 * entry (type 2).
 */
public class ItemInfo {
    public long id;
    public String lastModified;
    public String status;
    public String name;
    public String thumbnail;
    public String selectedThumbnail;
    public int type;
    public boolean selected;
}
