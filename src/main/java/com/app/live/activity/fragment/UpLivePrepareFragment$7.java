/*
 * Toggles the private live lock after recording that the current user has seen the private guide,
 * switching startLayout and the bottom bar between the locked and unlocked states. The rules
 * dialog then opens only the first time for each user.
 */
package com.app.live.activity.fragment;

import android.view.View;

import app.util2.PrefsStore;

import com.app.user.account.AccountManager2;

class UpLivePrepareFragment$7 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$7(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopups();
        PrefsStore.getInstance(this.fragment.getActivity()).setPrivateLiveGuide(AccountManager2.INSTANCE.getUserId());
        if (this.fragment.privateLockIcon.isSelected()) {
            // 8 is View.GONE, and 0 below is View.VISIBLE.
            this.fragment.startLayout.setVisibility(8);
            this.fragment.privateLockIcon.setSelected(false);
            this.fragment.applyPrivateState(this.fragment.privateSource);
            this.fragment.setBottomVisible(true);
        } else if (this.fragment.privilegeResult != null && this.fragment.privilegeResult.privateRoom != null) {
            this.fragment.startLayout.setPrivateLiveData(this.fragment.privilegeResult);
            this.fragment.startLayout.setVisibility(0);
            this.fragment.privateLockIcon.setSelected(true);
            this.fragment.setBottomVisible(false);
        }
        // The flag key is the user id plus "_private_live_dialog_rule"; it is set right after the
        // dialog is shown.
        if (!PrefsStore.getInstance(this.fragment.liveActivity).getBoolean(AccountManager2.INSTANCE.getUserId() + "_private_live_dialog_rule", false)) {
            UpLivePrepareFragment.showPrivateHelpDialog(this.fragment);
            PrefsStore.getInstance(this.fragment.liveActivity).setBoolean(AccountManager2.INSTANCE.getUserId() + "_private_live_dialog_rule", true);
        }
    }
}
