package com.torrovex.video.chat.activity;

import com.app.livesdk.R;

import java.util.ArrayList;

/**
 * The chat layer over a video live that the user watches: the viewer's controls over the stream
 * and the viewer's vcall apply state.
 */
public class ChatFraWatchLive extends AbsChatFra {

    /** Ids of the layer's views that take touches; the close guide and the gestures leave them be. */
    public static final ArrayList<Integer> interactiveViewIds = new ArrayList<>();

    /** Whether the viewer has applied to join the host's vcall and waits for an answer. */
    public boolean applyState;

    static {
        interactiveViewIds.add(Integer.valueOf(R.id.gift_icon));
        interactiveViewIds.add(Integer.valueOf(R.id.layout_share));
        interactiveViewIds.add(Integer.valueOf(R.id.rl_share));
        interactiveViewIds.add(Integer.valueOf(R.id.img_user_head));
        interactiveViewIds.add(Integer.valueOf(R.id.kcoin_container));
        interactiveViewIds.add(Integer.valueOf(R.id.leader_board_flash_view));
        interactiveViewIds.add(Integer.valueOf(R.id.img_close));
        interactiveViewIds.add(Integer.valueOf(R.id.txt_invite));
        interactiveViewIds.add(Integer.valueOf(R.id.img_invite));
    }

    public void setApplyState(boolean applying) {
        this.applyState = applying;
    }
}
