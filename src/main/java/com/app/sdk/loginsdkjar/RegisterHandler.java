package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/register request.
 */
public class RegisterHandler extends ResponseHandler {
    public RegisterHandler(Request.RegisterCallback callback) {
        super(callback);
    }
}
