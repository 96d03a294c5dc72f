package base.app.home.view.card;

/**
 * Told by a home card of what happens on it: an action on the card (action code, the card's
 * data and its position or extra) and the card being bound to its item.
 */
public interface CardActionListener {
    void onAction(byte action, Object data, Object extra);

    void onBind(int cardType, Object item);
}
