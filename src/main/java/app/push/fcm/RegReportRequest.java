/*
 * Reports the device's push registration to /rpc/gcm/report. getPostTextParam reads the current
 * and previous tokens and the register time from PushPreferences. It gathers device, locale,
 * channel, install-setting and timezone values into a base string and appends the registration
 * pairs after it. onRawResultContent turns the reply into 1 or 2 and resends this same object once
 * after a failure.
 */
package app.push.fcm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.context.AppState;
import app.callback.MediaUtils;
import app.api.ResultCallback;
import app.global.CountryCodes;
import app.global.LocaleHelper;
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
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class RegReportRequest extends
        SessionManager.SessionHttpMsg {

    public String platform;

    public int reason;

    /**
     * Holds the constructor's receiveType, which decides whether regtime and gt_regid are sent;
     * FcmManager passes 5.
     */
    public int reportType;
    public boolean reported;

    /**
     * The token is not taken from the arguments; getPostTextParam reads it from the session
     * listener when the body is built.
     */
    public RegReportRequest(int reportType, String fcmRegId,int reason,
                                String platform, int receiveType,
                                ResultCallback statusCallback) {
        super(true);

        this.reason = reason;
        this.platform = platform;
        this.reportType = receiveType;
        setCallback(statusCallback);

        build();
    }

    @Override
    public String getPostTextParam() {
        String fcmToken = null;
        String fcmOldToken = null;
        String inaviRegId = null;

        Context context = AppState.application;
        long registerTime = 0;


        PushPreferences preferencesUtil = PushPreferences.get(context);
        // Without PushPreferences every token stays null and registerTime stays 0. regid, oregid
        // and gt_regid are then omitted, and regtime, if sent, is 0.
        if (preferencesUtil != null) {
            fcmToken = ((AppActionDispatcher)AppState.sessionListener).getAppToken();

            fcmOldToken = preferencesUtil.getString("push_fcm_token_old", "");

            registerTime = preferencesUtil.getLong(
                    "push_fcm_register_time", 0L);
            inaviRegId = preferencesUtil.getGtRegId();

            preferencesUtil.getLong(
                    "push_getui_register_time", 0L);
        }

        StringBuilder params = new StringBuilder();
        if (!TextUtils.isEmpty(fcmToken)) {
            params.append("&regid=");
            params.append(fcmToken);

            CharSequence logMsg = "getPostTextParam ->regid = " + fcmToken;
            LogHelper.d("FcmReportRegMessage", logMsg.toString());
        }

        // The old token is sent only when it differs from the current one. Old A with current B
        // sends &oregid=A, while equal tokens send nothing.
        if (!TextUtils.isEmpty(fcmOldToken) && !fcmOldToken.equals(fcmToken)) {
            params.append("&oregid=");
            params.append(fcmOldToken);

            CharSequence oldToken = "getPostTextParam ->oregid = " + fcmOldToken;
            LogHelper.d("FcmReportRegMessage", oldToken.toString());
        }

        // Register time is sent in seconds, so 125000 ms gives regtime=125.
        if (reportType == 5) {
            params.append("&regtime=").append(
                    (registerTime / 1000));

            if (!TextUtils.isEmpty(inaviRegId)) {
                params.append("&gt_regid=");
                params.append(inaviRegId);

                CharSequence gtRegId = "getPostTextParam ->gt_regid = " + inaviRegId;
                LogHelper.d("FcmReportRegMessage", gtRegId.toString());
            }
        }

        // reason, platform and pkg are always sent; FcmManager passes fcm as the platform.
        params.append("&reason=").append(reason);
        params.append("&platform=").append(platform);
        params.append(("&pkg=")).append(MediaUtils.getAppPackageName());

        String paramsStr = null;
        // The device block is built only with a non-null application context. It starts with
        // appflag=kewl and adds each value only when non-empty.
        if (context != null) {
            StringBuilder baseBuilder = CommonUtils2
                    .newBuilderWith("appflag=kewl");

            String phoneLanguage = DeviceInfo
                    .getCountryLanguage(context);
            if (!TextUtils.isEmpty(phoneLanguage)) {
                // Spaces are stripped from phonelanguage, apkversion, sdkversion, manufacture and
                // channel, but not from cmlanguage or model.
                baseBuilder.append("&phonelanguage=").append(phoneLanguage.replace(" ", ""));
            }

            String cmlanguage = DeviceInfo.getLanguage(context);
            if (!TextUtils.isEmpty(cmlanguage)) {
                baseBuilder.append("&cmlanguage=").append(cmlanguage);
            }

            String mcc = DeviceInfo.getMcc(context);
            if (!TextUtils.isEmpty(mcc)) {
                baseBuilder.append("&mcc=").append(mcc);
            }

            String mnc = DeviceInfo.getMnc(context);
            if (!TextUtils.isEmpty(mnc)) {
                baseBuilder.append("&mnc=").append(mnc);
            }

            String apkVersion = DeviceInfo.getApkVersion(context);
            if (!TextUtils.isEmpty(apkVersion)) {
                baseBuilder.append("&apkversion=").append(apkVersion.replace(" ", ""));
            }

            String sdkVersion = android.os.Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(sdkVersion)) {
                baseBuilder.append("&sdkversion=").append(sdkVersion.replace(" ", ""));
            }

            String manufacture = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacture)) {
                baseBuilder.append("&manufacture=").append(manufacture.replace(" ", ""));
            }

            String model = android.os.Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                baseBuilder.append("&model=").append(model);
            }

            String channel = null;
            try {
                // The channel comes from the APP_CHANNEL manifest meta-data. Any exception,
                // including absent meta-data, leaves it null, and the pair is skipped.
                ApplicationInfo appInfo = context.getPackageManager().
                        getApplicationInfo(MediaUtils.getAppPackageName(),
                                PackageManager.GET_META_DATA);
                Object channelObj = appInfo.metaData.get("APP_CHANNEL");
                if (channelObj != null) {
                    channel = channelObj.toString();
                }
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(channel)) {
                baseBuilder.append("&channel=").append(channel.replace(" ", ""));
            }

            long allowUnknownSource = -1;
            try {
                // trdmarket is 1 when INSTALL_NON_MARKET_APPS is above 0 and 0 otherwise. If
                // reading the setting throws, the value stays -1 and the pair is left out.
                allowUnknownSource = (Settings.Secure.getInt(
                        context.getContentResolver(),
                        Settings.Secure.INSTALL_NON_MARKET_APPS, 0) > 0) ? 1 : 0;
            } catch (Exception e) {
                allowUnknownSource = -1;
            }
            if (allowUnknownSource >= 0) {
                baseBuilder.append("&trdmarket=").append(Long.toString(allowUnknownSource));
            }

            // The key is appended first, then the value. The value is country_language, such as
            // US_en, when both parts exist, or the DeviceInfo country language when the locale
            // country is empty. With a country but no language, cl holds the country, neither
            // branch appends, and the value stays empty.
            baseBuilder.append("&cl=");
            String country = LocaleHelper.getLocale().getCountry();
            String language = LocaleHelper.getLocale().getLanguage();
            String cl = country;
            if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
                cl = country + "_" + language;
                baseBuilder.append(cl);
            }
            if (TextUtils.isEmpty(cl)) {
                baseBuilder.append(DeviceInfo
                        .getCountryLanguage(context));
            }

            StringBuilder aidBuilder = CommonUtils2.newBuilderWith("&aid=");
            String aid = "";
            try {
                // A failure to read android_id leaves aid as the empty string.
                aid = Settings.System.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
            }
            // 追加 aid，并接着追加 timezone
            baseBuilder.append(StringUtils.appendAndStart(aidBuilder, aid, baseBuilder, "&timezone=")
                    .append(TimeZone.getDefault().getID()).toString());

            String countryCode = CountryCodes.getIsoCode();
            if (!TextUtils.isEmpty(countryCode)) {
                androidx.constraintlayout.core.widgets.analyzer.a_2.B("&country=", countryCode, baseBuilder);
            }

            paramsStr = baseBuilder.append("&enabled=").append(Integer.toString(1)).toString();//only true
        }

        // The request pairs, each starting with &, follow the base string.
        StringBuilder builder = CommonUtils2
                .newBuilderWith(paramsStr);
        String postString = builder.append(params.toString()).toString();

        androidx.browser.trusted.e_2.b("getPostTextParam ->s = ", postString, "FcmReportRegMessage");

        return postString;
    }

    @Override
    public int onRawResultContent(String rawString) {
        androidx.browser.trusted.e_2.b("onRawResultContent ->content = ", rawString, "FcmReportRegMessage");

        // Code 0 in the JSON reply gives 1, and a missing code also reads as 0 through optInt.
        // Empty text, invalid JSON or a nonzero code gives 2.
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
            // The reported flag makes a second consecutive failure return 2 without sending again.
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

        String url = HostConfig.getApiHost() + "/rpc/gcm/report";
        return url;
    }
}
