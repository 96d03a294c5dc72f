/*
 * Works out a two-letter country code for the device and answers simple country questions about
 * it. getIsoCode walks a fixed chain of sources and memoizes the answer in cachedIsoCode. The
 * chain is the locally saved preference, the static code field, the server code kept in prefs, an
 * earlier result, the SIM and then network country from TelephonyManager, and finally the locale.
 * The SIM, network and locale helpers each read a static field first, so a value set or cached
 * there takes precedence over a fresh system read. The remaining methods build image URLs on
 * HostConfig's host and test a code against particular countries. All state is static and shared
 * by every caller.
 */
package app.global;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;
import app.params.ParamEncoder;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryCodes {
    /**
     * Locale override: when non-empty, getLocaleCountryCode returns it unchanged, without
     * consulting the device locale.
     */
    public static String sCountry;
    public static String cachedCountry;
    public static String sCountryCode;
    /**
     * Raw SIM country as last read from TelephonyManager; starting empty makes the first
     * getSimCountryCode call query the service, and uppercasing happens only on return.
     */
    public static String simCountryIso = "";
    /**
     * Same caching role as simCountryIso, for the network country read by getNetworkCountryCode.
     */
    public static String networkCountryIso = "";
    /**
     * Checked by getIsoCode right after the saved local preference, so a non-empty value here wins
     * over the server code and every device source.
     */
    public static String code;
    /**
     * Set only at the end of getIsoCode's SIM, network and locale path; the local and server
     * preferences are checked before it, so they can still replace it on a later call.
     */
    public static String cachedIsoCode;
    /** The country code the server last reported for this client (also kept in prefs). */
    public static String serverCountryCode;
    /**
     * Upper-case codes that isMiddleEast tests against, after uppercasing and trimming its input.
     */
    public static final String[] MIDDLE_EAST_CODES = new String[]{"PK",
        "JO",
        "SA",
        "KW",
        "QA",
        "OM",
        "LB",
        "SY",
        "IQ",
        "YE",
        "BH",
        "AE",
        "DZ",
        "MA",
        "TN",
        "EG",
        "LY",
        "SD",
        "TR"};
    /**
     * Starts empty; isMiddleEast replaces it with a fixed-size list view over MIDDLE_EAST_CODES on
     * first use.
     */
    public static List<String> middleEastCodeList = new ArrayList<String>();
    /**
     * Filled once by the static initializer below, in insertion order.
     */
    public static final List<Integer> MOBILE_NETWORK_CODES = new ArrayList<Integer>();

    /**
     * 是否存在 sim 卡
     */
    public static boolean hasSimCard() {
        // getSimOperator gives the SIM's MCC+MNC string; an empty result, or any exception while
        // reaching the service, is reported as no SIM.
        try {
            TelephonyManager tm = (TelephonyManager) AppState.application.getSystemService(Context.TELEPHONY_SERVICE);

            //根据运营商的网络代码判断是否有卡
            String mcc_mnc = tm.getSimOperator();
            logDebug("existSimCard mcc_mnc = " + mcc_mnc);
            if (!TextUtils.isEmpty(mcc_mnc)) {
                return true;
            }
        } catch (Exception e) {
            logDebug("existSimCard Exception = " + e);
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 国家 code
     */
    public static String getIsoCode() {
        // 1 .本地缓存的国家 code
        String countryCodeInner;
        // A failing prefs read leaves the value null, which TextUtils.isEmpty treats as empty, so
        // the chain simply moves on.
        try {
            countryCodeInner = PrefsStore.getInstance(AppState.application).getString("country_code_local", "");
        } catch (Exception e) {
            e.printStackTrace();
            countryCodeInner = null;
        }
        if (!TextUtils.isEmpty(countryCodeInner)) {
            return countryCodeInner;
        }

        if (!TextUtils.isEmpty(code)) {
            return code;
        }

        // 2 缓存的服务器国家 code
        try {
            // If this read throws, countryCodeInner keeps its earlier empty or null value and the
            // next step runs.
            countryCodeInner = PrefsStore.getInstance(AppState.application).getServerCountryCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(countryCodeInner)) {
            return countryCodeInner;
        }

        // Reusing an earlier result skips the telephony and locale reads on later calls while both
        // preferences stay empty.
        if (!TextUtils.isEmpty(cachedIsoCode)) {
            return cachedIsoCode;
        }

        // Telephony is consulted only when a SIM operator is reported; without one, the chain goes
        // straight to the locale.
        if (CountryCodes.hasSimCard()) {
            // 3 simCountry code
            countryCodeInner = getSimCountryCode();
            logDebug("getISOCode code_3 = " + countryCodeInner);
            //sim 卡信息失败，获取 网络信息
            if (TextUtils.isEmpty(countryCodeInner)) {
                // E.g. a SIM reporting no country but a network reporting "ca" yields "CA" here.
                countryCodeInner = getNetworkCountryCode();
            }
        }

        logDebug("getISOCode code_4 = " + countryCodeInner);
        // 4 本地 localCountry code
        if (TextUtils.isEmpty(countryCodeInner)) {
            countryCodeInner = getLocaleCountryCode();
        }

        logDebug("getISOCode code_5 = " + countryCodeInner);
        if (TextUtils.isEmpty(countryCodeInner)) {
            countryCodeInner = "US";
        }

        // Only results reached through the SIM, network or locale steps are memoized; every
        // earlier step returns before this line.
        cachedIsoCode = countryCodeInner;
        return countryCodeInner;

    }

    public static String getLocaleCountryCode() {
        logDebug("getLocaleCountryCode sLocalCountry = " + sCountry);
        if (!TextUtils.isEmpty(sCountry)) {
            return sCountry;
        }
        // E.g. a locale whose country is "br" gives "BR"; an empty locale country falls through to
        // "US".
        String countryIso = LocaleHelper.getLocale().getCountry();
        logDebug("getLocaleCountryCode countryIso = " + countryIso);
        if (!TextUtils.isEmpty(countryIso)) {
            return countryIso.toUpperCase();
        }
        return "US";
    }


    /**
     * Builds host + "/live/search3/" + the trimmed, upper-cased code + ".png", e.g. " jp" gives
     * <host>/live/search3/JP.png; null or empty input returns "" rather than a URL.
     */
    public static String getCountryFlagUrl(String countryIso) {
        if (TextUtils.isEmpty(countryIso)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(HostConfig.getHost());
        sb.append("/live/search3/");

        countryIso = countryIso.toUpperCase().trim();
        sb.append(countryIso);
        sb.append(".png");
        return sb.toString();
    }


    public static String getNetworkCountryCode() {
        String countryIso = "";
        // The service is queried only while ParamEncoder reports the cached value empty; once a
        // non-empty value is stored, later calls reuse it.
        if (ParamEncoder.isEmpty(CountryCodes.networkCountryIso)) {
            TelephonyManager tm = (TelephonyManager) AppState.application.getSystemService(Context.TELEPHONY_SERVICE);
            CountryCodes.networkCountryIso = tm.getNetworkCountryIso();
        }
        logDebug("getNetworkCountryCode countryIso = " + CountryCodes.networkCountryIso);
        if (!TextUtils.isEmpty(CountryCodes.networkCountryIso)) {
            // E.g. a stored "ca" is returned as "CA"; an empty value returns "".
            countryIso = CountryCodes.networkCountryIso.toUpperCase();
        }
        return countryIso;
    }

    /**
     * Like getCountryFlagUrl but under "/static/global/country/" and only trimmed, not
     * upper-cased: "jp " gives <host>/static/global/country/jp.png.
     */
    public static String getCountryStaticPath(String countryIso) {
        if (TextUtils.isEmpty(countryIso)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(HostConfig.getHost());
        sb.append("/static/global/country/");

        countryIso = countryIso.trim();
        sb.append(countryIso);
        sb.append(".png");
        return sb.toString();
    }

    public static String getSimCountryCode() {
        String countryIso = "";
        // Same read-once caching as getNetworkCountryCode, using simCountryIso and
        // getSimCountryIso.
        if (ParamEncoder.isEmpty(CountryCodes.simCountryIso)) {
            TelephonyManager tm = (TelephonyManager) AppState.application.getSystemService(Context.TELEPHONY_SERVICE);
            CountryCodes.simCountryIso = tm.getSimCountryIso();
        }
        logDebug("getSimCountryCode countryIso = " + CountryCodes.simCountryIso);
        if (!TextUtils.isEmpty(CountryCodes.simCountryIso)) {
            countryIso = CountryCodes.simCountryIso.toUpperCase();
        }
        return countryIso;
    }



    /**
     * These single-country checks return false for null or empty input and compare ignoring case
     * without trimming, so "us" matches but " US" does not.
     */
    public static boolean isUs(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return countryCode.equalsIgnoreCase("US");
    }

    public static boolean isUkAustraliaNz(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return countryCode.equalsIgnoreCase("GB") || countryCode.equalsIgnoreCase("AU") || countryCode.equalsIgnoreCase("NZ");
    }

    public static boolean isIndonesia(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return countryCode.equalsIgnoreCase("ID");
    }

    public static boolean isJapan(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return countryCode.equalsIgnoreCase("JP");
    }

    public static boolean isMiddleEast(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        if (middleEastCodeList.isEmpty()) {
            middleEastCodeList = Arrays.asList(MIDDLE_EAST_CODES);
        }
        // Unlike the other checks, the input is trimmed and upper-cased first, so " ae" matches
        // "AE".
        return middleEastCodeList.contains(countryCode.toUpperCase().trim());
    }

    public static boolean isTaiwan(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return countryCode.equalsIgnoreCase("TW");
    }

    public static boolean isVietnam(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return countryCode.equalsIgnoreCase("VN");
    }



    static {
        // Runs once at class load; each value is boxed to an Integer and appended in this order.
        MOBILE_NETWORK_CODES.add(202);
        MOBILE_NETWORK_CODES.add(204);
        MOBILE_NETWORK_CODES.add(206);
        MOBILE_NETWORK_CODES.add(208);
        MOBILE_NETWORK_CODES.add(214);
        MOBILE_NETWORK_CODES.add(216);
        MOBILE_NETWORK_CODES.add(219);
        MOBILE_NETWORK_CODES.add(222);
        MOBILE_NETWORK_CODES.add(226);
        MOBILE_NETWORK_CODES.add(230);
        MOBILE_NETWORK_CODES.add(231);
        MOBILE_NETWORK_CODES.add(232);
        MOBILE_NETWORK_CODES.add(234);
        MOBILE_NETWORK_CODES.add(235);
        MOBILE_NETWORK_CODES.add(238);
        MOBILE_NETWORK_CODES.add(240);
        MOBILE_NETWORK_CODES.add(242);
        MOBILE_NETWORK_CODES.add(244);
        MOBILE_NETWORK_CODES.add(246);
        MOBILE_NETWORK_CODES.add(247);
        MOBILE_NETWORK_CODES.add(248);
        MOBILE_NETWORK_CODES.add(260);
        MOBILE_NETWORK_CODES.add(262);
        MOBILE_NETWORK_CODES.add(266);
        MOBILE_NETWORK_CODES.add(268);
        MOBILE_NETWORK_CODES.add(270);
        MOBILE_NETWORK_CODES.add(272);
        MOBILE_NETWORK_CODES.add(273);
        MOBILE_NETWORK_CODES.add(278);
        MOBILE_NETWORK_CODES.add(280);
        MOBILE_NETWORK_CODES.add(284);
        MOBILE_NETWORK_CODES.add(288);
        MOBILE_NETWORK_CODES.add(290);
        MOBILE_NETWORK_CODES.add(293);
        MOBILE_NETWORK_CODES.add(295);
        MOBILE_NETWORK_CODES.add(308);
        MOBILE_NETWORK_CODES.add(340);
        MOBILE_NETWORK_CODES.add(346);
        MOBILE_NETWORK_CODES.add(348);
        MOBILE_NETWORK_CODES.add(350);
        MOBILE_NETWORK_CODES.add(354);
        MOBILE_NETWORK_CODES.add(376);
        MOBILE_NETWORK_CODES.add(543);
        MOBILE_NETWORK_CODES.add(546);
        MOBILE_NETWORK_CODES.add(547);
        MOBILE_NETWORK_CODES.add(647);
        MOBILE_NETWORK_CODES.add(742);
        MOBILE_NETWORK_CODES.add(750);
    }

    public static void logDebug(String msg) {
        // Logs under the tag "GlobalEnv" only when AppHelper.sDebugEnabled is set; any exception
        // from the logger is printed and swallowed, so logging never breaks the caller.
        if (AppHelper.sDebugEnabled) {
            try {
                LogHelper.d("GlobalEnv", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
