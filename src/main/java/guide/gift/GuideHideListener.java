/*
 * Runs when the send-gift guide's fade-out animation ends and sets the guide's first view to GONE,
 * so it no longer takes layout space.
 */
package guide.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torrovex.video.chat.guide.NewUserSendGiftGuideView;

/** Hides the send-gift guide's first view once it has faded out. */
public class GuideHideListener extends AnimatorListenerAdapter {

    public final NewUserSendGiftGuideView guideView;

    public GuideHideListener(NewUserSendGiftGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View first = guideView.getGuideView1();
        // The first view may be absent, and then nothing changes.
        if (first != null) {
            first.setVisibility(View.GONE);
        }
    }
}
