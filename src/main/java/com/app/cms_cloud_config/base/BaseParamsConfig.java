/*
 * Abstract, parcelable set of client parameters for the cloud-config requests. Subclasses supply
 * the device and app values through the abstract getters, and buildQueryString joins them with
 * fixed fields into one query string. The server hash is cached in jsonHashKey and mirrored in the
 * multi-process store "cms_cloud_preferences" under a per-uid key. getServerHashKey reads it
 * lazily and saveServerHashKey writes it. The receivers set delayFlag and changeFlag to 1 on the
 * instance they handle.
 */
package com.app.cms_cloud_config.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import app.storage.MmkvStore;

public abstract class BaseParamsConfig implements Parcelable {
    public String jsonHashKey;
    public String countryCode;
    public String channelKey;
    public String serverKey;

    public int delayFlag = -1; // 延迟任务广播触发时置为1
    public int changeFlag = -1; // 数据变更广播触发时置为1

    public abstract String getPkg();

    public abstract String getVer();

    public abstract String getCountry();

    public abstract String getAppId();

    public abstract String getOsVersion();

    public abstract String getAlias();

    public abstract String getLanguage2();

    public abstract String getXaid();

    public abstract String getChannelId();

    /**
     * The default uid is empty, which makes the store key plain "$$json_hash_key_server"; a
     * subclass returning uid "42" gets "42$$json_hash_key_server" instead.
     */
    public String getUid() {
        return "";
    }

    public String getServerHashKey(Context context) {
        // Only an empty cached value triggers a store read. With a null context the result stays
        // null, so the next call tries again.
        if (TextUtils.isEmpty(jsonHashKey)) {
            MmkvStore sd = null;
            if (context != null) {
                sd = MmkvStore.openMultiProcess(context, "cms_cloud_preferences");
                sd.edit();
            }
            String p1 = getUid();
            p1 += "$$json_hash_key_server";
            // A missing key yields "", which is still empty, so the store is read again on every
            // call until a hash is saved.
            jsonHashKey = sd != null ? sd.mmkv.getString(p1, "") : null;
        }
        return this.jsonHashKey;
    }

    public void saveServerHashKey(Context context, String serverHash) {
        SharedPreferences.Editor sd = null;
        if (context != null) {
            sd = MmkvStore.openMultiProcess(context, "cms_cloud_preferences").edit();
        }
        String p1 = getUid();
        p1 += "$$json_hash_key_server";
        if (sd != null) {
            sd.putString(p1, serverHash);
            sd.commit();
        }
        // The cached value is updated even when context is null and nothing was written to the
        // store.
        this.jsonHashKey = serverHash;
    }

    /**
     * Every getter except getAlias is null-guarded to "", so a null alias is appended as the text
     * "null". Values are appended without URL encoding. For example, ver "5.1", bIndex "7" and
     * every other getter null gives
     * "?plat=1&ver=5.1&country=&area=A_US&...&verify_code=7&switch_ver=1.0&pkg=&alias=null".
     */
    public String buildQueryString(String bIndex) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("plat=");
        sb.append("1");
        sb.append("&ver=");
        sb.append(getVer() == null ? "" : getVer());
        sb.append("&country=");
        sb.append(getCountry() == null ? "" : getCountry());
        sb.append("&area=");
        // plat, area, timeStamp and switch_ver are constants, and locate, blv, lv, is_verified,
        // vip and gender are always sent empty.
        sb.append("A_US");
        sb.append("&app_id=");
        sb.append(getAppId() == null ? "" : getAppId());
        sb.append("&timeStamp=");
        sb.append("1000000000000");
        sb.append("&osver=");
        sb.append(getOsVersion() == null ? "" : getOsVersion());
        sb.append("&lan=");
        sb.append(getLanguage2() == null ? "" : getLanguage2());
        sb.append("&xaid=");
        sb.append(getXaid() == null ? "" : getXaid());
        sb.append("&locate=");
        sb.append("");
        sb.append("&uid=");
        sb.append(getUid() == null ? "" : getUid());
        sb.append("&blv=");
        sb.append("");
        sb.append("&lv=");
        sb.append("");
        sb.append("&channel_id=");
        sb.append(getChannelId() == null ? "" : getChannelId());
        sb.append("&is_verified=");
        sb.append("");
        sb.append("&vip=");
        sb.append("");
        sb.append("&gender=");
        sb.append("");
        sb.append("&verify_code=");
        sb.append(bIndex == null ? "" : bIndex);
        sb.append("&switch_ver=");
        sb.append("1.0");
        sb.append("&pkg=");
        sb.append(getPkg() == null ? "" : getPkg());
        sb.append("&alias=");
        sb.append(getAlias());
        return sb.toString();
    }
}
