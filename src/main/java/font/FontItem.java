package font;

/** A font of assets/fonts: its file name, which FontUtils turns into a typeface. */
public class FontItem {
    public final String fontName;

    public FontItem(String fontName) {
        this.fontName = fontName;
    }
}
