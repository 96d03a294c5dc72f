package app.crash;

/**
 * Switches of the crash handler: the version asset it checks at install (the "VERSION_INI" file of
 * its failure message), and which crashes carry the logcat.
 */
public class Config {
    /**
     * The asset name of the version file; named nowhere in the tree, so none and the asset check is
     * skipped.
     */
    public static String versionFile;

    /** Whether a crash's report carries the logcat; no crash kind is named for it, so none. */
    public static boolean isReportable(Throwable e) {
        return false;
    }
}
