/*
 * Forwards animation session callbacks to the controller of the owning play task. It shows the
 * gift view on start, and on end it reports the outcome, hides the view and then clears it.
 */
package jalvivel.animation;

import com.torrovex.video.chat.hand.JalviVelSession;

import action.ActionRequest;

public class JalviVelViewListener implements JalviVelSession.AnimatorListener {

    public final PlayJalviVelTask.PlayTaskOwner owner;

    public JalviVelViewListener(PlayJalviVelTask.PlayTaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(JalviVelSession session) {
        owner.task.controller.timeoutHandler.post(new VisibilityTask(owner.task.controller, true));
    }

    @Override
    public void onEnd(JalviVelSession session) {
        // Removed first so the 10-second timeout message can no longer fire after a normal end.
        owner.task.controller.timeoutHandler.removeMessages(101);
        // The end event carries 0 as its first argument and the gift's animationType, unlike the
        // 6/3002 and 6/3003 requests sent elsewhere.
        owner.task.controller.dispatchEvent(2, owner.task.giftBean, new ActionRequest(0, -1, -1,
                owner.task.giftBean.animationType));
        owner.task.controller.timeoutHandler.post(new VisibilityTask(owner.task.controller, false));
        if (owner.task.controller.giftView != null) {
            owner.task.controller.timeoutHandler.post(new ResetGiftTask(owner.task.controller));
        }
    }

    @Override
    public void onStep(JalviVelSession session, int step, int time) {

    }

}
