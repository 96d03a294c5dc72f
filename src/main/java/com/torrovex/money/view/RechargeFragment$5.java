/*
 * Click handler for the VIP service bar. When RechargeBaseDialogFragment.isTypeFive() holds, it
 * opens the feedback message screen; otherwise it opens the VIP service chat.
 */
package com.torrovex.money.view;

import android.app.Activity;
import android.view.View;

import com.app.letter.view.chat.LetterChatAct;
import com.torrovex.money.RechargeBaseDialogFragment;

import app.feedback.FeedbackHelper;

class RechargeFragment$5 implements View.OnClickListener {
    public final RechargeFragment fragment;

    public RechargeFragment$5(RechargeFragment rechargeFragment) {
        super();
        fragment = rechargeFragment;
    }

    @Override
    public void onClick(View view) {
        // Both targets need the activity, so a dead one ends the click.
        if (!fragment.isActivityAlive()) {
            return;
        }
        if (RechargeBaseDialogFragment.isTypeFive()) {
            Activity act = fragment.act;
            FeedbackHelper.INSTANCE.startPostMessage(act, 2, false);
        } else {
            LetterChatAct.startVipService(fragment.act, 7);
        }
    }
}
