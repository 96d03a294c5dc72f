package com.torrovex.video.chat.activity;

import com.live.immsgmodel.GuardinMsgContent;

import io.rong.message.TextMessage;

/**
 * What the gift panel asks of the room it is open in: sending a chat message, the room's type and
 * role, closing the panel and the guard messages it raises.
 */
public interface GiftRoomCallback {
    void onSendMessage(TextMessage message);

    int getRoomType();

    void onClosePanel();

    boolean hasVideoInfo();

    void onGuardMessage(GuardinMsgContent message);

    boolean isAnchor();
}
