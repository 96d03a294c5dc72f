package com.app.letter.data;

/**
 * Log tag and one-line description of a message, shared by the message queue consumers.
 */
public class LetterLog {
    public static final String TAG = "LetterLog";

    public static String describe(PureMsg msg) {
        if (msg == null) {
            return "null";
        }
        return "msgType=" + msg.msgType + ", userInfo=" + msg.userInfo + ", baseMessage=" + msg.baseMessage;
    }
}
