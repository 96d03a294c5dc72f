/*
 * Combines several session HTTP messages into one POST to the batch endpoint, and hands each child
 * back to HttpManager to be sent on its own when the batch fails. The constructor marks every
 * child as batched and installs a BatchResponseHandler as listener. beforeRequestStart lets each
 * child build its own parameters, packs them as a JSON array into the p field, and signs the
 * combined text. The two static callbacks log, sometimes send a sampled stat, report an error code
 * and call finishBatch, which clears each child's batch flag and resends it. Matching and
 * cancelling are answered by looking through the children.
 */
package app.batch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.jsbridge.RandomChance;
import app.config2.SignedUrlBuilder;
import app.context.AppState;
import app.ui.toast.Md5Utils;
import device.AppInfoHolder;
import app.params.ParamEncoder;
import app.share2.HttpErrorReporter;
import session.SessionData;
import app.global.StringUtils;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.live.utils.StatHttpMsg;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.util.AppActionDispatcher;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchHttpMessage extends StatHttpMsg {
    /**
     * When true, beforeRequestStart appends lm_s_ver=1 to the body and adds an lm-s-sign header
     * computed by RequestSigner over the full parameter map.
     */
    public boolean useLmVersion = true;

    /**
     * When true, an MD5 sig over the parameter query string plus a salt is appended; useLmVersion
     * alone still fills signedText but adds no sig.
     */
    public boolean needSign = true;

    /**
     * Holds the body text before lm_s_ver and sig are appended. It is set only when needSign or
     * useLmVersion is on, and onBatchResponse reads it to rebuild and log the signing inputs.
     */
    public String signedText = "";

    /**
     * Only the POST branch builds a request; with false, beforeRequestStart sets a GET URL and
     * then throws.
     */
    public boolean usePost = true;

    public boolean debugEnabled = true;

    /**
     * Number of messages still indexed in the queue after this batch's children were taken out.
     * HttpBatchBlockingQueue.buildBatch sets it, and the failure stats report it as queue_size.
     */
    public int queueSize = 0;
    /** Whether the reply's "status" is read and checked against the session, as a session message's mneedCheck. */
    public boolean checkStatus = true;

    /**
     * Children in the order they are packed into the JSON array. The constructor and
     * beforeRequestStart need it non-null; the other methods skip null entries and a null list.
     */
    public List<SessionManager.SessionHttpMsg> msgList;

    /**
     * Each child is flagged as batched here, and addMessageBack clears the flag again before
     * resending a child alone; a null list fails in the loop.
     */
    public BatchHttpMessage(final boolean cb, List<SessionManager.SessionHttpMsg> list) {
        super(cb);
        msgList = list;
        setSenorsReport(true);
        setListener(new BatchResponseHandler(this));
        for (SessionManager.SessionHttpMsg msg : msgList) {
            msg.setBatch(true);
        }
    }

    /**
     * doc:
     * 重写获取baseurl方法
     * <p>
     * 返回值：
     * 当前请求的baseurl
     */
    @Override
    public String getBaseUrl() {
        // The same path is used both for the request URL in beforeRequestStart and to rebuild the
        // signing parameters for logging in onBatchResponse.
        return StringUtils.appendWithKey(new StringBuilder(), "/batch/call");
    }

    /**
     * doc:
     * onBatchResponse - 批量请求返回错误响应时的回调方法
     * 记录日志、抽样统计、错误上报，并将子消息重新交回HttpManager（不再合并）
     *
     * @param batchHttpMessage 批量HTTP消息对象
     * @param responseCode     响应码
     * @param context          响应内容
     */
    public static void onBatchResponse(final BatchHttpMessage batchHttpMessage, final int responseCode, final HashMap headers, final int contentLen, final String context) {
        List<SessionManager.SessionHttpMsg> msgList = batchHttpMessage.msgList;
        // The child count shows as -1 for a null list, so the log keeps it apart from an empty
        // list.
        String logMsg = "responseCode = " + responseCode + " content = " + context + " " + (msgList == null ? -1 : msgList.size());
        batchHttpMessage.logDebug("addBatchMessageBack", logMsg);
        int size = batchHttpMessage.queueSize;
        // Only a sampled share of failures sends the kewl_batch_http_total stat. On this path
        // batch_size and child_success are fixed at 0.
        if (RandomChance.randomChance(10, 1000)) {
            if (size == 0) {
                size = 0;
            }
            HashMap<String, String> values = new HashMap<>();
            values.put("success", String.valueOf(false));
            values.put("queue_size", String.valueOf(size));
            values.put("batch_size", String.valueOf(0));
            values.put("child_success", String.valueOf(0));
            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            String area;
            // Area falls back to an empty string when there is no current account or its area is
            // null.
            if (info == null || (area = info.area) == null) {
                area = "";
            }
            values.put("area", area);
            ((AppActionDispatcher) AppState.sessionListener).sendStatRequest("kewl_batch_http_total", values, false, true, false);
        }
        int code = responseCode;
        // A body containing "json err" replaces the HTTP code with 1321 in the error report and
        // triggers extra logging of the signing inputs.
        if (context.contains("json err")) {
            code = 1321;
            try {
                KewlLiveLogger.log("Batch json error", "uid: " + AccountManager2.INSTANCE.getUserId());
                KewlLiveLogger.log("Batch json error", "context: " + context);
                KewlLiveLogger.log("Batch json error", "mTextParmForLog: " + batchHttpMessage.signedText);
                // Rebuilds the parameter map from signedText plus the URL builder's params, as
                // beforeRequestStart did, then logs each pair and the recomputed sig. Any
                // exception in this logging is swallowed, so it cannot stop the children from
                // being resent.
                SignedUrlBuilder builder = new SignedUrlBuilder(batchHttpMessage.getBaseUrl(), true);
                HashMap<String, String> params = ParamEncoder.parseQuery(batchHttpMessage.signedText);
                params.putAll(builder.params);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    KewlLiveLogger.log("Batch json error", "key:" + entry.getKey() + " value:" + entry.getValue());
                }
                String paramString = SignedUrlBuilder.buildQueryString(params);
                String newSignature = Md5Utils.md5Text(paramString + "YOUR_SIGN_SALT");
                KewlLiveLogger.log("Batch json error", "sign: " + newSignature);
            } catch (Exception e) {
            }
        }
        // The error is reported on every call, whatever the sampling above decided; the code is
        // the response code unless it was replaced by 1321.
        new HttpErrorReporter().reportHttpError("", 0, "addBatchMessageBack:" + logMsg, code);
        // Passing false resends each child with canBatch false, which HttpBatchBlockingQueue.offer
        // turns away, so the children go out individually.
        batchHttpMessage.finishBatch(false);
    }

    /**
     * doc:
     * onBatchFailure - 批量请求失败的回调方法
     * 记录日志、抽样统计、错误上报，并将子消息重新交回HttpManager
     *
     * @param batchHttpMessage 批量HTTP消息对象
     * @param isSuccess        回传给子消息的canBatch标记
     * @param msgIndex         消息索引（整型）
     */
    public static void onBatchFailure(final BatchHttpMessage batchHttpMessage, final boolean isSuccess, final int msgIndex) {
        // Unlike onBatchResponse, the caller chooses through isSuccess whether resent children may
        // be batched again. For example, msgIndex 3 is reported with code 103.
        List<SessionManager.SessionHttpMsg> msgList = batchHttpMessage.msgList;
        // 构建日志消息，包含消息索引和消息列表大小
        String logMsg = "index = " + msgIndex + " " + (msgList == null ? -1 : msgList.size());
        batchHttpMessage.logDebug("addBatchMessageBack", logMsg);

        // 获取当前队列大小
        int size = batchHttpMessage.queueSize;

        // 按10/1000的概率上报统计
        if (RandomChance.randomChance(10, 1000)) {
            if (size == 0) {
                size = 0;
            }

            // 构建统计请求的参数Map
            HashMap<String, String> values = new HashMap<>();
            values.put("success", String.valueOf(false));        // 是否成功
            values.put("queue_size", String.valueOf(size));      // 队列大小
            values.put("batch_size", String.valueOf(0));         // 批量大小
            values.put("child_success", String.valueOf(0));      // 子消息成功数
            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
            String area;
            if (info == null || (area = info.area) == null) {
                area = "";
            }
            values.put("area", area);          // 获取区域信息

            // 发送统计请求，记录批量HTTP失败统计数据
            ((AppActionDispatcher) AppState.sessionListener).sendStatRequest("kewl_batch_http_total", values, false, true, false);
        }

        // 上报HTTP错误信息，错误代码使用消息索引+100
        new HttpErrorReporter().reportHttpError("", 0, "addBatchMessageBack:" + logMsg, msgIndex + 100);

        // 调用finishBatch方法完成批量处理
        batchHttpMessage.finishBatch(isSuccess);
    }

    /**
     * doc:
     * 重写执行请求之前的配置方法
     * <p>
     * 描述：
     * 批量请求接口
     */
    @Override
    public boolean beforeRequestStart() throws Exception {
        // Any exception is logged and rethrown so the request does not start; a null or empty
        // msgList and the GET branch both end this way.
        try {
            String url = getBaseUrl();
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("bad getBaseUrl");
            }

            if (msgList == null || msgList.size() <= 0) {
                throw new NullPointerException("empty msgList");
            }

            addHeaders(SessionManager.instance.getCommonParams());
            String textData;
            if (usePost) {
                setMethod(Method.POST);
                SessionData sessionData = SessionManager.instance.sessionData;
                // Without session data the body begins with an empty string, so it starts directly
                // with &uniqid=.
                String ts = sessionData != null ? sessionData.getPostData() : "";
                // uniqid is an MD5 of the device id, this batch's own id and "0", so each batch id
                // gives a different value.
                String tradedata = ts + "&uniqid=" + Md5Utils.md5Of(AppInfoHolder.getDeviceId(AppState.application) + getId() + "0");
                JSONArray array = new JSONArray();
                for (SessionManager.SessionHttpMsg msg : msgList) {
                    if (msg == null) {
                        continue;
                    }
                    JSONObject body = new JSONObject();
                    // Each child's own beforeRequestStart runs here to fill its parameters. A
                    // child that returns false or uses another method is still listed, but with an
                    // empty body.
                    if (msg.beforeRequestStart() && (msg.getMethod() == Method.POST || msg.getMethod() == Method.GET)) {
                        HashMap<String, String> params = new HashMap<>();
                        Map<String, String> getParams = msg.getGetTextParamPub();
                        if (getParams != null) {
                            // GET params go in first, and parsed POST params then overwrite
                            // same-named keys; for example, a=1 in GET and a=2 in POST gives a=2.
                            params.putAll(getParams);
                        }
                        Map<String, String> postParams = ParamEncoder.parseQuery(msg.getPostTextParamPub());
                        params.putAll(postParams);
                        if (params.size() > 0) {
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                if (entry == null) {
                                    continue;
                                }
                                body.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    JSONObject obj = new JSONObject();
                    // rid is the child id with an "a" prefix; for example, id 42 becomes a42.
                    obj.put("rid", "a" + msg.getId());
                    obj.put("api", msg.getBaseUrl());
                    obj.put("timeout", 0);
                    obj.put("body", body);
                    obj.put("auto_pub", 1);
                    obj.put("auto_auth", 1);
                    array.put(obj);
                }
                // The whole JSON array becomes the single p parameter, placed after the session
                // data and uniqid.
                String ps = "&p=" + array.toString();
                textData = tradedata + ps;
                SignedUrlBuilder builder = new SignedUrlBuilder(url, true);
                if (needSign || useLmVersion) {
                    signedText = textData;
                    // The signing map merges the body's parameters with the URL builder's params,
                    // so the signature covers both the body and the query.
                    HashMap<String, String> params = ParamEncoder.parseQuery(textData);
                    params.putAll(builder.params);
                    if (useLmVersion) {
                        params.put("lm_s_ver", "1");
                        textData += "&lm_s_ver=1";
                    }
                    if (needSign) {
                        // sig is computed before it is added, so it is not part of its own input,
                        // while lm_s_ver is when enabled.
                        String paramString = SignedUrlBuilder.buildQueryString(params);
                        String newSignature = Md5Utils.md5Text(paramString + "YOUR_SIGN_SALT");
                        textData += "&sig=" + newSignature;
                        params.put("sig", newSignature);
                    }
                    if (useLmVersion) {
                        // The header uses the first element of RequestSigner.signParams, whose
                        // input here also contains sig when needSign is on.
                        addHreaderKeyAndValue("lm-s-sign", RequestSigner.signParams(params).first);
                    }
                }
                setReqTextData(textData);
                setUrl(builder.toString());
                return true;
            } else {
                // This branch sets the method and URL and then always throws, so a batch with
                // usePost false never starts.
                setMethod(Method.GET);
                SignedUrlBuilder builder = new SignedUrlBuilder(url, true);
                if (needSign) {
                    builder.addSignature();
                }
                setUrl(builder.toString());
                throw new NullPointerException("暂时不支持get请求");
            }
        } catch (Exception e) {
            logDebug("beforeRequestStart", "paramerr " + e.toString());
            throw e;
        }
    }


    /**
     * Resends every non-null child through addMessageBack with the same canBatch value; a null or
     * empty list does nothing.
     */
    public final void finishBatch(final boolean useBatch) {
        if (msgList != null && msgList.size() > 0) {
            for (SessionManager.SessionHttpMsg msg : msgList) {
                if (msg == null) {
                    continue;
                }
                addMessageBack(msg, useBatch);
            }
        }
    }

    public final void addMessageBack(SessionManager.SessionHttpMsg msg, final boolean useBatch) {
        if (msg == null) {
            return;
        }
        msg.setCanBatch(useBatch);
        // Undoes the batched flag set in the constructor before the child goes back to
        // HttpManager.
        msg.setBatch(false);
        HttpManager.getInstance().sendMessage(msg);
        logDebug("addMessageBack", "canBatch = " + useBatch + " url = " + msg.getBaseUrl() + " ReqTextData = " + msg.getReqTextData());
    }

    public final void logDebug(final String method, final String text) {
        KewlLiveLogger.log("BatchHttpMessage::" + method, text);
    }

    @Override
    public boolean matchMsgId(final int msgId) {
        // The batch matches an id or tag when any non-null child does; the batch's own id is not
        // compared here.
        if (msgList != null && msgList.size() > 0) {
            for (HttpMsg child : msgList) {
                if (child == null) {
                    continue;
                }
                if (child.matchMsgId(msgId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean matchTag(@NonNull final String tag) {
        if (msgList != null && msgList.size() > 0) {
            for (HttpMsg child : msgList) {
                if (child == null) {
                    continue;
                }
                if (child.matchTag(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setCanceled(boolean newCancel, final int msgId) {
        // Only matching children change their cancel state; the batch object itself and the other
        // children are left as they are.
        if (msgList != null && msgList.size() > 0) {
            for (HttpMsg child : msgList) {
                if (child == null) {
                    continue;
                }
                if (child.matchMsgId(msgId)) {
                    child.setCanceled(newCancel);
                }
            }
        }
    }

    @Override
    public void setCanceled(boolean newCancel, @NonNull final String tag) {
        if (msgList != null && msgList.size() > 0) {
            for (HttpMsg child : msgList) {
                if (child == null) {
                    continue;
                }
                if (child.matchTag(tag)) {
                    child.setCanceled(newCancel);
                }
            }
        }
    }
}
