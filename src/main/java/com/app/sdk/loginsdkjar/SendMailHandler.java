package com.app.sdk.loginsdkjar;

/**
 * Handles the reply of a cgi/sendmail request.
 */
public class SendMailHandler extends ResponseHandler {
    public SendMailHandler(Request.MailCallback callback) {
        super(callback);
    }
}
