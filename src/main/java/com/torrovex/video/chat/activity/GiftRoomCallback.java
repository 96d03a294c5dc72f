package com.torrovex.video.chat.activity;

import io.rong.message.TextMessage;
import com.live.immsgmodel.GuardinMsgContent;

/**
 * What the gift panel asks of the room it is shown in: to post a chat line, the room's kind and
 * role, and to close the panel.
 */
public interface GiftRoomCallback {
    void onSendMessage(TextMessage message);

    int getRoomType();

    void onClosePanel();

    boolean hasVideoInfo();

    void onGuardMessage(GuardinMsgContent message);

    boolean isAnchor();
}
