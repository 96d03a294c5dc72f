/*
 * Drives the end dialog's countdown: each tick writes the remaining whole seconds into its
 * againText, and when the timer finishes the dialog dismisses itself.
 */
package syverio;

import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;

import app.jsbridge.CountDownTimer2;
import app.resources.ResourceProvider;

public class NortaLioEndCountdown implements CountDownTimer2.CountDownListener {
    public final NortaLioEndDialog dialog;

    public NortaLioEndCountdown(NortaLioEndDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as 2 seconds.
        int time = (int) (millisUntilFinished / 1000);
        if (dialog.againText != null) {
            dialog.againText.setText(ResourceProvider.getInstance().getString(R.string.rank_pk_continue_pk, Integer.valueOf(time)));
        }
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
