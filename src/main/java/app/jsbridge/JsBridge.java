/*
 * Lets pages shown in a LiveWebView call into the app: each public @JavascriptInterface method can
 * be called from page script with string, number or JSON-text arguments. Some methods answer at
 * once with account, device, theme, timing or version data. Others pass the work to MainHandler to
 * open screens, the login flow, recharge dialogs or chat actions, or hand the call to the
 * inherited callback and drop it when that callback is null. Answers that arrive later go back to
 * the page as "javascript:name('json')" strings run through EvaluateJsTask (runJs, sendError) or
 * through WebCacheUtils.callJs. The methods share the host Activity (mAct, with mActivityAct set
 * when it is an ActivityAct), the web view and a cached tmxProfile session id that
 * switchFontAndBack clears.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import app.context.AppState;
import app.report.ChannelUtil;
import app.callback.MediaUtils;
import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.group.request.PushConverseDataRequest;
import app.events.EventDispatcher;
import app.feedback.FeedbackHelper;
import app.global.CountryCodes;
import app.user.callbacks.LetterChatHolder;
import app.user.callbacks.LetterSendCallback;
import app.user.callbacks.NearbySayHelloRequest;
import app.config3.DeepLinkHandler;
import app.config3.GiftServiceHolder;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.hostcheck.HostCheckManager;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.login.check.CheckLoginManager;
import app.login.check.CheckLoginStatusRequest;
import logincheck.PhoneLoginEvent;
import app.live.flavor.LoginFlowHandler;
import gender.ActivityNavigator;
import app.params.ParamEncoder;
import app.util2.PrefsStore;
import recharge.ChargePanelOpenedEvent;
import app.resources.ResourceProvider;
import app.risk.BlackBoxManager;
import skin.SkinManager;
import app.pay.CommonUtils2;
import theme.ThemeInfo;
import app.logging.MainHandler;
import app.logging.ThreadPools;
import app.ui.toast.ToastUtils;
import app.recharge2.UserInfoEvent;
import app.web.WebCacheUtils;
import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.webview.CMWebViewStat;
import com.app.common.webview.LiveWebView;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.KingdomListActivity;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.record.game.GameVideoListActivity;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.EditAttribActivity;
import com.app.user.account.SessionManager;
import com.app.user.anchor.level.AnchorApplyAct;
import com.app.user.bag.MyBagActivity;
import com.app.user.fansTag.MyFansTagActivity;
import com.app.user.guardin.GuardInfo;
import com.app.user.guardin.GuardPurchaseDialog;
import com.app.user.guardin.GuardPurchaseLauncher;
import com.app.user.lib_zxing.activity.QRCodeActivity;
import com.app.user.login.presenter.ILoginRunner;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.tag.SearchTagAct;
import com.app.user.tag.TagInfo;
import com.app.util.AppActionDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.im.imlogic.utils.Base64Utils;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.money.view.RechargeDialogFragment;
import com.torrovex.tasksystem.TaskActivity;
import com.torrovex.tasksystem.TaskBaseActivity;
import com.torrovex.video.chat.activity.ChatFraBase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge object bound to one host Activity and one web view for its whole life; nothing here
 * changes mAct or webView after construction, so every call acts on the screen the bridge was
 * created for.
 */
public class JsBridge extends H5JsBridge
{
    /**
     * Context for every launch and toast below, and the Activity that purchaseGuard,
     * openCustomerService and performPhoneLogin finish.
     */
    public Activity mAct;
    /**
     * Set only when the host is an ActivityAct and null otherwise; purchaseGuard, openChargePanel
     * and its order-created callback branch on or use this typed view of the same object as mAct.
     */
    public ActivityAct mActivityAct;
    /**
     * Supplies the fallback sourceType for openRechargePage, the host flag checked by
     * openFansTagPage and the per-URL stats map that pageFinish fills and pageShow reports.
     */
    public LiveWebView webView;
    /**
     * Cached session id that doTmxProfile fills on first use; switchFontAndBack resets it to "" so
     * the next doTmxProfile call fetches a new value.
     */
    public String tmxProfile;
    /**
     * Always 0; it is assigned once in the static block at the end of the class.
     */
    public static final int defaultCode;

    public JsBridge(final Activity mAct, final LiveWebView webView) {
        super();
        this.mAct = mAct;
        this.webView = webView;
        // The cast is stored once here so later methods can test mActivityAct for null instead of
        // repeating the instanceof check on mAct.
        if (this.mAct instanceof ActivityAct) {
            this.mActivityAct = (ActivityAct)this.mAct;
        }
    }

    // Posts a "javascript:" URL to the main thread so the page evaluates it.
    public static void runJs(final JsBridge jsBridge, final String script) {
        // The script must already start with the "javascript:" scheme; the callers in this class
        // (getRequest, sendError) build it that way before passing it in.
        MainHandler.post2(new EvaluateJsTask(jsBridge, script));
    }
    
    /**
     * Expects
     * {"callback":name,"images":[{name,limitSize,limitWidth,limitHeight,limitQuality,data}]} with
     * data in Base64. Every entry is checked before any work starts; the first bad entry makes
     * sendError report to the page's callback and stops the request. Only when all entries pass
     * does an ImageClipTask run on a new thread. Without a usable callback name nothing is
     * reported back at all.
     */
    @JavascriptInterface
    public void autoZoomAndClipImage(final String s) {
        // Empty input ends the call silently because there is no callback name to report an error
        // to.
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        JsonObject asJsonObject;
        // A parse failure is only printed and leaves asJsonObject null, so the check below ends
        // the call without reporting to the page.
        try {
            final JsonElement parse = new JsonParser().parse(s);
            // A root that is not a JSON object, such as an array or a bare string, also ends the
            // call silently.
            if (parse == null || !parse.isJsonObject() || (asJsonObject = parse.getAsJsonObject()) == null) {
                return;
            }
        }
        catch (JsonSyntaxException ex2) {
            ex2.printStackTrace();
            asJsonObject = null;
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            asJsonObject = null;
        }
        catch (Throwable t2) {
            t2.getStackTrace();
            asJsonObject = null;
        }
        // An empty object {} passes parsing but is dropped here, again with no report.
        if (asJsonObject != null && asJsonObject.size() > 0) {
            final String string = JsonUtils.getString(asJsonObject, "callback", null);
            // Validation of the images only starts once a callback name is known, so every failure
            // from here on can be sent to the page.
            if (!TextUtils.isEmpty((CharSequence)string)) {
                JsonArray asJsonArray;
                if (!TextUtils.isEmpty((CharSequence)"images")) {
                    try {
                        // JsonObject.get returns null for a missing "images" key and
                        // getAsJsonArray throws when the value is not an array; both land in the
                        // catch blocks and leave asJsonArray null, which ends in the -1 error
                        // below.
                        asJsonArray = asJsonObject.get("images").getAsJsonArray();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        asJsonArray = null;
                    }
                    catch (Throwable t) {
                        t.getStackTrace();
                        asJsonArray = null;
                    }
                }
                else {
                    asJsonArray = null;
                }
                if (asJsonArray != null && asJsonArray.size() > 0) {
                    // Five parallel arrays plus the byte list, all indexed by the image's position
                    // in the JSON array, so ImageClipTask can read name, limits and data for image
                    // i at the same index.
                    final String[] array = new String[asJsonArray.size()];
                    final int[] array2 = new int[asJsonArray.size()];
                    final int[] array3 = new int[asJsonArray.size()];
                    final int[] array4 = new int[asJsonArray.size()];
                    final int[] array5 = new int[asJsonArray.size()];
                    final ArrayList<byte[]> list = new ArrayList<byte[]>();
                    int n = 0;
                    // Each entry is checked in turn against codes -101 to -109; for example an
                    // entry at index 2 with "limitWidth":0 sends code -105 with a message built
                    // from the index 2, and no image is processed.
                    while (n < asJsonArray.size()) {
                        final JsonElement value = asJsonArray.get(n);
                        if (value == null || !value.isJsonObject()) {
                            this.sendError(string, -101, "invalid image table");
                            return;
                        }
                        final JsonObject imageObject = value.getAsJsonObject();
                        if (imageObject == null || imageObject.size() <= 0) {
                            this.sendError(string, -102, "invalid image table");
                            return;
                        }
                        final String string2 = JsonUtils.getString(imageObject, "name", null);
                        if (TextUtils.isEmpty((CharSequence)string2)) {
                            this.sendError(string, -103, CommonUtils2.concatStringIntString("invalid image(", n, ") name"));
                            return;
                        }
                        // JsonUtils.getInt falls back to 0, so a missing key and a zero or
                        // negative value are both rejected by the same test.
                        final int int1 = JsonUtils.getInt(imageObject, "limitSize", 0);
                        if (int1 <= 0) {
                            this.sendError(string, -104, CommonUtils2.concatStringIntString("invalid image(", n, ") limitSize"));
                            return;
                        }
                        final int int2 = JsonUtils.getInt(imageObject, "limitWidth", 0);
                        if (int2 <= 0) {
                            this.sendError(string, -105, CommonUtils2.concatStringIntString("invalid image(", n, ") limitWidth"));
                            return;
                        }
                        final int int3 = JsonUtils.getInt(imageObject, "limitHeight", 0);
                        if (int3 <= 0) {
                            this.sendError(string, -106, CommonUtils2.concatStringIntString("invalid image(", n, ") limitHeight"));
                            return;
                        }
                        final int int4 = JsonUtils.getInt(imageObject, "limitQuality", 0);
                        if (int4 <= 0) {
                            this.sendError(string, -107, CommonUtils2.concatStringIntString("invalid image(", n, ") limitQuality"));
                            return;
                        }
                        final String string3 = JsonUtils.getString(imageObject, "data", null);
                        if (TextUtils.isEmpty((CharSequence)string3)) {
                            this.sendError(string, -108, CommonUtils2.concatStringIntString("invalid image(", n, ") data"));
                            return;
                        }
                        // Flag 0 is Base64.DEFAULT; a string that decodes to zero bytes is
                        // rejected with code -109.
                        final byte[] decode = Base64.decode(string3, 0);
                        if (decode == null || decode.length <= 0) {
                            this.sendError(string, -109, CommonUtils2.concatStringIntString("invalid image(", n, ") data"));
                            return;
                        }
                        // Values are stored only after all checks for this entry passed, so the
                        // arrays never hold a half-checked image.
                        array[n] = string2;
                        array2[n] = int1;
                        array3[n] = int2;
                        array4[n] = int3;
                        array5[n] = int4;
                        list.add(decode);
                        ++n;
                    }
                    // The clip work runs off the calling thread on a thread named "js_clip_img"
                    // with priority argument 10; ImageClipTask receives the callback name so it
                    // can answer the page itself.
                    ThreadPools.startThread(new ImageClipTask(this, array, array2, array3, array4, array5, list, string), "js_clip_img", 10);
                    return;
                }
                // Reached when "images" is missing, is not an array or is an empty array.
                this.sendError(string, -1, "invalid image table");
            }
        }
    }

    // Calls the page's callback with an error object carrying the message and code.
    public final void sendError(final String s, final int n, final String s2) {
        // Builds the error object from the fixed "ver":"1" field, the emsg text and then the
        // ecode.
        final String head = androidx.constraintlayout.core.widgets.analyzer.a_2.j("{\"ver\":\"1\"", ",\"emsg\":\"", s2, "\"");
        // The code is written inside quotes, so the page receives ecode as a string such as "-104"
        // and not as a number.
        final String string = head + ",\"ecode\":\"" + n + "\"";
        // The closing brace is added here and the JSON is passed to the named page function inside
        // single quotes, then evaluated through EvaluateJsTask like runJs.
        MainHandler.post2(new EvaluateJsTask(this, CommonUtils2.concatFiveStrings("javascript:", s,
                "('",  CommonUtils2.concatTwoStrings(string, "}"), "')")));
    }
    
    /**
     * Returns the live room's chat fragment only when the host is a LiveVideoPlayerActivity whose
     * current fragment holds a ChatFraBase as chatSdk; any other host, or a missing fragment,
     * gives null, which openChargePanel must handle.
     */
    public final ChatFraBase getChatFragment() {
        if (this.mAct instanceof LiveVideoPlayerActivity) {
            final LiveVideoPlayerFragment currentFragment = ((LiveVideoPlayerActivity)this.mAct).currentFragment;
            if (currentFragment != null && currentFragment.chatSdk instanceof ChatFraBase) {
                return (ChatFraBase)currentFragment.chatSdk;
            }
        }
        return null;
    }
    
    /**
     * callback is inherited from H5JsBridge and can be unset; like the other pass-through methods
     * below, the call is then dropped without any answer to the page.
     */
    @Override
    @JavascriptInterface
    public void changeTitle(final String s) {
        if (this.callback != null) {
            this.callback.changeTitle2(s);
        }
    }
    
    @Override
    @JavascriptInterface
    public void closePage(final String s) {
        if (this.callback != null) {
            this.callback.closePage2(s);
        }
    }
    
    /**
     * Writes the page's boolean straight into the shared AccountManager2.INSTANCE.initialized
     * flag, so the page, not the app, decides its value.
     */
    @Override
    @JavascriptInterface
    public void closeParticleCheChest(final boolean b) {
        AccountManager2.INSTANCE.initialized = b;
    }
    
    /**
     * Runs on the calling thread: the text goes to the clipboard under the label "JS label", then
     * a short toast shows the clipped string resource.
     */
    @Override
    @JavascriptInterface
    public void copy(final String text) {
        ((ClipboardManager)this.mAct.getApplicationContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText( "JS label", text));
        ToastUtils.showText(this.mAct, ResourceProvider.getInstance().getString(R.string.clipped), 0);
    }
    
    // True when s3 is one of the comma-separated values in s and s4 is one of those in s2.
    public final boolean matchesBothLists(final String s, final String s2, final String s3, final String s4) {
        boolean b = false;
        boolean b2 = false;
        if (!TextUtils.isEmpty((CharSequence)s)) {
            // Tokens are compared exactly, with no trimming, so in "1, 2" the second token is " 2"
            // and does not match "2".
            final String[] split = s.split(",");
            for (int i = 0; i < split.length; ++i) {
                if (TextUtils.equals((CharSequence)split[i], (CharSequence)s3)) {
                    b2 = true;
                }
            }
        }
        if (!TextUtils.isEmpty((CharSequence)s2)) {
            final String[] split2 = s2.split(",");
            for (int j = 0; j < split2.length; ++j) {
                if (TextUtils.equals((CharSequence)split2[j], (CharSequence)s4)) {
                    b = true;
                }
            }
        }
        // Both lists must match; an empty or null list leaves its flag false and so makes the
        // result false. Example: s="a,b", s3="b", s2="x,y", s4="y" gives true, but s4="z" gives
        // false.
        return b2 && b;
    }
    
    @JavascriptInterface
    public String doTmxProfile() {
        // The id is fetched lazily and cached; if getSessionId returns an empty value the next
        // call asks again.
        if (TextUtils.isEmpty((CharSequence)this.tmxProfile)) {
            // The cast assumes AppState.sessionListener is an AppActionDispatcher.
            this.tmxProfile = ((AppActionDispatcher)AppState.sessionListener).getSessionId();
        }
        return this.tmxProfile;
    }
    
    /**
     * Returns {"anchor_uid","name","anchor_face"} from the current room's VideoDataInfo, or null
     * when the host is not a live player, there is no chat fragment or no video info, or building
     * the JSON throws.
     */
    @JavascriptInterface
    public String getAnchorInfo() {
        try {
            if (this.mAct instanceof LiveVideoPlayerActivity) {
                final LiveVideoPlayerFragment currentFragment = ((LiveVideoPlayerActivity)this.mAct).currentFragment;
                if (currentFragment == null) {
                    return null;
                }
                if (currentFragment.chatSdk instanceof ChatFraBase) {
                    final VideoDataInfo videoInfo = ((ChatFraBase)currentFragment.chatSdk).videoInfo;
                    if (videoInfo != null) {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("anchor_uid", (Object)videoInfo.userId);
                        jsonObject.put("name", (Object)videoInfo.userName);
                        jsonObject.put("anchor_face", (Object)videoInfo.userFace);
                        return jsonObject.toString();
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return null;
    }
    
    @Override
    @JavascriptInterface
    public String getApiDomain(final String s) {
        LogHelper.d("f0", "getApiDomain domain = " + s);
        // An empty argument gives "{}" so the page can always parse the result.
        if (TextUtils.isEmpty(s)) {
            return "{}";
        }
        // The comma-separated domain list becomes a list of hosts; HostCheckManager builds the
        // JSON answer with the replaced hosts for them.
        return HostCheckManager.getReplacedHostJson(Arrays.asList(s.split(",")));
    }
    
    @JavascriptInterface
    public String getBindInfo() {
        // Logged-out users get "" instead of an object, and so does a failure while building the
        // JSON.
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            final ILoginRunner.LOGIN_TYPE login_TYPE = AccountManager2.INSTANCE.getCurrentAccount().loginType;
            try {
                final JSONObject jsonObject = new JSONObject();
                // Takes the second element of the default-country pair; the fully qualified class
                // is not the imported ParamEncoder.
                jsonObject.put("country_mobile_code", (String)loginreport.ParamEncoder.getDefaultCountry().second);
                final String isoCode = CountryCodes.getIsoCode();
                jsonObject.put("geo", isoCode);
                // The login type is sent as its code field, taken from the current account.
                jsonObject.put("login_type", login_TYPE.code);
                return jsonObject.toString();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        }
        return "";
    }
    
    @JavascriptInterface
    public String getExtraString() {
        // Returns the ext text from the most recent login-status check, or "" when no check result
        // is held yet.
        final CheckLoginStatusRequest.CheckLoginResult loginResult = CheckLoginManager.getInstance().loginResult;
        if (loginResult == null) {
            return "";
        }
        return loginResult.ext;
    }
    
    /**
     * s is JSON {url, method, params} and s2 names the page function to call back. The request
     * goes through HttpManager; on success the page gets {"content": Base64 of the UTF-8 body}, on
     * any other outcome it gets {}, so the callback fires once either way.
     */
    @JavascriptInterface
    public void getRequest(final String s, final String s2) {
        LogHelper.d("f0", s);
        final UrlRequest urlRequest = new UrlRequest(true);
        urlRequest.text = s;
        // An empty or invalid s is not fatal: the JSONException is only printed and the request is
        // still built and sent.
        if (!TextUtils.isEmpty((CharSequence)s)) {
            try {
                final JSONObject jsonObject = new JSONObject(urlRequest.text);
                urlRequest.url = jsonObject.optString("url");
                // The method text from the page is turned into a request method by the request's
                // own parser before being set.
                urlRequest.setMethod(urlRequest.parseMethod(jsonObject.optString("method")));
                final JSONObject optJSONObject = jsonObject.optJSONObject("params");
                if (optJSONObject != null) {
                    final Iterator<String> keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        final String s3 = keys.next();
                        // Every param value is turned into text: 5 becomes "5", a nested object
                        // becomes its JSON text and JSON null becomes "null".
                        final String string = "" + optJSONObject.opt(s3);
                        // Params always go into getParams, whatever method was chosen.
                        urlRequest.getParams.put(s3, string);
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        urlRequest.setListener(new HttpResultListener(urlRequest));
        urlRequest.setCallback(new ResultCallback() {
            @Override
            public void onResult(final int n, final Object o) {
                // Success needs result code 1 and a String body; the body is Base64-encoded so
                // quotes or newlines in it cannot break the single-quoted javascript: call.
                if (n == 1 && o instanceof String) {
                    try {
                        final String encode = Base64Utils.encode(((String)o).getBytes(StandardCharsets.UTF_8));
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content",  encode);
                        JsBridge.runJs(JsBridge.this, "javascript:" + s2 + "('" + jsonObject.toString() + "')");
                        LogHelper.d("f0", urlRequest.url + "__success");
                        return;
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // Reached on a failed request, a non-String result or a JSON error above; the page
                // receives an empty object {}.
                final JSONObject jsonObject2 = new JSONObject();
                JsBridge.runJs(JsBridge.this, CommonUtils2.newBuilderWith("javascript:").append(s2).append("('").append(jsonObject2.toString()).append("')").toString());
                LogHelper.d("f0", urlRequest.url + "__failure");
            }
        });
        HttpManager.getInstance().sendMessage(urlRequest);
    }
    
    @Override
    @JavascriptInterface
    public String getThemeInfo() {
        // Only the "home_page_style" entry of the skin cache is sent, serialised by Gson; "{}" is
        // returned when that style is absent.
        final ThemeInfo themeInfo = SkinManager.getInstance().skinCache.styles.get("home_page_style");
        if (themeInfo == null) {
            return "{}";
        }
        return new Gson().toJson((Object) themeInfo);
    }
    
    @Override
    @JavascriptInterface
    public String getTimeContent() {
        if (this.callback != null) {
            // Returns whatever the callback supplies as session data, or "" when no callback is
            // set.
            return this.callback.getSessionData();
        }
        return "";
    }
    
    @Override
    @JavascriptInterface
    public String getUserAvatar() {
        // Read directly from the current account on each call; none of these getters checks
        // whether a user is logged in.
        return AccountManager2.INSTANCE.getCurrentAccount().face;
    }
    
    @Override
    @JavascriptInterface
    public String getUserEmail() {
        return AccountManager2.INSTANCE.getCurrentAccount().email;
    }
    
    @Override
    @JavascriptInterface
    public String getUserId() {
        return AccountManager2.INSTANCE.getUserId();
    }
    
    /**
     * The argument is not used. alias, channel_id and xd are always filled; the other keys are
     * also always present, with real values only for a logged-in user.
     */
    @Override
    @JavascriptInterface
    public String getUserInfo(final String s) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alias", LiveMeCommonFlavor.getAppName());
            jsonObject.put("channel_id", ChannelUtil.getChannel());
            jsonObject.put("xd", CommonsSDK.getDeviceKey());
            // Logged in: the user id, session token, Android id, country code, area and the risk
            // black-box id are sent to the page.
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                jsonObject.put("userId",  AccountManager2.INSTANCE.getUserId());
                jsonObject.put("token",  SessionManager.instance.getToken());
                jsonObject.put("deviceId",  CommonsSDK.getAndroidId(this.mAct));
                jsonObject.put("countryCode",  AccountManager2.INSTANCE.getCurrentAccount().countryCode);
                jsonObject.put("area",  AccountManager2.INSTANCE.getCurrentAccount().area);
                jsonObject.put("td_black_box",  BlackBoxManager.getBlackBoxId());
            }
            else {
                jsonObject.put("userId", "");
                jsonObject.put("token", "");
                jsonObject.put("deviceId", CommonsSDK.getAndroidId(this.mAct));
                jsonObject.put("countryCode", "");
                jsonObject.put("area", "");
                jsonObject.put("td_black_box", "");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        jsonObject.toString();
        return jsonObject.toString();
    }

    /**
     * Builds a JSON array of eight {index,key,label,value} items with index 0 to 7 in a fixed
     * order; the labels are fixed text and the values come from the account, the build and the
     * device.
     */
    @Override
    @JavascriptInterface
    public String getUserInfo() {
        try {
            final JSONArray jsonArray = new JSONArray();
            final JSONObject uidItem = new JSONObject();
            uidItem.put("index", 0);
            uidItem.put("key", "long-uid");
            uidItem.put("label", "\u7528\u6237ID");
            uidItem.put("value", AccountManager2.INSTANCE.getUserId());
            jsonArray.put(uidItem);
            final JSONObject areaItem = new JSONObject();
            areaItem.put("index", 1);
            areaItem.put("key", "area");
            areaItem.put("label", "\u7ec8\u8eab\u5206\u533a");
            final String area = AccountManager2.INSTANCE.getCurrentAccount().area;
            // An empty or null area is sent as "" so the value key always holds a string.
            areaItem.put("value", TextUtils.isEmpty(area) ? "" : area);
            jsonArray.put(areaItem);
            final JSONObject countryItem = new JSONObject();
            countryItem.put("index", 2);
            countryItem.put("key", "country_code");
            countryItem.put("label", "\u56fd\u5bb6\u7801");
            final String countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
            countryItem.put("value", TextUtils.isEmpty(countryCode) ? "" : countryCode);
            jsonArray.put(countryItem);
            final JSONObject versionItem = new JSONObject();
            versionItem.put("index", 3);
            versionItem.put("key", "app_version");
            versionItem.put("label", "App\u7248\u672c");
            // The value is a fixed literal, so the emptiness test always chooses the literal.
            versionItem.put("value", TextUtils.isEmpty("4.5.25(45252901)") ? "" : "4.5.25(45252901)");
            jsonArray.put(versionItem);
            final JSONObject systemItem = new JSONObject();
            systemItem.put("index", 4);
            systemItem.put("key", "system");
            systemItem.put("label", "\u8bbe\u5907\u7cfb\u7edf");
            systemItem.put("value", "android");
            jsonArray.put(systemItem);
            final JSONObject modelItem = new JSONObject();
            modelItem.put("index", 5);
            modelItem.put("key", "device_model");
            modelItem.put("label", "\u8bbe\u5907\u578b\u53f7");
            // Build.MODEL is the device model string reported by the platform.
            modelItem.put("value", Build.MODEL);
            jsonArray.put(modelItem);
            final JSONObject deviceItem = new JSONObject();
            deviceItem.put("index", 6);
            deviceItem.put("key", "device_id");
            deviceItem.put("label", "\u8bbe\u5907ID");
            deviceItem.put("value", CommonsSDK.getDeviceKey());
            jsonArray.put(deviceItem);
            final JSONObject packageItem = new JSONObject();
            packageItem.put("index", 7);
            packageItem.put("key", "package_name");
            packageItem.put("label", "\u5305\u540d");
            packageItem.put("value", MediaUtils.getAppPackageName());
            jsonArray.put(packageItem);
            return jsonArray.toString();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    @Override
    @JavascriptInterface
    public String getUserName() {
        return AccountManager2.INSTANCE.getCurrentAccount().nickname;
    }
    
    @Override
    @JavascriptInterface
    public String getUserPhone() {
        return AccountManager2.INSTANCE.getCurrentAccount().mobile;
    }
    
    @Override
    @JavascriptInterface
    public void h5PostNotificationToApp(final String s) {
        if (this.callback != null) {
            this.callback.h5PostNotificationToApp2(s);
        }
    }
    
    /**
     * Forwards the page's string to callback.onNotificationDismiss when a callback is set.
     */
    @JavascriptInterface
    public void hostmission(final String s) {
        if (this.callback != null) {
            this.callback.onNotificationDismiss(s);
        }
    }
    
    /**
     * LiveActionTask picks its action from the second argument: this class uses 0 here, 1 for
     * openLegionDynamic, 2 for openLegionRoom, 3 for openLiveRoom, 4 for openLegionSharePanel and
     * 5 for openInputMethod.
     */
    @JavascriptInterface
    public void logoutApp() {
        MainHandler.post2(new LiveActionTask(this, 0));
    }
    
    /**
     * Takes no argument and calls callback.onPageReady when a callback is set.
     */
    @JavascriptInterface
    public void onApiAuthorization() {
        if (this.callback != null) {
            this.callback.onPageReady();
        }
    }
    
    @Override
    @JavascriptInterface
    public void onFamilyActEnd(final String s) {
        if (this.callback != null) {
            this.callback.onFamilyActEnd2(s);
        }
    }
    
    @Override
    @JavascriptInterface
    public void onFamilyActStart(final String s) {
        if (this.callback != null) {
            this.callback.onFamilyActStart2(s);
        }
    }
    
    /**
     * The long from the page is narrowed to int by the cast, so values outside the int range wrap;
     * for example 4294967297 becomes 1.
     */
    @JavascriptInterface
    public void onSettleAccount(final long n) {
        AccountManager2.INSTANCE.setLevelCount((int)n);
    }
    
    /**
     * Opens AnchorApplyAct with PARAM_FROM 2; openApplyVAnchorPage opens the same screen with 1,
     * and that extra is the only difference between them.
     */
    @JavascriptInterface
    public void openApplySAnchorPage() {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                final Context context = JsBridge.this.mAct;
                final Intent intent = BaseActivity.newIntent(context, AnchorApplyAct.class);
                intent.putExtra("PARAM_FROM", 2);
                context.startActivity(intent);
            }
        });
    }
    
    @JavascriptInterface
    public void openApplyVAnchorPage() {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                final Context context = JsBridge.this.mAct;
                final Intent intent = BaseActivity.newIntent(context, AnchorApplyAct.class);
                intent.putExtra("PARAM_FROM", 1);
                context.startActivity(intent);
            }
        });
    }
    
    /**
     * Logged-out users go through the shared login gate: LoginFlowHandler fills the intent with
     * ActivityAct as the target and VideoListActivity.startForLogin starts with 11, 0, 10. Every
     * login gate in this class uses these three numbers and differs only in the target class.
     */
    @JavascriptInterface
    public void openBagPage(final int n) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, ActivityAct.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else {
                    // Logged in: the bag screen opens on the menu index n sent by the page.
                    MyBagActivity.launchWithMenu(JsBridge.this.mAct, n);
                }
            }
        });
    }
    
    /**
     * ChatActionTask gets the page string and a selector: 0 here, 1 for opendynamictopicdetail, 2
     * for openLegionDetail and 3 for openPageTab.
     */
    @JavascriptInterface
    public void openBeamMenu(final String s) {
        MainHandler.post2(new ChatActionTask(this, s, 0));
    }
    
    @Override
    @JavascriptInterface
    public void openBoZhuPage(final String s) {
        if (this.callback != null) {
            this.callback.openBoZhuPage2(s);
        }
    }
    
    /**
     * The argument is not used; a logged-in user gets a VIEW intent for the web URL AppHelper
     * builds from whether virtual currency is enabled.
     */
    @JavascriptInterface
    public void openCashPage(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, ActivityAct.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else {
                    final Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(AppHelper.buildWebUrl(AppHelper.isVirtualCurrencyEnabled())));
                    JsBridge.this.mAct.startActivity(intent2);
                }
            }
        });
    }
    
    /**
     * Reads srcName and source_type from the page JSON. "TreasureChainAudience" is sent on to
     * openRechargePage with source 116; any other srcName shows a RechargeDialogFragment over the
     * host. Both paths post ChargePanelOpenedEvent.
     */
    @JavascriptInterface
    public void openChargePanel(final String s) {
        // source_type defaults to "" but srcName stays null when s is empty or invalid.
        String optString = "";
        String optString2 = null;
        if (!TextUtils.isEmpty((CharSequence)s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                optString2 = jsonObject.optString("srcName");
                optString = jsonObject.optString("source_type");
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        // Example: {"srcName":"TreasureChainAudience","source_type":"t"} becomes
        // {"srcName":"TreasureChainAudience","source":116,"source_type":"t"}; openRechargePage
        // then keeps 116 instead of its default 501.
        if (TextUtils.equals((CharSequence)"TreasureChainAudience", (CharSequence)optString2)) {
            final JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("srcName", (Object)optString2);
                jsonObject2.put("source", 116);
                jsonObject2.put("source_type", (Object)optString);
                this.openRechargePage(jsonObject2.toString());
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            // The event is posted even if building the forwarded JSON failed.
            EventDispatcher.getDefault().post(new ChargePanelOpenedEvent());
            return;
        }
        // 501 is the same default source code that openRechargePage uses; srcName goes to the
        // dialog unchanged.
        final RechargeDialogFragment fragment = RechargeDialogFragment.createWithOptions(501, optString2, false, false);
        final RechargeBaseDialogFragment rechargeBaseDialogFragment = fragment;
        if (rechargeBaseDialogFragment != null) {
            // isPaying is true only for the "LuckyCardAudience" source.
            rechargeBaseDialogFragment.isPaying = TextUtils.equals((CharSequence)"LuckyCardAudience", (CharSequence)optString2);
            // Inside a live room the chat fragment's title text and room id are copied into the
            // dialog's orderId and productId; outside a room those fields are left unchanged.
            final ChatFraBase chatFragment = this.getChatFragment();
            if (chatFragment != null) {
                final String titleText = chatFragment.getTitleText();
                final String tag = chatFragment.getRoomId();
                rechargeBaseDialogFragment.orderId = titleText;
                rechargeBaseDialogFragment.productId = tag;
            }
            // Dialog events are turned into calls of the page's rechargeCallback function:
            // onNotice sends status 0 with the current gold and rechargeAmount 0, and onProgress
            // sends status 1 with the amounts it receives.
            fragment.pageCallback = new RechargeBaseDialogFragment.PayCallback() {
                @Override
                public boolean isReady() {
                    return false;
                }
                
                @Override
                public void onCancel() {
                }
                
                @Override
                public void onNotice(final String s, final String s2) {
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", 0);
                        jsonObject.put("amount",  AccountManager2.INSTANCE.getCurrentAccount().gold);
                        jsonObject.put("rechargeAmount",  0);
                        // The JSON is passed to the page function "rechargeCallback" in the
                        // bridge's web view through WebCacheUtils.callJs.
                        WebCacheUtils.callJs(JsBridge.this.webView, "rechargeCallback", null, jsonObject.toString());
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                
                @Override
                public void onProgress(final int n, final int n2) {
                    try {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", 1);
                        // n2 is reported as amount and n as rechargeAmount, matching the key order
                        // used in onNotice.
                        jsonObject.put("amount", n2);
                        jsonObject.put("rechargeAmount", n);
                        WebCacheUtils.callJs(JsBridge.this.webView, "rechargeCallback", null, jsonObject.toString());
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // chatFragment was captured when the dialog was created, so this updates the
                    // room that was open then.
                    if (chatFragment != null) {
                        LogHelper.d("ChatFraBase",
                                "onRechargeSuccessByH5OpenChargePanel mLuckyCardEntryView = " + chatFragment.luckyCardEntryView);
                        chatFragment.refreshAfterRecharge();
                        // handleRechargeSuccess runs only if the fragment has not already handled
                        // a recharge.
                        if (!chatFragment.rechargeHandled) {
                            chatFragment.handleRechargeSuccess();
                        }
                    }
                    if (rechargeBaseDialogFragment != null) {
                        rechargeBaseDialogFragment.dismiss();
                    }
                }
                
                @Override
                public void onStatus(final String url, final int n) {
                    MainHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            // The URL opens over whatever Activity is on top at that moment, and
                            // only if that Activity is not finishing.
                            final Activity activity = ActivityTracker.getInstance().getTopActivity();
                            if (activity != null && !activity.isFinishing()) {
                                ActivityAct.launchWithTitleBar(activity, url, false);
                            }
                        }
                    });
                }

                @Override
                public void onPaymentResult(final boolean b, final int n, final int n2) {

                }

                @Override
                public void onOrderCreated(final String url) {
                    MainHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            // Opens in mActivityAct, which holds a value only when the host is an
                            // ActivityAct.
                            ActivityAct.launchWithTitleBar(JsBridge.this.mActivityAct,  url, false);
                        }
                    });
                }
            };
            // When the dialog closes, the host's resultHandler is cleared so it no longer refers
            // to the dismissed dialog.
            rechargeBaseDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialogInterface) {
                    if (JsBridge.this.mActivityAct != null) {
                        JsBridge.this.mActivityAct.resultHandler = null;
                    }
                }
            });
            // resultHandler is set before the dialog is shown, so the ActivityAct holds it for the
            // dialog's whole life.
            if (this.mActivityAct != null) {
                this.mActivityAct.resultHandler = rechargeBaseDialogFragment;
            }
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    // BaseActivity is checked first, then any FragmentActivity; for other hosts
                    // the dialog is not shown, yet the event below is still posted.
                    if (JsBridge.this.mAct instanceof BaseActivity) {
                        rechargeBaseDialogFragment.show(((BaseActivity)JsBridge.this.mAct).getSupportFragmentManager(), "f0");
                    }
                    else if (JsBridge.this.mAct instanceof FragmentActivity) {
                        rechargeBaseDialogFragment.show(((FragmentActivity)JsBridge.this.mAct).getSupportFragmentManager(), "f0");
                    }
                }
            });
            EventDispatcher.getDefault().post(new ChargePanelOpenedEvent());
        }
    }
    
    @JavascriptInterface
    public void openCustomerService(final String s) {
        // The customer-service chat starts first, on the calling thread and whatever the argument
        // holds.
        FeedbackHelper.INSTANCE.startChat(this.mAct, 3);
        boolean closePage = false;
        if (!TextUtils.isEmpty((CharSequence)s)) {
            try {
                // Only "closepage":1 closes the page; invalid JSON is printed and leaves the page
                // open.
                if (new JSONObject(s).optInt("closepage") == 1) {
                    closePage = true;
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // The host is finished 300 ms after the chat starts, and only when it is an ActivityAct.
        if (closePage && this.mAct instanceof ActivityAct) {
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (JsBridge.this.mAct != null) {
                        JsBridge.this.mAct.finish();
                    }
                }
            }, 300L);
        }
    }
    
    @JavascriptInterface
    public void openDiscountRechargeKeyboard(final String text) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (JsBridge.this.callback != null) {
                    // The text is passed to callback.openProfilePage unchanged, or as "" when
                    // LocaleState reports an Arabic locale.
                    JsBridge.this.callback.openProfilePage(LocaleState.isArabicLocale() ? "" : text);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openEditPage(final String str) {
        // The JSON is only logged; the edit screen always opens with 0.
        LogHelper.d("f0", "openEditPage json = " + str);
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                EditAttribActivity.start(JsBridge.this.mAct, 0);
            }
        });
    }
    
    @Override
    @JavascriptInterface
    public void openFamilyList(final String s) {
        if (this.callback != null) {
            this.callback.openFamilyList2(s);
        }
    }
    
    @JavascriptInterface
    public void openFamilyManagerPage(final String str, final int source) {
        LogHelper.d("f0", "openFamilyManagerPage gid = " + str + ", source = " + source);
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs: an empty group id or a null host opens
                // nothing.
                if (JsBridge.this.mAct != null && !TextUtils.isEmpty((CharSequence)str)) {
                    GroupInfoActivity.start(JsBridge.this.mAct, str, source);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openFansTagPage(final String s) {
        // When the live-leave warning is on and the web view is marked as host, a toast is shown
        // and the fans tag page is not opened; otherwise it opens with "0" and the argument is
        // ignored. This method runs on the calling thread.
        if (CommonsSDK.isLiveWarningEnabled() && this.webView != null && this.webView.host) {
            ToastUtils.showResource(this.mAct, R.string.live_leave_warning, 0);
            return;
        }
        MyFansTagActivity.launch(this.mAct, "0");
    }
    
    @JavascriptInterface
    public void openFeedback(final String s) {
        // The argument is not used; the feedback screen opens with 3 and false.
        FeedbackHelper.INSTANCE.startPostMessage(this.mAct, 3, false);
    }
    
    @JavascriptInterface
    public void openFirstRechargeCommodity(final String s) {
        if (this.callback != null) {
            this.callback.openFirstRechargeCommodity2(s);
        }
    }
    
    @JavascriptInterface
    public void openGameVideoList(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                GameVideoListActivity.start(JsBridge.this.mAct,4);
            }
        });
    }
    
    /**
     * The "url" field goes to callback.openRankPage; optString gives "" for a missing key, and
     * null is passed only when s is empty or cannot be parsed.
     */
    @JavascriptInterface
    public void openH5Dialog(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                String optString = null;
                if (!TextUtils.isEmpty((CharSequence)s)) {
                    try {
                        optString = new JSONObject(s).optString("url");
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (JsBridge.this.callback != null) {
                    JsBridge.this.callback.openRankPage(optString);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openHomePage(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Opens the main list on tab 3; the argument is not used.
                VideoListActivity.launchWithTab(JsBridge.this.mAct, 3);
            }
        });
    }
    
    @JavascriptInterface
    public void openInputMethod() {
        // Input-method action 5 runs after a 200 ms delay instead of at once.
        MainHandler.postDelayed2(new LiveActionTask(this, 5), 200L);
    }
    
    @JavascriptInterface
    public void openLegionDetail(final String s) {
        // An empty id sends nothing.
        if (!TextUtils.isEmpty((CharSequence)s)) {
            MainHandler.post2(new ChatActionTask(this, s, 2));
        }
    }
    
    @JavascriptInterface
    public void openLegionDynamic() {
        MainHandler.post2(new LiveActionTask(this, 1));
    }
    
    @JavascriptInterface
    public void openLegionRoom() {
        MainHandler.post2(new LiveActionTask(this, 2));
    }
    
    @JavascriptInterface
    public void openLegionSharePanel() {
        MainHandler.post2(new LiveActionTask(this, 4));
    }
    
    @Override
    @JavascriptInterface
    public void openLetterPage(final String s) {
        if (this.callback != null) {
            this.callback.openLetterPage2(s);
        }
    }
    
    @JavascriptInterface
    public void openLiveH5Page(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (JsBridge.this.callback != null && !TextUtils.isEmpty((CharSequence)s)) {
                    // s is appended to UrlConfig.hostUrl(), so the page sends a path; an empty s
                    // or a missing callback opens nothing.
                    JsBridge.this.callback.openRankPage(UrlConfig.hostUrl() + s);
                }
            }
        });
    }
    
    @Override
    @JavascriptInterface
    public void openLivePage(final String s) {
        // Opens the player for the given id with putReplayExtras and true; openReplayPage uses
        // false and sets no start extras.
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                LiveVideoPlayerFragment.putReplayExtras(intent, s, 5, true);
                // Both start extras are stored as byte, so a reader must use getByteExtra to see
                // 21.
                intent.putExtra("lm_view_start_page", (byte) 21);
                intent.putExtra("lm_view_start_source", (byte) 21);
                intent.setClass(JsBridge.this.mAct, LiveVideoPlayerActivity.class);
                JsBridge.this.mAct.startActivity(intent);
            }
        });
    }
    
    @JavascriptInterface
    public void openLiveRoom() {
        MainHandler.post2(new LiveActionTask(this, 3));
    }
    
    @JavascriptInterface
    public void openMarket(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty((CharSequence)s)) {
                    // Any URI the page sends is opened with ACTION_VIEW.
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which the platform needs because
                    // the Application object below is not an Activity context.
                    intent.setFlags(268435456);
                    CommonsSDK.startActivitySafely(AppState.application, intent);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openPageTab(final String s) {
        String optString;
        try {
            // Any parse failure, including a null or empty s, ends the call before anything is
            // posted.
            final JSONObject jsonObject = new JSONObject(s);
            optString = jsonObject.optString("tabindex");
            final String optString2 = jsonObject.optString("country_code");
            if (!TextUtils.isEmpty((CharSequence)optString2)) {
                // A non-empty country_code is saved against the current user id before the tab
                // switch.
                PrefsStore.getInstance(AppState.application).setWorldSelectPopup( AccountManager2.INSTANCE.getUserId(), optString2);
            }
        }
        catch (Exception ex) {
            return;
        }
        // The tab index goes to the chat action as text, not as a number.
        MainHandler.post2(new ChatActionTask(this, optString, 3));
    }
    
    /**
     * Both overloads of openPersonalPage behave the same and ignore any argument: the login gate
     * uses TaskBaseActivity as the target with open_param 3, and a logged-in user gets the main
     * list with tabs 3 and 4.
     */
    @JavascriptInterface
    public void openPersonalPage(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    intent.putExtra("open_param", 3);
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, TaskBaseActivity.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else {
                    VideoListActivity.launchWithTabs(JsBridge.this.mAct, 3, 4);
                }
            }
        });
    }

    @JavascriptInterface
    public void openPersonalPage() {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    intent.putExtra("open_param", 3);
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, TaskBaseActivity.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else {
                    VideoListActivity.launchWithTabs(JsBridge.this.mAct, 3, 4);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openPrepareLivePage(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Special-login users see the login guide dialog with "13" and are never sent to
                // the login gate.
                if (AccountManager2.INSTANCE.isSpecialLogin()) {
                    LoginGuideDialog.launch(JsBridge.this.mAct, "13");
                }
                else if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, UpLiveActivity.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else {
                    // The no-argument form starts going live with a null tag list and 3.
                    UpLiveActivity.startUpLive(JsBridge.this.mAct, null, 3);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openPrepareLivePage(final String s, final String s2, final String s3) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (AccountManager2.INSTANCE.isSpecialLogin()) {
                    LoginGuideDialog.launch(JsBridge.this.mAct, "13");
                }
                else {
                    // Non-empty arguments are kept in order; for example ("a", "", "c") gives [a,
                    // c], and all-empty arguments give an empty list rather than null.
                    final ArrayList<String> list = new ArrayList<String>();
                    if (!TextUtils.isEmpty((CharSequence)s)) {
                        list.add(s);
                    }
                    if (!TextUtils.isEmpty((CharSequence)s2)) {
                        list.add(s2);
                    }
                    if (!TextUtils.isEmpty((CharSequence)s3)) {
                        list.add(s3);
                    }
                    if (!AccountManager2.INSTANCE.isLoggedIn()) {
                        final Intent intent = new Intent();
                        final ActivityNavigator client = SharedHolder.getInstance().client;
                        ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, UpLiveActivity.class);
                        VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                    }
                    else {
                        UpLiveActivity.startUpLive(JsBridge.this.mAct, list, 3);
                    }
                }
            }
        });
    }
    
    /**
     * Reads srcName, source and source_type from the page JSON, then sends logged-out users to the
     * login gate and logged-in users to the recharge screen. The page's fields decide the request
     * code and source passed on.
     */
    @JavascriptInterface
    public void openRechargePage(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                String optString = null;
                int int1 = 0;
                String sourceType = "";
                if (!TextUtils.isEmpty((CharSequence)s)) {
                    try {
                        final JSONObject jsonObject = new JSONObject(s);
                        optString = jsonObject.optString("srcName");
                        int1 = jsonObject.optInt("source");
                        sourceType = jsonObject.optString("source_type");
                        // webView.sourceType is used only when the JSON parsed and had no
                        // source_type, so an empty s leaves sourceType "".
                        if (TextUtils.isEmpty((CharSequence)sourceType) && JsBridge.this.webView != null && !TextUtils.isEmpty((CharSequence)JsBridge.this.webView.sourceType)) {
                            sourceType = JsBridge.this.webView.sourceType;
                        }
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                // A missing srcName is only logged as a JsonError entry with the raw string; the
                // flow still continues.
                if (TextUtils.isEmpty((CharSequence)optString)) {
                    KewlLiveLogger.log("JsonError",
                            CommonUtils2.newBuilderWith("Error when parse json from javascript(openRechargePage(str)), str=[").append(s).append("]").toString());
                }
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, ActivityAct.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else if (TextUtils.equals((CharSequence)"LingXianGame", (CharSequence)optString)) {
                    RechargActivity.startRecharge(JsBridge.this.mAct, 10011, 5, 501, optString);
                }
                else {
                    int int2 = -1;
                    // Only "NewVIPCenter" changes the request code from -1 to 10001; comparing on
                    // the literal also works when srcName is null.
                    if ("NewVIPCenter".equals(optString)) {
                        int2 = 10001;
                    }
                    // When the host is already a RechargActivity, "thirdPartyRecharge" finishes it
                    // before the new recharge screen starts.
                    if (TextUtils.equals((CharSequence)"thirdPartyRecharge", (CharSequence)optString) && JsBridge.this.mAct instanceof RechargActivity) {
                        JsBridge.this.mAct.finish();
                    }
                    int int3 = 501;
                    // A missing or 0 source keeps 501; for example source 116 gives 116.
                    if (int1 != 0) {
                        int3 = int1;
                    }
                    RechargActivity.startRechargeForResult(JsBridge.this.mAct, int2, 5, int3, optString, sourceType);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openReplayPage(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent();
                LiveVideoPlayerFragment.putReplayExtras(intent, s, 5, false);
                intent.setClass(JsBridge.this.mAct, LiveVideoPlayerActivity.class);
                JsBridge.this.mAct.startActivity(intent);
            }
        });
    }
    
    /**
     * s is the tag id and s2 its name; a logged-in user with an empty name opens nothing, and
     * index -1 is always passed.
     */
    @JavascriptInterface
    public void openSearchTagPage(final String s, final String s2) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, ActivityAct.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else if (!TextUtils.isEmpty((CharSequence)s2)) {
                    final TagInfo tagInfo = new TagInfo();
                    tagInfo.name = s2;
                    tagInfo.id =  s;
                    tagInfo.index =  -1;
                    SearchTagAct.start(JsBridge.this.mAct, tagInfo, 3, null);
                }
            }
        });
    }
    
    @Override
    @JavascriptInterface
    public void openSendGifts(final String s, final String s2, final String s3) {
        if (this.callback != null) {
            this.callback.openSendGifts2(s, s2, s3);
        }
    }
    
    /**
     * Reads tabIndex (default 0), vtype ("1"), subvtype ("0"), content ("") and context ("") and
     * passes them to callback.onPkResult. If the JSON is invalid, vtype stays null and the other
     * values keep their defaults.
     */
    @JavascriptInterface
    public void openShareLivePanel(final String s) {
        String optString2 = "0";
        String optString4 = "";
        if (this.callback != null) {
            String optString = null;
            int optInt = 0;
            String optString3 = "";
            try {
                final JSONObject jsonObject = new JSONObject(s);
                optInt = jsonObject.optInt("tabIndex", 0);
                optString = jsonObject.optString("vtype", "1");
                optString2 = jsonObject.optString("subvtype", "0");
                optString3 = jsonObject.optString("content", "");
                optString4 = jsonObject.optString("context", "");
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            this.callback.onPkResult(optInt, optString, optString2, optString3, optString4);
        }
    }
    
    @Override
    @JavascriptInterface
    public void openShareMenu(final String s) {
        if (this.callback != null) {
            this.callback.openShareMenu2(s);
        }
    }
    
    @JavascriptInterface
    public void openShortVideoRecord() {
        // The no-argument form opens the recorder with a null topic.
        this.openShortVideoRecord(null);
    }
    
    @JavascriptInterface
    public void openShortVideoRecord(final String topicSelect) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // The recorder always opens with 1 and 1; only the topic comes from the page.
                ShortVideoRecorderActivity.startRecording(JsBridge.this.mAct, 1, 1, topicSelect);
            }
        });
    }
    
    @JavascriptInterface
    public void openStickerMenu() {
        // Takes no argument and calls callback.onActivityClose when a callback is set.
        if (this.callback != null) {
            this.callback.onActivityClose();
        }
    }
    
    /**
     * Opens the system app-details settings for this package, on the calling thread; the new-task
     * flag is added here as in openMarket.
     */
    @JavascriptInterface
    public void openSystemSetting() {
        final Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", MediaUtils.getAppPackageName(), (String)null));
        this.mAct.startActivity(intent);
    }
    
    @JavascriptInterface
    public void openTaskListPage(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, TaskActivity.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else {
                    final Context mAct = JsBridge.this.mAct;
                    final Intent intent2 = new Intent(mAct, TaskActivity.class);
                    // The new-task flag is added only when the context is not an Activity.
                    if (!(mAct instanceof Activity)) {
                        intent2.addFlags(268435456);
                    }
                    mAct.startActivity(intent2);
                }
            }
        });
    }
    
    /**
     * s is Base64 text; it is decoded and turned into a String with the platform default charset,
     * and an empty result opens nothing. The page's flag is inverted before it goes to
     * launchWithTitleBar, the same as in openUrlInternal.
     */
    @JavascriptInterface
    public void openUrlFullScreen(final String s, final boolean b) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        final String url = new String(Base64Utils.decode(s));
        if (TextUtils.isEmpty((CharSequence)url)) {
            return;
        }
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                ActivityAct.launchWithTitleBar(JsBridge.this.mAct,  url, !b);
            }
        });
    }
    
    @Override
    @JavascriptInterface
    public void openUrlInternal(final String s, final boolean b) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        final String url = new String(Base64Utils.decode(s));
        if (TextUtils.isEmpty((CharSequence)url)) {
            return;
        }
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                ActivityAct.launchWithTitleBar(JsBridge.this.mAct,  url, !b);
            }
        });
    }
    
    /**
     * None of the four arguments are used; the login gate targets UpLiveActivity and a logged-in
     * user gets the VIP chat started with 9.
     */
    @JavascriptInterface
    public void openVIPService(final String s, final String s2, final String s3, final String s4) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    final Intent intent = new Intent();
                    final ActivityNavigator client = SharedHolder.getInstance().client;
                    ((LoginFlowHandler)client).putLoginExtras(JsBridge.this.mAct, intent, UpLiveActivity.class);
                    VideoListActivity.startForLogin(JsBridge.this.mAct, 11, 0, 10, intent, null);
                }
                else {
                    LetterChatAct.startVipService(JsBridge.this.mAct, 9);
                }
            }
        });
    }
    
    /**
     * Looks for the chat fragment first in a live player and then in the broadcaster's
     * UpLiveActivity, and shows the wish list only when one is found. This method runs on the
     * calling thread.
     */
    @JavascriptInterface
    public void openWishPanel() {
        ChatFraBase chatFragment = null;
        if (this.mAct instanceof LiveVideoPlayerActivity) {
            final LiveVideoPlayerFragment currentFragment = ((LiveVideoPlayerActivity)this.mAct).currentFragment;
            if (currentFragment != null && currentFragment.chatSdk instanceof ChatFraBase) {
                chatFragment = (ChatFraBase)currentFragment.chatSdk;
            }
        }
        else if (this.mAct instanceof UpLiveActivity) {
            chatFragment = ((UpLiveActivity)this.mAct).chatFragment;
        }
        if (chatFragment != null) {
            chatFragment.showWishList();
        }
    }
    
    @JavascriptInterface
    public void openactivitycenter(final String s) {
        // The argument is not used; the work is done by the private overload.
        this.openactivitycenter();
    }
    
    /**
     * Reached through the public overload; opens the event calendar URL in ActivityAct with true.
     */
    @JavascriptInterface
    private void openactivitycenter() {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                ActivityAct.launchWithTitleBar(JsBridge.this.mAct, UrlConfig.eventCalendarUrl(), true);
            }
        });
    }
    
    @JavascriptInterface
    public void opendynamicdetail(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // The feed id s is opened only while the host exists and is not finishing.
                if (JsBridge.this.mAct != null && !JsBridge.this.mAct.isFinishing()) {
                    MomentDetaileActivity.startWithFeedId(JsBridge.this.mAct, s, 0);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void opendynamiclist() {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (JsBridge.this.mAct != null && !JsBridge.this.mAct.isFinishing()) {
                    // Opens the main list on fragment "DynamicFragment" with 8 and 100, under the
                    // same check that the host is not finishing.
                    VideoListActivity.launchWithFragment(JsBridge.this.mAct, 8, "DynamicFragment", 100);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void opendynamicrelease() {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (JsBridge.this.mAct != null && !JsBridge.this.mAct.isFinishing()) {
                    // The cast assumes the shared store is an AppNavigator.
                    final GiftServiceHolder store = SharedHolder.getInstance().store;
                    ((AppNavigator)store).openDynamicPublish(JsBridge.this.mAct, 0, 0, null);
                }
            }
        });
    }
    
    @JavascriptInterface
    public void opendynamictopicdetail(final String s, final int n, final int n2, final String s2) {
        // Only the first argument is used; the two numbers and the last string are ignored.
        MainHandler.post2(new ChatActionTask(this, s, 1));
    }
    
    @JavascriptInterface
    public void openmyfamlist() {
        // The no-argument form is the same as openmyfamlist(0).
        KingdomListActivity.start(this.mAct);
    }
    
    @JavascriptInterface
    public void openmyfamlist(final int n) {
        // 0 opens the kingdom list and 1 opens the current user's contacts with 1; any other value
        // does nothing. Both run on the calling thread.
        if (n == 0) {
            KingdomListActivity.start(this.mAct);
        }
        else if (n == 1) {
            MsgContactActivity.start(this.mAct,  AccountManager2.INSTANCE.getUserId(), 1);
        }
    }
    
    @JavascriptInterface
    public void openprivatechatroom(final String s) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds the chat partner from face, nickName, sex, uid and is_relation; a
                    // missing sex becomes "0". A JSON error only prints the stack trace and opens
                    // no chat.
                    final JSONObject jsonObject = new JSONObject(s);
                    final AccountInfo accountInfo = new AccountInfo();
                    accountInfo.face = jsonObject.optString("face");
                    accountInfo.nickname = jsonObject.optString("nickName");
                    accountInfo.sex = "" + jsonObject.optInt("sex");
                    accountInfo.uid = jsonObject.optString("uid");
                    accountInfo.relation =  jsonObject.optInt("is_relation");
                    final UserInfo fromAccountInfo = UserInfo.fromAccountInfo(accountInfo);
                    fromAccountInfo.toString();
                    // The chat opens with 1 and 10 around the converted user.
                    LetterChatAct.startWithInfo(JsBridge.this.mAct, 1, fromAccountInfo, 10);
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    
    @JavascriptInterface
    public void openqrcodepage() {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                QRCodeActivity.launch(JsBridge.this.mAct);
            }
        });
    }
    
    @JavascriptInterface
    public void openqrcodepage(final String s) {
        // The argument is not used.
        this.openqrcodepage();
    }
    
    @Override
    @JavascriptInterface
    public void openurl(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        // Decoded like openUrlInternal, but the URL goes to DeepLinkHandler instead of opening in
        // ActivityAct.
        final String url = new String(Base64Utils.decode(s));
        if (TextUtils.isEmpty((CharSequence)url)) {
            return;
        }
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                DeepLinkHandler.openUri(JsBridge.this.mAct, url);
            }
        });
    }
    
    @Override
    @JavascriptInterface
    public void pageFinish(final String s, final String str) {
        // Stats are keyed by the sanitised page URL, so s must match the URL used when the entry
        // was created; without a matching entry the timing JSON is ignored.
        final CMWebViewStat stat = this.webView.stats.get( WebCacheUtils.sanitizeUrl(s));
        if (stat != null && !TextUtils.isEmpty((CharSequence)str)) {
            try {
                final JSONObject jsonObject = new JSONObject(str);
                stat.webType = jsonObject.optString("type");
                final double optDouble = jsonObject.optDouble("domainLookupStart");
                final double optDouble2 = jsonObject.optDouble("domainLookupEnd");
                // Each duration is stored only when both ends are above 0 and the difference is
                // positive; optDouble gives NaN for a missing key, and NaN fails the test.
                // Example: domainLookupStart 12.4 and domainLookupEnd 30.9 give 18.5, stored as 18
                // because the cast truncates.
                if (optDouble > 0.0 && optDouble2 > 0.0) {
                    final double n = optDouble2 - optDouble;
                    if (n > 0.0) {
                        stat.webDnsTime = (long)n;
                    }
                }
                final double optDouble3 = jsonObject.optDouble("connectStart");
                final double optDouble4 = jsonObject.optDouble("connectEnd");
                if (optDouble3 > 0.0 && optDouble4 > 0.0) {
                    final double n2 = optDouble4 - optDouble3;
                    if (n2 > 0.0) {
                        stat.webConnectTime = (long)n2;
                    }
                }
                final double optDouble5 = jsonObject.optDouble("requestStart");
                final double optDouble6 = jsonObject.optDouble("responseEnd");
                if (optDouble5 > 0.0 && optDouble6 > 0.0) {
                    final double n3 = optDouble6 - optDouble5;
                    if (n3 > 0.0) {
                        stat.webRequestTime = (long)n3;
                    }
                }
                final double optDouble7 = jsonObject.optDouble("domInteractive");
                final double optDouble8 = jsonObject.optDouble("domComplete");
                if (optDouble7 > 0.0 && optDouble8 > 0.0) {
                    final double n4 = optDouble8 - optDouble7;
                    if (n4 > 0.0) {
                        stat.webDomTime = (long)n4;
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    @Override
    @JavascriptInterface
    public void pageShow(final String s) {
        // Removing the entry means it is reported only once per URL.
        final CMWebViewStat stat = this.webView.stats.remove( WebCacheUtils.sanitizeUrl(s));
        if (stat != null) {
            // Show time is measured from the stat's step0Time to now, in milliseconds.
            stat.totalShowTime = System.currentTimeMillis() - stat.step0Time;
            final CMWebViewStat removedStat = this.webView.stats.remove( WebCacheUtils.sanitizeUrl(s));
            if (removedStat != null) {
                removedStat.result = CMWebViewStat.Result.SUCCESS;
                AppState.reportWebTrace(removedStat);
            }
        }
    }
    
    @JavascriptInterface
    public void performPhoneLogin(final String s, final String s2, final String s3) {
        LogHelper.d("f0", "performPhoneLogin phoneNum = " + s2);
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // The host is finished first, then PhoneLoginEvent carries the three page strings
                // in the same order.
                if (JsBridge.this.mAct != null && !JsBridge.this.mAct.isFinishing()) {
                    JsBridge.this.mAct.finish();
                }
                EventDispatcher.getDefault().post(new PhoneLoginEvent(s, s2, s3));
            }
        });
    }
    
    @JavascriptInterface
    public void purchaseGuard() {
        // A host that is not an ActivityAct is simply finished.
        if (this.mActivityAct == null) {
            this.mAct.finish();
        }
        else if (this.mActivityAct.purchaseMode && !TextUtils.isEmpty((CharSequence)this.mActivityAct.purchaseUid)) {
            // Purchase mode with a uid starts the guard purchase on the main looper with the
            // host's uid and name, "", 5 and false; the host finishes only once the purchase
            // succeeds.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GuardPurchaseLauncher.launchPurchase(JsBridge.this.mActivityAct, JsBridge.this.mActivityAct.purchaseUid, JsBridge.this.mActivityAct.purchaseName, "", 5, false, new GuardPurchaseDialog.GuardPurchaseListener() {
                        @Override
                        public void onPurchased(final GuardInfo.StageGroup stageGroup, final boolean b) {
                            JsBridge.this.mAct.finish();
                        }
                        
                        @Override
                        public void onPurchaseStatus(final boolean b, final String s) {
                        }
                    });
                }
            });
        }
        else {
            // Reached when purchase mode is off or the uid is empty; the host is finished without
            // a purchase.
            this.mAct.finish();
        }
    }
    
    @JavascriptInterface
    public void refreshGold(final String s) {
        // The argument is not used; the account is fetched again after a one-second delay.
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                AccountHttp.fetchByTag( AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
                    @Override
                    public void onResult(final int n, final Object o) {
                        if (n == 1 && o != null && o instanceof AccountInfo) {
                            final AccountInfo accountInfo = (AccountInfo)o;
                            // A response whose uid is not the current user id is ignored; for a
                            // match, the gold value is stored with setLevelCount, the same setter
                            // onSettleAccount uses, and UserInfoEvent is posted.
                            if ( AccountManager2.INSTANCE.getUserId().equals(accountInfo.uid)) {
                                AccountManager2.INSTANCE.setLevelCount(accountInfo.gold);
                                EventDispatcher.getDefault().post(new UserInfoEvent(accountInfo.uid, accountInfo.gold));
                            }
                        }
                    }
                }, (String)null);
            }
        }, 1000L);
    }
    
    @Override
    @JavascriptInterface
    public void robRedPacket(final String s) {
        if (this.callback != null) {
            this.callback.robRedPacket2(s);
        }
    }
    
    @JavascriptInterface
    public void sendSayHiMsg(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        // The uid list holds the single target uid; if the JSON fails, the list stays empty and
        // the user is null, yet the request below is still sent.
        final ArrayList<String> list = new ArrayList<String>();
        UserInfo fromAccountInfo = null;
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final String optString = jsonObject.optString("uid");
            final AccountInfo accountInfo = new AccountInfo();
            accountInfo.face = jsonObject.optString("face");
            accountInfo.nickname = jsonObject.optString("nickName");
            accountInfo.sex = "" + jsonObject.optInt("sex");
            accountInfo.uid = optString;
            accountInfo.relation =  jsonObject.optInt("is_relation");
            fromAccountInfo = UserInfo.fromAccountInfo(accountInfo);
            list.add(optString);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        final LetterChatHolder letterChatHolder = new LetterChatHolder(null);
        // The say-hello request carries the list, 0 and true, and its result goes to
        // LetterSendCallback together with the built user.
        final NearbySayHelloRequest nearbySayHelloRequest = new NearbySayHelloRequest(new LetterSendCallback(letterChatHolder, fromAccountInfo), list, 0, true);
        HttpManager.getInstance().sendMessage(nearbySayHelloRequest);
    }
    
    @JavascriptInterface
    public void sendjumptowebmsg(final String s, final String s2, final String str, final String str2, final String s3) {
        try {
            // s is the target uid, s2 the nickname, str the icon, str2 the follow status and s3
            // JSON with text and out_text; the message is built with type 28 and handed to
            // LetterCallback, not sent through HttpManager here.
            final JSONObject jsonObject = new JSONObject(s3);
            final String optString = jsonObject.optString("text");
            final String optString2 = jsonObject.optString("out_text");
            final PushConverseDataRequest pushConverseDataRequest = new PushConverseDataRequest( AccountManager2.INSTANCE.getUserId(), s, optString, 28, "", 1, 1);
            // Both timestamps come from separate clock reads, so they can differ by a millisecond.
            pushConverseDataRequest.time =  System.currentTimeMillis();
            pushConverseDataRequest.timestamp = System.currentTimeMillis();
            final UserInfo userInfo = new UserInfo();
            userInfo.userNickName = s2;
            // 50001 stays the follow status when str2 is not a valid integer.
            userInfo.followStatus = 50001;
            try {
                userInfo.followStatus = Integer.parseInt(str2);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            userInfo.icon = str;
            userInfo.lastMsg = optString2;
            userInfo.userId = s;
            ((LetterCallback)TaskHolder.getInstance().payload).onPureMsgSent(new PureMsg(pushConverseDataRequest, userInfo, 262, pushConverseDataRequest.timestamp));
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
    
    @JavascriptInterface
    public void showQuadeLio(final int n, final int n2, final int n3) {
        // The three numbers go to ChatStateTask after a 200 ms delay.
        MainHandler.postDelayed2(new ChatStateTask(this, n, n2, n3), 200L);
    }
    
    @JavascriptInterface
    public void showInviteUserPage() {
        // Takes no argument and calls callback.refreshPage when a callback is set.
        if (this.callback != null) {
            this.callback.refreshPage();
        }
    }
    
    @Override
    @JavascriptInterface
    public void showShareMenu(final String s) {
        if (this.callback != null) {
            this.callback.showShareMenu2(s);
        }
    }
    
    @JavascriptInterface
    public void spellGroupPay(final String s, final String s2, final int n) {
        // Only the two strings are passed on; n is ignored.
        if (this.callback != null) {
            this.callback.showToast(s, s2);
        }
    }
    
    @Override
    @JavascriptInterface
    public void startRechargeActivity(final String s) {
        if (this.callback != null) {
            this.callback.startRechargeActivity2(s);
        }
    }
    
    @JavascriptInterface
    public void startRechargeActivityV2(final String s, final int n) {
        if (this.callback != null) {
            // The string and number are passed to callback.onTimerTick unchanged.
            this.callback.onTimerTick(s, n);
        }
    }
    
    @Override
    @JavascriptInterface
    public void switchFontAndBack(final String s) {
        // The argument is not used; clearing tmxProfile makes the next doTmxProfile call fetch a
        // new session id.
        this.tmxProfile = "";
    }
    
    @Override
    @JavascriptInterface
    public void taskfinish(final String s, final String s2) {
        if (this.callback != null) {
            this.callback.taskfinish2(s, s2);
        }
    }
    
    @Override
    @JavascriptInterface
    public void updateH5Page(final String s) {
        if (this.callback != null) {
            this.callback.updateH5Page2(s);
        }
    }
    
    @Override
    @JavascriptInterface
    public void updatestar(final String s, final String s2) {
        if (this.callback != null) {
            this.callback.updatestar2(s, s2);
        }
    }

    @Override
    @JavascriptInterface
    public int getVerCode(final String s) {
        // Returns a fixed version code and ignores the argument; getVerName below does the same
        // for the version name.
        return 45252901;
    }

    @Override
    @JavascriptInterface
    public String getVerName(final String s) {
        return "4.5.25";
    }
    
    static {
        // The only assignment of defaultCode.
        defaultCode = 0;
    }
}
