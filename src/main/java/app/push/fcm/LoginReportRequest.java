/*
 * Sends the user's login identity for this device, an openid with an sso or access token, to
 * /rpc/user/device; reportType 2 instead takes the path that clears the stored login values. The
 * constructor stores the values, sets the callback and calls build(). getPostTextParam assembles
 * the body from device base parameters and the tokens read at that moment. onRawResultContent maps
 * the reply to 1 or 2 and resends this object once on failure.
 */
package app.push.fcm;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppState;
import app.callback.MediaUtils;
import app.api.ResultCallback;
import app.global.StringUtils;
import app.hostcheck.HostConfig;
import app.device.DeviceInfo;
import pushutil.PushPreferences;

import com.app.common.http.HttpManager;
import com.app.user.account.SessionManager;
import com.app.util.AppActionDispatcher;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReportRequest extends SessionManager.SessionHttpMsg {

    public int reportType;

    public String openId;

    public String ssoToken;

    public String accessToken;
    /**
     * Set by the first failed reply, which blocks any further resend.
     */
    public boolean reported;

    public LoginReportRequest(int reportType, String openId, String ssoToken, String accessToken,
                              ResultCallback statusCallback) {
        super(true);
        this.reportType = reportType;
        this.openId = openId;
        this.ssoToken = ssoToken;
        this.accessToken = accessToken;

        setCallback(statusCallback);

        build();
    }

    @Override
    public String getPostTextParam() {
        String fcmToken = "";
        String inaviRegId = "";
        String param = null;

        Context context = AppState.application;
        PushPreferences preferencesUtil = PushPreferences.get(context);
        if (preferencesUtil != null) {
            // Tokens are read only when PushPreferences is available; otherwise they stay empty,
            // and regid and gt_regid are left out.
            fcmToken = ((AppActionDispatcher)AppState.sessionListener).getAppToken();
            inaviRegId = preferencesUtil.getGtRegId();

            // Building the body for type 2 has a side effect: the stored openid, sso token, access
            // token and push_getui_access_token are cleared. A resend clears them again.
            if (reportType == 2) {
                //注销时清除已保存的用户信息

                preferencesUtil.putString("push_fcm_open_id", "");
                preferencesUtil.putString("push_fcm_sso_token", "");
                preferencesUtil.putString("push_fcm_access_token", "");

                preferencesUtil.putString("push_getui_access_token", "");

            }
        }

        String baseParam = DeviceInfo.getBaseParams(context);

        StringBuilder params = new StringBuilder();
        if (!TextUtils.isEmpty(fcmToken)) {
            params.append("&regid=");
            params.append(fcmToken);

            CharSequence token = "getPostTextParam -> regid = " + fcmToken;
            LogHelper.d("FcmReportLoginMessage", token.toString());
        }

        if (!TextUtils.isEmpty(inaviRegId)) {
            params.append("&gt_regid=");
            params.append(inaviRegId);

            CharSequence inavi = "getPostTextParam ->gt_regid = " + inaviRegId;
            LogHelper.d("FcmReportLoginMessage", inavi.toString());
        }

        if (!TextUtils.isEmpty(openId)) {
            params.append("&openid=");
            params.append(openId);

            StringUtils.appendAndLog(new StringBuilder().append("getPostTextParam -> openid = "), openId,
                    "FcmReportLoginMessage");
        }

        // Only one token is sent: the sso token when present, otherwise the access token. Either
        // value is logged only as ***.
        if (!TextUtils.isEmpty(ssoToken)) {
            params.append("&sso_token=");
            params.append(ssoToken);

            StringUtils.appendAndLog(new StringBuilder().append("getPostTextParam -> sso_token = "), "***",
                    "FcmReportLoginMessage");
        } else if (!TextUtils.isEmpty(accessToken)) {
            params.append("&access_token=");
            params.append(accessToken);

            StringUtils.appendAndLog(new StringBuilder().append("getPostTextParam -> access_token = "), "***",
                    "FcmReportLoginMessage");
        }

        long regTime = 0;
        if (preferencesUtil != null) {
            regTime = preferencesUtil.getLong(
                    "push_fcm_register_time", 0L);
        }
        // The stored register time is in ms and is sent in whole seconds, so 90500 becomes 90; a
        // missing value sends 0.
        params.append("&regtime=").append((regTime / 1000));
        // Type 2 sends action 2 and every other type sends action 1; type 7, for example, gives
        // action 1.
        int action = 1;
        if (reportType == 2) {
            action = 2;
        }
        params.append("&action=").append(action);
        params.append("&pkg=").append(MediaUtils.getAppPackageName());

        param = baseParam + params.toString();

        return param;
    }

    @Override
    public int onRawResultContent(String rawString) {
        androidx.browser.trusted.e_2.b("onRawResultContent -> conteng = ", rawString, "FcmReportLoginMessage");

        int action = 2;
        try {
            if (!TextUtils.isEmpty(rawString)) {
                JSONObject json = new JSONObject(rawString);

                // optInt gives 0 for a missing code, so a JSON object without code counts as
                // success (1). Empty text, bad JSON or any nonzero code gives 2.
                int code = json.optInt("code");
                if (code == 0) {
                    action = 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 失败时仅重发一次
        if(!reported && action != 1) {
            reported = true;
            HttpManager.getInstance().sendMessage(this);
        }
        return action;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {

        String url = HostConfig.getApiHost() + "/rpc/user/device";
        return url;
    }
}
