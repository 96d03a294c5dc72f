/*
 * Holds the protocol's numeric codes as static int constants: LVIM_CMD_TYPE_ names command values,
 * and LVIM_SUB_TYPE_ names sub-type values. The two sets reuse many numbers, so a value means
 * nothing until you know which set it belongs to. Each is a compile-time constant, so Java copies
 * its value into every class that uses it, and those classes must be recompiled after a change.
 */
package com.im.imlogic;

public final class LVIMMsgTypeDefine {
    /**
     * Private, so the class is never instantiated.
     */
    private LVIMMsgTypeDefine() {

    }

    // longlink 长链接
    public static final int LVIM_CMD_TYPE_LOGIN = 0x0;              // 注册
    public static final int LVIM_CMD_TYPE_LOGOUT = 0x1;             // 注销
    public static final int LVIM_CMD_TYPE_ACK = 0x2;                // 消息ACK

    /**
     * Chat commands fill 0xa–0xe (10–14) without gaps.
     */
    public static final int LVIM_CMD_TYPE_CHAT = 0xa;               // 私聊 + 系统消息 + 帮助消息(广播)
    public static final int LVIM_CMD_TYPE_GROUPCHAT = 0xb;          // 群聊
    public static final int LVIM_CMD_TYPE_PUSH = 0xc;               // 用户离线操作通知
    public static final int LVIM_CMD_TYPE_GROUPMANAGE = 0xd;        // 群管理,不需要消息推送，只通知客户端拉最新的信息
    public static final int LVIM_CMD_TYPE_GROUPMANAGELIST = 0xe;    // 获取群管理列表

    /**
     * Room commands are 20, 21 and 23; no command here uses 22.
     */
    public static final int LVIM_CMD_TYPE_ROOM = 0x14;              // 聊天室
    public static final int LVIM_CMD_TYPE_ROOM_BATCH = 0x15;        // 聊天室批量操作

    public static final int LVIM_CMD_TYPE_ROOM_DATA_MANAGE = 0x17;  // 聊天室的数据缓存管理
    /**
     * Gateway is 60, declared ahead of the event codes 30 and 31.
     */
    public static final int LVIM_CMD_TYPE_GATEWAY = 0x3c;           // 网关配置

    public static final int LVIM_CMD_TYPE_EVENT = 0x1e;             //事件，全量发送给所有的连接上的用户
    public static final int LVIM_CMD_TYPE_OFFICIAL = 0x1f;          //事件，全量发送给所有的连接上的用户
    public static final int LVIM_CMD_TYPE_SYSTEM = 0x28;            // 系统消息

    public static final int LVIM_CMD_TYPE_LIST = 0x32;              // 列表
    /**
     * -9 and -5 are the negative commands outside the internal group; LVIM_SUB_TYPE_BAN reuses -9.
     */
    public static final int LVIM_CMD_TYPE_BAN = -9;                 // 禁用和解禁 用户/群/房间
    public static final int LVIM_CMD_TYPE_LOGIN_KICKED = -5;        // 踢人

    /**
     * 0x49–0x4B (73–75) equal the room data sub types 0x49–0x4b.
     */
    public static final int LVIM_CMD_TYPE_MESSAGES_SEND_READED = 0x49;              //发送群消息已读
    public static final int LVIM_CMD_TYPE_MESSAGES_PULL_READED = 0x4A;              //拉取群消息已读
    public static final int LVIM_CMD_TYPE_MESSAGE_RECIEVE_READED = 0x4B;            //收到群消息已读

    // http
    public static final int LVIM_CMD_TYPE_FILE_UPLOAD_URL = 0x53;   // 文件上传链接
    /**
     * Written in decimal; 84 follows 0x53 (83), and 86 equals LVIM_SUB_TYPE_MESSAGE_READ_TIME.
     */
    public static final int LVIM_CMD_TYPE_FILE_DOWNLOAD_URL = 84;   // 文件下载链接
    public static final int LVIM_CMD_TYPE_EVENT_NOTIFY_MESSAGE = 86;   // 事件通知消息

    // user blacklist
    public static final int LVIM_CMD_TYPE_USER_BLACK_ADD_VALUE = 120;   // 用户添加黑名单
    public static final int LVIM_CMD_TYPE_USER_BLACK_DELETE_VALUE = 121;   // 用户删除黑名单
    public static final int LVIM_CMD_TYPE_USER_BLACK_QUERY_VALUE = 122;   // 查询用户黑名单查询
    // internal
    public static final int LVIM_CMD_TYPE_CHANGE_TO_AWS = -10;       // 修改网络链接状态为aws接入
    public static final int LVIM_CMD_TYPE_KEEPALIVE = -99;          // 内部保活包
    public static final int LVIM_CMD_TYPE_PULL = -100;              // 内部拉取心跳包


    /**
     * Each legion sub type is its plain one plus 5, from text 0→5 to video 3→8; 4 is unused.
     */
    public static final int LVIM_SUB_TYPE_TEXT = 0;                    // 文本
    public static final int LVIM_SUB_TYPE_IMAGE = 1;                   // 图片
    public static final int LVIM_SUB_TYPE_AUDIO = 2;                   // 音频
    public static final int LVIM_SUB_TYPE_VEDIO = 3;                   // 视频
    public static final int LVIM_SUB_TYPE_LEGION_TEXT = 5;             // 军团文本
    public static final int LVIM_SUB_TYPE_LEGION_IMAGE = 6;            // 军团图片
    public static final int LVIM_SUB_TYPE_LEGION_AUDIO = 7;            // 军团音频
    public static final int LVIM_SUB_TYPE_LEGION_VIDEO = 8;            // 军团视频

    public static final int LVIM_SUB_TYPE_MESSAGE_READ_TIME = 86;     //私聊最大已读时间戳
    public static final int LVIM_SUB_TYPE_BAN = -9;                    // 屏蔽

    /**
     * Group sub types span 0xa–0x19 (10–25); DISSOLVE 0x14 is declared after PULL_HISTORY_MSG
     * 0x15, so check numbers rather than order before adding one.
     */
    public static final int LVIM_SUB_TYPE_GROUP_CREATE = 0xa;        //群主创建群
    public static final int LVIM_SUB_TYPE_GROUP_JOIN = 0xb;        // 加入群
    public static final int LVIM_SUB_TYPE_GROUP_EXIT = 0xc;        // 退出群
    public static final int LVIM_SUB_TYPE_GROUP_INFO = 0xd;        // 修改群信息
    public static final int LVIM_SUB_TYPE_GROUP_INFO_UPDATE = 0xe;
    public static final int LVIM_SUB_TYPE_GROUP_ADMIN = 0xf;        // 管理员增删
    public static final int LVIM_SUB_TYPE_GROUP_USERS = 0x10;        // 群用户管理及随机生成用户群名称
    public static final int LVIM_SUB_TYPE_GROUP_USERGROUPS = 0x11;        // 用户加群/退群列表
    public static final int LVIM_SUB_TYPE_GROUP_GAG = 0X12;        // 单人禁制
    public static final int LVIM_SUB_TYPE_GROUP_ALLGAG = 0x13;        //全局禁制
    public static final int LVIM_SUB_TYPE_PULL_HISTORY_MSG = 0x15;        //独立拉群离线聊天记录
    public static final int LVIM_SUB_TYPE_GROUP_DISSOLVE = 0X14;        //群主解散群
    public static final int LVIM_SUB_TYPE_GROUP_CHAT = 0x16;            //群聊
    public static final int LVIM_SUB_TYPE_GROUP_TOPIC_UPDATE = 0x17;            //修改群主题
    public static final int LVIM_SUB_TYPE_GROUP_NOTIFIABLE = 0x18;      //修改是否接受群消息推送
    public static final int LVIM_SUB_TYPE_GROUP_KICK = 0x19;            //从群被踢
    /**
     * Room sub types span 0x3c–0x53 (60–83); 0x45 and 0x47 are unused, and 0x50 belongs to
     * LVIM_SUB_TYPE_ROOM_DIY, between USER_DATA_REMOVE and USER_DATA_QUERY.
     */
    public static final int LVIM_SUB_TYPE_ROOM_CREATE = 0x3c;       // 聊天室创建
    public static final int LVIM_SUB_TYPE_ROOM_LOGIN = 0x3d;        // 聊天室登录
    public static final int LVIM_SUB_TYPE_ROOM_LOGOUT = 0x3e;       // 聊天室登出
    public static final int LVIM_SUB_TYPE_ROOM_KICK = 0x3f;         // 踢人出聊天室
    public static final int LVIM_SUB_TYPE_ROOM_GAG = 0x40;          // 禁言
    public static final int LVIM_SUB_TYPE_ROOM_SYSTEM = 0x41;       // 系统消息
    public static final int LVIM_SUB_TYPE_ROOM_NOTICE = 0x42;       // 聊天室公告
    public static final int LVIM_SUB_TYPE_ROOM_AT = 0x43;           // 给聊天室某用户发消息
    public static final int LVIM_SUB_TYPE_ROOM_BLACK = 0x44;        // 把用户添加到聊天室黑名单
    public static final int LVIM_SUB_TYPE_ROOM_PULL = 0x46;         // 聊天室的心跳包
    public static final int LVIM_SUB_TYPE_ROOM_DATA_ADD = 0x48;       //（聊天室缓存）添加
    public static final int LVIM_SUB_TYPE_ROOM_DATA_UPDATE = 0x49;    //（聊天室缓存）更新
    public static final int LVIM_SUB_TYPE_ROOM_DATA_REMOVE = 0x4a;    //（聊天室缓存）删除
    public static final int LVIM_SUB_TYPE_ROOM_DATA_QUERY = 0x4b;     // (聊天室缓存) 查询
    public static final int LVIM_SUB_TYPE_ROOM_DATA_QUERY_ALL = 0x4c; // (聊天室缓存) 查询全部
    public static final int LVIM_SUB_TYPE_ROOM_USER_DATA_ADD = 0x4d;  // （获取聊天室的用户的用户数据）添加
    public static final int LVIM_SUB_TYPE_ROOM_USER_DATA_UPDATE = 0x4e;     // （获取聊天室的用户的用户数据）更新
    public static final int LVIM_SUB_TYPE_ROOM_USER_DATA_REMOVE = 0x4f;     // （获取聊天室的用户的用户数据）删除
    public static final int LVIM_SUB_TYPE_ROOM_USER_DATA_QUERY = 0x51;      // （获取聊天室的用户的用户数据）查询单个
    public static final int LVIM_SUB_TYPE_ROOM_USER_DATA_QUERY_ALL = 0x52;  // （获取聊天室的用户的用户数据）查询全部
    public static final int LVIM_SUB_TYPE_ROOM_IMAGE = 0x53;                // （聊天室的图片）

    public static final int LVIM_SUB_TYPE_ROOM_DIY = 0x50;          // 自定义

    public static final int LVIM_SUB_TYPE_PUSH_OFFICIAL = 0x5A;     //官方推送
    public static final int LVIM_SUB_TYPE_PUSH_ACTIVITY = 0x5B;     //活动推送

    /**
     * The room black values 121 and 122 equal the user blacklist delete and query commands.
     */
    public static final int LVIM_SUB_TYPE_ROOM_GAG_ADD_VALUE = 0x6e;        // 禁言添加
    public static final int LVIM_SUB_TYPE_ROOM_GAG_DEL_VALUE = 0x6f;        // 禁言删除
    public static final int LVIM_SUB_TYPE_ROOM_BLACK_ADD_VALUE = 0x79;      // 黑名单添加
    public static final int LVIM_SUB_TYPE_ROOM_BLACK_DEL_VALUE = 0x7a;      // 黑名单删除
    public static final int LVIM_SUB_TYPE_SYS_PULL_LOG = 0x64;      // 拉取日志指令
    public static final int LVIM_SUB_TYPE_SYS_DEBUG = 0x65;         // 调试上报指令
    public static final int LVIM_SUB_TYPE_SYS_PULL_JSON_LOG = 0x66; // 文本的远端调试日志
    /**
     * 0x1e, 0x1f and 0x28 equal the EVENT, OFFICIAL and SYSTEM command values (30, 31, 40).
     */
    public static final int LVIM_SUB_TYPE_EVENT_GROUPINFO = 0x1e;       //群信息变化。对应场景：加群、群主解散群，群被移除，群信息变化，群用户变化(加群，踢人，被踢，主动退群)
    public static final int LVIM_SUB_TYPE_EVENT_GROUPMEM = 0x1f;       //群成员模块变化。
    public static final int LVIM_SUB_TYPE_EVENT_GROUPDISMISS = 0x20;     //群主解散群
    public static final int LVIM_SUB_TYPE_EVENT_CANCLE_MSG = 0x21;      //群聊消息需要撤回
    public static final int LVIM_SUB_TYPE_EVENTTYPE_CHAT = 0x28;           // 系统消息 -- 私聊
    public static final int LVIM_SUB_TYPE_EVENTTYPE_GROUPCHAT = 0x29;      // 系统消息 -- 群聊
    public static final int LVIM_SUB_TYPE_EVENTTYPE_TOPSESSION = 0x2A;     // 系统消息 -- 置顶回话
    public static final String C_CLOUD_KEY = "livemeApiAddr";


}
