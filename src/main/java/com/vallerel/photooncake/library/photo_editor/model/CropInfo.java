package com.vallerel.photooncake.library.photo_editor.model;

/**
 * A row of the Crop table: the foreground shows over the photo while placing it, the background
 * is composed with it.
 */
public class CropInfo extends ItemInfo {
    public String foreground;
    public String background;
}
