package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/unbind_mobile request.
 */
public class UnbindMobileHandler extends ResponseHandler {
    public UnbindMobileHandler(Request.Callback callback) {
        super(callback);
    }
}
