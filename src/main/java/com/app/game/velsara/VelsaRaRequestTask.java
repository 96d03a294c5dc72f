/*
 * A delayed task that, if the manager's activity is still alive, sends a VelsaRaMyInfoRequest for
 * the current rain id through HttpManager. Its listener later writes couponId back to the manager.
 */
package com.app.game.velsara;

import com.app.common.http.HttpManager;

public class VelsaRaRequestTask implements Runnable {
    public final VelsaRaManager manager;

    public VelsaRaRequestTask(VelsaRaManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 判断游戏界面没有销毁或关闭
        if (manager.activity.isDestroyed() || manager.activity.isFinishing()) {
            return;
        }

        int duration = manager.rainContent.getDuration();
        // The listener is built from the manager's own activity and handler, so the reply is
        // posted to the same handler the task ran on.
        VelsaRaMyInfoRequest myInfoReq = new VelsaRaMyInfoRequest(
                manager.rainContent.getId(),
                new VelsaRaManager.VelsaRaResultListener(manager.activity, manager.handler, manager));

        HttpManager.getInstance().sendMessage(myInfoReq);
    }
}
