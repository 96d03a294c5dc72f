package task;

import app.config2.UrlConfig;

/** The broadcaster's daily task page (the anchor task page). */
public final class DailyTaskConfig {

    private DailyTaskConfig() {
    }

    public static String getUrl() {
        return UrlConfig.anchorTaskUrl();
    }
}
