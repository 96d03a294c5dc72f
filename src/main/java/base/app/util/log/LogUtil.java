package base.app.util.log;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * Debug log lines of the image views, through the app's LogHelper.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        LogHelper.d(tag, message);
    }
}
