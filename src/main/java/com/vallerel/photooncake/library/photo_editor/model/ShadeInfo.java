package com.vallerel.photooncake.library.photo_editor.model;

/**
 * An image of a downloaded package (frame, background, sticker or crop shape) and its icon.
 */
public class ShadeInfo extends ItemInfo {
    public String imagePath;
    public String iconPath;
}
