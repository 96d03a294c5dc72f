package com.app.sdk.loginsdkjar.model;

/**
 * The "data" of a login reply, read through GraphObject.cast: the session id ("sid"), the
 * captcha the service asks for ("captcha") and the tokens of the session ("sso_token",
 * "access_token").
 */
public interface GraphProxyLogin {
    String getSid();

    String getCaptcha();

    String getSsoToken();

    String getAccessToken();
}
