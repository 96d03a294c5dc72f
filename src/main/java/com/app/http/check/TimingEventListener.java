/*
 * An OkHttp EventListener that stamps SystemClock.elapsedRealtime into the RequestTiming given to
 * its constructor as each stage of a call begins or ends. Failures and an empty DNS answer also
 * set errorMessage, each later one overwriting the earlier, so only the last problem is kept. At
 * DNS start it also snapshots the network through LMNetworkHelper. One instance writes into one
 * timing object, so each call needs its own listener, and a null timing makes every recording
 * callback throw.
 */
package com.app.http.check;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录请求各阶段的时间点
 */
public final class TimingEventListener extends EventListener {
    public RequestTiming timing;


    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // Stamped only on success; a failed call gets callFailedTime instead.
        timing.callEndTime = SystemClock.elapsedRealtime();

    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        timing.callFailedTime = SystemClock.elapsedRealtime();
        if (ioe != null) {
            timing.errorMessage = "LMHS_CALL_FAILED " + ioe.toString();
        } else {
            timing.errorMessage = "LMHS_CALL_FAILED";
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        timing.connectEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Can fire once for each tried route before a later attempt succeeds, so the time and
        // message describe only the latest failed attempt.
        timing.connectFailedTime = SystemClock.elapsedRealtime();
        if (ioe != null) {
            timing.errorMessage = "LMHS_CONNECT_FAILED " + ioe.toString();
        } else {
            timing.errorMessage = "LMHS_CONNECT_FAILED";
        }
    }


    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // A reconnect overwrites the start time and address, so they describe the last attempt.
        timing.connectStartTime = SystemClock.elapsedRealtime();
        if (inetSocketAddress != null) {
            timing.connectAddress = inetSocketAddress.toString();
        }
        if (proxy != null && Proxy.Type.DIRECT != proxy.type()) {
            // 非直连时记录代理信息
            timing.proxyInfo = proxy.toString();
        }
    }

    @Override

    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        SystemClock.elapsedRealtime();

    }

    @Override


    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        SystemClock.elapsedRealtime();

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> list) {
        super.dnsEnd(call, domainName, list);
        timing.dnsEndTime = SystemClock.elapsedRealtime();
        // A null or empty address list records a parse failure, but the end time is stamped either
        // way.
        if (list == null || list.size() <= 0) {
            timing.errorMessage = "LMHS_DNS_PARSE_FAILED";
        }

    }

    @Override

    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        timing.dnsStartTime = SystemClock.elapsedRealtime();

        // Not forced, so this can be the cached status from LMNetworkHelper rather than a fresh
        // read.
        timing.networkAtStart = LMNetworkHelper.getInstance().getNetworkStatus(false);

    }

    @Override

    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // Fires only for requests with a body, so a GET leaves this 0.
        timing.requestBodyEndTime = SystemClock.elapsedRealtime();

    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        SystemClock.elapsedRealtime();

    }

    @Override

    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        SystemClock.elapsedRealtime();

    }

    @Override

    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        timing.requestHeadersStartTime = SystemClock.elapsedRealtime();

    }

    @Override

    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        timing.responseBodyEndTime = SystemClock.elapsedRealtime();

    }

    @Override

    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        SystemClock.elapsedRealtime();

    }

    @Override

    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        SystemClock.elapsedRealtime();

    }

    @Override

    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        // Subtracting requestBodyEndTime (or requestHeadersStartTime when there is no body) from
        // this gives the wait for the server's first answer.
        timing.responseHeadersStartTime = SystemClock.elapsedRealtime();

    }

    @Override

    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        SystemClock.elapsedRealtime();

    }

    @Override

    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        SystemClock.elapsedRealtime();

    }

    public TimingEventListener(RequestTiming timing) {
        super();
        this.timing = timing;
    }
}
