/*
 * Delivers a support-list result into the game-end dialog: on result code 1 it casts the data and
 * hands its self list and group list to the first and second pager pages.
 */
package com.app.game.pk.rendabex_team.ui;

import app.api.ResultCallback;

import nordetor.TeamSupportAllMessage;

public class BrabeZaGameEndResultCallback implements ResultCallback {
    public final BrabeZaGameEndDialog dialog;

    public BrabeZaGameEndResultCallback(BrabeZaGameEndDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onResult(int result, Object data) {
        if (result != 1) {
            return;
        }
        final TeamSupportAllMessage.SupportAllResult result2 =
                (TeamSupportAllMessage.SupportAllResult)data;
        // The page updates run through the dialog's handler, not directly on the thread that calls
        // onResult.
        this.dialog.handler.post(new Runnable() {

            @Override
            public void run() {
                dialog.pagerAdapter.firstPage.setData(result2.selfList);
                dialog.pagerAdapter.secondPage.setData(result2.groupList);
            }
        });
    }
}
