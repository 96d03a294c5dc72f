/*
 * Bridges the LVIMSDK messaging client to the app: it logs users in and aligns SDK feature and log
 * flags, validates and builds group or private messages before handing them to the SDK, and turns
 * SDK connection and message-state reports into stat events. getInstance creates one shared object
 * and registers it as the SDK's report listener, so the two onIMReport methods receive callbacks
 * only after getInstance first runs. Both report paths send through AppState.sessionListener cast
 * to AppActionDispatcher.
 */
package im.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.util.AppActionDispatcher;
import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;
import com.im.imlogic.IMConfig;
import com.im.imlogic.IMMsg;
import com.im.imlogic.LVIMEnumDefine;
import com.im.imlogic.LVIMSDK;
import com.im.imlogic.LVPushContent;

import app.pay.CommonUtils2;
import app.util4.ConfigHelper;
import app.context.AppState;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

public class IMReporter implements IMBridger.IMReportListener {
    public static IMReporter instance = null;
    public String userId;
    /**
     * Holds the key argument of the latest login2 call.
     */
    public String sessionKey;
    /** The chat room being created or joined. */
    public String chatRoomId;
    public static boolean initialized = false;
    public static int retryCount;

    public static String[] cmimUids;

    public static String[] cmimExtraUids = null;

    public static boolean reportEnabled = false;

    /**
     * Reads a string from the app's manifest meta-data; a lookup error, a missing meta-data bundle
     * or an absent key each yield null.
     */
    public static String readMetaData(Context context, String key, String defaultValue) {
        String packageName = context.getPackageName();
        PackageManager manager = context.getPackageManager();

        ApplicationInfo appInfo = null;

        try {
            // 128 is PackageManager.GET_META_DATA; without it appInfo.metaData is not filled in.
            appInfo = manager.getApplicationInfo(packageName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (appInfo == null) {
            return null;
        } else {
            Bundle bundle = appInfo.metaData;
            return bundle == null ? null : bundle.getString(key);
        }
    }

    /**
     * Double-checked creation; the SDK report listener is registered inside the lock, once, when
     * the instance is built.
     */
    public static IMReporter getInstance() {
        if (instance == null) {
            synchronized (IMReporter.class) {
                if (instance == null) {
                    instance = new IMReporter();
                    LVIMSDK.sharedInstance().setReportListener(instance);
                }
            }
        }

        return instance;
    }

    /**
     * Decides whether a uid gets SDK log visibility: true for an exact match against the built-in
     * list or any comma-separated entry of the cmim3/cmim3_log_uids config value; a null or empty
     * uid gives false.
     */
    public boolean isLogUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        } else {
            LVIMSDK.sharedInstance().getConfig();
            String cmimLogUids = ConfigHelper.getString("cmim3", "cmim3_log_uids", null);
            String[] defaultUids = new String[]{"100000000000000001", "100000000000000002"};

            for (int i = 0; i < defaultUids.length; ++i) {
                String cmimId = defaultUids[i];
                if (uid.contentEquals(cmimId)) {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(cmimLogUids)) {
                // Entries are not trimmed: config "11, 22" yields " 22", which does not match uid
                // "22", while "11,22" does.
                String[] extraUids = cmimLogUids.split(",");
                if (extraUids != null && extraUids.length > 0) {
                    for (int i = 0; i < extraUids.length; ++i) {
                        String cmimUid = extraUids[i];
                        if (uid.contentEquals(cmimUid)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    /**
     * Logs in with the auto type and returns the SDK's login code unchanged; the flag and log
     * steps after it run whatever that code is, and their outcomes do not affect the return value.
     */
    public int login2(String uid, String key, String token) {
        this.sessionKey = key;
        int result = LVIMSDK.sharedInstance().login(uid, token, LVIMEnumDefine.LVIM_LOGIN_TYPE_AUTO);
        boolean isPrivateEnabled = true;
        boolean isGroupEnabled = true;
        boolean isRoomEnabled = true;
        // Private and group sending are switched on only when the SDK reports them off, so
        // repeated logins do not rewrite a state already set.
        if (true != LVIMSDK.sharedInstance().isPrivateEnabled()) {
            LVIMSDK.sharedInstance().setPrivateEnableState(isPrivateEnabled);
        }

        if (true != LVIMSDK.sharedInstance().isGroupEnabled()) {
            LVIMSDK.sharedInstance().setGroupEnableState(isGroupEnabled);
        }

        boolean isMonitor = this.isLogUid(uid);
        IMConfig currentConfig = LVIMSDK.sharedInstance().getConfig();
        // Log visibility is synced to isLogUid only when a valid config exists and the value
        // differs; with a null or invalid config the SDK state is left alone.
        if (currentConfig != null && !currentConfig.invalid() && isMonitor != currentConfig.mIsLogVisible) {
            LVIMSDK.sharedInstance().setLogVisibleState(isMonitor);
        }

        IMCore.writeLogContent(true,
                "CMIM_REFRESH_MOFANG_STATE ROOM(" + isRoomEnabled + ") PRIVATE(" + isPrivateEnabled
                        + ") GROUP(" + isGroupEnabled + ") ULOG(" + isMonitor + ")");
        return result;
    }


    /**
     * Checks inputs in order and returns the first failing code: -1 groupType outside 0..8, -2
     * empty senderId, -3 empty groupId, -4 empty groupDomain, -5 when the built message is null or
     * fails isValidGroupMessage. Otherwise the SDK's sendMessage code is returned as is, so 0
     * means it was accepted. Example: groupType 9 with all strings set returns -1 without touching
     * the SDK.
     */
    public int sendGroupMessage(int groupType, String senderId, String groupId, String groupDomain, String pushTitle, String pushContent,
                                String extraData, byte[] rawData, IMBridger.IMSendMessageListener listener) {

        if (groupType >= 0 && groupType <= 8) {
            if (senderId != null && !senderId.isEmpty()) {
                if (groupId != null && !groupId.isEmpty()) {
                    if (groupDomain != null && !groupDomain.isEmpty()) {
                        // Push title and body are set both on the push payload and on the message
                        // itself; the payload's extra is fixed to an empty string.
                        LVPushContent msgPush = new LVPushContent();
                        msgPush.setBody(pushContent);
                        msgPush.setTitle(pushTitle);
                        msgPush.setExtra("");
                        IMMsg tmpMsg = IMMsg.buildGroupMessage(IMMsg.generateLocalMsgID(), groupType, senderId, groupId, groupDomain, msgPush, null, rawData);
                        if (tmpMsg != null && tmpMsg.isValidGroupMessage()) {
                            tmpMsg.setPushTitle(pushTitle);
                            tmpMsg.setPushContent(pushContent);
                            int sendResult = LVIMSDK.sharedInstance().sendMessage(tmpMsg, null, listener);
                            if (0 != sendResult) {
                                return sendResult;
                            } else {
                                return 0;
                            }
                        } else {
                            return -5;
                        }
                    } else {
                        return -4;
                    }
                } else {
                    return -3;
                }
            } else {
                return -2;
            }
        } else {
            return -1;
        }
    }

    /**
     * Same order of checks as sendGroupMessage, with msgMode limited to 0..3 and cpo in place of
     * the domain: -1 mode, -2 sender, -3 receiver, -4 cpo, -5 invalid built message; no push extra
     * is set here.
     */
    public int sendPrivateMessage(int msgMode, String senderId, String receiverId, String cpo, String msgTitle, String msgPushContent,
                                  String msgContent, byte[] payload, String internalMsg, String category, IMBridger.IMSendMessageListener listener) {
        if (msgMode >= 0 && msgMode <= 3) {
            if (senderId != null && !senderId.isEmpty()) {
                if (receiverId != null && !receiverId.isEmpty()) {
                    if (cpo != null && !cpo.isEmpty()) {
                        LVPushContent msgPush = new LVPushContent();
                        msgPush.setBody(msgPushContent);
                        msgPush.setTitle(msgTitle);
                        IMMsg tmpMsg = IMMsg.buildPrivateMessage(IMMsg.generateLocalMsgID(), msgMode, senderId, receiverId, cpo, msgPush, null, payload, internalMsg, category);
                        if (tmpMsg != null && tmpMsg.isValidPrivateMessage()) {
                            tmpMsg.setPushTitle(msgTitle);
                            tmpMsg.setPushContent(msgPushContent);
                            int sendResult = LVIMSDK.sharedInstance().sendMessage(tmpMsg, null, listener);
                            if (0 != sendResult) {
                                return sendResult;
                            } else {
                                return 0;
                            }
                        } else {
                            return -5;
                        }
                    } else {
                        return -4;
                    }
                } else {
                    return -3;
                }
            } else {
                return -2;
            }
        } else {
            return -1;
        }
    }

    /**
     * Sends one kewl_im_tcp_connect_time2 stat per connection report; a null report or no
     * logged-in SDK user sends nothing.
     */
    public void onIMReportConnectState(IMBridger.IMReportConnState connState) {
        if (connState != null) {
            String curUid = LVIMSDK.sharedInstance().getUserID();
            if (!TextUtils.isEmpty(curUid)) {
                HashMap<String, String> statMap = new HashMap<>();
                UiHelper.putConcat(curUid, "", statMap, "uid");
                statMap.put("x", "0");
                statMap.put("y", "0");
                // The timestamp is divided by 1000 with integer division, so 12,345 becomes "12".
                statMap.put("timestamp", "" + connState.timestamp / 1000L);
                // The nested helper calls run innermost first, so connState fields are consumed
                // from conntype through netchangetype, host, dnsip, port, the delays and
                // report_number, each call receiving statMap with its key; the string built last,
                // ending in localDns, becomes localdns_new.
                statMap.put("localdns_new", UiHelper.putAndNewBuilder(statMap, "reportnumber", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "fulldelay", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "recvdelay", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "senddelay", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "connectdelay", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "parsedelay", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "port", CommonUtils2.appendLongAndString(UiHelper.appendAndPutNew(UiHelper.appendAndPutNew(UiHelper.putAndNewBuilder(statMap, "netchangetype", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "netchangedelay", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "netchangecount", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "nettype", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "connstate", CommonUtils2.appendLongAndString(UiHelper.putAndNewBuilder(statMap, "conntype", CommonUtils2.appendLongAndString(new StringBuilder(), connState.conntype, "")), connState.connstate, "")), connState.nettype, "")), connState.netchangecount, "")), connState.netchangedelay, "")), connState.netchangetype, "")), connState.host, "", statMap, "host"), connState.dnsip, "", statMap, "dnsip"), connState.port, "")), connState.parse_delay, "")), connState.connect_delay, "")), connState.send_delay, "")), connState.recv_delay, "")), connState.full_delay, "")), connState.report_number, "")).append(connState.localDns).append("").toString());
                statMap.put("httpdnstype", "0");
                statMap.put("httpdnsname", "");
                statMap.put("httpdnsurl", "");
                // Signal strengths are sent as absolute values, so -67 becomes "67"; nmse and nwse
                // are fixed at 0.
                statMap.put("nwsb", "" + Math.abs(connState.wifiStrengths));
                statMap.put("nmse", "0");
                statMap.put("nmsb", UiHelper.putAndNewBuilder(statMap, "nwse", "0").append(Math.abs(connState.mobileStrengths)).append("").toString());
                // The cast requires AppState.sessionListener to be an AppActionDispatcher; any
                // other type throws here after the map is built.
                AppActionDispatcher d = (AppActionDispatcher) AppState.sessionListener;
                d.sendStatRequest("kewl_im_tcp_connect_time2", statMap, false, true, false);
            }
        }
    }

    /**
     * Copies forty known keys from the SDK report under identical names, then sends them as
     * kewl_im_message_state_monitor; keys outside this list are not forwarded, and a null or empty
     * map sends nothing.
     */
    public void onIMReportMessageState(Map<String, String> reportInfo) {
        if (reportInfo != null && !reportInfo.isEmpty()) {
            HashMap<String, String> statMap = new HashMap<>();
            UiHelper.putConcat(reportInfo.get("imtype"), "", statMap, "imtype");
            UiHelper.putConcat(reportInfo.get("rid"), "", statMap, "rid");
            UiHelper.putConcat(reportInfo.get("rname"), "", statMap, "rname");
            UiHelper.putConcat(reportInfo.get("appid"), "", statMap, "appid");
            UiHelper.putConcat(reportInfo.get("cuid"), "", statMap, "cuid");
            UiHelper.putConcat(reportInfo.get("oid"), "", statMap, "oid");
            UiHelper.putConcat(reportInfo.get("fid"), "", statMap, "fid");
            UiHelper.putConcat(reportInfo.get("tid"), "", statMap, "tid");
            UiHelper.putConcat(reportInfo.get("msgtype"), "", statMap, "msgtype");
            UiHelper.putConcat(reportInfo.get("diytype"), "", statMap, "diytype");
            UiHelper.putConcat(reportInfo.get("cmdtype"), "", statMap, "cmdtype");
            UiHelper.putConcat(reportInfo.get("subtype"), "", statMap, "subtype");
            UiHelper.putConcat(reportInfo.get("ackcmdtype"), "", statMap, "ackcmdtype");
            UiHelper.putConcat(reportInfo.get("acksubtype"), "", statMap, "acksubtype");
            UiHelper.putConcat(reportInfo.get("action"), "", statMap, "action");
            UiHelper.putConcat(reportInfo.get("rinterval"), "", statMap, "rinterval");
            UiHelper.putConcat(reportInfo.get("rmsginterval"), "", statMap, "rmsginterval");
            UiHelper.putConcat(reportInfo.get("rpolicy"), "", statMap, "rpolicy");
            UiHelper.putConcat(reportInfo.get("rswitch"), "", statMap, "rswitch");
            UiHelper.putConcat(reportInfo.get("rmax"), "", statMap, "rmax");
            UiHelper.putConcat(reportInfo.get("rcount"), "", statMap, "rcount");
            UiHelper.putConcat(reportInfo.get("rclear"), "", statMap, "rclear");
            UiHelper.putConcat(reportInfo.get("atotal_request"), "", statMap, "atotal_request");
            UiHelper.putConcat(reportInfo.get("atotal_response"), "", statMap, "atotal_response");
            UiHelper.putConcat(reportInfo.get("atotal_received"), "", statMap, "atotal_received");
            UiHelper.putConcat(reportInfo.get("atotal_distinct_received"), "", statMap, "atotal_distinct_received");
            UiHelper.putConcat(reportInfo.get("atimeout_request"), "", statMap, "atimeout_request");
            UiHelper.putConcat(reportInfo.get("atimeout_response"), "", statMap, "atimeout_response");
            UiHelper.putConcat(reportInfo.get("acancel_request"), "", statMap, "acancel_request");
            UiHelper.putConcat(reportInfo.get("acancel_response"), "", statMap, "acancel_response");
            UiHelper.putConcat(reportInfo.get("afailed_request"), "", statMap, "afailed_request");
            UiHelper.putConcat(reportInfo.get("afailed_response"), "", statMap, "afailed_response");
            UiHelper.putConcat(reportInfo.get("asuccessed_request"), "", statMap, "asuccessed_request");
            UiHelper.putConcat(reportInfo.get("asuccessed_response"), "", statMap, "asuccessed_response");
            UiHelper.putConcat(reportInfo.get("monitor_begin_time"), "", statMap, "monitor_begin_time");
            UiHelper.putConcat(reportInfo.get("monitor_end_time"), "", statMap, "monitor_end_time");
            UiHelper.putConcat(reportInfo.get("monitor_delay"), "", statMap, "monitor_delay");
            UiHelper.putConcat(reportInfo.get("first_monitor_begin_time"), "", statMap, "first_monitor_begin_time");
            UiHelper.putConcat(reportInfo.get("first_monitor_end_time"), "", statMap, "first_monitor_end_time");
            UiHelper.putConcat(reportInfo.get("first_monitor_delay"), "", statMap, "first_monitor_delay");
            AppActionDispatcher d = (AppActionDispatcher) AppState.sessionListener;
            d.sendStatRequest("kewl_im_message_state_monitor", statMap, false, true, false);
        }
    }
}
