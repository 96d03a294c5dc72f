package com.im.imtools;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DNS cache for the IM HTTP client: a host name resolves to one IP address, kept for five
 * minutes. Returns null when the name cannot be resolved.
 */
public final class IMDnsManager {
    private static final long CACHE_TIME = 5 * 60 * 1000L;
    private static final ConcurrentHashMap<String, String> sAddresses = new ConcurrentHashMap<String, String>();
    private static final ConcurrentHashMap<String, Long> sTimes = new ConcurrentHashMap<String, Long>();

    private IMDnsManager() {
    }

    public static String parse(String host) {
        if (null == host || host.isEmpty()) {
            return null;
        }
        String ip = sAddresses.get(host);
        Long time = sTimes.get(host);
        if (ip != null && time != null && Math.abs(System.currentTimeMillis() - time) < CACHE_TIME) {
            return ip;
        }
        try {
            ip = InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        sAddresses.put(host, ip);
        sTimes.put(host, System.currentTimeMillis());
        return ip;
    }
}
