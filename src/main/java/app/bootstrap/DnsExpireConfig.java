/*
 * Supplies NetworkHttp2Config with the local DNS expiry: the local_dns_expire key under
 * network_http2, defaulting to 7200 seconds (two hours).
 */
package app.bootstrap;

import app.network.NetworkHttp2Config;
import app.util4.ConfigHelper;

public class DnsExpireConfig implements NetworkHttp2Config.ConfigSource {
    public DnsExpireConfig(RankingResponse host) {
    }

    public long getExpireSeconds() {
        return ConfigHelper.getInt("network_http2", "local_dns_expire", 7200);
    }
}
