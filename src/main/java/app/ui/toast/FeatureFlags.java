package app.ui.toast;

/**
 * The process-wide switches the base modules read through AppState.config; the application
 * installs its implementation at start (AppConfig answers them from the server config).
 */
public interface FeatureFlags {

    /** True when the user's country is mainland China. */
    boolean isChinaRegion();

    /** The "download_resuming" server switch (AppConfig answers true while it is 0). */
    boolean isDownloadResumingDisabled();

    /** Whether the web view cache may be cleared at all ("webviewcash" use_web_clear). */
    boolean isWebClearEnabled();

    /** Whether the web view cache is cleared by hand ("webviewcash" manual_web_clear_cash). */
    boolean isManualWebClearCacheEnabled();

    /** The "http_config" trust switch. */
    boolean isTrustSwitchOn();

    boolean isExtraEnabled();

    int getExtraMode();

    int getExtraLevel();

    /** Read by AppState.getConfigLevel (0 without a config). */
    int getLevel();

    /** Read by AppState.getConfigState (0 without a config). */
    int getState();

    /** Read by AppState.isTracingEnabled and NativeLibLoader.loadLibraries. */
    boolean isEnabled();

    /** Whether LiveWebView sends web pages to the sync domain. */
    boolean isSyncDomainEnabled();
}
