/*
 * Holds the string keys that condition and handler processors are registered under.
 * TaskSystem.initialize registers condition processors for all five ct_ keys, but handler
 * processors for just the outside-dialog, toast and receive-award keys.
 */
package com.app.apollo.ext;

/**
 * Keys starting with ct_ name condition types and keys starting with h_ name handler types.
 * Registrations are keyed by these exact strings, so changing a value changes which type a
 * processor answers to.
 */
public class ProcessorType {

    /**
     * 记录事件次数型
     */
    public final static String CONITION_TYPE_TIMES_REPORT = "ct_times_report";

    /**
     * 记录事件上报时间型
     */
    public final static String CONITION_TYPE_TIME_REPORT = "ct_time_report";

    /**
     * 记录事件首次上报时间型
     */
    public final static String CONITION_TYPE_ONCE_TIME_REPORT = "ct_once_time_report";

    /**
     * 记录事件上报值型
     */
    public final static String CONITION_TYPE_ONCE_VALUE_REPORT = "ct_once_value_report";

    /**
     * 监听私信型
     */
    public final static String CONITION_TYPE_MESSAGE_CHECK = "ct_message_check";

    /**
     * 直播间弹窗型
     */
    public final static String HANDLER_TYPE_LIVEROOM_OUTSIDE_DIALOG = "h_liveroom_outside_dialog";

    /**
     * 直播间宠物小助手
     */
    public final static String HANDLER_TYPE_LIVEROOM_PET_TIPS = "h_liveroom_pet_tips";

    /**
     * 直播间半层窗口
     */
    public final static String HANDLER_TYPE_LIVEROOM_HALF_WINDOW = "h_liveroom_half_window";

    /**
     * 直播间浮层窗口
     */
    public final static String HANDLER_TYPE_LIVEROOM_FLOATING_WINDOW = "h_liveroom_floating_window";

    /**
     * 直播间公屏文字
     */
    public final static String HANDLER_TYPE_LIVEROOM_PUBLIC_CHAT = "h_liveroom_public_chat";

    /**
     * 吐司
     */
    public final static String HANDLER_TYPE_TOAST = "h_toast";

    /**
     * 领奖弹窗
     */
    public final static String HANDLER_TYPE_RECEIVE_AWARD_DIALOG = "h_receive_award_dialog";

    /**
     * 什么都不做
     */
    public final static String HANDLER_TYPE_NOTHING = "h_nothing";
}
