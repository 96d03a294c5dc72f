/*
 * Formats messages and users as short dash-joined strings for log lines and logs user details,
 * giving full fields only when debug output is on.
 */
package com.app.letter.data;

import app.jsbridge.AppHelper;
import com.app.letter.message.rong.BaseMsg;
import com.ralviria.recordlib.service.util.LogHelper;

public class MsgDebugLog {
    public static final String TAG = "letter " + MsgDebugLog.class.getSimpleName();

    public static String describePureMsg(PureMsg pm) {
        // A null message gives an empty string; otherwise it reads
        // msgType-userId-type-onlineTime-localTime, which requires pm.userInfo and pm.baseMessage
        // to be set.
        return pm == null ? "" :
                pm.msgType + "-" + pm.userInfo.userId + "-" + pm.baseMessage.type + "-"
                    + pm.baseMessage.msgOnlineTime + "-" + pm.baseMessage.msgLocalTime;
    }

    public static String describeUserAndMsg(UserInfo user, BaseMessage msg) {
        // Each missing part is written as the literal "null", so a user "u1" with no message gives
        // "u1-null-null-null".
        String uid = "null";
        if (user != null) {
            uid = user.userId;
        }
        String msgId = "null";
        String seq = "null";
        String localId = "null";
        if (msg != null) {
            msgId = msg.type + "";
            seq = msg.msgOnlineTime  + "";
            localId = msg.msgLocalTime  + "";
        }
        return uid + "-" + msgId + "-" + seq + "-" +localId;
    }

    public static String describeBaseMsg(BaseMsg msg) {
        return msg == null ? "" :
              msg.sid + "-" + msg.type + "-" + msg.time + "-" + msg.localTime;
    }

    /**
     * 打印user信息
     */
    public static void logUser(String flag, UserInfo user) {
        if (AppHelper.sDebugEnabled) {
            String log = flag;
            // The detailed format is used only with debug on and a non-null user; in every other
            // case only the flag is logged.
            if (user != null) {
                log = String.format("[%s] userId[%s] nickName[%s] sex[%d] icon[%s] follow[%d]", flag,
                        user.userId, user.userNickName, user.userSex, user.icon, user.followStatus);
            }
            LogHelper.d(TAG, log);
        } else {
            LogHelper.d(TAG, flag);
        }
    }
}
