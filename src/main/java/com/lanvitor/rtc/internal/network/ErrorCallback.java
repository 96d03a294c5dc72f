/*
 * Wraps an IpInfoCallback as a request payload so that a failed request's exception reaches
 * IpInfoHelper with no response text.
 */
package com.lanvitor.rtc.internal.network;

public class ErrorCallback extends LVHttpMsg.AbstractPayload {

    public final IpInfoHelper.IpInfoCallback listener;

    public ErrorCallback(IpInfoHelper.IpInfoCallback callback) {
        super();
        this.listener = callback;
    }

    public void onError(LVHttpException e) {
        IpInfoHelper.onIpInfoResponse(listener,null,e);
    }
}
