package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/register request (app.login.api.ApiClient): hands the reply to the
 * request's Request.RegisterCallback.
 */
public class RegisterHandler extends ResponseHandler {
    public RegisterHandler(Request.RegisterCallback callback) {
        super(callback);
    }
}
