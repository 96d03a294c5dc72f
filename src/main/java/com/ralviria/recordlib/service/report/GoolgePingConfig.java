/*
 * Ping settings whose isNeedPing answer is the foreground flag given at construction, so only
 * foreground configs actually connect.
 */
package com.ralviria.recordlib.service.report;

import java.util.Random;

public class GoolgePingConfig extends PingConfig {

    public static final String GOOGLE_COM = "www.google.com";
    public static final int MAX_PRO = 100;

    private boolean isForeground = false;

    private Exception mException = null;

    public GoolgePingConfig(Exception e, String address, int port, int timeout, boolean isForeground) {
        mException = e;
        mRemoteAddress = address;
        mPort = port;
        mTimeout = timeout;
        this.isForeground = isForeground;
    }

    /**
     * Returns true with a chance of 1 in MAX_PRO, since nextInt(100) yields 0 to 99.
     */
    private boolean checkProbability() {
        Random r = new Random();
        int x = r.nextInt(MAX_PRO);
        return x == 0;
    }

    @Override
    public boolean isNeedPing() {
        return isNeedTestConnect();
    }

    public boolean isNeedTestConnect() {
        return isForeground;
    }

    /**
     * Clears only the stored exception; the address, port, timeout and foreground flag stay as
     * they were.
     */
    @Override
    public void reset() {
        mException = null;
    }
}
