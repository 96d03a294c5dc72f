package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/setpwd request.
 */
public class SetPasswordHandler extends ResponseHandler {
    public SetPasswordHandler(Request.PasswordCallback callback) {
        super(callback);
    }
}
