/*
 * Builds a request URL whose query parameters can be seeded from a process-wide common parameter
 * map kept in CommonsSDK.extraParams. The constructor fills that map completely on first use and
 * afterwards only partly refreshes it, under a lock on CommonsSDK.class. Callers then add their
 * own entries to params, call addSignature once all entries are in, and read the final URL from
 * toString. The signature is an MD5 of the sorted, URL-decoded entries plus a fixed suffix, stored
 * under sig, so an entry added after signing is sent but not covered.
 */
package app.config2;

import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppState;
import app.pay.CommonUtils2;
import app.report.ChannelUtil;
import app.report.InstallPrefs;
import app.resources.ResourceProvider;
import app.risk.BlackBoxManager;
import app.ui.toast.Md5Utils;

import com.app.LiveMeCommonFlavor;
import com.app.common.util.NetworkUtil;
import com.app.live.utils.CommonsSDK;
import com.app.util.AppActionDispatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SignedUrlBuilder {
    /**
     * A HashMap, so toString emits pairs in no fixed order; the signature does not depend on that
     * order because buildQueryString sorts the keys itself.
     */
    public HashMap<String, String> params = new HashMap<>();
    public String baseUrl;

    public SignedUrlBuilder(String url, boolean withCommonParams) {
        this.baseUrl = url;
        if (withCommonParams) {
            boolean sdkReady = CommonsSDK.sInitialized;
            Map<String, String> commonParams;
            // The lock keeps two builders from filling or refreshing the shared map at the same
            // time; an empty map is taken to mean it has never been filled.
            synchronized (CommonsSDK.class) {
                if (CommonsSDK.extraParams == null) {
                    CommonsSDK.extraParams = new HashMap<>();
                }
                String sessionId = ((AppActionDispatcher) AppState.sessionListener).getSessionId();
                BlackBoxManager.getBlackBoxId();
                if (!CommonsSDK.extraParams.isEmpty()) {
                    // Already filled once: only refresh the values that can change
                    CommonsSDK.extraParams.put("channelid", ChannelUtil.getChannelId());
                    CommonsSDK.extraParams.put("tmx_session_id", sessionId);
                    // The language is rewritten only when the locale flag is set, and the flag is
                    // cleared so later builders reuse the stored value until it is set again.
                    if (CommonsSDK.sLocaleChanged) {
                        CommonsSDK.extraParams.put("cl", ResourceProvider.getInstance().getLocale().getLanguage());
                        CommonsSDK.sLocaleChanged = false;
                    }
                    String campaignId = InstallPrefs.getInstance(AppState.application).getCampaignId();
                    // A missing campaign id is sent as an empty value rather than left out, so the
                    // key is always present.
                    CommonsSDK.extraParams.put("campaign_id", TextUtils.isEmpty(campaignId) ? "" : campaignId);
                    commonParams = CommonsSDK.extraParams;
                } else {
                    Configuration configuration = AppState.application.getResources().getConfiguration();
                    // Numeric codes become strings through concatenation, e.g. an mcc of 310
                    // becomes "310".
                    String mcc = "" + configuration.mcc;
                    String language = configuration.locale.getLanguage();
                    String api = "" + Build.VERSION.SDK_INT;
                    String model = Build.MODEL;
                    String channelId = ChannelUtil.getChannelId();
                    String mnc = "" + configuration.mnc;
                    String data = "" + CommonsSDK.getData();
                    CommonsSDK.extraParams.put("cl", language);
                    CommonsSDK.extraParams.put("mcc", mcc);
                    CommonsSDK.extraParams.put("ver", "4.5.25");
                    CommonsSDK.extraParams.put("vercode", "45252901");
                    CommonsSDK.extraParams.put("api", api);
                    CommonsSDK.extraParams.put("ptvn", "2");
                    // Spaces and other reserved characters are encoded here because toString
                    // writes values as they are, e.g. "Pixel 7" is stored as "Pixel+7".
                    CommonsSDK.extraParams.put("model", URLEncoder.encode(model));
                    CommonsSDK.extraParams.put("os", "android");
                    CommonsSDK.extraParams.put("channelid", channelId);
                    CommonsSDK.extraParams.put("mnc", mnc);
                    CommonsSDK.extraParams.put("data", data);
                    CommonsSDK.extraParams.put("tmx_session_id", sessionId);
                    try {
                        // Characters such as + and : in the offset are percent-encoded; if UTF-8
                        // encoding fails, tz is simply not added.
                        CommonsSDK.extraParams.put("tz", URLEncoder.encode(CommonsSDK.getGmtOffset(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String campaignId = InstallPrefs.getInstance(AppState.application).getCampaignId();
                    CommonsSDK.extraParams.put("campaign_id", TextUtils.isEmpty(campaignId) ? "" : campaignId);
                    // alias is added only when non-empty, so the key is absent rather than blank
                    // otherwise.
                    if (!TextUtils.isEmpty(LiveMeCommonFlavor.getAlias())) {
                        CommonsSDK.extraParams.put("alias", LiveMeCommonFlavor.getAlias());
                    }
                    commonParams = CommonsSDK.extraParams;
                }
            }
            // Entries are copied into this builder's own map, so later puts and the signature
            // change only this request and not the shared map.
            if (commonParams != null && commonParams.size() > 0) {
                for (String key : commonParams.keySet()) {
                    String value = commonParams.get(key);
                    this.params.put(key, value);
                }
            }
        }
    }

    /**
     * Keys are visited in the order NetworkUtil.sortSet gives, and each value is URL-decoded
     * before joining, so the signature covers the raw value, e.g. model "Pixel+7" is signed as
     * "Pixel 7".
     */
    public static String buildQueryString(HashMap<String, String> hashMap) {
        String query = "";
        for (String key : NetworkUtil.sortSet(hashMap.keySet())) {
            query = CommonUtils2.concatThreeStrings(query, key, URLDecoder.decode(hashMap.get(key)));
        }
        return query;
    }

    /**
     * Signs whatever params holds at this moment; a second call would include the earlier sig in
     * the new hash, so it should run exactly once, after the last entry.
     */
    public void addSignature() {
        this.params.put("sig", Md5Utils.md5Text(buildQueryString(this.params) + "SIGNATURE_SALT_PLACEHOLDER"));
    }

    @Override
    public String toString() {
        // Values are written without encoding, and null or empty values become empty, e.g. {a=1,
        // b=null} gives "?a=1&b=" in map order.
        Set<String> keys = this.params.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append(this.baseUrl);
        if (keys != null && keys.size() > 0) {
            sb.append("?");
            for (String key : keys) {
                String value = this.params.get(key);
                StringBuilder builderPair = CommonUtils2.newBuilderPair(key, "=");
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                sb.append(builderPair.append(value).toString());
                sb.append("&");
            }
            // Removes the & left after the last pair, e.g. "/p?a=1&" becomes "/p?a=1".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }
}
