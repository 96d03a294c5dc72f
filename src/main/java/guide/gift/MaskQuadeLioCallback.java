/*
 * When onQuadeLioToggle reports true while the guide mask is showing, removes the mask view from
 * its container.
 */
package guide.gift;

import android.widget.FrameLayout;

import com.torrovex.video.chat.gift_v2.fragment.IQuadeLioCallback;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideMaskView;

public final class MaskQuadeLioCallback implements IQuadeLioCallback{
    public final NewUserSendGiftGuideMaskView maskView;

    @Override
    public final void onQuadeLioToggle(boolean z) {
        NewUserSendGiftGuideMaskView maskView;
        maskView = this.maskView;
        int defaultFlag = NewUserSendGiftGuideMaskView.DEFAULT_FLAG;
        if (z && maskView.showing) {
            FrameLayout container = maskView.container;
            // Nothing is removed when the container is null, and the showing flag is left as it is
            // in either case.
            if (container != null) {
                container.removeView(maskView.maskView);
            }
        }
        int none = GuideManager.NONE;

    }

    public MaskQuadeLioCallback(NewUserSendGiftGuideMaskView maskView) {
        this.maskView = maskView;
    }
}
