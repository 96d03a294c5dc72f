package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/login request (app.login.api.ApiClient): hands the reply to the
 * request's Request.LoginCallback.
 */
public class LoginHandler extends ResponseHandler {
    public LoginHandler(Request.LoginCallback callback) {
        super(callback);
    }
}
