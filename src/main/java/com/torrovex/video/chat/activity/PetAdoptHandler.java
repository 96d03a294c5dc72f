package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.pet.PetAdoptDialog;

/**
 * The pet adopt dialog's callback: the room it is open in, whose pet presenter the adoption goes to.
 */
public class PetAdoptHandler implements PetAdoptDialog.AdoptCallback {
    public final ChatFraBase host;

    public PetAdoptHandler(ChatFraBase host) {
        this.host = host;
    }
}
