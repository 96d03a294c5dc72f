/*
 * Applies a switch change on the main thread once the server confirms it. On code 1 it stores the
 * flipped value of the switch as 1 for on and 0 for off, reports a stat id for the new value and
 * updates the setting view's icon. Any other code changes nothing.
 */
package com.app.game.pk.rendabex.ui;

import app.context.AppState;
import app.util2.PrefsStore;
import app.jsbridge.StatReporter;

public class RendaBexHostReadyDialog$SwitchResultCallback$SwitchResultTask implements Runnable {
    public final RendaBexHostReadyDialog$SwitchResultCallback callback;
    public final int code;

    public RendaBexHostReadyDialog$SwitchResultCallback$SwitchResultTask(RendaBexHostReadyDialog$SwitchResultCallback switchResultCallback, int code) {
        this.callback = switchResultCallback;
        this.code = code;
    }

    @Override
    public void run() {
        if (this.code == 1) {
            if ("friend".equals(this.callback.key)) {
                // enabled is the value from before the toggle. Turning friends PK on reports 1549
                // and stores 1; turning it off reports 1550 and stores 0.
                StatReporter.reportActivity(!this.callback.enabled ? 1549 : 1550);
                PrefsStore.getInstance(AppState.application).setFriendsPk(!this.callback.enabled ? 1 : 0);
                if (this.callback.readyDialog.settingView != null) {
                    this.callback.readyDialog.settingView.setFriendsIcon(!this.callback.enabled);
                }
            } else if ("filter".equals(this.callback.key)) {
                StatReporter.reportActivity(!this.callback.enabled ? 1570 : 1571);
                PrefsStore instance = PrefsStore.getInstance(AppState.application);
                int value = !this.callback.enabled ? 1 : 0;
                twitter4j.a_2.h(instance.editor, "filter_pk", value, value, instance, "filter_pk");
                RendaBexHostSettingView settingView = this.callback.readyDialog.settingView;
                if (settingView != null) {
                    settingView.setFilterIcon(!this.callback.enabled);
                }
            } else {
                // Any key other than friend or filter is handled as the challenge switch, with ids
                // 1551 and 1552.
                StatReporter.reportActivity(!this.callback.enabled ? 1551 : 1552);
                PrefsStore.getInstance(AppState.application).setChallengePk(!this.callback.enabled ? 1 : 0);
                if (this.callback.readyDialog.settingView != null) {
                    this.callback.readyDialog.settingView.setChallgendsIcon(!this.callback.enabled);
                }
            }
        }
    }
}
