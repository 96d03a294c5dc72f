/*
 * One Runnable type covering many unrelated background steps; each of the 23 shared instances
 * fixes a taskId that run switches on. Ids 0 to 5 act on app code: a static read, a host
 * check-list fetch guarded by an in-progress flag, a bubble-style lookup, an effects request for
 * the signed-in user, deletion of the splash video path, and release of the PK live controller.
 * Ids 6 to 21 call Facebook SDK entry points. Id 22, or any unlisted id, returns without doing
 * anything.
 */
package pk.obnelia;

import app.bag.ProductEffectManager;
import app.bag2.BubbleStyle;
import app.common.helper.AppHelper;
import app.hostcheck.CheckListCallback;
import app.hostcheck.HostCheckManager;
import norlalio.PkLiveController;
import app.startup.SplashAdPresenter;

import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.integrity.IntegrityManager;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class StartupTaskRunnable implements Runnable {
    /**
     * Each constructor argument equals the case label that instance runs in run().
     */
    public static final StartupTaskRunnable SYNC_SETTINGS = new StartupTaskRunnable(0);
    public static final StartupTaskRunnable REFRESH_LOGIN = new StartupTaskRunnable(1);
    public static final StartupTaskRunnable LOAD_TOP_CHAT = new StartupTaskRunnable(2);
    public static final StartupTaskRunnable SYNC_USER = new StartupTaskRunnable(3);
    public static final StartupTaskRunnable CLEAR_CACHE = new StartupTaskRunnable(4);
    public static final StartupTaskRunnable STOP_STATS = new StartupTaskRunnable(5);
    public static final StartupTaskRunnable CLEAR_USER_ID = new StartupTaskRunnable(6);
    public static final StartupTaskRunnable FLUSH_EVENTS = new StartupTaskRunnable(7);
    public static final StartupTaskRunnable CLEAR_EVENTS = new StartupTaskRunnable(8);
    public static final StartupTaskRunnable LOG_APP_EVENTS = new StartupTaskRunnable(9);
    public static final StartupTaskRunnable CLEAR_USER_DATA = new StartupTaskRunnable(10);
    public static final StartupTaskRunnable CLEAR_METADATA = new StartupTaskRunnable(11);
    public static final StartupTaskRunnable PURCHASE_TRACK_START = new StartupTaskRunnable(12);
    /**
     * Shares the case 12 branch, so it calls InAppPurchaseActivityLifecycleTracker.startIapLogging
     * just as PURCHASE_TRACK_START does.
     */
    public static final StartupTaskRunnable PURCHASE_TRACK_STOP = new StartupTaskRunnable(13);
    public static final StartupTaskRunnable PURCHASE_LOGGER_START = new StartupTaskRunnable(14);
    /**
     * Shares the case 14 branch, so it calls InAppPurchaseAutoLogger.startIapLogging just as
     * PURCHASE_LOGGER_START does.
     */
    public static final StartupTaskRunnable PURCHASE_LOGGER_STOP = new StartupTaskRunnable(15);
    public static final StartupTaskRunnable LIFECYCLE_RESET = new StartupTaskRunnable(16);
    public static final StartupTaskRunnable MODEL_LOAD = new StartupTaskRunnable(17);
    /**
     * Runs case 18, which calls SuggestedEventsManager.enable, the same call that SUGGESTED_EVENTS
     * makes with id 20.
     */
    public static final StartupTaskRunnable MODEL_CLEAR = new StartupTaskRunnable(18);
    /**
     * Runs case 19, which calls IntegrityManager.enable.
     */
    public static final StartupTaskRunnable MODEL_DOWNLOAD = new StartupTaskRunnable(19);
    public static final StartupTaskRunnable SUGGESTED_EVENTS = new StartupTaskRunnable(20);
    public static final StartupTaskRunnable ANR_CHECK = new StartupTaskRunnable(21);
    /**
     * Id 22 has no case of its own and takes the default branch.
     */
    public static final StartupTaskRunnable ALARM_RECEIVER = new StartupTaskRunnable(22);

    public final int taskId;

    public StartupTaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // the static field is only read
                RendaBexManager manager = RendaBexManager.INSTANCE;
                return;
            }
            case 1: {
                HostCheckManager manager = HostCheckManager.INSTANCE;
                // The fetch is skipped while HostCheckManager.isChecking reports a check in
                // progress, so a run that sees the flag set starts nothing.
                if (!HostCheckManager.isChecking.get()) {
                    manager.fetchCheckList(CheckListCallback.INSTANCE);
                }
                return;
            }
            case 2: {
                int requestCode = LetterChatAct.REQUEST_CODE;
                Map<String, BubbleStyle> styles = ProductEffectManager.getInstance().effectsByCode;
                if (styles.get("3") != null) {
                    BubbleStyle style = styles.get("3");
                }
                return;
            }
            case 3: {
                String tag = VideoListActivity.TAG;
                BasicUserInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                // With no signed-in account, the effects request is skipped.
                if (info != null) {
                    ProductEffectManager.getInstance().requestEffects(info.uid);
                }
                return;
            }
            case 4:
                // Catching Exception and then Throwable means any failure in the delete, errors
                // included, is printed and swallowed, so run returns normally. Exception must come
                // first, because a Throwable clause ahead of it would make it unreachable and fail
                // to compile.
                try {
                    AppHelper.deleteRecursive(new File(SplashAdPresenter.getSplashVideoPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            case 5: {
                PkLiveController.getInstance().release();
                return;
            }
            // Cases 6 to 21 are the Facebook SDK's own background steps (lambdas the SDK posts to its
            // executors); each runs the step through the SDK entry point that posts or does the same
            // work.
            case 6:
                AnalyticsUserIDStore.initStore();
                return;
            case 7:
                // The periodic flush: skipped while the logger flushes only on explicit calls.
                if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                    AppEventQueue.flushAndWait(FlushReason.TIMER);
                }
                return;
            case 8:
                AppEventQueue.persistToDisk();
                return;
            case 9: {
                // The attribution recheck: app settings are asked again for every app id that has
                // queued events.
                Set<String> applicationIds = new HashSet<>();
                // Collecting the ids into a set first means each application id is queried once,
                // even when several token pairs share it.
                for (AccessTokenAppIdPair pair : AppEventQueue.getKeySet()) {
                    applicationIds.add(pair.getApplicationId());
                }
                for (String applicationId : applicationIds) {
                    FetchedAppSettingsManager.queryAppSettings(applicationId, true);
                }
                return;
            }
            case 10:
                UserDataStore.clear();
                return;
            case 11:
                MetadataIndexer.enable();
                return;
            case 12:
            case 13:
                InAppPurchaseActivityLifecycleTracker.startIapLogging();
                return;
            case 14:
            case 15:
                InAppPurchaseAutoLogger.startIapLogging(FacebookSdk.getApplicationContext());
                return;
            case 16:
                // Replays onActivityCreated for whatever activity the tracker holds as current.
                ActivityLifecycleTracker.onActivityCreated(ActivityLifecycleTracker.getCurrentActivity());
                return;
            case 17:
                ModelManager.enable();
                return;
            case 18:
                SuggestedEventsManager.enable();
                return;
            case 19:
                IntegrityManager.enable();
                return;
            case 20:
                SuggestedEventsManager.enable();
                return;
            case 21:
                ANRDetector.checkProcessError((ActivityManager) FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
                return;
            default:
                // The transport alarm receiver's step (AlarmManagerSchedulerBroadcastReceiver's
                // onReceive lambda) has an empty body.
                return;
        }
    }
}
