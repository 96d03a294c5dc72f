package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/bindmobile request.
 */
public class BindMobileHandler extends ResponseHandler {
    public BindMobileHandler(Request.Callback callback) {
        super(callback);
    }
}
