/*
 * Shows a danmaku's message text as a toast when the danmaku is clicked, using the activity held
 * by the PaidLiveController passed in at construction.
 */
package app.holder;

import com.torrovex.video.chat.DanmakuManager;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;

import app.ui.toast.ToastUtils;

/**
 * 弹幕被点击监听器,点击后弹Toast提示
 */
public class DanmakuListener implements DanmakuManager.DanmakuClickListener {

    public final PaidLiveController controller;

    public DanmakuListener(PaidLiveController controller) {
        this.controller = controller;
    }

    @Override
    public void onDanmakuClick(DanmakuMsgContent danmakuMsgContent) {
        ToastUtils.showText(controller.activity, danmakuMsgContent.getMessage(), 0);
    }
}
