package app.editor.listener;

/**
 * Marks an activity that can host the collage editor fragments (they check for it on attach).
 */
public interface ActivityCallback {
}
