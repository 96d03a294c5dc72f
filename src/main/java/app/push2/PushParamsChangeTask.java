/*
 * Runnable that decides whether the push token must be reported again, then separately reports the
 * logged-in user's session tokens. It checks, in a fixed order, the current FCM token, the stored
 * report status, the last register time, and several app and device values against what push
 * preferences hold. The first mismatch picks the reason code. When a reason is found, token
 * analytics are recorded and the token is reported with that reason. Preferences are only read
 * here.
 */
package app.push2;

import android.os.Build;
import android.text.TextUtils;

import app.analytics.AnalyticsUtils;
import app.context.AppState;
import app.global.CountryCodes;
import app.push.fcm.FcmManager;
import app.push3.PushTokenProvider;
import app.report.ChannelUtil;

import com.app.user.account.AccountManager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.login2.LoginSession;

import app.device.DeviceInfo;
import pushutil.PushPreferences;

public class PushParamsChangeTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        String regId = PushTokenProvider.getInstance().getToken();
        LogHelper.d("PushHelper", "isParamsChange -> fcmToken = " + regId);
        PushPreferences tokenPrefs = PushPreferences.get(AppState.application);
        // With no preferences the stored token counts as empty, so any non-empty current token
        // selects 20016.
        String reportedToken = tokenPrefs != null ? tokenPrefs.getString("push_fcm_report_token", "") : "";
        // the first changed parameter decides the reason; -1 means nothing changed
        int reason;
        // The comparison ignores case; an empty current token never selects this reason and falls
        // through to the other checks.
        if (!TextUtils.isEmpty(regId) && !regId.equalsIgnoreCase(reportedToken)) {
            reason = 20016;
        } else {
            PushPreferences statusPrefs = PushPreferences.get(AppState.application);
            // Missing preferences or a stored status that is not true both select 20017.
            if (statusPrefs != null && !TextUtils.isEmpty("push_fcm_report_token_status")
                    ? !statusPrefs.store.getBoolean("push_fcm_report_token_status", false) : true) {
                reason = 20017;
            } else {
                PushPreferences timePrefs = PushPreferences.get(AppState.application);
                // A missing register time reads as 0, so the elapsed time is huge and 20003 is
                // chosen.
                long registerTime = timePrefs != null ? timePrefs.getLong("push_fcm_report_register_time", 0L) : 0L;
                // 86400000 ms is 24 hours; for example, a registration 25 hours ago gives 90000000
                // ms, which is over the limit.
                boolean isOverDay = System.currentTimeMillis() - registerTime > 86400000L;
                if (isOverDay) {
                    reason = 20003;
                } else {
                    PushPreferences preference = PushPreferences.get(AppState.application);
                    // Without preferences at this point the remaining device checks are skipped
                    // and reason becomes -1.
                    if (preference != null) {
                        String prefChannelId = preference.getString("push_channel", "");
                        String channelId = ChannelUtil.getChannel();
                        // Each check below is skipped when the current value is null and otherwise
                        // compares it, ignoring case, with a stored value that defaults to empty;
                        // for example, stored "" against current "en" for language selects 20006.
                        if (channelId != null && !prefChannelId.equalsIgnoreCase(channelId)) {
                            reason = 20004;
                        } else {
                            String prefApkVersion = preference.getString("push_app_apk_version", "");
                            String apkVersion = DeviceInfo.getApkVersion(AppState.application);
                            if (apkVersion != null && !prefApkVersion.equalsIgnoreCase(apkVersion)) {
                                reason = 20005;
                            } else {
                                String prefLanguage = preference.getString("push_language", "");
                                String language = DeviceInfo.getLanguage(AppState.application);
                                if (language != null && !prefLanguage.equalsIgnoreCase(language)) {
                                    reason = 20006;
                                } else {
                                    String prefMSISDN = preference.getString("push_country", "");
                                    // The current value is the ISO code from CountryCodes,
                                    // compared with the "push_country" entry.
                                    String msisdn = CountryCodes.getIsoCode();
                                    if (msisdn != null && !prefMSISDN.equalsIgnoreCase(msisdn)) {
                                        reason = 20007;
                                    } else {
                                        String prefCountryLanguage = preference.getString("push_country_language", "");
                                        String countryLanguage = DeviceInfo.getCountryLanguage(AppState.application);
                                        if (countryLanguage != null && !prefCountryLanguage.equalsIgnoreCase(countryLanguage)) {
                                            reason = 20008;
                                        } else {
                                            String prefMcc = preference.getString("push_mcc", "");
                                            String Mcc = DeviceInfo.getMcc(AppState.application);
                                            if (Mcc != null && !prefMcc.equalsIgnoreCase(Mcc)) {
                                                reason = 20009;
                                            } else {
                                                String prefMnc = preference.getString("push_mnc", "");
                                                String Mnc = DeviceInfo.getMnc(AppState.application);
                                                if (Mnc != null && !prefMnc.equalsIgnoreCase(Mnc)) {
                                                    reason = 20010;
                                                } else {
                                                    String prefManufacturer = preference.getString("push_manufacture", "");
                                                    String Manufacturer = Build.MANUFACTURER;
                                                    // When this last check passes too, every compared
                                                    // value matches and reason is -1.
                                                    if (Manufacturer != null && !prefManufacturer.equalsIgnoreCase(Manufacturer)) {
                                                        reason = 20011;
                                                    } else {
                                                        reason = -1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        reason = -1;
                    }
                }
            }
        }
        LogHelper.d("PushHelper", "initPush -> reason = " + reason);
        // Reporting happens even with an empty token: analytics then get an empty token and -1
        // instead of the token and 1.
        if (reason != -1) {
            // The token is read again rather than reusing regId, so the reported value is the one
            // current at reporting time.
            String regId2 = PushTokenProvider.getInstance().getToken();
            if (TextUtils.isEmpty(regId2)) {
                AnalyticsUtils.reportPushToken(0, "", -1);
            } else {
                AnalyticsUtils.reportPushToken(0, regId2, 1);
            }
            // reportRegId receives the freshly read token, which may be empty, with first argument
            // 1 and the chosen reason.
            FcmManager.InstanceHolder.INSTANCE.reportRegId(1, regId2, reason);
        }
        // Runs whether or not a reason was found, and needs a login, a non-empty user id and
        // session info; PushFcmReportTask covers the logged-out case with first argument 2 and
        // stored values.
        if (AccountManager.instance.isLogin()) {
            String openId = AccountManager.instance.getUserId();
            if (!TextUtils.isEmpty(openId)) {
                LoginSession.SessionInfo sessionInfo = LoginSession.instance.getSessionInfo();
                if (sessionInfo != null) {
                    FcmManager.InstanceHolder.INSTANCE.reportSsoTokenAndOpenId(1, openId, sessionInfo.ssoToken, sessionInfo.accessToken);
                }
            }
        }
    }
}
