package com.lanvitor.rtc.internal.network;

/**
 * A failed HTTP request of the RTC SDK.
 */
public class LVHttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public LVHttpException(String detailMessage) {
        super(detailMessage);
    }
}
