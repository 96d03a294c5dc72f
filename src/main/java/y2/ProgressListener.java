/*
 * Drives the strike progress bar from the strike timer, one step per second, and resets the UI
 * control when the strike ends.
 */
package y2;

import app.jsbridge.CountDownTimer2;

import com.app.game.pk.rendabex_nonscreen.PKNonScreenUIControl;

public class ProgressListener implements CountDownTimer2.CountDownListener {
    public final PKNonScreenUIControl control;

    public ProgressListener(PKNonScreenUIControl uiController) {
        this.control = uiController;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 暴击进度条显示剩余秒数
        control.critProgressBar.setProgress((int) millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        control.critProgressBar.setProgress(0);
        // The bar is cleared before the control resets.
        control.reset();
    }
}
