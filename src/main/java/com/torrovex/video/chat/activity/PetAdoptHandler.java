package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.pet.PetAdoptDialog;

/** The adopt dialog's callback in a room: the adopt goes through the room's pet presenter. */
public class PetAdoptHandler implements PetAdoptDialog.AdoptCallback {
    public final ChatFraBase host;

    public PetAdoptHandler(ChatFraBase host) {
        this.host = host;
    }
}
