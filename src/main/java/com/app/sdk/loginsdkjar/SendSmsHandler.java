package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/sendsms request (app.login.api.ApiClient): hands the reply to the
 * request's Request.SmsCallback.
 */
public class SendSmsHandler extends ResponseHandler {
    public SendSmsHandler(Request.SmsCallback callback) {
        super(callback);
    }
}
