/*
 * Rewrites a web page URL under an "/app/<name>/" path into a FileProvider content URI for a
 * locally downloaded copy, when WebZipConfig records a zip for that app and the file is ready. The
 * rewritten URL keeps the original query string and anchor and adds a WEBHOST parameter naming the
 * debug or release host. Every other case returns the input unchanged. A lazily created singleton
 * and a version-manager page URL fixed at class load sit alongside.
 */
package app.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.context.AppState;
import app.download.DownloadManager;
import app.hostcheck.HostConfig;
import app.jsbridge.AppFileAuthority;
import app.jsbridge.AppHelper;
import app.webzip.WebZipConfig;

import com.app.util.AppDelegate;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.util.Objects;

public class LocalH5Resolver {
    public static volatile LocalH5Resolver instance;

    /** Where the version manager page's zip downloads are recorded (app path -> zip url). */
    public final WebZipConfig versionStore = WebZipConfig.getInstance();

    public static LocalH5Resolver getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads once published.
        if (instance == null) {
            synchronized (LocalH5Resolver.class) {
                if (instance == null) {
                    instance = new LocalH5Resolver();
                }
            }
        }
        return instance;
    }

    public static final String versionManifestUrl;
    static {
        boolean bDebug = AppHelper.sDebugEnabled;
        StringBuilder builder = new StringBuilder();
        // The debug host is chosen when AppHelper.sDebugEnabled is set; the choice is made once,
        // when the class loads.
        builder.append(bDebug ? HostConfig.debugHost : HostConfig.getHost());
        builder.append("/app/webzip/versionMananger.html");
        versionManifestUrl = builder.toString();
    }

    public static String resolveLocalUrl(Context context, String url) {
        // Anything not starting with "http", such as a file or content URI, is returned as is.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return url;
        }
        String urlParams;
        String urlAppName;
        String urlPath;
        String urlAnchor;
        try {
            // Example: for a URL ending in "/app/game/sub/index.html?a=1#top", urlAppName is
            // "game", urlPath "sub/index.html", urlParams "?a=1" and urlAnchor "#top".
            urlAppName = url.substring(url.indexOf("/app/") + "/app/".length());
            urlAppName = urlAppName.substring(0, urlAppName.indexOf("/"));
            urlPath = url.substring(
                    url.indexOf(urlAppName) + urlAppName.length() + "/".length(), url.indexOf("html") + "html".length());
            int hashIndex = url.indexOf("#");
            if (hashIndex >= 0) {
                urlParams = url.substring(url.indexOf("html") + "html".length(), hashIndex);
                urlAnchor = url.substring(hashIndex);
            } else {
                urlParams = url.substring(url.indexOf("html") + "html".length());
                urlAnchor = null;
            }
        } catch (Exception e) {
            // A URL with no "/" after the app name throws a StringIndexOutOfBoundsException above
            // and the input is returned.
            LogHelper.d("H5LocalResourceUtil", "getLocalUrlIfNeed, error : " + e);
            return url;
        }

        if (TextUtils.isEmpty(urlAppName)) {
            return url;
        }
        if (TextUtils.isEmpty(urlPath)) {
            return url;
        }

        // An empty stored value for "/app/" plus the app name means no zip is recorded, so the
        // remote URL stays.
        String folderUrl = WebZipConfig.getInstance().store.getString("/app/" + urlAppName, "");
        if (TextUtils.isEmpty(folderUrl)) {
            return url;
        }

        Context downloadContext = DownloadManager.context;
        DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
        String folderPath = downloadManager.getFilePath(folderUrl, "webSrc", false);


        if (!TextUtils.isEmpty(folderPath)) {
            // Joined by plain concatenation; no separator is inserted between folder path and page
            // path.
            String fileUrl = folderPath + urlPath;

            if (downloadManager.isFileReady(fileUrl)) {
                File fileObject = new File(folderPath + urlPath);
                Objects.requireNonNull((AppDelegate) AppState.sInstance);
                Uri fileUri = FileProvider.getUriForFile(context,
                        AppFileAuthority.getAuthority(),
                        fileObject);

                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(fileUri.toString());

                //params
                String hostParam = AppHelper.sDebugEnabled ? HostConfig.debugHost : HostConfig.getHost();
                StringBuilder paramsBuilder = new StringBuilder();
                paramsBuilder.append(urlParams);
                // Continuing the example, "?a=1" becomes "?a=1&WEBHOST=<host>", and an empty
                // urlParams becomes "?WEBHOST=<host>"; the anchor is appended after, keeping it
                // last.
                if (urlParams.contains("?")) {
                    paramsBuilder.append("&");
                } else {
                    paramsBuilder.append("?");
                }
                paramsBuilder.append(String.format("%s=%s", "WEBHOST", hostParam));

                urlBuilder.append(paramsBuilder.toString());

                //anchor
                if (!TextUtils.isEmpty(urlAnchor)) {
                    urlBuilder.append(urlAnchor);
                }

                return urlBuilder.toString();
            }
        }

        return url;
    }
}
