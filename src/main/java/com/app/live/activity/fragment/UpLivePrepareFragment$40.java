/*
 * Group-share toggle: a null group id shows a no-family toast, an empty id shows a try-later
 * toast, and any other id resets the stored share time and flips the clicked view's selected
 * state.
 */
package com.app.live.activity.fragment;

import android.view.View;

import app.chat.media.ToastUtil;
import app.context.AppState;
import app.util2.PrefsStore;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

class UpLivePrepareFragment$40 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$40(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopups();
        if (this.fragment.groupId == null) {
            ToastUtil.showToastRes(AppState.application, R.string.no_fam, 2500);
        } else if (this.fragment.groupId.equals("")) {
            ToastUtil.showToastRes(AppState.application, R.string.try_later, 2500);
        } else {
            // Reset the stored share time of this user's group
            PrefsStore.getInstance(AppState.application).setLongValue(AccountManager2.INSTANCE.getUserId() + "group_share_time" + this.fragment.groupId, 0L);
            view.setSelected(!view.isSelected());
        }
    }
}
