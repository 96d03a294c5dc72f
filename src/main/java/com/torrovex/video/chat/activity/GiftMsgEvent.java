package com.torrovex.video.chat.activity;

/** A gift message event of the live room, handed to the room (onGiftMsg -> handleGiftMsg); read nowhere. */
public class GiftMsgEvent {
}
