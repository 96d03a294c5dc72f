/*
 * Resolves a host through Google's DNS-over-HTTPS JSON endpoint. It returns null without a request
 * when disabled in config or for the whitelisted host; otherwise DnsJsonResponseHandler fills a
 * list while the request runs.
 */
package app.network.dns;

import com.app.common.http.HttpMsg;
import com.app.network.dns.IPStatusCache;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import app.pay.CommonUtils2;
import app.dns.DnsJsonResponseHandler;
import app.http.HttpDispatcher;
import app.network.NetworkHttp2Config;

public class GoogleHttpDnsResolver extends DnsResolver {
    @Override
    public IPStatusCache.IP_TYPE getIpType() {
        return IPStatusCache.IP_TYPE.IP_GOOGLE_HTTP_DNS;
    }

    @Override
    public List<InetAddress> lookup(String str) {
        // Skipping the whitelisted host avoids looking up dns.google.com through itself.
        if (!NetworkHttp2Config.isGoogleDnsEnabled() || whitelist.contains(str)) {
            return null;
        }
        NetworkHttp2Config.refresh("NETWORK_KEY_POINT lookup from google http dns. hostname : "
            + str);
        System.nanoTime();
        List<InetAddress> list = null;
        ArrayList arrayList = new ArrayList();
        HttpMsg httpMsg = new HttpMsg(
            CommonUtils2.concatTwoStrings("https://dns.google.com/resolve?name=", str));
        httpMsg.setListener(new DnsJsonResponseHandler(arrayList));
        try {
            HttpDispatcher.executeRequest(httpMsg);
            // Assigned only after executeRequest returns; an exception leaves null, and an answer
            // with no addresses gives an empty list, which resolve also treats as a miss.
            list = arrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.nanoTime();
        return list;
    }
}
