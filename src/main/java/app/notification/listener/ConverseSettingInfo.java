/*
 * Holds the switch states and level values read from the host setting query, with each switch as 1
 * for off and 0 for on.
 */
package app.notification.listener;

public class ConverseSettingInfo {

    /**
     * 粉丝消息开关，1为关，0为开
     */
    public int followoff;

    /**
     * 用户消息开关，1为关，0为开
     */
    public int useroff;

    /**
     * 开播推送开关,1为关,0为开
     */
    public int onfollowpushoff;

    /**
     * 智能推送开关,1为关,0为开
     */
    public int followpushoff;


    public int levelNum;
    public String lowLevel;
}
