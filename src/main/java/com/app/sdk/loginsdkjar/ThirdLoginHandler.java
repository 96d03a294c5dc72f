package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/third request.
 */
public class ThirdLoginHandler extends ResponseHandler {
    public ThirdLoginHandler(Request.ThirdLoginCallback callback) {
        super(callback);
    }
}
