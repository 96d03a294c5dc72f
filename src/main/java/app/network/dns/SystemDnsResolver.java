/*
 * Resolves through the platform resolver via OkHttp's Dns.SYSTEM. It runs when system DNS is
 * enabled, or for the whitelisted host even when disabled. An unknown host returns null, handing
 * over to the fallback.
 */
package app.network.dns;

import com.app.network.dns.IPStatusCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.network.NetworkHttp2Config;
import okhttp3.Dns;

public class SystemDnsResolver extends DnsResolver {
    @Override
    public IPStatusCache.IP_TYPE getIpType() {
        return IPStatusCache.IP_TYPE.IP_SYSTEM;
    }

    @Override
    public List<InetAddress> lookup(String str) {
        // The whitelist overrides the disabled flag, so dns.google.com can still be resolved here.
        if (!NetworkHttp2Config.isSystemDnsEnabled() && !whitelist.contains(str)) {
            return null;
        }
        NetworkHttp2Config.refresh("NETWORK_KEY_POINT lookup from system dns. hostname : " + str);
        System.nanoTime();
        List<InetAddress> list = null;
        try {
            list = Dns.SYSTEM.lookup(str);
            System.nanoTime();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return list;
    }
}
