package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.ralviria.recordlib.service.util.LogHelper;

import app.jsbridge.CountDownTimer2;

/**
 * The answer to the host's PK invite (variant 0 an invite to a live friend, 1 a challenge to an
 * offline one), on the UI thread: a sent invite shows the ready dialog waiting for the friend (the
 * invitee, and the invite's wait counting down as a random match's does; at its end the page goes
 * back to choosing); a failed one takes it back to choosing.
 */
public class PkHostShowDialogTask implements Runnable {

    public final PKHostControl control;
    public final int result;
    public final RendaBexUserData user;
    public final Object data;
    public final int variant;

    public PkHostShowDialogTask(PKHostControl control, int result, RendaBexUserData user, Object data, int variant) {
        this.control = control;
        this.result = result;
        this.user = user;
        this.data = data;
        this.variant = variant;
    }

    @Override
    public void run() {
        LogHelper.d("pk_game", "PkHostShowDialogTask result = " + result + ", variant = " + variant);
        final RendaBexHostReadyDialog dialog = control.readyDialog;
        if (dialog == null) {
            return;
        }
        if (result == 1) {
            dialog.matchTitle = user.nickname;
            dialog.opponentAvatarUrl = user.headUrl;
            dialog.setMessage(CountDownTimer2.formatTime(PKHostControl.INVITE_WAIT_SECONDS));
            dialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.FRIEND_LOADING, true, true);
            dialog.startMatchCountdown(PKHostControl.INVITE_WAIT_SECONDS * 1000L);
            final CountDownTimer2.CountDownListener wait = dialog.matchTimer.listener;
            dialog.matchTimer.listener = new CountDownTimer2.CountDownListener() {
                @Override
                public void onTick(long millis) {
                    wait.onTick(millis);
                }

                @Override
                public void onFinish() {
                    wait.onFinish();
                    dialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
                }
            };
        } else {
            dialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
        }
    }
}
