package goldcard;

/**
 * Handles a tap on the gold card entry of the live room.
 */
public interface GoldCardEntryHandler {
    void onCardAction();
}
