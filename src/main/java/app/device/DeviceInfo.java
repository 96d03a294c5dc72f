package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import app.callback.DensityUtil;
import app.global.CountryCodes;
import app.global.LocaleHelper;

/**
 * Facts about the device that requests and layouts use: model, system, CPU, memory, network
 * operator and language; the dp/px conversions of {@link DensityUtil} too.
 */
public class DeviceInfo extends DensityUtil {
    public static final String model = Build.MODEL;
    public static final String systemVersion = Build.VERSION.RELEASE;

    public static boolean isBrand(String brand) {
        return brand != null && brand.equalsIgnoreCase(Build.BRAND);
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getCpuCoreCount() {
        return getCoreCount();
    }

    private static long readLong(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0L;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? 0L : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0L;
        }
    }

    /** Highest frequency of the first CPU, in kHz; 0 when the system does not tell. */
    public static long getCpuFrequency() {
        return readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /** Highest frequency of any CPU, in kHz; 0 when the system does not tell. */
    public static long getMaxFreq() {
        long max = 0L;
        for (int i = 0; i < getCoreCount(); i++) {
            max = Math.max(max, readLong("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq"));
        }
        return max;
    }

    /** Total memory of the device, in bytes. */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    private static String networkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm != null ? tm.getNetworkOperator() : null;
        return op != null ? op : "";
    }

    /** Mobile country code of the network, "" when there is none. */
    public static String getMcc(Context context) {
        String op = networkOperator(context);
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    /** Mobile network code of the network, "" when there is none. */
    public static String getMnc(Context context) {
        String op = networkOperator(context);
        return op.length() > 3 ? op.substring(3) : "";
    }

    /** Language of the app's current locale, e.g. "en". */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null ? locale.getLanguage() : "";
    }

    /** The app's version name. */
    public static String getApkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the system shows an on-screen navigation bar. */
    public static boolean hasNavigationBar() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The phone's own language and country, e.g. "en_US"; just the language when no country is set. */
    public static String getCountryLanguage(Context context) {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? language : language + "_" + country;
    }

    /**
     * The device part of the push report queries: "appflag=kewl" followed by the phone and app
     * languages, mcc/mnc, versions, maker, model, channel, unknown-sources setting, country_language,
     * android id, time zone and country; a value that cannot be read is left out.
     */
    public static String getBaseParams(Context context) {
        StringBuilder builder = new StringBuilder("appflag=kewl");
        String phoneLanguage = getCountryLanguage(context);
        if (!TextUtils.isEmpty(phoneLanguage)) {
            builder.append("&phonelanguage=").append(phoneLanguage.replace(" ", ""));
        }
        String cmlanguage = getLanguage(context);
        if (!TextUtils.isEmpty(cmlanguage)) {
            builder.append("&cmlanguage=").append(cmlanguage);
        }
        String mcc = getMcc(context);
        if (!TextUtils.isEmpty(mcc)) {
            builder.append("&mcc=").append(mcc);
        }
        String mnc = getMnc(context);
        if (!TextUtils.isEmpty(mnc)) {
            builder.append("&mnc=").append(mnc);
        }
        String apkVersion = getApkVersion(context);
        if (!TextUtils.isEmpty(apkVersion)) {
            builder.append("&apkversion=").append(apkVersion.replace(" ", ""));
        }
        if (!TextUtils.isEmpty(systemVersion)) {
            builder.append("&sdkversion=").append(systemVersion.replace(" ", ""));
        }
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            builder.append("&manufacture=").append(Build.MANUFACTURER.replace(" ", ""));
        }
        if (!TextUtils.isEmpty(model)) {
            builder.append("&model=").append(model);
        }
        String channel = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object channelObj = appInfo.metaData.get("APP_CHANNEL");
            if (channelObj != null) {
                channel = channelObj.toString();
            }
        } catch (Exception e) {
            channel = null;
        }
        if (!TextUtils.isEmpty(channel)) {
            builder.append("&channel=").append(channel.replace(" ", ""));
        }
        long allowUnknownSource;
        try {
            allowUnknownSource = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS, 0) > 0 ? 1 : 0;
        } catch (Exception e) {
            allowUnknownSource = -1;
        }
        if (allowUnknownSource >= 0) {
            builder.append("&trdmarket=").append(allowUnknownSource);
        }
        builder.append("&cl=");
        String country = LocaleHelper.getLocale().getCountry();
        String language = LocaleHelper.getLocale().getLanguage();
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            builder.append(country).append("_").append(language);
        } else if (TextUtils.isEmpty(country)) {
            builder.append(phoneLanguage);
        }
        String aid = "";
        try {
            aid = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            aid = "";
        }
        builder.append("&aid=").append(aid == null ? "" : aid);
        builder.append("&timezone=").append(TimeZone.getDefault().getID());
        String countryCode = CountryCodes.getIsoCode();
        if (!TextUtils.isEmpty(countryCode)) {
            builder.append("&country=").append(countryCode);
        }
        return builder.toString();
    }
}
