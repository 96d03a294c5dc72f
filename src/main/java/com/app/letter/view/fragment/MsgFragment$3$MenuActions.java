package com.app.letter.view.fragment;

import android.app.Activity;
import android.content.Intent;

import app.context.AppState;
import app.util2.PrefsStore;

import com.app.letter.view.activity.MsgCollectActivity;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;

/**
 * The actions of the message page's menu dialog (DialogUtils.showMessageNewDialog): turning the
 * chat box on or off and opening the favourite messages.
 */
public class MsgFragment$3$MenuActions implements DialogUtils.MessageActions {
    public final MsgFragment fragment;

    public MsgFragment$3$MenuActions(MsgFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the chat box switch under the key ConversationList.isLetterChatSwitchOn() reads (1 on,
     * 0 off), then rebuilds the list the way the page does when it comes back to the front.
     */
    public void setChatBoxEnabled(boolean enabled) {
        PrefsStore.getInstance(AppState.getContext()).putInt(
                AccountManager2.INSTANCE.getUserId() + "_letter_chat_box_switch", enabled ? 1 : 0);
        fragment.refreshOnResume();
    }

    /**
     * Opens the list of favourite (collected) messages.
     */
    public void onFavoriteNews() {
        Activity activity = fragment.hostActivity;
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MsgCollectActivity.class));
        }
    }
}
