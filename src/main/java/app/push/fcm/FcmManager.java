/*
 * Coordinates push reporting for the FCM channel: it sends the registration token, the login
 * identity and per-message actions to the server, and saves the outcome in PushPreferences. The
 * three synchronized report methods each build a request object and hand it to HttpManager. Their
 * callbacks feed the results back into reportRegIdStatus or reportLoginParams, which write or
 * clear the stored values. reportAction also queues a PushReportTask for local analytics before
 * its server request. The single instance is held by InstanceHolder.
 */
package app.push.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.context.AppState;
import app.api.ResultCallback;
import app.global.CountryCodes;
import app.global.StringUtils;
import app.push3.PushClient;
import app.device.DeviceInfo;
import pushutil.PushPreferences;
import app.report.ChannelUtil;
import app.ui.toast.ThreadUtils;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.push.common.bean.PushMessage;

public class FcmManager {

    /**
     * Private, so the only instance is InstanceHolder.INSTANCE.
     */
    private FcmManager() {
    }

    /**
     * The holder class is initialised on first access to INSTANCE. The manager is therefore
     * created lazily and once, under the JVM's class-initialisation guarantee.
     */
    public static class InstanceHolder {
        public static final FcmManager INSTANCE = new FcmManager();
    }

    /**
     * 更新存储推送上报相关的渠道、版本、语言、国家、运营商等信息，并记录token上报状态
     */
    public void reportRegIdStatus(final boolean status, final int reportType,
                                  final String regId) {
        // Nothing is stored while PushClient has no instance.
        if (PushClient.getInstance() == null) {
            return;
        }
        Context context = AppState.application;

        // Device and locale values are saved only after a successful report, and each only when
        // non-null, so an earlier stored value survives a null reading.
        if (status) {
            PushPreferences preferencesUtil = PushPreferences
                    .get(context);
            if (preferencesUtil != null) {
                String channel = ChannelUtil.getChannel();
                if (channel != null) {
                    preferencesUtil.putString("push_channel", channel);
                }

                String apk_version = DeviceInfo
                        .getApkVersion(context);
                if (apk_version != null) {
                    preferencesUtil.putString("push_app_apk_version",
                            apk_version);
                }

                String language = DeviceInfo.getLanguage(context);
                if (language != null) {
                    preferencesUtil.putString("push_language",
                            language);
                }

                String countryCode = CountryCodes.getIsoCode();
                if (countryCode != null) {
                    preferencesUtil.putString("push_country",
                            countryCode);
                }

                String countryLanguage = DeviceInfo
                        .getCountryLanguage(context);
                if (countryLanguage != null) {
                    preferencesUtil.putString("push_country_language",
                            countryLanguage);
                }

                String mcc = DeviceInfo.getMcc(context);
                if (mcc != null) {
                    preferencesUtil.putString("push_mcc", mcc);
                }

                String mnc = DeviceInfo.getMnc(context);
                if (mnc != null) {
                    preferencesUtil.putString("push_mnc", mnc);
                }

                String manufacturer = android.os.Build.MANUFACTURER;
                if (manufacturer != null) {
                    preferencesUtil.putString("push_manufacture", manufacturer);
                }
            }

        }

        PushPreferences preferencesUtil = PushPreferences.get(context);
        if (preferencesUtil != null) {
            // Success with a non-empty regId stores the token and the current time in ms. Failure
            // or an empty regId clears the token and resets the time to 0.
            if (status && ! TextUtils.isEmpty(regId)) {
                preferencesUtil.putString("push_fcm_report_token",
                        regId);
                preferencesUtil.setReportTime(System.currentTimeMillis());
            } else {
                preferencesUtil.putString("push_fcm_report_token", "");
                preferencesUtil.setReportTime(0L);
            }
            LogHelper.d("FcmManager",
                    "setFcmReportRegidParams ->  status = " +
                     status + ";regid = " + regId + ";type = " + reportType);
            if (!("push_fcm_report_token_status").isEmpty()) {
                // The status flag is written through the underlying SharedPreferences editor;
                // apply() updates memory at once and writes to disk in the background.
                SharedPreferences.Editor sharedEditor = preferencesUtil.store
                        .edit();
                sharedEditor.putBoolean("push_fcm_report_token_status", status);
                sharedEditor.apply();
            }
        }
    }

    public void reportLoginParams(final boolean status, final int reportType,
                                  final String openId,
                                  final String ssoToken,
                                  final String accessToken) {
        if (PushClient.getInstance() == null) {
            return;
        }

        Context context = AppState.application;
        PushPreferences preferencesUtil = PushPreferences.get(context);
        if (preferencesUtil != null) {
            // With reportType 2 and a user still logged in, the stored login values are kept, and
            // the method returns before the final log line.
            boolean isLogin = AccountManager2.INSTANCE.isLoggedIn();

            if (reportType == 2 &&
                    isLogin) {
                LogHelper.d("FcmManager",
                        "setFcmReportLoginParams PUSH_UNREGISTER finished, but account has login");
                return;
            }

            if (status) {
                // On success, type 2 clears the three stored values and any other type stores the
                // given ones. On failure, all three are cleared whatever the type.
                if (reportType == 2) {
                    preferencesUtil.putString("push_fcm_open_id",
                            "");
                    preferencesUtil.putString("push_fcm_sso_token",
                            "");
                    preferencesUtil.putString("push_fcm_access_token",
                            "");
                } else {
                    preferencesUtil.putString("push_fcm_open_id",
                            openId);
                    preferencesUtil.putString("push_fcm_sso_token",
                            ssoToken);
                    preferencesUtil.putString("push_fcm_access_token",
                            accessToken);
                }

            } else {
                preferencesUtil.putString("push_fcm_open_id",
                        "");
                preferencesUtil.putString("push_fcm_sso_token",
                        "");
                preferencesUtil.putString("push_fcm_access_token",
                        "");
            }
        }

        // The literal *** is passed in place of ssoToken and accessToken when the log text is
        // built.
        StringBuilder log = new StringBuilder();
        log.append("setFcmReportLoginParams -> success = ");
        log.append(status);
        log.append(", reportType = ");
        log.append(reportType);
        log.append(", openId = ");
        androidx.constraintlayout.core.widgets.analyzer.a_2.D(log, openId, ", ssoToken = ", "***",
                ", accessToken = ");
        StringUtils.appendAndLog(log, "***", "FcmManager");
    }

    /**
     * 上报fcm_token，仅处理注册类型
     */
    public synchronized void reportRegId(final int reportType, final String regId,
                                         int reason) {
        // An empty or null token stops here, before any request is made.
        if (TextUtils.isEmpty(regId)) {
            LogHelper.d("FcmPushReport",
                    "reportRegId ->fcm_token = null|kong");
            return;
        }

        // Only type 1 sends a request; other types are ignored without a log line.
        if (reportType == 1) {
            try {
                RegReportRequest rp;
                // Platform fcm and receive type 5 are fixed, and with 5 the request body also
                // carries regtime and gt_regid. regId itself serves the empty check and the status
                // callback, while the body reads its token from the session listener.
                rp = new RegReportRequest(reportType, regId, reason, "fcm", 5, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object object) {
                        // Result code 1 marks the token as reported; any other code clears the
                        // stored token and report time.
                        if (resultCode == 1) {
                            reportRegIdStatus(true, reportType, regId);
                            LogHelper.d("FcmPushReport",
                                    "reportRegId:onResult ->success:fcmRegId = " + regId + ";objParam= "
                                            + object.toString());
                        } else {
                            reportRegIdStatus(false, reportType, regId);
                            LogHelper.d("FcmPushReport",
                                    "reportRegId:onResult                                                                                                   ->fail:fcmRegId = " + regId + ";objParam= "
                                            + object.toString());
                        }
                    }
                });
                HttpManager.getInstance().sendMessage(rp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报ssotoken，openid，accessToken
     */
    public synchronized void reportSsoTokenAndOpenId(final int reportType,
                                                     final String openId,
                                                     final String ssoToken,
                                                     final String accessToken) {
        LogHelper.d("FcmPushReport",
                "reportSSOTokenAndOpenId -> reportType = " + reportType
                        + ", openId = " + openId + ", ssoToken = ***"
                        + ", accessToken = ***");

        // openId is required, plus at least one of ssoToken and accessToken. For example, openId
        // u1 with only accessToken a passes, while openId u1 with both tokens empty returns here.
        if ((TextUtils.isEmpty(openId) || (TextUtils.isEmpty(ssoToken) &&
                TextUtils.isEmpty(accessToken)))) {
            return;
        }

        LoginReportRequest lp;
        try {
            lp = new LoginReportRequest(reportType, openId, ssoToken,
                    accessToken, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Object objParam) {
                    // Code 1 saves or clears the login values depending on reportType; any other
                    // code clears them.
                    if (resultCode == 1) {
                        reportLoginParams(true, reportType, openId, ssoToken,
                                accessToken);
                    } else {
                        reportLoginParams(false, reportType, openId, ssoToken, accessToken);
                    }
                }
            });
            HttpManager.getInstance().sendMessage(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * push数据上报：先进行本地埋点，再上报到服务器
     */
    public synchronized void reportAction(final int reportType, final PushMessage message,
                                          final int resultCode, final String msg) {
        // A null message or an empty pushid extra stops both local and server reporting.
        if (null == message) {
            LogHelper.d("FcmPushReport", "reportAction ->message = null");
            return;
        }

        String pushId = message.getExtra("pushid");
        String msgId = message.getExtra("msgid");
        if (TextUtils.isEmpty(pushId)) {
            LogHelper.d("FcmPushReport", "reportAction ->pushId = null");
            return;
        }
        //首先进行本地上报
        ThreadUtils.postCpu(new PushReportTask(this, reportType, message, resultCode, msg));
        // The analytics task is queued with ThreadUtils.postCpu before this request is sent, and
        // the two run independently, so a failed server request does not undo it.
        ActionReportRequest rp;

        try {
            // msgId may be empty, and the request then omits msgid. from and platform are both
            // fcm, and ReportCallback only logs the outcome by pushId.
            rp = new ActionReportRequest(reportType, pushId,
                    msgId, "fcm", "fcm",
                    new ReportCallback(this, reportType, pushId));
            HttpManager.getInstance().sendMessage(rp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
