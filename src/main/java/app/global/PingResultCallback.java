package app.global;

import android.net.Uri;
import android.text.TextUtils;

import app.context.AppState;
import device.AppInfoHolder;
import app.jsbridge.AppHelper2;
import app.share2.FrescoFailStat;

import com.facebook.imagepipeline.decoder.DecodeException;
import com.ralviria.recordlib.service.report.PingConfig;
import com.ralviria.recordlib.service.util.NetworkMonitor;


import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import kotlin.Pair;

public final class PingResultCallback implements PingConfig.GoogleTestCb {
    public final Uri uri;
    /**
     * Failure timestamp in milliseconds, captured when the failure callback fired.
     */
    public final long endTime;
    public final HttpUploadRequest.RequestStats stats;
    public final Throwable error;
    public final String dnsIp;
    /**
     * System.nanoTime value taken just before the probe was queued.
     */
    public final long startNanos;

    /**
     * success is the probe outcome, stored as pinggoogle 1 when reachable and 2 otherwise. length
     * is the milliseconds from request start to failure. pingTime is the nanoTime difference since
     * queuing, narrowed to int.
     */
    @Override
    public final void onResult(boolean success) {
        Uri uri = this.uri;
        long endTime = this.endTime;
        HttpUploadRequest.RequestStats stats = this.stats;
        Throwable error = this.error;
        String dnsIp = this.dnsIp;
        long startNanos = this.startNanos;
        FrescoFailStat stat = new FrescoFailStat();
        int length = (int) (endTime - stats.beginTime);
        byte pingResult = (byte) (success ? 1 : 2);
        int pingTime = (int) (System.nanoTime() - startNanos);
        byte isForeground = (byte) (((AppHelper2) AppState.sessionListener).getActivityCount(2) > 0 ? 1 : 0);

        // The specific types are tested before the generic IOException branch, since most of them
        // are IOException subclasses; a FileNotFoundException, for example, gets 10, not 1. For
        // other IOExceptions, text containing "403" gives 2, else "404" gives 3, else 1. Anything
        // outside the listed types gets 11.
        int errorCode;
        if (error instanceof SocketException) {
            errorCode = 4;
        } else if (error instanceof UnknownHostException) {
            errorCode = 5;
        } else if (error instanceof ProtocolException) {
            errorCode = 6;
        } else if (error instanceof SocketTimeoutException) {
            errorCode = 7;
        } else if (error instanceof IllegalArgumentException) {
            errorCode = 8;
        } else if (error instanceof DecodeException) {
            errorCode = 9;
        } else if (error instanceof FileNotFoundException) {
            errorCode = 10;
        } else if (error instanceof IOException) {
            String message = error.toString();
            if (message.contains("403")) {
                errorCode = 2;
            } else {
                errorCode = message.contains("404") ? 3 : 1;
            }
        } else {
            errorCode = 11;
        }

        // error is non-null here, because the caller only queues this callback when the throwable
        // is present.
        String errorText = error.toString();
        stat.putString("url", uri.toString());
        stat.putString("host", uri.getHost());
        stat.putString("countrycode", CountryCodes.getIsoCode());
        String fallbackAddress = "";
        String ipAddress = "";

        // The inner break stops at an interface's first non-loopback IPv4 address, but the outer
        // loop goes on. The value kept is therefore from the last interface that has such an
        // address, and any exception leaves it empty.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            ipAddress = "";

            while(interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();

                while(addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!(address instanceof Inet6Address) && !"127.0.0.1".equals(address.getHostAddress())) {
                        ipAddress = address.getHostAddress();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stat.putString("ip_address", ipAddress != null ? ipAddress : fallbackAddress);
        String networkName = AppInfoHolder.getNetworkName();
        // Recognised names map to 1 through 4. Otherwise 11 means NetworkMonitor sees neither a
        // mobile nor a Wi-Fi connection, and 12 means one of them is up under an unrecognised
        // name.
        int networkType;
        if (TextUtils.equals("WIFI", networkName)) {
            networkType = 1;
        } else if (TextUtils.equals("2G", networkName)) {
            networkType = 2;
        } else if (TextUtils.equals("3G", networkName)) {
            networkType = 3;
        } else if (TextUtils.equals("4G", networkName)) {
            networkType = 4;
        } else if (!NetworkMonitor.mobileNetwork() && !NetworkMonitor.wifiNetwork()) {
            networkType = 11;
        } else if (NetworkMonitor.mobileNetwork() || NetworkMonitor.wifiNetwork()) {
            networkType = 12;
        } else {
            networkType = 13;
        }

        stat.params.put("networktype", networkType);
        // The pair's second element goes to operator and its first to operatorid.
        stat.putString("operator", (String) ((Pair) stat.getMNetOperatorPair().getValue()).getSecond());
        stat.putString("operatorid", (String) ((Pair) stat.getMNetOperatorPair().getValue()).getFirst());
        stat.params.put("length", length);
        stat.params.put("errorcode", errorCode);
        stat.putString("errortext", errorText);
        stat.params.put("source", (byte) 0);
        stat.putString("dnsip", dnsIp);
        stat.params.put("pinggoogle", pingResult);
        stat.params.put("pingtime", pingTime);
        stat.params.put("isforeground", isForeground);
        stat.report();
    }

    public PingResultCallback(Uri uri, long endTime, HttpUploadRequest.RequestStats stats, Throwable error, String dnsIp, long startNanos) {
        this.uri = uri;
        this.endTime = endTime;
        this.stats = stats;
        this.error = error;
        this.dnsIp = dnsIp;
        this.startNanos = startNanos;
    }
}
