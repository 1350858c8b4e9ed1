/*
 * Holds fixed attribute id arrays. A styled-attribute lookup made with one of these arrays returns
 * its values indexed by position in that array, so the entries must keep their order.
 */
package styleable;

// Attribute id arrays of styleable resources.
public final class StyleableIds {

    public static final int[] attrIdsMain = { 16842960, 2130968960,
            2130969010, 2130969019, 2130969247, 2130969539, 2130969540,
            2130969541, 2130969542 };

    public static final int[] attrIdsSecondary = { 16842755, 16843245,
            2130968641, 2130969489 };

    public static final int[] attrIdsTertiary = { 16844014, 2130968578,
            2130969432, 2130969867 };

    public static final int[] attrIdsSingle = { 2130969681 };

    public static final int[] attrIdsPair = { 16842753, 16842960 };
}
