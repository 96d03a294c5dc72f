/*
 * Handles the expand animation: the container is shown when it starts, and when it ends the
 * animating flag is cleared and mode 2 is recorded. A beam host then reports mode 2 with a
 * SwitchModelRequest, while a non-host applies and clears a pending mode.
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
 * 展开动画监听器
 * 动画开始时显示容器；结束后记为模式2，并同步到服务端或执行待处理的模式切换
 */
public class ShowEndListener extends AnimatorListenerAdapter {
    public final LiveRoomAudioLiveVcallControl control;

    public ShowEndListener(LiveRoomAudioLiveVcallControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The container becomes visible at the start so it can be seen while it animates, and its
        // visibility is not changed again at the end.
        control.containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With an invalid activity, the flag and the mode are left unchanged.
        if (!control.isActivityValid()) return;
        control.isAnimating = false;
        control.currentMode = 2;
        // When this user is the beam host, only the new mode is reported. Any pending mode is left
        // unapplied here.
        if (control.isBeamHost) {
            String sessionId = control.sessionId;
            // The empty callback means the server's reply has no effect here.
            SwitchModelRequest request = new SwitchModelRequest(sessionId, 2, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Object resultData) {
                }
            });
            HttpManager.getInstance().sendMessage(request);
        } else if (AppHelper.isInRange1To2(control.pendingMode)) {
            control.setAudioMode(control.pendingMode);
            control.pendingMode = 0;
        }
    }
}
