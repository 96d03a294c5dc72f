package app.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.analytics.EventReporter;
import app.jsbridge.AppCallbackHolder;
import app.ui.toast.FeatureFlags;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import com.app.common.webview.CMWebViewStat;
import com.app.common.webview.WebViewListeners;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.List;
import lib.app.feed.ui.image.FeedImageData;
import java.util.Objects;

import lib.app.feed.ui.image.FeedImageData;

public class AppState {

    public static long launchTime;

    public static long resumeTime;

    /** Referencia principal de la aplicación */
    public static Application application;

    public static NetworkMonitor networkMonitor;

    public static FeatureFlags config;

    /** Stack de actividades abiertas */
    public static List<Activity> activityStack;

    public static SessionListener sessionListener;

    /** Callback para eventos de WebView */
    public static WebViewListeners webViewCallback;

    public static StatListener statListener;

    /**
     * The app's own delegate: the session listener, set with it at start (FlavorConfig.init);
     * callers cast it to its types.
     */
    public static Delegate sInstance;

    /**
     * Opens a picture feed's image preview (HomeVideoShortCard's image tap, for an Activity, with the
     * feed's pictures and where it came from). No preview page for feeds stands in the tree, so the
     * default opens nothing.
     */
    public static ImagePreviewer instance = new ImagePreviewer() {
        @Override
        public void openImagePreview(Activity activity, FeedImageData data, String from) {
        }
    };

    public interface ImagePreviewer {
        void openImagePreview(Activity activity, FeedImageData data, String from);
    }

    /**
     * The moments page's magic (effects) helper: whether it is on, and the page-back it is told
     * of. No such helper stands in the tree, so the default is off and hears nothing.
     */
    public static MagicHelper magicHelper = new MagicHelper() {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public void onPageBack(Activity activity, int page) {
        }
    };

    public interface MagicHelper {
        boolean isEnabled();

        void onPageBack(Activity activity, int page);
    }

    /**
     * Only reports when a stat listener is registered; the listener itself is cast and
     * null-checked but not otherwise used.
     */
    public static void reportBugProbe(final int maincode, final int subcode, final String descr) {
        StatListener listener = statListener;
        if (listener != null) {
            Objects.requireNonNull((AppCallbackHolder) listener);
            EventReporter report = EventReporter.create("kewl_bug_probe");
            report.params.put("maincode", Integer.valueOf(maincode));
            report.params.put("subcode", Integer.valueOf(subcode));
            // Concatenation turns a null descr into the text "null", so the empty fallback below
            // never applies.
            String text = "" + descr;
            report.putString("descr", text != null ? text : "");
            report.report();
        }
    }

    public static Application getApplication() {

        return application;
    }

    public static Context getContext(){

        // Throws if called before application is assigned; unlike the config getters there is no
        // null guard.
        return application.getApplicationContext();
    }

    /** The screen's width in pixels, read from the application's display metrics. */
    public static int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels, read from the application's display metrics. */
    public static int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    public static SessionListener getSessionListener() {
        return sessionListener;
    }


    /**
     * Falls back to 0 when no config has been set.
     */
    public static int getConfigLevel(){

        if (config != null)
            return config.getExtraLevel();

        return 0;
    }


    public static int getConfigState(){

        if (config != null)
            return config.getExtraMode();

        return 0;
    }


    /**
     * Without a config, tracing defaults to enabled, the opposite of the level and state defaults.
     */
    public static boolean isTracingEnabled() {

        if (config != null)
            return config.isDownloadResumingDisabled();

        return true;
    }

    /**
     * Logging is skipped until a network monitor exists; any exception from the logger is
     * swallowed.
     */
    public static void logLive(String txt) {
        if (networkMonitor != null)
            try {
                KewlLiveLogger.log(txt);
            }catch (Exception e) {

            }
    }


    /**
     * Reports only while a stat listener is registered. stat and stat.result must be non-null,
     * since both are dereferenced.
     */
    public static void reportWebTrace(CMWebViewStat stat) {
        if (statListener != null) {
            EventReporter report = EventReporter.obtain("kewl_web_tracer");
            String url = stat.url;
            report.putString("url", url == null ? "" : url);
            report.params.put("step0_t", Long.valueOf(stat.step0Time));
            report.params.put("step1_t", Long.valueOf(stat.step1Time));
            report.params.put("step2_t", Long.valueOf(stat.step2Time));
            report.params.put("step3_t", Long.valueOf(stat.step3Time));
            report.params.put("step4_t", Long.valueOf(stat.step4Time));
            report.params.put("step5_t", Long.valueOf(stat.step5Time));
            report.params.put("step6_t", Long.valueOf(stat.step6Time));
            report.params.put("end_step", Integer.valueOf(stat.endStep));
            report.params.put("total_t", Long.valueOf(stat.totalTime));
            report.params.put("total_show_t", Long.valueOf(stat.totalShowTime));
            String webType = stat.webType;
            report.putString("web_type", webType == null ? "" : webType);
            report.params.put("web_dns_t", Long.valueOf(stat.webDnsTime));
            report.params.put("web_connect_t", Long.valueOf(stat.webConnectTime));
            report.params.put("web_request_t", Long.valueOf(stat.webRequestTime));
            report.params.put("web_dom_t", Long.valueOf(stat.webDomTime));
            // The result is sent as its enum ordinal, so reordering the enum constants changes the
            // reported values.
            int ordinal = stat.result.ordinal();
            report.params.put("result", Integer.valueOf(ordinal));
            report.params.put("ping", Integer.valueOf(stat.ping));
            report.params.put("net_change", Integer.valueOf(stat.netChange));
            report.params.put("foreground", Integer.valueOf(stat.foreground));
            // Always reported as 0, whatever the stat holds.
            report.params.put("preloaded", Integer.valueOf(0));
            report.params.put("error_code", Integer.valueOf(stat.errorCode));
            String errorMsg = stat.errorMsg;
            report.putString("error_msg", errorMsg == null ? "" : errorMsg);
            String endRedirectUrl = stat.endRedirectUrl;
            report.putString("endredirecturl_t", endRedirectUrl == null ? "" : endRedirectUrl);
            String redirectUrlPath = stat.redirectUrlPath;
            report.putString("redirecturlpath_t", redirectUrlPath != null ? redirectUrlPath : "");
            report.report();
        }
    }

    public interface SessionListener {
        /**
         * A message could not be read back from its parcel (PureMsg, after the bug report). What
         * the app does then is shown nowhere, so nothing by default.
         */
        default void onParcelException() {
        }
    }
    public interface StatListener {}
    public interface Delegate {}
}
