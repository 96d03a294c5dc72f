package com.app.sdk.loginsdkjar.model;

/**
 * The "data" of a login reply, read through GraphObject.cast: the session id ("sid") and the
 * captcha the service asks for ("captcha").
 */
public interface GraphProxyLogin {
    String getSid();

    String getCaptcha();
}
