package com.vallerel.photooncake.zendaza.model;

import java.io.Serializable;

/**
 * One image of the picker's gallery. selectedIndex is its place (from 1) among the picked images, 0 when not picked.
 */
public class Image implements Serializable {
    public String date;
    public String bucket;
    public String path;
    public String width;
    public String height;
    public String sizeKb;
    public int selectedIndex;

    public Image(String date, String bucket, String path, String width, String height, String sizeKb) {
        this.date = date;
        this.bucket = bucket;
        this.path = path;
        this.width = width;
        this.height = height;
        this.sizeKb = sizeKb;
    }
}
