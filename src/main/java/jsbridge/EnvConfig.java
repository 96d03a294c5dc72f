package jsbridge;

import settings.FeatureFlags;

/**
 * Build environment switches of the app (debug build, test switch, test servers), and the
 * process-wide config instance the application installs as AppState.config.
 */
public class EnvConfig extends FeatureFlags {
    public static EnvConfig sInstance;

    public static boolean sDebugEnabled = false;
    public static boolean sTestEnabled = false;

    /** True when requests go to the test servers instead of the live ones. */
    public static boolean isTestServer = false;

    /** True when live streaming runs against the test environment. */
    public static boolean isTestEnv = false;
}
