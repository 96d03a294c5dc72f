/*
 * Resolves host names for OkHttp through a chain of DnsResolver instances, linked as local cache,
 * then the system resolver, then Google's HTTP DNS service. IP literals skip the chain and become
 * addresses directly. When the chain returns null, the IP status cache and this host's DnsCache
 * entry are cleared so the next lookup starts fresh. Addresses the chain put into a side list are
 * then returned along with an analytics event describing the network config. With no such
 * addresses, an UnknownHostException is thrown.
 */
package app.dns;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Patterns;

import app.analytics.EventReporter;
import app.bootstrap.DnsExpireConfig;
import app.network.NetworkHttp2Config;
import app.network.dns.DnsResolver;
import app.network.dns.GoogleHttpDnsResolver;
import app.network.dns.LocalCacheDnsResolver;
import app.network.dns.SystemDnsResolver;

import com.app.live.utils.CommonsSDK;
import com.app.network.dns.IPStatusCache;
import com.app.user.account.AccountManager2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import app.pay.StringHelper;

public class AppDns implements Dns {
	
	public static AppDns instance;
	/**
	 * Head of the resolver chain; lookup only calls resolve on this head, and the links behind it
	 * are set through each resolver's own fallback field in the constructor.
	 */
	public DnsResolver fallback = null;
	
	public AppDns() {
		fallback = new LocalCacheDnsResolver();
		
		DnsResolver systemResolver = new SystemDnsResolver();
		fallback.fallback = systemResolver;

		DnsResolver httpResolver = new GoogleHttpDnsResolver();
		systemResolver.fallback = httpResolver;
	}
	
	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		// An IPv4 literal matches Patterns.IP_ADDRESS, so getAllByName parses it locally with no
		// DNS query and the resolver chain and caches are bypassed.
		if (!TextUtils.isEmpty(hostname) && Patterns.IP_ADDRESS.matcher(hostname).matches()) {
			NetworkHttp2Config.refresh("NETWORK_KEY_POINT 直接用 IP 访问的请求, ip : " + hostname);
			return Arrays.asList(InetAddress.getAllByName(hostname));
		} else { // hostname is domain.
			// Side list passed into the chain; it is only read when the chain returns null, and
			// then it decides between returning addresses and throwing.
			ArrayList<InetAddress> stringSet = new ArrayList<>();
			List<InetAddress> inetAddressStuff = fallback.resolve(hostname, stringSet);
			if (inetAddressStuff == null) {
				NetworkHttp2Config.refresh("NETWORK_KEY_POINT 没有找到合适的 ip, 清理黑名单,清理 cache. hostname : " + hostname);
				// Both caches are cleared before deciding the outcome, so a later lookup for this
				// host does not reuse state that just produced no result.
				IPStatusCache.getInstance().ipCache.clear();
				DnsCache.getInstance().removeHostCache(hostname);
				if (!stringSet.isEmpty()) {
					NetworkHttp2Config.refresh("NETWORK_KEY_POINT 所有DNS都已在黑名单, hostname : " + hostname);
					// The event is sent only when a config source is set; the collected list is
					// returned either way.
					if (NetworkHttp2Config.configSource != null) {
						boolean http2Enabled = NetworkHttp2Config.isHttp2Enabled();
						boolean localDnsEnabled = NetworkHttp2Config.isLocalDnsEnabled();
						boolean systemDnsEnabled = NetworkHttp2Config.isSystemDnsEnabled();
						boolean gaEnabled = NetworkHttp2Config.isGaEnabled();
						boolean googleDnsEnabled = NetworkHttp2Config.isGoogleDnsEnabled();
						int maxFailPerIp = NetworkHttp2Config.getMaxFailPerIp();
						NetworkHttp2Config.ConfigSource configSource = NetworkHttp2Config.configSource;
						// The cast requires the config source to be a DnsExpireConfig; any other
						// ConfigSource type throws ClassCastException here, before the list is
						// returned.
						long dnsExpireSeconds = configSource == null ? 7200L : ((DnsExpireConfig) configSource).getExpireSeconds();
						String deviceId = CommonsSDK.getDeviceId();
						ContentValues values = new ContentValues();
						String userId = AccountManager2.INSTANCE.getUserId();
						values.put("userid2", userId == null ? "" : userId.replace("&", "_"));
						values.put("hostname", hostname == null ? "" : hostname.replace("&", "_"));
						values.put("http2",http2Enabled ? 1 : 0);
						values.put("localdns",localDnsEnabled ? 1 : 0);
						values.put("systemdns",systemDnsEnabled ? 1 : 0);
						values.put("ga",gaEnabled? 1 : 0);
						values.put("googledns",googleDnsEnabled? 1 : 0);
						values.put("maxfail",maxFailPerIp);
						values.put("dnsexpire",dnsExpireSeconds);
						// User id and hostname fall back to empty strings when null, and prepare()
						// is called only after every field has been set.
						EventReporter params = EventReporter.createDefault("kewl_network_dns");
						String reportUserId = AccountManager2.INSTANCE.getUserId();
						params.putString("userid2", reportUserId == null ? "" : reportUserId);
						params.putString("hostname", hostname == null ? "" : hostname);
						params.extras.put("http2",http2Enabled ? 1 : 0);
						params.extras.put("localdns",localDnsEnabled ? 1 : 0);
						params.extras.put("systemdns",systemDnsEnabled ? 1 : 0);
						params.extras.put("ga",gaEnabled ? 1 : 0);
						params.extras.put("googledns",googleDnsEnabled ? 1 : 0);
						params.extras.put("maxfail",maxFailPerIp);
						params.extras.put("dnsexpire",dnsExpireSeconds);
						params.prepare();
					}

					return stringSet;
				} else {
					// The chain returned null and the side list is empty, so OkHttp gets an
					// UnknownHostException naming the host.
					throw new UnknownHostException(StringHelper.concatTwoStrings("Broken system behaviour for dns lookup of ", hostname));
				}
			}
			return inetAddressStuff;
		}
	}

}
