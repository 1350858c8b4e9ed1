/*
 * One process-wide, mutable, static list of ColorItem entries shared by all callers.
 */
package app.cake.sticker;

import java.util.ArrayList;

import app.cake.model.ColorItem;

public class ColorRegistry {
    public static ArrayList<ColorItem> colors = new ArrayList<>();

}
