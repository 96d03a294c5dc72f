package com.app.sdk.loginsdkjar;

/**
 * Response handler of the cgi/sendmail request (app.login.api.ApiClient): hands the reply to the
 * request's Request.MailCallback.
 */
public class SendMailHandler extends ResponseHandler {
    public SendMailHandler(Request.MailCallback callback) {
        super(callback);
    }
}
