/*
 * Resolves the web and API URLs the app uses, choosing between test and production hosts.
 * useTestNetwork is true only in debug builds whose stored network_env preference is true or
 * unset. hostUrl, serverBase and anchorTaskUrl read that flag on every call. The static block
 * builds most page URLs once, at class load, so later changes to the flag do not alter them.
 */
package app.config2;

import app.context.AppState;
import app.global.StringUtils;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.util2.PrefsStore;

import com.app.live.utils.CommonsSDK;

public class UrlConfig {
    public static final String debugServerUrl;
    public static boolean useTestNetwork;
    public static final String nftStatusUrl;
    public static final String nftUrl;
    public static final String cmsBaseUrl;
    public static final String userCenterUrl;
    public static final String ruleUrl;
    public static String[] serverUrls;
    public static String taskUrl;
    public static String audienceTaskUrl;
    public static String dailyChargeUrl;
    public static String dayRulesUrl;
    /** The secondary API host, what requests use while HostSwitch is on. */
    public static String secondaryHost;

    static {
        useTestNetwork = AppHelper.sDebugEnabled;
        if (useTestNetwork) {
            // The default is true, so a debug build with no stored choice uses the test network.
            useTestNetwork = PrefsStore.getInstance(AppState.application).getBoolean("network_env", true);
        }
        // Read whatever the flag is, but serverBase returns it only while useTestNetwork is true.
        debugServerUrl = PrefsStore.getInstance(AppState.application).getString("debug_server_url", HostConfig.getDefaultServerUrl());
        cmsBaseUrl = CommonUtils2.concatTwoStrings(debugServerUrl, "/cms-glb");
        userCenterUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/user/index.html?");
        hostUrl();
        ruleUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/square/dist/rule.html");
        taskUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/pet/dist/task.html");
        audienceTaskUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/pet/dist/audience-task.html");
        dailyChargeUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/dailyCharge/dist/index.html");
        serverBase();
        dayRulesUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/dayRules/dist/index.html#/");
        nftStatusUrl = StringUtils.appendWithKey(new StringBuilder(), "/nft/getNFTStatus");
        nftUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/nft/dist/index.html");
        // A single-element list holding the default server URL.
        serverUrls = new String[]{HostConfig.getDefaultServerUrl()};
        secondaryHost = HostConfig.getSecondaryBaseUrl();
    }

    public static String groupRechargeUrl() {
        StringBuilder accessor = new StringBuilder();
        return CommonUtils2.appendPrefixAndString(accessor, "/app/group-recharge/dist/index.html#/half?type=");
    }

    public static String rouletteUrl(String emitType, String uid) {
        // Example: rouletteUrl("12", "34") gives the host plus
        // /app/roulette/dist/index.html?vid=12&vuid=34, with both arguments inserted exactly as
        // given.
        return hostUrl() + "/app/roulette/dist/index.html?vid=" + emitType + "&vuid=" + uid;
    }

    public static String hostUrl() {
        return useTestNetwork ? HostConfig.testWebUrl : HostConfig.getWebUrl();
    }

    public static String rankListUrl() {
        // When isTwoooFlavor is true the dist path is used; otherwise the path without dist.
        return CommonsSDK.isTwoooFlavor() ? CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/rank-list/dist/index.html?country_code=") : CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/rank-list/index.html?country_code=");
    }

    public static String signInUrl() {
        StringBuilder container = new StringBuilder();
        return CommonUtils2.appendPrefixAndString(container, "/app/signInEveryday/dist/sign.html#/");
    }

    public static String anchorTaskUrl() {
        StringBuilder accessor = new StringBuilder();
        LetterViewUtils.appendPrefixed(accessor, "/app/anchortask/dist/index.html");
        // In test mode ?host=test is appended; otherwise the URL is returned as built.
        return accessor.append(useTestNetwork ? "?host=test" : "").toString();
    }

    public static String igrpUrl() {
        StringBuilder container = new StringBuilder();
        return StringUtils.appendWithKey(container, "/igrp");
    }

    public static String serverBase() {
        return useTestNetwork ? debugServerUrl : HostConfig.getServerUrl();
    }

    public static String eventCalendarUrl() {
        String hostUrl = hostUrl();

        // Built from hostUrl on each call, so it follows the current test or production choice.
        String url = hostUrl + "/app/event-calendar/dist/index.html";
        url = url + "?source=head";
        return url;
    }
}
