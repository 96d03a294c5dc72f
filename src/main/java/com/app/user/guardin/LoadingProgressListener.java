package com.app.user.guardin;

import android.view.View;
import android.widget.ProgressBar;

import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;

import app.config2.UrlConfig;
import app.dialog.bind.FollowManager;
import app.guardian.ui.GuardinUpdater;
import guard.GuardFansInfo;

/**
 * Listener that holds the purchase dialog and its loading bar, for the actions of a guardian row
 * (UserRowHolder): the avatar opens the guardian web page, the follow button toggles the follow.
 */
public class LoadingProgressListener implements UserRowHolder.RowActionListener {
    /**
     * Pairs the purchase dialog with the loading bar, for the row actions.
     */
    public final GuardPurchaseDialog dialog;
    public final ProgressBar progressBar;

    public LoadingProgressListener(GuardPurchaseDialog guardPurchaseDialog, ProgressBar bar) {
        this.dialog = guardPurchaseDialog;
        this.progressBar = bar;
    }

    /**
     * Opens the guardian page with the account's country code and the dialog's source id as query
     * parameters.
     */
    @Override
    public void onAvatarClick(GuardFansInfo guard) {
        String pageUrl = UrlConfig.hostUrl() + "/app/fans/guardNew.html";
        ActivityAct.launchWithTitleBar(dialog.mContext, pageUrl + "?country_code="
                        + AccountManager2.INSTANCE.getCurrentAccount().countryCode
                        + "&uid=" + dialog.sourceId,
                false);
    }

    /**
     * Shows the loading bar and asks for the opposite of the row's follow state; GuardinUpdater
     * shows the result on the row.
     */
    @Override
    public void onFollowClick(GuardFansInfo guard, UserRowHolder holder) {
        progressBar.setVisibility(View.VISIBLE);
        boolean dst = !holder.isFollowing;
        FollowManager.sendFollowDefault(holder.user.getUserId(), dst, new GuardinUpdater(holder));
    }
}
