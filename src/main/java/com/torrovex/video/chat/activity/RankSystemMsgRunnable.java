/*
 * Applies an incoming rank system message to the base fragment, setting chatMode to 1 for messages
 * of type 1. The message is dropped first if the activity is gone, the rank view is switched off,
 * or the message's rank type does not fit the room's board.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import strings.StringBuilders;

public class RankSystemMsgRunnable implements Runnable {

    public final ChatFraBase base;
    public final SystemMsgContent content;

    public RankSystemMsgRunnable(ChatFraBase base, SystemMsgContent content) {
        this.base = base;
        this.content = content;
    }

    @Override
    public void run() {
        if (!base.isActivityAlive()) {
            return;
        }

        // A missing presenter or rank view counts as switched on. Only an existing view with
        // switchOn false stops here.
        if (base.leaderBoardRankPresenter != null && base.leaderBoardRankPresenter.rankView != null
                && !base.leaderBoardRankPresenter.rankView.switchOn) {
            return;
        }

        // With no leaderBoardInfo the rank-type check is skipped.
        if (base.leaderBoardInfo != null) {
            // For example, a special-rank board accepts only rankType 1. An ordinary board with
            // rankType 3 accepts only 3, so a rankType 2 message returns here without touching
            // chatMode.
            if (base.leaderBoardInfo.isSpecialRank() && content.getLeaderBoardInfo().rankType != 1
                    || !base.leaderBoardInfo.isSpecialRank() && base.leaderBoardInfo.rankType != content
                    .getLeaderBoardInfo().rankType) {
                twitter4j.a_2.k(StringBuilders.of("onReceiveRankSystemMsg mLeaderBoardInfo.rankType = "),
                        base.leaderBoardInfo.rankType, "ChatFraBase");
                return;
            }
        }

        if (content.getMsgType() == 1) {
            base.chatMode = 1;
        }
    }
}
