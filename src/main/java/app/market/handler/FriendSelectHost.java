package app.market.handler;

/**
 * The friend picker that the select list and its cards report to.
 */
public interface FriendSelectHost {
}
