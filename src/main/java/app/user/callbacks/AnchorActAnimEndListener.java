/*
 * When an animation finishes, hides the activity's large dress view and, if the gift has a second
 * image URL, shows that image in the small dress view instead.
 */
package app.user.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.app.user.AnchorAct;

import app.model4.GiftInfo;

public class AnchorActAnimEndListener extends AnimatorListenerAdapter {

    public final AnchorAct act;
    public final GiftInfo callback;

    public AnchorActAnimEndListener(AnchorAct act, GiftInfo giftInfo) {
        this.act = act;
        this.callback = giftInfo;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        act.dressBigView.setVisibility(View.GONE);
        // A null gift or an empty image2 leaves the small dress view as it was; the large view is
        // hidden either way.
        if (callback != null && !TextUtils.isEmpty(callback.image2)) {
            act.dressSmallView.displayImage(callback.image2, -1);
        }
    }
}
