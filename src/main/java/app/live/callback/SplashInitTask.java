/*
 * Runs the splash screen's startup work in one pass. It starts the login check and the CMS config
 * fetch, schedules TMX init, starts BlackBox and host checking, and may launch a host sampling
 * thread. It then hands the activity to the deep link checker, records the splash open event, and
 * prefetches the home feed for a logged-in user who has no cached items. Most steps only start
 * work through singletons; the code itself writes HomePageDataMgr's loading flag and position and
 * may create the activity's videoFeature.
 */
package app.live.callback;

import android.content.ContentValues;
import android.text.TextUtils;

import app.context.AppState;
import app.cms.CmsConfigManager;
import app.counter.VideoEntry;
import app.hostcheck.HostCheckManager;
import app.hostcheck.HostSampleTask;
import app.jsbridge.AppFileAuthority;
import app.jsbridge.DailyEventTracker;
import app.login.check.CheckLoginManager;
import app.risk.BlackBoxManager;
import app.risk.TmxInitTask;
import app.risk.TmxManager;
import app.storage.MmkvStore;
import app.ui.toast.NamedThread;
import app.ui.toast.ThreadUtils;
import com.app.BloodEyeApplication;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.http.check.PingUrls;
import com.app.live.activity.DeepLinkChecker;
import com.app.live.activity.EmptyLiveCallback;
import com.app.live.activity.SplashActivity;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListFragment;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;
import app.util4.ConfigHelper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;

/**
 * SplashActivity 启动时的初始化任务。
 */
public class SplashInitTask implements Runnable {
    public final SplashActivity activity;

    public SplashInitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] sampleTables = null;

        // 检查登录状态
        CheckLoginManager.getInstance().checkLoginStatus(null);

        // 加载 CMS 配置
        CmsConfigManager.getInstance().loadDataFromNet();

        // 异步初始化 TMX，有待处理内容时延迟 2 秒
        boolean tmxInitialized = TmxManager.initialized;
        TmxManager tmxManager = TmxManager.InstanceHolder.instance;
        // TMX init is scheduled only when profiling is allowed and TMX is not yet initialized. If
        // the session listener has a pending action, the init is delayed by 2000 ms; otherwise it
        // is posted with no delay.
        if (tmxManager.canProfile() && !TmxManager.initialized) {
            long delay = !TextUtils.isEmpty(((AppActionDispatcher) AppState.sessionListener).getPendingAction())
                    ? 2000L : 0L;
            ThreadUtils.postDelayed(new TmxInitTask(tmxManager), delay);
        }

        // 初始化 BlackBox
        BlackBoxManager.initBlackBox();

        // 启动主机检查
        HostCheckManager.INSTANCE.start3();

        // 主机采样
        boolean isFirstLaunch = SplashActivity.isFirstLaunch;
        // Sampling is on by default: when the config keys are absent, enable falls back to 1, mode
        // to 3 and interval to 1.
        if (1 == ConfigHelper.getInt("section_host_sample", "host_sample_enable", 1)) {
            int mode = ConfigHelper.getInt("section_host_sample", "host_sample_mode", 3);
            // A mode outside 1 to 3 skips sampling entirely.
            if (mode >= 1 && mode <= 3) {
                int interval = ConfigHelper.getInt("section_host_sample", "host_sample_interval", 1);
                long lastTime = MmkvStore.getDefaultStore().mmkv.getLong("host_sample_timestamp", 1L);
                // Taking the absolute value keeps the gap positive if the stored timestamp is
                // ahead of the clock. For example, with interval 1 a gap of 90,000,000 ms samples;
                // with interval 2 a gap of 3,000,000 ms does not. Any other interval value never
                // samples.
                long elapsed = Math.abs(System.currentTimeMillis() - lastTime);
                // interval：0 每次，1 每天一次，2 每小时一次
                if (interval == 0 || (1 == interval ? elapsed >= 86400000L : 2 == interval && elapsed >= 3600000L)) {
                    String table = ConfigHelper.getString("section_host_sample", "host_sample_table", null);
                    // The string is split only if it has no spaces, newlines or full-width commas.
                    // For example, "a,b" gives two entries, while "a, b" leaves sampleTables null.
                    if (!TextUtils.isEmpty(table) && !table.contains(" ") && !table.contains("\n")
                            && !table.contains("\uff0c")) {
                        sampleTables = table.split(",");
                    }
                    SplashActivityCallback sampleCallback = new SplashActivityCallback(activity);
                    String[] pingUrls = PingUrls.pingUrls;
                    // Mode 1 needs ping URLs, mode 2 needs table entries, and mode 3 needs either
                    // one. For example, mode 3 with null tables but one ping URL still starts the
                    // sampler thread.
                    if (mode >= 1 && mode <= 3 && (1 == mode ? PingUrls.pingUrls.length > 0
                            : 2 == mode ? sampleTables != null && sampleTables.length > 0
                            : sampleTables != null && sampleTables.length > 0 || PingUrls.pingUrls.length > 0)) {
                        HostSampleTask sampleTask = new HostSampleTask(mode, sampleTables, sampleCallback);
                        new NamedThread(sampleTask, "LMHS_SAMPLER").start();
                    }
                }
            }
        }

        // DeepLink 检查
        DeepLinkChecker checker = DeepLinkChecker.getInstance();
        LogHelper.d("DeepLinkChecker", "checkFromDeepLink activity = " + activity);
        System.currentTimeMillis();
        try {
            // Exceptions from createFromActivity are caught and only logged, so a deep link
            // failure does not stop the later startup steps.
            EmptyLiveCallback deepLinkCallback = new EmptyLiveCallback(checker);
            AppFileAuthority.INSTANCE.createFromActivity(activity, deepLinkCallback);
        } catch (Exception e) {
            LogHelper.d("DeepLinkChecker",
                    androidx.constraintlayout.core.widgets.analyzer.a_2.s(e, "createFromActivity() Exception = [")
                    .append(e.getMessage()).append("]").toString());
        }

        // 跟踪启动事件
        DailyEventTracker.getInstance(BloodEyeApplication.instance.getApplicationContext())
                .trackSplashOpen();

        new ContentValues();

        // 已登录但首页没有缓存数据时，预先请求首页数据
        HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
        // The flag is cleared on every run and set again only when the prefetch below is started.
        mgr.loading = false;
        ArrayList<VideoEntry> items = mgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "1");
        // The prefetch runs only for a logged-in user whose HOME_PAGE list under key "1" is null
        // or empty.
        if (AccountManager2.INSTANCE.isLoggedIn() && (items == null || items.isEmpty())) {
            mgr.loading = true;
            // videoFeature is created lazily, and an existing instance on the activity is reused.
            if (activity.videoFeature == null) {
                activity.videoFeature = new UserFeedRepository();
            }
            // The position for key "1" is reset to 1 before it is read back and passed to loadFeed
            // as the page argument.
            mgr.setPosition("1", 1);
            int page = mgr.getPosition("1");
            activity.videoFeature.loadFeed(VideoListFragment.HOME_TAG, true, page, 20, 11, 0, 1, "", null);
        }
    }
}
