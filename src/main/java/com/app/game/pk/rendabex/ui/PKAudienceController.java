package com.app.game.pk.rendabex.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.data.RendaBexInfoData;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.message.RendaBexEndMsgContent;
import com.app.game.pk.rendabex.message.RendaBexMatchResultContent;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.live.immsgmodel.BaseContent;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

import io.rong.imlib.model.MessageContent;
import pk.obnelia.RendaBexView;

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
    /** The battle view (audience mode) over the room's video, from the first battle message on. */
    public RendaBexView pkView;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** The punishment's seconds after the battle (from the match); then the battle view leaves the room. */
    public int punishSeconds;
    /** The PK id of the battle's match; an end of another PK is not this battle's. */
    public String pkId;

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

    /**
     * A battle message of the room's host: the battle view is laid over the room's video (once); a match starts the
     * battle, and the gift panel sends to the room's host while it runs; its end (of its PK id) shows the result, and
     * the view leaves the room when the punishment is over; the rest show on the view (PKHostControl.showOnView).
     */
    public void onBattleMessage(MessageContent msg) {
        if (!(liveHost instanceof ChatFraBase)) {
            return;
        }
        ChatFraBase room = (ChatFraBase) liveHost;
        if (msg instanceof RendaBexEndMsgContent && !TextUtils.equals(pkId, ((RendaBexEndMsgContent) msg).getGameid())) {
            return;
        }
        if (pkView == null) {
            if (!(room.mRootView instanceof ViewGroup) || room.getActivity() == null) {
                return;
            }
            pkView = PKHostControl.addBattleView(true, (ViewGroup) room.mRootView, room.getActivity(), uiHandler,
                    null);
        }
        if (msg instanceof RendaBexMatchResultContent) {
            RendaBexMatchResultContent match = (RendaBexMatchResultContent) msg;
            RendaBexInfoData info = new RendaBexInfoData();
            info.gameId = match.getPkid();
            pkId = info.gameId;
            info.pkTitle = match.getPktitle();
            info.pkTime = match.getPktime();
            RendaBexUserData rival = new RendaBexUserData();
            rival.uid = match.getUid();
            rival.nickname = match.getNickname();
            uiHandler.removeCallbacksAndMessages(null);
            punishSeconds = match.getPunishtime();
            PKHostControl.startBattle(pkView, info, room.hostUid, rival);
            giftTargetInfo = buildGiftTarget(false);
            gameStarted = true;
        } else {
            PKHostControl.showOnView(pkView, (BaseContent) msg, room.hostUid);
            if (msg instanceof RendaBexEndMsgContent) {
                gameStarted = false;
                if (punishSeconds > 0) {
                    uiHandler.postDelayed(this::removeBattleView, punishSeconds * 1000L);
                }
            }
        }
    }

    /** The battle and its punishment are over: the battle view leaves the room. */
    public void removeBattleView() {
        if (pkView != null && !gameStarted) {
            PKHostControl.removeBattleView(pkView);
            pkView = null;
        }
    }

    /** The room's gift panel was shown (true) or closed (false). */
    public void showOrHideGiftFragment(boolean show) {
        giftPanelShowing = show;
    }
}
