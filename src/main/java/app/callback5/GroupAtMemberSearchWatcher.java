package app.callback5;

/**
 * Told by ListenerRegistry when the visible state of the room it was added for changes.
 */
public interface GroupAtMemberSearchWatcher {

    void onStateChanged();
}
