/*
 * Maps each media-send outcome to the number that getCode returns: 200 for success, and 1 to 3 for
 * the blacklist and no-receive refusals.
 */
package com.app.letter.util;

public enum SendMediaMsgResponseCode {

    SUCCESS(200),                // 成功
    CODE_SELF_BLACK_LIST(1),            // 自己在没在自己的黑名单
    CODE_OTHER_BLACK_LIST(2),           // 自己有没在对方的黑名单
    CODE_OTHER_NO_RECEIVE(3);            // 对方不接受消息

    private int code;

    SendMediaMsgResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
