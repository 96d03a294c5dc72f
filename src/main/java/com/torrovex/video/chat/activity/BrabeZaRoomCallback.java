package com.torrovex.video.chat.activity;

import androidx.core.util.Pair;

import app.config3.ChatRequest;

import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.app.live.activity.UpLiveActivity;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.recycler.HeadIcon;

import android.text.TextUtils;

import io.rong.imlib.model.MessageContent;

/**
 * The room as its team PK control calls back to it (the host room's BrabeZaGameControl, the viewer room's
 * BrabeZaAudienceControl): the battle's chat lines, its players, a player's card, the gift panel and its target, and
 * the battle's end (the host room opens the end dialog, the viewer's room takes the battle off the stream).
 */
public class BrabeZaRoomCallback implements BrabeZaBaseControl.Callback2 {
    public final ChatFraBase room;
    /** The battle's players (uid, vid or stream id) as the control last set them. */
    public Pair<String, String>[] players;

    public BrabeZaRoomCallback(ChatFraBase room) {
        this.room = room;
    }

    /** A player left the battle: the host's push drops that player's stream (its side, its place). */
    @Override
    public void addPlayer(String uid, String vid, String streamId, int index, boolean myTeam) {
        if (room instanceof ChatFraUpliveBase && ((ChatFraUpliveBase) room).recordClient != null) {
            ((ChatFraUpliveBase) room).recordClient.unlinkRoomForOnePeople(vid, uid, index, myTeam);
        }
    }

    /** The players the battle holds now. */
    @Override
    public int getSeatCount() {
        int count = 0;
        if (players != null) {
            for (Pair<String, String> player : players) {
                if (player != null && !TextUtils.isEmpty(player.first)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The seconds the host's live has run. */
    @Override
    public long getStartTime() {
        if (room.act instanceof UpLiveActivity && ((UpLiveActivity) room.act).liveStartTime > 0L) {
            return (System.currentTimeMillis() - ((UpLiveActivity) room.act).liveStartTime) / 1000L;
        }
        return 0L;
    }

    /** The battle's line shows in the room's chat. */
    @Override
    public void sendSystemMessage(MessageContent messageContent, MessageContent messageContent2) {
        if (messageContent != null) {
            room.addSystemMessage(messageContent);
        }
    }

    /** A player's microphone: the room holds no part for another host's sound. */
    @Override
    public void setPlayerMuted(String uid, boolean muted) {
    }

    @Override
    public void showGiftDialog(ChatRequest request) {
        if (room.giftFragment != null) {
            room.giftFragment.chatRequest = request;
        }
        room.showGiftDialog2(null, null);
    }

    /** A player's head in the battle was tapped: the player's card opens. */
    @Override
    public void showHeadIcon(HeadIcon headIcon) {
        room.showUserCard(headIcon);
    }

    /** The battle ended (its result, or null when it ended without one). */
    @Override
    public void updateBattleInfo(BrabeZaInfoData brabeZaInfoData) {
        if (room instanceof ChatFraUplive) {
            ((ChatFraUplive) room).endBrabeZa(brabeZaInfoData);
        } else if (room instanceof ChatFraWatchLive) {
            ((ChatFraWatchLive) room).releaseBrabeZa();
        }
    }

    @Override
    public void updatePlayers(Pair<String, String>[] pairArr) {
        players = pairArr;
    }

    /** A player was followed from the battle: the battle's view keeps its own follow state. */
    @Override
    public void updateTeamView(BrabeZaInfoData brabeZaInfoData) {
    }

    /** The gift panel's receiver: the battle's player, or the room's own target again (null). */
    @Override
    public void setGiftSendTarget(SendGiftTargetInfo target) {
        if (room.giftFragment != null) {
            room.giftFragment.setReceiver(target);
        }
    }
}
