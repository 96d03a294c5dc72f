package app.holder2;

/**
 * Posted on the event bus when a fan or follower was invited to (or removed from) the exclusive
 * list, so the exclusive list screen refreshes its invite button.
 */
public class ExclusiveChangedEvent {
}
