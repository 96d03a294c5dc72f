package event;

/**
 * EventBus event: a new group was created (posted after the create request returned the group).
 */
public class GroupCreatedEvent {
}
