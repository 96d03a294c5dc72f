/*
 * Starts the process and tracks its activities. onCreate works out the process name through up to
 * four fallbacks and sets the per-process flags in AppConfig. Only in the main process does it go
 * on to set up storage, images, networking, host checks, sharing and the privacy-gated event
 * dispatch. The public onActivity* hooks keep ActivityTracker's list and per-activity state codes
 * (1 started, 2 paused, 3 stopped) plus a LinkedList of ActivityRecord entries. Those counts stamp
 * foreground time, measure session length and trigger report flushes once no activity is left. The
 * memory and terminate callbacks release caches and SDK state that onCreate set up.
 */
package com.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import app.common.global.AppGlobals;
import app.analytics.EventReporter;
import app.ui.toast.Md5Utils;
import app.ui.toast.NamedHandlerThread;
import app.ui.toast.NtpClock;
import app.ui.toast.ThreadUtils;
import app.batch.BatchMsgQueue;
import app.bootstrap.DnsExpireConfig;
import app.bootstrap.RankingResponse;
import app.bootstrap.SceneConfigLoader;
import app.dialog.DialogManager;
import app.network.NetworkHttp2Config;
import com.app.apollo.ext.TaskSystem;
import com.app.game.match.message.GameMatchMessage;
import im.messaging.MessageContentRegistry;
import com.lorbenix.lmdialogcomponent.LMDialogManager;
import app.batch.HttpBatchBlockingQueue;
import blocking.BlockingQueueManager;
import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.config3.AppConfig;
import app.config3.SharedHolder;
import app.dns.DnsPrefetcher;
import events.ConfigChangeBus;
import app.global.CountryCodes;
import app.global.StringUtils;
import helper.AppHelper;
import app.hostcheck.HostConfig;
import hosts.HostReportHandler;
import app.hostcheck.HostStore;
import app.jsbridge.ActivityTracker;
import app.jsbridge.AppNavigator;
import app.jsbridge.LocaleState;
import com.ralviria.recordlib.service.util.NetworkMonitor;
import app.jsbridge.StatReporter;
import app.jsbridge.WebViewBridge;
import app.live.zego.ZegoRoomManager;
import app.download.DownloadManager;
import app.http.HttpDispatcher;
import norlalio.PkLiveController;
import app.logging.ThreadPools;
import risk.RiskActivityCallbacks;
import scene.SceneInfo;
import screen.ScreenManager;
import app.util2.PrefsStore;
import app.events.EventDispatcher;
import app.context.AppState;
import storage.MmkvCallback;
import storage.StorageState;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.http.check.HostCheckLogger;
import com.app.http.check.DefaultHostCheckHost;
import com.app.http.check.HostChecker;
import com.app.http.check.HostOverrides;
import com.app.http.check.LMNetworkHelper;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.SplashActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.live.utils.PrivacyHelper;
import com.app.live.utils.ShareGlobals;
import com.app.live.utils.ShareHelper;
import com.app.live.utils.ShareUtils;
import com.app.common.webview.GroupAtMemberSearchWatcher;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.login.view.activity.LoginBaseAct;
import com.app.util.PermissionUtil;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.ralviria.recordlib.service.util.LogHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.enums.VideoExternalRenderType;
import com.zego.zegoavkit2.videorender.ZegoExternalVideoRender;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Registers itself in onCreate as GroupAtMemberSearchWatcher's profileListener, which is why it
 * implements that listener interface.
 */
public class BloodEyeApplication extends Application implements GroupAtMemberSearchWatcher.ProfileListener {

    /**
     * Assigned in the constructor, so it is already non-null during attachBaseContext and
     * onCreate; getInstance simply returns it.
     */
    public static BloodEyeApplication instance;

    /**
     * The app's version code on its previous run, -1 when none is known (a new install: the login
     * check sends isnewin 1). Where it is stored is shown nowhere in the tree.
     */
    public int lastVersionCode = -1;
    public static long foregroundStartTime;
    public static long backgroundStartTime;
    /**
     * Idle gap in milliseconds after which a pause restarts tracking: 30 * 60 * 1000 = 1,800,000
     * ms (30 minutes), or 0 when debugging. onCreate recomputes it after forcing the debug flag
     * off.
     */
    public static long backgroundTimeout = app.jsbridge.AppHelper.sDebugEnabled ? 0 : 30 * 60 * 1000;
    /**
     * Fresco trim targets walked by onTrimMemory; it must be filled before trimEnabled is set, or
     * the loop there throws and the catch only logs it.
     */
    public static ArrayList<MemoryTrimmable> memoryTrimmables = null;
    public static boolean trimEnabled = false;
    public ActivityTracker activityTracker = ActivityTracker.getInstance();
    /**
     * Wall-clock time at construction, taken before attachBaseContext and onCreate run.
     */
    public long createTime = System.currentTimeMillis();
    /**
     * Set by the authorize broadcast receiver so that a repeated broadcast does not authorize or
     * dispatch a second time.
     */
    public boolean authorizeHandled = false;
    public int activeCount;
    /**
     * Time tracking last started; onActivityPause compares against it to decide whether
     * backgroundTimeout has passed.
     */
    public long lastForegroundTime;
    /**
     * Stamped when the first activity pauses while none is in state 2; onActivityStop subtracts it
     * to get lastSessionLength.
     */
    public long sessionStartTime = 0L;
    public long lastSessionLength;
    public String uniqueId;
    /** The risk SDK's black box as last handed over (its stored copy is "td_black_box"); "" until then. */
    public String tdBlackBox = "";
    public String pendingTag = "";

    /**
     * One lifecycle entry per activity instance, matched later by activityHash. state is 1 on
     * start, 2 after an end event, 3 when an end event is followed by a state-3 event, and 4 when
     * a state-3 event finds any other state.
     */
    public static class ActivityRecord {
        public String activityName = "";
        public int state;
        public long startTime = System.currentTimeMillis();
        public long duration = 0L;
        public int activityHash;
        public int trigger;
    }

    /**
     * Appended to by recordActivityEvent and searched from the newest end backwards.
     */
    public LinkedList<ActivityRecord> activityRecords = new LinkedList<>();

    public BloodEyeApplication() {
        instance = this;
    }

    public static BloodEyeApplication getInstance() {
        return instance;
    }

    /**
     * Called when an activity starts; the tracked count is checked before this activity is added,
     * so the check is true only for the first visible activity.
     */
    public void onActivityStart(Activity activity, int trigger) {
        if (this.activityTracker.getTrackedCount() == 0) {
            this.lastForegroundTime = System.currentTimeMillis();
            // Starts tracking off the calling thread and stamps lastForegroundTime first, so a
            // later pause measures the idle gap from here.
            ThreadUtils.postCpu(new Runnable() {
                public void run() {
                    AppHelper.startTracking();
                }
            });
        }
        ActivityTracker tracker = this.activityTracker;
        // The list is locked because AppState.activityStack shares it; the contains check keeps an
        // activity from being listed twice on a repeated start.
        synchronized (tracker.activities) {
            if (!tracker.activities.contains(activity)) {
                tracker.activities.add(activity);
            }
        }
        tracker.activityCounts.put(activity, 1);
        this.recordActivityEvent(activity, 1, trigger);
        // Entering live playback, broadcasting, short-video recording or any login screen releases
        // the PK live controller.
        if ((activity instanceof LiveVideoPlayerActivity) || (activity instanceof UpLiveActivity) || (activity instanceof ShortVideoRecorderActivity) || (activity instanceof LoginBaseAct)) {
            PkLiveController.getInstance().release();
        }
    }

    /**
     * Stamps the session start only when no activity is already in state 2, so of several pauses
     * in a row only the first one counts.
     */
    public void onActivityPause(Activity activity) {
        if (this.activityTracker.countActivitiesWithState(2) == 0) {
            this.sessionStartTime = System.currentTimeMillis();
        }
        this.activityTracker.activityCounts.put(activity, 2);
        // Restarts tracking if the app has been idle for backgroundTimeout or more. Example:
        // lastForegroundTime 31 minutes ago gives 1,860,000 ms ≥ 1,800,000, so tracking restarts
        // and the stamp resets; 10 minutes ago does nothing.
        if (System.currentTimeMillis() - this.lastForegroundTime >= backgroundTimeout) {
            ThreadUtils.postCpu(new Runnable() {
                public void run() {
                    AppHelper.startTracking();
                }
            });
            this.lastForegroundTime = System.currentTimeMillis();
        }
    }

    /**
     * Marks the activity stopped, saves preferences off-thread, and once no activity is left in
     * state 2 reports the session length measured from sessionStartTime.
     */
    public void onActivityStop(Activity activity) {
        LogHelper.d("BloodEyeApplication", CommonUtils2.newBuilderWith("ActivityOnStop act = ").append(activity.getClass().getSimpleName()).toString());
        this.activityTracker.activityCounts.put(activity, 3);
        ThreadPools.execute2(new Runnable() {
            @Override
            public void run() {
                PrefsStore.getInstance(BloodEyeApplication.instance).commit();
            }
        });
        // State 2 is checked after this activity has moved to state 3, so the report fires only
        // when the last paused activity stops.
        if (this.activityTracker.countActivitiesWithState(2) == 0) {
            this.lastSessionLength = System.currentTimeMillis() - this.sessionStartTime;
            boolean loggedIn = AccountManager2.INSTANCE.isLoggedIn();
            ContentValues values = new ContentValues();
            values.put("length", this.lastSessionLength);
            // Flags here and below use 1 for true and 2 for false, never 0.
            values.put("logintype2", loggedIn ? 1 : 2);
            String userId = null;
            if (loggedIn) {
                userId = AccountManager2.INSTANCE.getUserId();
            }

            // A signed-out user or a null id is sent as an empty uid; any ampersand is swapped for
            // an underscore, so "a&b" becomes "a_b".
            if (userId == null) {
                userId = "";
            }

            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("&", "_");
            }

            values.put("uid", userId);
            byte scene = SceneInfo.sScene;
            // Narrowed to int for the length field of the lm_active_length event; the long value
            // is still used for the seconds figure below.
            int sessionLength = (int) this.lastSessionLength;
            // The detailed event is sent only when an account object exists, and it reads each
            // notification setting fresh from PrefsStore.
            if (AccountManager2.INSTANCE.getCurrentAccount() != null) {
                Context context = AppState.getContext();
                boolean isFirstOpen = PrefsStore.getInstance(context).getBoolean("first_to_open", true);
                boolean notifyManagerOpened = PrefsStore.getInstance(context).isNotifiManagerOpened();
                boolean notifyBlockTime = PrefsStore.getInstance(context).isNotifiBlockTime();
                boolean notifyBlockUser = PrefsStore.getInstance(context).isNotifiBlockUser();
                boolean notificationEnabled = PermissionUtil.isNotificationEnabled();
                int vipFlag = AccountManager2.INSTANCE.getCurrentAccount().vipFlag;
                EventReporter reporter = EventReporter.createDefault("lm_active_length");
                reporter.flushImmediately = true;
                reporter.values.put("scene", scene);
                reporter.values.put("is_first", (byte) (isFirstOpen ? 1 : 2));
                reporter.values.put("notice", (byte) (notifyManagerOpened ? 1 : 2));
                reporter.values.put("nodisturb", (byte) (notifyBlockTime ? 1 : 2));
                reporter.values.put("stranger", (byte) (notifyBlockUser ? 1 : 2));
                reporter.values.put("system", (byte) (notificationEnabled ? 1 : 2));
                reporter.values.put("vip", (byte) (vipFlag == 1 ? 1 : 2));
                CommonUtils2.putIntAndRun(sessionLength, reporter.values, "length", reporter);
                // first_to_open is cleared only once privacy has been authorized, so every stop
                // before consent still reports is_first 1.
                if (isFirstOpen && PrivacyHelper.isPrivacyAuthorized()) {
                    PrefsStore prefsStore = PrefsStore.getInstance(context);
                    boolean firstOpenValue = !isFirstOpen;
                    StringUtils.saveBoolean(prefsStore.editor, "first_to_open", firstOpenValue, firstOpenValue, prefsStore, "first_to_open");
                }
            }

            (new StatReporter()).reportActive(3, -1, (int) (this.lastSessionLength / 1000L));
            (new StatReporter()).flushWithTag("ActivityOnStop。。");
        }

    }

    /**
     * Removes the activity from the tracker, then handles the case where no activity is left.
     * recordActivityEvent runs with state 2, and a static mContext that still points at this
     * activity is cleared.
     */
    public void onActivityDestroy(Activity act, int trigger) {
        ActivityTracker tracker = this.activityTracker;
        synchronized (tracker.activities) {
            tracker.activities.remove(act);
        }
        tracker.activityCounts.remove(act);
        if (this.activityTracker.getTrackedCount() == 0) {
            // Skipped when the splash screen is the last to go, presumably because the next screen
            // is about to start.
            if (act == null || !(act instanceof SplashActivity)) {
                // Asks the system to trim this process once no activity is left.
                try {
                    // Reaches ActivityThread and IApplicationThread through reflection and
                    // schedules a level-80 trim on this process; any failure, such as a blocked
                    // hidden API, is swallowed.
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Class<?> iApplicationThread = Class.forName("android.app.IApplicationThread");
                    Method currentActivityThread = activityThread.getMethod("currentActivityThread");
                    Method getApplicationThread = activityThread.getMethod("getApplicationThread");
                    Method scheduleTrimMemory = iApplicationThread.getMethod("scheduleTrimMemory", new Class[]{Integer.TYPE});
                    Object app = currentActivityThread.invoke(null);
                    Object appThread = getApplicationThread.invoke(app);
                    scheduleTrimMemory.invoke(appThread, new Object[]{80});
                } catch (Throwable ignored) {
                }

            }
        }

        // Tracked count is read again after the reflective call. With no activity left, stats are
        // flushed, the home page cache under key "1" is dropped with loading reset, and pending
        // events are flushed off-thread.
        if (this.activityTracker.getTrackedCount() == 0) {
            (new StatReporter()).flushWithTag("");
            HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
            homePageDataMgr.homeData.remove("1");
            homePageDataMgr.liveRoomData.remove("1");
            homePageDataMgr.clearIndexes("1");
            homePageDataMgr.loading = false;
            ThreadUtils.postCpu(new Runnable() {
                @Override
                public void run() {
                    EventReporter.flushPendingEvents();
                }
            });
        }

        this.recordActivityEvent(act, 2, trigger);
        ActivityManager activityManager = (ActivityManager) act.getSystemService(ACTIVITY_SERVICE);

        // Clears a static mContext reference that would otherwise keep the activity alive.
        try {
            Field field = activityManager.getClass().getDeclaredField("mContext");
            int modifiers = field.getModifiers();
            // OR-ing in 8 (Modifier.STATIC) leaves the value unchanged only when the static bit is
            // already set, so only a static field is read with a null receiver.
            if ((modifiers | 8) == modifiers) {
                field.setAccessible(true);
                if (field.get(null) == act) {
                    field.set(null, null);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps activityRecords in step with lifecycle events. State 1 always appends. States 2 and 3
     * update the newest record with the same activityHash and append only when none matches. A
     * null activity is ignored.
     */
    public final void recordActivityEvent(Activity activity, int state, int trigger) {
        if (activity == null) {
            return;
        }

        ActivityRecord record = new ActivityRecord();
        record.activityName = activity.getClass().getSimpleName();
        record.state = state;
        record.activityHash = activity.hashCode();
        record.trigger = trigger;
        boolean found = false;
        int size;
        ActivityRecord existing;
        if (state == 1) {
            record.startTime = System.currentTimeMillis();
            this.activityRecords.add(record);
        } else if (state == 2) {
            if ((size = this.activityRecords.size()) > 0) {
                for (int index = size - 1; index >= 0; --index) {
                    existing = this.activityRecords.get(index);
                    // Matching by hashCode from the end finds the latest record for the instance.
                    // Duration is measured from that record's startTime, e.g. started at 1,000 and
                    // ended at 6,500 gives 5,500 ms.
                    if (existing.activityHash == record.activityHash) {
                        existing.state = record.state;
                        existing.duration = System.currentTimeMillis() - existing.startTime;
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    this.activityRecords.add(record);
                }

                return;
            }

            this.activityRecords.add(record);
        } else if (state == 3) {
            if ((size = this.activityRecords.size()) > 0) {
                for (int index = size - 1; index >= 0; --index) {
                    existing = this.activityRecords.get(index);
                    if (existing.activityHash == record.activityHash) {
                        // A state-3 event turns an ended record (state 2) into 3; a record still
                        // in any other state becomes 4, marking an out-of-order sequence.
                        if (existing.state == 2) {
                            existing.state = 3;
                        } else {
                            existing.state = 4;
                        }

                        found = true;
                        break;
                    }
                }

                if (!found) {
                    this.activityRecords.add(record);
                }

                return;
            }

            this.activityRecords.add(record);
        }

    }

    /**
     * Locale state is refreshed before the base context is attached. MultiDex.install must come
     * after super.attachBaseContext, because it needs the attached context, and before onCreate
     * loads classes from secondary dex files.
     */
    @Override
    public void attachBaseContext(Context base) {
        try {
            LocaleState.refreshLocale();
            LocaleState.logSystemInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public int getActivityCount() {
        return this.activityTracker.getActivityCount();
    }

    public Activity getCurrentActivity() {
        return this.activityTracker.getTopActivity();
    }

    /**
     * Computed once per process and cached in the field: the MD5 of the build fingerprint plus
     * System.nanoTime. Because of the timestamp a new process gets a different id; if the
     * fingerprint cannot be read, only the time is hashed.
     */
    public String getUniqueId() {
        if (TextUtils.isEmpty(this.uniqueId)) {
            StringBuilder builder = new StringBuilder();

            try {
                builder.append(Build.FINGERPRINT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            builder.append(System.nanoTime());
            this.uniqueId = Md5Utils.md5Of(builder.toString());
        }

        return this.uniqueId;
    }

    /**
     * Density is reset and listeners notified only when DensityUtil reports a screen or density
     * change. The screen state is stored on every call, and a locale change is passed on to
     * CommonsSDK.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DensityUtil.needsScreenReset() || DensityUtil.needsDensityReset()) {
            DensityUtil.reset();
            ConfigChangeBus.getInstance().dispatchConfiguration(newConfig);
        }
        DensityUtil.sScreenState = ScreenManager.getInstance().getScreenState();
        super.onConfigurationChanged(newConfig);
        LogHelper.d("BloodEyeApplication", "onConfigurationChanged newConfig = " + newConfig + "  Build.MODEL:  " + Build.MODEL);
        LocaleState.refreshLocale();
        if (LocaleState.sLocaleChanged) {
            CommonsSDK.sLocaleChanged = true;
        }
    }

    @Override
    public void onCreate() {
        // Play Core returns true when required split APKs are missing and the app is being
        // disabled; in that case none of the start-up below runs.
        if (!MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            super.onCreate();
            AppState.application = this;
            AppState.launchTime = this.getResources().getDisplayMetrics().widthPixels;
            AppState.resumeTime = this.getResources().getDisplayMetrics().heightPixels;
            AppHelper.appContext = this.getApplicationContext();
            AppGlobals.appContext = this.getApplicationContext();
            String processName = null;
            // The process name comes from the first source that yields a non-empty value:
            // Application.getProcessName on API 28 and up, then the running process with this pid,
            // then ApplicationInfo, then the first line of /proc/self/cmdline.
            if (Build.VERSION.SDK_INT >= 28 && !TextUtils.isEmpty(processName = Application.getProcessName())) {
                androidx.browser.trusted.e_2.b("getProcessName from Application, processName = ", processName, "BloodEyeApplication");
            } else {
                boolean found = false;
                ActivityManager activityManager = (ActivityManager) this.getSystemService("activity");
                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes;
                    if ((processes = activityManager.getRunningAppProcesses()) != null) {
                        for (ActivityManager.RunningAppProcessInfo info : processes) {
                            // Entries for other pids are skipped; a matching entry whose trimmed
                            // name is empty leaves found false, so the next fallback is tried.
                            if (info == null || info.pid != android.os.Process.myPid()) {
                                continue;
                            }
                            StringUtils.logAppended(CommonUtils2.newBuilderWith("getProcessName from ActivityManager, processName = "), info.processName, "BloodEyeApplication");
                            processName = info.processName.trim();
                            if (!TextUtils.isEmpty(processName)) {
                                found = true;
                                break;
                            }
                        }
                    }
                }

                if (!found) {
                    if (!TextUtils.isEmpty(processName = instance.getApplicationInfo().processName)) {
                        androidx.browser.trusted.e_2.b("getProcessName from getApplicationInfo, processName = ", processName, "BloodEyeApplication");
                    } else {
                        File cmdline;
                        if ((cmdline = new File("/proc/self/cmdline")).exists() && !cmdline.isDirectory()) {
                            BufferedReader reader = null;

                            try {
                                reader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdline)));
                                String line;
                                if (!TextUtils.isEmpty(line = reader.readLine())) {
                                    LogHelper.d("BloodEyeApplication", "getProcessName from cmdline, processName = " + line.trim());
                                    processName = line.trim();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The reader is closed in finally, so a read failure still
                                // releases the file.
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    }
                }
            }

            LogHelper.d("RuntimeCheck", CommonUtils2.newBuilderThree("process_name = ", processName, ", pid = ").append(android.os.Process.myPid()).toString());
            // The thread running onCreate is recorded as the main thread.
            AppConfig.mainThread = Thread.currentThread();
            // Crash-feedback, QAL service and watch processes set their own flag. Leak and
            // push-service processes leave mainProcess as it was. Any other process is main only
            // when its name equals the package name exactly.
            if (processName.contains(":crash.feedback")) {
                AppConfig.crashFeedbackProcess = true;
            } else if (processName.contains("com.app.live:QALSERVICE")) {
                AppConfig.qalProcess = true;
            } else if (processName.contains(":watch")) {
                AppConfig.watchProcess = true;
            } else if (!processName.contains(":leak") && !processName.contains(":pushservice")) {
                if (!TextUtils.equals(processName, MediaUtils.getAppPackageName())) {
                    AppConfig.mainProcess = false;
                } else {
                    AppConfig.mainProcess = true;
                }
            }

            // Everything from here down runs only in the main process; other processes stop after
            // setting their flags.
            if (!AppConfig.mainProcess) {
                int defaultMode = EventDispatcher.DEFAULT_VALUE;
            } else {
                LiveMeCommonFlavor.api.init();
                HostConfig.apiHost = "https://apipro.streamhub.example";
                HostConfig.imApiHost = "https://imapi.streamhub.example";
                HostConfig.ldcHost = "https://ldc.streamhub.example";
                HostConfig.sensorHost = "https://sensor.streamhub.example";
                HostConfig.qualityPullHost = "https://quality-pull.streamhub.example";
                HostConfig.proHost = "https://pro.streamhub.example";
                HostConfig.iagHost = "https://iag.streamhub.example";
                HostConfig.statsHost = "http://stats.cloudsvc.example";
                HostConfig.googleFpHost = "https://googlefp.streamhub.example";
                HostConfig.sadHost = "http://sad.streamhub.example";
                HostConfig.dnsConfigUrl = "https://s3.amazonaws.com/streamhub-frontend-config/dns/v2/pro.json";
                HostConfig.qaFeatureMixHost = "http://featuremix-qa.app.streamhub.example";
                HostConfig.qaImApiHost = "http://imapi-qa.streamhub.example";
                HostConfig.qaLdcHost = "http://ldc-qa.streamhub.example";
                HostConfig.qaProHost = "http://qapro.streamhub.example";
                HostConfig.qaIagHost = "http://qa.iag.streamhub.example";
                // Double-checked under the class lock so the ten-entry host list is built once and
                // never replaced by a later call.
                if (HostConfig.hostList == null) {
                    synchronized (HostConfig.class) {
                        if (HostConfig.hostList == null) {
                            HostConfig.hostList = new String[]{HostConfig.apiHost, HostConfig.qualityPullHost, HostConfig.imApiHost, HostConfig.proHost, HostConfig.ldcHost, HostConfig.statsHost, HostConfig.iagHost, HostConfig.qaIagHost, HostConfig.googleFpHost, HostConfig.sadHost};
                        }
                    }
                }
                // Debug and debug logging are forced off here, which sets backgroundTimeout back
                // to 1,800,000 ms.
                app.jsbridge.AppHelper.sDebugEnabled = false;
                app.jsbridge.AppHelper.sDebugLogging = false;
                backgroundTimeout = app.jsbridge.AppHelper.sDebugEnabled ? 0L : 1800000L;
                int storageFlag = StorageState.sInitFlag;
                // MMKV is initialized with warning-level logging and the shared callback before
                // later steps can open stores.
                MMKV.initialize(this);
                MMKV.setLogLevel(MMKVLogLevel.LevelWarning);
                MMKV.registerHandler(new MmkvCallback());
                // Fresco's image pipeline must be set up before any drawee view is built.
                Fresco.initialize(this);

                HttpManager.getInstance();
                // The bootstrap host: the network config source (HttpManager sends nothing before
                // it is set), the dialog component and its scene config.
                RankingResponse bootstrapHost = new RankingResponse(this);
                // The one RankingResponse instance is shared by the network config source and the
                // SceneConfigLoader posted below, so both read the same host.
                NetworkHttp2Config.configSource = new DnsExpireConfig(bootstrapHost);
                LMDialogManager.Holder.INSTANCE.initialized = true;
                LMDialogManager.Holder.INSTANCE.registerActivities(this);
                TaskSystem.initialize();
                // A game match's messages (pairing, ready, result) the IM client receives reach the match pages
                // (GameMatchHandler) through the event bus.
                MessageContentRegistry.getInstance().registerContentType(GameMatchMessage.class);
                ThreadUtils.postCpu(new SceneConfigLoader(bootstrapHost, DialogManager.SingletonHolder.INSTANCE));
                BatchMsgQueue msgQueue = new BatchMsgQueue();
                HttpDispatcher dispatcher = HttpDispatcher.getInstance();
                // The batch queue is installed under the dispatcher's own lock, so a concurrent
                // dispatch sees either the old queue or the new one.
                synchronized (dispatcher.lock) {
                    dispatcher.queue = msgQueue;
                }

                HttpManager.getInstance();
                HttpBatchBlockingQueue blockingQueue = new HttpBatchBlockingQueue();
                BlockingQueueManager queueManager = BlockingQueueManager.getInstance();
                BlockingQueueManager.WorkerThread currentWorker = queueManager.worker;
                BlockingQueueManager.WorkerThread newWorker;
                // Starts a worker for the new blocking queue when none exists. When the existing
                // worker's queue is not equal to it, that worker's running flag is cleared and a
                // fresh worker takes over; an equal queue keeps the current worker.
                if (currentWorker == null) {
                    newWorker = new BlockingQueueManager.WorkerThread(blockingQueue);
                    newWorker.start();
                    queueManager.worker = newWorker;
                } else if (!currentWorker.queue.equals(blockingQueue)) {
                    currentWorker.running = false;
                    newWorker = new BlockingQueueManager.WorkerThread(blockingQueue);
                    newWorker.start();
                    queueManager.worker = newWorker;
                }

                GroupAtMemberSearchWatcher.getInstance().profileListener = this;
                String previousPackageName = HostChecker.sPackageName;
                PackageManager packageManager = getPackageManager();
                try {
                    // Version code and package name are copied into HostChecker for host checks;
                    // if the lookup fails they keep whatever values they had before.
                    PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    HostChecker.sVersionCode = packageInfo.versionCode;
                    HostChecker.sPackageName = packageInfo.packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                LMNetworkHelper helper = LMNetworkHelper.getInstance();
                new IntentFilter();
                helper.application = this;
                HostChecker.hostDelegate = new DefaultHostCheckHost();
                (HostChecker.sReportThread = new NamedHandlerThread("DNS-RPT")).start();
                HostChecker.sReportHandler = new HostReportHandler(HostChecker.sReportThread.getLooper());
                DownloadManager.init(getApplicationContext());
                // Every share manager builds its helper from this class (ShareUtils.newShareHelper),
                // and its channel list from the share config (else a signed-in start, which opens no
                // login screen, offers no channel).
                ShareUtils.handlerClass = ShareHelper.class;
                ShareGlobals.sharedConfig = new app.jsbridge.EventReporter();

                // Replaces the default hosts once, for this region only.
                String countryCode = CountryCodes.getIsoCode();
                // Applies only when the ISO country code is exactly "AE" and the stored
                // default_hosts_state is still 0.
                if (!TextUtils.isEmpty(countryCode) && countryCode.contentEquals("AE")) {
                    HostStore defaultStore = HostStore.sDefault;
                    if (HostStore.getInstance().prefs.getInt("default_hosts_state", 0) == 0) {
                        HashMap<String, String> hostMap = null;
                        // The embedded Base64 text is decoded as a JSON object of host-to-host
                        // string pairs; pairs with an empty key or value are skipped.
                        byte[] bytes = Base64.decode("ewogICAgImh0dHBzOi8vaWFnLmxpdmVtZS5jb20iOiAiaHR0cHM6Ly9pYWcubGVrZXJiZXJvcy5jb20iLAogICAgImh0dHBzOi8vYXBpcHJvLmxpdmVtZS5jb20iOiAiaHR0cHM6Ly9sdmFwaS5lc3ZjYi5jb20iLAogICAgImh0dHBzOi8vbGl2ZS5yb3lhbGxpdmUuY29tIjogImh0dHBzOi8vbGl2ZS5lc3ZjYi5jb20iLAogICAgImh0dHBzOi8vcm95YWwtaW1hcGkucm95YWxsaXZlLmNvbSI6ICJodHRwczovL2ltYXBpLTEuZnVzaW9udi5jb20iLAogICAgImh0dHBzOi8vaW1hcGkubGl2ZW1lLmNvbSI6ICJodHRwczovL2ltYXBpLTEuZnVzaW9udi5jb20iLAogICAgImh0dHA6Ly9lc3guZXN4c2Nsb3VkLmNvbSI6ICJodHRwczovL2VzeC5lc3ZjYi5jb20iLAogICAgImh0dHBzOi8vZ29vZ2xlZnAubGl2ZW1lLmNvbSI6ICJodHRwczovL2dmcC5lc3ZjYi5jb20iLAogICAgImh0dHBzOi8vbGl2ZW1lLXF1YWxpdHktcHVsbC5saXZlbWUuY29tIjogImh0dHBzOi8vcXVhbGl0eS1wdWxsLmVzdmNiLmNvbSIsCiAgICAiaHR0cHM6Ly9saXZlbWVzZW5zb3IubGl2ZW1lLmNvbSI6ICJodHRwczovL3NlbnNvci5lc3ZjYi5jb20iLAogICAgImh0dHBzOi8vbGRjLmxpdmVtZS5jb20iOiAiaHR0cHM6Ly9sZGMuZXN2Y2IuY29tIiwKICAgICJodHRwczovL3d3dy5yb3lhbGxpdmUuY29tIjogImh0dHBzOi8vcm95YWwubGVrZXJiZXJvcy5jb20iLAogICAgImh0dHBzOi8vd3d3LmxpdmVtZS5jb20iOiAiaHR0cHM6Ly93d3cubGVrZXJiZXJvcy5jb20iLAogICAgImh0dHBzOi8vc3luYy5saXZlbWUuY29tIjogImh0dHBzOi8vd3d3Lmxla2VyYmVyb3MuY29tIiwKICAgICJodHRwczovL3Byby5saXZlbWUuY29tIjogImh0dHBzOi8vcHJvLmxla2VyYmVyb3MuY29tIiwKICAgICJodHRwczovL3d3dy5sbWxpdGUubmV0IjogImh0dHBzOi8vcG9wLmxla2VyYmVyb3MuY29tIgogIH0=", 0);
                        if (bytes != null) {
                            String json = new String(bytes, Charset.defaultCharset());
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject object;
                                try {
                                    object = new JSONObject(json);
                                } catch (JSONException e) {
                                    // A parse failure leaves the map null, so no hosts are
                                    // replaced and the defaults stay as they were.
                                    e.printStackTrace();
                                    object = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    object = null;
                                }
                                if (object != null) {
                                    hostMap = new HashMap<>();
                                    Iterator<String> keys = object.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String value = object.optString(key);
                                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                            continue;
                                        }
                                        hostMap.put(key, value);
                                    }
                                }
                            }
                        }
                        // Replacement runs only with at least one usable pair; mode 1 is passed to
                        // HostOverrides as is.
                        if (hostMap != null && hostMap.size() > 0) {
                            HostCheckLogger.log("host-check", "forceReplaceLocalDefaultHosts");
                            HostOverrides.replaceDefaultHosts(hostMap, 1);
                        }
                    }
                }

                app.jsbridge.AppHelper envConfig;
                // Lazily creates the shared AppHelper under its class lock and publishes it as
                // AppState.config; NetworkMonitor below follows the same pattern.
                synchronized (app.jsbridge.AppHelper.class) {
                    if (app.jsbridge.AppHelper.sInstance == null) {
                        app.jsbridge.AppHelper.sInstance = new app.jsbridge.AppHelper();
                    }
                    envConfig = app.jsbridge.AppHelper.sInstance;
                }
                AppState.config = envConfig;
                NetworkMonitor networkMonitor;
                synchronized (NetworkMonitor.class) {
                    if (NetworkMonitor.sInstance == null) {
                        NetworkMonitor.sInstance = new NetworkMonitor();
                    }
                    networkMonitor = NetworkMonitor.sInstance;
                }
                AppState.networkMonitor = networkMonitor;
                LiveMeCommonFlavor.api.start();
                // AppState.activityStack and the tracker share one list, which is why every change
                // to it is made under its lock.
                AppState.activityStack = this.activityTracker.activities;
                SharedHolder.getInstance().store = new AppNavigator();
                System.currentTimeMillis();
                SessionManager.instance.sessionData = new SceneInfo();
                if (Build.VERSION.SDK_INT >= 28 && !AppConfig.mainProcess) {
                    WebView.setDataDirectorySuffix(processName);
                }

                AppState.webViewCallback = new WebViewBridge();
                // Authorization is needed only for a signed-out user who has not yet accepted
                // privacy. Such a user gets dispatch mode 1 now and mode 2 after the authorize
                // broadcast; everyone else gets mode 3 and is authorized at once.
                boolean needsAuthorize = !AccountManager2.INSTANCE.isLoggedIn() && !PrivacyHelper.isPrivacyAuthorized();
                int defaultMode = EventDispatcher.DEFAULT_VALUE;
                if (AppConfig.mainProcess) {
                    LogHelper.d("BloodEyeApplication", CommonUtils2.newBuilderWith("pkg = ").append(MediaUtils.getAppPackageName()).toString());
                }

                int dispatchMode = needsAuthorize ? 1 : 3;
                final EventDispatcher eventDispatcher = new EventDispatcher();
                eventDispatcher.dispatch(processName, dispatchMode);
                if (needsAuthorize) {
                    IntentFilter filter = CommonUtils2.createActionFilter("live.user.authorize");
                    final String processNameCopy = processName;
                    // The receiver runs its body once: authorizeHandled blocks repeats. It then
                    // authorizes privacy, dispatches mode 2 with the same process name and starts
                    // tracking in the main process.
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        public void onReceive(Context context, Intent intent) {
                            BloodEyeApplication application = BloodEyeApplication.this;
                            if (!application.authorizeHandled) {
                                application.authorizeHandled = true;
                                PrivacyHelper.authorizePrivacy();
                                eventDispatcher.dispatch(processNameCopy, 2);
                                if (AppConfig.mainProcess) {
                                    ThreadUtils.postCpu(new Runnable() {
                                        public void run() {
                                            AppHelper.startTracking();
                                        }
                                    });
                                }

                            }
                        }
                    };
                    // From API 33 a runtime receiver is registered as not exported, so only
                    // broadcasts from this app reach it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        this.registerReceiver(receiver, filter);
                    }
                } else {
                    PrivacyHelper.authorizePrivacy();
                }

                // Risk lifecycle callbacks are registered last, after the privacy decision above.
                this.registerActivityLifecycleCallbacks(new RiskActivityCallbacks());
                LogHelper.d("BloodEyeApplication", "onCreate end");
            }
        }
    }

    /**
     * Fresco memory caches are cleared only when trimEnabled is set; ImageUtils' own memory cache
     * is trimmed on every call.
     */
    @Override
    public void onLowMemory() {
        LogHelper.d("BloodEyeApplication", "onLowMemory_BEGIN");
        super.onLowMemory();
        if (trimEnabled) {
            try {
                String processTag = PrivacyHelper.sProcessTag;
                boolean sdkInitialized = CommonsSDK.sInitialized;
                ImagePipeline pipeline = ImageUtils.getImagePipeline();
                if (pipeline != null) {
                    pipeline.clearMemoryCaches();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String processTag = PrivacyHelper.sProcessTag;
        boolean sdkInitialized = CommonsSDK.sInitialized;
        ImageUtils.sMemoryCache.trimToSize(-1);
        LogHelper.d("BloodEyeApplication", "onLowMemory_END");
    }

    /**
     * Stops the NTP clock ticks if they are running, shuts down the DNS prefetch executor and
     * clears its cache. Zego render and capture hooks are reset before the SDK is uninitialized.
     * Android calls onTerminate only in emulated process environments.
     */
    @Override
    public void onTerminate() {
        NtpClock clock = NtpClock.getInstance();
        if (clock.running) {
            clock.handler.removeCallbacks(clock.tickRunnable);
            clock.running = false;
        }
        DnsPrefetcher prefetcher = DnsPrefetcher.getInstance();
        prefetcher.executor.shutdown();
        prefetcher.cache.clear();
        ZegoRoomManager roomManager = ZegoRoomManager.getInstance();
        ZegoLiveRoom.setTestEnv(false);
        ZegoExternalVideoRender.enableExternalRender(false, VideoExternalRenderType.DECODE_RGB_SERIES);
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, 0);
        roomManager.liveRoom.unInitSDK();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        LogHelper.d("BloodEyeApplication", "onTrimMemory_BEGIN(" + level + ")");
        super.onTrimMemory(level);
        try {
            // Levels below 60 do nothing. Level 60 maps to the foreground low-memory trim type and
            // 80 to the background one; any other level of 60 or more leaves trimType null, so
            // nothing is trimmed.
            if (trimEnabled && level >= 60) {
                MemoryTrimType trimType;
                switch (level) {
                    case 60:
                        trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
                        break;
                    case 80:
                        trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
                        break;
                    default:
                        trimType = null;
                }
                if (trimType != null) {
                    for (MemoryTrimmable trimmable : memoryTrimmables) {
                        trimmable.trim(trimType);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from a trimmable, or from an unset memoryTrimmables list, is logged
            // here and does not stop the callback.
            e.printStackTrace();
        }
        LogHelper.d("BloodEyeApplication", "onTrimMemory_END" + level + ")");
    }

}
