/*
 * Callback that receives a card event as a byte code, an object and an index.
 */
package app.homepage.card;

public interface CardEventCallback {
    void onEvent(byte event, Object obj, int idx);
}
