/*
 * Room database declaration exposing one DAO for image records.
 */
package com.vallerel.photooncake.roomdb;

import dao.ImageModelDao;

import androidx.room.RoomDatabase;

public abstract class PhotoCakeDb extends RoomDatabase {
    public abstract ImageModelDao getImageDao();
}
