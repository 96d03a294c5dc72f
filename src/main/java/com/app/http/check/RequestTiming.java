/*
 * Per-request record that TimingEventListener fills in stage by stage. The constructor splits the
 * url and takes both start clocks.
 */
package com.app.http.check;

import android.os.SystemClock;

import java.net.URI;

/**
 * 网络请求各阶段的时间记录
 */
public final class RequestTiming {

    /**
     * URL 地址的 Scheme 与 Host 字段
     */
    public String urlHost;

    /**
     * URL 地址的 Path 字段
     */
    public String urlPath;


    /**
     * 请求开始时间 系统时间
     */
    public long startWallTime;
    /**
     * 请求开始时间 相对时间
     */
    public long startElapsedTime;


    /**
     * DNS 解析开始时的网络状态快照
     */
    public LMNetworkHelper.NetworkStatus networkAtStart;
    public LMNetworkHelper.NetworkStatus networkAtEnd;


    /**
     * 失败错误信息 不为空时表明有错误
     */
    public String errorMessage;

    /**
     * 失败错误码
     */
    public int errorCode;


    public long dnsStartTime;
    public long dnsEndTime;
    public String remoteAddress;

    public long connectStartTime;
    public long connectEndTime;
    public String connectAddress; // 连接时的 IP 地址与端口
    public String proxyInfo;

    /**
     * Zero until a connect attempt fails. Like the other stage fields, it stays 0 for stages that
     * never ran.
     */
    public long connectFailedTime;


    public long callEndTime;

    public long callFailedTime;


    public long requestHeadersStartTime;
    public long requestBodyEndTime;


    public long responseHeadersStartTime;

    public long responseBodyEndTime;







    /**
     * Stage fields hold SystemClock.elapsedRealtime values, so a stage's offset is its time minus
     * startElapsedTime. Example: dnsStartTime 10250 with startElapsedTime 10000 means DNS began
     * 250 ms after construction. URI.create throws on a malformed url.
     */
    public RequestTiming(String sourceURL) {
        URI uri = URI.create(sourceURL);
        urlHost = uri.getScheme() + "://" + uri.getHost();
        urlPath = uri.getPath();

        startWallTime = System.currentTimeMillis();
        startElapsedTime = SystemClock.elapsedRealtime();
    }


}
