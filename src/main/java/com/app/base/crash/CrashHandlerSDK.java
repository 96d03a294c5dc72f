/*
 * Holds crash-reporting settings in a single enum instance, filled by chainable setters, and
 * exposes them to the crash handler through SdkConfigProvider. init installs the provider as
 * CrashHandler2.dependence, opens the "crash_sp" preferences into PrefStore, records the crash id
 * and then initialises CrashHandler2. The provider reads INSTANCE's fields at call time rather
 * than copying them, so settings changed after init are still seen. Crash id, channel id and data
 * version have no usable default and their getters throw until set, while save path, log names and
 * version code fall back to defaults.
 */
package com.app.base.crash;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import app.crash.AppConfig;
import app.crash.CrashHandler2;
import app.prefs.PrefStore;

public enum CrashHandlerSDK {
    INSTANCE;

    public String CrashId = null;
    /**
     * -1 is the unset marker: getVersionCode then asks the package manager instead.
     */
    public int VerCode = -1;
    public String ChannelId = null;

    /**
     * Returned by both isMobileRoot and isRooted; nothing here detects root to set it.
     */
    public boolean isMobileRoot = false;
    public String procName = "";
    /**
     * Defaults to true, so a process counts as the UI process unless IsUIProcess(false) is called.
     */
    public boolean isUIProcess = true;
    public String savePath = null;
    public String logFileName = null;
    public String logTagName = null;
    /**
     * Must be set to zero or more; getDataVersion throws an Error while it stays negative.
     */
    public int dbVer = -1;

    public CrashHandlerSDK IsUIProcess(boolean isUIProcess) {
        this.isUIProcess = isUIProcess;
        return this;
    }

    public void init(Context context, String crashId) {
        // The provider is installed before CrashHandler2 is initialised below, so it is already in
        // place when that init runs.
        CrashHandler2.dependence = new SdkConfigProvider(context.getApplicationContext());

        long startTime = System.currentTimeMillis();
        // The provider's feedback-time and recent-crash-time methods read and write this store, so
        // they depend on init having assigned it.
        PrefStore.preferences = context.getApplicationContext().getSharedPreferences("crash_sp", Context.MODE_PRIVATE);
        // Set only while still zero, so a repeated init keeps the first start time.
        if (PrefStore.lastSavedTime == 0) {
            PrefStore.lastSavedTime = startTime;
        }
        // Replaces any crash id set earlier through the setter; a null or empty id here makes
        // getCrashId throw later.
        CrashHandlerSDK.INSTANCE.setCrashId(crashId);
        CrashHandler2.getInstance().init(context.getApplicationContext(), System.currentTimeMillis());
    }

    public CrashHandlerSDK isMobileRoot(boolean isRoot) {
        this.isMobileRoot = isRoot;
        return this;
    }

    public CrashHandlerSDK setChannelIdString(String channelId) {
        this.ChannelId = channelId;
        return this;
    }

    public CrashHandlerSDK setCrashId(String crashId) {
        this.CrashId = crashId;
        return this;
    }

    public CrashHandlerSDK setDataVersionInt(int ver) {
        dbVer = ver;
        return this;
    }

    public CrashHandlerSDK setFileSavePath(String path) {
        savePath = path;
        return this;
    }

    public CrashHandlerSDK setLogFileName(String path) {
        logFileName = path;
        return this;
    }

    public CrashHandlerSDK setLogTagName(String path) {
        logTagName = path;
        return this;
    }

    public CrashHandlerSDK setProcName(String pn) {
        this.procName = pn;
        return this;
    }

    public CrashHandlerSDK setVersionCode(int ver) {
        this.VerCode = ver;
        return this;
    }

    public static class SdkConfigProvider extends AppConfig {

        /**
         * Always the application context, so holding it does not keep an activity alive.
         */
        public Context context = null;

        public SdkConfigProvider(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public long getLastCrashFeedbackTime() {
            // 0 when nothing has been stored yet, e.g. before the first setLastCrashFeedbackTime.
            return PrefStore.preferences.getLong("LastCrashFeedbackTime", 0);
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public boolean isMobileRoot() {
            return INSTANCE.isMobileRoot;
        }

        @Override
        public String getProcessName() {
            return CrashHandlerSDK.INSTANCE.procName;
        }

        @Override
        public String getCrashId() {
            // Rejects null and empty alike, and throws an Error, which a catch of Exception does
            // not intercept.
            if (TextUtils.isEmpty(INSTANCE.CrashId)) {
                throw new Error("\n call CrashHandlerSDK.INSTANCE.setCrashKey() to set CrashId!!");
            }
            return INSTANCE.CrashId;
        }

        @Override
        public String getUserId() {
            return "";
        }


        @Override
        public String getDependence() {
            return "";
        }

        @Override
        public String getSdkVersion() {
            return "3.0";
        }

        @Override
        public String getChannelId() {
            // Only null is rejected here, so an empty channel id passes, and the failure is a
            // RuntimeException rather than the Error used for crash id and data version.
            if (CrashHandlerSDK.INSTANCE.ChannelId == null) {
                throw new RuntimeException("\n call CrashHandlerSDK.INSTANCE.setChannelIdString() to set ChannelId!!");
            }
            return CrashHandlerSDK.INSTANCE.ChannelId;
        }

        @Override
        public String getSubChannel() {
            return "";
        }

        @Override
        public boolean isUiProcess() {
            return CrashHandlerSDK.INSTANCE.isUIProcess;
        }

        @Override
        public String getCrashKeyPrefix() {
            return "";
        }

        @Override
        public int getDataVersion() {
            if (CrashHandlerSDK.INSTANCE.dbVer < 0) {
                throw new Error("\n call CrashHandlerSDK.INSTANCE.setDataVersionInt() to set dbVersion!!");
            }
            return CrashHandlerSDK.INSTANCE.dbVer;
        }

        @Override
        public String getSqliteVersion() {
            return "";
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public boolean shouldIgnoreCrash(Context context, String errinfo, String stacktrace) {
            return false;
        }

        @Override
        public String getSavePath() {
            // Null and empty both fall back to the fixed default directory.
            return TextUtils.isEmpty(INSTANCE.savePath) ? "/sdcard/cm_crash_demo/" : INSTANCE.savePath;
        }

        @Override
        public String getLogFileName() {
            return TextUtils.isEmpty(INSTANCE.logFileName) ? "crash_demo" : INSTANCE.logFileName;
        }

        @Override
        public String getLogTagName() {
            return TextUtils.isEmpty(INSTANCE.logTagName) ? "crash_demo_tag" : INSTANCE.logTagName;
        }

        @Override
        public int getAppFlags() {
            return 0;
        }

        @Override
        public int getVersionCode() {
            // An explicit -1 from setVersionCode means the same as never calling it: the installed
            // package's versionCode is looked up.
            return INSTANCE.VerCode == -1 ? getVersionCodeOf(this.context) : INSTANCE.VerCode;
        }

        @Override
        public int getVersionCodeOf(Context context) {
            // ComponentName is used only for its package name, which comes from the context; any
            // lookup failure, such as a missing package, yields -1.
            ComponentName name = new ComponentName(context, context.getClass());
            try {
                return context.getPackageManager().getPackageInfo(name.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        public void onLaunch() {

        }

        @Override
        public void onPreCrash() {

        }

        @Override
        public void onRelease() {

        }

        @Override
        public void setLastCrashFeedbackTime(long time) {
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so getLastCrashFeedbackTime sees the new value immediately.
            PrefStore.preferences.edit().putLong("LastCrashFeedbackTime", time).apply();
        }

        @Override
        public void setRecentCrashTime(long time) {
            PrefStore.preferences.edit().putLong("RecentCrashTime", time).apply();
        }

        // AppConfig's questions, answered from this SDK's settings above; what the SDK keeps no
        // setting for answers empty, and no report address is named, so none is sent.

        @Override
        public int getActivityCount() {
            return 0;
        }

        @Override
        public String getTopActivityName() {
            return "";
        }

        @Override
        public boolean isReportEnabled() {
            return true;
        }

        @Override
        public boolean isDebugMode() {
            return isDebug();
        }

        @Override
        public void onInit() {
            // onLaunch has an empty body, so initialisation adds no behaviour here.
            onLaunch();
        }

        @Override
        public String getActivityHistory() {
            return "";
        }

        @Override
        public String getCountryCodes() {
            return "";
        }

        @Override
        public String getDomain() {
            return "";
        }

        @Override
        public int getExtraFlags() {
            return getAppFlags();
        }

        @Override
        public String getCrashDirectory() {
            // These pass-through getters reuse the default-aware getters above, so the same
            // fallbacks apply.
            return getSavePath();
        }

        @Override
        public long getCrashFeedbackInterval() {
            // Reads the same LastCrashFeedbackTime key that setCrashFeedbackInterval writes
            // through setLastCrashFeedbackTime, so both pairs of methods share one stored value.
            return getLastCrashFeedbackTime();
        }

        @Override
        public String getCrashFilePrefix() {
            return getLogFileName();
        }

        @Override
        public String getCrashTag() {
            return getLogTagName();
        }

        @Override
        public String getSystemVersion() {
            return Build.VERSION.RELEASE;
        }

        @Override
        public String getVersionName() {
            return getSdkVersion();
        }

        @Override
        public String getExtraInfo() {
            return "";
        }

        @Override
        public int getInstalledVersionCode(Context context) {
            return getVersionCodeOf(context);
        }

        @Override
        public boolean isTestBuild() {
            return false;
        }

        @Override
        public void exitProcess() {
            // Killing its own pid normally ends the process at once; System.exit(10) runs only if
            // the process is still alive afterwards.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }

        @Override
        public void recordCrashTime(long time) {
            setRecentCrashTime(time);
        }

        @Override
        public void setCrashFeedbackInterval(long time) {
            setLastCrashFeedbackTime(time);
        }

        @Override
        public boolean checkVersion(Context context, String versionName, String versionCode) {
            return false;
        }

        @Override
        public void onReportFinished() {
            onRelease();
        }

        @Override
        public boolean isRooted() {
            return isMobileRoot();
        }

        @Override
        public boolean hasSuBinary() {
            // True if su exists at either fixed path, independent of the root flag set through
            // isMobileRoot.
            return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        }

        @Override
        public String getRomInfo() {
            return Build.DISPLAY;
        }

        @Override
        public String getLauncher(Context context) {
            return "";
        }

        @Override
        public int getMsVersion() {
            return 0;
        }

        /** No expected signature hash is named for this SDK, so the handler's check fails closed. */
        @Override
        public int getExpectedHash(Context context) {
            return 0;
        }

        /** The hash of the first signing certificate; -1 when it cannot be read. */
        @Override
        public int getActualHash() {
            try {
                Signature[] signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                // Only the first signer's hashCode is used; an absent or empty array gives -1 as
                // well.
                return signatures != null && signatures.length > 0 ? signatures[0].hashCode() : -1;
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        public String getDeviceCode(Context context) {
            // Returns the version code as text, e.g. a VerCode of 42 gives "42", or "-1" when
            // unset and the lookup fails.
            return String.valueOf(getVersionCode());
        }

        @Override
        public void saveState() {
        }

        @Override
        public boolean reportCrash(Context context, String report, String dumpKey) {
            return false;
        }

        @Override
        public String getLogSubDir() {
            return "";
        }

        @Override
        public String getLogName() {
            return "";
        }
    }
}
