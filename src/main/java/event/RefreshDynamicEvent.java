package event;

/**
 * EventBus event: the moment (dynamic) list should reload from its first page.
 */
public class RefreshDynamicEvent {
}
