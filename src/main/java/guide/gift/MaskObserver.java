/*
 * Reacts to gift-panel events for the send-gift guide mask. Take a type-1 event that is not
 * fromSelf and whose panel is a GiftInfo passing isLockType23. For it, the observer clears
 * guideRect, sets guideType to 2 and, 200 ms later, runs a DispatchTask with the mask, the guide
 * view and code 13. A type-4 event hides the mask.
 */
package guide.gift;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideMaskView;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideView;

import java.util.Observable;
import java.util.Observer;

import app.gift.QuadeLioModel;
import app.gift2.GiftInfo;
import app.live.task.DispatchTask;

public final class MaskObserver implements Observer {
    public final NewUserSendGiftGuideMaskView maskView;

    public MaskObserver(NewUserSendGiftGuideMaskView newUserSendGiftMaskView) {
        this.maskView = newUserSendGiftMaskView;
    }

    @Override
    public final void update(Observable state, Object arg) {
        NewUserSendGiftGuideMaskView maskView = this.maskView;
        int defaultFlag = NewUserSendGiftGuideMaskView.DEFAULT_FLAG;
        if (arg instanceof QuadeLioModel.PanelEvent) {
            QuadeLioModel.PanelEvent panelEvent = (QuadeLioModel.PanelEvent) arg;
            if (!panelEvent.fromSelf && panelEvent.type == 1) {
                QuadeLioModel.PanelHost panelHost = panelEvent.panel;
                if (panelHost != null && (panelHost instanceof GiftInfo) && GiftInfo.isLockType23(((GiftInfo) panelHost).lockType)) {
                    // Cleared before the null checks, so it is dropped even when no task gets
                    // posted.
                    maskView.guideRect = null;
                    NewUserSendGiftGuideView view = maskView.guideView;
                    if (view != null) {
                        maskView.guideType = 2;
                        Activity mActivity = maskView.mActivity;
                        if (mActivity != null) {
                            Window window = mActivity.getWindow();
                            if (window != null) {
                                View decorView = window.getDecorView();
                                if (decorView != null) {
                                    // Silently skipped when the activity, window or decor view is
                                    // missing; the delay runs the task on the UI thread after the
                                    // current frame.
                                    decorView.postDelayed(new DispatchTask(decorView, maskView, view, 13), 200L);
                                }
                            }
                        }
                    }
                    int none = GuideManager.NONE;
                }
            } else if (panelEvent.type == 4) {
                // Type 4 hides the mask whether or not the event came from this side.
                maskView.hide(0);
            }
        }
    }
}
