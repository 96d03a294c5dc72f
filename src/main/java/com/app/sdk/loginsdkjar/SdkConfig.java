package com.app.sdk.loginsdkjar;

/**
 * The app id and key that login-service requests are signed for: one pair for most calls, and
 * separate pairs for registration and third-party login. Set by the caller before each request.
 */
public class SdkConfig {
    public static String appId;
    public static String appKey;
    public static String registerAppId;
    public static String registerAppKey;
    public static String thirdAppId;
    public static String thirdAppKey;
}
