package live.pendant;

/** Told when a room pendant's shown or enabled state changes in the pendant manager. */
public interface PendantStateListener {
    void onChanged();
}
