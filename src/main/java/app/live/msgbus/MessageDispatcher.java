/*
 * Bridges the app-wide greenrobot EventBus to a local list of chat message listeners. Once
 * register() subscribes this object, EventBus finds each public onEventMainThread method by name
 * and calls it on the Android main thread for posted events of its parameter type. Every handler
 * passes its event to dispatch, which hands it, as BaseContent, to each ChatMessageListener in the
 * order the listeners were added. Listeners join one at a time through addListener and leave all
 * at once through unregister, which also detaches from EventBus. A posted message type reaches the
 * listeners only through a handler here, so a new type needs its own overload.
 */
package app.live.msgbus;

import com.app.game.TempletRewardMsgContent;
import com.app.game.velsara.VelsaRaMsgContent;
import com.app.game.goldgame.GoldGameLiveQueeMsgContent;
import com.app.game.h5.template.CommonH5TemplateMsgContent;
import com.app.game.luckyturnplate.message.EmbeddedGameWinningMsgContent;
import com.app.game.luckyturnplate.message.LuckyFentetraWardMsgContent;
import com.app.game.pk.rendabex.message.PKAgainTipMessage;
import com.app.game.pk.rendabex.message.RendaBexChallangeContent;
import com.app.game.pk.rendabex.message.RendaBexEndMsgContent;
import com.app.game.pk.rendabex.message.RendaBexHostRankContent;
import com.app.game.pk.rendabex.message.RendaBexAcceptContent;
import com.app.game.pk.rendabex.message.RendaBexInviteContent;
import com.app.game.pk.rendabex.message.RendaBexMatchResultContent;
import com.app.game.pk.rendabex.message.RendaBexPunishGiftShowContent;
import com.app.game.pk.rendabex.message.RendaBexRankChangeMsgContent;
import com.app.game.pk.rendabex.message.RendaBexSendPunishGift;
import com.app.game.pk.rendabex.message.RendaBexSuccessMsgContent;
import com.app.game.pk.rendabex.message.RendaBexSurpriseContent;
import com.app.game.pk.rendabex.message.RendaBexTopListChangeMsgContent;
import com.app.game.pk.rendabex.message.RendaBexUserTopPunishGiftMsgContent;
import com.app.game.pk.rendabex.message.RendaBexWinRewardContent;
import com.app.game.pk.rendabex.message.PKRidiculeMsgContent;
import com.app.game.pk.rendabex.message.PKZalmeRioMessage;
import com.app.game.pk.rendabex_nonscreen.PKNonscreenStartMsgContent;
import com.app.game.pk.rendabex_team.message.BrabeZaEndContent;
import com.app.game.pk.rendabex_team.message.BrabeZaOneUserQuitContent;
import com.app.game.pk.rendabex_team.message.BrabeZaStartContent;
import com.app.letter.message.rong.notification.BrabeZaBattleMatchMessage;
import com.app.letter.message.rong.notification.BrabeZaCreateTeamInviteMessage;
import com.app.letter.message.rong.notification.BrabeZaQuitTeamMessage;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.live.activity.UploadCoverLiveMessage;
import com.app.live.audio.webgame.AudioWebGameStateChangeMsgContent;
import com.app.user.fansTag.message.GetFansTagMsgContent;
import com.app.user.share.ShareContentMessage;
import com.app.user.viplevel.VipLevelUpdateContentMsg;
import com.torrovex.video.chat.gift_v2.cupidgift.CupidDrawbowMsgContent;
import com.torrovex.video.chat.gift_v2.cupidgift.CupidHeartGuideMsgContent;
import com.torrovex.video.chat.gift_v2.cupidgift.CupidHeartPositionMsgContent;
import com.torrovex.video.chat.leaderboard.LeaderBoardChangeContentMessage;
import com.torrovex.video.chat.msgcontent.ActressAskFollowerMsgContent;
import com.torrovex.video.chat.msgcontent.AdminForbidMsgContent;
import com.torrovex.video.chat.msgcontent.AnchorLeaveMsgContent;
import com.torrovex.video.chat.msgcontent.AnchorLevelUpMsgContent;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;
import com.torrovex.video.chat.msgcontent.AnnouncectlMsgContent;
import com.torrovex.video.chat.msgcontent.ArtifactMessageContent;
import com.torrovex.video.chat.msgcontent.ArtifactNotdellMessageContent;
import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContentCountdown;
import com.torrovex.video.chat.msgcontent.BonusMsgContentNew;
import com.torrovex.video.chat.msgcontent.BonusTaskMsgContent;
import com.torrovex.video.chat.msgcontent.BonusUpdateMsgContent;
import com.torrovex.video.chat.msgcontent.TelneVelMsgContent;
import com.torrovex.video.chat.msgcontent.TelneVelNotifyMsgContent;
import com.torrovex.video.chat.msgcontent.BulletinMsgContent;
import com.torrovex.video.chat.msgcontent.BulletinShopMsgContent;
import com.torrovex.video.chat.msgcontent.ChatH5MsgContent;
import com.torrovex.video.chat.msgcontent.ChestKeyMsgContent;
import com.torrovex.video.chat.msgcontent.SelvavikEventMsgContent;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;
import com.torrovex.video.chat.msgcontent.FirstGiftUserMsgContent;
import com.torrovex.video.chat.msgcontent.FollowActressMsgContent;
import com.torrovex.video.chat.msgcontent.FollowActressServerMsgContent;
import com.torrovex.video.chat.msgcontent.ForbidSpeakMsgContent;
import com.torrovex.video.chat.msgcontent.GiftSmashGoldenEggMsg;
import com.torrovex.video.chat.msgcontent.GiftWorldMsgContent;
import com.torrovex.video.chat.msgcontent.GlobalForbidMsgContent;
import com.torrovex.video.chat.msgcontent.GlobalMarqueeMsg;
import com.torrovex.video.chat.msgcontent.GlobalMessageNotifyMsg;
import com.torrovex.video.chat.msgcontent.GroupLiveApplyCancelMsgContent;
import com.torrovex.video.chat.msgcontent.GuardStarMsgContent;
import com.torrovex.video.chat.msgcontent.GuestCountMsgContent;
import com.torrovex.video.chat.msgcontent.HostDiamondMsgContent;
import com.torrovex.video.chat.msgcontent.HotValueMsgContent;
import com.torrovex.video.chat.msgcontent.Interact2MsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndMsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndUserMsgContent;
import com.torrovex.video.chat.msgcontent.InteractEntryMsgContent;
import com.torrovex.video.chat.msgcontent.InteractMsgContent;
import com.torrovex.video.chat.msgcontent.InteractPreviewMsgContent;
import com.torrovex.video.chat.msgcontent.InteractSuccessMsgContent;
import com.torrovex.video.chat.msgcontent.InteractSwitch2MsgContent;
import com.torrovex.video.chat.msgcontent.InteractSwitchMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.msgcontent.LeaveChatroomMsgContent;
import com.torrovex.video.chat.msgcontent.LevelTempletGiftMsgContent;
import com.torrovex.video.chat.msgcontent.LevelTempletStarRefreshMsgContent;
import com.torrovex.video.chat.msgcontent.LevelTempletStartMsgContent;
import com.torrovex.video.chat.msgcontent.LevelUpMsgContent;
import com.torrovex.video.chat.msgcontent.LiveMarqueeMsgContent;
import com.torrovex.video.chat.msgcontent.LiveShareDoneUVMsgContent;
import com.torrovex.video.chat.msgcontent.LiveVideoStopMsgContent;
import com.torrovex.video.chat.msgcontent.LuckyCardMsgContent;
import com.torrovex.video.chat.msgcontent.MagicRewardMsg;
import com.torrovex.video.chat.msgcontent.ManagerMsgContent;
import com.torrovex.video.chat.msgcontent.MaskGameRewardMsgContent;
import com.torrovex.video.chat.msgcontent.MonsterRefreshMsgContent;
import com.torrovex.video.chat.msgcontent.MonsterStatusChangeMsgContent;
import com.torrovex.video.chat.msgcontent.NewUserGiftMsgContent;
import com.torrovex.video.chat.msgcontent.NoticeCommonMsgContent;
import com.torrovex.video.chat.msgcontent.OrderGroupRechargeMsgContent;
import com.torrovex.video.chat.msgcontent.PowerfulMarqueeMsg;
import com.torrovex.video.chat.msgcontent.PraiseCountMsgContent;
import com.torrovex.video.chat.msgcontent.PraiseMsgContent;
import com.torrovex.video.chat.msgcontent.ShareVideoMsgContent;
import com.torrovex.video.chat.msgcontent.SysmsgControlMsgContent;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import com.torrovex.video.chat.msgcontent.TopFansRankMsgContent;
import com.torrovex.video.chat.msgcontent.WorldMessageContent;
import com.torrovex.video.chat.msgcontent.layermsgcontent.PopSystemMsgContent;
import com.torrovex.video.chat.pet.PetFeedEventMessage;
import com.torrovex.video.chat.pet.message.PetLuckMsgContent;
import com.torrovex.video.chat.pet.message.UpdatePetDecorateMsgContent;
import com.torrovex.video.chat.presenter.mixedtreasurebox.MixedTreasureMessage;
import com.torrovex.video.chat.presenter.pet.anchor.AnchorPetPendantMsgContent;
import com.torrovex.video.chat.presenter.sticker.watch.StickerListContentMessage;
import com.torrovex.video.chat.presenter.sticker.watch.StickerRemoveMessage;
import com.torrovex.video.chat.presenter.wishlist.message.WishListMessageContent;
import com.torrovex.video.chat.roulette.RouletteGameEventMessage;
import com.torrovex.video.chat.pelmenia.PelmeNiaMessages;
import com.torrovex.video.chat.vcall.host.VoiceMuteSetContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InterActSuccessMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractNineTypeChangeMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSevenApplyMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSevenEndContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSevenEndUserMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSwitchVcallMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.MultiBeamEndUserMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.MultiBeamJoinMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.MultiBeamSwitchSceneLayoutMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.NineBeamSwitchCameraMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.NineNewVcallControlPositionMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.NineVcallSwitchJoinTypeMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenLiveApplyCancelMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenUserMuteMsgContent;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.BaseLayerMsgContent;
import com.live.immsgmodel.BasketballMsgContent;
import com.live.immsgmodel.BoxCommenLayerMsgContent;
import com.live.immsgmodel.EasterEggsMsgContent;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.GiftsFallMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.immsgmodel.LiveStatMsgContent;
import com.live.immsgmodel.LiveTipsMsgContent;
import com.live.immsgmodel.MonopolyDiceMsgContent;
import com.live.immsgmodel.StarMsgContent;
import com.live.immsgmodel.SuperLuckyMsg;
import com.live.immsgmodel.TreasureBoxMsgCountDownHost;
import com.live.immsgmodel.TreasureBoxMsgHost;
import com.live.immsgmodel.TreasureboxMsgContent;
import com.live.immsgmodel.TreasureboxMsgContentCountdown;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Holds no state besides the listener list. One instance is both the EventBus subscriber and the
 * fan-out point, so its lifecycle is the pairing of register with unregister.
 */
public class MessageDispatcher {

    /**
     * Plain ArrayList kept in insertion order, which is the order dispatch calls listeners in.
     * Nothing stops the same listener being added twice, and then it is called twice per message.
     * The list is public and has no locking; EventBus-driven dispatch reads it on the main thread.
     */
    public final ArrayList<ChatMessageListener> listeners = new ArrayList<ChatMessageListener>();

    // Forwards a received message to every registered listener
    public void dispatch(BaseContent content) {
        // dispatch is public, so callers other than the handlers below may pass null; that returns
        // before any listener is touched.
        if (content == null) {
            return;
        }
        // With an empty list the message is simply dropped, not held for listeners added later.
        // For example, an event arriving between register() and the first addListener is lost.
        if(listeners.size() <= 0) {
            return;
        }
        // size() is read again on each pass, so a listener added by another listener's onMessage
        // during this loop also receives the current message. With listeners A then B,
        // A.onMessage(content) returns before B.onMessage(content) starts. If A throws, the
        // exception leaves dispatch and B never sees this message.
        for(int i = 0; i < listeners.size(); i++) {
            // Each listener gets the same object with its runtime class intact, so a change one
            // listener makes to it is visible to those after it. Since the declared type is
            // BaseContent, a listener has to test that class to reach type-specific fields.
            listeners.get(i).onMessage(content);
        }
    }

    public void addListener(ChatMessageListener listener) {
        // A null listener is dropped here rather than stored, which keeps dispatch from calling
        // onMessage on null later.
        if(listener == null) {
            return;
        }
        // Appended at the end, so the new listener runs after all existing ones for every later
        // message.
        listeners.add(listener);
    }

    public void unregister() {
        // All listeners go at once, since this class has no way to remove a single one. After a
        // later register() the list starts empty and listeners must be added again.
        listeners.clear();
        // The check makes a repeated unregister, or one with no earlier register, skip the
        // EventBus call; the list is cleared either way.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void register() {
        // greenrobot EventBus throws if the same subscriber registers twice, so this check lets
        // register() be called more than once.
        if(!EventBus.getDefault().isRegistered(this)) {
            // Registration scans this class for its public onEventMainThread methods by name, so
            // renaming one takes it out of delivery without any compile error. Listeners added
            // before this call stay in the list and start receiving now.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Every overload here only hands its event to dispatch. Because EventBus calls it on the main
     * thread, each listener's onMessage runs on the main thread as well.
     */
    public void onEventMainThread(BrabeZaOneUserQuitContent quitContent) {
        dispatch(quitContent);
    }

    public void onEventMainThread(BrabeZaEndContent brabeZaEndContent) {
        dispatch(brabeZaEndContent);
    }

    /**
     * dispatch runs the listeners synchronously inside this call, so the main thread is busy for
     * as long as all of their onMessage calls take together.
     */
    public void onEventMainThread(BasketballMsgContent basketballMsgContent) {
        dispatch(basketballMsgContent);
    }

    public void onEventMainThread(WishListMessageContent wishListMessageContent) {
        dispatch(wishListMessageContent);
    }

    public void onEventMainThread(PowerfulMarqueeMsg powerfulMarqueeMsg) {
        dispatch(powerfulMarqueeMsg);
    }

    public void onEventMainThread(LiveMarqueeMsgContent liveMarqueeMsgContent) {
        dispatch(liveMarqueeMsgContent);
    }

    public void onEventMainThread(GetFansTagMsgContent fansTagMsgContent) {
        dispatch(fansTagMsgContent);
    }

    /**
     * Declared with a base layer type. Under EventBus's default event inheritance, a posted
     * subclass of BaseLayerMsgContent also lands here, and if that subclass has its own overload
     * too, the listeners receive the same message once from each.
     */
    public void onEventMainThread(BaseLayerMsgContent layerMsgContent) {
        dispatch(layerMsgContent);
    }

    public void onEventMainThread(LiveStatMsgContent statMsgContent) {
        dispatch(statMsgContent);
    }

    public void onEventMainThread(GroupAudioOperMsgContent groupAudioOperMsgContent) {
        dispatch(groupAudioOperMsgContent);
    }
    public void onEventMainThread(PraiseCountMsgContent praiseCountMsg) {
        dispatch(praiseCountMsg);
    }

    /**
     * The object forwarded is the very instance posted to EventBus, so listeners here share it
     * with any other EventBus subscriber of this type.
     */
    public void onEventMainThread(GuestCountMsgContent guestCountMsg) {
        dispatch(guestCountMsg);
    }

    public void onEventMainThread(FollowActressMsgContent followActressMsg) {
        dispatch(followActressMsg);
    }

    public void onEventMainThread(FollowActressServerMsgContent followActressMsg) {
        dispatch(followActressMsg);
    }

    public void onEventMainThread(ForbidSpeakMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(ActressAskFollowerMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(StarMsgContent starMsgContent) {
        // A handler runs only while this object is registered. Between unregister() and the next
        // register(), events of this type posted to EventBus pass this class by.
        dispatch(starMsgContent);
    }

    public void onEventMainThread(HostDiamondMsgContent hostDiamondMsg) {
        dispatch(hostDiamondMsg);
    }

    public void onEventMainThread(HotValueMsgContent hotValueMsg) {
        dispatch(hotValueMsg);
    }

    public void onEventMainThread(MonopolyDiceMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(ChatH5MsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(FirstGiftUserMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(ChestKeyMsgContent msg) {
        dispatch(msg);
    }
    // 等级模板开始
    public void onEventMainThread(LevelTempletStartMsgContent msg) {
        // As in every handler, the message is forwarded without filtering or copying; any checks
        // on its contents are left to the listeners.
        dispatch(msg);
    }
    // 等级模板礼物
    public void onEventMainThread(LevelTempletGiftMsgContent msg) {
        dispatch(msg);
    }
    // 等级模板星星刷新
    public void onEventMainThread(LevelTempletStarRefreshMsgContent msg) {
        dispatch(msg);
    }


    public void onEventMainThread(AnchorLeaveMsgContent content){
        // Parameter names differ from handler to handler but have no effect: EventBus matches on
        // the method name and the parameter type only.
        dispatch(content);
    }

    public void onEventMainThread(PelmeNiaMessages messages){
        dispatch(messages);
    }

    public void onEventMainThread(AnnounceMsgContent announceMsgContent) {
        dispatch(announceMsgContent);
    }

    public void onEventMainThread(BoxCommenLayerMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(LiveShareDoneUVMsgContent content) {
        dispatch(content);
    }

    public void onEventMainThread(ShareVideoMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(AdminForbidMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(ManagerMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(GlobalForbidMsgContent msg) {
        dispatch(msg);
    }

    /**
     * InteractSuccessMsgContent here and InterActSuccessMsgContent below are separate imported
     * classes from different packages. Each needs its own overload, and an event of one never
     * reaches the other's handler unless one class extends the other.
     */
    public void onEventMainThread(InteractSuccessMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(MultiBeamJoinMsgContent msg) {
        dispatch(msg);
    }

    /**
     * This overload covers only the class from the vcall message package. Posting the similarly
     * spelled class handled above does not reach it.
     */
    public void onEventMainThread(InterActSuccessMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractEndMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractEndUserMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(CommonH5TemplateMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(GiftsFallMsgContent giftsFallMsg) {
        dispatch(giftsFallMsg);
    }

    public void onEventMainThread(GiftMsgContent giftMsg) {
        // When the event is posted from the main thread, EventBus calls this directly inside post,
        // so the poster waits for every listener. When it is posted from another thread, the call
        // is queued to the main looper and post returns first.
        dispatch(giftMsg);
    }

    public void onEventMainThread(EasterEggsMsgContent eggsMsg) {
        dispatch(eggsMsg);
    }

    public void onEventMainThread(GiftWorldMsgContent giftWorldMsg) {
        dispatch(giftWorldMsg);
    }

    public void onEventMainThread(BulletinMsgContent bulletinMsg) {
        dispatch(bulletinMsg);
    }

    public void onEventMainThread(BulletinShopMsgContent bulletinMsg) {
        dispatch(bulletinMsg);
    }

    public void onEventMainThread(SystemMsgContent systemMsgContent) {
        dispatch(systemMsgContent);
    }

    public void onEventMainThread(GlobalMarqueeMsg msg) {
        dispatch(msg);
    }

    public void onEventMainThread(MagicRewardMsg msg) {
        dispatch(msg);
    }

    public void onEventMainThread(PopSystemMsgContent systemMsgContent) {
        dispatch(systemMsgContent);
    }

    /**
     * Every handler passes the event on at once with no batching, so a rapid stream of these posts
     * causes one dispatch, and one round of listener calls, per event.
     */
    public void onEventMainThread(DanmakuMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(LevelUpMsgContent msg) {
        dispatch(msg);
    }

    /**
     * Written on one line, unlike the other bodies; layout has no effect on EventBus lookup, which
     * goes by the public method name and its single parameter type.
     */
    public void onEventMainThread(MaskGameRewardMsgContent msg){dispatch(msg);}

    public void onEventMainThread(SuperLuckyMsg msg) {
        dispatch(msg);
    }

    public void onEventMainThread(LuckyCardMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(AudioWebGameStateChangeMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(BonusMsgContent msg) {
        dispatch(msg);
    }

    /**
     * InteractMsgContent and Interact2MsgContent are separate classes with separate overloads.
     * Listeners see whichever was posted, never both for one post unless one class extends the
     * other.
     */
    public void onEventMainThread(InteractMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(Interact2MsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractSevenEndContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractSevenEndUserMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(MultiBeamEndUserMsgContent msg) {
        dispatch(msg);
    }

    /**
     * The RendaBex and PK overloads from here down each cover one imported class. Listeners get
     * them all through the same onMessage, told apart only by runtime class.
     */
    public void onEventMainThread(RendaBexChallangeContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexSendPunishGift msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexEndMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexMatchResultContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexRankChangeMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexUserTopPunishGiftMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexPunishGiftShowContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(VoiceMuteSetContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexInviteContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexAcceptContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexTopListChangeMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexSuccessMsgContent msg) {
        dispatch(msg);
    }

    /**
     * PKNonscreenStartMsgContent comes from its own package yet is handled the same way; where a
     * message class lives makes no difference to delivery.
     */
    public void onEventMainThread(PKNonscreenStartMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexSurpriseContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexWinRewardContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(RendaBexHostRankContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractSevenApplyMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractSwitchVcallMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractPreviewMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractEntryMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractSwitchMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(TempletRewardMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(InteractSwitch2MsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(TopFansRankMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(BonusTaskMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(GroupLiveApplyCancelMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(SevenLiveApplyCancelMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(SevenUserMuteMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(AnchorLevelUpMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(LiveTipsMsgContent msg) {
    	dispatch(msg);
    }
    public void onEventMainThread(VipLevelUpdateContentMsg msg) {
        dispatch(msg);
    }
    public void onEventMainThread(GuardStarMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(NineVcallSwitchJoinTypeMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(NineNewVcallControlPositionMsgContent msg) {
        dispatch(msg);
    }




    public void onEventMainThread(NewUserGiftMsgContent msg) {
        dispatch(msg);
    }

    /**
     * TreasureboxMsgContent here, and TreasureboxMsgContentCountdown, TreasureBoxMsgCountDownHost
     * and TreasureBoxMsgHost further down, are four distinct imported classes, each with its own
     * overload.
     */
    public void onEventMainThread(TreasureboxMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(MonsterRefreshMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(MonsterStatusChangeMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(SelvavikEventMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(NoticeCommonMsgContent msg){
        dispatch(msg);
    }

    public void onEventMainThread(AnnouncectlMsgContent msg){
        dispatch(msg);
    }

    public void onEventMainThread(WorldMessageContent msg){
        dispatch(msg);
    }


    /**
     * One-line body with the same behavior: the event goes to dispatch and from there to every
     * listener.
     */
    public void onEventMainThread(UploadCoverLiveMessage msg) { dispatch(msg); }


    public void onEventMainThread(VelsaRaMsgContent msg){
        dispatch(msg);
    }

    public void onEventMainThread(ArtifactMessageContent msg){
        dispatch(msg);
    }

    public void onEventMainThread(ArtifactNotdellMessageContent msg){
        dispatch(msg);
    }

    public void onEventMainThread(ShareContentMessage msg){
        dispatch(msg);
    }

    public void onEventMainThread(LeaderBoardChangeContentMessage msg){
        dispatch(msg);
    }

    public void onEventMainThread(AudioInteractMsgContent msg){
        dispatch(msg);
    }

    public void onEventMainThread(InteractNineTypeChangeMsgContent msg){
        dispatch(msg);
    }

    public void onEventMainThread(MultiBeamSwitchSceneLayoutMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(NineBeamSwitchCameraMsgContent msg) {
        dispatch(msg);
    }

    /**
     * An exception thrown by a listener passes out of dispatch and this handler to EventBus.
     * Listeners after the one that threw miss this message, since this class does not catch it.
     */
    public void onEventMainThread(GlobalMessageNotifyMsg msg) {
        dispatch(msg);
    }
    public void onEventMainThread(GiftSmashGoldenEggMsg msg) {
        dispatch(msg);
    }
    public void onEventMainThread(LuckyFentetraWardMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(EmbeddedGameWinningMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(TelneVelNotifyMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(BonusMsgContentCountdown msg) {
        dispatch(msg);
    }
    public void onEventMainThread(BonusMsgContentNew msg) {
        dispatch(msg);
    }
    public void onEventMainThread(BonusUpdateMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(TelneVelMsgContent msg) {
        dispatch(msg);
    }
    /**
     * The countdown and host variants each have their own overload, so a listener watching for one
     * of them must check for that exact class.
     */
    public void onEventMainThread(TreasureboxMsgContentCountdown msg) {
        dispatch(msg);
    }
    public void onEventMainThread(TreasureBoxMsgCountDownHost msg) {
        dispatch(msg);
    }
    public void onEventMainThread(TreasureBoxMsgHost msg) {
        dispatch(msg);
    }

    public void onEventMainThread(PKAgainTipMessage msg) {
        dispatch(msg);
    }

    public void onEventMainThread(PKZalmeRioMessage msg) {
        dispatch(msg);
    }

    public void onEventMainThread(PKRidiculeMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(BrabeZaStartContent msg) {
        dispatch(msg);
    }


    /**
     * No handler keeps a reference to its event; once dispatch returns, this class holds nothing
     * about the message.
     */
    public void onEventMainThread(RouletteGameEventMessage msg) {
        dispatch(msg);
    }

    public void onEventMainThread(PetFeedEventMessage msg) {
        dispatch(msg);
    }
    public void onEventMainThread(UpdatePetDecorateMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(PetLuckMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(StickerListContentMessage msg) {
        dispatch(msg);
    }

    public void onEventMainThread(StickerRemoveMessage msg) {
        dispatch(msg);
    }
    public void onEventMainThread(MixedTreasureMessage msg) {
        dispatch(msg);
    }

    /**
     * Classes from every imported package pass through this one list alike; the dispatcher draws
     * no line between them.
     */
    public void onEventMainThread(OrderGroupRechargeMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(BrabeZaCreateTeamInviteMessage msg) {
        dispatch(msg);
    }

    public void onEventMainThread(BrabeZaQuitTeamMessage msg) {
        dispatch(msg);
    }

    public void onEventMainThread(BrabeZaBattleMatchMessage msg) {
        dispatch(msg);
    }
    public void onEventMainThread(SysmsgControlMsgContent msg) {
        dispatch(msg);
    }

    public void onEventMainThread(GoldGameLiveQueeMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(PraiseMsgContent msg) {
        dispatch(msg);
    }

    //房间加入通知
    public void onEventMainThread(JoinChatroomMsgContent msg) {
        // Join and leave notices use the same path as every other message; dispatch gives them no
        // priority over other types.
        dispatch(msg);
    }

    //房间离开通知
    public void onEventMainThread(LeaveChatroomMsgContent msg) {
        dispatch(msg);
    }
    //直播结束   下播流程
    public void onEventMainThread(LiveVideoStopMsgContent msg) {
        // Forwarding this message leaves the dispatcher registered with its listeners in place;
        // only unregister() ends delivery.
        dispatch(msg);
    }
    //主播爱神弓动态
    public void onEventMainThread(CupidDrawbowMsgContent msg) {
        dispatch(msg);
    }
    /**
     * Each of the three Cupid message classes has its own overload. A further one would need
     * another overload here to reach the listeners.
     */
    public void onEventMainThread(CupidHeartPositionMsgContent msg) {
        dispatch(msg);
    }
    public void onEventMainThread(CupidHeartGuideMsgContent msg) {
        dispatch(msg);
    }
    //脸重新设置
    public void onEventMainThread(LMUserFaceResetMsgContent msg) {
        dispatch(msg);
    }
//主播宠物挂件
public void onEventMainThread(AnchorPetPendantMsgContent msg) {
    // Indented apart from the other handlers but still a public member of this class, so
    // register() picks it up like the rest.
    dispatch(msg);
}
}
