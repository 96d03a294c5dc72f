/*
 * Supplies the Android ID and a connection-type code for reports.
 */
package app.report;

import com.app.live.utils.CommonsSDK;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import app.context.AppState;

public class NetworkReportUtil {

    public static String getDeviceId() {
        return CommonsSDK.getAndroidId(AppState.application);
    }

    /**
     * Wi-Fi is checked first and gives 1; no mobile network gives 3, fast mobile data 4, and other
     * mobile data 5.
     */
    public static int getNetworkType() {
        if (NetworkMonitor.wifiNetwork()) {
            return 1;
        } else if (!NetworkMonitor.mobileNetwork()) {
            return 3;
        } else {
            if (NetworkMonitor.isFastNetDataNetWork()) {
                return 4;
            }
            return 5;
        }
    }

}
