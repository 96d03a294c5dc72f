package com.app.common.webview;

import android.app.Application;
import android.webkit.WebSettings;

import app.context.AppState;

import java.io.File;

/**
 * Holds the WebView settings profile that every LiveWebView applies, and the listener (the
 * application) registered at start.
 */
public class GroupAtMemberSearchWatcher {
    public static volatile GroupAtMemberSearchWatcher instance;

    public WebSettingsProfile profile = new WebSettingsProfile();
    public ProfileListener profileListener;

    public static GroupAtMemberSearchWatcher getInstance() {
        if (instance == null) {
            synchronized (GroupAtMemberSearchWatcher.class) {
                if (instance == null) {
                    instance = new GroupAtMemberSearchWatcher();
                }
            }
        }
        return instance;
    }

    /**
     * For a local page ("file://..."), the same address under the "jbridge" scheme that the JS
     * bridge serves it from; "" for any other address.
     */
    public static String convertFileToJbridge(String url) {
        if (url == null || !url.regionMatches(true, 0, "file://", 0, 7)) {
            return "";
        }
        return "jbridge://" + url.substring(7);
    }

    /**
     * Registered by the application at start.
     */
    public interface ProfileListener {
    }

    /**
     * The settings a LiveWebView applies: its cache folder and mode, zoom and viewport. The cache
     * folder is "webcache" in the app's cache directory.
     */
    public static class WebSettingsProfile {
        public String appCachePath;
        public int cacheMode = WebSettings.LOAD_DEFAULT;
        public boolean supportZoom = false;
        public boolean builtInZoomControls = false;
        public boolean useWideViewPort = true;
        public boolean overviewMode = true;
        public WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;

        public WebSettingsProfile() {
            Application application = AppState.application;
            this.appCachePath = application != null ? new File(application.getCacheDir(), "webcache").getAbsolutePath() : "";
        }
    }
}
