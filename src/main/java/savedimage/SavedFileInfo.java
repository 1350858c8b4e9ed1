package savedimage;

/**
 * What a save step knows about the image it wrote; ScanFileCoroutine records it for My Works.
 */
public final class SavedFileInfo {
    public String filePath;
}
