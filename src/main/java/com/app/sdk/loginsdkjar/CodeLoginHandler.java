package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/codelogin request (app.login.api.ApiClient): hands the reply to the
 * request's Request.Callback.
 */
public class CodeLoginHandler extends ResponseHandler {
    public CodeLoginHandler(Request.Callback callback) {
        super(callback);
    }
}
