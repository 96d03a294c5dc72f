package app.push3;

/**
 * Holds the FCM registration token that the messaging service receives (onNewToken).
 */
public class PushTokenProvider {
    private static final PushTokenProvider INSTANCE = new PushTokenProvider();

    /** The current token; null until FCM has handed one over. Lock the provider to change it. */
    public String token;

    public static PushTokenProvider getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        return token;
    }
}
