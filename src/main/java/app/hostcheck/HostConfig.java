package app.hostcheck;

import com.app.user.account.AccountManager2;
import app.analytics.EventReporter;
import android.text.TextUtils;

/**
 * The servers the app talks to. The application sets the production hosts at start; the fields
 * start out with the same values. Addresses on the hosts of {@link #hostList} can be served from a
 * replacement host when the host check has found the original unreachable (see HostReplaceKt); the
 * resolve and rewrite methods apply that replacement.
 */
public class HostConfig {
    public static final String IM_HOST_KEY = "im_host";
    public static final String IM_DEBUG_HOST_KEY = "im_debug_host";

    public static String apiHost = "https://apipro.streamhub.example";
    public static String imApiHost = "https://imapi.streamhub.example";
    public static String ldcHost = "https://ldc.streamhub.example";
    public static String sensorHost = "https://sensor.streamhub.example";
    public static String qualityPullHost = "https://quality-pull.streamhub.example";
    public static String proHost = "https://pro.streamhub.example";
    public static String iagHost = "https://iag.streamhub.example";
    public static String statsHost = "http://stats.cloudsvc.example";
    public static String googleFpHost = "https://googlefp.streamhub.example";
    public static String sadHost = "http://sad.streamhub.example";
    public static String dnsConfigUrl = "https://s3.amazonaws.com/streamhub-frontend-config/dns/v2/pro.json";
    public static String qaFeatureMixHost = "http://featuremix-qa.app.streamhub.example";
    public static String qaImApiHost = "http://imapi-qa.streamhub.example";
    public static String qaLdcHost = "http://ldc-qa.streamhub.example";
    public static String qaProHost = "http://qapro.streamhub.example";
    public static String qaIagHost = "http://qa.iag.streamhub.example";

    /** The stats upload host, and its test counterpart. */
    public static String releaseHost = statsHost;
    public static String testHost = qaProHost;
    /** The analytics ("/sa") host. */
    public static String defaultHost = sensorHost;
    /** The media quality report host. */
    public static String reportHost = qualityPullHost;
    /** The host of stored resources (gift videos...). */
    public static String storageHost = proHost;
    /** The test servers. */
    public static String debugHost = qaProHost;
    public static String testApiHost = qaProHost;
    /** The web pages host, and the test one. */
    public static String webUrl = "https://www.streamhub.example";
    public static String testWebUrl = qaFeatureMixHost;
    /** Hosts whose pages are trusted, in release and in test. */
    public static String releaseHosts = "www.streamhub.example";
    public static String testHosts = "featuremix-qa.app.streamhub.example";

    /** Hosts that the host check may replace; set by the application at start. */
    public static String[] hostList;

    public static String getHost() {
        return apiHost;
    }

    /** The IM host (IM_HOST_KEY) or the IM test host (IM_DEBUG_HOST_KEY); "" for other keys. */
    public static String getHost(String key) {
        if (IM_HOST_KEY.equals(key)) {
            return imApiHost;
        }
        if (IM_DEBUG_HOST_KEY.equals(key)) {
            return qaImApiHost;
        }
        return "";
    }

    public static String getApiHost() {
        return resolve(apiHost);
    }

    public static String getApiBase() {
        return getApiHost();
    }

    public static String getBaseUrl() {
        return getHost();
    }

    public static String getBaseHost() {
        return getApiHost();
    }

    public static String getHostBase() {
        return getApiHost();
    }

    public static String getServerBase() {
        return getApiHost();
    }

    public static String getServerUrl() {
        return getApiHost();
    }

    public static String getDefaultServerUrl() {
        return apiHost;
    }

    public static String getPrimaryBaseUrl() {
        return getApiHost();
    }

    public static String getSecondaryBaseUrl() {
        return resolve(proHost);
    }

    public static String getPayHost() {
        return getApiHost();
    }

    public static String getDebugHost() {
        return debugHost;
    }

    public static String getDebugPayHost() {
        return debugHost;
    }

    public static String getDebugApiBase() {
        return debugHost;
    }

    public static String getWebUrl() {
        return webUrl;
    }

    /** The host that live streams are pinged on. */
    public static String getLiveHost() {
        return qualityPullHost;
    }

    /** The host to use in place of this one: its replacement when the check found one, else itself. */
    public static String resolve(String host) {
        if (TextUtils.isEmpty(host)) {
            return host;
        }
        return HostStore.getReplaceHost(host);
    }

    public static String resolveHost(String hostOrUrl) {
        return rewriteUrl(hostOrUrl);
    }

    public static String getHostUrl(String host) {
        return resolve(host);
    }

    /** The address with its host swapped for the replacement, when it is on a replaceable host. */
    public static String rewriteUrl(String url) {
        String[] hosts = hostList;
        if (TextUtils.isEmpty(url) || hosts == null) {
            return url;
        }
        for (String host : hosts) {
            if (!TextUtils.isEmpty(host) && url.startsWith(host)
                    && (url.length() == host.length() || "/:?#".indexOf(url.charAt(host.length())) >= 0)) {
                return resolve(host) + url.substring(host.length());
            }
        }
        return url;
    }

    public static String resolveUrl(String url) {
        return rewriteUrl(url);
    }

    public static String mapUrl(String url) {
        return rewriteUrl(url);
    }

    public static String getMappedUri(String url) {
        return rewriteUrl(url);
    }

    /**
     * A tier of a time-limited activity's task list drawn: state 1 can be received, 2 already
     * received, 3 not reached yet; value is what the user has reached, total the tier's target.
     */
    public static void reportTaskShow(int state, long value, int total, String activityId, String title) {
        reportTaskEvent(1, state, value, total, activityId, title);
    }

    /** A tier's reward asked for (result 1 = the receive request went out). */
    public static void reportTaskReceive(long value, int total, String activityId, String title, int result) {
        reportTaskEvent(2, result, value, total, activityId, title);
    }

    /**
     * The redeem result of a time-limited activity: status 1 redeemed, 2 failed; time is the
     * page's current time and todayExp the tier's target.
     */
    public static void reportRedeemResult(Long time, Integer todayExp, String activityId, String title, int status) {
        reportTaskEvent(3, status, time == null ? 0L : time.longValue(), todayExp == null ? 0 : todayExp.intValue(),
                activityId, title);
    }

    private static void reportTaskEvent(int act, int state, long value, int total, String activityId, String title) {
        EventReporter reporter = EventReporter.createDefault("kewl_time_limit_activity");
        String userId = AccountManager2.INSTANCE.getUserId();
        reporter.putString("userid2", userId == null ? "" : userId);
        reporter.values.put("act", Integer.valueOf(act));
        reporter.values.put("state", Integer.valueOf(state));
        reporter.values.put("value", Long.valueOf(value));
        reporter.values.put("total", Integer.valueOf(total));
        reporter.putString("activityid", activityId == null ? "" : activityId);
        reporter.putString("title", title == null ? "" : title);
        reporter.report();
    }

    /**
     * A private room's play list once its source is known (VideoDataInfo.applyVideoSource /
     * applySmallSource): the given source first, then the room's ";;;" list of other sources, in
     * the ";;;" form the caller splits again.
     */
    public static String merge(String moreText, String source) {
        if (TextUtils.isEmpty(source)) {
            return moreText;
        }
        if (TextUtils.isEmpty(moreText)) {
            return source;
        }
        return source + ";;;" + moreText;
    }

    /**
     * A private room's play source for the password the viewer typed (PrivateLivePasswordDialog,
     * LivePlayerDialogCallback; empty = wrong password). The password already travels with the
     * room (VideoDataInfo.setPassword) and how it would change the host is shown nowhere, so the
     * room's host is the source once both are given, with this table's host replacement.
     */
    public static String resolve(String host, String password) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(password)) {
            return "";
        }
        return resolveUrl(host);
    }
}
