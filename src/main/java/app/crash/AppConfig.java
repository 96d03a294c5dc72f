package app.crash;

import android.content.Context;

/**
 * What the crash handler reads of the running app and asks it to do around a crash: the app's
 * context, process and activity state for the report header, where crash files go, the crash and
 * report times it keeps, and the exit after a reported crash. The app supplies one
 * (CrashHandler2.dependence) before the handler is installed.
 */
public abstract class AppConfig {

    /** The number of activities alive now. */
    public abstract int getActivityCount();

    /** The name of the activity in front, or "". */
    public abstract String getTopActivityName();

    /** The name of this process, or "". */
    public abstract String getProcessName();

    /** Whether crashes are written and reported at all. */
    public abstract boolean isReportEnabled();

    public abstract boolean isDebugMode();

    /** Called first when a crash comes in, before any check. */
    public abstract void onInit();

    /** The recent activities, as the report header lists them. */
    public abstract String getActivityHistory();

    public abstract String getChannelId();

    public abstract Context getContext();

    /** The country codes the report header carries. */
    public abstract String getCountryCodes();

    public abstract String getDomain();

    public abstract int getExtraFlags();

    /** The directory crash dumps and temp files go under, ending with a separator. */
    public abstract String getCrashDirectory();

    /** When the last crash report was sent, in milliseconds. */
    public abstract long getCrashFeedbackInterval();

    public abstract String getUserId();

    /** The name prefix of the crash files. */
    public abstract String getCrashFilePrefix();

    public abstract String getCrashTag();

    public abstract String getSystemVersion();

    public abstract String getVersionName();

    public abstract int getVersionCode();

    public abstract String getExtraInfo();

    public abstract int getInstalledVersionCode(Context context);

    public abstract boolean isTestBuild();

    /** Ends the process after a reported crash. */
    public abstract void exitProcess();

    /** Keeps the time of a crash among the recent crash times. */
    public abstract void recordCrashTime(long time);

    /** Keeps the time a crash report was sent. */
    public abstract void setCrashFeedbackInterval(long time);

    public abstract boolean checkVersion(Context context, String versionName, String versionCode);

    /** Called when the crash has been handled. */
    public abstract void onReportFinished();

    /** The first of the two root checks the report header counts ("Root=" 0 to 2). */
    public abstract boolean isRooted();

    /** The second root check: whether an su binary is present. */
    public abstract boolean hasSuBinary();

    /** The SQLite library version for the report header ("sqlite_ver"). */
    public abstract String getSqliteVersion();

    /** The ROM description for the report header ("rom_info"). */
    public abstract String getRomInfo();

    /** The launcher (home app) in use, for the report header ("Launcher"). */
    public abstract String getLauncher(Context context);

    /** The version number the report header carries as "msver". */
    public abstract int getMsVersion();

    /**
     * The hash the app's signature must have; at init the handler compares it with
     * getActualHash() and ends the process when they differ.
     */
    public abstract int getExpectedHash(Context context);

    /** The hash of the signature the running app is signed with. */
    public abstract int getActualHash();

    /** The version code the reports name the build by (both version name and build code). */
    public abstract String getDeviceCode(Context context);

    /** Saves the app's state after a crash has been written, before it is reported. */
    public abstract void saveState();

    /** Sends the crash report (dumpKey names the dump); true when it went out. */
    public abstract boolean reportCrash(Context context, String report, String dumpKey);

    /** The folder under the log directory the app log goes into ("" for the directory itself). */
    public abstract String getLogSubDir();

    /** The name of the app's logger ("" for the default one). */
    public abstract String getLogName();

    // The members below have neutral bodies; a config that knows the value overrides them.

    /** When crash feedback was last sent (ms). */
    public long getLastCrashFeedbackTime() {
        return 0;
    }

    public void setLastCrashFeedbackTime(long time) {
    }

    /** Records when the last crash happened (ms). */
    public void setRecentCrashTime(long time) {
    }

    public String getDeviceId() {
        return "";
    }

    public boolean isMobileRoot() {
        return false;
    }

    public String getCrashId() {
        return "";
    }

    public String getDependence() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public boolean isUiProcess() {
        return true;
    }

    public String getCrashKeyPrefix() {
        return "";
    }

    public int getDataVersion() {
        return 0;
    }

    public boolean isDebug() {
        return false;
    }

    /** Whether a crash with this error and stack is left unreported. */
    public boolean shouldIgnoreCrash(Context context, String errinfo, String stacktrace) {
        return false;
    }

    public String getSavePath() {
        return "";
    }

    public String getLogFileName() {
        return "";
    }

    public String getLogTagName() {
        return "";
    }

    public int getAppFlags() {
        return 0;
    }

    public int getVersionCodeOf(Context context) {
        return 0;
    }

    public void onLaunch() {
    }

    public void onPreCrash() {
    }

    public void onRelease() {
    }
}
