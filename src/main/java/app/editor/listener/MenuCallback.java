/*
 * Lets a menu report which layer changed and query the current selection.
 */
package app.editor.listener;

public interface MenuCallback {

    void onItemChanged(int layer);

    int getSelection();

}
