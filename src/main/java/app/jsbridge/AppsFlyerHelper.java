/*
 * Receives AppsFlyer attribution callbacks and fully processes only the first non-empty conversion
 * data an instance gets. onConversionDataSuccess saves the attribution fields to install
 * preferences and records campaign, click, install and ad id in volatile fields. It then sends a
 * CampaignAdMessageRequest through HttpManager and keeps a successful reply in campaignAd.
 * Progress goes out as steps of a "kewl_appsflyer_ad" event through reportStep: step 1 when the
 * request is sent, and step 2 with the result code when it answers. The class also logs revenue
 * events and looks up SKU prices from skuInfo, which must be assigned before lookups return
 * anything but 0.
 */
package app.jsbridge;

import android.text.TextUtils;

import logging.LogUtils;

import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.global.AppConfig;
import app.global.CountryCodes;
import app.live.callback.CampaignAdMessageRequest;
import app.pay.CommonUtils2;
import app.recharge3.CommodityList;
import app.report.InstallPrefs;
import app.util2.PrefsStore;
import com.app.BloodEyeApplication;
import com.app.common.http.HttpManager;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ralviria.recordlib.service.util.LogHelper;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AppsFlyerHelper implements AppsFlyerConversionListener {
    public static AppsFlyerHelper instance = null;
    public static final String devKey = AppConfig.INSTANCE.getDevKey();
    /**
     * Set only by the request callback, when the reply has code 1 and is a CampaignAdResult.
     * Otherwise it stays null.
     */
    public volatile CampaignAdMessageRequest.CampaignAdResult campaignAd;
    public volatile String adId;
    public volatile String campaign;
    public volatile String clickTime;
    /**
     * Becomes true once conversion data has been handled, so later onConversionDataSuccess calls
     * only log their attributes.
     */
    public AtomicBoolean hasLoadedAd = new AtomicBoolean(false);
    public volatile String installTime;
    /**
     * Must be true before isReportable can return true. This class never sets it.
     */
    public volatile boolean ready;
    /**
     * Source for getSkuPrice. While it is null, every lookup returns 0.
     */
    public CommodityList skuInfo;

    /**
     * Lazily creates the shared instance with a double-checked lock on the class.
     */
    public static AppsFlyerHelper getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerHelper.class) {
                if (instance == null) {
                    instance = new AppsFlyerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True only when ready is set, the ISO country code is empty or not IR (compared
     * case-insensitively), and privacy consent has been given.
     */
    public boolean isReportable() {
        if (this.ready) {
            String isoCode = CountryCodes.getIsoCode();
            if ((TextUtils.isEmpty(isoCode) || !isoCode.equalsIgnoreCase("IR")) && AppHelper.isPrivacyAuthorized()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one "kewl_appsflyer_ad" event for step i with error code i2, and does nothing until
     * campaign is known. For example, a logged-in user at VIP level 3 with no click time yields
     * clicktime "0" and logtype 3.
     */
    public void reportStep(int i, int i2) {
        if (TextUtils.isEmpty(this.campaign)) {
            return;
        }
        String str;
        // A logged-in user is identified by user id and VIP level. Otherwise the device key is
        // sent and logtype stays 0.
        boolean isLoggedIn = AccountManager2.INSTANCE.isLoggedIn();
        if (isLoggedIn) {
            str = AccountManager2.INSTANCE.getUserId();
        } else {
            String systemVersion = AppHelper.systemVersion;
            str = CommonsSDK.getDeviceKey();
        }
        int i3 = 0;
        if (isLoggedIn) {
            i3 = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo.vipLevel;
        }
        boolean z = PrefsStore.getInstance(BloodEyeApplication.instance).hasSkipFromAd();
        EventReporter createDefault = EventReporter.createDefault("kewl_appsflyer_ad");
        createDefault.putString("userid2", str == null ? "" : str);
        String str2 = this.campaign;
        createDefault.putString("campaign", str2 == null ? "" : str2);
        // A missing ad id, click time or install time is sent as "0" rather than left out.
        String str4 = TextUtils.isEmpty(this.adId) ? "0" : this.adId;
        createDefault.putString("adid", str4 == null ? "" : str4);
        String str5 = TextUtils.isEmpty(this.clickTime) ? "0" : this.clickTime;
        createDefault.putString("clicktime", str5 == null ? "" : str5);
        String str6 = "0";
        if (!TextUtils.isEmpty(this.installTime)) {
            str6 = this.installTime;
        }
        createDefault.putString("installtime", str6 == null ? "" : str6);
        createDefault.params.put("k_step", Integer.valueOf(i));
        createDefault.params.put("logtype", Integer.valueOf(i3));
        String valueOf = String.valueOf(i2);
        createDefault.putString("err", valueOf != null ? valueOf : "");
        // skipped is 1 when the user skipped from an ad and 2 otherwise.
        createDefault.params.put("skipped", Integer.valueOf(z ? 1 : 2));
        createDefault.send();
    }

    /**
     * str is the event name, str2 the transaction id and f the revenue. The current user id is
     * attached as uid.
     */
    public final void logRevenueEvent(String str, String str2, float f) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("af_revenue", Float.valueOf(f));
        hashMap.put("transid", str2);
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        AppsFlyerLib.getInstance().logEvent(BloodEyeApplication.instance.getApplicationContext(), str, hashMap);
    }

    /**
     * Finds the first commodity whose mSkuId equals str and returns its mMoney as a float. An
     * empty id, a missing or empty list, or no match all give 0. For commodities [A, B] with str
     * equal to B's id, the index is 1 and B's price is returned.
     */
    public final float getSkuPrice(String str) {
        List<Commodity> list;
        if (TextUtils.isEmpty(str)) {
            return 0.0f;
        }
        CommodityList commodityList = this.skuInfo;
        if (commodityList == null || (list = commodityList.commodities) == null || list.size() <= 0) {
            return 0.0f;
        }
        int i = -1;
        for (int i2 = 0; i2 < this.skuInfo.commodities.size(); i2++) {
            Commodity commodity = this.skuInfo.commodities.get(i2);
            if (commodity != null && TextUtils.equals(str, commodity.mSkuId)) {
                i = i2;
                break;
            }
        }
        if (i < 0) {
            return 0.0f;
        }
        if (i < this.skuInfo.commodities.size()) {
            return Float.valueOf(this.skuInfo.commodities.get(i).mMoney).floatValue();
        }
        return 0.0f;
    }

    /**
     * Ignores null or empty data. Otherwise it logs every attribute on each call but processes the
     * data only once per instance.
     */
    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        LogHelper.d("AppsFlyerHelper", "onConversionDataSuccess conversionData = " + map + ", mHasLoadAd = " + this.hasLoadedAd.get() + ", thread = " + Thread.currentThread().getName());
        if (map != null && !map.isEmpty()) {
            Set<String> keySet = map.keySet();
            for (String str : keySet) {
                LogHelper.d("AppsFlyerHelper", CommonUtils2.newBuilderThree("attribute: ", str, " = ").append(map.get(str)).toString());
            }
            if (this.hasLoadedAd.get()) {
                return;
            }
            // String.valueOf turns an absent key into the text "null" here. By contrast,
            // campaign_id and af_sub2 below are stored as empty strings when absent.
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("af_status", String.valueOf(map.get("af_status")));
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("media_source", String.valueOf(map.get("media_source")));
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("install_time", String.valueOf(map.get("install_time")));
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("agency", String.valueOf(map.get("agency")));
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("campaign", String.valueOf(map.get("campaign")));
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("ad_id", String.valueOf(map.get("ad_id")));
            Object obj = map.get("campaign_id");
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("campaign_id", obj == null ? "" : String.valueOf(obj));
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("af_siteid", String.valueOf(map.get("af_siteid")));
            Object obj2 = map.get("af_sub2");
            InstallPrefs.getInstance(BloodEyeApplication.instance).prefs.edit().putString("af_sub2", obj2 == null ? "" : String.valueOf(obj2));
            // The flag is set after the preference writes and before any early return, so data
            // without a campaign still counts as handled.
            this.hasLoadedAd.compareAndSet(false, true);
            // Both values are the text "null" when the key is absent, and the checks below test
            // for that.
            String valueOf = String.valueOf(map.get("is_first_launch"));
            String valueOf2 = String.valueOf(map.get("campaign"));
            boolean hasSkipFromAd = PrefsStore.getInstance(BloodEyeApplication.instance).hasSkipFromAd();
            String str2 = "";
            // If serialization fails, the payload stays an empty string and the request is still
            // sent.
            try {
                str2 = new JSONObject(map).toString();
            } catch (NullPointerException e) {
                LogHelper.d("AppsFlyerHelper", CommonUtils2.newBuilderWith("conversionData to Json is Error    ").append(e.toString()).toString());
            }
            LogHelper.d("AppsFlyerHelper", CommonUtils2.newBuilderFive("onConversionDataSuccess campaign = ", valueOf2, " isFirstLaunch = ", valueOf, " hasSkipFromAd = ").append(hasSkipFromAd).append(" conversionDataJson = ").append(str2).toString());
            // campaign is stored before the early return, so reportStep can still report for users
            // who will not get the ad request.
            if (!TextUtils.isEmpty(valueOf2) && !TextUtils.equals(valueOf2, "null")) {
                this.campaign = valueOf2;
            }
            // No ad is requested when the user skipped from an ad, when the SDK says this is not
            // the first launch, or when there is no campaign.
            if (hasSkipFromAd || TextUtils.equals("false", valueOf) || TextUtils.equals(valueOf2, "null") || TextUtils.isEmpty(valueOf2)) {
                return;
            }
            this.campaign = valueOf2;
            // The callback reports step 2 with the result code for every reply, successful or not.
            HttpManager.getInstance().sendMessage(new CampaignAdMessageRequest(valueOf2, str2, new ResultCallback() {

                @Override
                public void onResult(int i, Object obj) {
                    // Code 1 with a CampaignAdResult counts as success. Any other code, or a null
                    // object, is only logged.
                    if (i != 1 || obj == null) {
                        LogHelper.d("AppsFlyerHelper", "CampaignAdMessage onResult RESULT_FAILED code = " + i + ", objParam = " + obj);
                    } else if (obj instanceof CampaignAdMessageRequest.CampaignAdResult) {
                        AppsFlyerHelper.this.campaignAd = (CampaignAdMessageRequest.CampaignAdResult) obj;
                        LogHelper.d("AppsFlyerHelper", CommonUtils2.newBuilderWith("CampaignAdMessage onResult RESULT_OK uri = ").append(AppsFlyerHelper.this.campaignAd.uri).toString());
                    }
                    AppsFlyerHelper.this.reportStep(2, i);
                }
            }));
            // Unlike the preference writes, these fields keep the text "null" for absent keys,
            // because reportStep replaces only empty values with "0".
            this.clickTime = String.valueOf(map.get("click_time"));
            this.installTime = String.valueOf(map.get("install_time"));
            this.adId = String.valueOf(map.get("ad_id"));
            // Step 1 with error 0 marks that the request was sent.
            reportStep(1, 0);
        }
    }

    @Override
    public void onConversionDataFail(String str) {
        LogUtils.log(new StringBuilder("onConversionDataFail: "), str, "AppsFlyerHelper");
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        LogHelper.d("AppsFlyerHelper", "onAppOpenAttribution: map = " + map);
    }

    @Override
    public void onAttributionFailure(String str) {
        LogUtils.log(new StringBuilder("onAttributionFailure: "), str, "AppsFlyerHelper");
    }
}
