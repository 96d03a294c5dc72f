/*
 * Gathers the parameters that the BaseParamsConfig getters report, filling them once in the
 * constructor. The values come from the package name, country code, OS version, locale, channel
 * and login state. Each getter returns one stored field, except getAlias, which asks for the app
 * name on every call. The nine fields travel through a Parcel in a fixed order that writeToParcel
 * and CREATOR share.
 */
package com.app.livesdk;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.callback.MediaUtils;

import com.app.LiveMeCommonFlavor;
import com.app.cms_cloud_config.base.BaseParamsConfig;
import com.app.user.account.AccountManager2;

import app.global.CountryCodes;
import app.global.LocaleHelper;
import app.report.ChannelUtil;

public class DefaultCloudParamsConfig extends BaseParamsConfig {

    public String deviceId;
    public String appVersion;
    public String deviceInfo;
    public String platform;
    public String androidVersion;
    public String language;
    public String extraInfo;
    public String uuid;
    public String userKey;

    public DefaultCloudParamsConfig() {
        // Field names do not describe their values: deviceId holds the package name (getPkg),
        // deviceInfo the ISO country code (getCountry) and uuid the channel (getChannelId).
        deviceId = MediaUtils.getAppPackageName();//包名
        appVersion = "4.5.25";//应用版本名称
        deviceInfo = CountryCodes.getIsoCode();//国家代码
        platform = "1";
        androidVersion = Build.VERSION.RELEASE;//Android的版本号
        language = LocaleHelper.getLocale().getLanguage();//获取语言
        extraInfo = "";
        uuid = ChannelUtil.getChannel();

        // The user key is read only at construction, so logging in or out afterwards does not
        // change getUid for an existing instance. A logged-out user gets a fixed placeholder key.
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            userKey = "abc_10000000000ff";//无登录情况下默认值
        } else {
            userKey = AccountManager2.INSTANCE.getUserId();
        }
    }

    @Override
    public String getPkg() {
        return deviceId;
    }

    @Override
    public String getVer() {
        return appVersion;
    }

    @Override
    public String getCountry() {
        return deviceInfo;
    }

    @Override
    public String getAppId() {
        return platform;
    }

    @Override
    public String getOsVersion() {
        return androidVersion;
    }

    @Override
    public String getLanguage2() {
        return language;
    }

    @Override
    public String getXaid() {
        return extraInfo;
    }

    @Override
    public String getUid() {
        return userKey;
    }

    @Override
    public String getAlias() {
        return LiveMeCommonFlavor.getAppName();
    }

    @Override
    public String getChannelId() {
        return uuid;
    }

    public static final Parcelable.Creator<DefaultCloudParamsConfig> CREATOR = new Parcelable.Creator() {
        public DefaultCloudParamsConfig createFromParcel(Parcel in) {
            // The constructor runs first and queries the device and login state. All nine fields
            // are then overwritten from the parcel, so the parcelled values win.
            DefaultCloudParamsConfig cfg = new DefaultCloudParamsConfig();
            // The read order must match writeToParcel exactly; reordering either side shifts every
            // later field.
            cfg.deviceId = in.readString();
            cfg.appVersion = in.readString();
            cfg.deviceInfo = in.readString();
            cfg.platform = in.readString();
            cfg.androidVersion = in.readString();
            cfg.language = in.readString();
            cfg.extraInfo = in.readString();
            cfg.uuid = in.readString();
            cfg.userKey = in.readString();
            return cfg;
        }

        public DefaultCloudParamsConfig[] newArray(int size) {
            return new DefaultCloudParamsConfig[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(appVersion);
        dest.writeString(deviceInfo);
        dest.writeString(platform);
        dest.writeString(androidVersion);
        dest.writeString(language);
        dest.writeString(extraInfo);
        dest.writeString(uuid);
        dest.writeString(userKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
