/*
 * Collects integer codes for task jump targets (INVOKE_TYPE), finish channels, measure types and
 * task kinds (TYPE), plus the two task-center page URLs. Each group is its own numbering space:
 * TYPE_UP_LIVE and INVOKE_TYPE_LIVEROOM are both 3, so a value only means something next to the
 * field it came from. Inside a group the values are distinct but not contiguous. INVOKE_TYPE jumps
 * from 21 to 30. TYPE covers 1 to 32, then 35 and 40, and TYPE_CONSUME_GIFT_GOLD, TYPE_RECHARGE
 * and TYPE_TURN_ON_NOTIFICATION are declared out of numeric order.
 */
package com.app.apollo.ext;

import app.pay.CommonUtils2;

/**
 * The int fields are compile-time constants, so each class that uses one gets the value copied in
 * when that class is compiled, and changing a value here means recompiling every user. The two URL
 * fields are not constants. They are computed once, when this class is first initialized, by
 * passing a new StringBuilder and a relative path to CommonUtils2.appendPrefixAndString, and they
 * keep that result afterwards. TASK_CENTER_LIVEROOM_URL uses the same page path as TASK_CENTER_URL
 * with the #/live-task fragment added. Any new code should be added to its own group without
 * reusing a value already present in that group.
 */
public class ServerConstant {

    /**
     * 不跳转
     */
    public static final int INVOKE_TYPE_NOTHING = -1;
    /**
     * 准备开播
     */
    public static final int INVOKE_TYPE_PREPARE_UPLIVE = 1;
    /**
     * 个人中心
     */
    public static final int INVOKE_TYPE_PERSONAL_CENTER = 2;
    /**
     * 进入直播间
     */
    public static final int INVOKE_TYPE_LIVEROOM = 3;
    /**
     * H5
     */
    public static final int INVOKE_TYPE_H5 = 4;
    /**
     * 充值
     */
    public static final int INVOKE_TYPE_RECHARGE = 5;
    /**
     * 首页
     */
    public static final int INVOKE_TYPE_HOME = 6;
    /**
     * 充值面板
     */
    public static final int INVOKE_TYPE_RECHARGE_PANEL = 7;
    /**
     * 金豆礼物面板
     */
    public static final int INVOKE_TYPE_GOLD_GIFT_PANEL = 8;
    /**
     * 星币礼物面板
     */
    public static final int INVOKE_TYPE_STAR_GIFT_PANEL = 9;
    /**
     * 弹出聊天面板，输入文字
     */
    public static final int INVOKE_TYPE_INPUT = 10;
    /**
     * 弹出半层H5弹窗
     */
    public static final int INVOKE_TYPE_HALF_H5 = 11;
    /**
     * 表情面板
     */
    public static final int INVOKE_TYPE_STICKER_PANEL = 12;
    /**
     * 分享面板
     */
    public static final int INVOKE_TYPE_SHARE_PANEL = 13;
    /**
     * 光速面板
     */
    public static final int INVOKE_TYPE_BEAM_PANEL = 14;
    /**
     * 跳转到发布动态
     */
    public static final int INVOKE_TYPE_PUBLISH_DYNAMIC = 15;
    /**
     * 跳转到动态列表
     */
    public static final int INVOKE_TYPE_MOMENTS_DYNAMIC = 16;
    /**
     * 跳转到军团聊天
     */
    public static final int INVOKE_TYPE_LEGION_CHAT = 17;
    /**
     * 跳转到军团分享
     */
    public static final int INVOKE_TYPE_LEGION_SHARE = 18;
    /**
     * 跳转到军团动态
     */
    public static final int INVOKE_TYPE_LEGION_DYNAMIC = 19;
    /**
     * 外部H5
     */
    public static final int INVOKE_TYPE_OUTER_URL = 20;
    /**
     * 跳转到通知栏权限开启
     */
    public static final int INVOKE_TYPE_TURN_ON_NOTIFICATION = 21;
    /**
     * 账号保护
     */
    public static final int INVOKE_TYPE_ACCOUNT_SAFE = 30;

    /**
     * 无结束渠道
     */
    public static final int FINISH_CHANNEL_NOTHING = 0;

    /**
     * 任务中心
     */
    public static final int FINISH_CHANNEL_TASK_CENTER = 1;

    /**
     * 领奖弹窗
     */
    public static final int FINISH_CHANNEL_RECEIVE_DIALOG = 2;

    /**
     * 吐司
     */
    public static final int FINISH_CHANNEL_TOAST = 3;

    /**
     * 事件计数
     */
    public static final int MEASURE_TYPE_EVENT_COUNT = 1;

    /**
     * 事件累计
     */
    public static final int MEASURE_TYPE_EVENT_SUM = 2;

    /**
     * 数据单次
     */
    public static final int MEASURE_TYPE_EVENT_SINGLE = 3;


    /**
     * 开播
     */
    public static final int TYPE_UP_LIVE = 3;


    /**
     * 看播
     */
    public static final int TYPE_WATCH_LIVE = 2;

    /**
     * 进入app
     */
    public static final int TYPE_ENTER_APP = 1;

    /**
     * 送礼
     */
    public static final int TYPE_SEND_GIFT = 4;


    /**
     * 关注
     */
    public static final int TYPE_FOLLOW = 5;

    /**
     * 建立连接
     */
    public static final int TYPE_BUILD_CONNECTION = 7;

    /**
     * 充值
     */
    public static final int TYPE_RECHARGE = 6;

    /**
     * 消耗金豆礼物
     */
    public static final int TYPE_CONSUME_GIFT_GOLD = 30;

    /**
     * 邀请新用户
     */
    public static final int TYPE_INVITE_NEW_USER = 8;

    /**
     * 直播间评论
     */
    public static final int TYPE_LIVEROOM_COMMENT = 9;

    /**
     * 直播间贴纸
     */
    public static final int TYPE_LIVEROOM_STICKER = 10;

    /**
     * 直播间宠物
     */
    public static final int TYPE_LIVEROOM_PET = 11;

    /**
     * 直播间光速
     */
    public static final int TYPE_LIVEROOM_BEAN = 12;

    /**
     * 直播间分享
     */
    public static final int TYPE_LIVEROOM_SHARE = 13;

    /**
     * 直播间被分享
     */
    public static final int TYPE_LIVEROOM_TOBE_SHARE = 14;

    /**
     * 被关注
     */
    public static final int TYPE_TOBE_FOLLOW = 15;

    /**
     * 直播间关注观众
     */
    public static final int TYPE_LIVEROOM_FOLLOW_AUDIENCE = 16;

    /**
     * 直播间观众
     */
    public static final int TYPE_LIVEROOM_AUDIENCE = 17;

    /**
     * 被关注（新用户）
     */
    public static final int TYPE_TOBE_FOLLOW_FOR_NEW_USER = 18;

    /**
     * 直播间送礼物（新用户）
     */
    public static final int TYPE_LIVEROOM_SEND_GIFT_FOR_NEW_USER = 19;

    /**
     * 任务中心
     */
    public static final int TYPE_TASK_CENTER = 20;

    /**
     * 发布动态
     */
    public static final int TYPE_PUBLISH_DYNAMIC = 21;

    /**
     * 动态评论
     */
    public static final int TYPE_COMMENT_DYNAMIC = 22;

    /**
     * 动态分享
     */
    public static final int TYPE_SHARE_DYNAMIC = 23;

    /**
     * 动态点赞
     */
    public static final int TYPE_LIKE_DYNAMIC = 24;

    /**
     * 军团群聊
     */
    public static final int TYPE_LEGION_GROUP_CHAT = 25;

    /**
     * 军团分享
     */
    public static final int TYPE_LEGION_SHARE = 26;

    /**
     * 军团成员赠送星币礼物
     */
    public static final int TYPE_LEGION_MEMBER_STAR_GIFT = 27;

    /**
     * 军团动态链接评论
     */
    public static final int TYPE_LEGION_DYNAMIC_LINK_COMMENT = 28;

    /**
     * 军团成员赠送金豆礼物
     */
    public static final int TYPE_LEGION_MEMBER_GOLD_GIFT = 29;

    /**
     * 主播助理
     */
    public static final int TYPE_ANCHOR_ASSISTANCE = 32;

    /**
     * 是否开启通知权限
     */
    public static final int TYPE_TURN_ON_NOTIFICATION = 31;

    /**
     * 是否绑定邮箱
     */
    public static final int TYPE_BIND_EMAIL = 35;

    /**
     * 是否绑定手机号
     */
    public static final int TYPE_BIND_PHONE = 40;

    /**
     * 任务中心页
     */
    public static final String TASK_CENTER_URL = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/signInEveryday/dist/sign.html");

    /**
     * 直播间任务页
     */
    public static final String TASK_CENTER_LIVEROOM_URL = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/signInEveryday/dist/sign.html#/live-task");
}
