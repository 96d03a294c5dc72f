/*
 * Sets up the SensorsData analytics SDK and sends several one-off report events. initSensorsData
 * picks the project URL and debug mode from the debug flag and a stored switch. It then
 * initializes the shared SDK instance and identifies the device by Android ID. When an account is
 * signed in, it also registers super properties drawn from account, device, locale and cached
 * native values. reportActive, reportPushToken and reportPushIllegal each build an EventReporter
 * for a named event, fill its params and send it, while the two map methods translate numeric ids
 * into byte codes.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.common.helper.AppHelper;
import app.config4.AppConfig;
import app.context.AppState;
import app.params.ParamEncoder;
import app.global.LocaleHelper;
import app.hostcheck.HostConfig;
import device.AppInfoHolder;
import app.push4.ForegroundChecker;
import app.live.ui.AnalyticsReporter;
import app.push3.PlayServicesHelper;
import app.recharge3.ActiveSceneHolder;
import app.report.ChannelUtil;
import app.report.NetworkReportUtil;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

import com.app.BloodEyeApplication;
import com.app.LiveMeCommonFlavor;
import com.app.cdumper.CDumper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.DeviceIdCache;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.util.PermissionUtil;
import com.appsflyer.AppsFlyerLib;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.TimeZone;

public class AnalyticsUtils {
    /**
     * Returns without initializing anything when context is null. Release builds use the
     * production project with debug mode off; debug builds use the default project with
     * debug-and-track mode, both on the host that HostConfig resolves.
     */
    public static void initSensorsData(Context context) {
        if (context == null) {
            return;
        }
        String configUrl;
        if (!AppHelper.sDebugEnabled) {
            TrackEvent.debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            configUrl = HostConfig.resolveHost(HostConfig.defaultHost) + "/sa?project=production";
        } else {
            TrackEvent.debugMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
            configUrl = HostConfig.resolveHost(HostConfig.defaultHost) + "/sa?project=default";
        }
        // Only a debug build whose stored sensor_debug_switch is false (the default is true)
        // enters this branch. It turns debug mode off but keeps the default-project URL already
        // chosen above.
        if (!(TrackEvent.debugMode == SensorsDataAPI.DebugMode.DEBUG_OFF || PrefsStore.getInstance(AppState.application).getBoolean("sensor_debug_switch", true))) {
            TrackEvent.debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            TrackEvent.debugMode.name();
        }
        // Initializes the shared SDK instance; the no-argument sharedInstance calls below rely on
        // this call having run first.
        SensorsDataAPI.sharedInstance(context, configUrl, TrackEvent.debugMode);
        String appId = CommonsSDK.getAndroidId(AppState.application);
        // Identification is skipped when the Android ID is null or empty.
        if (!TextUtils.isEmpty(appId)) {
            SensorsDataAPI.sharedInstance().identify(appId);
        }
        // Super properties are registered only for a signed-in account; with no account the SDK is
        // still initialized and identified but carries none of the fields below.
        AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
        if (accountInfo != null) {
            Configuration configuration = AppState.application.getResources().getConfiguration();
            DisplayMetrics displayMetrics = ResourceProvider.getInstance().getDisplayMetrics();
            int mcc = configuration.mcc;
            int mnc = configuration.mnc;
            // Whole hours of the standard offset: the int raw offset is divided by a long,
            // truncating toward zero, and daylight saving is not included. For UTC+5:30, 19800000
            // / 3600000 gives 5; for UTC-3:30 it gives -3.
            long tmzone = TimeZone.getDefault().getRawOffset() / 3600000L;
            int installTime = AppHelper.getIntSetting(AppConfig.getInstance().cache,
                    "app_install_time", -1);
            int pkg = LiveMeCommonFlavor.api.getChannel();
            String serialNumber = AppInfoHolder.getSerialNumber();
            // Removes every ampersand from a non-empty serial; a null or empty serial is put as it
            // is.
            if (!TextUtils.isEmpty(serialNumber)) {
                serialNumber = serialNumber.replaceAll("&", "");
            }

            // This TrackEvent only collects properties and is not sent in this method; its
            // properties map is handed to the SDK as super properties at the end.
            TrackEvent trackEvent = new TrackEvent("super");
            trackEvent.putLong("ulevel", accountInfo.level);
            trackEvent.putInt("blevel", accountInfo.anchorLevel);
            trackEvent.putInt("bverify", accountInfo.verifiedState);

            trackEvent.putInt("islogin", AnalyticsReporter.toLevelCode(accountInfo.loginType.code));
            // xaid and xd both carry the same NetworkReportUtil device id.
            trackEvent.putString("xaid", NetworkReportUtil.getDeviceId());
            trackEvent.putString("xd", NetworkReportUtil.getDeviceId());
            trackEvent.putInt("platform", 1);
            trackEvent.putString("vercode", "45252901");
            trackEvent.putString("language", LocaleHelper.getLocale().getLanguage());
            trackEvent.putLong("tmzone", tmzone);
            trackEvent.putString("channel", ChannelUtil.getChannel());
            trackEvent.putString("display", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
            trackEvent.putString("serial", serialNumber);
            trackEvent.putString("apilevel", Build.VERSION.SDK_INT + "");
            trackEvent.putInt("mcc", mcc);
            trackEvent.putInt("mnc", mnc);
            // installTime is widened to long before multiplying by 1000, so large values cannot
            // overflow int; the default -1 becomes -1000.
            trackEvent.putLong("installday", 1000L * ((long) installTime));

            trackEvent.putString("afid", AppsFlyerLib.getInstance().getAppsFlyerUID(AppState.application));
            trackEvent.putInt("pkg", pkg);
            trackEvent.putString("oneshotid", BloodEyeApplication.instance.getUniqueId());
            // native values are cached once they are known
            int bitWidth = ParamEncoder.runtimeArchBit;
            // A cached value of zero or less counts as unknown. The native query therefore reruns
            // on each call until it returns a positive number, and whatever it returns is stored
            // back.
            if (bitWidth <= 0) {
                bitWidth = CDumper.getRuntimeArchBit();
                ParamEncoder.runtimeArchBit = bitWidth;
            }
            trackEvent.putInt("bit_width", bitWidth);
            int archFamily = ParamEncoder.cpuFamilyId;
            // The CPU family id follows the same caching rule as the bit width above.
            if (archFamily <= 0) {
                archFamily = CDumper.getCpuFamilyID();
                ParamEncoder.cpuFamilyId = archFamily;
            }
            trackEvent.putInt("arch_family", archFamily);
            // The suffix is the last three characters of the Android ID, and it is cached only
            // when the ID is longer than three characters. For "a1b2c3d4" the suffix is "3d4". An
            // ID of three or fewer characters is sent whole and left uncached, and an empty ID
            // sends an empty value.
            String xaidSuffix = DeviceIdCache.xaidSuffix;
            if (TextUtils.isEmpty(xaidSuffix)) {
                xaidSuffix = CommonsSDK.getAndroidId(AppState.application);
                if (!TextUtils.isEmpty(xaidSuffix) && xaidSuffix.length() > 3) {
                    xaidSuffix = xaidSuffix.substring(xaidSuffix.length() - 3);
                    DeviceIdCache.xaidSuffix = xaidSuffix;
                }
            }
            trackEvent.putString("xaid_suffix", xaidSuffix);
            // Registration is skipped when the TrackEvent holds no properties map.
            if (trackEvent.properties != null) {
                SensorsDataAPI.sharedInstance().registerSuperProperties(trackEvent.properties);
            }
        }
    }

    /**
     * Records the scene in ActiveSceneHolder even when no account is signed in; the lm_active
     * event itself is sent only when a current account exists.
     */
    public static void reportActive(byte scene) {
        ActiveSceneHolder.activeScene = scene;
        if (AccountManager2.INSTANCE.getCurrentAccount() != null) {
            Context context = AppState.getContext();
            boolean isFirstToOpen = PrefsStore.getInstance(context).getBoolean("first_to_open", true);
            boolean isNotifiOpen = PrefsStore.getInstance(context).isNotifiManagerOpened();
            boolean isNotifiBlock = PrefsStore.getInstance(context).isNotifiBlockTime();
            boolean isBlock = PrefsStore.getInstance(context).isNotifiBlockUser();
            boolean isNotifiSysOpen = PermissionUtil.isNotificationEnabled();
            int vipFlag = AccountManager2.INSTANCE.getCurrentAccount().vipFlag;

            EventReporter reporter = EventReporter.createDefault("lm_active");
            reporter.flushImmediately = true;
            reporter.params.put("scene", scene);
            // Each flag uses 1 for true and 2 for false, never 0; vip is 1 only when vipFlag
            // equals exactly 1.
            reporter.params.put("is_first", isFirstToOpen ? (byte) 1 : (byte) 2);
            reporter.params.put("notice", isNotifiOpen ? (byte) 1 : (byte) 2);
            reporter.params.put("nodisturb", isNotifiBlock ? (byte) 1 : (byte) 2);
            reporter.params.put("stranger", isBlock ? (byte) 1 : (byte) 2);
            reporter.params.put("system", isNotifiSysOpen ? (byte) 1 : (byte) 2);
            reporter.params.put("vip", vipFlag == 1 ? (byte) 1 : (byte) 2);

            // A null country from the account, and a null stored server country code below, are
            // each sent as an empty string.
            String countryMcc = AccountManager2.INSTANCE.getCurrentAccount().country;
            if (countryMcc == null) countryMcc = "";
            reporter.put("country0", countryMcc);

            String ipc = PrefsStore.getInstance(AppState.application).getServerCountryCode();
            if (ipc == null) ipc = "";
            reporter.put("country1", ipc);

            reporter.send();
        }
    }

    /**
     * Maps a platform id to a byte code. The values 0, 5, 8, 9 and 10 pass through unchanged, 101
     * to 110 map into the range 2 to 11, and any other value gives 1. For example 106 gives 6, 109
     * gives 5 and 42 gives 1.
     */
    public static byte mapPlatformCode(int platform) {
        switch (platform) {
            case 0:
                return 0;
            case 5:
                return 5;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 101:
                return 2;
            case 102:
                return 4;
            case 103:
                return 3;
            case 104:
            case 106:
            case 107:
                return 6;
            case 105:
                return 7;
            case 108:
            case 109:
                return 5;
            case 110:
                return 11;
            default:
                return (byte) 1;
        }
    }

    /**
     * Only scenes 2 and 6 map to non-zero codes, with isSdk choosing the higher code of each pair:
     * 2 gives 26 or 23, 6 gives 25 or 22, and anything else gives 0.
     */
    public static byte mapSceneCode(int scene, boolean isSdk) {
        switch (scene) {
            case 2:
                return isSdk ? (byte) 26 : (byte) 23;
            case 6:
                return isSdk ? (byte) 25 : (byte) 22;
            default:
                return (byte) 0;
        }
    }


    /**
     * Sends lm_push_token with the push source, the token (null sent as empty) and the result,
     * plus two package version codes. Each version is looked up only while the cached string on
     * the PlayServicesHelper singleton is null or empty. A successful lookup is reused by later
     * calls, while a missing package is looked up again on each call.
     */
    public static void reportPushToken(int pushType, String token, int res) {
        EventReporter reporter = EventReporter.createDefault("lm_push_token");
        reporter.params.put("source", pushType);
        reporter.put("token", token != null ? token : "");
        reporter.params.put("result", res);

        PlayServicesHelper gmsHelper = PlayServicesHelper.getInstance();
        if (TextUtils.isEmpty(gmsHelper.gmsVersion)) {
            // Without a context on the helper no lookup happens; the version stays unset and is
            // sent as an empty string.
            Context context = gmsHelper.context;
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.android.vending", 8256);
                        if (packageInfo != null) {
                            // Caches versionCode as a decimal string, so 83 becomes "83".
                            gmsHelper.gmsVersion = "" + packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // package not installed, version stays empty
                    }
                }
            }
        }
        reporter.put("gms_version", gmsHelper.gmsVersion == null ? "" : gmsHelper.gmsVersion);

        PlayServicesHelper playHelper = PlayServicesHelper.getInstance();
        if (TextUtils.isEmpty(playHelper.playServicesVersion)) {
            Context context = playHelper.context;
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
                        if (packageInfo != null) {
                            playHelper.playServicesVersion = "" + packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // package not installed, version stays empty
                    }
                }
            }
        }
        reporter.put("google_play_service_code", playHelper.playServicesVersion == null ? "" : playHelper.playServicesVersion);

        reporter.send();
    }

    /**
     * Sends lm_push_illegal with fixed literal values in the object, notifyid, pushtype, picurl,
     * text, b_uid and vid fields. Only uid, inapp, code and reason come from the current state and
     * the arguments, and pform is always fcm.
     */
    public static void reportPushIllegal(int res, String reason) {
        EventReporter reporter = EventReporter.createDefault("lm_push_illegal");
        reporter.put("object", emptyIfNull("non action"));
        reporter.put("notifyid", emptyIfNull("123456789abc"));
        reporter.put("pushtype", emptyIfNull("12"));
        reporter.put("picurl", emptyIfNull("www.baidu.com"));
        reporter.put("text", emptyIfNull("数据解析失败"));
        reporter.put("b_uid", emptyIfNull("12345678"));
        String uid = AccountManager2.INSTANCE.getUserId();
        reporter.put("uid", uid != null ? uid : "");
        reporter.params.put("inapp", ForegroundChecker.isAppInForeground());
        reporter.put("vid", emptyIfNull("12345678"));
        reporter.put("pform", "fcm");
        reporter.params.put("code", res);
        reporter.put("reason", reason != null ? reason : "");
        reporter.send();
    }

    /**
     * Maps both null and the empty string to the empty string; any other value is returned
     * unchanged.
     */
    public static String emptyIfNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

}
