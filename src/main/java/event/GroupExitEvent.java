package event;

/**
 * EventBus event: the user is out of a group (posted once the group info request for the exit
 * succeeded).
 */
public class GroupExitEvent {
}
