/*
 * Stand-in for the Tongdun device-fingerprint SDK, which no registry here serves: a plain stand-in that
 * collects nothing and reaches no server. initWithCallback answers at once with an empty black box.
 */
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.inter.FMCallback;

import java.util.Map;

public final class FMAgent {

    public static final String ENV_PRODUCTION = "env_production";
    public static final String ENV_SANDBOX = "env_sandbox";
    public static final String OPTION_DOMAIN = "domain";
    public static final String OPTION_SKIP_GPS = "skipGPS";

    private FMAgent() {
    }

    public static void initWithCallback(Context context, String env, Map<String, Object> options, FMCallback callback) {
        if (callback != null) {
            callback.onEvent("");
        }
    }

    public static String onEvent(Context context) {
        return "";
    }
}
