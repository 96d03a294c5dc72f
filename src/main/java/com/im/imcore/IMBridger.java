/*
 * Receives callbacks from the IM core as static calls and turns their raw arguments into SDK
 * objects: message beans, string maps, lists and connection reports. It then hands these to
 * listeners held in static fields, which the setters fill. Reply callbacks carry a context object
 * as their tag. That context holds a one-shot listener, which is cleared before it is called, and
 * a flag that moves the call onto the main looper. It also handles authentication outcomes by
 * clearing caches, re-applying server config and disconnecting. It also builds the header lines
 * written at the top of logs, and it times a request for the message-state monitor.
 */
package com.im.imcore;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.im.imhttp.IMUrl;
import com.im.imlogic.IMBaseHelper;
import com.im.imlogic.IMConfig;
import com.im.imlogic.IMJsonHelper;
import com.im.imlogic.IMMessageDispatcher;
import com.im.imlogic.IMMsg;
import com.im.imlogic.IMNetworkHelper;
import com.im.imlogic.LVIMMessageHelper;
import com.im.imlogic.LVIMSDK;
import com.im.imlogic.utils.LvImLogs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class IMBridger {

    public static void onIMConnectCallback(boolean bValue) {
    }

    /**
     * Logout runs before the listener is told, so the user ID passed to onIMUserKicked is whatever
     * LVIMSDK reports after logout has finished.
     */
    public static void onUserKicked(int kick_type) {
        LVIMSDK.sharedInstance().logout();

        // The static field is copied to a local first, so a setEventListener(null) from another
        // thread between the null check and the call cannot cause a NullPointerException.
        IMModuleEventListener eventListener = mEventListener;
        if (null != eventListener) {
            eventListener.onIMUserKicked(LVIMSDK.sharedInstance().getUserID(), kick_type);
        }
    }

    /**
     * Nothing is forwarded when the string is null or empty, when it parses to no entries, or
     * while the SDK has no config object.
     */
    public static void reportMessageState(String state_kvs) {
        if (null == state_kvs || state_kvs.isEmpty()) {
            return;
        }
        Map<String, String> stateInfo = IMJsonHelper.toStringKVMap(state_kvs);
        if (null == stateInfo || stateInfo.isEmpty()) {
            return;
        }

        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
        if (null == cfg) {
            return;
        }

        // The rurl key is removed from the parsed map, so the report listener never receives it.
        stateInfo.remove("rurl");

        IMReportListener reportListener = mReportListener;
        if (null != reportListener) {
            reportListener.onIMReportMessageState(stateInfo);
        }
    }

    /**
     * The early return means no IMReportConnState is allocated when nobody listens; otherwise each
     * argument is copied one to one into a same-named field.
     */
    public static void reportConnectState(long timestamp, long conntype, long connstate,
                                          long nettype, long netchangecount, long netchangedelay, long netchangetype,
                                          String host, String dnsip, long port,
                                          long parse_delay, long connect_delay, long send_delay, long recv_delay,
                                          long full_delay,
                                          long report_number, String localDns, int wifiStrengths, int mobileStrengths) {

        if (null == mReportListener) {
            return;
        }

        IMReportConnState stateInfo = new IMReportConnState();
        stateInfo.timestamp = timestamp;
        stateInfo.conntype = conntype;
        stateInfo.connstate = connstate;

        stateInfo.nettype = nettype;
        stateInfo.netchangecount = netchangecount;
        stateInfo.netchangedelay = netchangedelay;
        stateInfo.netchangetype = netchangetype;

        stateInfo.host = host;
        stateInfo.dnsip = dnsip;
        stateInfo.port = port;

        stateInfo.parse_delay = parse_delay;
        stateInfo.connect_delay = connect_delay;
        stateInfo.send_delay = send_delay;
        stateInfo.recv_delay = recv_delay;
        stateInfo.full_delay = full_delay;

        stateInfo.report_number = report_number;

        stateInfo.localDns = localDns;
        stateInfo.wifiStrengths = wifiStrengths;
        stateInfo.mobileStrengths = mobileStrengths;

        // The listener is read again because it may have been replaced or cleared since the check
        // at the top of the method.
        IMReportListener reportListener = mReportListener;
        if (null != reportListener) {
            reportListener.onIMReportConnectState(stateInfo);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // IMListener
    //
    ///////////////////////////////////////////////////////////////////////////

    public static IMModuleEventListener mEventListener = null;

    private static IMReportListener mReportListener = null;

    private static IMReceiveMessageListener mGlobalReceiveMessageListener = null;   //  普通消息接收监听
    /**
     * When set, this listener replaces the global one for chatroom traffic only; the receive paths
     * still return early while the global listener is null, so this one alone never receives
     * anything.
     */
    private static IMReceiveMessageListener mChatroomReceiveMessageListener = null;   //  聊天室消息接收监听

    /**
     * onIMAuthCallback compares its result argument with the literals 0 and 1, which match these
     * two values.
     */
    public final static int IM_AUTH_SUCCESSED = 0;
    public final static int IM_AUTH_TOKEN_EXPIRED = 1;

    public static void setChatroomReceiveMessageListener(IMReceiveMessageListener listener) {
        mChatroomReceiveMessageListener = listener;
    }

    public static void setEventListener(IMModuleEventListener listener) {
        mEventListener = listener;
    }

    public static void setGlobalReceiveMessageListener(IMReceiveMessageListener listener) {
        mGlobalReceiveMessageListener = listener;
    }

    public static void setReportListener(IMReportListener listener) {
        mReportListener = listener;
    }

    //  IM鉴权回调
    public static void onIMAuthCallback(int result, int subCode, String userId, String tk, long msgNumber, int flag, int mode) {

        IMConfig cfg = LVIMSDK.sharedInstance().getConfig();

        // A subCode of 1 takes priority over result: caches are cleared, the server config is
        // dropped and re-applied, the connection is closed, and no listener is called at all.
        if (1 == subCode) {
            IMCore.writeLogContent(true, "IM_AUTH_NEED_REFRESH_CONFIG(" + subCode + ")");

            //  清理所有的缓存信息
            IMCore.clearCache(false, true, true, false);

            //  请求拉取配置信息
            IMCore.setIMServerConfig(null);
            // The server config is set to null before applyIMServerConfig, so the apply step
            // starts without the old values; the disconnect comes only after that.
            IMCore.applyIMServerConfig();

            IMCore.disconnect(false);

            return;
        }

        // Local copy so that every branch below uses the same listener even if setEventListener
        // runs concurrently.
        IMModuleEventListener eventListener = mEventListener;

        if (result == 0) {  //  成功

            if (null != eventListener) {
                //  1、先回调成功
                eventListener.onIMAuthSucceed(userId, tk, msgNumber);
            }

            // Only a positive count is stored; it is cast to int, so a count above
            // Integer.MAX_VALUE would wrap to a negative number.
            if (msgNumber > 0) {
                LVIMSDK.sharedInstance().setUnReadMsgNumber((int) msgNumber);
            }

            // flag 1 requests a log upload, and mode picks the log types: 0 gives SendAck, 1 gives
            // Connect, 2 gives both, and any other mode uploads nothing.
            if (1 == flag) {
                //  2、是否需要上报日志
                Map<String, String> params = new HashMap<>();
                // Only the report URL is filled in; the upload and download URLs go out as empty
                // strings.
                params.put("ultype", "s3");
                params.put("ulurl", "");
                params.put("dlurl", "");
                params.put("rpurl", IMBaseHelper.getInstance().getIMNewQueryUploadReportURL());

                if (1 == mode) {
                    IMBaseHelper.getInstance().uploadUserLogByParams(params, null, null, LvImLogs.CM_LogTypes_Connect);
                } else if (0 == mode) {
                    IMBaseHelper.getInstance().uploadUserLogByParams(params, null, null, LvImLogs.CM_LogTypes_SendAck);
                } else if (2 == mode) {
                    IMBaseHelper.getInstance().uploadUserLogByParams(params, null, null, LvImLogs.CM_LogTypes_Connect);
                    IMBaseHelper.getInstance().uploadUserLogByParams(params, null, null, LvImLogs.CM_LogTypes_SendAck);
                }
            }
            // Written on every successful auth, whether or not an upload was requested.
            IMCore.writeLogContent(true, "IM_AUTH_LOG_REPORT(" + flag + "," + mode + ")");

        } else if (1 == result) {   //  token过期

            // Token expiry tells the listener first, with isTKExpired true. It then clears all
            // four caches, where the subCode path keeps the first and last. After that it
            // re-applies config, disconnects and finally resets the core.
            if (null != eventListener) {
                //  1、token过期回调
                eventListener.onIMAuthFailed(userId, tk, result, 0, true);
            }

            //  token过期
            IMCore.clearCache(true, true, true, true);

            //  请求重新连接
            IMCore.setIMServerConfig(null);
            IMCore.applyIMServerConfig();

            IMCore.disconnect(false);
            IMCore.reset(false, true, true);

        } else {    //  统一认证失败
            // Any other result only tells the listener and disconnects; caches and config are left
            // as they are.
            if (null != eventListener) {
                //  1、鉴权失败处理
                eventListener.onIMAuthFailed(userId, tk, result, 0, false);
            }
            IMCore.disconnect(false);
        }
    }

    /**
     * A nonzero protocol id is returned unchanged. msgtype CMIM_CMD_CHANGE_TO_AWS switches the
     * host and returns 0, and the seven group subtypes are delegated. Anything else returns -999.
     * The CMIM_* values are non-final statics, so they are compared with what they hold at call
     * time.
     */
    public static int onNotifyMessageCallback(int _protocol_id, int _sub_protocol_id, int msgtype,
                                              String applicant, String newManager, String groupid,
                                              int flag) {
        if (0 != _protocol_id) {
            return _protocol_id;
        }

        if (msgtype == CMIM_CMD_CHANGE_TO_AWS) {
            IMBaseHelper.getInstance().changeHostBackToAWS();

            return 0;

        } else if (msgtype == CMIM_SUB_GROUP_JOIN
                || msgtype == CMIM_SUB_GROUP_EXIT
                || msgtype == CMIM_SUB_GROUP_ADMIN
                || msgtype == CMIM_SUB_GROUP_GAG
                || msgtype == CMIM_SUB_GROUP_ALLGAG
                || msgtype == CMIM_SUB_GROUP_DISSOLVE
                || msgtype == CMIM_SUB_GROUP_KICK) {
            return onGroupNotifyMessageCallback(_protocol_id, _sub_protocol_id, msgtype, applicant, newManager, groupid, flag);
        }
        return -999;
    }

    /**
     * Returns -999 when no group notify listener is registered, 0 once a matching callback has
     * run, and 1 for a subtype it does not handle. For example, msgtype 18 (GAG) with flag 1 calls
     * onGroupUserGag with isGag true.
     */
    private static int onGroupNotifyMessageCallback(int _protocol_id, int _sub_protocol_id, int msgtype,
                                                    String applicant, String newManager, String groupid,
                                                    int flag) {
        // The field is read once, so a listener swapped out concurrently cannot be half-used.
        IMGroupNotifyListener observer = groupNotifyListener;

        if (null == observer) {
            return -999;
        }

        if (msgtype == CMIM_SUB_GROUP_JOIN) {
            observer.onGroupUserJoined(groupid, groupid);
        } else if (msgtype == CMIM_SUB_GROUP_EXIT) {
            observer.onGroupUserExited(groupid, groupid);
        } else if (msgtype == CMIM_SUB_GROUP_ADMIN) {
            observer.onGroupAdminChaned(groupid, groupid);
        } else if (msgtype == CMIM_SUB_GROUP_GAG) {
            // Only a flag of exactly 1 means true; any other value, including 2, is reported as
            // false.
            observer.onGroupUserGag(groupid, groupid, (flag == 1));
        } else if (msgtype == CMIM_SUB_GROUP_ALLGAG) {
            observer.onGroupUserAllGag(groupid, (flag == 1));
        } else if (msgtype == CMIM_SUB_GROUP_DISSOLVE) {
            observer.onGroupBlocked(groupid);
        } else if (msgtype == CMIM_SUB_GROUP_KICK) {
            observer.onGroupUserKicked(groupid, groupid);
        } else {
            //  未处理的通知类型
            return 1;
        }

        return 0;
    }

    /**
     * Returns false when there is no global listener, and also for cmdType 40 with subType 100 or
     * 101. It returns true when data is null or empty. In every other case the answer comes from
     * the chosen listener's filter.
     */
    public static boolean onIMFilterReceiveMessage(int cmdType, int subType, int msgID, int msgFlag,
                                                   String fromID, String toID, String extend,
                                                   byte[] data,
                                                   int dPrintModid,
                                                   int dispatch_a_1, int dispatch_b_1) {

        IMReceiveMessageListener messageListener = mGlobalReceiveMessageListener;

        if (null == messageListener) {
            return false;
        }

        if (40 == cmdType) {
            if (100 == subType) {    //  聊天室被禁言
                return false;
            } else if (101 == subType) {    //  聊天室被解禁
                return false;
            }
        }

        // cmdType 20 uses the chatroom listener when one is set, and falls back to the global
        // listener otherwise.
        if (20 == cmdType) {
            if (null != mChatroomReceiveMessageListener) {
                messageListener = mChatroomReceiveMessageListener;
            }
        }

        //  执行过滤通知
        if (null != data && data.length > 0) {
            // The dispatcher's current size is passed in the printLevel position of the listener's
            // filter method.
            return messageListener.onIMReceiveMessageFilter(cmdType, subType, msgID, msgFlag,
                    fromID, toID, extend,
                    data,
                    IMMessageDispatcher.getInstance().size(),
                    dPrintModid,
                    dispatch_a_1, dispatch_b_1);
        }
        return true;
    }

    //  IM消息接收回调
    public static int onIMMessageReceived(int filter_flag, int type, long dbid,
                                          int cmdType, int subType,
                                          String fromUID, String toUID,
                                          byte[] extend, byte[] appstr, byte[] recvstr, byte[] sendstr,
                                          byte[] ip,
                                          byte[] tags0, byte[] content,
                                          long cmsgid, long serverid,
                                          long sequence, long time, long stime,
                                          int dPrintLevel, int dPrintModid,
                                          int dispatch_a_1) {

        // The results are: -100 for no listener, -104 for no config, -101 for no user ID, -102 for
        // the user's own chatroom message, -103 when not logged in, and 0 for unknown types. A
        // nonzero dispatch result d becomes -10000 + d, so d = 3 returns -9997.
        IMReceiveMessageListener messageListener = mGlobalReceiveMessageListener;

        if (null == messageListener) {
            return -100;
        }

        IMMsg msg = new IMMsg();
        msg.origin = type;
        msg.dbid = dbid;            //  数据库ID

        msg.cmdType = cmdType;      //  消息主命令
        msg.subType = subType;      //  消息子命令

        msg.fromID = fromUID;
        msg.toID = toUID;

        // The extend bytes become the message content, while the content bytes go to extend6. The
        // positions here, not the parameter names, decide where each byte array lands.
        msg.msgContent = extend;    //  消息内容

        msg.extend1 = appstr;           //  拓展1
        msg.extend2 = recvstr;          //  拓展2
        msg.extend3 = sendstr;          //  拓展3
        msg.extend4 = ip;               //  拓展4
        msg.extend5 = tags0;            //  拓展5
        msg.extend6 = content;          //  拓展6

        msg.cmsgid = cmsgid;        //  消息ID
        msg.smsgid = serverid;      //  服务器
        msg.sequence = sequence;    //  消息序列号
        msg.ctime = time;           //  客户端时间
        msg.stime = stime;          //  消息服务器时间

        // Every incoming message starts in the received-unread state before dispatch.
        msg.send_state = IMMsg.LVIM_MESSAGE_SEND_STATE.LVIM_MESSAGE_RECEIVED_UNREAD;       //  消息发送状态

        // The parsed message replaces the local one, so the type checks below look at the parsed
        // result, not at the raw fields set above.
        msg = LVIMMessageHelper.parseToExtendMessage(msg);

        // Only chatroom messages pass through the login and own-message checks; private, group,
        // system and event messages skip them.
        if (msg.isChatroomMessage()) {

            if (null != mChatroomReceiveMessageListener) {
                messageListener = mChatroomReceiveMessageListener;
            }

            IMConfig cfg = LVIMSDK.sharedInstance().getConfig();
            if (null == cfg) {
                return -104;
            }

            String myId = cfg.mAppUserID;

            if (null == myId || myId.isEmpty()) {
                //  未登陆成功
                return -101;
            }

            // Prefixing "" turns a null fromUID into the text "null", so the comparison does not
            // throw.
            if (myId.contentEquals("" + fromUID)) {
                //  自己发送的消息
                return -102;
            }

            // This check comes after the own-message check, so the user's own echoes return -102
            // even while login is incomplete.
            if (!cfg.isAppUserLoginSuccessed()) {
                //  异常状态：请主动断开和IM服务器的连接，然后重新进行连接
                return -103;
            }


        } else if (msg.isPrivateMessage() || msg.isGroupMessage() || msg.isSystemMessage()
                || msg.isEventMessage() || 0 != filter_flag) {

            //  已知消息类型，继续派发

        } else {
            //  未定义消息类型

            String receiveExtras = null;
            // A null appstr makes the String constructor throw NullPointerException, which the
            // Exception branch catches, leaving receiveExtras null so the log shows "null".
            try {
                receiveExtras = new String(appstr, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }

            IMCore.writeLogContent(true, new StringBuilder("IM_BRIDGER_DISPATCH_UNKNOW_MESSAGE(")
                    .append(fromUID).append(",")
                    .append(toUID).append(")(")
                    .append(cmsgid).append(",").append(serverid).append(",").append(sequence).append(",").append(receiveExtras)
                    .append(")").toString());
            // Unknown types return 0, the same value as a successful dispatch, so the caller
            // cannot tell them apart by the result.
            return 0;
        }

        int dispatchResult = 0;

        // A nonzero filter_flag also lets otherwise unknown types through the branch above, and
        // those messages are sent to the events dispatcher.
        if (0 == filter_flag) {
            dispatchResult = IMMessageDispatcher.getInstance().dispatchReceiveMessage(msg,
                    dPrintLevel, dPrintModid,
                    dispatch_a_1, messageListener);
        } else {        //  事件消息
            dispatchResult = IMMessageDispatcher.getInstance().dispatchEventsMessage(msg,
                    dPrintLevel, dPrintModid,
                    dispatch_a_1, messageListener);
        }

        //  消息已派发
        if (0 != dispatchResult) {
            return -10000 + dispatchResult;
        }
        return 0;
    }

    /**
     * isAssignableFrom passes only when the tag's runtime class is IMGroupContext itself or a
     * supertype of it, so an instance of a subclass of IMGroupContext is ignored.
     */
    public static void onGroupObjectCallback(int gid, int sessionId, Object data, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMGroupContext.class)) {
            return;
        }
        groupPerformCallback(gid, sessionId, data, (IMGroupContext) tag);
    }

    public static void onGroupCallback(int gid, int sessionId, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMGroupContext.class)) {
            return;
        }
        groupPerformCallback(gid, sessionId, null, (IMGroupContext) tag);
    }

    /**
     * A null array becomes an empty ArrayList, so the listener never gets null here. Arrays.asList
     * returns a fixed-size list backed by the array.
     */
    public static void onGroupListCallback(int gid, int sessionId, Object[] data, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMGroupContext.class)) {
            return;
        }

        Object objData = null;
        if (null == data) {
            objData = new ArrayList();
        } else {
            objData = Arrays.asList(data);
        }
        groupPerformCallback(gid, sessionId, objData, (IMGroupContext) tag);
    }

    /**
     * The data is read as a JSON array of objects, and the toUserId value of each is collected.
     * For example, [{"toUserId":"a"},{"x":1}] gives ["a"]. Malformed JSON, or a null value for
     * data, gives an empty list.
     */
    public static void onPrivateBlackListCallback(int gid, int sessionId, String data, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMGroupContext.class)) {
            return;
        }

        Object objData = null;
        if (null == data) {
            objData = new ArrayList();
        } else {
            List<String> dataList = new ArrayList<>();

            Gson jsonParser = new Gson();

            List<Map> arr = null;
            try {
                arr = jsonParser.fromJson(data, new TypeToken<List<Map>>() {
                }.getType());
            } catch (JsonSyntaxException exception) {
                arr = null;
            }

            if (null != arr && arr.size() > 0) {
                for (Map value : arr) {
                    if (value.containsKey("toUserId")) {
                        dataList.add(((String) value.get("toUserId")));
                    }
                }
            }

            objData = dataList;
        }
        groupPerformCallback(gid, sessionId, objData, (IMGroupContext) tag);
    }

    /**
     * Unlike the group callbacks, a null or malformed data string is passed on as a null map, not
     * an empty one. Gson reads JSON numbers in this map as Double.
     */
    public static void onRoomDataCallback(int gid, int sessionId, String data, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMChatRoomContext.class)) {
            return;
        }

        Map respMap = null;
        if (null != data) {
            Gson jsonParser = new Gson();
            try {
                respMap = jsonParser.fromJson(data, HashMap.class);
            } catch (JsonSyntaxException exception) {
                respMap = null;
            }
        }
        chatRoomPerformCallback(gid, sessionId, respMap, (IMChatRoomContext) tag);
    }

    /**
     * Takes the listener and clears it from the context before calling it, so a second callback
     * with the same context finds null and does nothing.
     */
    private static void chatRoomPerformCallback(int gid, int sessionId, Map respMap, IMChatRoomContext tag) {
        if (null == tag) {
            return;
        }

        final IMChatRoomListener listener = tag.listener;
        if (null == listener) {
            return;
        }
        tag.listener = null;

        boolean bUIThread = tag.isRunOnUIThread;

        if (bUIThread) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    listener.onChatRoomCallback(gid, sessionId, respMap);
                }
            };

            // A new main-looper Handler is made per call, and the runnable runs later, so this
            // method returns before the listener is called.
            Handler handler = new Handler(Looper.getMainLooper());    //  主线程回调
            handler.post(runnable);
        } else {
            listener.onChatRoomCallback(gid, sessionId, respMap);
        }
    }

    /**
     * Same one-shot rule as for chatrooms: a repeated callback for one context reaches the
     * listener at most once.
     */
    private static void groupPerformCallback(int gid, int sessionId, Object respObject, IMGroupContext tag) {
        if (null == tag) {
            return;
        }

        final IMGroupListener listener = tag.listener;
        if (null == listener) {
            return;
        }
        tag.listener = null;    //  防止重复回调

        boolean bUIThread = tag.isRunOnUIThread;
        if (bUIThread) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    listener.onGroupOprationCallback(gid, sessionId, respObject);
                }
            };

            Handler handler = new Handler(Looper.getMainLooper());    //  主线程回调
            handler.post(runnable);
        } else {
            listener.onGroupOprationCallback(gid, sessionId, respObject);
        }
    }

    /**
     * Chatroom create, join and leave replies reuse the send-message path and pass 0 for the
     * server ID and send time.
     */
    public static void onIMCreateChatroomCallback(int gid, int sessionId, String extend, String data, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMSendMessageContext.class)) {
            return;
        }
        performCallback(gid, sessionId, extend, data, 0, 0, (IMSendMessageContext) tag);
    }

    public static void onIMJoinChatroomCallback(int gid, int sessionId, String extend, String data, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMSendMessageContext.class)) {
            return;
        }
        performCallback(gid, sessionId, extend, data, 0, 0, (IMSendMessageContext) tag);
    }

    public static void onIMLeaveChatroomCallback(int gid, int sessionId, String extend, String data, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMSendMessageContext.class)) {
            return;
        }
        performCallback(gid, sessionId, extend, data, 0, 0, (IMSendMessageContext) tag);
    }

    //  IM发送消息回调
    public static void onIMSendMessageCallback(int gid, int sessionId, String extend, String data,
                                               long dbid, long cmsgid, long serverid, long sequence,
                                               long ctime, long stime,
                                               Object tag) {
        // The message bean is updated in place before the listener is called. dbid is overwritten
        // only when positive, so an earlier database ID is kept. gid 0 marks the message as sent,
        // and any other gid marks it as failed.
        if (null == tag || !tag.getClass().isAssignableFrom(IMSendMessageContext.class)) {
            return;
        }

        IMSendMessageContext sendContext = (IMSendMessageContext) tag;

        IMMsg msg = sendContext.msg;
        if (null != msg) {
            if (dbid > 0) {
                msg.dbid = dbid;
            }
            msg.cmsgid = cmsgid;
            msg.smsgid = serverid;
            msg.sequence = sequence;
            msg.ctime = ctime;
            msg.stime = stime;

            if (0 == gid) {
                msg.send_state = IMMsg.LVIM_MESSAGE_SEND_STATE.LVIM_MESSAGE_SENT_SUCC_UNREAD;
            } else {
                msg.send_state = IMMsg.LVIM_MESSAGE_SEND_STATE.LVIM_MESSAGE_FAILED;
            }
        }

        performCallback(gid, sessionId, extend, data, serverid, ctime, (IMSendMessageContext) tag);
    }

    /**
     * Copies the HTTP status, service code, IDs and delays onto the message and decodes the body
     * as UTF-8. A decoding exception replaces gid with -9901, -9902 or -9903, depending on which
     * catch branch is hit.
     */
    public static void onIMSendHttpMessageCallback(int gid, int sessionId,
                                                   int rcode, int httpcode, long cmsgid, long serverid,
                                                   long sequence, long ctime, long stime, long height_dalay, long send_delay, long recv_delay,
                                                   byte[] respBytes, Object tag) {
        if (null == tag || !tag.getClass().isAssignableFrom(IMSendMessageContext.class)) {
            return;
        }

        IMSendMessageContext sendContext = (IMSendMessageContext) tag;
        IMMsg msg = sendContext.msg;
        if (null != msg) {
            msg.httpResponseCode = httpcode;
            msg.serviceResponseCode = rcode;
            msg.cmsgid = cmsgid;
            msg.smsgid = serverid;
            msg.stime = stime;
            msg.hdelay = height_dalay;
            msg.sdelay = send_delay;
            msg.qdelay = recv_delay;
            msg.sequence = sequence;

            if (null != respBytes && respBytes.length > 0) {
                try {
                    msg.responseContent = new String(respBytes, "UTF-8");
                } catch (UnsupportedEncodingException encodingException) {
                    gid = -9901;
                    encodingException.printStackTrace();
                } catch (Exception exception) {
                    gid = -9902;
                    exception.printStackTrace();
                } catch (Throwable throwable) {
                    gid = -9903;
                    throwable.printStackTrace();
                }
            }
        }
        // The HTTP path passes null for extend, so the listener reads the outcome from the message
        // fields instead.
        performCallback(gid, sessionId, null, null, serverid, ctime, (IMSendMessageContext) tag);
    }

    /**
     * The listener receives gid as rcode and sessionId as ecode. The message is read from the
     * context when the call runs, so field updates made before posting are visible to it.
     */
    private static void performCallback(int gid, int sessionId, String extend, String data, long serverid, long sendTime, IMSendMessageContext sendContext) {
        if (null == sendContext) {
            return;
        }

        final IMSendMessageListener listener = sendContext.listener;
        if (null == listener) {
            return;
        }
        // The caller's context is captured before the listener is cleared, so both come from the
        // same context object.
        final Object tag = sendContext.context;

        sendContext.listener = null;

        boolean bUIThread = sendContext.isRunOnUIThread;

        if (bUIThread) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (sendContext.isHttpMessage) {
                        listener.onIMSendMessageCallback(gid, sessionId, extend, sendContext.msg, tag);
                    } else {
                        listener.onIMSendMessageCallback(gid, sessionId, extend, sendContext.msg, tag);
                    }
                }
            };

            Handler handler = new Handler(Looper.getMainLooper());    //  主线程回调
            handler.post(runnable);
        } else {
            listener.onIMSendMessageCallback(gid, sessionId, extend, sendContext.msg, tag);
        }
    }

    /**
     * Public with no setter; it is read by onGroupNotifyMessageCallback, and while it is null
     * every group notice returns -999.
     */
    public static IMGroupNotifyListener groupNotifyListener = null;

    ///////////////////////////////////////////////////////////////////////////
    //
    // IMInternal
    //
    ///////////////////////////////////////////////////////////////////////////

    private static int CMIM_CMD_CHANGE_TO_AWS  = -10;

    /**
     * Group notice subtypes matched in onNotifyMessageCallback; a msgtype not among these and not
     * CMIM_CMD_CHANGE_TO_AWS gets -999.
     */
    public static int CMIM_SUB_GROUP_JOIN = 11;
    public static int CMIM_SUB_GROUP_EXIT = 12;

    public static int CMIM_SUB_GROUP_ADMIN = 15;

    public static int CMIM_SUB_GROUP_GAG = 18;
    public static int CMIM_SUB_GROUP_ALLGAG = 19;

    public static int CMIM_SUB_GROUP_DISSOLVE = 20;

    public static int CMIM_SUB_GROUP_KICK = 25;

    /**
     * A fresh random UUID string is returned on each call.
     */
    public static String onGetUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Fills a 20-slot String array that is returned as Object[]. Slots 1 and 19 are never assigned
     * and stay null. Without config, the app ID, AID, UID and DID lines end in "null".
     */
    public static Object[] getLogHeaderInfo() {
        final int infoSize = 20;

        Object[] result = new String[infoSize];

        IMConfig config = LVIMSDK.sharedInstance().getConfig();

        String appid = null;
        String appuid = null;
        String aid = null;
        String did = null;

        if (null != config) {
            appid = IMBaseHelper.getInstance().getAppID();
            IMBaseHelper.getInstance().getAppKEY();

            appuid = config.mAppUserID;
            aid = config.mAppXAID;
            did = config.mIMDeviceID;
        }

        // UTC time in milliseconds at the moment the header is built.
        result[0] = new StringBuilder("IM_INIT_UTC ").append(System.currentTimeMillis()).toString();
        result[2] = new StringBuilder("IM_INIT_COUNTRY ").append(Locale.getDefault().getCountry()).toString();
        result[3] = new StringBuilder("IM_INIT_DISPLAY_COUNTRY ").append(Locale.getDefault().getDisplayCountry()).toString();
        result[4] = new StringBuilder("IM_INIT_ISO3_COUNTRY ").append(Locale.getDefault().getISO3Country()).toString();
        result[5] = new StringBuilder("IM_INIT_LANGUAGE ").append(Locale.getDefault().getLanguage()).toString();
        result[6] = new StringBuilder("IM_INIT_DISPLAY_LANGUAGE ").append(Locale.getDefault().getDisplayLanguage()).toString();
        result[7] = new StringBuilder("IM_INIT_ISO3_LANGUAGE ").append(Locale.getDefault().getISO3Language()).toString();
        result[8] = new StringBuilder("IM_INIT_MODEL ").append(Build.MODEL).toString();
        result[9] = new StringBuilder("IM_INIT_BRAND ").append(Build.BRAND).toString();

        result[10] = new StringBuilder("IM_INIT_OSVER ").append(Build.VERSION.RELEASE).toString();
        result[11] = new StringBuilder("IM_INIT_OSSDKVER ").append(Build.VERSION.SDK_INT).toString();

        result[12] = new StringBuilder("IM_INIT_APPVER ").append(IMBaseHelper.getInstance().getAppVersionName()).toString();
        result[13] = new StringBuilder("IM_INIT_APPVERCODE ").append(IMBaseHelper.getInstance().getAppVersionCode()).toString();

        // String concatenation with a null value yields the text "null", so these four lines never
        // throw when config is missing.
        result[14] = "IM_INIT_APPID " + appid;
        result[15] = "IM_INIT_AID " + aid;
        result[16] = "IM_INIT_UID " + appuid;
        result[17] = "IM_INIT_DID " + did;
        result[18] = new StringBuilder("IM_INIT_APPSIGN ").append(IMBaseHelper.getInstance().getAppSignSHA1()).toString();

        return result;
    }

    public static void setUploadLogFilterListener(IMUploadLogFilterListener listener) {
        mUploadLogFilterListener = listener;
    }

    /**
     * Public and also settable through setUploadLogFilterListener; it holds one filter for all log
     * uploads.
     */
    public static IMUploadLogFilterListener mUploadLogFilterListener = null;    //  用于过滤上传日志信息

    /**
     * Each method returns a string map for a given file or directory name.
     */
    public interface IMUploadLogFilterListener {
        //  过滤文件名称
        Map<String, String> onIMUploadLogFilterFile(String fileName);
        //  过滤文档名称
        Map<String, String> onIMUploadLogFilterDirectory(String docName);
    }

    /**
     * Plain holder filled field by field from reportConnectState's arguments, then handed to
     * onIMReportConnectState.
     */
    public static class IMReportConnState {    //  连接状态监控
        public long timestamp;

        public long conntype;
        public long connstate;

        public long nettype;
        public long netchangecount;
        public long netchangedelay;
        public long netchangetype;

        public String host;
        public String dnsip;
        public long port;

        public long parse_delay;
        public long connect_delay;
        public long send_delay; //  接入层延迟
        public long recv_delay; //  接入层到接入层的延迟
        public long full_delay; //  业务层到业务层的延迟
        public long report_number;

        public String localDns;
        public int wifiStrengths;
        public int mobileStrengths;
    };

    /**
     * The intended sequence is begin, then end, then report. begin_strength and end_nettype start
     * at 10000 and keep that value when the matching network step does not run.
     */
    public static class IMReportMessageState {  //  消息发送监控

        //MARK:------- 网络状态 -------
        //  当前网络状态

        public int begin_nettype;
        public int begin_strength = 10000;

        //  返回网络状态
        public int end_nettype = 10000;
        public int end_strength;

        //MARK:------- 监控请求状态 -------
        public String rname;    //  调用服务名
        public long pid;    //  进程ID
        public int rid; //  监控ID

        public String url;  //  上报URL地址

        public int estatus; //  执行状态
        public int delay;   //  耗时（毫秒）

        public int ecode;   //  出错代码
        public int rcode;   //  http响应状态

        public long timestamp;  //  发起时间
        public boolean isReported;

        //  开始执行监控
        public void begin(String serviceName, String invokeURL) {
            // An empty or invalid URL returns before any field is set. timestamp then stays 0, so
            // end will not compute a delay.
            if (null == invokeURL || invokeURL.isEmpty()) {
                return;
            }

            IMUrl url = new IMUrl(invokeURL);
            if (url.isInvalid()) {
                return;
            }

            rname = serviceName;    //  调用服务名称

            this.url = url.getUrl(true, false);

            // The monitor ID is the CRC32 of the normalized URL, so calls to the same URL share a
            // rid.
            rid = IMBaseHelper.getStringCRC32(this.url);
            pid = IMCore.getCurrentPID();    //  进程ID

            timestamp = System.currentTimeMillis();

            //MARK:------ 开始的时候执行处理网络状态 -------

            IMNetworkHelper.IMNetworkInfo networkInfo = IMNetworkHelper.getCurrentNetworkInfo(true);

            // Types 2 to 1999 take the mobile strength, while 1 and values of 2000 or more take
            // the Wi-Fi strength. For example, type 1 uses wifiStrengths. Zero, a negative type or
            // missing network info leaves the default.
            begin_nettype = IMBaseHelper.getInstance().getNetworkType();
            if ((null != networkInfo) && begin_nettype > 0) {
                if (begin_nettype > 1 && begin_nettype < 2000) {
                    begin_strength = networkInfo.mobileStrengths;
                } else {
                    begin_strength = networkInfo.wifiStrengths;
                }
            }
        }

        //  结束监控，按需上报
        public void end(int responseCode, int status, int errCode, boolean isReport) {
            rcode = responseCode;
            ecode = errCode;
            estatus = status;

            // With timestamp 0, because begin was skipped or returned early, delay stays 0 rather
            // than becoming the full epoch time.
            if (0 != timestamp) {
                // The elapsed milliseconds are cast to int, which wraps after roughly 24.8 days.
                delay = (int) (System.currentTimeMillis() - timestamp);
            }

            //MARK:------ 结束的时候执行处理网络状态 -------

            IMNetworkHelper.IMNetworkInfo networkInfo = IMNetworkHelper.getCurrentNetworkInfo(true);

            end_nettype = IMBaseHelper.getInstance().getNetworkType();

            // Same type ranges as in begin, applied to the end-of-request network state.
            if ((null != networkInfo) && end_nettype > 0) {
                if (end_nettype > 1 && end_nettype < 2000) {
                    end_strength = networkInfo.mobileStrengths;
                } else {
                    end_strength = networkInfo.wifiStrengths;
                }
            }
            // With isReport false, the caller must call report itself later.
            if (isReport) {  //  直接进行上报
                this.report();
            }
        }

        /**
         * Writes one log line per monitor. isReported is set before writing, so any later call
         * does nothing.
         */
        public void report() {
            if (isReported) {
                return;
            }
            isReported = true;

            IMCore.writeLogContent(true, new StringBuilder("IM_REPORT_MONITOR_STATE(")
                    .append(rid + "," + url).append(")")
                    .append(" PID(" + pid + ")")
                    .append(" DELAY(" + delay + ")")
                    .append(" ECODE(" + ecode + ")")
                    .append(" RCODE(" + rcode + ")")
                    .append(" STATUS(" + estatus + ")")
                    .append(" NETTYPE(" + begin_nettype + "/" + end_nettype + ")")
                    .append(" STRENGTHS(" + begin_strength + "/" + end_strength + ")")
                    .toString());
        }
    }

    /**
     * Passed to the core as the tag for send and chatroom replies. performCallback clears listener
     * after the first reply, and msg is updated in place by the send callbacks.
     */
    public static class IMSendMessageContext {
        public boolean isRunOnUIThread;

        public IMSendMessageListener listener;
        public Object context;

        public String tid;

        public IMMsg msg;

        public boolean isHttpMessage;
    }

    /**
     * Tag for room data replies; the listener is cleared on first use, and isRunOnUIThread decides
     * whether the call is posted to the main looper.
     */
    public static class IMChatRoomContext {
        public boolean isRunOnUIThread;
        public IMChatRoomListener listener;
        public String tid;
        public Object context;
    }

    /**
     * Tag for group replies. The payload type T is not checked: the callbacks pass an object, a
     * List or null.
     */
    public static class IMGroupContext<T> {
        public boolean isRunOnUIThread;
        public IMGroupListener<T> listener;
        public String tid;
        public Object context;
    }

    /////////////// interface ///////////////

    public interface IMModuleEventListener {
        void onIMAuthSucceed(String userId, String tk, long unreadMsgNumber);   //  IM鉴权成功

        void onIMAuthFailed(String userId, String tk, int errCode, int extErrCode, boolean isTKExpired);    //  IM鉴权失败

        void onIMUserKicked(String userId, int kickType);   //  用户被踢了

        void onIMLosted();  //  连接已断开

        void onQueryIMToken();              //  请求获得用户token

        void onIMTokenExpired(String userId, String tk);    //  token已经过期

        void onIMConnected(Object connection);              //  连接已经建立
    }

    /**
     * Receives the parsed message-state map without its rurl key, and the connection report built
     * by reportConnectState.
     */
    public interface IMReportListener {
        void onIMReportMessageState(Map<String, String> state_kvs);

        void onIMReportConnectState(IMReportConnState stateInfo);
    }

    public interface IMReceiveMessageListener {
        boolean onIMReceiveMessageFilter(
                int cmdType, int subType, int msgID, int msgFlag,
                String fromID, String toID,
                String extend, byte[] data,
                int printLevel, int printModid,
                int dispatch_a_1, int dispatch_b_1);

        /**
         * Receives parsed messages through IMMessageDispatcher, not straight from this class.
         */
        int onIMReceiveMessageHandler(String fromID, IMMsg msg,
                                      int printLevel, int printModid,
                                      int dispatch_a_1, int dispatch_b_1);
        void onIMMessageReaded(long dbid);
        void onIMMessageReadedForStime(String fromID, long stime);
    }

    /**
     * performCallback passes the core's gid as rcode and the session ID as ecode.
     */
    public interface IMSendMessageListener {
        void onIMSendMessageCallback(int rcode, int ecode, String extend, IMMsg msg, Object tag);

    }

    public interface IMQuerySessionListListener {
        void onIMQuerySessionListCallback(int rcode, int serviceResponseCode, int httpResponseCode, JSONObject object);
    }

    public interface IMQueryRemoteSessionListListener {
        void onIMQueryRemoteSessionListCallback(int rcode, int serviceResponseCode, int httpResponseCode, List<IMMsg> msgList);
    }

    public interface IMQuerySessionMessageListener {
        void onIMQuerySessionMessageCallback(int rcode, int serviceResponseCode, int httpResponseCode, JSONObject object);
    }

    public interface IMQueryRemoteSessionMessageListener {
        void onIMQueryRemoteSessionListCallback(int rcode, int httpResponseCode, int serviceResponseCode, List<IMMsg> msgList);
    }

    public interface IMUploadPushTokenListener {
        void onIMUploadPushTokenCallback(int rcode, String respMessage);
    }

    /**
     * resp is null when the room data was null or not valid JSON.
     */
    public interface IMChatRoomListener {
        void onChatRoomCallback(int rcode, int ecode, Map resp);
    }

    public interface IMGroupListener<T> {
        void onGroupOprationCallback(int rcode, int ecode, T resp);
    }

    public interface IMConversationListener {

        //  更新未读消息数量
        void onAllUnReadNumberRefreshed();

        //  刷新会话列表
        void onConversationRefreshed();
    }

    /**
     * Called from onGroupNotifyMessageCallback, one method per group subtype. The two gag methods
     * carry the flag as a boolean.
     */
    public interface IMGroupNotifyListener {
        void onGroupUserJoined(String groupId, String userId);

        void onGroupUserExited(String groupId, String userId);

        void onGroupAdminChaned(String groupId, String newAdmin);

        void onGroupUserGag(String groupId, String userId, boolean isGag);

        void onGroupUserAllGag(String groupId, boolean isGagAll);

        void onGroupBlocked(String groupId);

        void onGroupUserKicked(String groupId, String userId);
    }

    public interface IMUploadLintener {    //  log upload listener
        void onComplete(int result);    //  上传完成监听

        void onProgress(double speed);    //  文件传输速度
    }

    public interface IMDownloadLintener {
        void onComplete(int result);    //  下载完成回调
    }
}
