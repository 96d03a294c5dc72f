/*
 * Callback with three separate actions; each implementer decides what every one does.
 */
package app.market.handler;

public interface ActionListener {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();
}
