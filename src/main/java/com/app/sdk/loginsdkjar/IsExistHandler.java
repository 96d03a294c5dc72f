package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/is_exist request (app.login.api.ApiClient): hands the reply to the
 * request's Request.ExistCallback.
 */
public class IsExistHandler extends ResponseHandler {
    public IsExistHandler(Request.ExistCallback callback) {
        super(callback);
    }
}
