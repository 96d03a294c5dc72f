/*
 * Maps integer codes describing why a PK round did not start or how it stopped to enum constants,
 * each carrying its numeric code and a short English label. Codes are grouped as -1 for unknown, 0
 * for not started, 1 to 11 for matching failures and 20 to 27 for connection, quit, countdown and
 * end cases. toReason turns an incoming int back into a constant and falls back to UNKNOW for
 * anything it does not list.
 */
package com.app.game.pk.ranked;

public enum PkNotStartReason {


    /**
     * Holds code -1 and is what toReason returns when no other constant matches; toReason never
     * tests for -1 itself, so -1 also reaches that fallback.
     */
    UNKNOW(-1, "unknow"),
    /**
     * {@link #NOT_START}
     * : 未开始
     */
    NOT_START(0, "not start"),
    /**
     * {@link #MATCH_FAIL_UNKNOW}
     * : 匹配失败｜未知
     */
    MATCH_FAIL_UNKNOW(1, "match fail | unknow"),

    /**
     * {@link #MATCH_FAIL_STATUS_EXCEPTION}
     * : 匹配失败｜状态异常
     */
    MATCH_FAIL_STATUS_EXCEPTION(2, "match fail ｜ status exception"),

    /**
     * {@link #MATCH_FAIL_OFTEN}
     * : 匹配失败｜频繁
     */
    MATCH_FAIL_OFTEN(3, "match fail | often"),

    /**
     * {@link #MATCH_FAIL_SEASON_NOT_STARTED}
     * : 匹配失败｜赛季未开始
     */
    MATCH_FAIL_SEASON_NOT_STARTED(4, "match fail | season not started"),

    /**
     * {@link #MATCH_FAIL_DAY_NOT_STARTED}
     * : 匹配失败｜当日未开始
     */
    MATCH_FAIL_DAY_NOT_STARTED(5, "match fail | day not started"),

    /**
     * {@link #MATCH_FAIL_VERSION_LOW}
     * : 匹配失败｜版本低
     */
    MATCH_FAIL_VERSION_LOW(6, "match fail | version low"),

    /**
     * {@link #MATCH_FAIL_NET_ERROR}
     * : 匹配失败｜网络错误
     */
    MATCH_FAIL_NET_ERROR(7, "match fail | net error"),

    /**
     * {@link #MATCH_FAIL_SELF_TIME_OUT}
     * : 匹配失败｜自己超时
     */
    MATCH_FAIL_SELF_TIME_OUT(8, "match fail | self timeout"),

    /**
     * {@link #MATCH_FAIL_OTHER_TIME_OUT}
     * : 匹配失败｜别人超时
     */
    MATCH_FAIL_OTHER_TIME_OUT(9, "match fail | other timeout"),

    /**
     * {@link #MATCH_FAIL_SELF_CANCEL}
     * : 匹配失败｜自己取消
     */
    MATCH_FAIL_SELF_CANCEL(10, "match fail| self cancel"),

    /**
     * {@link #MATCH_FAIL_OTHER_CANCEL}
     * : 匹配失败｜别人取消
     */
    MATCH_FAIL_OTHER_CANCEL(11, "match fail | other cancel"),

    /**
     * {@link #LINK_TIMEOUT}
     * : 连接战斗超时
     */
    LINK_TIMEOUT(20, "link timeout"),

    /**
     * {@link #PKING_SELF_QUIT}
     * : pk正式阶段， 自己退出
     */
    PKING_SELF_QUIT(21, "pking self quit"),

    /**
     * {@link #PUNISHING_SELF_QUIT}
     * : pk惩罚阶段， 自己退出
     */
    PUNISHING_SELF_QUIT(22, "punishing self quit"),

    /**
     * {@link #PKING_OTHER_QUIT}
     * : pk正式阶段， 对方退出
     */
    PKING_OTHER_QUIT(23, "pking other quit"),

    /**
     * {@link #PUNISHING_OTHER_QUIT}
     * : pk惩罚阶段， 对方退出
     */
    PUNISHING_OTHER_QUIT(24, "punishing other quit"),

    /**
     * {@link #PK_CUTDOWN_TIMEOUT}
     * : pk，连接好之后，倒计时阶段超时
     */
    PK_CUTDOWN_TIMEOUT(25, "pk cutdown timeout"),

    /**
     * {@link #PUNISH_CUTDOWN_TIMEOUT}
     * : 惩罚，倒计时阶段超时
     */
    PUNISH_CUTDOWN_TIMEOUT(26, "punish cutdown timeout"),

    /**
     * {@link #PK_END}
     * : pk结束
     */
    PK_END(27, "pk end");

    /**
     * Numeric code compared in toReason; every constant has a distinct value, with no constant for
     * 12 through 19.
     */
    public final int reasonCode;

    /**
     * Short English label for the code; nothing in this file reads it.
     */
    public final String reasonContent;

    /**
     * Each constant passes its code and label here, and both are stored as final public fields.
     */
    PkNotStartReason(int reasonCode, String content) {
        this.reasonCode = reasonCode;
        this.reasonContent = content;
    }

    /**
     * 
     * 将int类型的reason code配置成枚举类型
     */
    public static PkNotStartReason toReason(int reasonCode) {
        // Tests run one equality check per constant in declaration order; because the codes are
        // distinct, the order never changes the result. For example, 25 fails the first seventeen
        // checks and matches PK_CUTDOWN_TIMEOUT on the eighteenth.
        if (reasonCode == NOT_START.reasonCode) {
            return NOT_START;
        }

        else if (reasonCode == MATCH_FAIL_UNKNOW.reasonCode) {
            return MATCH_FAIL_UNKNOW;
        }

        else if (reasonCode == MATCH_FAIL_STATUS_EXCEPTION.reasonCode) {
            return MATCH_FAIL_STATUS_EXCEPTION;
        }

        else if (reasonCode == MATCH_FAIL_OFTEN.reasonCode) {
            return MATCH_FAIL_OFTEN;
        }

        else if (reasonCode == MATCH_FAIL_SEASON_NOT_STARTED.reasonCode) {
            return MATCH_FAIL_SEASON_NOT_STARTED;
        }

        else if (reasonCode == MATCH_FAIL_DAY_NOT_STARTED.reasonCode) {
            return MATCH_FAIL_DAY_NOT_STARTED;
        }

        else if (reasonCode == MATCH_FAIL_VERSION_LOW.reasonCode) {
            return MATCH_FAIL_VERSION_LOW;
        }
        else if (reasonCode == MATCH_FAIL_NET_ERROR.reasonCode) {
            return MATCH_FAIL_NET_ERROR;
        }
        else if (reasonCode == MATCH_FAIL_SELF_TIME_OUT.reasonCode) {
            return MATCH_FAIL_SELF_TIME_OUT;
        }
        else if (reasonCode == MATCH_FAIL_OTHER_TIME_OUT.reasonCode) {
            return MATCH_FAIL_OTHER_TIME_OUT;
        }
        else if (reasonCode == MATCH_FAIL_SELF_CANCEL.reasonCode) {
            return MATCH_FAIL_SELF_CANCEL;
        }
        else if (reasonCode == MATCH_FAIL_OTHER_CANCEL.reasonCode) {
            return MATCH_FAIL_OTHER_CANCEL;
        }
        else if (reasonCode == LINK_TIMEOUT.reasonCode) {
            return LINK_TIMEOUT;
        }
        else if (reasonCode == PKING_SELF_QUIT.reasonCode) {
            return PKING_SELF_QUIT;
        }
        else if (reasonCode == PUNISHING_SELF_QUIT.reasonCode) {
            return PUNISHING_SELF_QUIT;
        }
        else if (reasonCode == PKING_OTHER_QUIT.reasonCode) {
            return PKING_OTHER_QUIT;
        }
        else if (reasonCode == PUNISHING_OTHER_QUIT.reasonCode) {
            return PUNISHING_OTHER_QUIT;
        }
        else if (reasonCode == PK_CUTDOWN_TIMEOUT.reasonCode) {
            return PK_CUTDOWN_TIMEOUT;
        }
        else if (reasonCode == PUNISH_CUTDOWN_TIMEOUT.reasonCode) {
            return PUNISH_CUTDOWN_TIMEOUT;
        }
        else if (reasonCode == PK_END.reasonCode) {
            return PK_END;
        }

        // Reached for -1, for 12 through 19, for any negative code and for any code above 27. For
        // example, toReason(15) returns UNKNOW instead of throwing.
        return UNKNOW;

    }
}
