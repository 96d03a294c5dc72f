/*
 * Sends each touch on the view to the live room's chat touch handling, and consumes the touch only
 * when that handler returns false; host.liveHost must be a ChatFraWatchLive.
 */
package com.app.game.pk.rendabex.ui;

import android.view.MotionEvent;
import android.view.View;

import com.torrovex.video.chat.activity.ChatFraWatchLive;

public class ChatTouchListener implements View.OnTouchListener {

    public final PKAudienceController host;

    public ChatTouchListener(PKAudienceController host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !((ChatFraWatchLive) host.liveHost).handleChatTouch(event);
    }
}
