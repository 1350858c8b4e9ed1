package app.editor.listener;

/** Told the colour picked on a ColorChooserView. */
public interface ColorChooserListener {
    default void onColorChosen(int color) {
    }
}
