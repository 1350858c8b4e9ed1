package com.vallerel.photooncake.roomdb;

import dao.ImageModelDao;

import app.listeners.w_2;

/**
 * Database holding the ImageModel table. The subclass supplies the DAO.
 */
public abstract class PhotoCakeDb extends w_2 {
    public abstract ImageModelDao getImageDao();
}
