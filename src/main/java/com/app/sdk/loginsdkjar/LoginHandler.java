package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/login request.
 */
public class LoginHandler extends ResponseHandler {
    public LoginHandler(Request.LoginCallback callback) {
        super(callback);
    }
}
