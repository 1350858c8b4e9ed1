package cakemodel;

/**
 * One cake frame of the "Choose Cake Frame" grid. A frame that is not available is downloaded
 * before use.
 */
public class ObviTor {
    public String path;
    public String fileName;
    public boolean isAvailable;

    public ObviTor(String path, String fileName, boolean isAvailable) {
        this.path = path;
        this.fileName = fileName;
        this.isAvailable = isAvailable;
    }

    public ObviTor(String path, String fileName) {
        this(path, fileName, false);
    }
}
