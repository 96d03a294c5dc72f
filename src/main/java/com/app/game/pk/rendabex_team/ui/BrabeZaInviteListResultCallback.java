/*
 * Fills the invite list dialog's pager child view with the audience returned by a request, and
 * posts the update through the dialog's handler.
 */
package com.app.game.pk.rendabex_team.ui;

import app.api.ResultCallback;

import nordetor.VideoAudienceMessage;

import com.app.game.pk.rendabex.data.RendaBexUserData;

import java.util.ArrayList;

public class BrabeZaInviteListResultCallback implements ResultCallback {
    public final BrabeZaInviteListDialog dialog;

    public BrabeZaInviteListResultCallback(BrabeZaInviteListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int result, final Object data) {
        this.dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                // The result code is not checked. Any data that is not an audience result, null
                // included, clears the child view by passing null. Both branches do nothing while
                // the pager has no child view.
                if (data instanceof VideoAudienceMessage.AudienceResult) {
                    ArrayList<RendaBexUserData> users =
                            ((VideoAudienceMessage.AudienceResult)data).audience;
                    PKInviteViewPagerChildView childView = dialog
                            .pagerAdapter.childView;
                    if (childView != null) {
                        childView.setData(users);
                    }
                } else {
                    PKInviteViewPagerChildView childView = dialog
                            .pagerAdapter.childView;
                    if (childView != null) {
                        childView.setData(null);
                    }
                }
            }
        });
    }
}
