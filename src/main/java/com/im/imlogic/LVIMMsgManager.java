/*
 * Wraps the native IMDB and IMCore calls for message history and read acks. Most public methods
 * first check their arguments, the SDK config and the current user, and return a small code when
 * one fails; only then do they call the native layer. The local query and delete methods shift
 * native failure codes into their own range. The remote session query is asynchronous: a
 * SessionMessageCallbackAdapter receives the raw result and posts a SessionMessageParseTask to the
 * main thread, which turns the JSON into IMMsg objects for the caller's listener.
 */
package com.im.imlogic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;
import com.im.imcore.IMDB;
import com.im.imlogic.utils.LvImLogs;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LVIMMsgManager {
    /**
     * An instance field, so the non-static inner classes read it through the LVIMMsgManager that
     * created them.
     */
    private final String TAG = "LVIMMsgManager";

    /**
     * Keeps only the caller's listener and hands every raw result to a new
     * SessionMessageParseTask.
     */
    public class SessionMessageCallbackAdapter implements IMBridger.IMQuerySessionMessageListener {

        private final IMBridger.IMQueryRemoteSessionMessageListener listener;

        public SessionMessageCallbackAdapter(LVIMMsgManager owner,
                final IMBridger.IMQueryRemoteSessionMessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onIMQuerySessionMessageCallback(final int eocde,
                final int httpStatus, final int bizStatus, final JSONObject json) {
            // A new main-Looper Handler is made per callback, so the parsing and the listener call
            // both run on the main thread after this method has returned.
            new Handler(Looper.getMainLooper()).post(new SessionMessageParseTask(this,
                    eocde, httpStatus, bizStatus, json));
        }
    }

    /**
     * Checks the status first and then the JSON shape, calling the listener once on every return
     * path, either with an error code and a null list or with the parsed messages.
     */
    public class SessionMessageParseTask implements Runnable {

        private final SessionMessageCallbackAdapter adapter;
        private final int                           code;
        private final int                           httpStatus;
        private final int                           bizStatus;
        private final JSONObject                    json;

        public SessionMessageParseTask(final SessionMessageCallbackAdapter adapter, final int eocde,
                final int httpStatus, final int bizStatus, final JSONObject json) {
            this.adapter = adapter;
            this.code = eocde;
            this.httpStatus = httpStatus;
            this.bizStatus = bizStatus;
            this.json = json;
        }

        @Override
        public void run() {

            LvImLogs.d(TAG, new StringBuilder().append("eocde = ").append(code).toString());

            // All three must hold: core code 0, and both HTTP and business status 200. For
            // example, code 0, httpStatus 200 and bizStatus 500 fail here, and the listener gets
            // code 0 with a null list, so callers must check the list as well as the code.
            boolean statusIsOk = (code == 0 && HttpURLConnection.HTTP_OK == httpStatus
                    && bizStatus == HttpURLConnection.HTTP_OK);
            if (statusIsOk == false) {
                adapter.listener.onIMQueryRemoteSessionListCallback(code, httpStatus, bizStatus,
                        null);
                return;
            }

            // Status was fine but there is no body: -4001. After this, a missing data object gives
            // -4002 and a missing msgJsons array gives -4003, each with a null list.
            if (json == null) {
                adapter.listener.onIMQueryRemoteSessionListCallback(-4001, httpStatus, bizStatus,
                        null);
                return;
            }

            LvImLogs.d(TAG, new StringBuilder().append("json = ").append(json).toString());
            final JSONObject jsonData = json.optJSONObject("data");
            if (jsonData == null) {
                adapter.listener.onIMQueryRemoteSessionListCallback(-4002, httpStatus, bizStatus,
                        null);
                return;
            }

            final JSONArray arrayData = jsonData.optJSONArray("msgJsons");
            if (arrayData == null) {
                adapter.listener.onIMQueryRemoteSessionListCallback(-4003, httpStatus, bizStatus,
                        null);
                return;
            }

            // Entries that aren't JSON objects are skipped, so the list can be shorter than the
            // array; an empty array yields an empty list with code 0.
            final List<IMMsg> list = new ArrayList<>();
            for (int i = 0; i < arrayData.length(); i++) {
                final JSONObject item = arrayData.optJSONObject(i);
                if (item != null) {
                    IMMsg msg = IMMsg.fromJsonObject(item);
                    list.add(msg);
                }
            }
            adapter.listener.onIMQueryRemoteSessionListCallback(code, httpStatus, bizStatus, list);
        }
    }

    public LVIMMsgManager() {

    }

    /**
     * Returns -1, -2 or -6 for an empty ID, a bad config or no user. Native errors move down by
     * 1000000, so -3 becomes -1000003; a result of zero or more is returned unchanged.
     */
    public int deleteLocalGroupHistoryMessage(final String toID) {
        if (TextUtils.isEmpty(toID)) {
            return -1;
        }

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return -2;
        }
        String current_user_id = LVIMSDK.sharedInstance().getUserID();
        if (TextUtils.isEmpty(current_user_id)) {
            return -6;
        }

        // 2: group conversation, 3: private conversation
        int code = IMDB.deleteLocalHistoryMessage(2,
                current_user_id,
                toID);
        if (code < 0) {
            return code - 1000000;
        }

        // The conversation manager is notified, with null, only after a non-negative result.
        LVIMSDK.sharedInstance().getConversationManager().notifyMessage(null);
        return code;
    }

    /**
     * Same checks, codes and notification as the group variant, with conversation kind 3.
     */
    public int deleteLocalPrivateHistoryMessage(final String toID) {
        if (TextUtils.isEmpty(toID)) {
            return -1;
        }

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return -2;
        }
        String current_user_id = LVIMSDK.sharedInstance().getUserID();
        if (TextUtils.isEmpty(current_user_id)) {
            return -6;
        }

        int code = IMDB.deleteLocalHistoryMessage(3,
                current_user_id,
                toID);
        if (code < 0) {
            return code - 1000000;
        }

        LVIMSDK.sharedInstance().getConversationManager().notifyMessage(null);
        return code;
    }

    /**
     * cmdType is the conversation kind handed to IMDB, separate from msg.cmdType; any value other
     * than 2 or 3, or a null msg, returns 3105. Config and user are not checked here.
     */
    public long insertMessage(int cmdType,
                              IMMsg msg) {
        if (null == msg) {
            return 3105;
        }

        if (cmdType != 3 &&
            cmdType != 2) {
            return 3105;
        }

        // The id from IMDB is stored in msg.dbid before being returned; the final true is what
        // differs from updateMediaMessage.
        msg.dbid = IMDB.updateMessage(cmdType,
                msg.cmdType,
                msg.subType,
                msg.cmsgid,
                msg.toID,
                msg.extend1,
                msg.msgContent,
                msg.pushTitle,
                msg.extend2,
                msg.extend3,
                msg.extend4,
                msg.extend5,
                msg.extend6,
                msg.ctime,
                msg.send_state.value(),
                true);
        return msg.dbid;
    }

    /**
     * Fills the caller's list, passing ctime, count and isUp straight to IMDB. It returns -1 for
     * an empty ID, -2 for a null list, -3 for a bad config and -7 for no user; native errors shift
     * by 1000000.
     */
    public int queryLocalGroupHistoryMessage(final String groupID,
                                             final long ctime, final int count,
                                             boolean isUp,
                                             final List<IMMsg> results) {
        if (TextUtils.isEmpty(groupID)) {
            return -1;
        }

        if (results == null) {
            return -2;
        }

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return -3;
        }

        String current_user_id = LVIMSDK.sharedInstance().getUserID();
        if (TextUtils.isEmpty(current_user_id)) {
            return -7;
        }

        int code = IMDB.queryLocalHistoryMessage(2,
                current_user_id,
                groupID,
                ctime, count, isUp, results);
        if (code < 0) {
            return code - 1000000;
        }
        return code;
    }


    /**
     * Private counterpart of the group query, kind 3, with the same codes.
     */
    public int queryLocalPrivateHistoryMessage(final String toID,
                                               final long ctime, final int count,
                                               boolean isUp,
                                               final List<IMMsg> results) {
        if (TextUtils.isEmpty(toID)) {
            return -1;
        }

        if (results == null) {
            return -2;
        }

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return -3;
        }

        String current_user_id = LVIMSDK.sharedInstance().getUserID();
        if (TextUtils.isEmpty(current_user_id)) {
            return -7;
        }

        int code = IMDB.queryLocalHistoryMessage(3,
                current_user_id,
                toID,
                ctime, count, isUp, results);
        if (code < 0) {
            return code - 1000000;
        }
        return code;
    }

    /**
     * Reads received private messages into results, passing the READED_ACK send-state value as the
     * state argument; codes match the other local queries.
     */
    public int queryLocalPrivateNeedReadedMessage(final String toID,
                                                  final long ctime, int count,
                                                  boolean isUp,
                                                  final java.util.List<IMMsg> results) {

        if (TextUtils.isEmpty(toID)) {
            return -1;
        }

        if (results == null) {
            return -2;
        }

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return -3;
        }
        String current_user_id = LVIMSDK.sharedInstance().getUserID();
        if (TextUtils.isEmpty(current_user_id)) {
            return -7;
        }
        // Caps the page at 50: a request for 80 asks IMDB for 50, while values of 50 or less,
        // including zero or negatives, pass through.
        count = count > 50 ? 50 : count;
        int code = IMDB.queryLocalReceivedMessages(3,
                current_user_id,
                toID,
                ctime,
                count,
                isUp,
                IMMsg.LVIM_MESSAGE_SEND_STATE.LVIM_MESSAGE_READED_ACK.value(),
                results);
        if (code < 0) {
            return code - 1000000;
        }
        return code;
    }

    /**
     * Returns at once; the messages arrive later through listener on the main thread. The local
     * check codes are -1, -2 and -6.
     */
    public int queryRemoteSessionMessage(final String sessionid, final long stime, int offset,
            final int size, final IMBridger.IMQueryRemoteSessionMessageListener listener) {
        if (TextUtils.isEmpty(sessionid)) {
            return -1;
        }
        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return -2;
        }
        String userID = LVIMSDK.sharedInstance().getUserID();
        if (TextUtils.isEmpty(userID)) {
            return -6;
        }

        int code = IMBaseHelper.getInstance().querySessionMessage(sessionid, stime, offset, size,
                new SessionMessageCallbackAdapter(this, listener));
        // Any nonzero helper result moves down by 10000: 5 becomes -9995, and -1 becomes -10001.
        if (code != 0) {
            return  code - 10000;
        }
        return code;
    }

    /**
     * The send paths return positive codes instead: 1 for empty input, 3 for a bad config, 6 when
     * the app user isn't logged in; otherwise the IMCore result.
     */
    public int sendPrivateMessageReadedAck(final java.util.List<IMMsg> readedMsgs,
            final String toID, final Object context, final IMBridger.IMSendMessageListener listener) {
        if (readedMsgs == null || readedMsgs.size() == 0) {
            return 1;
        }
        if (toID == null || toID.isEmpty()) {
            return 1;
        }
        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return 3;
        }
        if (!config.isAppUserLoginSuccessed()) {
            return 6;
        }
        LVIMSDK.sharedInstance().mLogic.prepareSend();
        IMBridger.IMSendMessageContext imMsgContext = new IMBridger.IMSendMessageContext();
        imMsgContext.context = context;
        imMsgContext.isRunOnUIThread = true;
        imMsgContext.listener = listener;
        // toArray() gives IMCore a new Object[] rather than the list itself.
        return IMCore.sendPrivateMessageReadedAck(readedMsgs.toArray(), toID, imMsgContext);
    }

    /**
     * Sends the ack keyed by one timestamp rather than a list; a ctime of 0 or below returns 1,
     * and the other codes match the list variant.
     */
    public int sendPrivateReadedAckWithStime(final long ctime, final String toID,
            final Object context, IMBridger.IMSendMessageListener listener) {
        if (0L >= ctime) {
            return 1;
        }

        if (toID == null || toID.isEmpty()) {
            return 1;
        }

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return 3;
        }
        if (!config.isAppUserLoginSuccessed()) {
            return 6;
        }
        LVIMSDK.sharedInstance().mLogic.prepareSend();
        IMBridger.IMSendMessageContext imMsgContext = new IMBridger.IMSendMessageContext();
        imMsgContext.context = context;
        imMsgContext.isRunOnUIThread = true;
        imMsgContext.listener = listener;
        return IMCore.sendPrivateReadedAckWithStime(ctime, toID, imMsgContext);
    }

    /**
     * Only daySize (above 0, else -1) and the config (-3) are checked; type goes to IMDB as is,
     * and the result is not shifted.
     */
    public int setDBStorageMax(int type,
                               final int daySize) {
        if (daySize <= 0) {
            return -1;
        }

        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config == null || config.invalid()) {
            return -3;
        }

        return IMDB.setDBStorageMax(type, daySize);
    }

    /**
     * Same checks and 3105 code as insertMessage, but passes false and returns the IMDB result
     * without touching msg.dbid.
     */
    public int updateMediaMessage(int cmdType,
                                  IMMsg msg) {
        if (null == msg) {
            return 3105;
        }

        if (cmdType != 3 &&
            cmdType != 2) {
            return 3105;
        }

        return IMDB.updateMessage(cmdType,
                msg.cmdType,
                msg.subType,
                msg.cmsgid,
                msg.toID,
                msg.extend1,
                msg.msgContent,
                msg.pushTitle,
                msg.extend2,
                msg.extend3,
                msg.extend4,
                msg.extend5,
                msg.extend6,
                msg.ctime,
                msg.send_state.value(),
                false);
    }

}
