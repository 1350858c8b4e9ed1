/*
 * Holds three constant arrays of attribute resource ids; any code reading them by index depends on
 * the order each array lists them in.
 */
package styleable;

public final class StyleAttrs {

    public static final int[] attrIdsPrimary = {16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130969135, 2130969136};

    public static final int[] attrIdsSecondary = {16842930, 16843049, 2130969122, 2130969124, 2130969126, 2130969132, 2130969133,
            2130969134};

    public static final int[] attrIdsTertiary = {2130969094, 2130969095, 2130969096, 2130969097, 2130969098};
}
