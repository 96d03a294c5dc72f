/*
 * Counts down the guide dialog: each tick shows the remaining whole seconds in its checkText,
 * skipping the update while that view is null, and on finish the dialog is dismissed.
 */
package syverio;

import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.nortalio.NortaLioGuideDialog;

import app.jsbridge.CountDownTimer2;
import app.resources.ResourceProvider;

public class NortaLioGuideCountdown implements CountDownTimer2.CountDownListener {
    public final NortaLioGuideDialog dialog;

    public NortaLioGuideCountdown(NortaLioGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncating division, so 1500 ms left displays as 1.
        int time = (int) (millisUntilFinished / 1000);
        if (this.dialog.checkText != null) {
            this.dialog.checkText.setText(ResourceProvider.getInstance().getString(R.string.rank_pk_go_check, Integer.valueOf(time)));
        }
    }

    @Override
    public void onFinish() {
        this.dialog.dismiss();
    }
}
