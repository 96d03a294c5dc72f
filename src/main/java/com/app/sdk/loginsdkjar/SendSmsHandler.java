package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/sendsms request.
 */
public class SendSmsHandler extends ResponseHandler {
    public SendSmsHandler(Request.SmsCallback callback) {
        super(callback);
    }
}
