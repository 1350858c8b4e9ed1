package com.vallerel.photooncake.library.photo_editor.model;

/**
 * A template's pictures: imagePath is its thumbnail, backgroundPath the frame drawn over the photos.
 */
public class ImageTemplate {
    public String imagePath;
    public String backgroundPath;
    public boolean selected;
}
