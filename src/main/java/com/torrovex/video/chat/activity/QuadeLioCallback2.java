/*
 * When the QuadeLio toggle is switched off, hides the new-user guide view and passes the user id
 * and key to callWithKey.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.gift_v2.fragment.IQuadeLioCallback;
import app.context.AppState;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;

public class QuadeLioCallback2 implements IQuadeLioCallback {
    public final ChatFraWatchLive live;

    public QuadeLioCallback2(ChatFraWatchLive live) {
        this.live = live;
    }

    @Override
    public void onQuadeLioToggle(boolean z) {
        // Switching the toggle on does nothing here.
        if (!z) {
            // The guide view may not exist, hence the null check.
            if (this.live.newUserGuideView != null) {
                this.live.newUserGuideView.setVisibility(View.GONE);
            }
            // Passes the current user id, the key show_has_new_user_guide_hot, the app PrefsStore
            // and true.
            LetterViewUtils.callWithKey(AccountManager2.INSTANCE.getUserId(), "show_has_new_user_guide_hot", PrefsStore.getInstance(AppState.getContext()), true);
        }
    }
}
