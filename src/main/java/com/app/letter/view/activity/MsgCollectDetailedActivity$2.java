/*
 * Click handler for a jump-link label on the collected-message detail screen: it reads the link
 * info held in the clicked view's tag and passes it, with the activity, to the list adapter's link
 * opener.
 */
package com.app.letter.view.activity;

import android.view.View;

import com.app.letter.view.adapter.MsgCollectListAdapter;
import com.app.letter.view.chat.LetterChatInfo;

class MsgCollectDetailedActivity$2 implements View.OnClickListener {
    public final MsgCollectDetailedActivity activity;

    public MsgCollectDetailedActivity$2(MsgCollectDetailedActivity activity, int position) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof LetterChatInfo.SysSkipInfo) {
            LetterChatInfo.SysSkipInfo info = (LetterChatInfo.SysSkipInfo) tag;
            MsgCollectListAdapter.openChatLink(this.activity, info);
        }
    }
}
