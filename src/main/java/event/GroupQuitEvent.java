package event;

/**
 * EventBus event: the user left a group (posted once the quit request succeeded).
 */
public class GroupQuitEvent {
}
