/*
 * Holds one private chat's state and drives its page through the WhisperChatView callbacks. A send
 * puts a row at index 0 of chatInfos and keeps its message in sentMsgs, then dispatch hands it to
 * LetterDispatcher; onSent updates the row's status and tells the page. loadHistory appends older
 * letters at the end and advances historyPage, while loadChatUser fills peerAccount and the
 * chatRoom limits from two separate requests. Every callback reads view into a local and stops if
 * it is null, so once unregisterListeners runs, late replies still update state but reach no page.
 */
package app.whisper.chat;

import android.text.TextUtils;

import com.app.letter.data.BaseMessage;
import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.letter.view.chat.LetterChatPresenter;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.live.imutil.IMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResultCallback;
import app.group.request.ChatSettingsRequest;
import com.app.common.http.HttpManager;
import app.conversation2.ConversationState;
import app.dialog.bind.FollowManager;
import app.letter.chat.LetterCallback;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.TaskHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The presenter of one whisper (private chat) page: keeps the chat's messages (newest first), the
 * peer and the chat state; loads history pages and the peer's profile, sends and resends letters
 * through the app's letter dispatcher, follows the peer, and tells the page (WhisperChatView)
 * what changed. It binds itself to the page when made.
 */
public class WhisperChatPresenter implements WhisperChatPresenterApi {
    /**
     * Cleared by unregisterListeners; each callback copies it once into a local, so its null check
     * and its use see the same value.
     */
    public WhisperChatView view;
    public final UserInfo chatUser;
    public final AccountInfo anchorInfo;
    public final VideoDataInfo videoData;
    public AccountInfo peerAccount;
    /**
     * Index 0 is the newest row: sends are inserted at the front and history pages are appended at
     * the back.
     */
    public final ArrayList<LetterChatInfo> chatInfos = new ArrayList<>();
    /**
     * Keyed by userId; the constructor puts only the peer here.
     */
    public final HashMap<String, UserInfo> userInfoMap = new HashMap<>();
    /** The message each sent row came from, for a resend. */
    public final HashMap<LetterChatInfo, BaseMsg> sentMsgs = new HashMap<>();
    /**
     * Its fields are filled by the constructor (visible), loadChatUser (state, limit, count), a
     * successful dispatch (count) and toggleFollow (visible).
     */
    public final ConversationState chatRoom = new ConversationState();
    /** The next history page to load. */
    public int historyPage = 1;
    /**
     * Set before a history request and cleared only in its listener, so a second loadHistory
     * during a request returns at once.
     */
    public boolean loadingHistory;

    public WhisperChatPresenter(WhisperChatView view, UserInfo chatUser, AccountInfo anchorInfo, VideoDataInfo videoData) {
        this.view = view;
        this.chatUser = chatUser;
        this.anchorInfo = anchorInfo;
        this.videoData = videoData;
        if (chatUser != null) {
            userInfoMap.put(chatUser.userId, chatUser);
            // The follow hint's visibility comes from the peer's follow status as the page was
            // opened with it.
            chatRoom.visible = AccountInfo.isGameCoverTypeOne(chatUser.followStatus);
        }
        // Called last, so the page receives a presenter whose fields are already set.
        view.setPresenter(this);
    }

    /**
     * The shared TaskHolder payload is cast here; a payload of another type throws
     * ClassCastException on the first history load or unread clear.
     */
    public static LetterCallback letters() {
        return (LetterCallback) TaskHolder.getInstance().payload;
    }

    @Override
    public List<LetterChatInfo> getChatInfos() {
        return chatInfos;
    }

    @Override
    public Map<String, UserInfo> getUserInfoMap() {
        return userInfoMap;
    }

    @Override
    public UserInfo getChatUser() {
        return chatUser;
    }

    @Override
    public AccountInfo getPeerAccount() {
        return peerAccount;
    }

    @Override
    public VideoDataInfo getVideoData() {
        return videoData;
    }

    @Override
    public ConversationState getChatRoom() {
        return chatRoom;
    }

    @Override
    public boolean isPeerSelf() {
        // False when there is no peer; TextUtils.equals also treats two null ids as equal.
        return chatUser != null && TextUtils.equals(chatUser.userId, AccountManager2.INSTANCE.getUserId());
    }

    @Override
    public boolean isNotifyEnabled() {
        return chatRoom.state == 1;
    }

    @Override
    public boolean canSendChat() {
        // True once a positive limit is met or passed, e.g. limit 5 and count 5; a limit of 0 or
        // less never counts as reached.
        return chatRoom.limit > 0 && chatRoom.count >= chatRoom.limit;
    }

    @Override
    public void addChatInfo(LetterChatInfo info) {
        if (info == null) {
            return;
        }
        chatInfos.add(0, info);
        WhisperChatView page = view;
        if (page != null) {
            page.notifyListChanged();
        }
    }

    /**
     * A letter shows at once as sending (263) and turns sent (262) when the dispatcher confirms;
     * the page hears the result either way.
     */
    @Override
    public void sendMessage(BaseMsg msg) {
        if (msg == null) {
            return;
        }
        LetterChatInfo info = null;
        // Only a LetterMsg gets a row; any other message is dispatched with a null info, so only
        // onSendResult reports it.
        if (msg instanceof LetterMsg) {
            info = LetterChatPresenter.toChatInfoFromLetter((LetterMsg) msg);
            info.isSelfSend = true;
            info.sendMsgStatus = 263;
            sentMsgs.put(info, msg);
            addChatInfo(info);
        }
        dispatch(msg, info);
    }

    @Override
    public void reSendMessage(LetterChatInfo info, UserInfo userInfo) {
        // With no kept message, for example after a successful send removed it, the page hears a
        // failure with code -1 and a null message.
        BaseMsg msg = info == null ? null : sentMsgs.get(info);
        if (msg == null) {
            WhisperChatView page = view;
            if (page != null) {
                page.onSendResult(null, false, -1);
            }
            return;
        }
        // The row goes back to sending before dispatch, but the page is not notified of that until
        // onSent runs.
        info.sendMsgStatus = 263;
        dispatch(msg, info);
    }

    public void dispatch(final BaseMsg msg, final LetterChatInfo info) {
        LetterDispatcher.getInstance().dispatchMessage(msg, chatUser, new IMManager.MessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // Only a successful send raises count, which canSendChat compares against limit.
                chatRoom.count++;
                onSent(msg, info, true, 0);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                // A missing error code is reported as -1.
                onSent(msg, info, false, code == null ? -1 : code.getValue());
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    public void onSent(BaseMsg msg, LetterChatInfo info, boolean success, int errcode) {
        if (info != null) {
            // A failed row keeps its message so the row's retry can resend it.
            info.sendMsgStatus = success ? 262 : 264;
            if (success) {
                // Once a send succeeds its entry is dropped, so a later resend of that row reports
                // failure.
                sentMsgs.remove(info);
            }
        }
        WhisperChatView page = view;
        if (page == null) {
            return;
        }
        if (info != null) {
            // The row is looked up again because rows added since the send shift its position; a
            // row no longer in the list is skipped.
            int position = chatInfos.indexOf(info);
            if (position >= 0) {
                page.notifyItemChanged(position);
            }
        }
        page.onSendResult(msg, success, errcode);
    }

    /** Loads the next older page of this chat's letters and appends them (older go last). */
    @Override
    public void loadHistory() {
        if (chatUser == null || loadingHistory) {
            return;
        }
        loadingHistory = true;
        letters().loadHistory(chatUser.userId, historyPage, new DataListener() {
            @Override
            public void onMessagesLoaded(List<BaseMessage> list) {
                // The flag is cleared before the list is handled, so the page may start the next
                // load from onHistoryLoaded.
                loadingHistory = false;
                if (list != null && !list.isEmpty()) {
                    // The page advances only when letters came back, so an empty or null reply
                    // asks for the same page on the next call.
                    historyPage++;
                    for (BaseMessage message : list) {
                        if (message != null) {
                            // Appended at the end because each page holds letters older than the
                            // rows already shown.
                            chatInfos.add(toChatInfo(message));
                        }
                    }
                }
                WhisperChatView page = view;
                if (page != null) {
                    page.onHistoryLoaded();
                }
            }
        });
    }

    /** A stored letter as a row; sendOrReceive 1 is an outgoing one. */
    public LetterChatInfo toChatInfo(BaseMessage message) {
        LetterChatInfo info = new LetterChatInfo();
        String self = AccountManager2.INSTANCE.getUserId();
        // A null friendId becomes "", so sid or rid holds "" rather than null.
        String peer = message.friendId == null ? "" : message.friendId;
        info.isSelfSend = message.sendOrReceive == 1;
        // With sendOrReceive 1, sid is this account and rid the peer; any other value swaps them.
        info.sid = info.isSelfSend ? self : peer;
        info.rid = info.isSelfSend ? peer : self;
        info.type = message.type;
        // Null text fields become "", so the row never carries a null content or extra.
        info.content = message.msgText == null ? "" : message.msgText;
        info.extra = message.extra == null ? "" : message.extra;
        info.extra1 = message.extra1 == null ? "" : message.extra1;
        info.localTime = message.msgLocalTime;
        info.severTime = message.msgOnlineTime;
        info.needDisplayTime = message.needDisplayTime;
        info.version = message.version;
        info.miniversion = message.miniVersion;
        return info;
    }

    /**
     * Fetches the peer's profile; the page then hears that the room is ready. The chat's settings with the peer
     * (ChatSettingsRequest) fill the chat state: whether the peer refuses letters (state 1) and the unpaid letters'
     * limit against the letters sent (limit, count); the page refreshes its input then.
     */
    @Override
    public void loadChatUser() {
        if (chatUser == null) {
            return;
        }
        // This request and the profile fetch below run independently with no order between them,
        // so refreshChatState can reach the page twice, in either order.
        HttpManager.getInstance().sendMessage(new ChatSettingsRequest(chatUser.userId, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                // A reply with a code other than 1, or of another type, leaves the chat state as
                // it was and does not tell the page.
                if (code == 1 && result instanceof ConversationState) {
                    ConversationState settings = (ConversationState) result;
                    chatRoom.state = settings.state;
                    chatRoom.limit = settings.limit;
                    chatRoom.count = settings.count;
                    WhisperChatView page = view;
                    if (page != null) {
                        page.refreshChatState();
                    }
                }
            }
        }));
        AccountHttp.fetchProfile(chatUser.userId, 0, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                // On failure peerAccount keeps its previous value (null on the first load), yet
                // the page is still told the room is ready.
                if (code == 1 && result instanceof AccountInfo) {
                    peerAccount = (AccountInfo) result;
                }
                WhisperChatView page = view;
                if (page != null) {
                    page.onRoomReady();
                    page.refreshChatState();
                }
            }
        });
    }

    @Override
    public void clearUnread() {
        if (chatUser != null) {
            letters().markRead(chatUser.userId);
        }
    }

    /** Follows the peer (the page offers this only while not following); hides the hint on success. */
    @Override
    public void toggleFollow() {
        // Returns without a request when the follow status already passes isGameCoverTypeOne, the
        // same test the constructor uses for the hint.
        if (chatUser == null || AccountInfo.isGameCoverTypeOne(chatUser.followStatus)) {
            return;
        }
        FollowManager.sendFollowDefault(chatUser.userId, false, new app.dialog.bind.ResultCallback() {
            @Override
            public void onLoaded(Object data, boolean silent) {
                chatUser.followStatus = 50001;
                chatRoom.visible = true;
                WhisperChatView page = view;
                if (page != null) {
                    page.setFollowButton(true);
                }
            }

            // A failed follow changes nothing, so the follow button and hint stay as they were.
            @Override
            public void onFallback(Object data, boolean silent) {
            }
        });
    }

    @Override
    public void unregisterListeners() {
        // Requests already in flight still update chatInfos and chatRoom after this; only the page
        // calls stop.
        view = null;
    }
}
