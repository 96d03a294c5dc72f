/*
 * Applies the result of a non-screen PK join request on the main thread, after
 * NonScreenMatchCallback posts it there. A success is code 1 with a SimplePkJoinResult. It starts
 * the dialog's match countdown from the server's waiting seconds, moves the non-screen controller
 * into its waiting state, retitles the dialog and reports the match. Any other result sends the
 * dialog back to the choose page and shows it.
 */
package com.app.game.pk.rendabex.ui;

import android.widget.TextView;

import com.app.game.pk.rendabex.HostReadyDialogListener;
import com.app.game.pk.rendabex_nonscreen.PKNonScreenUIControl;
import com.app.livesdk.R;
import y2.PKNonScreenController;
import app.pk2.SimplePkJoinMessage;
import app.common.helper.AppHelper;

public class RendaBexHostReadyDialog$NonScreenMatchCallback$NonScreenMatchTask implements Runnable {
    public final RendaBexHostReadyDialog$NonScreenMatchCallback callback;
    public final int code;
    public final Object result;

    public RendaBexHostReadyDialog$NonScreenMatchCallback$NonScreenMatchTask(RendaBexHostReadyDialog$NonScreenMatchCallback nonScreenMatchCallback, int code, Object result) {
        this.callback = nonScreenMatchCallback;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        // The instanceof test also fails on null, so a null result with code 1 goes to the choose
        // page too.
        if (this.code != 1 || this.result == null || !(this.result instanceof SimplePkJoinMessage.SimplePkJoinResult)) {
            this.callback.readyDialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
        } else {
            SimplePkJoinMessage.SimplePkJoinResult joinResult = (SimplePkJoinMessage.SimplePkJoinResult) this.result;
            // waiting is in seconds: a waiting of 60 gives a 60000 ms countdown.
            this.callback.readyDialog.startMatchCountdown(joinResult.waiting * 1000L);
            RendaBexHostReadyDialog.PkHostListener hostListener = this.callback.readyDialog.hostListener;
            if (hostListener != null) {
                long waiting = joinResult.waiting;
                boolean keepState = this.callback.keepState;
                // The listener must be a HostReadyDialogListener; any other implementation fails
                // at this cast.
                PKNonScreenController controller = ((HostReadyDialogListener) hostListener).control.pkSessionManager;
                if (controller != null) {
                    // switch the controller into the waiting state once the join succeeded
                    if (!keepState && controller.gameInfo == null) {
                        // Without keepState and with no game info, only states 5 and 6 move to
                        // state 4; otherwise only states 3 and 6 do. Any other state is left as it
                        // is, so the layout refresh and the waiting timer start only when the
                        // state actually changes to 4.
                        int state = controller.state;
                        if (state == 6 || state == 5) {
                            controller.state = 4;
                            PKNonScreenUIControl uiControl = controller.uiControl;
                            uiControl.setLayoutState(1);
                            uiControl.applyStateText(1);
                            uiControl.loadHeadImages(1);
                            controller.refreshView();
                            controller.startWaiting(waiting);
                        }
                    } else {
                        int state = controller.state;
                        if (state == 6 || state == 3) {
                            controller.state = 4;
                            PKNonScreenUIControl uiControl = controller.uiControl;
                            uiControl.setLayoutState(1);
                            uiControl.applyStateText(1);
                            uiControl.loadHeadImages(1);
                            controller.refreshView();
                            controller.startWaiting(waiting);
                        }
                    }
                }
            }
            TextView titleText = this.callback.readyDialog.titleText;
            if (titleText != null) {
                titleText.setText(R.string.pk_nonscreen_dialog_title);
            }
            AppHelper.reportPkMatchDetail(1, 3, 0, this.callback.readyDialog.hostUserId, "", 0, 0, joinResult.waiting, "", 0, 0, 0);
        }
    }
}
