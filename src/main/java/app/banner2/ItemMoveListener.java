/*
 * Callback taking a move's target value first and its source value second.
 */
package app.banner2;

public interface ItemMoveListener {

    void onItemMoved(int toX, int fromX);
}
