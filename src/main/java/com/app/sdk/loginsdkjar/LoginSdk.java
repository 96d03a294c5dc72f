package com.app.sdk.loginsdkjar;

/**
 * The login SDK: holds the config it was set up with (none until {@link #init} is called).
 */
public class LoginSdk {
    private static final LoginSdk INSTANCE = new LoginSdk();

    public SdkConfig config;

    public static LoginSdk getInstance() {
        return INSTANCE;
    }

    public void init(SdkConfig config) {
        this.config = config;
    }
}
