/*
 * Callbacks for item updates by position, load end, visibility changes, reset and completion.
 */
package audience;

public interface AudienceEventListener<T> {
    void onItemUpdated(int position, T item);

    void onLoadFinished();

    void onVisibilityChanged(boolean visibility);

    void onReset();

    void onComplete();
}
