package broadcast;

/**
 * Helpers for the saved broadcast option.
 */
public class BroadcastOptionUtil {
    /**
     * Hex digits of the test accounts' uid digest that mark a device for trying new modes: every
     * test account in debug builds, a sixteenth of them in release builds.
     */
    public static final String[] SPECIAL_TAILS_DEBUG = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"};
    public static final String[] SPECIAL_TAILS_RELEASE = {"0"};

    /** The number in text, or 0 when it is not one. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
