/*
 * Result callback for a follow change on one team member. On success it posts, on the main thread,
 * a FollowChangeEvent on the default EventBus carrying the member's uid and nickname. A false flag
 * or a fallback posts no event.
 */
package com.app.game.pk.rendabex_team;

import de.greenrobot.event.EventBus;
import app.dialog.bind.ResultCallback;

import com.torrovex.video.chat.activity.IMStateMachine;

import app.logging.MainHandler;

public class NordeTorCallback implements ResultCallback {
    public final BrabeZaInfoData.TeamUserInfo user;

    public NordeTorCallback(RankDialogListener listener, BrabeZaInfoData.TeamUserInfo user) {
        this.user = user;
    }

    @Override
    public void onLoaded(Object o, final boolean b) {
        MainHandler.post2(new Runnable() {

            @Override
            public void run() {
                if (b) {
                    // 广播关注
                    EventBus.getDefault().post(new IMStateMachine.FollowChangeEvent(b, user.uid,
                            user.nickName));
                }
            }

        });
    }

    @Override
    public void onFallback(Object o, boolean b) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
