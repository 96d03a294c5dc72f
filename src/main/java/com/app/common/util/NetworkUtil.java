/*
 * Reads the current network state and DNS settings: getNetworkType and isNetworkConnected both
 * read the NetworkInfo from NetworkMonitor, getDnsServers reads system properties through
 * reflection, and sortSet orders strings. The methods share no state and can be called in any
 * order.
 */
package com.app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.constraintlayout.core.widgets.analyzer.a_2;

import com.ralviria.recordlib.service.util.NetworkMonitor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NetworkUtil {

    public static int getNetworkType(Context context) {
        // 100 is the result for a null context, a missing or unavailable network, and any type
        // besides Wi-Fi (1) and mobile (0); the context is only null-checked.
        int netType = 100;
        if (null == context) {
            return netType;
        }
        NetworkInfo networkInfo = NetworkMonitor.getNetworkInfo();
        if (null == networkInfo || !networkInfo.isAvailable()) {
            return netType;
        }
        int type = networkInfo.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                netType = 1;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                netType = 0;
                break;
        }
        return netType;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo networkInfo = NetworkMonitor.getNetworkInfo();
        // Unlike getNetworkType, which checks isAvailable, this checks isConnected; no info gives
        // false.
        return null != networkInfo && networkInfo.isConnected();
    }

    public static String getDnsServers() {
        try {
            // android.os.SystemProperties is a hidden class, so get is reached by reflection; any
            // failure there lands in the catch below.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method method = c.getMethod("get", String.class);
            ArrayList<String> servers = new ArrayList<>();
            String[] dnsKeys = new String[]{"net.dns1", "net.dns2", "net.dns3", "net.dns4"};
            String value;
            for (int i = 0; i < 4; i++) {
                value = (String) method.invoke(null, dnsKeys[i]);
                // Skips null, empty and repeated values: net.dns1..4 holding "x", "", "x", "y"
                // keep "x" and "y".
                if (value != null && !"".equals(value) && !servers.contains(value)) {
                    servers.add(value);
                }
            }
            value = "";
            for (String sp : servers) {
                // Each server is followed by two spaces, so the example yields "x  y  "; no
                // servers gives an empty string.
                value += sp + "  ";
            }

            return value;
        } catch (Exception ex) {
            // Instead of throwing, returns a text ending with the exception message, so the caller
            // gets it in place of the server list.
            return a_2.s(ex, "dns = ").append(ex.getMessage()).toString();
        }
    }



    public static Set<String> sortSet(Set<String> set) {
        // Works on a copy, so the given set is untouched; ordering is String.compareTo, which is
        // case-sensitive, so "B" comes before "a".
        List<String> list = new ArrayList<String>(set);
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return lhs.toString().compareTo(rhs.toString());
            }
        });
        // LinkedHashSet keeps the sorted insertion order, which a HashSet would lose.
        return new LinkedHashSet<String>(list);
    }

    public enum netType {
        wifi, CMNET, CMWAP, noneNet
    }

}
