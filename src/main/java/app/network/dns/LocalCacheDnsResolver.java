/*
 * Answers from the in-memory DnsCache, returning the cached address while it is younger than the
 * configured expiry and evicting it once older. Keys are lowercased, so lookups ignore case.
 * Disabled config, an empty host name, or a missing or expired entry give null, so resolve moves
 * on to the fallback.
 */
package app.network.dns;

import android.text.TextUtils;

import app.bootstrap.DnsExpireConfig;
import app.dns.DnsCache;
import app.network.NetworkHttp2Config;
import com.app.network.dns.IPStatusCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class LocalCacheDnsResolver extends DnsResolver {
    @Override
    public IPStatusCache.IP_TYPE getIpType() {
        return IPStatusCache.IP_TYPE.IP_LOCAL_CACHE;
    }

    @Override
    public List<InetAddress> lookup(String str) {
        if (!NetworkHttp2Config.isLocalDnsEnabled()) {
            return null;
        }
        NetworkHttp2Config.refresh("NETWORK_KEY_POINT lookup from dns local cache. hostname : " + str);
        DnsCache dnsCache = DnsCache.getInstance();
        Objects.requireNonNull(dnsCache);
        InetAddress cached = null;
        if (!TextUtils.isEmpty(str)) {
            Map<String, DnsCache.CacheEntry> entries = dnsCache.cache;
            String key = str.toLowerCase();
            if (entries.containsKey(key)) {
                DnsCache.CacheEntry entry = entries.get(key);
                if (entry != null) {
                    // Age in nanoseconds, so entry.timestamp must come from System.nanoTime as
                    // well.
                    long age = System.nanoTime() - entry.timestamp;
                    // Expiry in seconds, 7200 when no config provider is set
                    NetworkHttp2Config.ConfigSource provider = NetworkHttp2Config.configSource;
                    long expireSeconds = provider == null ? 7200L : ((DnsExpireConfig) provider).getExpireSeconds();
                    // With the default 7200 s the limit is 7,200,000,000,000 ns; an age exactly at
                    // the limit still counts as fresh.
                    if (age <= TimeUnit.SECONDS.toNanos(expireSeconds)) {
                        cached = entry.address;
                    } else {
                        // Expired entries are removed here, when read.
                        entries.remove(key);
                    }
                }
            }
        }
        String hostAddress = cached != null ? cached.getHostAddress() : null;
        if (hostAddress != null) {
            try {
                // The host address is a numeric literal, so getAllByName returns it without a
                // network lookup, as a one-element list.
                return Arrays.asList(InetAddress.getAllByName(hostAddress));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
