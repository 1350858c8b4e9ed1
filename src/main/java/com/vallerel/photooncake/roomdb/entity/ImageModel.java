package com.vallerel.photooncake.roomdb.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved image: its row id and the path of the file. My Works lists these rows.
 */
@Entity
public class ImageModel {
    @PrimaryKey
    public Integer id;

    public String path;

    public ImageModel() {
    }

    public ImageModel(String path) {
        this.path = path;
    }
}
