/*
 * A Serializable holder pairing a title with a list of images, so a whole group can be passed at
 * once.
 */
package app.model;

import com.vallerel.photooncake.zendaza.model.Image;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGroup implements Serializable {
    public String title;
    public ArrayList<Image> images;

    public ImageGroup(String title,String folder, ArrayList<Image> images) {
        this.title = title;
        this.images = images;
    }
}
