package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/code_exist request (app.login.api.ApiClient): hands the reply to the
 * request's Request.Callback.
 */
public class CodeExistHandler extends ResponseHandler {
    public CodeExistHandler(Request.Callback callback) {
        super(callback);
    }
}
