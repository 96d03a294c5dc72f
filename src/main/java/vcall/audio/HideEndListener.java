/*
 * Finishes the collapse animation by hiding the container, clearing the animating flag and
 * recording mode 1 on the shared control. It then either reports mode 1 to the server with a
 * SwitchModelRequest or, for a non-host, applies and clears a pending mode.
 */
package vcall.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.common.http.HttpManager;
import com.app.live.audio.LiveRoomAudioLiveVcallControl;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import app.chat.message.SwitchModelRequest;

/**
 * 收起动画结束监听器
 * 隐藏容器，记为模式1，并同步到服务端或执行待处理的模式切换
 */
public class HideEndListener extends AnimatorListenerAdapter {
    public final LiveRoomAudioLiveVcallControl control;

    public HideEndListener(LiveRoomAudioLiveVcallControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If the activity is no longer valid, nothing changes, so the container stays visible and
        // isAnimating and currentMode keep their earlier values.
        if (!control.isActivityValid()) return;
        control.containerView.setVisibility(View.GONE);
        control.isAnimating = false;
        control.currentMode = 1;
        // When this user is the beam host, mode 1 is only reported. A pending mode is applied only
        // when not the host and the mode is 1 or 2.
        if (control.isBeamHost) {
            String sessionId = control.sessionId;
            // The response callback is empty, so the server's reply has no effect and the local
            // mode stays 1 whatever the outcome.
            SwitchModelRequest request = new SwitchModelRequest(sessionId, 1, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Object resultData) {
                }
            });
            HttpManager.getInstance().sendMessage(request);
        } else if (AppHelper.isInRange1To2(control.pendingMode)) {
            control.setAudioMode(control.pendingMode);
            // pendingMode is cleared to 0 once it has been applied.
            control.pendingMode = 0;
        }
    }
}
