package listener;

/**
 * Receives the data events of an adapter: the event type, its data and the item position.
 */
public interface DataEventListener {
    void onEvent(byte eventType, Object data, int position);
}
