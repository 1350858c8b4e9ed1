package model;

/** One item of a package grid: "assets://folder/file" for bundled items, else a file path. */
public class AssetItem {
    public String path;
}
