/*
 * Handles a tap on one entry of a chat message's long-press tip popup, acting on the message held
 * by the shared ChatInfoBuilder according to the entry's ActionItem type. Type 1 saves a video,
 * hands an image to an ImageSaver or copies text; type 2 deletes the message and refreshes the
 * matching conversation summary in MsgPresenter; type 3 opens a report dialog carrying the visible
 * messages as JSON; type 4 sends the message in an AddBuffRequest; type 5 requests a translation.
 * Every branch reaches the chat activity through the builder's callback, cast to
 * LetterChatAct.ChatCallback, and dismisses the popup. A null callback or a type outside 1 to 5
 * makes the tap do nothing.
 */
package com.app.letter.view.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventReporter;

import app.context.AppState;

import app.letter.chat.AudioPlayer;
import app.letter.chat.LetterCallback;
import app.letter.chat.LetterMsgFactory;
import app.letter.chat.TaskHolder;

import com.app.util.AppActionDispatcher;
import com.app.chatview.R;
import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.activity.SysMsgActivity;
import com.app.letter.view.fragment.MsgFragment;
import com.app.live.utils.CommonsSDK;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;

import download2.DownloadTask;
import download.FileDownloader;

import java.util.Objects;
import java.util.regex.Pattern;

import app.letter.listeners.ActionItem;
import letterview.BuffResultCallback;
import app.letter.listeners.ChatVideoInfoHolder;

import app.letter.chat2.MsgPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.CommonUtils2;

import request.AddBuffRequest;

import app.resources.ResourceProvider;

import session.DownloadCallbackAdapter;
import app.jsbridge.AppHelper2;

import app.params.ParamEncoder;

import app.translate.TranslateRequest;

import app.callback.MediaUtils;

/**
 * 每次点击tips布局的监听
 */
class LetterTipListener implements View.OnClickListener {
    /**
     * Holds the tapped message (info) and the activity callback; both are read from it at click
     * time, so they reflect whatever the builder holds when the tap happens, not when this
     * listener was created.
     */
    public final ChatInfoBuilder builder;
    /**
     * Popup entry whose type selects the action branch in onClick, from 1 to 5.
     */
    public final ActionItem item;

    public LetterTipListener(ChatInfoBuilder builder, ActionItem item) {
        this.builder = builder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ChatInfoBuilder tb = builder;

        // Without a callback there is no activity to act on, so the tap is ignored entirely and
        // the popup is not dismissed either.
        if (tb.callback != null) {
            if (item.type == 1) {
                LetterChatInfo chatInfo = tb.info;

                // The callback must be a LetterChatAct.ChatCallback; any other implementation
                // makes this cast throw ClassCastException.
                LetterChatAct.ChatCallback chatCallback = (LetterChatAct.ChatCallback) tb.callback;
                {
                    if (chatInfo != null) {
                        //check video
                        if (chatInfo.type == 14 || chatInfo.type == 1048590) {
                            // Video messages carry their metadata as JSON in extra1; when parsing
                            // yields null this branch does nothing beyond closing the popup below.
                            NormalVidInfo normalVidInfo = MessageJsonHelper.parseNormalVidInfo(chatInfo.extra1);
                            LetterChatAct act = chatCallback.chatAct;
                            if (normalVidInfo != null) {
                                // With no remote URL the video is inserted straight from its local
                                // videoPath; if that path is empty too, the failure toast is shown
                                // instead.
                                if (TextUtils.isEmpty(normalVidInfo.videoUrl)) {
                                    String localPath = normalVidInfo.videoPath;
                                    if (!TextUtils.isEmpty(localPath)) {
                                        MediaUtils.insertVideoToMovies(localPath, "", "", normalVidInfo.duration);
                                        act.showToast(ResourceProvider.getInstance().getString(R.string.vid_saved));
                                    } else {
                                        act.showToast(ResourceProvider.getInstance().getString(R.string.vid_saved_fail));
                                    }
                                } else {
                                    // The loading indicator is shown before the download starts,
                                    // and ChatVideoInfoHolder receives the result through the
                                    // session listener adapter.
                                    act.showLoading(ResourceProvider.getInstance().getString(R.string.eatgame_download_zip));
                                    String downloadUrl = normalVidInfo.videoUrl;
                                    ChatVideoInfoHolder saveCallback = new ChatVideoInfoHolder(act, normalVidInfo);
                                    // The session listener has to be an AppHelper2 here, otherwise
                                    // the cast throws before any download starts.
                                    AppHelper2 listener = (AppHelper2) AppState.sessionListener;
                                    // The adapter combines the session listener with the save
                                    // callback; only the URL is filled into the task parameters
                                    // before starting.
                                    FileDownloader downloader = new FileDownloader(act, act.mainHandler,
                                            new DownloadCallbackAdapter(listener, saveCallback));
                                    DownloadTask.Params params = new DownloadTask.Params();
                                    params.url = downloadUrl;
                                    downloader.start(params);
                                }
                            }
                        } else {
                            //check text
                            if (chatInfo != null && !TextUtils.isEmpty(chatInfo.content)) {
                                String content = chatInfo.content;
                                LetterChatAct act = chatCallback.chatAct;
                                // The web-address warning runs only for chat type 1 with a
                                // presenter attached, while the copy or image step further down
                                // runs for every chat type.
                                if (act.getChatType() == 1 && act.msgPresenter != null) {
                                    // warn about texts that look like a web address, unless they mention the app itself
                                    String text = content.toString();
                                    // The lower-cased text is searched for each of these words;
                                    // any hit marks the text as excluded and skips the address
                                    // check.
                                    String[] excludedWords = {"chatapp", ResourceProvider.getInstance().getString(R.string.app_name)};
                                    boolean looksLikeWebAddress = false;
                                    if (!TextUtils.isEmpty(text)) {
                                        boolean excluded = false;
                                        for (String word : excludedWords) {
                                            if (text.toLowerCase().contains(word)) {
                                                excluded = true;
                                                break;
                                            }
                                        }
                                        if (!excluded) {
                                            // The text counts as an address when its last two
                                            // dot-separated pieces are letters only, the last 2 to
                                            // 6 long and the one before at least 2: example.com
                                            // splits into example and com and passes, see
                                            // example.com fails because see example holds a space,
                                            // and hello. yields one piece since split drops
                                            // trailing empty strings.
                                            String[] parts = text.split("\\.");
                                            if (parts != null && parts.length >= 2) {
                                                String last = parts[parts.length - 1];
                                                String secondLast = parts[parts.length - 2];
                                                if (last.length() >= 2 && last.length() <= 6 && secondLast.length() >= 2) {
                                                    Pattern pattern = Pattern.compile("[a-zA-Z]+");
                                                    if (pattern.matcher(last).matches() && pattern.matcher(secondLast).matches()) {
                                                        looksLikeWebAddress = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Even a matching text adds the tip only when the chat user
                                    // has userType 1; 56 is the tip message type passed to
                                    // addTipMessage.
                                    if (looksLikeWebAddress && act.chatUser.userType == 1) {
                                        String tip = ResourceProvider.getInstance().getFormatString(R.string.letter_chat_alert_web,
                                                ResourceProvider.getInstance().getString(R.string.app_name));
                                        act.msgPresenter.addTipMessage(56, tip);
                                    }
                                }
                                int type = chatInfo.type;
                                // Types 1, 1048577 and 1048584 are copied as text, types 5,
                                // 1048581, 1048592 and 1048595 go to the image step, and any other
                                // type does nothing here.
                                if (type != 1 && type != 1048577 && type != 1048584) {
                                    if (type == 5 || type == 1048581 || type == 1048592 || type == 1048595) {
                                        MessageJsonHelper.ImageInfo2 imageInfo = MessageJsonHelper.parseImageInfo(chatInfo.extra1);
                                        // If the image info can't be parsed, a null URI is passed
                                        // to the loader; the loaded result goes to a
                                        // BitmapSaveListener wrapping an ImageSaver for this
                                        // activity.
                                        CommonsSDK.loadImageDefault(imageInfo != null ? imageInfo.remoteUri : null, new BitmapSaveListener(new LetterChatAct.ImageSaver(chatCallback.chatAct)));
                                        // Uses the same userType mapping as the copy branch's log
                                        // call and differs from it only in the fourth argument, 4
                                        // instead of 1.
                                        LetterChatAct.logClickEvent(act, 0, act.chatUser.userType != 4 ? 2 : 1, 4, 2);
                                    }
                                } else {
                                    // The ClipboardManager is fetched once and cached on the
                                    // activity, so later taps reuse it.
                                    if (act.clipboardManager == null) {
                                        act.clipboardManager = (ClipboardManager) AppState.getContext().getSystemService("clipboard");
                                    }
                                    ClipData data = ClipData.newPlainText("letter_clipboard_key_text", chatInfo.content);
                                    ClipboardManager clipboardManager = act.clipboardManager;
                                    // Any exception from setPrimaryClip is swallowed, so the click
                                    // is still logged and the popup still closes.
                                    try {
                                        clipboardManager.setPrimaryClip(data);
                                    } catch (Exception e) {
                                        // copying is best effort
                                    }
                                    LetterChatAct.logClickEvent(act, 0, act.chatUser.userType == 4 ? 1 : 2, 1, 2);
                                }
                            }
                        }
                    }
                }


                // Reached for every type-1 outcome, including a null chatInfo, a null video info
                // or an unhandled message type.
                LetterChatAct.dismissPopup(chatCallback.chatAct);
            } else if (item.type == 2) {
                LetterChatInfo chatInfo = tb.info;
                LetterChatAct.ChatCallback chatCallback = (LetterChatAct.ChatCallback) tb.callback;

                if (chatInfo != null) {
                    // The TaskHolder payload must be a LetterCallback; syncRecord gets the chat
                    // user's type and id, the resolved peer id, and the server time and content of
                    // the deleted message.
                    LetterCallback callback = (LetterCallback) TaskHolder.getInstance().payload;
                    int utype = chatCallback.chatAct.chatUser.userType;
                    // For userType 1, a message sent by the current user is keyed by its receiver:
                    // with sid me and rid B the value is B, while a message from B yields B from
                    // sid.
                    String sid = utype == 1 && TextUtils.equals(chatInfo.sid, AccountManager2.INSTANCE.getUserId())
                            ? chatInfo.rid : chatInfo.sid;

                    callback.syncRecord(utype, chatCallback.chatAct.chatUser.userId, sid, chatInfo.severTime, chatInfo.content, null);
                    // Removal comes before the summary update so that getLastMessage below returns
                    // the message that now ends the chat.
                    chatCallback.chatAct.chatAdapter.removeItem(chatInfo);

                    if (chatInfo.type == 20 || chatInfo.type == 1048596) {
                        // Deleting a voice message stops playback only when that same file path is
                        // the one currently playing; other playback is left running.
                        MessageJsonHelper.VoiceInfo voiceInfo = MessageJsonHelper.parseVoiceInfo(chatInfo.extra1);
                        AudioPlayer audioPlayer = AudioPlayer.getInstance();
                        String path = voiceInfo.path;
                        MediaPlayer player = audioPlayer.mediaPlayer;
                        String playingPath;
                        if (player != null && player.isPlaying() && (playingPath = audioPlayer.currentPath) != null
                                && playingPath.equals(path)) {
                            AudioPlayer.getInstance().stopPlayback();
                        }
                    }
                    //update conversation
                    MsgPresenter msgPresenter = MsgPresenter.Holder.INSTANCE;
                    LetterChatAct act = chatCallback.chatAct;
                    int userType = act.chatUser.userType;
                    // If no message remains, the conversation summary is left as it was.
                    LetterChatInfo lastInfo = act.chatAdapter.getLastMessage();
                    if (lastInfo != null) {
                        // Summaries are updated by chat kind: userType 1 in the folded or main
                        // list keyed by peer, 2 in the system list, 4 in the main list by group
                        // id; any other type is left alone.
                        if (userType == 1) {
                            KewlLiveLogger.log("MsgPresenter", "updateUserMsgItem");
                            String uid;
                            // The peer is whichever side of the last message is not the current
                            // user.
                            if (!TextUtils.equals(lastInfo.sid, AccountManager2.INSTANCE.getUserId())) {
                                uid = lastInfo.sid;
                            } else {
                                uid = lastInfo.rid;
                            }
                            ConversationItem conversation;
                            boolean folded;
                            // The folded list is searched first, and folded records which list the
                            // entry came from so the matching refresh path runs below.
                            if (msgPresenter.foldedList.hasEntry(1, uid)) {
                                conversation = msgPresenter.foldedList.findEntry(1, uid);
                                folded = true;
                            } else {
                                if (msgPresenter.conversationList.hasEntry(1, uid)) {
                                    conversation = msgPresenter.conversationList.findEntry(1, uid);
                                } else {
                                    conversation = null;
                                }
                                folded = false;
                            }
                            if (conversation != null) {
                                // A null last content resets the summary to empty text with zero
                                // time, type and flag.
                                if (lastInfo.content == null) {
                                    UserInfo userInfo = conversation.convInfo;
                                    userInfo.lastMsgTime = 0L;
                                    userInfo.lastMsg = "";
                                    userInfo.lastMsgType = 0;
                                    userInfo.lastMsgFlag = 0;
                                } else {
                                    // The current user's own messages use their local send time,
                                    // everyone else's the server time.
                                    if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), lastInfo.sid)) {
                                        conversation.convInfo.lastMsgTime = lastInfo.localTime;
                                    } else {
                                        conversation.convInfo.lastMsgTime = lastInfo.severTime;
                                    }
                                    UserInfo userInfo = conversation.convInfo;
                                    userInfo.lastMsg = lastInfo.content;
                                    userInfo.lastMsgType = lastInfo.type;
                                    userInfo.lastMsgFlag = 0;
                                }
                                if (folded) {
                                    // Folded entries are refreshed through the presenter's folded
                                    // summary instead of a single row notification.
                                    msgPresenter.foldedList.removeEntry(conversation);
                                    msgPresenter.refreshFoldedEntry();
                                } else {
                                    // After removeEntry the row at the index then reported by
                                    // indexOfEntry is refreshed, only when a MsgView is attached
                                    // and the index is non-negative; that view must be a
                                    // MsgFragment for the cast to succeed.
                                    msgPresenter.conversationList.removeEntry(conversation);
                                    int index = msgPresenter.conversationList.indexOfEntry(conversation);
                                    MsgPresenter.MsgView msgView = msgPresenter.msgView;
                                    if (msgView != null && index >= 0) {
                                        ((MsgFragment) msgView).notifyItemsChanged(index, 1);
                                    }
                                }
                            }
                        } else if (userType == 2) {
                            KewlLiveLogger.log("MsgPresenter", "updateSysMsgItem");
                            ConversationList sysMsgList = msgPresenter.sysMsgList;
                            // System conversations are matched on the last message's sid, and the
                            // list refresh happens only when a SysMsgView, which must be a
                            // SysMsgActivity, is attached.
                            if (sysMsgList.hasEntry(2, lastInfo.sid)) {
                                ConversationItem conversation = sysMsgList.findEntry(2, lastInfo.sid);
                                if (conversation != null) {
                                    if (lastInfo.content == null) {
                                        UserInfo userInfo = conversation.convInfo;
                                        userInfo.lastMsgTime = 0L;
                                        userInfo.lastMsg = "";
                                        userInfo.lastMsgType = 0;
                                        userInfo.lastMsgFlag = 0;
                                    } else {
                                        if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), lastInfo.sid)) {
                                            conversation.convInfo.lastMsgTime = lastInfo.localTime;
                                        } else {
                                            conversation.convInfo.lastMsgTime = lastInfo.severTime;
                                        }
                                        UserInfo userInfo = conversation.convInfo;
                                        userInfo.lastMsg = lastInfo.content;
                                        userInfo.lastMsgType = lastInfo.type;
                                        userInfo.lastMsgFlag = 0;
                                    }
                                    MsgPresenter.SysMsgView sysMsgView = msgPresenter.sysMsgView;
                                    if (sysMsgView != null) {
                                        ((SysMsgActivity) sysMsgView).refreshList();
                                    }
                                }
                            }
                        } else if (userType == 4) {
                            KewlLiveLogger.log("MsgPresenter", "updateGroupMsgItem");
                            ConversationItem conversation;
                            // Group conversations are looked up under type 4 by the last message's
                            // gid.
                            if (msgPresenter.conversationList.hasEntry(4, lastInfo.gid)) {
                                conversation = msgPresenter.conversationList.findEntry(4, lastInfo.gid);
                            } else {
                                conversation = null;
                            }
                            if (conversation != null) {
                                if (lastInfo.content == null) {
                                    UserInfo userInfo = conversation.convInfo;
                                    userInfo.lastMsgTime = 0L;
                                    userInfo.lastMsg = "";
                                    userInfo.lastMsgType = 0;
                                    userInfo.lastMsgFlag = 0;
                                } else {
                                    if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), lastInfo.sid)) {
                                        conversation.convInfo.lastMsgTime = lastInfo.localTime;
                                    } else {
                                        conversation.convInfo.lastMsgTime = lastInfo.severTime;
                                    }
                                    int lastType = lastInfo.type;
                                    String lastMsg;
                                    // these types are shown without the sender prefix
                                    if (lastType != 1048584 && lastType != 1048608 && lastType != 1048609 && lastType != 1048610
                                            && lastType != 1048611 && lastType != 1048613 && lastType != 1048614
                                            && lastType != 1048628) {
                                        // Types not listed above get a sender prefix, the
                                        // localized you string for own messages and uname
                                        // otherwise, so content hi from uname u becomes u: hi.
                                        String sender;
                                        if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), lastInfo.sid)) {
                                            sender = ResourceProvider.getInstance().getString(com.app.chatcommon.R.string.chat_you);
                                        } else {
                                            sender = lastInfo.uname;
                                        }
                                        lastMsg = new StringBuilder().append(sender).append(": ").append(lastInfo.content).toString();
                                    } else {
                                        lastMsg = lastInfo.content;
                                    }
                                    UserInfo userInfo = conversation.convInfo;
                                    userInfo.lastMsg = lastMsg;
                                    userInfo.lastMsgType = lastInfo.type;
                                    userInfo.lastMsgFlag = 0;
                                }
                                // Same removal and single-row refresh rules as the userType 1
                                // main-list path.
                                msgPresenter.conversationList.removeEntry(conversation);
                                int index = msgPresenter.conversationList.indexOfEntry(conversation);
                                MsgPresenter.MsgView msgView = msgPresenter.msgView;
                                if (msgView != null && index >= 0) {
                                    ((MsgFragment) msgView).notifyItemsChanged(index, 1);
                                }
                            }
                        }
                    }
                }
                // The popup closes and the delete is logged even when chatInfo was null and
                // nothing was removed.
                LetterChatAct.dismissPopup(chatCallback.chatAct);

                LetterChatAct act = chatCallback.chatAct;
                LetterChatAct.logClickEvent(act, 0, act.chatUser.userType != 4 ? 2 : 1, 2, 2);
            } else if (item.type == 3) {
                LetterChatInfo chatInfo = tb.info;
                LetterChatAct.ChatCallback chatCallback = (LetterChatAct.ChatCallback) tb.callback;

                // Both positions stay 0 when the layout manager is not a LinearLayoutManager, so
                // only position 0 is examined then.
                RecyclerView.LayoutManager layoutManager = chatCallback.chatAct.chatList.getLayoutManager();
                int fpos = 0;//first
                int lpos = 0;//last
                if (layoutManager instanceof LinearLayoutManager) {
                    fpos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lpos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                JSONArray images = new JSONArray();
                JSONArray videos = new JSONArray();
                JSONArray texts = new JSONArray();
                JSONArray audios = new JSONArray();
                // A negative first position, as returned when no row is visible, or an inverted
                // range falls back to collecting only the tapped message.
                if (fpos >= 0 && lpos >= fpos) {
                    for (int i = fpos; i <= lpos; i++) {
                        View iv = layoutManager.findViewByPosition(i);
                        // Messages are read from the row views' tags; rows that are not laid out,
                        // carry no LetterChatInfo tag or have positionType 0 are skipped.
                        Object tag = iv != null ? iv.getTag() : null;
                        if (tag instanceof LetterChatInfo) {
                            LetterChatInfo subItem = (LetterChatInfo) tag;

                            if (subItem != null && subItem.positionType != 0) {
                                // collectMessageJson receives all four arrays and fills them from
                                // the message.
                                LetterChatAct.collectMessageJson(chatCallback.chatAct, subItem, images, videos, audios, texts);
                            }
                        }
                    }
                } else {
                    LetterChatAct.collectMessageJson(chatCallback.chatAct, chatInfo, images, videos, audios, texts);
                }
                // Only non-empty arrays become keys, so two visible text messages and nothing else
                // give an object holding just a texts key.
                JSONObject json = new JSONObject();
                try {
                    if (images.length() > 0) {
                        json.put("imgs", images);
                    }
                    if (videos.length() > 0) {
                        json.put("videos", videos);
                    }
                    if (texts.length() > 0) {
                        json.put("texts", texts);
                    }
                    if (audios.length() > 0) {
                        json.put("audios", audios);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String sid = chatCallback.chatAct.chatUser.userType == 1 && TextUtils.equals(chatInfo.sid, AccountManager2.INSTANCE.getUserId())
                        ? chatInfo.rid : chatInfo.sid;

                // The reason code is 8 for userType 1, otherwise 16 for a legion chat and 11 for
                // everything else.
                int reason = chatCallback.chatAct.chatUser.userType == 1 ? 8 : chatCallback.chatAct.isLegionChat() ? 16 : 11;
                LetterChatAct act = chatCallback.chatAct;
                // A group id is passed only for group chats, userType 4, and is empty otherwise.
                String gid = act.chatUser.userType == 4 ? act.chatUser.userId : "";
                String reportJson = json.toString();
                FragmentManager fragmentManager = chatCallback.chatAct.getSupportFragmentManager();
                // Nothing is shown for a destroyed activity, and the dialog is also held back once
                // the fragment manager has saved its state, when fragment transactions are no
                // longer allowed.
                if (!act.isDestroyed()) {
                    ReportAndAppealDialog dialog = new ReportAndAppealDialog(act);
                    AccountInfo accountInfo = new AccountInfo();
                    // The instanceof test is false only for a null chatInfo, which leaves nickname
                    // and face unset.
                    if (chatInfo instanceof LetterChatInfo) {
                        accountInfo.nickname = chatInfo.uname;
                        accountInfo.face = chatInfo.face;
                    }
                    dialog.setReportData(accountInfo, gid, sid, reason, "", null, 0, "");
                    dialog.setCustomExtra(reportJson);
                    if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                        dialog.show(fragmentManager, ReportAndAppealDialog.class.getName());
                    }
                }
                LetterChatAct.dismissPopup(chatCallback.chatAct);
            } else if (item.type == 4) {
                LetterChatInfo chatInfo = tb.info;
                LetterChatAct.ChatCallback chatCallback = (LetterChatAct.ChatCallback) tb.callback;

                Objects.toString(chatInfo);
                {
                    // The reseller event is reported before the message is built, so it is logged
                    // even when no request ends up being sent.
                    EventReporter buffLogger = EventReporter.create("kewl_reseller_IM");
                    CommonUtils2.putAndReport(3, buffLogger.data, "IM_act", buffLogger);
                    BaseMsg baseMsg = null;
                    // For chat type 2 any message type is converted, after setting uname from the
                    // session listener's string for the chat user id and rid to that id; these
                    // writes change the displayed chatInfo itself.
                    if (chatCallback.chatAct.getChatType() == 2) {
                        chatInfo.uname = ((AppHelper2) AppState.sessionListener).getLocalizedString(chatCallback.chatAct.chatUser.userId);
                        chatInfo.rid = chatCallback.chatAct.chatUser.userId;
                        baseMsg = LetterMsgFactory.toBaseMsg(chatInfo);
                    } else if (chatInfo.type == 1
                            || chatInfo.type == 5) {
                        // In other chats, types 1 and 5 convert directly through LetterMsgFactory.
                        baseMsg = LetterMsgFactory.toBaseMsg(chatInfo);
                    } else if (chatInfo.type == 1048577
                            || chatInfo.type == 1048581) {
                        // Types 1048577 and 1048581 are rebuilt as a GroupMsg field by field,
                        // taking the chat user's icon and nickname as group icon and name, and the
                        // time as the decimal string of localTime.
                        String fromName = chatCallback.chatAct.chatUser.userNickName;
                        String avatarUrl = chatCallback.chatAct.chatUser.icon;
                        baseMsg = new GroupMsg();
                        if (chatInfo.type == 1048577
                                || chatInfo.type == 1048581) {
                            GroupMsg groupMsg = (GroupMsg) baseMsg;
                            groupMsg.gid = chatInfo.gid;
                            groupMsg.sid = chatInfo.sid;
                            groupMsg.rid = chatInfo.rid;
                            groupMsg.localTime = chatInfo.localTime;
                            groupMsg.time = chatInfo.localTime + "";
                            groupMsg.type = chatInfo.type;
                            groupMsg.content = chatInfo.content;
                            groupMsg.uname = chatInfo.uname;
                            groupMsg.gicon = avatarUrl;
                            groupMsg.gname = fromName;
                            groupMsg.level = chatInfo.level;
                            groupMsg.sex = chatInfo.gender;
                            groupMsg.face = chatInfo.face;
                            groupMsg.verify = chatInfo.verify;
                            groupMsg.version = 1;
                            groupMsg.miniversion = 1;
                            groupMsg.extra1 = chatInfo.extra1;
                            groupMsg.extra = chatInfo.extra;

                            // inBubble comes from the session listener, which must be an
                            // AppActionDispatcher for this cast.
                            groupMsg.inBubble = ((AppActionDispatcher) AppState.sessionListener).getDefaultConfigInt();

                        }

                    }
                    // For any other type baseMsg stays null, and the request goes out only when
                    // msgToJson returns non-blank text.
                    String json = MessageJsonHelper.msgToJson(baseMsg);
                    LetterChatAct act = chatCallback.chatAct;
                    int msgType = chatInfo.type;
                    String rid = chatInfo.rid;
                    if (!ParamEncoder.isBlank(json)) {
                        // The request carries the message's type and rid with the JSON, and its
                        // result is delivered to a BuffResultCallback bound to the activity.
                        AddBuffRequest request = new AddBuffRequest(true, msgType, rid, json, new BuffResultCallback(act));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
                LetterChatAct.dismissPopup(chatCallback.chatAct);
            } else if (item.type == 5) {
                LetterChatInfo chatInfo = tb.info;
                LetterChatAct.ChatCallback chatCallback = (LetterChatAct.ChatCallback) tb.callback;

                {
                    LetterChatPresenter presenter = chatCallback.chatAct.msgPresenter;
                    UserInfo user = presenter.chatUser;
                    // Group chats, userType 4, ask for output type 5002; everything else,
                    // including a null chatUser, asks for 5001.
                    int outType = user != null && user.userType == 4
                            ? 5002 : 5001;

                    // The sender id and content are sent with 0 as the third argument, and the
                    // reply goes to a LetterChatResultListener that holds the presenter and this
                    // message.
                    TranslateRequest t = new TranslateRequest(chatInfo.sid, chatInfo.content
                            , 0, outType, new LetterChatResultListener(presenter, chatInfo));
                    HttpManager.getInstance().sendMessage(t);
                }
                LetterChatAct.dismissPopup(chatCallback.chatAct);
            }
        }
    }
}
