/*
 * Supplies fixed flavor settings: the get and is methods other than isDebug return constant
 * values. The remaining hooks act on shared state. init lazily creates the AppHelper2 singleton
 * and registers it in AppState, and reset installs a fresh LoginFlowHandler as the SharedHolder
 * client. release queues a "faceModel" download from DownloadManager.mnnModelUrl, and isDebug
 * reports whether DownloadManager counts that download as done.
 */
package app.live.flavor;

import android.content.Context;
import android.view.View;

import app.config3.SharedHolder;
import app.context.AppState;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.jsbridge.AppHelper2;

import com.app.LiveMeCommonFlavor;
import com.app.widget.banner.RecyclerViewBanner;

public class FlavorConfig implements LiveMeCommonFlavor.LiveCommonFlavor {
    @Override
    public String getPackageName() {
        return "8";
    }

    @Override
    public String getAppId() {
        return "100";
    }

    @Override
    public String getAppKey() {
        return "8";
    }

    @Override
    public int getBuildType() {
        return 100;
    }

    @Override
    public String getToken() {
        return "4001";
    }

    @Override
    public String getLanguage() {
        return "28";
    }

    @Override
    public String getRegion() {
        return "";
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public boolean isFlavorEnabled() {
        return true;
    }

    @Override
    public boolean isOverseas() {
        return true;
    }

    @Override
    public String getAppName() {
        return "lmpro";
    }

    @Override
    public int getThemeId() {
        return 5000;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Override
    public String getChannel() {
        return "1";
    }

    @Override
    public String getHost() {
        return "";
    }

    @Override
    public int getMinVersion() {
        return 21;
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getUserAgent() {
        return "";
    }

    @Override
    public LiveMeCommonFlavor.Product getProduct() {
        return LiveMeCommonFlavor.Product.Lmpro;
    }

    @Override
    public void init() {
        AppHelper2 helper;
        // lazily create the shared instance
        synchronized (AppHelper2.class) {
            if (AppHelper2.instance == null) {
                AppHelper2.instance = new AppHelper2();
            }
            helper = AppHelper2.instance;
        }
        // The same helper object fills both AppState slots.
        AppState.sessionListener = helper;
        AppState.sInstance = helper;
    }

    @Override
    public void reset() {
        // Each call swaps the current client for a newly built handler instance.
        SharedHolder.getInstance().client = new LoginFlowHandler();
    }

    @Override
    public void release() {
        String baseUrl = DownloadManager.mnnModelUrl;
        DownloadInfo.Builder builder = new DownloadInfo.Builder(baseUrl);
        // Uses the same URL and type that isDebug passes to isDownloaded.
        builder.type = "faceModel";
        builder.priority = 3;
        builder.unzip = true;
        builder.delZip = true;
        builder.bqFlag = false;
        DownloadInfo info = new DownloadInfo(builder);
        DownloadManager.InstanceHolder.INSTANCE.enqueueDownload(info);
    }

    @Override
    public boolean isDebug() {
        Context appContext = DownloadManager.context;
        // Answers from DownloadManager for the URL and "faceModel" type that release enqueues,
        // with false as the third argument.
        boolean downloaded = DownloadManager.InstanceHolder.INSTANCE.isDownloaded(DownloadManager.mnnModelUrl, "faceModel", false);
        return downloaded;
    }

    @Override
    public boolean shouldShowBanner(View view) {
        // instanceof is false for null, so a null view gives false; only RecyclerViewBanner
        // instances, subclasses included, give true.
        if (view instanceof RecyclerViewBanner) {
            return true;
        }
        return false;
    }
}
