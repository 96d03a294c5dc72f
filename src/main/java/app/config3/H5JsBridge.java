/*
 * Exposes native functions to JavaScript in a WebView page. Methods marked @JavascriptInterface
 * are callable from the page, while getToken, setOnJSCallBack and switchFontAndBack are reachable
 * only from Java. Most page calls are relayed to the JsCallback in callback, and when none is set
 * they do nothing or return an empty string. Other calls read account, session, theme and recharge
 * state from app-wide singletons and return it as JSON text, or hand navigation work to
 * MainHandler.post2 as Runnables. getToken uses a URL supplied by the callback and the domain list
 * in domainFilter to decide whether the session token goes into getUserInfo(String).
 */
package app.config3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;
import com.im.imlogic.utils.Base64Utils;
import com.ralviria.recordlib.service.util.LogHelper;

import app.download.DownloadInfo;
import app.download.DownloadManager;

import app.hostcheck.HostCheckManager;

import java.util.Arrays;
import java.util.List;

import app.config2.UrlConfig;
import app.task.queue.UrlParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.toast.ToastUtils;

import app.recharge.group.GroupRechargeManager;
import app.recharge.cache.RechargeCache;
import app.recharge3.CommodityList;
import skin.SkinManager;
import theme.ThemeInfo;
import app.util4.ConfigHelper;
import app.resources.ResourceProvider;
import app.config4.CachedStringIterator;
import app.risk.BlackBoxManager;
import app.context.AppState;
import app.logging.MainHandler;
import actions.TaskDispatcher;
import app.web.LocalH5Resolver;
import app.util.PackageUtils;

/**
 * 供 H5 页面通过 JS 调用的原生接口
 */
public class H5JsBridge {
    /**
     * The page-side receiver for relayed calls. It starts null and is set through setOnJSCallBack
     * or directly, and each method in this class that reads it checks for null first, so page
     * calls that arrive before a handler is registered are dropped.
     */
    public JsCallback callback;

    /**
     * Every method has an empty body or a default result, so a page subclass overrides only the
     * hooks it handles. getVideoInfo3() defaults to null, which makes getVideoInfo return an empty
     * string.
     */
    public static abstract class JsCallback {
        public void changeTitle2(String newTitle) {
        }

        /**
         * Read by getToken as the page URL whose host is checked. An empty result, the default,
         * makes getToken return the session token without any domain check.
         */
        public String getToken2() {
            return "";
        }

        /**
         * sendGift calls this with the page's giftId and sendNum fields and passes its fnName
         * field as recUids. On malformed JSON it still calls with empty strings and 0.
         */
        public void sendGift2(String giftId, int giftNum, String recUids) {
        }

        public VideoDataInfo getVideoInfo3() {
            return null;
        }

        public void getVideoInfo3(String params) {
        }

        public void openGiftRecord(String pkId) {
        }

        public void onCallbackReset() {
        }

        public void closePage2(String jsModel) {
            /* Do nothing */
        }

        public void onPageFinished() {
            /* Do nothing */
        }

        public void startRechargeActivity2(String jsModel) {
            /* Do nothing */
        }

        public void onBrareVexUserExit2(String jsModel) {
            /* Do nothing */
        }

        public void openLetterPage2(String type) {
            /* Do nothing */
        }

        public void fetchAreaGiftList2(String liveid) {
            /* Do nothing */
        }

        public void h5PostNotificationToApp2(String jsModel) {
            /* Do nothing */
        }

        public void startNativePaymentAction2(String jsModel) {
            /* Do nothing */
        }

        public void onBrareVexGoldChange2(String jsModel) {
            /* Do nothing */
        }

        public void updateWishList2(String jsModel) {
            /* Do nothing */
        }

        public void updateH5Page2(String jsModel) {
            /* Do nothing */
        }

        public void postDataToNative2(String jsModel) {
            /* Do nothing */
        }

        public void showShareMenu2(String jsModel) {
            /* Do nothing */
        }

        public String getExtraInfo() {
            return "";
        }

        public String getH5ActEntranceInfo2() {
            return "";
        }

        public void onBrareVexCreateRoomFailed2(String jsModel) {
            /* Do nothing */
        }

        public void onNotify(String jsModel) {
            /* Do nothing */
        }

        /**
         * updatestar passes its openId and roomId arguments here by position, as value and data.
         */
        public void updatestar2(String value, String data) {
        }

        public String getGestureHeart2() {
            return "";
        }

        public void onFamilyActStart2(String jsModel) {
        }

        public void onFamilyActEnd2(String jsModel) {
        }

        public void openBoZhuPage2(String jsModel) {
        }

        public void onJsModelReceived(String jsModel) {
        }

        public void onBrareVexEnd2(String jsModel) {
        }

        public void onBrareVexUserJoin2(String jsModel) {
        }

        public void onBrareVexUserList2(String jsModel) {
        }

        public void onPageLoaded() {
        }

        public void onPageClosed() {
        }

        public void onRefresh() {
        }

        public void onJsEvent(String jsModel) {
        }

        public void roulettecost2(String jsModel) {
        }

        /**
         * Reached only through a Runnable that changeH5ActEntranceSize posts with
         * MainHandler.post2, with the page's multiple passed as newWidth.
         */
        public void changeH5ActEntranceSize2(int newWidth) {
        }

        public void robRedPacket2(String jsModel) {
        }

        public void reducePageSize2(String jsModel) {
        }

        public void onBrareVexJoinRoomFailed2(String jsModel) {
        }

        public String onCocosGiftEnd2() {
            return "";
        }

        public String getCocosGameConfig2(){
            return "";
        }

        public void openNft2(String url, String title) {
        }

        public void showQuadeLioSelectGift2(String giftId) {
        }

        public void startBrareVexFailedRoomResult2(int streamId, String tag, String userInfo, String userId, String gameFlag) {
        }

        public void setBrareVexRoomResult2(String audioAddress, String text) {
        }

        public void onSizeChanged(int width, int height, int scale) {
        }

        /** A chat status change (ChatStateTask passes it on); pages that care override it. */
        public void onStatusChanged(int status, int extra, int level) {
        }

        /** The chat list was refreshed for these video types (ChatActionTask); pages that care override it. */
        public void onDataRefresh(int tab, String types, String privateTypes) {
        }

        public void onValueChanged(String key, int value) {
        }

        public void onGameEvent(int type, String key, String value) {
        }

        public void openSendGifts2(String liveId, String giftId, String extra) {
        }

        public void taskfinish2(String taskType, String tabName) {
        }

        public String getpkqualifyingstatusaction2() {
            return "";
        }

        public void onOpenUrl(String url) {
        }

        public void openShareMenu2(String jsModel) {
        }

        public void openFamilyList2(String jsModel) {
        }

        public void openLegionTask2(String jsModel) {
        }
        public String getSessionData() {
            return "";
        }

        public void onNotificationDismiss(String jsModel) {
            /* Do nothing */
        }

        public void onPageReady() {
            /* Do nothing */
        }

        public void openProfilePage(String jsModel) {
            /* Do nothing */
        }

        public void openFirstRechargeCommodity2(String jsModel) {
            /* Do nothing */
        }

        public void openRankPage(String url) {
            /* Do nothing */
        }

        public void onPkResult(int tabIndex, String vtype, String subVtype, String content, String context) {
            /* Do nothing */
        }

        public void onActivityClose() {
            /* Do nothing */
        }

        public void refreshPage() {
            /* Do nothing */
        }

        public void showToast(String text, String type) {
            /* Do nothing */
        }

        public void onTimerTick(String key, int seconds) {
            /* Do nothing */
        }
    }

    public H5JsBridge() {}

    /**
     * Returns a fixed version name whatever pkg is passed, and getVerCode does the same for the
     * version code. getUserInfo() reports the two together in its app_version item.
     */
    @JavascriptInterface
    public String getVerName(String pkg) {
        return "4.5.25";
    }

    @JavascriptInterface
    public int getVerCode(String pkg) {
        return 45252901;
    }

    /**
     * Returns the session token in every case but one. The result is an empty string only when all
     * of these hold: the callback gives a URL starting with http, the h5_whitelist switch is on,
     * the URL's top-level domain is not in domainFilter's list, and that domain differs from the
     * top-level domain of UrlConfig.hostUrl(). For example, with the switch on and a URL whose
     * host getTopLevelDomain maps to the same value as the API host, the token is returned. Any
     * parse or lookup exception also returns the token.
     */
    public String getToken() {
        if (callback == null) {
            return SessionManager.instance.getToken();
        }
        String tk = callback.getToken2();
        if (TextUtils.isEmpty(tk)) {
            return SessionManager.instance.getToken();
        }

        // 白名单开关关闭时不校验域名
        if (ConfigHelper.getInt("h5_whitelist", "is_show", 0) != 1) {
            return SessionManager.instance.getToken();
        }

        // startsWith("http") also matches "https". Any value not starting with http, such as a
        // plain path, skips the domain checks and gets the token.
        if (!tk.startsWith("https") && !tk.startsWith("http")) {
            return SessionManager.instance.getToken();
        }

        //find trust domain
        boolean isTrustDomain = false;
        try {
            UrlParser urlParser = new UrlParser(tk);
            // A URL with no parsable host yields an empty host string, which is still passed to
            // getTopLevelDomain.
            String tkHost = urlParser.host == null ? "" : (String) urlParser.host;

            String topDomain = domainFilter.getTopLevelDomain(tkHost);
            // An empty top-level domain skips the list lookup and goes straight to the API-host
            // comparison.
            if (!TextUtils.isEmpty(topDomain)) {
                List<?> trustDomains = (List<?>) domainFilter.queue;
                // A null or empty list leaves isTrustDomain false, so the decision falls to the
                // API-host comparison.
                if (trustDomains != null && trustDomains.size() != 0) {
                    isTrustDomain = trustDomains.contains(topDomain);
                }
            }
            if(isTrustDomain) {
                return SessionManager.instance.getToken();
            }
            String url = UrlConfig.hostUrl();
            UrlParser urlParser1 = new UrlParser(url);
            String host1 = urlParser1.host == null ? "" : (String) urlParser1.host;
            // Compares top-level domains, not full hosts. A subdomain of the API host's domain
            // therefore matches whenever getTopLevelDomain gives both hosts the same value.
            String topDomain1 = domainFilter.getTopLevelDomain(tkHost);
            String topDomain2 = domainFilter.getTopLevelDomain(host1);
            // TextUtils.equals treats two nulls as equal. When getTopLevelDomain gives null, or
            // the same empty string, for both hosts, the token is still returned.
            if (TextUtils.equals(topDomain1, topDomain2)) {
                return SessionManager.instance.getToken();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return SessionManager.instance.getToken();
        }
    }

    /**
     * Supplies both getTopLevelDomain and the queue list that getToken reads. It is an instance
     * field initialized at construction, so it is ready before any getToken call even though it is
     * declared after that method.
     */
    public CachedStringIterator domainFilter = new CachedStringIterator(1);

    /**
     * This getter and the next three each return one field from AccountManager2's current account
     * with no isLoggedIn check. getUserInfo(String), by contrast, blanks the account fields for a
     * logged-out user.
     */
    @JavascriptInterface
    public String getUserName() {
        return AccountManager2.INSTANCE.getCurrentAccount().nickname;
    }

    @JavascriptInterface
    public String getUserEmail() {
        return AccountManager2.INSTANCE.getCurrentAccount().email;
    }

    @JavascriptInterface
    public String getUserPhone() {
        return AccountManager2.INSTANCE.getCurrentAccount().mobile;
    }

    @JavascriptInterface
    public String getUserAvatar() {
        return AccountManager2.INSTANCE.getCurrentAccount().face;
    }

    @JavascriptInterface
    public String getUserId() {
        return AccountManager2.INSTANCE.getUserId();
    }

    /**
     * Serializes the skin cache's "home_page_style" entry with Gson. When there is no such entry
     * the page gets "{}", so the result always parses as a JSON object.
     */
    @JavascriptInterface
    public String getThemeInfo() {
        ThemeInfo homePageStyle = SkinManager.getInstance().skinCache.styles.get("home_page_style");
        if (homePageStyle == null) {
            return "{}";
        } else {
            Gson gson = new Gson();
            return gson.toJson(homePageStyle);
        }
    }

    /**
     * Writes the page's flag straight into the initialized field of the shared AccountManager2
     * singleton, so every other reader of that singleton sees the new value.
     */
    @JavascriptInterface
    public void closeParticleCheChest(boolean bl) {
        AccountManager2 manager = AccountManager2.INSTANCE;
        manager.initialized = bl;

    }

    /**
     * pkg is ignored. Both branches put the same seven keys, so the page always gets one shape;
     * when logged out, only xd and deviceId carry values and the rest are empty strings. A
     * JSONException keeps the keys put before it, and the object is still returned.
     */
    @JavascriptInterface
    public String getUserInfo(String pkg) {
        JSONObject object = new JSONObject();
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            try {
                object.put("xd", CommonsSDK.getDeviceKey());
                object.put("userId", AccountManager2.INSTANCE.getUserId());
                // Comes from getToken, so it can be an empty string while the other fields are
                // filled, when the page URL fails the domain checks.
                object.put("token", getToken());
                object.put("deviceId", CommonsSDK.getAndroidId(AppState.application));
                object.put("countryCode", AccountManager2.INSTANCE.getCurrentAccount().countryCode);
                object.put("area", AccountManager2.INSTANCE.getCurrentAccount().area);

                object.put("td_black_box", BlackBoxManager.getBlackBoxId());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                object.put("xd", CommonsSDK.getDeviceKey());
                object.put("userId", "");
                object.put("token", "");
                object.put("deviceId", CommonsSDK.getAndroidId(AppState.application));
                object.put("countryCode", "");
                object.put("area", "");

                object.put("td_black_box", "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object.toString();

    }

    /**
     * Builds an array of eight display items, index 0 to 7, each with a key, a label and a value;
     * the labels are escaped Unicode text. A null or empty area or country code becomes an empty
     * string. Any JSONException returns an empty string instead of a partial array.
     */
    @JavascriptInterface
    public String getUserInfo() {
        try {
            JSONArray array = new JSONArray();
            JSONObject uidItem = new JSONObject();
            uidItem.put("index", 0);
            uidItem.put("key", "long-uid");
            uidItem.put("label", "\u7528\u6237ID");
            uidItem.put("value", AccountManager2.INSTANCE.getUserId());
            array.put(uidItem);
            JSONObject areaItem = new JSONObject();
            areaItem.put("index", 1);
            areaItem.put("key", "area");
            areaItem.put("label", "\u7ec8\u8eab\u5206\u533a");
            String area = AccountManager2.INSTANCE.getCurrentAccount().area;
            areaItem.put("value", TextUtils.isEmpty(area) ? "" : area);
            array.put(areaItem);
            JSONObject countryItem = new JSONObject();
            countryItem.put("index", 2);
            countryItem.put("key", "country_code");
            countryItem.put("label", "\u56fd\u5bb6\u7801");
            String countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
            countryItem.put("value", TextUtils.isEmpty(countryCode) ? "" : countryCode);
            array.put(countryItem);
            JSONObject versionItem = new JSONObject();
            versionItem.put("index", 3);
            versionItem.put("key", "app_version");
            versionItem.put("label", "App\u7248\u672c");
            // The value joins the version name from getVerName and the code from getVerCode, with
            // the code in parentheses.
            versionItem.put("value", TextUtils.isEmpty("4.5.25(45252901)") ? "" : "4.5.25(45252901)");
            array.put(versionItem);
            JSONObject systemItem = new JSONObject();
            systemItem.put("index", 4);
            systemItem.put("key", "system");
            systemItem.put("label", "\u8bbe\u5907\u7cfb\u7edf");
            systemItem.put("value", "android");
            array.put(systemItem);
            JSONObject modelItem = new JSONObject();
            modelItem.put("index", 5);
            modelItem.put("key", "device_model");
            modelItem.put("label", "\u8bbe\u5907\u578b\u53f7");
            modelItem.put("value", Build.MODEL);
            array.put(modelItem);
            JSONObject deviceIdItem = new JSONObject();
            deviceIdItem.put("index", 6);
            deviceIdItem.put("key", "device_id");
            deviceIdItem.put("label", "\u8bbe\u5907ID");
            deviceIdItem.put("value", CommonsSDK.getDeviceKey());
            array.put(deviceIdItem);
            JSONObject packageItem = new JSONObject();
            packageItem.put("index", 7);
            packageItem.put("key", "package_name");
            packageItem.put("label", "\u5305\u540d");
            packageItem.put("value", PackageUtils.getPackageName());
            array.put(packageItem);
            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Expects a Base64-encoded URL; the decoded bytes become a String in the platform default
     * charset. Empty input or an empty decoded result is ignored. The launch runs in a Runnable
     * posted through MainHandler.post2 rather than directly on the thread that delivered the page
     * call. The title bar is shown unless fullScreen is true.
     */
    @JavascriptInterface
    public void openUrlInternal(String encodedUrl, boolean fullScreen) {
        if(TextUtils.isEmpty(encodedUrl)) return;

        final String url = new String(Base64Utils.decode(encodedUrl));
        if(TextUtils.isEmpty(url)) return;

        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                boolean is_show_titlebar = !fullScreen;
                ActivityAct.launchWithTitleBar(AppState.application, url, is_show_titlebar);
            }
        });
    }

    /**
     * Like the other one-line relays in this class, passes the page's string unchanged to the
     * matching JsCallback method and does nothing without a callback. It runs on whatever thread
     * the page call arrived on.
     */
    @JavascriptInterface
    public void openLetterPage(String type) {
        if (callback != null) {
            callback.openLetterPage2(type);
        }
    }

    @JavascriptInterface
    public void closePage(String jsModel) {
        if (callback != null) {
            callback.closePage2(jsModel);
        }
    }

    /**
     * Uses the same decoding and empty checks as openUrlInternal, but hands the URL to
     * DeepLinkHandler.openUri inside the posted Runnable instead of launching ActivityAct.
     */
    @JavascriptInterface
    public void openurl(String encodedUrl) {
        if(TextUtils.isEmpty(encodedUrl)) return;

        final String url = new String(Base64Utils.decode(encodedUrl));
        if(TextUtils.isEmpty(url)) return;

        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                DeepLinkHandler.openUri(AppState.application, url);
            }
        });
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "JS label", then shows
     * the clipped toast from the string resources.
     */
    @JavascriptInterface
    public void copy(String copyStr) {
        ClipboardManager clip = (ClipboardManager) AppState.application.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("JS label", copyStr));
        ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.clipped), Toast.LENGTH_SHORT);
    }

    @JavascriptInterface
    public void openBoZhuPage(String jsModel) {
        if (callback != null) {
            callback.openBoZhuPage2(jsModel);
        }
    }

    /**
     * callback is read when the posted Runnable runs, not when the page calls. A callback cleared
     * in the meantime is skipped rather than called.
     */
    @JavascriptInterface
    public void changeH5ActEntranceSize(final int multiple) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.changeH5ActEntranceSize2(multiple);
                }
            }
        });
    }

    public void switchFontAndBack(String str) {
    }

    /**
     * Splits the comma list and passes it to HostCheckManager, so "a,b" becomes [a, b]. Because
     * String.split drops trailing empty strings, "a,b," gives the same two items. An empty
     * argument returns "{}" without a lookup.
     */
    @JavascriptInterface
    public String getApiDomain(String partnerId) {
        LogHelper.d("JSinterfacebase", "getApiDomain domain = " + partnerId);

        if(TextUtils.isEmpty(partnerId)) return "{}";

        return HostCheckManager.getReplacedHostJson(Arrays.asList(partnerId.split(",")));
    }

    /**
     * fdClientId is ignored. Products come from the recharge cache entry keyed by the flavor code
     * parsed as an int, and a non-numeric flavor code makes Integer.parseInt throw. A missing
     * entry or an empty product list yields an empty string; otherwise the list is returned as
     * Gson JSON.
     */
    @JavascriptInterface
    public String getNativeProductInfo(String fdClientId) {
        CommodityList commodityList = RechargeCache.Holder.INSTANCE.getCache(Integer.parseInt(GroupRechargeManager.getFlavorCode()));

        String code = "";
        if (commodityList != null && commodityList.commodities != null && commodityList.commodities.size() > 0) {
            Gson gson = new Gson();
            code = gson.toJson(commodityList.commodities);
        }
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        return "";
    }

    @JavascriptInterface
    public String getpkqualifyingstatusaction() {
        if(callback != null){
            return callback.getpkqualifyingstatusaction2();
        }
        return "";
    }

    /**
     * The argument is ignored. A TaskDispatcher built with this bridge and 1 is posted through
     * MainHandler.post2 instead of running on the calling thread.
     */
    @JavascriptInterface
    public void clickpkqualifyingaction(String is_pk_fight) {
        MainHandler.post2(new TaskDispatcher(this, 1));
    }

    /**
     * params is ignored. The callback's result goes back to the page as is, or an empty string
     * when there is no callback.
     */
    @JavascriptInterface
    public String onCocosGiftEnd(String params) {
        if (callback != null) {
            return callback.onCocosGiftEnd2();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public String getCocosGameConfig(String params) {
        if (callback != null) {
            return callback.getCocosGameConfig2();
        } else {
           return "";
        }
    }


    @JavascriptInterface
    public void onFamilyActStart(String jsModel) {
        if (callback != null) {
            callback.onFamilyActStart2(jsModel);
        }
    }

    @JavascriptInterface
    public void onFamilyActEnd(String jsModel) {
        if (callback != null) {
            callback.onFamilyActEnd2(jsModel);
        }
    }

    @JavascriptInterface
    public void onBrareVexEnd(String jsModel) {
        if (callback != null) {
            callback.onBrareVexEnd2(jsModel);
        }
    }

    @JavascriptInterface
    public void onBrareVexGoldChange(String jsModel) {
        if (callback != null) {
            callback.onBrareVexGoldChange2(jsModel);
        }
    }

    @JavascriptInterface
    public void onBrareVexUserJoin(String jsModel) {
        if (callback != null) {
            callback.onBrareVexUserJoin2(jsModel);
        }
    }

    @JavascriptInterface
    public void onBrareVexUserExit(String jsModel) {
        if (callback != null) {
            callback.onBrareVexUserExit2(jsModel);
        }
    }

    @JavascriptInterface
    public void onBrareVexJoinRoomFailed(String jsModel) {
        if (callback != null) {
            callback.onBrareVexJoinRoomFailed2(jsModel);
        }
    }

    @JavascriptInterface
    public void onBrareVexCreateRoomFailed(String jsModel) {
        if (callback != null) {
            callback.onBrareVexCreateRoomFailed2(jsModel);
        }
    }

    @JavascriptInterface
    public void onBrareVexUserList(String jsModel) {
        if (callback != null) {
            callback.onBrareVexUserList2(jsModel);
        }
    }

    /**
     * Records num against name in LocalH5Resolver's version store before the download is queued,
     * so the version is saved whether or not the download later succeeds. The job is built from
     * name and runs in the background with overwrite on, no notification and priority 3. The null
     * listener means no completion is reported here.
     */
    @JavascriptInterface
    public void downloadWebZipRes(String num, String name) {
        LocalH5Resolver localH5Resolver = LocalH5Resolver.getInstance();
        localH5Resolver.versionStore.saveResVersionInfo(num, name);
        DownloadInfo.Builder builder = new DownloadInfo.Builder(name);
        builder.type = "webSrc";
        builder.background = true;
        builder.overwrite = true;
        builder.showNotification = false;
        builder.priority = 3;
        DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(new DownloadInfo(builder), null);
    }

    @JavascriptInterface
    public void openNft(String url, String title) {
        if (callback != null) {
            callback.openNft2(url, title);
        }
    }

    @JavascriptInterface
    public void pageShow(String pageId) {
    }

    @JavascriptInterface
    public void pageFinish(String pageId, String handleTime) {
    }

    @JavascriptInterface
    public void fetchAreaGiftList(String liveid) {
        if (callback != null) {
            callback.fetchAreaGiftList2(liveid);
        }
    }


    @JavascriptInterface
    public void showQuadeLioSelectGift(String giftId) {
        if (callback != null) {
            callback.showQuadeLioSelectGift2(giftId);
        }
    }

    @JavascriptInterface
    public String getH5ActEntranceInfo(){
        if(callback != null){
            return callback.getH5ActEntranceInfo2();
        }
        return "";
    }

    /**
     * counts is ignored. The page gets the callback's string, or an empty string when there is no
     * callback.
     */
    @JavascriptInterface
    public String getGestureHeart(String counts){
        if(callback != null){
          return callback.getGestureHeart2();
        }
        return "";
    }

    @JavascriptInterface
    public void taskfinish(String taskType,String tabName){
        if (callback!=null){
            callback.taskfinish2(taskType,tabName);
        }
    }

    @JavascriptInterface
    public String getTimeContent(){
        return "";
    }

  @JavascriptInterface
  public void roulettecost(String jsModel) {
    if (callback != null) {
      callback.roulettecost2(jsModel);
    }
  }



    /**
     * getVideoInfo3() is called twice, once to test for null and once to read, so an override
     * should return the same object both times. is_nft is sent as 1 or 0. A JSONException still
     * returns the fields put so far.
     */
    @JavascriptInterface
    public String getVideoInfo(){
        if(callback != null){
            if(callback.getVideoInfo3() != null) {
                VideoDataInfo videoDataInfo = callback.getVideoInfo3();
                JSONObject object = new JSONObject();
                try {
                    object.put("vid", videoDataInfo.vid);
                    object.put("userid", videoDataInfo.userId);
                    object.put("is_nft",videoDataInfo.isNft?1:0);
                    object.put("videocapture", videoDataInfo.videoCapture);
                    object.put("isTCLine", videoDataInfo.isTcLine);
                    object.put("vtype", videoDataInfo.videoType);
                    object.put("vid", videoDataInfo.vid);
                    object.put("hostName", videoDataInfo.userName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return object.toString();
            }
        }
        return "";
    }

    /**
     * Reads giftId, sendNum and fnName with opt getters, so a missing key gives an empty string or
     * 0. For example, {"giftId":"12","sendNum":3,"fnName":"a"} leads to sendGift2("12", 3, "a").
     * Malformed JSON is logged, and the callback still runs with the empty defaults.
     */
    @JavascriptInterface
    public void sendGift(String object){
        JSONObject jsonObject;
        String giftId = "";
        String liveid = "";
        int giftNum = 0;

        try {
            jsonObject = new JSONObject(object);
            giftId = jsonObject.optString("giftId");
            liveid = jsonObject.optString("fnName");
            giftNum = jsonObject.optInt("sendNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(callback != null){
            callback.sendGift2(giftId,giftNum,liveid);
        }
    }

    @JavascriptInterface
    public void h5PostNotificationToApp(String jsModel) {
        if (callback != null) {
            callback.h5PostNotificationToApp2(jsModel);
        }
    }

    @JavascriptInterface
    public void changeTitle(String title) {
        if(callback!=null){
            callback.changeTitle2(title);
        }

    }

    @JavascriptInterface
    public void showShareMenu(String jsModel) {
        if(callback != null){
            callback.showShareMenu2(jsModel);
        }
    }

    @JavascriptInterface
    public void openShareMenu(String jsModel) {
        if(callback != null){
            callback.openShareMenu2(jsModel);
        }
    }

    @JavascriptInterface
    public void updateH5Page(String jsModel){
        if (callback != null){
            callback.updateH5Page2(jsModel);
        }
    }

    @JavascriptInterface
    public void updateWishList(String jsModel){
        if (callback != null){
            callback.updateWishList2(jsModel);
        }
    }

    @JavascriptInterface
    public void startNativePaymentAction(String jsModel){
        if (callback != null){
            callback.startNativePaymentAction2(jsModel);
        }
    }

    @JavascriptInterface
    public void startRechargeActivity(String jsModel){
        if (callback != null){
            callback.startRechargeActivity2(jsModel);
        }
    }

    /**
     * Java-only setter that replaces callback. Passing null stops all relaying to the page
     * handler.
     */
    public void setOnJSCallBack(JsCallback callBack) {
        this.callback = callBack;
    }

    @JavascriptInterface
    public void postDataToNative(String jsModel) {
        if (callback != null) {
            callback.postDataToNative2(jsModel);
        }
    }

    @JavascriptInterface
    public void robRedPacket(String jsModel) {
        if (callback != null) {
            callback.robRedPacket2(jsModel);
        }
    }

    @JavascriptInterface
    public void reducePageSize(String jsModel) {
        if (callback != null) {
            callback.reducePageSize2(jsModel);
        }
    }

    @JavascriptInterface
    public void updatestar(String openId, String roomId) {
        if (callback != null) {
            callback.updatestar2(openId, roomId);
        }
    }

    @JavascriptInterface
    public void openFamilyList(String jsModel) {
        if (callback != null) {
            callback.openFamilyList2(jsModel);
        }
    }

    @JavascriptInterface
    public void openLegionTask(String jsModel) {
        if (callback != null) {
            callback.openLegionTask2(jsModel);
        }
    }

    @JavascriptInterface
    public void openSendGifts(String liveId, String giftId, String extra) {
        if (callback != null) {
            callback.openSendGifts2(liveId, giftId, extra);
        }
    }

    /**
     * An empty room id is ignored. The Runnable posted through MainHandler.post2 fills the
     * intent's replay extras from roomId, 5 and true, then starts LiveVideoPlayerActivity from the
     * application context.
     */
    @JavascriptInterface
    public void openLivePage(final String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                LiveVideoPlayerFragment.putReplayExtras(intent, roomId, 5, true);
                intent.setClass(AppState.application, LiveVideoPlayerActivity.class);
                AppState.application.startActivity(intent);
            }
        });
    }

}
