package treasure.dialog;

/**
 * A view whose messages can be reloaded.
 */
public interface Refreshable {
    void refreshMessages();
}
