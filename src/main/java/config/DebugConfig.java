package config;

/**
 * Debug switches. They are off in a release build; nothing in the app turns them on.
 */
public final class DebugConfig {
    /** Debug logging and debug-only toasts. */
    public static boolean sDebugEnabled = false;
    /** Same switch, under the name some screens read. */
    public static boolean enabled = false;
    /** Debug build. */
    public static boolean isDebug = false;
    /** Talking to the test servers. */
    public static boolean isTestEnv = false;
    /** Debug build, under the names other screens read. */
    public static boolean debug = false;
    /** Debug-only widgets are shown. */
    public static boolean DEBUG = false;
    /** Lists are filled with mock data. */
    public static boolean nextMockMode = false;

    private DebugConfig() {
    }
}
