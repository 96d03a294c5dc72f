/*
 * Every 5 seconds, measures the TCP connect time to a fixed public host on port 80 and to the
 * configured live host on port 443, and reports both through PingCallback. The other two callback
 * values are always 0. start posts a self-rescheduling Runnable on a Handler that uses the CPU
 * handler's looper, so the blocking pings run on that thread; stop removes the pending run.
 */
package com.ralviria.recordlib.service.util;

import android.net.Uri;
import android.os.Handler;

import app.hostcheck.HostConfig;

import app.ui.toast.ThreadUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class PingTracer {
    private static final long CHECK_INTERNVAL = 5 * 1000;
    private static final String GOOGLE_COM = "www.google.com";
    private static final String KSLIVE_HOST = HostConfig.getLiveHost();

    public Handler mHandler;
    public PingCallback mPingCallback;

    public static interface PingCallback {
        void onPingResult(long google, long baidu, long youtube, long liveHost);
    }

    /**
     * Reschedules itself after the pings finish, so each cycle takes 5 s plus the ping time, up to
     * about 11 s with two 3 s timeouts.
     */
    private Runnable mRuncheck = new Runnable() {
        @Override
        public void run() {
            _internRun();
            mHandler.postDelayed(mRuncheck, CHECK_INTERNVAL);
        }
    };

    public static long ping(String ip, int port) {
        return ping(ip, port, 3000);
    }

    /**
     * Does nothing without a callback, but the loop keeps rescheduling.
     */
    public void _internRun() {
        if (mPingCallback != null) {
            long google = ping(GOOGLE_COM, 80);
            long baidu  = 0;
            long youtube = 0;
            long liveHost = ping(KSLIVE_HOST, 443);
            mPingCallback.onPingResult(google, baidu, youtube, liveHost);
        }
    }

    public synchronized void start(PingCallback callback) {
        mPingCallback = callback;

        // Each start call creates a new Handler; the first check runs after 1 s.
        mHandler = new Handler(ThreadUtils.getCpuHandler().getLooper());
        mHandler.postDelayed(mRuncheck, 1000);
    }

    public synchronized void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRuncheck);
        }
    }

    /**
     * ping
     * @param ip host, IP or URL
     * @param port
     * @param timeOut connect timeout in milliseconds
     * @return    -2 means the socket is not connected after connect
     *            -3 means unkown host
     *            -4 means any other IOException, including connection timeout
     *            -5 means connection error because of security reason
     *            -6 means connection error because of other runtime error
     *       otherwise the consumed connect time in milliseconds
     */
    public static long ping(String ip, int port, int timeOut) {
        if (ip.contains("http")) {
            ip = Uri.parse(ip).getHost();
        }
        long success = 0;
        long tik = 0;
        Socket socket = null;
        try {
            socket = new Socket();
            // Host name resolution happens here, before the clock starts, so the result counts
            // only the connect time.
            SocketAddress address = new InetSocketAddress(ip, port);
            tik = System.currentTimeMillis();
            socket.connect(address, timeOut);
            success = socket.isConnected() ? (System.currentTimeMillis() - tik) : -2;
        } catch (IOException e) {
            success = e instanceof UnknownHostException ? -3 : -4;
            e.printStackTrace();
        } catch (RuntimeException e) {
            success = e instanceof SecurityException ? -5 : -6;
            e.printStackTrace();
        } finally{
            // The socket is closed on every path, including failure.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }
}
