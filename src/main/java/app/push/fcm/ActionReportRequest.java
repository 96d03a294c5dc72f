/*
 * Reports a user action on a received push message (its push id, message id and report type) to
 * the server as a POST to /rpc/taskback/gcm. The constructor stores the fields, sets the callback
 * and calls build(). getPostTextParam supplies the body, built from device base parameters and the
 * registration tokens read at that moment. onRawResultContent reads the reply and, after a
 * failure, makes the same object resend itself once, guarded by the reported flag.
 */
package app.push.fcm;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppState;
import app.callback.MediaUtils;
import app.api.ResultCallback;
import app.global.StringUtils;
import app.pay.CommonUtils2;
import app.hostcheck.HostConfig;
import app.device.DeviceInfo;
import pushutil.PushPreferences;

import com.app.common.http.HttpManager;
import com.app.user.account.SessionManager;
import com.app.util.AppActionDispatcher;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionReportRequest extends
        SessionManager.SessionHttpMsg {

    public int reportType;

    public String pushId;

    public String msgId;

    public String platform;

    /**
     * Starts false; the first failed reply sets it, so the request is resent at most once.
     */
    public boolean reported;
    public String from;

    public ActionReportRequest(int reportType, String pushId,
                               String msgId, String from, String platform,
                               ResultCallback statusCallback) {
        super(true);
        this.reportType = reportType;
        this.pushId = pushId;
        this.msgId = msgId;
        this.from = from;
        this.platform = platform;
        // nextInt(10) returns 0 to 9, so about one request in ten gets setSenorsReport(true).
        if(new Random().nextInt(10) == 1){
            setSenorsReport(true);
        }
        setCallback(statusCallback);
        build();
    }

    @Override
    public String getPostTextParam() {
        String fcmToken;
        String inaviRegId;

        Context context = AppState.application;

        // Tokens are read here when the body is built rather than passed in, so a resend picks up
        // the current values.
        fcmToken = ((AppActionDispatcher)AppState.sessionListener).getAppToken();
        PushPreferences preferencesUtil = PushPreferences.get(context);
        if (preferencesUtil != null) {
            inaviRegId = preferencesUtil.getGtRegId();
        } else {
            inaviRegId = "";
        }

        StringBuilder postParams;

        StringBuilder param1 = new StringBuilder();
        // Each optional pair is appended only when non-empty. With msgId m1, pushId p9, no tokens,
        // reportType 2, and from and platform both fcm, the tail is
        // &msgid=m1&pushid=p9&action=2&from=fcm&platform=fcm&pkg= plus the package name.
        if (!TextUtils.isEmpty(fcmToken)) {
            param1.append("&regid=");
            param1.append(fcmToken);

            CharSequence fcm = "getPostTextParam ->regid = " + fcmToken;
            LogHelper.d("FcmReportActionMessage", fcm.toString());
        }

        if (!TextUtils.isEmpty(inaviRegId)) {
            param1.append("&gt_regid=");
            param1.append(inaviRegId);

            CharSequence inavi = "getPostTextParam ->gt_regid = " + inaviRegId;
            LogHelper.d("FcmReportActionMessage", inavi.toString());
        }

        if (!TextUtils.isEmpty(msgId)) {
            param1.append("&msgid=");
            param1.append(msgId);

            StringUtils.appendAndLog(new StringBuilder().append("getPostTextParam ->msgid = "), msgId,
                    "FcmReportActionMessage");
        }

        if (!TextUtils.isEmpty(pushId)) {
            param1.append("&pushid=");
            param1.append(pushId);

            StringUtils.appendAndLog(new StringBuilder().append("getPostTextParam ->pushId = "), pushId,
                    "FcmReportActionMessage");
        }

        // action, from, platform and pkg are always present; a null from or platform is appended
        // as the text null.
        postParams = param1.append("&action=").append(reportType)
                .append("&from=").append(from)
                .append("&platform=").append(platform)
                .append("&pkg=")
                .append(MediaUtils.getAppPackageName());
        // Base device parameters come first, and the pairs above follow them, each starting with
        // &.
        StringBuilder baseParam = CommonUtils2
                .newBuilderWith(DeviceInfo.getBaseParams(context));
        String postString = baseParam.append(postParams.toString()).toString();

        androidx.browser.trusted.e_2.b("getPostTextParam ->s = ", postString, "FcmReportActionMessage");

        return postString;
    }

    @Override
    public int onRawResultContent(String rawString) {
        androidx.browser.trusted.e_2.b("onRawResultContent ->content = ", rawString, "FcmReportActionMessage");

        // The result is 1 only when the reply parses as JSON with code 0. Empty text, invalid JSON
        // or another code gives 2. optInt returns 0 for a missing key, so {} also gives 1.
        int action = 2;
        try {
            if (!TextUtils.isEmpty(rawString)) {
                JSONObject json = new JSONObject(rawString);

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
        String url = HostConfig.getApiHost() + "/rpc/taskback/gcm";
        return url;
    }
}
