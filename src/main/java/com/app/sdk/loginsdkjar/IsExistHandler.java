package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/is_exist request.
 */
public class IsExistHandler extends ResponseHandler {
    public IsExistHandler(Request.ExistCallback callback) {
        super(callback);
    }
}
