package app.boost;

/**
 * A row of the boost list: the adapter picks the row's view by its type (0 header, 1 and 3 footer,
 * 2 a user).
 */
public interface BoostListItem {

    int getType();
}
