package model;

/**
 * One cake of the "Choose Cake" grid. A cake that is not local is downloaded before use.
 */
public class CakeItem {
    public String path;
    public String fileName;
    public boolean local;

    public CakeItem(String path, String fileName, boolean local) {
        this.path = path;
        this.fileName = fileName;
        this.local = local;
    }

    public CakeItem(String path, String fileName) {
        this(path, fileName, false);
    }
}
