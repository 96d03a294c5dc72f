package config;

/**
 * Debug switches, under the names the screens read. They are off in a release build; nothing in
 * the app turns them on.
 */
public final class DebugFlags {
    /** Debug logging and debug-only toasts. */
    public static boolean sDebugEnabled = false;
    public static boolean enabled = false;
    public static boolean debug = false;
    /** Debug-only widgets are shown. */
    public static boolean DEBUG = false;
    /** Lists are filled with mock data. */
    public static boolean nextMockMode = false;

    private DebugFlags() {
    }
}
