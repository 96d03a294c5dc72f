/*
 * Countdown listener that mirrors the remaining time into the PK host's cancel dialog and live
 * screen, then calls acceptInvite(false, -1, false) when time runs out.
 */
package pk.obnelia;

import app.jsbridge.CountDownTimer2;
import app.report.ReportPkHostBi;

import com.app.game.pk.rendabex.PKHostControl;
import com.torrovex.video.chat.activity.ChatFraUplive;

public class PkCountdownCallback implements CountDownTimer2.CountDownListener {
    public final PKHostControl control;

    public PkCountdownCallback(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onTick(long j10) {
        if (this.control.cancelPkDialog != null) {
            // Ticks arrive in milliseconds and are cut to whole seconds. For example, 65432
            // becomes 65, which the dialog shows through formatTime and the screen receives as the
            // plain text 65.
            this.control.cancelPkDialog.updateTimeText("" + CountDownTimer2.formatTime(j10 / 1000L));
        }
        if (this.control.listener != null) {
            ((ChatFraUplive) this.control.listener).setPkMatchTime(true, "" + (j10 / 1000L));
        }
    }

    @Override
    public void onFinish() {
        if (this.control.cancelPkDialog != null) {
            ReportPkHostBi.sendCarmeraClickBi(14, 1, this.control.getLiveId(), 3);
            this.control.cancelPkDialog.updateTimeText("" + CountDownTimer2.formatTime(0L));
            this.control.cancelPkDialog.close();
        }
        // Runs whether or not a cancel dialog is open; the report and dialog close above happen
        // only when one is.
        this.control.acceptInvite(false, -1, false);
    }
}
