package app.pk;

/**
 * Bus event asking the room's PK views to refresh (posted when the PK guide message in the chat
 * list is tapped). It carries nothing.
 */
public class PKRefreshEvent {
}
