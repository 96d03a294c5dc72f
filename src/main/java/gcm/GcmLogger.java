package gcm;

/**
 * The push (GCM) custom logger; its log lines go out under the "GCMlogCustom" tag at the callers.
 */
public class GcmLogger {

    private static final GcmLogger INSTANCE = new GcmLogger();

    private GcmLogger() {
    }

    public static GcmLogger getInstance() {
        return INSTANCE;
    }
}
