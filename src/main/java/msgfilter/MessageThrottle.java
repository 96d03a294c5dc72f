package msgfilter;

/**
 * The switch of the chatroom message throttle ImChatManager.onIMReceiveMessageFilter reads: while
 * it is on, two busy message kinds are let through at most once per 200 ms. The tree names no
 * setting that turns it on, so it starts off.
 */
public class MessageThrottle {

    private static final MessageThrottle INSTANCE = new MessageThrottle();

    public boolean enabled;

    public static MessageThrottle getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
