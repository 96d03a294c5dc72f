/*
 * Handles guide events for the gift fragment. Progress and enable changes send gift action 23 and
 * refresh the page. Errors and hidden steps schedule the new-user send-gift guide through the
 * fragment's content view 100 ms later. onReset shows a first-recharge tip for a few seconds and
 * then ends the first-charge stage in GuideManager. Enable changes and shown steps also clear the
 * fragment's guardFlag.
 */
package quadelio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.GuideStage;

import guide.gift.NoOpGuideListener;

import java.util.Objects;

public class GiftFragmentEventHandler extends NoOpGuideListener {
    public final ChatGiftFragmentV2 fragment;

    public GiftFragmentEventHandler(ChatGiftFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnabledChanged(boolean z) {
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        String str = ChatGiftFragmentV2.aid;
        chatGiftFragmentV2.notifyGiftAction(23, 1, false);
        chatGiftFragmentV2.refreshPage();
        // compareAndSet changes the flag only from true to false, so nothing happens if it is
        // already false.
        this.fragment.guardFlag.compareAndSet(true, false);
    }

    @Override
    public void onError(int i) {
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        // The error code goes to the task, but the task does not keep it, so errors and hidden
        // steps show the same guide.
        chatGiftFragmentV2.contentView.postDelayed(new NewUserGuideShowTask(chatGiftFragmentV2, i), 100L);
    }

    @Override
    public void onProgress(int i) {
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        String str = ChatGiftFragmentV2.aid;
        chatGiftFragmentV2.notifyGiftAction(23, 1, false);
        chatGiftFragmentV2.refreshPage();
    }

    @Override
    public void onReset() {
        // If the stub is not found, no tip is shown and the guide stage is left unchanged.
        final ViewStub viewStub = (ViewStub) this.fragment.findViewById(R.id.first_recharge_tip);
        if (viewStub != null) {
            // Timing: the tip is inflated 1500 ms after the reset, and its fade-out is started
            // 3000 ms after that, 4500 ms after the reset.
            this.fragment.contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View inflate = viewStub.inflate();
                    GuideManager.animateViewAlpha(inflate, true, null, 400);
                    GiftFragmentEventHandler.this.fragment.contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GuideManager.animateViewAlpha(inflate, false, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    ((ViewGroup) inflate.getParent()).removeView(inflate);
                                    // The stage becomes FIRST_CHARGE_GUIDE_END and
                                    // onNewUserFirstChargeEnd is posted with -1, -1 and no data
                                    // only once the tip has been removed. Without a guide manager
                                    // the tip just disappears.
                                    GuideManager guideManager = GiftFragmentEventHandler.this.fragment.guideManager;
                                    if (guideManager != null) {
                                        Objects.requireNonNull(guideManager);
                                        guideManager.stage = GuideStage.FIRST_CHARGE_GUIDE_END;
                                        guideManager.postEvent(GuideManager.GuideEvent.onNewUserFirstChargeEnd, -1, -1, null);
                                    }
                                }
                            }, 400);
                        }
                    }, 3000L);
                }
            }, 1500L);
        }
    }

    @Override
    public void onStepHidden(int i) {
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        chatGiftFragmentV2.contentView.postDelayed(new NewUserGuideShowTask(chatGiftFragmentV2, i), 100L);
    }

    @Override
    public void onStepShown(int i) {
        this.fragment.guardFlag.compareAndSet(true, false);
    }
}
