/*
 * Turns the result of an IM send into callbacks on an HttpMsg listener, so a request carried over
 * IM is answered like an HTTP call, and counts send failures in a 60-second window on the shared
 * ImChatManager. The constructor only stores the request's HttpMsg, URL, parameter map and that
 * manager.
 */
package im.messaging;

import android.text.TextUtils;

import com.app.common.http.HttpMsg;
import com.im.imcore.IMBridger;
import com.im.imlogic.IMMsg;
import com.live.imutil.ImChatManager;

import java.util.HashMap;

public class MessageSendCallback implements IMBridger.IMSendMessageListener {
    public final HttpMsg httpMsg;
    public final String url;
    public final HashMap params;
    public final ImChatManager failureStats;

    public MessageSendCallback(ImChatManager local, HttpMsg netHttpMsg, String requestUrl, HashMap payloadMap) {
        failureStats = local;
        httpMsg = netHttpMsg;
        url = requestUrl;
        params = payloadMap;
    }

    @Override
    public void onIMSendMessageCallback(int errCode, int httpStatus, String acId, IMMsg imMsg, Object ud) {
        // Without a listener the callback ends here, so neither the error nor the failure count is
        // recorded.
        HttpMsg.HttpListener listener = this.httpMsg.getListener();
        if (listener == null) {
            return;
        }

        if (errCode != 0) {
            Exception e = new Exception("SEND_HTTP_MESSAGE_BY_CMIM_FAILED(" + errCode + ") CMSGID(" + imMsg.cmsgid
                    + ") SMSGID(" + imMsg.smsgid + ") SQUENCE(" + imMsg.sequence + ") STIME(" + imMsg.stime
                    + ") UUID(" + imMsg.requestID + ") URL(" + this.url + ")");
            listener.onError(e);
            // Starts a 60 s window on the first failure; lastFailedTime 0 marks "no open window".
            if (this.failureStats.lastFailedTime == 0L) {
                this.failureStats.lastFailedTime = System.currentTimeMillis();
            }

            long nowMs = System.currentTimeMillis();
            // Example: a first failure at 0 ms opens the window and counts 1; one at 59,000 ms
            // counts 2; one at 61,000 ms is not counted but clears both fields, so the following
            // failure opens a new window.
            if (nowMs - this.failureStats.lastFailedTime <= 60000L) {
                this.failureStats.failedCount++;
            } else {
                this.failureStats.lastFailedTime = 0L;
                this.failureStats.failedCount = 0;
            }

        } else {
            try {
                // Gateway messages pass their own HTTP code and body; other successes report 200
                // with an empty body. An exception inside these listener calls is reported through
                // onError instead.
                if (imMsg.isGatewayMessage()) {
                    String rawResponse;
                    if (!TextUtils.isEmpty(rawResponse = imMsg.responseContent)) {
                        listener.onTextResponse(imMsg.httpResponseCode, this.params, rawResponse.length(), rawResponse, 2);
                    } else {
                        listener.onTextResponse(imMsg.httpResponseCode, this.params, 0, "", 2);
                    }
                } else {
                    listener.onTextResponse(200, this.params, 0, "", 2);
                }

            } catch (Exception parseErr) {
                parseErr.printStackTrace();
                listener.onError(parseErr);
            }
        }
    }
}
