package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/bindmobile request (app.login.api.ApiClient): hands the reply to the
 * request's Request.Callback.
 */
public class BindMobileHandler extends ResponseHandler {
    public BindMobileHandler(Request.Callback callback) {
        super(callback);
    }
}
