/*
 * Writes its content string to the feature_video_data cache path from BannerManager when run; the
 * manager is used only to look that path up.
 */
package banner;

import app.common.helper.AppHelper;

/**
 * 缓存本地
 */
public class BannerSaveTask implements Runnable {

    public final BannerManager manager;
    public final String content;

    public BannerSaveTask(BannerManager manager, String content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void run() {
        AppHelper.writeStringToFile(content, BannerManager.getFeatureFilePath(manager));
    }
}
