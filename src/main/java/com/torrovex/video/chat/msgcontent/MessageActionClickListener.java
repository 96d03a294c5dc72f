/*
 * Handles taps on the action area of chat message rows, choosing the behaviour from the type given
 * at construction. The holder and content are stored as plain objects and cast per type, so the
 * caller must pass the holder and content classes that the type's case expects, or the click
 * throws ClassCastException. Most cases hand the content to the controller's host callback, which
 * must be a ChatFraBase. The follow case also edits the adapter's message list, and the default
 * case opens a game through the chat screen's game center.
 */
package com.torrovex.video.chat.msgcontent;

import android.text.TextUtils;
import android.view.View;

import com.app.game.luckyturnplate.message.EmbeddedGameWinningMsgContent;
import com.google.android.gms.common.util.CollectionUtils;
import com.torrovex.video.chat.activity.ChatBaseRefreshListener;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.broadcastguide.NewBroadcasterGuideMsgContent;
import com.torrovex.video.chat.gamecenter.GameCenterController;
import com.live.immsgmodel.JoinChatroomMsgContent;

import game.model.BannerInfo;

import io.rong.imlib.model.MessageContent;

import java.util.Iterator;
import java.util.Objects;

import app.dialog.bind.FollowManager;

public final class MessageActionClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 naming gift, 1 broadcaster follow guide, 2 manager message, 3
     * system control message, 4 join chatroom, and anything else an embedded game win.
     */
    public final int type;
    public final Object holder;
    public final Object content;


    public MessageActionClickListener(ChatMessageListController.BaseChatMessageViewHolder baseChatMessageViewHolder, MessageContent messageContent, int type) {
        this.type = type;
        this.holder = baseChatMessageViewHolder;
        this.content = messageContent;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // A missing host callback makes the tap do nothing.
            case 0:
                ChatMessageListController.NamingGiftHolder namingGiftHolder = (ChatMessageListController.NamingGiftHolder) holder;
                MessageContent messageContent = (MessageContent) content;
                ChatMessageListController.ChatHostCallback chatHostCallback = namingGiftHolder.controller.hostCallback;
                if (chatHostCallback != null) {
                    ((ChatFraBase) chatHostCallback).handleMessageClick(messageContent);
                    return;
                }
                return;
            case 1:
                ChatMessageListController.NewBroadcasterGuideViewHolder newBroadcasterGuideViewHolder = (ChatMessageListController.NewBroadcasterGuideViewHolder) holder;
                NewBroadcasterGuideMsgContent newBroadcasterGuideMsgContent = (NewBroadcasterGuideMsgContent) content;
                Objects.requireNonNull(newBroadcasterGuideViewHolder);
                // AdapterCallback ignores the result of the request, so the row is updated whether
                // or not the follow succeeds.
                FollowManager.sendFollow(newBroadcasterGuideMsgContent.getUid(), true, 0, 15, newBroadcasterGuideViewHolder.controller.liveId, new AdapterCallback(newBroadcasterGuideViewHolder));
                newBroadcasterGuideViewHolder.onClick(view);
                // After the holder's own click handling, the row stops taking taps, so the follow
                // cannot be sent twice from it.
                newBroadcasterGuideViewHolder.itemView.setClickable(false);
                ChatMessageListController chatMessageListController = newBroadcasterGuideViewHolder.controller;
                String uid = newBroadcasterGuideMsgContent.getUid();
                Objects.requireNonNull(chatMessageListController);
                // An empty uid skips the cleanup and the refresh.
                if (!TextUtils.isEmpty(uid)) {
                    // Removes every follow guide for the same user, not only the tapped one.
                    // Removal goes through the iterator so the list can be changed while walking
                    // it, and refresh then redraws the list without those rows.
                    Iterator<MessageContent> it = chatMessageListController.adapter.messages.iterator();
                    while (it.hasNext()) {
                        MessageContent next = it.next();
                        if (next instanceof NewBroadcasterGuideMsgContent) {
                            NewBroadcasterGuideMsgContent newBroadcasterGuideMsgContent2 = (NewBroadcasterGuideMsgContent) next;
                            if (newBroadcasterGuideMsgContent2.getAction().equals("follow") && newBroadcasterGuideMsgContent2.getUid().equals(uid)) {
                                it.remove();
                            }
                        }
                    }
                    chatMessageListController.refresh();
                    return;
                }
                return;
            case 2:
                // Cases 2 and 3 forward the content to the host as case 0 does.
                ChatMessageListController.GuideMessageViewHolder guideMessageViewHolder = (ChatMessageListController.GuideMessageViewHolder) holder;
                ManagerMsgContent managerMsgContent = (ManagerMsgContent) content;
                ChatMessageListController.ChatHostCallback chatHostCallback2 = guideMessageViewHolder.controller.hostCallback;
                if (chatHostCallback2 != null) {
                    ((ChatFraBase) chatHostCallback2).handleMessageClick(managerMsgContent);
                    return;
                }
                return;
            case 3:
                ChatMessageListController.GuideMessageViewHolder guideMessageViewHolder2 = (ChatMessageListController.GuideMessageViewHolder) holder;
                SysmsgControlMsgContent sysmsgControlMsgContent = (SysmsgControlMsgContent) content;
                ChatMessageListController.ChatHostCallback chatHostCallback3 = guideMessageViewHolder2.controller.hostCallback;
                if (chatHostCallback3 != null) {
                    ((ChatFraBase) chatHostCallback3).handleMessageClick(sysmsgControlMsgContent);
                    return;
                }
                return;
            case 4:
                ChatMessageListController.GuideMessageViewHolder guideMessageViewHolder3 = (ChatMessageListController.GuideMessageViewHolder) holder;
                JoinChatroomMsgContent joinChatroomMsgContent = (JoinChatroomMsgContent) content;
                // The button and the content's click flag are turned off before the host is told,
                // so the action is disabled whether or not a host callback exists.
                guideMessageViewHolder3.setButtonEnabled(false);
                joinChatroomMsgContent.setCanClick(false);
                ChatMessageListController.ChatHostCallback chatHostCallback4 = guideMessageViewHolder3.controller.hostCallback;
                if (chatHostCallback4 != null) {
                    ((ChatFraBase) chatHostCallback4).handleMessageClick(joinChatroomMsgContent);
                    return;
                }
                return;
            default:
                ChatMessageListController.GuideMessageViewHolder guideMessageViewHolder4 = (ChatMessageListController.GuideMessageViewHolder) holder;
                EmbeddedGameWinningMsgContent embeddedGameWinningMsgContent = (EmbeddedGameWinningMsgContent) content;
                // This case goes through the message list listener instead of the host callback,
                // and needs that listener to be a ChatBaseRefreshListener to reach the chat
                // screen.
                ChatMessageListController.MessageListListener messageListListener = guideMessageViewHolder4.controller.messageListListener;
                if (messageListListener != null) {
                    ChatFraBase chatBase = ((ChatBaseRefreshListener) messageListListener).chatBase;
                    Objects.requireNonNull(chatBase);
                    // Nothing happens while a video call is running.
                    if (!(embeddedGameWinningMsgContent instanceof EmbeddedGameWinningMsgContent) || chatBase.isVcallRunning()) {
                        return;
                    }
                    // Game type 7 is opened by type alone, without looking up a specific game.
                    if (embeddedGameWinningMsgContent.getType() == 7) {
                        GameCenterController gameCenterPresenter = chatBase.gameCenterPresenter;
                        if (gameCenterPresenter != null) {
                            gameCenterPresenter.handleGameByType(7);
                            return;
                        }
                        return;
                    }
                    String game_id = embeddedGameWinningMsgContent.getGame_id();
                    String pid = embeddedGameWinningMsgContent.getPid();
                    GameCenterController gameCenterPresenter2 = chatBase.gameCenterPresenter;
                    // A lookup needs the game center, at least one of game id and pid, and a
                    // non-empty game list.
                    if (gameCenterPresenter2 == null || ((TextUtils.isEmpty(game_id) && TextUtils.isEmpty(pid)) || CollectionUtils.isEmpty(gameCenterPresenter2.games))) {
                        return;
                    }
                    // Games are checked in list order, and the first one matching either the pid
                    // or the game id is opened. For example, if the second entry has the same gid
                    // and the fifth the same pid, the second is opened. No match means no action.
                    Iterator<BannerInfo> gameIterator = gameCenterPresenter2.games.iterator();
                    while (gameIterator.hasNext()) {
                        BannerInfo game = gameIterator.next();
                        if (!TextUtils.isEmpty(pid) && pid.equals(game.pid)) {
                            gameCenterPresenter2.handleGameClick(game);
                            return;
                        } else if (!TextUtils.isEmpty(game_id) && game_id.equals(game.gid)) {
                            gameCenterPresenter2.handleGameClick(game);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
