package com.app.game.pk.rendabex.ui;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

import app.model.StateHolder;

/**
 * The audience side of a one-to-one PK in a watched live: the room fragment it serves
 * ({@link #liveHost}), the PK ranking state, the top list dialog, and the gift target that the
 * gift panel sends to while a PK game runs.
 */
public class PKAudienceController {
    public static final String logTag = "PKAudienceController";

    /** The watching room's fragment (a ChatFraWatchLive). */
    public Object liveHost;
    /** The room's PK ranking state, attached by the PK card presenter. */
    public StateHolder pkRankState;
    public RendaBexTopListDialog topListDialog;
    /** The gift panel's receiver while {@link #gameStarted}. */
    public SendGiftTargetInfo giftTargetInfo;
    public boolean gameStarted;
    /** Whether the room's gift panel shows. */
    public boolean giftPanelShowing;

    public PKAudienceController(Object liveHost) {
        this.liveHost = liveHost;
    }

    /**
     * The gift target for the room's host: its uid, the room, its name and face from the room's
     * video info; the room's area, language and tags ride along. With rival the target is marked
     * as the other PK side (target type 1).
     */
    public SendGiftTargetInfo buildGiftTarget(boolean rival) {
        if (!(liveHost instanceof ChatFraBase)) {
            return null;
        }
        ChatFraBase room = (ChatFraBase) liveHost;
        VideoDataInfo info = room.videoInfo;
        SendGiftTargetInfo target = new SendGiftTargetInfo(room.hostUid, room.roomName,
                info != null ? info.userFace : null, info != null ? info.userName : null, "",
                room.hostUid, CommonsSDK.GiftType.COMMON);
        if (info != null) {
            target.area = info.area;
            target.language = info.language;
            target.roomTag = info.roomTag;
            target.hostType = info.hostType;
            target.contentType = info.contentType;
        }
        target.followed = room.isFollowed ? 1 : 0;
        target.targetType = rival ? 1 : 0;
        return target;
    }

    /** The room's gift panel was shown (true) or closed (false). */
    public void showOrHideGiftFragment(boolean show) {
        giftPanelShowing = show;
    }
}
