/*
 * Holds one shared cache object whose public map stores CacheEntry values, each recording how an
 * IP address was obtained (an IP_TYPE) and an int timestamp. getInstance creates the object on
 * first use and checks for null again inside a lock on the class before creating it. The map is a
 * ConcurrentHashMap, so entries can be read and written from several threads. buildKey forms a key
 * from a domain and an IP, and the enum's toString gives short display labels.
 */
package com.app.network.dns;

import app.pay.CommonUtils2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IPStatusCache {

    public static IPStatusCache instance;

    public Map<String, CacheEntry> ipCache = new ConcurrentHashMap<>();

    public static IPStatusCache getInstance() {
        if (instance == null) {
            synchronized (IPStatusCache.class) {
                if (instance == null) {
                    instance = new IPStatusCache();
                }
            }
        }
        return instance;
    }

    /**
     * The key is whatever CommonUtils2.concatTwoStrings returns for the domain followed by the ip.
     */
    public final String buildKey(String domain, String ip) {
        return CommonUtils2.concatTwoStrings(domain, ip);
    }

    public static class CacheEntry {
        public IP_TYPE ipType;
        public int timestamp;
    }

    public enum IP_TYPE {
        IP_LOCAL_CACHE,
        IP_SYSTEM,
        IP_GA,
        IP_GOOGLE_HTTP_DNS,
        UNKNOWN;


        @Override
        public String toString() {
            switch (this) {
                case IP_LOCAL_CACHE:
                    return "Local";
                case IP_SYSTEM:
                    return "System";
                case IP_GA:
                    return "GA";
                case IP_GOOGLE_HTTP_DNS:
                    return "Http Dns";
                // UNKNOWN has no case of its own, so it falls through to here and prints as
                // "Other".
                default:
                    return "Other";
            }
        }
    }


}
