/*
 * On click, clears the captured bonus content's isMine and isNeedAddMessage flags and then posts
 * that same object to the default EventBus. Because the flags are set first, subscribers receive
 * them already cleared.
 */
package com.torrovex.video.chat.msgcontent;

import de.greenrobot.event.EventBus;
import android.view.View;

class ChatMessageListController$GuideMessageViewHolder$5 implements View.OnClickListener {
    public final BonusMsgContentNew bonusContent;

    public ChatMessageListController$GuideMessageViewHolder$5(ChatMessageListController.GuideMessageViewHolder guideMessageViewHolder,
            BonusMsgContentNew bonusMsgContentNew) {
        this.bonusContent = bonusMsgContentNew;
    }

    @Override
    public void onClick(View view) {
        this.bonusContent.setIsMine(false);
        this.bonusContent.setIsNeedAddMessage(false);
        EventBus.getDefault().post(this.bonusContent);
    }
}
