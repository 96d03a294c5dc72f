package app.data.params;

import android.content.Context;

import app.device.DeviceInfo;

/**
 * Network values for the debug device report.
 */
public class NetworkUtils {

    /** The mobile country code the report carries: the mcc of the current network, "" without one. */
    public static String mccNeedReport(Context context) {
        return DeviceInfo.getMcc(context);
    }
}
