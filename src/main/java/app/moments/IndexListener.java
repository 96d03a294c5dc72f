/*
 * Callbacks that each receive an item index: for an action, progress or update.
 */
package app.moments;

public interface IndexListener {
    void onAction(int index);
    void onProgress(int index);
    void onUpdate(int index);
}
