/*
 * Runs when a gift animation ends. It reports the gift message to the host's listener, then
 * removes the coin container and gift image from the host's root view. It then clears the
 * container reference and shows the placeholder view again.
 */
package app.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.BaseImageView;

public class GiftAnimationEndListener extends AnimatorListenerAdapter {
    public final GiftAnimationController mHost;
    public final BaseImageView mImage;
    public final View mPlaceHolderView;

    public GiftAnimationEndListener(GiftAnimationController host,
                             BaseImageView image,
                             View placeHolderView) {
        mHost = host;
        mImage = image;
        mPlaceHolderView = placeHolderView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (mHost.listener != null) {
            // The listener is notified before the animated views are removed.
            mHost.listener.onGiftReceived(mHost.giftMsg);
        }
        ((ViewGroup) mHost.rootView).removeView(mHost.coinAnimContainer);
        ((ViewGroup) mHost.rootView).removeView(mImage);
        // Cleared so the host no longer holds a view that has left the hierarchy.
        mHost.coinAnimContainer = null;
        mPlaceHolderView.setVisibility(View.VISIBLE);
    }
}
