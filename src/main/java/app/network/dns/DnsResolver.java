/*
 * Base of a chain of DNS resolvers, where each tries one source and passes the host to its
 * fallback when it finds nothing usable. Subclasses supply lookup and the IP type. resolve tags
 * each found address with that type in the shared IPStatusCache and appends every found address to
 * the caller's list. It then drops addresses whose cache count has reached the configured failure
 * limit and returns the rest. A null or empty result moves on to the fallback, so the first
 * resolver with usable addresses wins.
 */
package app.network.dns;

import app.network.NetworkHttp2Config;
import com.app.network.dns.IPStatusCache;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class DnsResolver {
    /**
     * Holds one host, dns.google.com: the Google resolver skips it and the system resolver serves
     * it even when disabled.
     */
    public static final List<String> whitelist;
    /**
     * Next resolver in the chain; null ends it.
     */
    public DnsResolver fallback;

    public abstract IPStatusCache.IP_TYPE getIpType();

    public abstract List<InetAddress> lookup(String str);

    static {
        ArrayList arrayList = new ArrayList();
        whitelist = arrayList;
        arrayList.add("dns.google.com");
    }

    public final List<InetAddress> resolve(String str, List<InetAddress> list) {
        List<InetAddress> lookup = lookup(str);
        IPStatusCache.IP_TYPE ipType = getIpType();
        if (lookup != null) {
            Iterator<InetAddress> it = lookup.iterator();
            while (it.hasNext()) {
                InetAddress next = it.next();
                ipType.toString();
                next.getHostAddress();
                IPStatusCache instance = IPStatusCache.getInstance();
                String hostAddress = next.getHostAddress();
                Map<String, IPStatusCache.CacheEntry> cache = instance.ipCache;
                String buildKey = instance.buildKey(str, hostAddress);
                IPStatusCache.CacheEntry entry = cache.get(buildKey);
                if (entry == null) {
                    entry = new IPStatusCache.CacheEntry();
                    cache.put(buildKey, entry);
                }
                // Missing entries are created, and the type is overwritten with this resolver's
                // type on every resolve.
                entry.ipType = ipType;
                // The caller's list receives every looked-up address, including ones the filter
                // below removes.
                list.add(next);
            }
        }
        if (lookup != null) {
            // Drop addresses that have reached the failure limit
            int size = lookup.size();
            ArrayList arrayList = new ArrayList(lookup);
            // Walks a copy from the end; remove(Object) drops the first equal address from the
            // copy, leaving the original lookup list untouched.
            for (int i = size - 1; i >= 0; i--) {
                InetAddress inetAddress = (InetAddress) arrayList.get(i);
                IPStatusCache instance2 = IPStatusCache.getInstance();
                String hostAddress2 = inetAddress.getHostAddress();
                boolean z = false;
                Map<String, IPStatusCache.CacheEntry> cache2 = instance2.ipCache;
                String buildKey2 = instance2.buildKey(str, hostAddress2);
                if (cache2.containsKey(buildKey2)) {
                    IPStatusCache.CacheEntry entry2 = cache2.get(buildKey2);
                    // The entry's timestamp field is compared with the per-IP failure limit; at or
                    // above it the address is dropped, e.g. with a limit of 3 a value of 3 removes
                    // it.
                    if (entry2 != null && entry2.timestamp >= NetworkHttp2Config.getMaxFailPerIp()) {
                        z = true;
                    }
                }
                if (z) {
                    arrayList.remove(inetAddress);
                }
            }
            lookup = arrayList;
        }
        List<InetAddress> result = null;
        // An empty list counts as no result, so a resolver whose addresses were all filtered hands
        // over to the fallback; a null lookup stays null.
        if (lookup == null || lookup.size() != 0) {
            result = lookup;
        }
        if (result == null && this.fallback != null) {
            // The same list is passed on, so it collects addresses from every resolver tried.
            result = this.fallback.resolve(str, list);
        }
        return result;
    }
}
