/*
 * Routes pay-library log lines to a sink the host supplies. Every level method adds the tag and
 * forwards to the static wrapper the same way, so levels can't be told apart in the output. With
 * no wrapper set, messages are dropped.
 */
package com.zentetec.basepaylibrary.pay.utils;

public class PayLogger {

    public final static String LOGTAG = "GPBLOGGER";

    /**
     * Static, so one sink serves the whole process; assign it before logging or the output is
     * lost.
     */
    public static PayLoggerWrapper mWrapper;

    public interface PayLoggerWrapper {
        void onGPBillingLog(String msg);
    }

    public static void d(String msg) {
        if (mWrapper != null) {
            mWrapper.onGPBillingLog(LOGTAG + " " + msg);
        }
    }

    public static void e(String msg) {
        if (mWrapper != null) {
            mWrapper.onGPBillingLog(LOGTAG + " " + msg);
        }
    }

    public static void i(String msg) {
        if (mWrapper != null) {
            mWrapper.onGPBillingLog(LOGTAG + " " + msg);
        }
    }

    public static void v(String msg) {
        if (mWrapper != null) {
            mWrapper.onGPBillingLog(LOGTAG + " " + msg);
        }
    }

    public static void w(String msg) {
        if (mWrapper != null) {
            mWrapper.onGPBillingLog(LOGTAG + " " + msg);
        }
    }
}
