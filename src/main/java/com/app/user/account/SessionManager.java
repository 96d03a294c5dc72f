/*
 * Holds the app's session state and applies it to every API request. A single shared
 * SessionManager keeps the token and visitor password, cached in memory and persisted to AppConfig
 * or PrefsStore. It also supplies common device headers and decides which server statuses end the
 * session by logging out and opening a login or forbid screen. SessionHttpMsg is the base request:
 * beforeRequestStart builds and signs the URL or body from the subclass's parameters. Its listener
 * then decrypts and checks the response and passes the text to onRawResultContent, delivering one
 * status code to a callback or to a NetworkLiveData.
 */
package com.app.user.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.app.BloodEyeApplication;
import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.StatHttpMsg;
import com.app.livecommon.R;
import com.app.network.NetworkLiveData;
import com.app.util.AppActionDispatcher;
import com.appsflyer.AppsFlyerLib;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import androidx.browser.trusted.ConcatLogger;
import app.context.AppState;
import app.callback.CancelableCallback;
import app.api.ResultCallback;
import app.config4.AppConfig;
import app.common.helper.AppHelper;
import config.DebugConfig;
import app.params.ParamEncoder;
import app.global.CountryCodes;
import app.global.GlobalFlags;
import app.global.StringUtils;
import app.logging.MainHandler;
import app.config2.SignedUrlBuilder;
import app.util2.PrefsStore;
import app.network.ResponseContext;
import session.SessionData;
import app.batch.RequestSigner;
import app.ui.toast.Md5Utils;
import app.ui.toast.ToastUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
    /**
     * Session token. The constructor loads it from AppConfig key "_tk", getToken reloads it when
     * empty, and setToken writes it to memory and the same key.
     */
    public String token;
    /**
     * An empty value means not loaded yet; getVisitorPwd then reads it from PrefsStore key
     * "visitor_temp_pwd".
     */
    public String visitorPwd = "";
    /**
     * Both flavor values are read once, when the class is initialised.
     */
    public static final String flavorKey = LiveMeCommonFlavor.api.getFlavorKey();
    public static final String flavorSecret = LiveMeCommonFlavor.api.getFlavorSecret();
    /**
     * When null, getPostSessionData returns "", getCommonParams sends an empty afid, and
     * checkSessionStatus does nothing for 201, 402, 410 and 444 beyond returning false.
     */
    public SessionData sessionData;
    /**
     * Created eagerly when the class loads; getInstance returns this field.
     */
    public static SessionManager instance = new SessionManager();

    /**
     * If no token is stored but an account is logged in, a status-410 check is posted to the main
     * handler rather than run here. The deferred call runs after construction, and its logout and
     * login screen happen only if sessionData is set and GlobalFlags.enabled by then.
     */
    public SessionManager() {
        token = AppConfig.getInstance().getString("_tk", "");
        if (TextUtils.isEmpty(token) && AccountManager.INSTANCE.isLoggedIn()) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    checkSessionStatus("", 410, "");
                }
            });
        }
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Base class for API requests. Subclasses give the base URL, GET parameters, POST text and a
     * parser whose return value becomes the delivered status. Delivered codes are 2 for errors,
     * failed checks and unparsable JSON, 4 for JSON status 404, 5 for cancel, 10 for decrypt
     * failure and 12 for guest status 4100.
     */
    public abstract static class SessionHttpMsg extends StatHttpMsg {
        /**
         * first is the value sent in the "lm-s-sign" header and second the parameter text it was
         * computed from. Both are kept so a 4400003 response can be reported with them.
         */
        private Pair<String, String> newSigResultPair = new Pair<>("", "");
        /**
         * When set, deliverResult posts mResponseContext here instead of calling mCb.
         */
        private NetworkLiveData<ResponseContext> mNetworkLiveData;
        public long mBeginTime;
        public boolean mDEBUG = false;
        /**
         * By default requests are POSTed with both the md5 "sig" and the newer "lm-s-sign"
         * signature; userGETMethod switches to GET.
         */
        public boolean mUsePostMethod = true;
        public boolean mAddSignature = true;
        public boolean addNewSignature = true;
        /**
         * Starts as a no-op, and setCallback replaces null with a no-op, so deliverResult can call
         * mCb without a null check.
         */
        public ResultCallback mCb = new ResultCallback() {
            @Override
            public void onResult(int status, Object obj) {
            }
        };
        public Object mResultObj;
        /**
         * When false, the response's "status" field is not read and checkSessionStatus is skipped,
         * so status stays 200 for the later 404 test.
         */
        public boolean mneedCheck = true;
        private boolean canBatch = false;
        private int batchType = 0;
        private int batchRetry = 0;
        private boolean canWait = true;
        private String sessionTag = "";
        /**
         * Zero until onMsgAddToQueue runs; beforeRequestStart reports queue time only when it is
         * non-zero.
         */
        private long startQueueTime = 0;
        private boolean isBatch = false;
        public boolean reportAvailableStat;
        /**
         * One context per message, updated in place by every listener path: errorCode 1 on
         * exception, 0 on error, 2 on cancel, plus response and status fields.
         */
        private ResponseContext mResponseContext = new ResponseContext();

        public SessionHttpMsg(boolean isOrderedMsg) {
            super(isOrderedMsg);
            setDefaultListener();
        }

        public SessionHttpMsg(boolean isOrderedMsg, boolean checkSession) {
            super(isOrderedMsg, checkSession);
            setDefaultListener();
        }

        /**
         * Installed by both constructors, so every transport event ends in exactly one
         * deliverResult call on the paths that deliver.
         */
        private void setDefaultListener() {
            setListener(new HttpMsg.ListenerAdapter() {

                @Override
                public void onException(Exception e) {
                    // Exceptions store their text as the result and deliver 2, marking errorCode 1
                    // to tell them apart from onError.
                    mResponseContext.errorCode = 1;
                    setResultObject(e != null ? e.toString() : "");
                    deliverResult(2);
                }

                /** A failure before the request left (HttpEngine.send) is answered as an exception. */
                @Override
                public void onFailure(Exception e) {
                    onException(e);
                }

                @Override
                public void onStart() {
                    if (mDEBUG) {
                        log(getBaseUrl() + " " + "requestStart.interval: " + ((System.currentTimeMillis() - mBeginTime) / 1000.0) + "s");
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (mDEBUG) {
                        if (e != null) {
                            e.toString();
                        }
                    }
                    // The subclass hook runs before the result is set and delivered.
                    SessionHttpMsg.this.onError(e);
                    mResponseContext.errorCode = 0;
                    setResultObject(e != null ? e.toString() : "");
                    deliverResult(2);
                }

                @Override
                public void onFinally() {

                }

                @Override
                public void onWait() {

                }

                @Override
                public void onConnected() {
                    if (mDEBUG) {
                        log(getBaseUrl() + " " + "afterConnect.interval: " + ((System.currentTimeMillis() - mBeginTime) / 1000.0) + "s");
                    }
                }

                @Override
                public void onStreamEnd() {

                }

                @Override
                public void onCancel2() {
                    // A cancel clears the result object and delivers 5.
                    setResultObject(null);
                    mResponseContext.errorCode = 2;
                    deliverResult(5);
                }

                @Override
                public void onRetry() {

                }

                @Override
                public void onHeaderBegin() {
                    if (mDEBUG) {
                        log(getBaseUrl() + " " + "afterSend.interval: " + ((System.currentTimeMillis() - mBeginTime) / 1000.0) + "s");
                    }
                }

                @Override
                public void onHeaderStart() {
                    super.onHeaderStart();
                }

                @Override
                public void onHeaderEnd() {

                }

                @Override
                public void onTextResponse(final int responseStatus, HashMap<String, String> headers, int linenum, String responseText, int duration) {
                    // The raw text is stored at once, so on decrypt failure the callback still
                    // receives the undecrypted body.
                    mResultObj = responseText;
                    boolean encrypSuccess = true;
                    mResponseContext.responseCode = responseStatus;
                    mResponseContext.responseContent = responseText;
                    // With encryption on, success is assumed false until decryption completes. A
                    // non-2xx status, a "t" shorter than five characters, or any exception
                    // therefore ends in status 10.
                    if (mEncrypt) {
                        encrypSuccess = false;
                        Exception exception = null;
                        try {
                            if (responseStatus >= 200 && responseStatus < 300) {
                                JSONObject jsonText = new JSONObject(responseText);
                                String signature = jsonText.optString("t");
                                String encrypString = jsonText.optString("ct");
                                // Example: a "t" of "ab12345" gives pass "12345", which is
                                // appended to both the key and the IV prefixes.
                                if (!TextUtils.isEmpty(signature) && signature.length() >= 5) {
                                    // the last five characters of "t" complete the key and the IV
                                    String pass = signature.substring(signature.length() - 5, signature.length());
                                    String key1 = "KEY_PREFIX_" + pass;
                                    String key2 = "IV_PREFIX__" + pass;
                                    // The "ct" payload is AES/CBC-decrypted and then gunzipped.
                                    // The result is read in 1024-byte chunks, each appended as
                                    // UTF-8, and replaces responseText for all later steps.
                                    byte[] decoded = AppHelper.decrypt(encrypString, "AES", "AES/CBC/NoPadding", key1, key2);
                                    ByteArrayInputStream inputStream = new ByteArrayInputStream(decoded);
                                    GZIPInputStream gZIPInputStream = new GZIPInputStream(inputStream);
                                    byte[] buffer = new byte[1024];
                                    StringBuilder sb = new StringBuilder();
                                    int n;
                                    String charsetName = "UTF-8";
                                    while ((n = gZIPInputStream.read(buffer)) != -1) {
                                        sb.append(new String(buffer, 0, n, charsetName));
                                    }
                                    responseText = sb.toString();
                                    encrypSuccess = true;
                                }
                            }
                        } catch (JSONException e) {
                            exception = e;
                            e.printStackTrace();
                        } catch (Exception e) {
                            exception = e;
                            e.printStackTrace();
                        }
                        // In debug builds a toast is shown. Status 10 is delivered before the
                        // failure is reported, with a DecryptException when no exception was
                        // caught.
                        if (!encrypSuccess) {
                            if (DebugConfig.DEBUG) {
                                ToastUtils.showText(AppState.application, "decrypt error", Toast.LENGTH_SHORT);
                            }
                            deliverResult(10);
                            report(false, exception != null ? exception : new StatHttpMsg.DecryptException("unknown decrypt exception, response code : " + responseStatus), "", 1);
                            return;
                        }
                    }
                    JSONObject jsonObj = null;
                    // Stays 200 if checks are disabled or the "status" field cannot be read.
                    int status = 200;
                    try {
                        jsonObj = new JSONObject(responseText);
                        if (mneedCheck) {
                            try {
                                status = jsonObj.getInt("status");
                                mResponseContext.statusCode = status;
                                // 4400003 always fails, even if checkSessionStatus would accept
                                // it, and is also reported with the new-signature data. Any status
                                // checkSessionStatus rejects (for example 410, or one not in its
                                // list) delivers 2 and stops here.
                                if (status == 4400003 || !SessionManager.getInstance().checkSessionStatus(getBaseUrl(), status, responseText)) {
                                    if (status == 4400003) {
                                        newSigErrorReportAndLog();
                                    }
                                    if (mDEBUG) {
                                        log(getBaseUrl() + " " + "failed onResponse.interval  status= " + status);
                                        log(" onResponse.interval respData = " + responseText);
                                    }
                                    showSessionFailed(responseText);
                                    deliverResult(2);
                                    return;
                                }
                            } catch (Exception e) {
                                // A missing or non-integer "status" is only logged, and processing
                                // continues as if it were 200.
                                LogHelper.printStackTrace(e);
                            }
                        }
                        if (mDEBUG) {
                            log(getBaseUrl() + " " + "onResponse.interval: " + ((System.currentTimeMillis() - mBeginTime) / 1000.0) + "s" + "  status= " + status);
                            log(" onResponse.interval respData = " + responseText);
                        }
                        // Rejects responses whose data.status is 50800, 50801 or 50802 and shows
                        // the matching risk toast.
                        if (!checkRiskStatus(jsonObj, true)) {
                            if (mDEBUG) {
                                log(getUrl() + " checkRiskStatus false respData = " + responseText);
                            }
                            KewlLiveLogger.log(getUrl() + " checkRiskStatus false respData = " + responseText);
                            deliverResult(2);
                            return;
                        }
                        // A top-level status of 4100 delivers 12 instead of passing the text to
                        // the subclass.
                        if (!checkGuestStatus(jsonObj, getBaseUrl())) {
                            if (mDEBUG) {
                                log(getUrl() + " checkGuestStatus false respData = " + responseText);
                            }
                            KewlLiveLogger.log(getUrl() + " checkGuestStatus false respData = " + responseText);
                            deliverResult(12);
                            return;
                        } else {
                            // The result object becomes the decrypted text only after all checks
                            // pass.
                            setResultObject(responseText);
                        }
                        String finalResponseText = responseText;
                        int headStatus = status;
                        int result = onRawResultContent(finalResponseText);
                        // The subclass parser always runs, but a JSON status of 404 overrides its
                        // return value with 4. Example: status 404 and parser result 1 delivers 4.
                        if (headStatus == 404) {
                            deliverResult(4);
                        } else {
                            if (result == 2) {
                                showSessionFailed(responseText);
                            }
                            deliverResult(result);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showSessionFailed(responseText);
                    deliverResult(2);
                }
            });
        }

        /**
         * Sends a "kewl_new_sig_error_report" stat with the URL and both halves of
         * newSigResultPair, and logs the same pair.
         */
        private void newSigErrorReportAndLog() {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", getUrl());
            map.put("new_sig_md5", this.newSigResultPair.first);
            map.put("new_sig_parameters", this.newSigResultPair.second);
            ((AppActionDispatcher) AppState.sessionListener).sendStatRequest("kewl_new_sig_error_report", map, false, true, false);
            String md5 = this.newSigResultPair.first;
            String text = this.newSigResultPair.second;
            KewlLiveLogger.log(" newSigError = " + this.newSigResultPair.first + "  textParam==[ " + this.newSigResultPair.second + " ]");
        }

        private void showSessionFailed(String responseText) {
        }

        /**
         * Uses the per-user override stored under "toggle_counry_code" plus the user id when that
         * user's toggle is on; otherwise uses the ISO code. The override returns "" if it was
         * never stored.
         */
        public String getCountryCode() {
            String countryCode;
            if (PrefsStore.getInstance(AppState.getContext()).isToggleStatusCountryCode(AccountManager.INSTANCE.getUserId())) {
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
                String userId = AccountManager.INSTANCE.getUserId();
                countryCode = prefsStore.getString("toggle_counry_code" + userId, "");
            } else {
                countryCode = CountryCodes.getIsoCode();
            }
            return countryCode;
        }

        /**
         * Returns false only for top-level status 4100. An exception while checking leaves the
         * result true.
         */
        private boolean checkGuestStatus(JSONObject jsonObj, String url) {
            boolean haveContinue = true;
            try {
                if (getResponseStatus(jsonObj) == 4100) {
                    // The toast is skipped only when there is a valid account and the URL contains
                    // one of the two listed paths; the status still returns false.
                    if (AccountManager.INSTANCE.hasValidAccount() && !TextUtils.isEmpty(url) && (url.contains("live/beamAccess") || url.contains("home/getprofile"))) {
                        //如果已经是登入状态，不弹出提示
                        if (mDEBUG) {
                            log("checkGuestStatus: no toast " + url);
                        }
                    } else {
                        showRiskTip(R.string.guest_waring);
                    }
                    haveContinue = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return haveContinue;
        }

        /**
         * Reads the nested data.status and defaults to 200 when the object, "data" or the field is
         * missing.
         */
        private static int getResponseDataStatus(JSONObject jsonObj) {
            int responseStat = 200;
            if (jsonObj != null) {
                try {
                    JSONObject dataJson = jsonObj.optJSONObject("data");
                    if (dataJson != null) {
                        responseStat = dataJson.optInt("status", 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return responseStat;
        }

        /**
         * Public and static so response data can be checked outside the listener. Each of the
         * three statuses returns false, and show controls only whether the toast appears.
         */
        public static boolean checkRiskStatus(JSONObject jsonObj, boolean show) {
            boolean checkState = true;
            try {
                int status = getResponseDataStatus(jsonObj);
                if (status == 50800) {
                    checkState = false;
                    if (show) {
                        showRiskTip(R.string.risk_freeze);
                    }
                } else if (status == 50801) {
                    if (show) {
                        showRiskTip(R.string.risk_other);
                    }
                    checkState = false;
                } else if (status == 50802) {
                    checkState = false;
                    if (show) {
                        showRiskTip(R.string.risk_highfrequency);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return checkState;
        }

        /**
         * Posted through MainHandler so the toast is shown from that handler whatever thread the
         * response arrives on.
         */
        private static void showRiskTip(final int resId) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showResource(AppState.getContext(), resId, Toast.LENGTH_LONG);
                }
            });
        }

        /**
         * Top-level "status", defaulting to 200 when absent.
         */
        private int getResponseStatus(JSONObject jsonObj) {
            int responseStat = 200;
            if (jsonObj != null) {
                try {
                    responseStat = jsonObj.optInt("status", 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return responseStat;
        }

        public void show(final String msg) {

        }

        @Override
        public abstract String getBaseUrl();

        @Deprecated
        public abstract Map<String, String> getGetTextParam();

        /**
         * The POST body always starts with the session's post data, or "" without a session.
         */
        public String getPostSessionData() {
            SessionData data = SessionManager.getInstance().sessionData;
            return data == null ? "" : data.getPostData();
        }

        public abstract String getPostTextParam();

        public abstract int onRawResultContent(String text);

        public void log(String logInfo) {
            logInfo += "   [" + getId() + "]" + " - " + hashCode();
        }

        /**
         * Both signature flags already default to true, so these only restore them after a
         * subclass cleared them.
         */
        public final void addNewSignature() {
            addNewSignature = true;
        }

        public final void addSignature() {
            mAddSignature = true;
        }

        public void onError(Exception e) {
        }

        @Deprecated
        public void userGETMethod() {
            mUsePostMethod = false;
        }

        @Deprecated
        public final boolean build() {
            return true;
        }

        /**
         * Throws NullPointerException when the subclass gives no base URL. The URL is built from
         * the base URL plus GET parameters, and common headers are added. POST bodies are built as
         * session data, then post text, then signatures; GET requests sign the builder.
         */
        @Override
        public boolean beforeRequestStart() {
            if (mDEBUG) {
                mBeginTime = System.currentTimeMillis();
                log("build " + getBaseUrl() + " at " + this.getClass().getSimpleName());
            }
            final String builderUrl = getBaseUrl();
            if (TextUtils.isEmpty(builderUrl)) {
                throw new NullPointerException("bad getBaseUrl");
            }
            SignedUrlBuilder builder = new SignedUrlBuilder(builderUrl, true);
            final Map<String, String> getParam = getGetTextParam();
            fillGetParam(builder, getParam);

            addSessionHeader();
            String url = builder.toString();
            setUrl(url);

            if (mUsePostMethod) {
                setMethod(HttpMsg.Method.POST);
                String postData = getPostSessionData();
                String postTextParam = getPostTextParam();
                if (!TextUtils.isEmpty(postTextParam)) {
                    // Example: session data "a=1" and post text "b=2" give "a=1&b=2"; with no
                    // session data the body starts with "&b=2".
                    postData += "&" + postTextParam;
                }

                if (mAddSignature || addNewSignature) {
                    // The signed map merges the parsed body with the URL parameters; URL values
                    // win on duplicate keys.
                    HashMap<String, String> params = ParamEncoder.parseParams(postData);
                    params.putAll(builder.params);
                    // lm_s_ver goes into the map before the md5 is taken, so the old signature
                    // covers it.
                    if (addNewSignature) {
                        params.put("lm_s_ver", "1");
                        postData += "&lm_s_ver=1";
                    }
                    if (mAddSignature) {
                        // The md5 covers the sorted query string of all parameters plus a fixed
                        // suffix. It is added as "sig" before the new signature is computed, so
                        // "lm-s-sign" also covers sig and lm_s_ver.
                        String md5Text = SignedUrlBuilder.buildQueryString(params) + "SIGNATURE_SALT";
                        String sig = Md5Utils.md5Text(md5Text);
                        params.put("sig", sig);
                        postData += "&sig=" + sig;
                    }
                    if (addNewSignature) {
                        this.newSigResultPair = RequestSigner.signParams(params);
                        addHreaderKeyAndValue("lm-s-sign", this.newSigResultPair.first);
                    }
                }

                if (mDEBUG) {
                    toString();
                    getBaseUrl();
                }
                setReqTextData(postData);
            } else {
                setMethod(HttpMsg.Method.GET);
                // For GET, builder.addSignature rewrites the URL, and the new signature is
                // computed from the builder's parameters after that.
                if (mAddSignature || addNewSignature) {
                    if (mAddSignature) {
                        builder.addSignature();
                        url = builder.toString();
                        setUrl(url);
                    }
                    if (addNewSignature) {
                        this.newSigResultPair = RequestSigner.signParams(builder.params);
                        addHreaderKeyAndValue("lm-s-sign", this.newSigResultPair.first);
                    }
                }
                setReqTextData(ParamEncoder.encodeParams(builder.params));
            }
            // A queue-time stat is sent only for queued messages and for about one build in a
            // hundred. Sampling uses the clock's millisecond value modulo 100: for example, a time
            // ending in 300 reports, one ending in 347 does not.
            long currentTime = System.currentTimeMillis();
            long time = currentTime - startQueueTime;
            if (time > 0 && startQueueTime != 0) {
                long dom = System.currentTimeMillis() % 1000;
                long rem = dom % 100;
                if (rem == 0) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("url", builderUrl);
                    hashMap.put("queue_time", time + "");
                    hashMap.put("can_batch", canBatch + "");
                    // is_batch is reported as "false" whenever the message is not batchable.
                    hashMap.put("is_batch", canBatch ? isBatch + "" : "false");
                    hashMap.put("area", AccountManager.INSTANCE.getCurrentAccount().area);
                    ((AppActionDispatcher) AppState.sessionListener).sendStatRequest("kewl_http_msg_time", hashMap, false, true, false);
                }
            }
            return true;
        }

        @Override
        public void onMsgAddToQueue() {
            isBatch = false;
            startQueueTime = System.currentTimeMillis();
        }

        public Object getResultObj() {
            return mResultObj;
        }

        public void setResultObject(Object obj) {
            mResultObj = obj;
        }

        /**
         * Public entry to the subclass parser, with no checks applied.
         */
        public int onResultContent(String text) {
            return onRawResultContent(text);
        }

        /**
         * Common headers come fresh from getCommonParams on each build, so "t" is the build time.
         */
        public void addSessionHeader() {
            addHeaders(SessionManager.getInstance().getCommonParams());
        }

        /**
         * Copies every entry into the builder's parameters. Null or empty maps add nothing, and
         * existing keys are overwritten.
         */
        public void fillGetParam(SignedUrlBuilder builder, Map<String, String> getParam) {
            if (getParam != null && getParam.size() > 0) {
                Set<String> keys = getParam.keySet();
                for (String key : keys) {
                    String value = getParam.get(key);
                    builder.params.put(key, value);
                }
            }
        }

        public void setCallback(ResultCallback callback) {
            if (callback != null) {
                mCb = callback;
            } else {
                mCb = new ResultCallback() {
                    @Override
                    public void onResult(int status, Object obj) {
                    }
                };
            }
        }

        /**
         * The cancel payload reaches the callback only when it implements CancelableCallback.
         */
        @Override
        public void onCancel(JSONObject obj) {
            super.onCancel(obj);
            if (mCb != null && mCb instanceof CancelableCallback) {
                ((CancelableCallback) mCb).onCancel(obj);
            }
        }

        public ResultCallback getCallBack() {
            return mCb;
        }

        public void setNeedCheckStatus(boolean need) {
            mneedCheck = need;
        }

        public boolean isCanBatch() {
            return canBatch;
        }

        public void setCanBatch(boolean canBatch) {
            this.canBatch = canBatch;
        }

        public int getBatchType() {
            return batchType;
        }

        public void setBatchType(int batchType) {
            this.batchType = batchType;
        }

        public boolean isCanWait() {
            return canWait;
        }

        public void setCanWait(boolean canWait) {
            this.canWait = canWait;
        }

        /**
         * True only with a non-empty session tag and canBatch set; canWait is not consulted.
         */
        public boolean canSessionWait() {
            if (TextUtils.isEmpty(sessionTag) || !canBatch) {
                return false;
            }
            return true;
        }

        public String getSessionTag() {
            return sessionTag;
        }

        public void setSessionTag(String sessionTag) {
            this.sessionTag = sessionTag;
        }

        public int getBatchRetry() {
            return batchRetry;
        }

        public void setBatchRetry(int batchRetry) {
            this.batchRetry = batchRetry;
        }

        public boolean isBatch() {
            return isBatch;
        }

        public void setBatch(boolean batch) {
            isBatch = batch;
        }

        public String getPostTextParamPub() {
            return getPostTextParam();
        }

        public Map<String, String> getGetTextParamPub() {
            return getGetTextParam();
        }

        public boolean isReportAvailableStat() {
            return reportAvailableStat;
        }

        public void setReportAvailableStat(boolean reportAvailableStat) {
            this.reportAvailableStat = reportAvailableStat;
        }

        public void setNetworkLiveData(NetworkLiveData<ResponseContext> mNetworkLiveData) {
            this.mNetworkLiveData = mNetworkLiveData;
        }

        /**
         * Without live data the status and result go to mCb. With it, the shared mResponseContext
         * gets resultCode and resultObj and is posted, so observers receive the same object each
         * time.
         */
        private void deliverResult(int status) {
            if (mNetworkLiveData == null) {
                mCb.onResult(status, mResultObj);
            } else {
                mResponseContext.resultCode = status;
                mResponseContext.resultObj = mResultObj;
                mNetworkLiveData.postValue(mResponseContext);
            }
        }
    }

    /**
     * Request to "/user/authToken" with no GET parameters or extra post text. Its body is the
     * session post data plus signatures, and any parsable response that passes the checks is
     * delivered as 1.
     */
    public static class AuthTokenMsg extends SessionHttpMsg {

        public AuthTokenMsg(ResultCallback callback) {
            super(false);
            this.setCallback(callback);
            this.build();
        }

        @Override
        public int onRawResultContent(String text) {
            return 1;
        }

        @Override
        public Map<String, String> getGetTextParam() {
            return null;
        }

        @Override
        public String getBaseUrl() {
            return StringUtils.buildApiUrl(new StringBuilder(), "/user/authToken");
        }

        @Override
        public String getPostTextParam() {
            return null;
        }

    }

    /**
     * Builds a new map on each call with device id, current time in ms as "t", device key, an
     * empty "smid" and the AppsFlyer id. The AppsFlyer id is looked up only while sessionData is
     * set.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<String, String>();
        Context context = AppState.application;
        params.put("d", CommonsSDK.getAndroidId(context));
        long clientTime = System.currentTimeMillis();
        params.put("t", clientTime + "");
        params.put("xd", CommonsSDK.getDeviceKey());
        params.put("smid", "");
        String afid = "";
        if (sessionData != null) {
            afid = AppsFlyerLib.getInstance().getAppsFlyerUID(BloodEyeApplication.instance);
        }
        params.put("afid", afid);
        return params;
    }

    /**
     * Reloads from AppConfig only when the cached token is empty; if the stored value is also
     * missing the empty token is kept.
     */
    public String getToken() {
        if (TextUtils.isEmpty(this.token)) {
            this.token = AppConfig.getInstance().getString("_tk", this.token);
        }
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
        AppConfig.getInstance().putString("_tk", this.token);
    }

    /**
     * Loads lazily from PrefsStore and logs only "***" or "", never the value.
     */
    public String getVisitorPwd() {
        if (TextUtils.isEmpty(this.visitorPwd)) {
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
            this.visitorPwd = prefsStore.getString("visitor_temp_pwd", "");
        }
        StringUtils.logAppended(new StringBuilder("getVisitorPwd = "), TextUtils.isEmpty(this.visitorPwd) ? "" : "***", "SessionManager");
        return this.visitorPwd;
    }

    /**
     * The log shows only whether the password is empty. The value is then cached and written to
     * PrefsStore through both the editor and putValue.
     */
    public void setVisitorPwd(String visitorPwd) {
        ConcatLogger.log("setVisitorPwd = ", TextUtils.isEmpty(visitorPwd) ? "" : "***", "SessionManager");
        this.visitorPwd = visitorPwd;
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
        String pwd = this.visitorPwd;
        prefsStore.editor.putString("visitor_temp_pwd", pwd);
        prefsStore.putValue("visitor_temp_pwd", pwd);
    }

    /**
     * Returns data.token when top-level status is 200. Empty input, another status, a missing
     * "data" or unparsable JSON all give "". Example: {"status":200,"data":{"token":"x"}} returns
     * "x".
     */
    public String parseToken(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            return "";
        }
        String token;
        try {
            final JSONObject obj = new JSONObject(responseData);
            if (obj.optInt("status") == 200) {
                final JSONObject dataObj = obj.getJSONObject("data");
                token = dataObj.optString("token");
                return token;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same rules as parseToken but reads data.access_token.
     */
    public String parseAccessToken(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            return "";
        }
        String token;
        try {
            final JSONObject obj = new JSONObject(responseData);
            if (obj.optInt("status") == 200) {
                final JSONObject dataObj = obj.getJSONObject("data");
                token = dataObj.optString("access_token");
                return token;
            }
        } catch (Exception e) {
        }
        return "";
    }

    public void requestAuthToken(ResultCallback cb) {
        // The null callback becomes a no-op in setCallback, and the message is handed to
        // HttpManager for sending.
        SessionHttpMsg req = new AuthTokenMsg(null);
        HttpManager.getInstance().sendMessage(req);
    }

    /**
     * Returns true when the response may be handled by the request itself;
     * session errors (201, 402, 410, 444) and unknown statuses return false.
     */
    public boolean checkSessionStatus(String url, int status, String rawResponse) {
        // Every non-200 status is logged with the URL and raw response.
        if (status != 200) {
            StringUtils.logAppended(new StringBuilder().append("doSessionCheck: url = ").append(url).append(", status = ").append(status).append(", rawResponse = "), rawResponse, "SessionManager");
        }
        switch (status) {
            case 200: {
                return true;
            }

            case 201:
            case 402:
            case 410:
            case 444:
                // These four statuses always return false; logout and the login or forbid screen
                // happen only with a session and GlobalFlags.enabled.
                if (this.sessionData != null) {
                    if (GlobalFlags.enabled) {
                        if (status == 201) {
                            // The account is cloned before logoutWithErrCode, so the login screen
                            // receives the account as it was before logout.
                            AccountInfo info = AccountManager.INSTANCE.getCurrentAccount().clone();
                            LogHelper.d("SessionUtil", "startLogin LIVING_AT_OTHER_PLACE url = " + url + " rawResponse = " + rawResponse);
                            AccountHelper.logoutWithErrCode(2, status);
                            VideoListActivity.startWithLogin(BloodEyeApplication.instance, 12, 18, 11, null, info);
                        } else if (status == 410) {
                            // 410 acts only for a logged-in account and stores the raw response
                            // under "user_logout_notice" before opening the login screen.
                            if (AccountManager.INSTANCE.isLoggedIn()) {
                                AccountInfo info = AccountManager.INSTANCE.getCurrentAccount().clone();
                                LogHelper.d("SessionUtil", "startLogin TOKEN_EXPIRE url = " + url + " rawResponse = " + rawResponse + " isAccountLogIn = " + AccountManager.INSTANCE.isLoggedIn());
                                AccountHelper.logoutWithErrCode(2, status);
                                PrefsStore prefsStore = PrefsStore.getInstance(BloodEyeApplication.instance);
                                prefsStore.editor.putString("user_logout_notice", rawResponse);
                                prefsStore.putValue("user_logout_notice", rawResponse);
                                VideoListActivity.startWithLogin(BloodEyeApplication.instance, 14, 514, 11, null, info);
                            }
                        } else if (status == 402) {
                            LogHelper.d("SessionUtil", "startLogin TOKEN_ERROR url = " + url + " rawResponse = " + rawResponse + " isAccountLogIn = " + AccountManager.INSTANCE.isLoggedIn());
                            if (AccountManager.INSTANCE.isLoggedIn()) {
                                AccountInfo info = AccountManager.INSTANCE.getCurrentAccount().clone();
                                {
                                    AccountHelper.logoutWithErrCode(2, status);
                                    VideoListActivity.startWithLogin(BloodEyeApplication.instance, 13, 66, 11, null, info);
                                }
                            }
                        } else if (status == 444) {
                            // Forbid details are read from "data". When "forbid_info" is present
                            // it overrides type and operator text and supplies the count and image
                            // list. A JSON error leaves the remaining fields at their defaults,
                            // and the forbid screen still opens.
                            UserForbidBO forbidBO = new UserForbidBO();
                            try {
                                JSONObject data = new JSONObject(rawResponse).optJSONObject("data");
                                if (data != null) {
                                    forbidBO.uid = data.optString("uid");
                                    forbidBO.nickname = data.optString("nickname");
                                    forbidBO.forbidTime = data.optLong("lasttime");
                                    forbidBO.forbidType = data.optInt("type");
                                    forbidBO.reasonCode = data.optInt("desctype");
                                    forbidBO.operator = data.optString("text");
                                    forbidBO.shortId = data.optString("short_id");
                                    forbidBO.avatarUrl = data.optString("face");
                                    JSONObject forbidInfo = data.optJSONObject("forbid_info");
                                    if (forbidInfo != null) {
                                        forbidBO.forbidType = forbidInfo.optInt("type");
                                        forbidBO.forbidCount = forbidInfo.optInt("sub_type");
                                        forbidBO.operator = forbidInfo.optString("warningmsg");
                                        JSONArray images = forbidInfo.optJSONArray("images");
                                        ArrayList<String> imageList = new ArrayList<>();
                                        if (images != null && images.length() > 0) {
                                            for (int index = 0; index < images.length(); index++) {
                                                imageList.add(images.optString(index));
                                            }
                                        }
                                        forbidBO.forbidTags = imageList;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LogHelper.d("SessionUtil", "startLogin USER_FORBIDEN url = " + url + " rawResponse = " + rawResponse);
                            AccountHelper.logoutWithErrCode(2, status);
                            VideoListActivity.startWithUserForbid(BloodEyeApplication.instance, 15, 34, 6, null, null, forbidBO);
                        }
                    }
                }
                return false;
            // Statuses listed here are accepted, so the request's own parsing handles them,
            // including 404 (later mapped to 4) and 4100 (later mapped to 12).
            case 50:
            case 221:
            case 222:
            case 223:
            case 224:
            case 231:
            case 301:
            case 400:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 413:
            case 431:
            case 432:
            case 433:
            case 451:
            case 452:
            case 453:
            case 454:
            case 455:
            case 456:
            case 688:
            case 801:
            case 1005:
            case 1006:
            case 1008:
            case 1101:
            case 1102:
            case 1241:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2006:
            case 2442:
            case 2451:
            case 3001:
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 4100:
            case 5001:
            case 5002:
            case 5003:
            case 11331:
            case 11332:
            case 12004:
            case 12053:
            case 12054:
            case 12063:
            case 12064:
            case 12065:
            case 12066:
            case 12067:
            case 12068:
            case 12069:
            case 12233:
            case 20001:
            case 35210:
            case 35211:
            case 35212:
            case 35213:
            case 35214:
            case 35215:
            case 35221:
            case 35231:
            case 35232:
            case 41311:
            case 41312:
            case 41313:
            case 41314:
            case 50001:
            case 50002:
            case 50003:
            case 50004:
            case 50009:
            case 50010:
            case 50019:
            case 50800:
            case 50801:
            case 50802:
            case 51000:
            case 52000:
            case 3000001:
            case 4300001: {
                return true;
            }
        }
        // Any status not listed, such as 4400003, is rejected and the request delivers 2.
        return false;
    }
}
