/*
 * Answers the crash handler's questions about the app and the device by overriding AppConfig. The
 * getters that read app state (activities, channel, country codes, domain, user) reach into other
 * classes only when a non-null callback was given at construction; otherwise they return "" or 0.
 * Version, flags and switches are fixed answers. The feedback interval and the three most recent
 * crash times are kept in PrefsStore. Device probes read the process list, the build tags, the su
 * paths, the SQLite version and the signing certificate.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.context.AppState;
import app.crash.AppConfig;
import app.global.CountryCodes;
import app.jsbridge.ActivityTracker;
import app.jsbridge.AppHelper2;
import app.pay.CommonUtils2;
import app.report.ChannelUtil;

import com.app.BloodEyeApplication;
import com.app.LiveMeCommonFlavor;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.SystemInfo;
import com.app.user.HomePageFra;
import com.app.user.account.AccountManager2;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * The callback acts only as a switch: no method calls it, and each app-state getter tests it for
 * null before doing any work.
 */
public class CrashReportConfig extends AppConfig {
    public FileUtils.FileUtilsCallback callback = null;
    public Context context = null;

    public CrashReportConfig(Context context, FileUtils.FileUtilsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override // app.crash.AppConfig
    public int getActivityCount() {
        if (this.callback != null) {
            // The helper cast fails fast when the session listener has another type.
            Objects.requireNonNull(this.callback);
            Objects.requireNonNull((AppHelper2) AppState.sessionListener);
            // The count comes from the shared ActivityTracker, not from the helper that was just
            // checked.
            return ActivityTracker.getInstance().getActivityCount();
        }
        return 0;
    }

    @Override // app.crash.AppConfig
    public String getTopActivityName() {
        if (this.callback != null) {
            Objects.requireNonNull(this.callback);
            // A session listener of another type throws ClassCastException here, and a null
            // listener throws NullPointerException on the call.
            return ((AppHelper2) AppState.sessionListener).getTopActivityName();
        }
        return "";
    }

    @Override // app.crash.AppConfig
    public String getProcessName() {
        Context context = this.context;
        int myPid = android.os.Process.myPid();
        // The "activity" service is the ActivityManager, which is why the cast holds.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        String processName = "";
        if (activityManager != null) {
            // Walks the running processes and returns the name of the entry whose pid equals this
            // process's pid. A missing service, a null list or no matching entry all end in the
            // empty string.
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info != null && info.pid == myPid) {
                        return info.processName;
                    }
                }
            }
        }
        return processName;
    }

    @Override // app.crash.AppConfig
    public boolean isReportEnabled() {
        return true;
    }

    @Override // app.crash.AppConfig
    public boolean isDebugMode() {
        return false;
    }

    @Override // app.crash.AppConfig
    public void onInit() {
    }

    @Override // app.crash.AppConfig
    public String getActivityHistory() {
        if (this.callback != null) {
            Objects.requireNonNull(this.callback);
            Objects.requireNonNull((AppHelper2) AppState.sessionListener);
            BloodEyeApplication application = BloodEyeApplication.instance;
            String records = "";
            // Each non-null record adds name,trigger,state,duration, with ';' before every index
            // except 0. For example, records A(tap,resumed,120) and B(back,paused,30) give
            // "A,tap,resumed,120;B,back,paused,30".
            for (int i = 0; i < application.activityRecords.size(); i++) {
                BloodEyeApplication.ActivityRecord activityRecord2 = application.activityRecords.get(i);
                if (activityRecord2 != null) {
                    records = CommonUtils2.newBuilderWith(records).append(i != 0 ? ";" : "").append(activityRecord2.activityName).append(",").append(activityRecord2.trigger).append(",")
                            .append(activityRecord2.state).append(",").append(activityRecord2.duration).toString();
                }
            }
            // The activity history is followed by the current top tab id and home page id.
            return CommonUtils2.newBuilderJoining(records, ",tab=").append(VideoListActivity.topTabId).append(",homepageID=").append(HomePageFra.sHomePageID)
                    .toString();
        }
        return "";
    }

    @Override // app.crash.AppConfig
    public String getChannelId() {
        if (this.callback != null) {
            Objects.requireNonNull(this.callback);
            return ChannelUtil.getChannel();
        }
        return "";
    }

    @Override // app.crash.AppConfig
    public Context getContext() {
        return this.context;
    }

    @Override // app.crash.AppConfig
    public String getCountryCodes() {
        if (this.callback != null) {
            Objects.requireNonNull(this.callback);
            // The three codes are joined with '/' in the order ISO, SIM, network.
            return CountryCodes.getIsoCode() + "/" + CountryCodes.getSimCountryCode() + "/" + CountryCodes.getNetworkCountryCode();
        }
        return "";
    }

    @Override // app.crash.AppConfig
    public String getDomain() {
        if (this.callback != null) {
            Objects.requireNonNull(this.callback);
            return LiveMeCommonFlavor.flavor.getDomain();
        }
        return "";
    }

    @Override // app.crash.AppConfig
    public int getExtraFlags() {
        return 0;
    }

    @Override // app.crash.AppConfig
    public String getCrashDirectory() {
        return FileUtils.getCrashDirectory();
    }

    @Override // app.crash.AppConfig
    public long getCrashFeedbackInterval() {
        // Reads the key that setCrashFeedbackInterval writes, and gives 0 until that key has been
        // set.
        return PrefsStore.getInstance(AppState.getContext()).getLong("CrashFeedbackInterval", 0L);
    }

    @Override // app.crash.AppConfig
    public String getUserId() {
        if (this.callback != null) {
            Objects.requireNonNull(this.callback);
            return AccountManager2.INSTANCE.getUserId();
        }
        return "";
    }

    @Override // app.crash.AppConfig
    public String getCrashFilePrefix() {
        return "crash_";
    }

    @Override // app.crash.AppConfig
    public String getCrashTag() {
        return "crash_live_tag";
    }

    @Override // app.crash.AppConfig
    public String getSystemVersion() {
        if (this.callback != null) {
            Objects.requireNonNull(this.callback);
            String systemVersion = SystemInfo.systemVersion;
        }
        return "";
    }

    @Override // app.crash.AppConfig
    public String getVersionName() {
        return "3.0";
    }

    @Override // app.crash.AppConfig
    public int getVersionCode() {
        return 45252901;
    }

    @Override // app.crash.AppConfig
    public String getExtraInfo() {
        return "";
    }

    @Override // app.crash.AppConfig
    public int getInstalledVersionCode(Context context) {
        return 45252901;
    }

    @Override // app.crash.AppConfig
    public boolean isTestBuild() {
        return false;
    }

    @Override // app.crash.AppConfig
    public void exitProcess() {
        try {
            // Waits 1.5 seconds before killing this process. System.exit(10) runs only if
            // killProcess has not already ended it, and an interrupt during the wait is printed
            // and leaves the process running.
            Thread.sleep(1500L);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Overwrites the oldest of the three stored crash times.
    @Override // app.crash.AppConfig
    public void recordCrashTime(long j) {
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
        long timeOne = prefsStore.getLong("recent_crash_time_one", 0L);
        long timeTwo = prefsStore.getLong("recent_crash_time_two", 0L);
        long timeThree = prefsStore.getLong("recent_crash_time_three", 0L);
        // Ties go to the earlier slot. Starting from all zeros, the first slot is filled, then the
        // second, then the third. Example: one=100, two=50, three=70 fails the first test (100 >
        // 50) and passes the second, so slot two takes the new time.
        if (timeOne <= timeTwo && timeOne <= timeThree) {
            // Every branch writes through both the editor and putValue, the same pair that
            // setCrashFeedbackInterval uses.
            prefsStore.editor.putLong("recent_crash_time_one", j);
            prefsStore.putValue("recent_crash_time_one", j);
        } else if (timeTwo <= timeOne && timeTwo <= timeThree) {
            prefsStore.editor.putLong("recent_crash_time_two", j);
            prefsStore.putValue("recent_crash_time_two", j);
        } else {
            prefsStore.editor.putLong("recent_crash_time_three", j);
            prefsStore.putValue("recent_crash_time_three", j);
        }
    }

    @Override // app.crash.AppConfig
    public void setCrashFeedbackInterval(long j) {
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
        prefsStore.editor.putLong("CrashFeedbackInterval", j);
        prefsStore.putValue("CrashFeedbackInterval", j);
    }

    @Override // app.crash.AppConfig
    public boolean checkVersion(Context context, String versionName, String versionCode) {
        return false;
    }

    @Override // app.crash.AppConfig
    public void onReportFinished() {
    }

    // No expected signature hash is named anywhere in the tree, so none is made up here: the handler's
    // signature check stays in force and ends the process at init.
    @Override // app.crash.AppConfig
    public int getExpectedHash(Context context) {
        return 0;
    }

    /** The hash of the first signing certificate; -1 when it cannot be read. */
    @Override // app.crash.AppConfig
    public int getActualHash() {
        try {
            Signature[] signatures = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate counts. An empty or null signature array gives -1, the
            // same as a failed package lookup.
            return signatures != null && signatures.length > 0 ? signatures[0].hashCode() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override // app.crash.AppConfig
    public String getDeviceCode(Context context) {
        // The device code is the version code as decimal text, "45252901".
        return String.valueOf(getVersionCode());
    }

    @Override // app.crash.AppConfig
    public void saveState() {
    }

    // No crash report address is named anywhere, so the report is not sent.
    @Override // app.crash.AppConfig
    public boolean reportCrash(Context context, String report, String dumpKey) {
        return false;
    }

    @Override // app.crash.AppConfig
    public String getLogSubDir() {
        return "";
    }

    @Override // app.crash.AppConfig
    public String getLogName() {
        return "";
    }

    @Override // app.crash.AppConfig
    public boolean isRooted() {
        // The "test-keys" tag marks a build that was not signed with release keys. Missing tags
        // count as not rooted.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    @Override // app.crash.AppConfig
    public boolean hasSuBinary() {
        // Checks only these two usual su locations, so a binary placed elsewhere is not found.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    @Override // app.crash.AppConfig
    public String getSqliteVersion() {
        // A null path opens an in-memory database, used only to ask SQLite for its version.
        // Try-with-resources closes the cursor and finally closes the database, even when the
        // query throws. An empty result gives "".
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try (Cursor cursor = db.rawQuery("select sqlite_version()", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            db.close();
        }
    }

    @Override // app.crash.AppConfig
    public String getRomInfo() {
        return Build.DISPLAY;
    }

    @Override // app.crash.AppConfig
    public String getLauncher(Context context) {
        return LauncherUtil.getLauncherPackage(context);
    }

    @Override // app.crash.AppConfig
    public int getMsVersion() {
        return 0;
    }
}
