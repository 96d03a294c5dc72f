/*
 * Holds per-request switches for the system proxy, DNS caching, hostname verification and SSL
 * verification. defaultConfig returns a fresh instance with the field defaults.
 */
package com.im.imhttp;

//HTTP配置
public class IMHttpConfig {

    // 是否系统代理
    public boolean mIsEnableSystemProxy = true;

    // 是否启用dns缓存
    public boolean mIsEnableDnsCache = false;

    // 是否启用HostVerify
    public boolean mIsEnableHostnameVerify = true;

    // 是否启用SSLVerify
    public boolean mIsEnableSSLVerify = true;

    // 默认配置
    public static IMHttpConfig defaultConfig() {
        IMHttpConfig config = new IMHttpConfig();
        return config;
    }
}
