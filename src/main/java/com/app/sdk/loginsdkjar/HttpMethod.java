package com.app.sdk.loginsdkjar;

/**
 * The HTTP method a login-service {@link Request} is sent with.
 */
public enum HttpMethod {
    GET,
    POST
}
