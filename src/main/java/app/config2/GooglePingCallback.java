package app.config2;

import com.ralviria.recordlib.service.report.GoolgePingConfig;
import com.ralviria.recordlib.service.report.PingConfig;

import app.data.params.ParamsBuilder;

/**
 * Finishes a failed request's network event (kewl_130001) once the Google connect test has run:
 * the DNS server, whether google.com answered, how long the test took and whether the network
 * changed during the request, then the request's own ids and timings, and hands the event on.
 * With newProtocolKey set to 0 the protocol goes under "protocol_new" (the second form of the
 * report), otherwise under "protocol".
 */
public class GooglePingCallback implements PingConfig.GoogleTestCb {
    public final GoolgePingConfig config;
    public final boolean networkChanged;
    public final ParamsBuilder builder;
    public final String dnsIp;
    /** System.nanoTime() when the test was queued. */
    public final long startNanos;
    public final int reqId;
    public final int retry;
    public final String ipOrigin;
    public final String protocol;
    public final int step;
    public final long dnsTime;
    public final long tlsTime;
    public final int newProtocolKey;

    public GooglePingCallback(GoolgePingConfig config, boolean networkChanged, ParamsBuilder builder, String dnsIp,
                              long startNanos, int reqId, int retry, String ipOrigin, String protocol, int step,
                              long dnsTime, long tlsTime, int newProtocolKey) {
        this.config = config;
        this.networkChanged = networkChanged;
        this.builder = builder;
        this.dnsIp = dnsIp;
        this.startNanos = startNanos;
        this.reqId = reqId;
        this.retry = retry;
        this.ipOrigin = ipOrigin;
        this.protocol = protocol;
        this.step = step;
        this.dnsTime = dnsTime;
        this.tlsTime = tlsTime;
        this.newProtocolKey = newProtocolKey;
    }

    @Override
    public void onResult(boolean success) {
        ParamsBuilder event = this.builder;
        event.putString("dnsip", dnsIp == null ? "" : dnsIp);
        // 1 when google.com answered, 2 when it did not (0 is left for the requests that
        // succeeded and ran no test).
        event.values.put("pinggoogle", success ? 1 : 2);
        event.values.put("pingtime", (System.nanoTime() - startNanos) / 1000000L);
        event.values.put("networkchange", networkChanged ? 1 : 0);
        event.values.put("reqid", reqId);
        event.values.put("retry", retry);
        event.putString("ipfrom", ipOrigin == null ? "" : ipOrigin);
        event.putString(newProtocolKey == 0 ? "protocol_new" : "protocol", protocol == null ? "" : protocol);
        event.values.put("step", step);
        event.values.put("dnstime", dnsTime);
        event.values.put("tlstime", tlsTime);
        event.prepare();
    }
}
