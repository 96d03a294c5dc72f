package app.push3;

/**
 * The push (FCM) client of the app: gives the registration id that is reported to the server.
 */
public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance() {
        return INSTANCE;
    }

    /** The FCM registration token, or null while FCM has handed none over. */
    public String getRegId() {
        return PushTokenProvider.getInstance().getToken();
    }
}
