/*
 * Static helpers for the app's WebView: locating the app data directory, enforcing main-thread
 * WebView creation, scheduling and performing removal of Service Worker directories, calling page
 * JavaScript, and reducing a URL to host and path. scheduleClear hands a WebDataClearTask to a
 * background executor, and that task relies on resolveDataDir, deleteServiceWorkers and
 * deleteRecursively to do the removal.
 */
package app.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.logging.ThreadPools;
import app.context.AppState;
import app.hostcheck.HostConfigProvider;
import app.storage2.StorageHelper;
import app.ui.toast.FeatureFlags;

import java.io.File;
import java.util.concurrent.Executor;

public class WebCacheUtils {

    public static File resolveDataDir(Context context) {
        // Example: a files path ending "/pkg/files" becomes "/pkg/"; lastIndexOf leaves any
        // earlier "files" segment in place. Returns null when no files dir exists or its path has
        // no "files".
        File filesDir = StorageHelper.getLegacyFilesFile("", true, false);
        if (filesDir != null) {
            AppState.logLive(new StringBuilder().append("CMWebView_Clear:filesDir =").append(filesDir.getAbsolutePath()).toString());
            String filesDirAbsolutePath = filesDir.getPath();
            if (!TextUtils.isEmpty(filesDirAbsolutePath) && filesDirAbsolutePath.contains("files")) {
                File dataDir = new File(filesDirAbsolutePath.substring(0, filesDirAbsolutePath.lastIndexOf("files")));
                AppState.logLive(new StringBuilder().append("CMWebView_Clear:dataDir =").append(dataDir.getAbsolutePath()).toString());
                return dataDir;
            }
        }
        return null;
    }

    public static void checkMainThread() {
        // myLooper() is null on a thread without a looper, which also fails this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Only the main thread can create web view.");
        }
    }

    /**
     * A null executor or disabled clearing does nothing. The cast means a non-null executor that
     * is not a ThreadPools.BackgroundExecutor fails with ClassCastException.
     */
    public static void scheduleClear(Executor executorClear, boolean bForce) {
        if (executorClear == null) {
            return;
        }
        FeatureFlags config = AppState.config;
        boolean bEnableClear = config != null && config.isWebClearEnabled();
        if (!bEnableClear) {
            return;
        }
        // A forced clear skips the once-only check below.
        if (bForce) {
            ((ThreadPools.BackgroundExecutor) executorClear).execute(new WebDataClearTask());
            return;
        }
        // WebDataClearTask sets the stored state to 1 when it starts, so with repeat clearing off
        // a non-forced clear is skipped until a failure resets it to 0. Example: state 1 with
        // repeat off returns; state 0 schedules.
        FeatureFlags configRepeat = AppState.config;
        boolean bRepeatClear = configRepeat != null && configRepeat.isManualWebClearCacheEnabled();
        // Skip when an earlier clear already ran, unless repeated clearing is enabled
        if (!bRepeatClear && ((SharedPreferences) HostConfigProvider.preferences.getValue())
                .getInt(HostConfigProvider.manualClearKey, 0) == 1) {
            return;
        }
        ((ThreadPools.BackgroundExecutor) executorClear).execute(new WebDataClearTask());
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            AppState.logLive(new StringBuilder().append("CMWebView_Clear:delFile =").append(file.getAbsolutePath()).toString());
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int index = 0; index < files.length; index++) {
                deleteRecursively(files[index]);
            }
        }
        AppState.logLive(new StringBuilder().append("CMWebView_Clear:delDir =").append(file.getAbsolutePath()).toString());
        file.delete();
    }

    public static void deleteServiceWorkers(File dataDir) {
        if (dataDir == null || !dataDir.exists() || !dataDir.isDirectory()) {
            return;
        }
        File[] subFiles = dataDir.listFiles();
        // Only directories are examined; one whose full path contains "Service Worker" is deleted
        // whole and not searched further, others are searched recursively. Example:
        // "Default/Service Worker" under the data dir is removed with everything in it.
        for (int index = 0; index < subFiles.length; index++) {
            File subFile = subFiles[index];
            if (subFile.isDirectory()) {
                if (subFile.getAbsolutePath().contains("Service Worker")) {
                    AppState.logLive(new StringBuilder().append("CMWebView_Clear:Service Worker =").append(subFile.getAbsolutePath()).toString());
                    deleteRecursively(subFile);
                } else {
                    deleteServiceWorkers(subFiles[index]);
                }
            }
        }
    }

    public static void callJs(WebView webView, String script, ValueCallback<String> callback, String... args) {
        if (webView == null) {
            return;
        }
        // Arguments are joined with commas and inserted verbatim, so string arguments must already
        // be quoted JavaScript literals. Example: script "onReady" with args "1" and "'x'"
        // evaluates "javascript:window.onReady&&window.onReady(1,'x');"; the && guard leaves a
        // missing function uncalled instead of throwing.
        String sJsArgs = "";
        if (args != null && args.length > 0) {
            StringBuilder sbJsArgs = new StringBuilder();
            for (String sArg : args) {
                sbJsArgs.append(sArg).append(",");
            }
            sJsArgs = sbJsArgs.toString();
            if (!TextUtils.isEmpty(sJsArgs) && sJsArgs.endsWith(",")) {
                sJsArgs = sJsArgs.substring(0, sJsArgs.length() - 1);
            }
        }

        StringBuilder jsBuilder = new StringBuilder();
        jsBuilder.append("javascript:");
        jsBuilder.append("window.").append(script).append("&&");
        jsBuilder.append("window.").append(script).append("(");
        jsBuilder.append(sJsArgs);
        jsBuilder.append(")").append(";");

        webView.evaluateJavascript(jsBuilder.toString(), callback);
    }

    public static String sanitizeUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return "";
        }
        try {
            Uri parsedUri = Uri.parse(rawUrl);
            Uri.Builder uriBuilder = Uri.EMPTY.buildUpon();
            uriBuilder.authority(parsedUri.getAuthority()).path(parsedUri.getPath());
            final String result = uriBuilder.build().toString();
            return result;
        } catch (Exception exError) {
            exError.printStackTrace();
            return "";
        }
    }
}
