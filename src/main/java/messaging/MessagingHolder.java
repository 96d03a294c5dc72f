package messaging;

import core.MessagingServiceImpl;

/**
 * Holds the messaging service the modules reach the letter pages through.
 */
public class MessagingHolder {

    private static final MessagingHolder INSTANCE = new MessagingHolder();

    public MessagingService service = new MessagingServiceImpl();

    private MessagingHolder() {
    }

    public static MessagingHolder getInstance() {
        return INSTANCE;
    }
}
