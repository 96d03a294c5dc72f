package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/codelogin request.
 */
public class CodeLoginHandler extends ResponseHandler {
    public CodeLoginHandler(Request.LoginCallback callback) {
        super(callback);
    }
}
