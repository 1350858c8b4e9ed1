package app.editor.listener;

/** Told the colour (with its alpha) selected on an AlphaColorSelectorView. */
public interface AlphaColorListener {
    default void onAlphaColorChanged(int color) {
    }
}
