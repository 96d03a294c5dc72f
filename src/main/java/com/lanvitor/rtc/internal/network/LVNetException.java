/*
 * Network-failure exception that only passes its message up to LVHttpException.
 */
package com.lanvitor.rtc.internal.network;

public class LVNetException extends LVHttpException {


    public LVNetException(String detailMessage) {
        super(detailMessage);
    }

    private static final long serialVersionUID = 7647139445058291438L;
}
