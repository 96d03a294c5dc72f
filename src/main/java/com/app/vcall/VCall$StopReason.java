package com.app.vcall;

/**
 * 停止的理由
 */
public enum VCall$StopReason {
    /**
     * 未知理由
     */
    UNKNOWN,
    /**
     * context 失效
     */
    CONTEXT,
    /**
     * 用户手动退出
     */
    USER_QUIT,
    /**
     * 主播挂断了
     */
    HOST_QUIT,
    /**
     * 主播卡顿，挂断了
     */
    HOST_LAGGY,
    /**
     * 进入房间已经失败
     */
    ENTER_ROOM_FAIL,
    /**
     * 摄像头挂了？
     */
    CAMERA_FAIL,
    /**
     * 界面挂了？
     */
    UI_FAIL,
}
