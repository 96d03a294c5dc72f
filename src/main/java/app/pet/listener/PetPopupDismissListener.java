/*
 * When the pet feed popup closes, restores the down-arrow drawable and clears the fragment's
 * feedPopup reference. After 500 ms, it re-registers the fragment as the feed button's click
 * listener through TaskDispatchRunnable kind 0.
 */
package app.pet.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.app.livesdk.R;
import com.torrovex.video.chat.pet.PetDialogFragment;

public final class PetPopupDismissListener implements PopupWindow.OnDismissListener {
    public final PetDialogFragment fragment;

    public PetPopupDismissListener(PetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        PetDialogFragment dialog = this.fragment;
        View feedArrow = dialog.feedArrow;
        if (feedArrow != null) {
            feedArrow.setBackgroundResource(R.drawable.pet_feed_down_arrow);
        }
        dialog.mainHandler.postDelayed(new TaskDispatchRunnable(dialog, 0), 500L);
        dialog.feedPopup = null;
    }
}
