package app.ui.toast;

/**
 * The process-wide switches the base modules read through AppState.config; the application
 * installs app.jsbridge.AppHelper at start (AppConfig is the base modules' own answer).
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

    /** The "so_name" switch: NativeLibLoader reads the loaded libraries' addresses only while it is on. */
    boolean isExtraEnabled();

    /** Read by AppState.getConfigState. */
    int getExtraMode();

    /** Read by AppState.getConfigLevel. */
    int getExtraLevel();
}
