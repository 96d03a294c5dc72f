/*
 * Shows the location tip popup beside the location icon, records that it has been shown, and
 * schedules message 259 two seconds later.
 */
package app.live.listener;

import android.view.View;

import app.context.AppState;
import app.util2.PrefsStore;
import com.app.live.activity.fragment.UpLivePrepareFragment;

public class PrepareLocationTip implements Runnable {

    public final UpLivePrepareFragment fragment;
    public final View view;

    public PrepareLocationTip(UpLivePrepareFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (!fragment.isActivityAlive()) {
            return;
        }

        // x equals the icon width, so the popup starts at the icon's right edge. y moves it up by
        // half the tip view's height plus half the icon's height to center it on the icon: 60 and
        // 40 give -30 - 20 = -50.
        int xOffset = fragment.locationIcon.getMeasuredWidth();
        int yOffset = -(view.getMeasuredHeight() / 2);
        yOffset -= (fragment.locationIcon.getMeasuredHeight() / 2);
        fragment.locationTipPopup.showAsDropDown(fragment.locationIcon, xOffset, yOffset);
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        // The shown flag is written both through the editor and through putValue under the same
        // key.
        prefs.editor.putBoolean("uplive_prepare_location_show", true);
        prefs.putValue("uplive_prepare_location_show", Boolean.TRUE);
        fragment.uiHandler.sendEmptyMessageDelayed(259, 2000L);
    }
}
