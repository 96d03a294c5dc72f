package com.app.sdk.loginsdkjar;

/**
 * Hands a finished {@link Request}'s reply to the callback given for it.
 */
public class ResponseHandler {
    public final Request.Callback callback;

    public ResponseHandler(Request.Callback callback) {
        this.callback = callback;
    }

    public void onResponse(Response response) {
        if (this.callback != null) {
            this.callback.onCompleted(response.graphObject, response);
        }
    }
}
