package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/code_exist request.
 */
public class CodeExistHandler extends ResponseHandler {
    public CodeExistHandler(Request.Callback callback) {
        super(callback);
    }
}
