package app.data.params;

import android.content.Context;

import app.device.DeviceInfo;
import helper.common.text.StringUtil;

/** The network facts that requests and reports carry: whether it is up, and its country code. */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return StringUtil.isNetworkAvailable(context);
    }

    /** The mobile country code of the network, "" when there is none. */
    public static String getMcc(Context context) {
        return DeviceInfo.getMcc(context);
    }

    /** The mobile country code as the device report gives it. */
    public static String mccNeedReport(Context context) {
        return getMcc(context);
    }
}
