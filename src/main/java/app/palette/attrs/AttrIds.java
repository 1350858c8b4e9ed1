/*
 * Holds one constant array of eight integer ids; no code here reads or orders them.
 */
package app.palette.attrs;

/**
 * Theme attribute resource ids.
 */
public final class AttrIds {
    public static final int[] attrIds
            = new int[]{
            2130969427,
            2130969441,
            2130969500,
            2130969501,
            2130969502,
            2130969503,
            2130969577,
            2130969597
    };
}
