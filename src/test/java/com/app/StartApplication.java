/*
 * Prepares the main process's statics and singletons in one pass on the main thread: contexts and
 * process flags first, then the hosts, the key-value store and the image pipeline, then HTTP
 * dispatching, dialogs, tasks and the batch-queue worker, then the config singletons, the flavor's
 * start and the cloud config last. Each step writes static fields or singletons that later steps
 * or the app's own code read. A step moved ahead of one it reads from may find those fields unset.
 */
package com.app;

import android.provider.Settings;

import com.app.common.http.HttpManager;
import com.app.common.webview.GroupAtMemberSearchWatcher;
import com.app.http.check.DefaultHostCheckHost;
import com.app.http.check.HostChecker;
import com.app.http.check.LMNetworkHelper;
import com.app.user.account.SessionManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.app.apollo.ext.TaskSystem;
import com.app.game.match.message.GameMatchMessage;
import im.messaging.MessageContentRegistry;
import com.lorbenix.lmdialogcomponent.LMDialogManager;
import com.ralviria.recordlib.service.util.NetworkMonitor;
import com.tencent.mmkv.MMKV;

import app.batch.BatchMsgQueue;
import app.bootstrap.DnsExpireConfig;
import app.bootstrap.RankingResponse;
import app.bootstrap.SceneConfigLoader;
import app.batch.HttpBatchBlockingQueue;
import app.cms.CmsConfigManager;
import app.common.global.AppGlobals;
import app.config3.AppConfig;
import app.config3.SharedHolder;
import app.context.AppState;
import app.download.DownloadManager;
import app.dialog.DialogManager;
import app.hostcheck.HostConfig;
import app.http.HttpDispatcher;
import app.jsbridge.AppNavigator;
import app.jsbridge.WebViewBridge;
import app.network.NetworkHttp2Config;
import app.ui.toast.ThreadUtils;
import blocking.BlockingQueueManager;
import helper.AppHelper;
import scene.SceneInfo;
import storage.MmkvCallback;

/**
 * Test helper: the app's start begins behind the crash handler's signature check, which ends the
 * process when the signing hash is not the expected one. This application sets up the main
 * process as BloodEyeApplication.onCreate does before it dispatches the start's init tasks (whose
 * common task runs the check), and opens the cloud config as that task does before the check.
 * Tests point HostConfig's hosts at a server of their own.
 */
public class StartApplication extends BloodEyeApplication {
    @Override
    public void onCreate() {
        // A device always has an ANDROID_ID, which the requests' common parameters send; Robolectric's is null.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppState.application = this;
        AppState.launchTime = getResources().getDisplayMetrics().widthPixels;
        AppState.resumeTime = getResources().getDisplayMetrics().heightPixels;
        AppHelper.appContext = getApplicationContext();
        AppGlobals.appContext = getApplicationContext();
        // Records the thread onCreate runs on, which is Robolectric's main looper thread.
        AppConfig.mainThread = Thread.currentThread();
        AppConfig.mainProcess = true;
        LiveMeCommonFlavor.api.init();
        HostConfig.apiHost = "https://apipro.streamhub.example";
        HostConfig.imApiHost = "https://imapi.streamhub.example";
        HostConfig.proHost = "https://pro.streamhub.example";
        // Built from the three values just assigned, so it must follow them. The array holds those
        // strings, so a test that later reassigns only apiHost leaves hostList naming the old
        // host.
        HostConfig.hostList = new String[]{HostConfig.apiHost, HostConfig.imApiHost, HostConfig.proHost};

        // The store is initialized with this application before its handler is registered. Fresco
        // must be initialized before the image pipeline loads anything, such as a test's cover.
        MMKV.initialize(this);
        MMKV.registerHandler(new MmkvCallback());
        Fresco.initialize(this);

        BatchMsgQueue msgQueue = new BatchMsgQueue();
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        // The queue is swapped while holding the dispatcher's own lock object, so a thread that
        // reads the queue under that lock sees the new queue.
        synchronized (dispatcher.lock) {
            dispatcher.queue = msgQueue;
        }
        HttpManager.getInstance();
        // One bootstrap host object serves both the DNS-expiry config and the scene config loader
        // below, so both read the same state.
        RankingResponse bootstrapHost = new RankingResponse(this);
        NetworkHttp2Config.configSource = new DnsExpireConfig(bootstrapHost);
        LMDialogManager.Holder.INSTANCE.initialized = true;
        // The initialized flag is raised directly, before activities are registered with this
        // application.
        LMDialogManager.Holder.INSTANCE.registerActivities(this);
        TaskSystem.initialize();
        MessageContentRegistry.getInstance().registerContentType(GameMatchMessage.class);
        // Posted to the CPU pool rather than run here, so onCreate can return before the scene
        // config is loaded.
        ThreadUtils.postCpu(new SceneConfigLoader(bootstrapHost, DialogManager.SingletonHolder.INSTANCE));
        BlockingQueueManager queueManager = BlockingQueueManager.getInstance();
        // The worker is created and started only when the manager has none. A later onCreate in
        // the same JVM keeps the running thread instead of starting a second one.
        if (queueManager.worker == null) {
            queueManager.worker = new BlockingQueueManager.WorkerThread(new HttpBatchBlockingQueue());
            queueManager.worker.start();
        }
        GroupAtMemberSearchWatcher.getInstance().profileListener = this;
        HostChecker.sPackageName = getPackageName();
        HostChecker.hostDelegate = new DefaultHostCheckHost();
        LMNetworkHelper.getInstance().application = this;
        DownloadManager.init(getApplicationContext());
        com.app.live.utils.ShareUtils.handlerClass = com.app.live.utils.ShareHelper.class;
        com.app.live.utils.ShareGlobals.sharedConfig = new app.jsbridge.EventReporter();

        // Created under the class lock only when absent, so every application in this JVM shares
        // one instance, which is then published to AppState.config. The network monitor below
        // follows the same pattern.
        synchronized (app.jsbridge.AppHelper.class) {
            if (app.jsbridge.AppHelper.sInstance == null) {
                app.jsbridge.AppHelper.sInstance = new app.jsbridge.AppHelper();
            }
        }
        AppState.config = app.jsbridge.AppHelper.sInstance;
        synchronized (NetworkMonitor.class) {
            if (NetworkMonitor.sInstance == null) {
                NetworkMonitor.sInstance = new NetworkMonitor();
            }
        }
        AppState.networkMonitor = NetworkMonitor.sInstance;
        // The flavor's start comes only after AppState.config and AppState.networkMonitor are
        // published.
        LiveMeCommonFlavor.api.start();
        // Assigns the tracker's collection itself, not a copy, so activities the tracker records
        // later appear in AppState.activityStack too.
        AppState.activityStack = activityTracker.activities;
        SharedHolder.getInstance().store = new AppNavigator();
        SessionManager.instance.sessionData = new SceneInfo();
        AppState.webViewCallback = new WebViewBridge();

        // The context is set first and the flag second, so code that checks the flag finds the
        // context already there.
        CmsConfigManager.appContext = this;
        CmsConfigManager.initialized = true;
    }
}
