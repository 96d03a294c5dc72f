/*
 * Supplies the client parameters used by the cloud config request: app id, package, channel, OS,
 * country, language and user identity. They are drawn from app-wide helpers, and three fields are
 * kept so the object can be passed through a Parcel.
 */
package com.app.live.utils.cloudconfig;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.context.AppState;
import device.AppInfoHolder;
import app.callback.MediaUtils;
import app.global.CountryCodes;
import app.global.LocaleHelper;
import app.report.ChannelUtil;

import com.app.LiveMeCommonFlavor;
import com.app.cms_cloud_config.base.BaseParamsConfig;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountManager2;

public class CloudParamsConfig extends BaseParamsConfig {
    public String clientType = "1";
    public String language = "";
    public String deviceId;


    /**
     * The uid reported by getUid is the logged-in user id, or a fixed string when nobody is logged
     * in. It is decided once, at construction.
     */
    public CloudParamsConfig() {
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            deviceId = "abc_10000000000ff";
        } else {
            deviceId = AccountManager2.INSTANCE.getUserId();
        }
    }

    @Override
    public String getXaid() {
        // The device identifier comes from AppInfoHolder and is separate from the deviceId field,
        // which getUid returns.
        return AppInfoHolder.getDeviceId(AppState.application);
    }

    @Override
    public String getAppId() {
        // The app id is the clientType field, "1" unless changed or restored from a Parcel.
        return clientType;
    }

    @Override
    public String getPkg() {
        return MediaUtils.getAppPackageName();
    }

    @Override
    public String getAlias() {
        return LiveMeCommonFlavor.getAlias();
    }

    @Override
    public String getChannelId() {
        return ChannelUtil.getChannel();
    }

    @Override
    public String getOsVersion() {
        return AppHelper.systemVersion;
    }

    @Override
    public String getVer() {
        return "4.5.25";
    }

    @Override
    public String getUid() {
        return deviceId;
    }

    @Override
    public String getCountry() {
        return CountryCodes.getIsoCode();
    }

    @Override
    public String getLanguage2() {
        // The locale language is read on first use and cached. A restored empty or null language
        // is looked up again.
        if (TextUtils.isEmpty(language)) {
            language = LocaleHelper.getLocale().getLanguage();
        }
        return language;
    }


    //parcel
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: clientType, language,
        // deviceId.
        dest.writeString(clientType);
        dest.writeString(language);
        dest.writeString(deviceId);
    }

    public static final Parcelable.Creator<CloudParamsConfig> CREATOR = new Parcelable.Creator<CloudParamsConfig>() {
        public CloudParamsConfig createFromParcel(Parcel source) {
            // The constructor sets deviceId from the login state, but the parcelled value read
            // below replaces it.
            CloudParamsConfig paramsConfig = new CloudParamsConfig();
            paramsConfig.clientType = source.readString();
            paramsConfig.language = source.readString();
            paramsConfig.deviceId = source.readString();
            return paramsConfig;
        }

        public CloudParamsConfig[] newArray(int size) {
            return new CloudParamsConfig[size];
        }
    };

}
