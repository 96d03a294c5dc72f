package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/third request (app.login.api.ApiClient): hands the reply to the
 * request's Request.ThirdLoginCallback.
 */
public class ThirdLoginHandler extends ResponseHandler {
    public ThirdLoginHandler(Request.ThirdLoginCallback callback) {
        super(callback);
    }
}
