/*
 * Handles supporter row clicks in the top list dialog. Thank clicks do nothing, and follow clicks
 * request the opposite of the user's current follow state, with TopListToggleListener receiving
 * the result for this dialog and user.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PkRankAdapter;

import app.dialog.bind.FollowManager;
import app.rendabex.dialog.TopListToggleListener;
import app.pk2.PkSupportAllRequest.PkUser;

public class PkTopListItemListener implements PkRankAdapter.PkRankListener {
    public final RendaBexTopListDialog dialog;

    public PkTopListItemListener(RendaBexTopListDialog topListDialog) {
        this.dialog = topListDialog;
    }

    @Override
    public void onThankClick(PkUser user) {
    }

    @Override
    public void onFollowClick(PkUser user) {
        FollowManager.sendFollowDefault(user.uid, !user.isFollowed, new TopListToggleListener(this.dialog, user));
    }
}
