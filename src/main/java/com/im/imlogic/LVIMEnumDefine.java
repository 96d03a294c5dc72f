package com.im.imlogic;

/**
 * Constant values passed to the IM SDK: login types and the chat room data operations that
 * LVIMChatroomManager hands on to the core.
 */
public final class LVIMEnumDefine {
    //  登录方式
    public static final int LVIM_LOGIN_TYPE_AUTO = 1;       //  自动登录

    //  聊天室数据操作
    public static final int LVIM_ROOM_DATA_QUERY_ALL = 0;   //  查询全部
    public static final int LVIM_ROOM_DATA_ADD = 1;         //  添加
    public static final int LVIM_ROOM_DATA_UPDATE = 2;      //  修改

    //  聊天室用户数据操作
    public static final int LVIM_ROOM_USER_DATA_QUERY_ALL = 0;
    public static final int LVIM_ROOM_USER_DATA_ADD = 1;
    public static final int LVIM_ROOM_USER_DATA_UPDATE = 2;

    private LVIMEnumDefine() {
    }
}
