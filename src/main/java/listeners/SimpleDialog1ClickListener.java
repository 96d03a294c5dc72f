/*
 * Handles the three buttons of the SimpleDialog1 confirmation that BeamBoostClickListener shows
 * outside voice mode. Kinds 0 and 1 both decline: they pass false to the result consumer, which
 * re-enables the send button, and they report exposure 53. Any other kind confirms by asking
 * vcallControl to switch mode, and VCallJoinConsumer sends the beam request once the switch
 * reports back. Every branch dismisses the dialog, whether or not a callback is set.
 */
package listeners;

import android.view.View;

import androidx.core.util.Consumer;

import com.app.live.boost.uplive.BoostSimpleDialogCallback;
import com.app.live.boost.uplive.SimpleDialog1;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.UpliveAliveChecker;
import com.torrovex.video.chat.activity.VcallSwitchCallbackAdapter;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;

public final class SimpleDialog1ClickListener implements View.OnClickListener {

    public final int kind;
    public final SimpleDialog1 target;

    public SimpleDialog1ClickListener(SimpleDialog1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // flag stays true, so !flag is false in both declining branches.
        boolean flag = true;
        switch (kind) {
            case 0: {
                SimpleDialog1 target = this.target;
                if (target.callback != null) {
                    // The callback is a BoostSimpleDialogCallback carrying the manager, inputText,
                    // the typed message and the result consumer.
                    BoostSimpleDialogCallback dialogCallback = (BoostSimpleDialogCallback) target.callback;
                    dialogCallback.callback.accept(!flag);
                    dialogCallback.manager.reportBeamExposure(53, "1");
                }
                target.dismiss();
                break;
            }
            case 1: {
                SimpleDialog1 target2 = this.target;
                if (target2.callback != null) {
                    BoostSimpleDialogCallback dialogCallback = (BoostSimpleDialogCallback) target2.callback;
                    dialogCallback.callback.accept(!flag);
                    dialogCallback.manager.reportBeamExposure(53, "1");
                }
                target2.dismiss();
                break;
            }
            default: {
                SimpleDialog1 target3 = this.target;
                if (target3.callback != null) {
                    BoostSimpleDialogCallback dialogCallback = (BoostSimpleDialogCallback) target3.callback;
                    BeamBoostHost beamCallback = dialogCallback.manager.callback;
                    String inputText = dialogCallback.inputText;
                    String text = dialogCallback.text;
                    Consumer resultCallback = dialogCallback.callback;
                    // VCallJoinConsumer gets inputText and the message so that it can send the
                    // same request the voice-mode path sends directly.
                    Consumer joinConsumer = new VCallJoinConsumer(dialogCallback, inputText, text, resultCallback);
                    UpliveAliveChecker aliveChecker = (UpliveAliveChecker) beamCallback;
                    ChatFraUplive uplive = aliveChecker.uplive;
                    // The adapter ties the alive checker to joinConsumer, which receives the
                    // switch outcome as a Boolean.
                    VcallSwitchCallbackAdapter switchCallback = new VcallSwitchCallbackAdapter(aliveChecker, joinConsumer);
                    // Outside the nine-seat beam live, or with no vcallControl, no switch happens and the
                    // join consumer never runs, yet exposure 52 is still reported.
                    if (uplive.isInMultiBeam()) {
                        SevenVcallControl vcallControl = uplive.vcallControl;
                        if (vcallControl != null) {
                            vcallControl.switchMode(1, switchCallback, false);
                        }
                    }
                    dialogCallback.manager.reportBeamExposure(52, "1");
                }
                target3.dismiss();
            }
        }
    }
}
