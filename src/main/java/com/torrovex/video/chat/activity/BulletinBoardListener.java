/*
 * Gives bulletin-board code a handle on the uplive fragment, which other classes reach through its
 * uplive field.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.bulletin.view.BulletinBoardFragment;

public class BulletinBoardListener implements BulletinBoardFragment.BulletinDismissCallback {

    public final ChatFraUplive uplive;

    public BulletinBoardListener(ChatFraUplive uplive) {
        this.uplive = uplive;
    }
}
