/*
 * Holds a process-wide, lazily created map from lowercase host name to a cached address and its
 * timestamp, which AppDns empties for a host after a failed lookup.
 */
package app.dns;

import android.text.TextUtils;

import app.network.NetworkHttp2Config;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {
	public Map<String, CacheEntry> cache = new ConcurrentHashMap<String, CacheEntry>();
	public static DnsCache instance;

	public static class CacheEntry {
		public InetAddress address;
		public long timestamp;
	}

	public static DnsCache getInstance() {
		if (instance == null) {
			synchronized (DnsCache.class) {
				if (instance == null) {
					instance = new DnsCache();
				}
			}
		}
		return instance;
	}


	/**
	 * Null or empty names are ignored. Otherwise the name is lowercased, so entries must be stored
	 * under lowercase keys for removal to find them.
	 */
	public void removeHostCache(String hostname) {
		if (hostname == null || TextUtils.isEmpty(hostname)) {
			return;
		}
		NetworkHttp2Config.refresh("ConnectingIPCache. Remove DNS cache : " + hostname);
		cache.remove(hostname.toLowerCase());
	}

}
