package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/setpwd request (app.login.api.ApiClient): hands the reply to the
 * request's Request.PasswordCallback.
 */
public class SetPasswordHandler extends ResponseHandler {
    public SetPasswordHandler(Request.PasswordCallback callback) {
        super(callback);
    }
}
