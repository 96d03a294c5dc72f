/*
 * On click, clears isMine and isNeedAddMessage on the captured BonusMsgContent and then posts the
 * object itself to the default EventBus. Subscribers therefore see both flags already false.
 */
package com.torrovex.video.chat.msgcontent;

import de.greenrobot.event.EventBus;
import android.view.View;

class ChatMessageListController$GuideMessageViewHolder$6 implements View.OnClickListener {
    public final BonusMsgContent bonusContent;

    public ChatMessageListController$GuideMessageViewHolder$6(ChatMessageListController.GuideMessageViewHolder guideMessageViewHolder,
            BonusMsgContent bonusMsgContent) {
        this.bonusContent = bonusMsgContent;
    }

    @Override
    public void onClick(View view) {
        this.bonusContent.setIsMine(false);
        this.bonusContent.setIsNeedAddMessage(false);
        EventBus.getDefault().post(this.bonusContent);
    }
}
