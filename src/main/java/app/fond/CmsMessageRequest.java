/*
 * Requests the CMS message endpoint with device and app details as GET parameters and turns the
 * reply into an UpdateInfo. onRawResultContent first checks for status 200. It then decrypts the
 * "ct" field with a key and IV completed from the tail of "t", gunzips the result, and parses the
 * first element of its "data" array. It returns 1 when an UpdateInfo was set as the result object
 * and 2 for every other outcome, including exceptions.
 */
package app.fond;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.AppHelper;
import com.app.live.utils.cloudconfig.CloudParamsConfig;
import com.app.user.account.SessionManager;

import app.global.CountryCodes;
import app.global.StringUtils;
import app.api.ResultCallback;
import app.update.UpdateInfo;
import app.callback.MediaUtils;
import app.report.ChannelUtil;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class CmsMessageRequest extends SessionManager.SessionHttpMsg {
    public CmsMessageRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        setCanBatch(false);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/init/getcmsmessage");
    }

    @Override
    public int onRawResultContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int result = jsonObject.optInt("status");
            if (result == 200) {
                String t = jsonObject.optString("t");
                String ct = jsonObject.optString("ct");
                // A "t" shorter than five characters cannot supply the key suffix, so the reply is
                // treated as failed.
                if (!TextUtils.isEmpty(t) && t.length() >= 5) {
                    // The last five characters of "t" complete the AES key and IV
                    String keyIv = t.substring(t.length() - 5);
                    // CBC without padding means the decrypted bytes must already form the whole
                    // gzip stream; the same five-character suffix is appended to both the key and
                    // the IV.
                    byte[] result2 = app.common.helper.AppHelper.decrypt(ct, "AES", "AES/CBC/NoPadding", "YOUR_AES_KEY" + keyIv, "YOUR_AES_IV" + keyIv);
                    ByteArrayInputStream in = new ByteArrayInputStream(result2);
                    GZIPInputStream gzipInputStream = new GZIPInputStream(in);
                    // Inflates the gzip data in reads of up to 1024 bytes and appends each chunk,
                    // decoded as UTF-8, to build the inner JSON text.
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    StringBuilder stringBuilder2 = new StringBuilder();
                    while ((len = gzipInputStream.read(buffer)) != -1) {
                        String str = new String(buffer, 0, len, "UTF-8");
                        stringBuilder2.append(str);
                    }
                    JSONObject jsonObject2 = new JSONObject(stringBuilder2.toString());
                    JSONArray data = jsonObject2.optJSONArray("data");
                    // Only the first entry of "data" is used; an empty or missing array, or a
                    // first entry without a "res" object, falls through to the failure code.
                    if (data != null && data.length() > 0) {
                        JSONObject versionData = data.optJSONObject(0);
                        if (versionData == null) {
                            return 2;
                        }
                        JSONObject updateInfo = versionData.optJSONObject("res");
                        if (updateInfo != null) {
                            UpdateInfo post = UpdateInfo.parse(updateInfo);
                            setResultObject(post);
                            return 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure in parsing, decrypting or inflating is logged here and ends in the failure
            // code 2 below.
            androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "Exception = ", e, "CheckUpdateMessage");
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Values read from config or helpers become an empty string when null, except alias;
        // several keys carry fixed or empty values.
        Map<String, String> paramMap = new HashMap<>();
        // A fresh CloudParamsConfig supplies the client type, language, xaid and the device id
        // sent as uid.
        CloudParamsConfig cloudParamsConfig = new CloudParamsConfig();
        paramMap.put("plat", "1");
        paramMap.put("ver", "4.5.25");
        paramMap.put("country", CountryCodes.getIsoCode() == null ? "" : CountryCodes.getIsoCode());
        paramMap.put("area", "A_US");
        paramMap.put("app_id", cloudParamsConfig.clientType == null ? "" : cloudParamsConfig.clientType);
        paramMap.put("timeStamp", "1000000000000");
        paramMap.put("osver", AppHelper.systemVersion == null ? "" : AppHelper.systemVersion);
        paramMap.put("lan", cloudParamsConfig.getLanguage2() == null ? "" : cloudParamsConfig.getLanguage2());
        paramMap.put("xaid", cloudParamsConfig.getXaid() == null ? "" : cloudParamsConfig.getXaid());
        paramMap.put("locate", "");
        paramMap.put("uid", cloudParamsConfig.deviceId == null ? "" : cloudParamsConfig.deviceId);
        paramMap.put("blv", "");
        paramMap.put("lv", "");
        paramMap.put("channel_id", ChannelUtil.getChannel() == null ? "" : ChannelUtil.getChannel());
        paramMap.put("is_verified", "");
        paramMap.put("vip", "");
        paramMap.put("gender", "");
        paramMap.put("switch_ver", "1.0");
        paramMap.put("pkg", MediaUtils.getAppPackageName() == null ? "" : MediaUtils.getAppPackageName());
        paramMap.put("alias", LiveMeCommonFlavor.getAppName());
        return paramMap;
    }

    @Override
    public String getPostTextParam() {
        // No body is sent; all parameters go in the query map above.
        return null;
    }
}
