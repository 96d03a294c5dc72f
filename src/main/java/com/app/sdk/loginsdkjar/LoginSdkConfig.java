package com.app.sdk.loginsdkjar;

/**
 * State of the login service's access: whether the last request reached the service, and the
 * host addresses read from remote config.
 */
public class LoginSdkConfig {
    public static final int accessOk = 0;
    public static final int accessFailed = 1;

    /** {@link #accessOk} once a request got an answer from the service, else {@link #accessFailed}. */
    public static volatile int accessState = accessOk;

    public static String[] hostIps;
}
