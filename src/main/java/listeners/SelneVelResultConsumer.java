/*
 * Receives the Boolean outcome of a beam boost request started from BeamBoostClickListener. It
 * first re-enables the send button. On true it plays the boost animation when the dialog and its
 * images are ready, and it marks auto beam on and invites off in the session. The animation is
 * only prepared here, and SelneVelRunnable measures the positions later.
 */
package listeners;

import android.view.View;

import androidx.core.util.Consumer;

import app.selnevel.SelneVelHelper;

import com.app.live.boost.uplive.UpLiveBeamBoostDialog;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Objects;

public class SelneVelResultConsumer implements Consumer {

    public final UpLiveBeamBoostDialog dialog;
    public final View view;

    public SelneVelResultConsumer(UpLiveBeamBoostDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void accept(Object o1) {
        Boolean value = (Boolean) o1;
        this.view.setEnabled(true);
        // On false only the button is re-enabled, and the session flags and count stay unchanged.
        if (value) {
            UpLiveBeamBoostDialog dialog = this.dialog;
            if (!dialog.isAlive()) {
                LogHelper.d("UpLiveBeamBoostDialog", "doSelneVel context not available");
            } else {
                SelneVelHelper animHelper = dialog.animHelper;
                if (animHelper == null) {
                    LogHelper.d("UpLiveBeamBoostDialog", "doSelneVel helper null");
                } else if (!(animHelper.bgLoaded && animHelper.speakerLoaded)) {
                    LogHelper.d("UpLiveBeamBoostDialog", "doSelneVel res not ok");
                } else {
                    SelneVelHelper helper = dialog.animHelper;
                    View animView = dialog.animView;
                    Objects.requireNonNull(helper);
                    // reset the boost icon before it is animated again
                    if (animView != null) {
                        animView.setTranslationX(0.0F);
                        animView.setTranslationY(0.0F);
                        animView.setScaleX(1.0F);
                        animView.setScaleY(1.0F);
                    }
                    // Both arrays are left empty here and filled in by SelneVelRunnable.
                    int[] startLocation = new int[2];
                    int[] endLocation = new int[2];
                    dialog.animBg.setVisibility(View.VISIBLE);
                    dialog.animBg.displayImage(SelneVelHelper.BOOST_ANIM_BG_URL, 0);
                    dialog.animView.setVisibility(View.VISIBLE);
                    dialog.animView.displayImage(SelneVelHelper.BOOST_ANIM_SPEAKER_URL, 0);
                    // Posting to rootView runs the measurement later on the UI thread, after the
                    // visibility changes above have been applied.
                    dialog.rootView.post(new SelneVelRunnable(dialog, startLocation, endLocation));
                }
            }
            // These flags are set on every successful result, even when the animation was skipped.
            this.dialog.session.isAutoBeamEnabled = true;
            this.dialog.session.isInviteEnabled = false;
            this.dialog.updateCountVisibility(true, 1);
        }
    }
}
