package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/unbind_mobile request (app.login.api.ApiClient): hands the reply to the
 * request's Request.Callback.
 */
public class UnbindMobileHandler extends ResponseHandler {
    public UnbindMobileHandler(Request.Callback callback) {
        super(callback);
    }
}
