package base.common.home;

/**
 * EventBus event of the home page's message entry, which the home tabs subscribe to.
 */
public class HomeMessageEvent {
}
