/*
 * Process-wide static state for host overriding. replaceDefaultHosts writes old-to-new host pairs
 * into HostStore. getNetworkSummary renders the current network status from LMNetworkHelper as a
 * one-line string.
 */
package com.app.http.check;

import android.os.Handler;
import android.text.TextUtils;

import app.hostcheck.HostStore;
import app.ui.toast.NamedHandlerThread;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public class HostOverrides {

    public static Handler mainHandler = null;


    public static String defaultHost = null;
    public static String fallbackHost = null;
    public static String lastResult = null;
    public static int retryCount = 0;
    public static NamedHandlerThread cacheTask = null;
    /** The host-check config's country and its report url, set together when the url is given. */
    public static String extraKey = null;
    public static String extraValue = null;

    /**
     * Keeps up to 4 idle connections, each for at most 4 seconds.
     */
    public static final ConnectionPool connectionPool = new ConnectionPool(4, 4L, TimeUnit.SECONDS);

    /**
     * 强制替换默认域名
     */
    public static boolean replaceDefaultHosts(Map<String, String> hosts, int num) {
        // An empty map returns false, but a non-empty map returns true even when every entry is
        // skipped for an empty key or value.
        if (hosts.isEmpty()) {
            return false;
        }
        synchronized (HostOverrides.class) {
            for (Map.Entry<String, String> entry : hosts.entrySet()) {
                String oldHost = entry.getKey();
                String newHost = entry.getValue();
                if (TextUtils.isEmpty(oldHost) || TextUtils.isEmpty(newHost)) {
                    continue;
                }
                // Each pair is written to both HostStore sets (true and false), and afterwards num
                // is stored as the state of both.
                HostStore.putReplaceHost(true, oldHost, newHost);
                HostStore.putReplaceHost(false, oldHost, newHost);
                HostChecker.logDebug("host-check", "forceReplaceDefaultHosts[" + num + "](" + oldHost + ") -> (" + newHost + ")");
            }
            HostStore.setHostState(true, num);
            HostStore.setHostState(false, num);
            return true;
        }
    }

    /**
     * 格式: 类型名|类型码|可用|已连接|变化次数
     */
    public static String getNetworkSummary() {
        // Forced, so the cache is bypassed. Null comes back only when LMNetworkHelper has no
        // application. Example output for validated Wi-Fi after three broadcasts: WIFI|1|1|1|3.
        LMNetworkHelper.NetworkStatus state = LMNetworkHelper.getInstance().getNetworkStatus(true);
        if (state == null) {
            return "UNKNOW";
        }
        return new StringBuilder().append(state.type.getName() + "|").append(state.typeCode + "|").append(state.available ? "1|" : "0|")
                .append(!state.connected ? "0|" : "1|").append("" + state.changeCount).toString();
    }

}
