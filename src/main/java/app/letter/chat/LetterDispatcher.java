/*
 * Sends outgoing chat and group messages and decides whether an incoming letter may raise a local
 * notification, all through one shared singleton. dispatchMessage picks the IM content for a
 * BaseMsg by its type and fills in push texts. It marks the message pending, then either blocks it
 * on a sensitive word, uploads its video first, or hands it to sendToRong. The sendToRong callback
 * reports progress, success or failure to the message, the pending map, the MessageSender
 * observers and the caller. Gift-style messages and converse-data requests go over HTTP instead,
 * with server replies mapped to status codes. Per-group flags, levels and the current family
 * detail are kept in fields and refreshed on the main thread, and showNotification runs a chain of
 * gates before posting.
 */
package app.letter.chat;

import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.jsbridge.AppConfig;
import app.jsbridge.AppHelper;
import app.jsbridge.AppHelper2;

import app.api.ResultCallback;

import app.context.AppState;

import app.gift.SendGiftRequest;

import app.group.request.FamilyTaskSetReadyRequest;
import app.group.request.PushConverseDataRequest;
import app.group.request.SendMessageRequest;

import app.letter.chat2.MsgPresenter;
import app.letter.chat2.NoDisturbManager;

import app.logging.MainHandler;

import app.pay.CommonUtils2;

import app.resources.ResourceProvider;

import app.ui.toast.ToastUtils;

import app.util2.PrefsStore;

import com.app.LiveMeCommonFlavor;
import com.app.chatcommon.R;
import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.GroupTxtMsgContent;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.message.rong.notification.InviteNewUserEventMessage;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.util.AppActionDispatcher;
import com.app.util.BugReportUtil;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.NetworkMonitor;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.wordcheck.WordChecker;
import com.live.immsgmodel.VideoMessage;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Held as a lazily created process-wide singleton through getInstance; most state is public and
 * can be read or written directly by callers as well as by the methods here.
 */
public class LetterDispatcher {
    /**
     * Set once by getInstance; code that reads the field directly sees null until the first
     * getInstance call.
     */
    public static LetterDispatcher instance;
    /**
     * Maps a group id to a flag of 0 or 1, written only through setGroupFlag and read under the
     * same instance lock.
     */
    public HashMap<String, Integer> groupFlags = new HashMap();
    /**
     * Maps a group id to a level in the range 0 to 2; written on the main thread by setLevel and
     * read by the synchronized getLevel.
     */
    public HashMap<String, Integer> groupQualification = new HashMap();
    /**
     * The current family detail; isCurrentGroup and getCurrentGroupId use it only when its prime
     * field is 1, and otherwise fall back to the account's primeFamilyId.
     */
    public GroupDetailBo mGroupDetail = new GroupDetailBo();
    /**
     * Messages in flight, keyed by BaseMsg.getKey(). An entry is added in dispatchMessage before
     * sending and removed when the IM send succeeds or fails, or when a video upload publishes or
     * errors.
     */
    public final ConcurrentHashMap<String, BaseMsg> mPendingMsgList = new ConcurrentHashMap();
    /**
     * Sliding window of recent send times used by recordSendAndCheckLimit and isRateLimited.
     */
    public final SendWindow mSendWindow = new SendWindow();
    /**
     * Minimum gap in seconds between family-task ready requests; 0 disables the gap, so
     * isIntervalElapsed returns true.
     */
    public long mSendMsgInterval = 0;
    /**
     * Millisecond time of the last counted send, compared with the current time in
     * isIntervalElapsed.
     */
    public long mSendLastMsgTime = 0;
    /**
     * Receivers of incoming events such as invites, charge prizes and sitting rewards. Every
     * access here is synchronized on the list itself, and dispatch walks it from the last entry to
     * the first.
     */
    public ArrayList<MessageHandler> mMessageListeners = new ArrayList();
    /**
     * Observers of outgoing messages. Each sent BaseMsg gets this same list as its
     * letterListeners, and sendMsg(msg, 265, progress) is called on each entry while a send is
     * pending or uploading.
     */
    public List<MessageSender> mMessageListeners2 = new ArrayList();

    /**
     * Minimum account level for notifications, read once when the singleton is built, so later
     * config changes are not seen here.
     */
    public int localNotifyLevel = AppConfig.getInboxLevel();

    /**
     * Supplies the app context and the do-not-disturb window checked by isNotifyAllowed.
     */
    public NotifyDisturbHelper localNotifyDisturbHelper = NotifyDisturbHelper.getInstance(AppState.application);
    /**
     * IM client that sendToRong hands the final message to.
     */
    public IMManager.IMClient imManager = IMManager.getClient();

    /**
     * Values other than 0 and 1 are ignored, with no map change and no refresh. Synchronized on
     * the instance to pair with getGroupFlag; the entry refresh is posted to the main thread.
     */
    public synchronized void setGroupFlag(final String groupId,final int flag) {
        if (flag == 1 || flag == 0) {
            groupFlags.put(groupId, flag);
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    MsgPresenter.InstanceHolder.instance.refreshGroupEntry(groupId);
                }
            });
        }
    }

    /**
     * A null detail is dropped only inside the posted task, so the call itself returns normally.
     * Otherwise the account's prime family id, name, icon and level are copied from the detail
     * before it replaces mGroupDetail, so both sources checked by isCurrentGroup agree.
     */
    public void setGroupDetail(final GroupDetailBo groupDetail) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (groupDetail == null) {
                    return;
                }
                // getUserInfo() is dereferenced without a check, so a detail passed here must
                // carry user info.
                AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId = groupDetail.getUserInfo().userId;
                AccountManager2.INSTANCE.getCurrentAccount().primeFamilyName = groupDetail.getUserInfo().userNickName;
                AccountManager2.INSTANCE.getCurrentAccount().primeFamilyIcon = groupDetail.getUserInfo().icon;
                AccountManager2.INSTANCE.getCurrentAccount().primeFamilyLevel = groupDetail.level;
                mGroupDetail = groupDetail;
                MsgPresenter.InstanceHolder.instance.refreshMajorList(null);
            }
        });

    }

    /**
     * Same as setGroupFlag, including the rule that only 0 and 1 are stored.
     */
    public void setFlag(String id, int flag) {
        setGroupFlag(id, flag);
    }

    /**
     * Returns null for a group that was never flagged.
     */
    public Integer getFlag(String id) {
        return getGroupFlag(id);
    }

    public synchronized Integer getGroupFlag(String groupId) {
        return groupFlags.get(groupId);
    }

    /**
     * Prefers the detail's user id when the detail has prime 1. If that yields nothing, it falls
     * back to the account's primeFamilyId, which may itself be empty.
     */
    public String getCurrentGroupId() {
        String groupId = "";
        if (mGroupDetail != null && mGroupDetail.getUserInfo() != null && mGroupDetail.prime == 1) {
            groupId = mGroupDetail.getUserInfo().userId;
        }
        if (TextUtils.isEmpty(groupId)) {
            groupId = AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId;
        }
        return groupId;
    }

    /**
     * Creates the instance on the first call while holding a lock on the interned string literal,
     * so concurrent first calls build only one dispatcher. The instance is returned after the lock
     * is released.
     */
    public static LetterDispatcher getInstance() {
        synchronized ("LetterDispatcher") {
            if (instance == null) {
                instance = new LetterDispatcher();
            }
        }
        return instance;
    }

    /**
     * Walks listeners from the last added to the first, so a handler added with front true is told
     * last. Unlike the prize dispatchers, every listener is called.
     */
    public final void dispatchInviteNewUserEvent(InviteNewUserEventMessage message) {
        synchronized (mMessageListeners) {
            for (int i = mMessageListeners.size() - 1; i >= 0; i--) {
                mMessageListeners.get(i).onInviteNewUserEvent(message);
            }
        }
    }

    /**
     * Listeners are asked in reverse list order, and one whose onChargePrize returns 1 consumes
     * the event. With listeners [A, B, C] and B returning 1, C is called, then B, and A never sees
     * the event.
     */
    public void dispatchChargePrize(ChargePrizeMsgContent content) {
        synchronized (mMessageListeners) {
            mMessageListeners.size();
            // stops at the first listener that returns 1
            for (int i = mMessageListeners.size() - 1; i >= 0 && mMessageListeners.get(i).onChargePrize(content) != 1; i--) {
            }
        }
    }

    /**
     * Uses the same reverse, stop-at-1 walk as dispatchChargePrize, calling onSittingReward.
     */
    public void dispatchSittingReward(SittingRewardMsgContent content) {
        synchronized (mMessageListeners) {
            mMessageListeners.size();
            // stops at the first listener that returns 1
            for (int i = mMessageListeners.size() - 1; i >= 0 && mMessageListeners.get(i).onSittingReward(content) != 1; i--) {
            }
        }
    }

    /**
     * A handler already in the list is not added again, even with a different front value. front
     * true puts it at index 0, which the reverse dispatch loops reach last.
     */
    public void addListener(MessageHandler msgHandler, boolean front) {
        synchronized (mMessageListeners) {
            if (!mMessageListeners.contains(msgHandler)) {
                if (front) {
                    mMessageListeners.add(0, msgHandler);
                } else {
                    mMessageListeners.add(msgHandler);
                }
            }
        }
    }

    /**
     * Removes only the first equal entry; null entries are skipped rather than compared.
     */
    public void removeListener(MessageHandler msgListener) {
        synchronized (mMessageListeners) {
            Iterator<MessageHandler> iterator = mMessageListeners.iterator();
            while (iterator.hasNext()) {
                MessageHandler messageListener = iterator.next();
                if (messageListener != null && messageListener.equals(msgListener)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Appends at the end and skips duplicates; list order is the order in which sendMsg
     * notifications go out.
     */
    public void addMessageListener(MessageSender msgListener) {
        synchronized (mMessageListeners2) {
            if (!mMessageListeners2.contains(msgListener)) {
                mMessageListeners2.add(msgListener);
            }
        }
    }

    /**
     * Removes only the first equal entry; null entries are skipped.
     */
    public void removeMessageListener(MessageSender msgListener) {
        synchronized (mMessageListeners2) {
            Iterator<MessageSender> iterator = mMessageListeners2.iterator();
            while (iterator.hasNext()) {
                MessageSender messageListener = iterator.next();
                if (messageListener != null && messageListener.equals(msgListener)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    // Timestamps of the latest sends, at most 20
    public static class SendWindow {
        /**
         * One minute in milliseconds. Twenty stored sends whose oldest is younger than this count
         * as rate limited.
         */
        private static final long COOLDOWN_MS = 60 * 1000;
        /**
         * Capacity 20 with fair ordering; the head is the oldest stored send time.
         */
        public ArrayBlockingQueue<Long> timestamps = new ArrayBlockingQueue(20, true);
    }

    /**
     * Records the current time and reports whether the window is full and its oldest entry, read
     * before this insert, is under a minute old. Example: twenty calls over 50 seconds. On the
     * twentieth the peeked oldest is the first call, the size reaches 20, and 50 000 < 60 000, so
     * it returns true.
     */
    public boolean recordSendAndCheckLimit() {
        long now = System.currentTimeMillis();
        Long oldest = mSendWindow.timestamps.peek();
        // When the queue is full, offer fails, so the head is dropped to make room. With no other
        // thread touching the queue, the polled entry is the one peeked above, so the limit check
        // compares against the time being evicted.
        if (!mSendWindow.timestamps.offer(now)) {
            mSendWindow.timestamps.poll();
            mSendWindow.timestamps.offer(now);
        }
        return mSendWindow.timestamps.size() >= 20
                && oldest != null
                && (now - oldest) < SendWindow.COOLDOWN_MS;
    }
    /**
     * Applies the same test as recordSendAndCheckLimit without recording anything. Here the oldest
     * is the current head, so fewer than 20 stored sends never counts as limited.
     */
    public boolean isRateLimited() {
        long now = System.currentTimeMillis();
        Long oldest = mSendWindow.timestamps.peek();
        return mSendWindow.timestamps.size() >= 20
                && oldest != null
                && (now - oldest) < SendWindow.COOLDOWN_MS;
    }

    /**
     * Sends a gift-style message over HTTP instead of through the IM client. The caller's callback
     * gets the raw result first, then the server status becomes a message event: 1 starts the
     * message, 0 gives 272, 50005 gives 258, 50006 gives 259, 50007 gives 273, and any other
     * status gives 261. Any errorCode other than 1 also gives 261.
     */
    public void uploadMessage(String toId, int msgType, final BaseMsg msg,
                              UserInfo mUserInfo, final ResultCallback callback,
                              String sname, String spic) {
        // Attaching the observer list and updating the user mirror what dispatchMessage does
        // before sending.
        msg.letterListeners = mMessageListeners2;
        msg.onUserUpdated(mUserInfo, false);

        MessageJsonHelper.GiftMsgInfo giftMsgInfo = MessageJsonHelper.parseGiftInfo(msg.extra);
        // The item source defaults to "201"; a gift info with a non-zero sourceType overrides it,
        // so a sourceType of 3 sends "3".
        String itemSource = "201";
        if (giftMsgInfo != null
                && giftMsgInfo.giftInfo != null
                && giftMsgInfo.giftInfo.sourceType != 0) {
            itemSource = String.valueOf(giftMsgInfo.giftInfo.sourceType);
        }

        SendGiftRequest sendGiftRequest = new SendGiftRequest(1, toId, msg.rid,
                "2", itemSource, CommonUtils2.concatIntString(msgType, ""), null, null,
                new ResultCallback() {

                    @Override
                    public void onResult(int errorCode, Object response) {
                        // The callback is called before the status check and without a null check,
                        // so a caller must pass one.
                        callback.onResult(errorCode, response);
                        if (errorCode == 1) {
                            // On errorCode 1 the response is cast to SendGiftResult, so any other
                            // response type here would throw.
                            int status = ((SendGiftRequest.SendGiftResult) response).status;
                            if (status == 1) {
                                msg.onStart();
                            } else if (status == 0) {
                                msg.onMessage(272, false, null);
                            } else if (status == 50005) {
                                msg.onMessage(258, false, null);
                            } else if (status == 50006) {
                                msg.onMessage(259, false, null);
                            } else if (status == 50007) {
                                msg.onMessage(273, false, null);
                            } else {
                                msg.onMessage(261, false, null);
                            }
                        } else {
                            msg.onMessage(261, false, null);
                        }
                    }
                }, sname, spic, false);
        HttpManager.getInstance().sendMessage(sendGiftRequest);

    }

    /**
     * Converts an outgoing BaseMsg into IM content chosen by its type, fills in push texts, marks
     * it pending, and then sends it, uploads its video first, or blocks it on a sensitive word. A
     * null message is ignored. A type not listed in the switch ends with no content and nothing is
     * sent, and so does a voice message whose extra cannot be parsed in a release build.
     */
    public void dispatchMessage(BaseMsg msg,
                                UserInfo mFriend, IMManager.MessageCallback callback) {
        if (msg == null) {
            return;
        }

        // Only type 1048587 is sent with notifications hidden; every other type has the flag set
        // to 0, overwriting any earlier value.
        if (msg.type == 1048587) {
            msg.isHiddenNotify = 1;
        } else {
            msg.isHiddenNotify = 0;
        }

        // Swaps 50001 and 50003 in place, so running this twice on the same message restores the
        // original value; other relations pass unchanged.
        if (msg.relation == 50001) {
            msg.relation = 50003;
        } else if (msg.relation == 50003) {
            msg.relation = 50001;
        }

        MessageContent messageContent = null;
        switch (msg.type) {
            case 1:
            case 2:
            case 14:
            case 61:
                // These four types must be LetterMsg instances, or the cast throws.
                LetterTxtMsgContent letterTxtMsgContent = new LetterTxtMsgContent();
                letterTxtMsgContent.setLetterMsg((LetterMsg) msg);
                messageContent = letterTxtMsgContent;
                break;
            case 5:
            case 62:
            case 1048581:
            case 1048592:
            case 1048595:
                // Both image URIs come from the "RemoteUri" key of the extra JSON. A missing key
                // or bad JSON leaves them empty, and the stack trace is printed rather than
                // thrown.
                String remoteUrl = "";
                String imgUri1 = "";
                String v0 = msg.extra;
                if (!TextUtils.isEmpty(v0)) {
                    try {
                        remoteUrl = new JSONObject(v0).optString("RemoteUri");
                        imgUri1 = remoteUrl;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                ImageMessage image = ImageMessage.obtain(Uri.parse(remoteUrl), Uri.parse(imgUri1));
                // Besides the URIs, the image carries the whole message serialised as JSON in its
                // extra.
                image.setExtra(MessageJsonHelper.msgToJson(msg));
                messageContent = image;
                break;
            case 20:
            case 1048596:
                String v0Voice = msg.extra;
                MessageJsonHelper.VoiceInfo voiceBean = null;
                if (!TextUtils.isEmpty(v0Voice)) {
                    // Path and duration come from the extra. When parsing yields nothing, debug
                    // builds throw and release builds fall through with no content, so nothing is
                    // sent.
                    voiceBean = MessageJsonHelper.parseVoiceInfo(v0Voice);
                }
                if (voiceBean != null) {
                    VoiceMessage voice = VoiceMessage.obtain(Uri.parse(voiceBean.path), voiceBean.duration);
                    voice.setExtra(MessageJsonHelper.msgToJson(msg));
                    messageContent = voice;
                } else if (AppHelper.sDebugEnabled) {
                    throw new IllegalArgumentException("voice message extra1 is null");
                }
                break;
            case 1048577:
            case 1048585:
            case 1048587:
            case 1048588:
            case 1048589:
            case 1048590:
            case 1048593:
            case 1048597:
            case 1048616:
            case 1048617:
            case 1048624:
            case 1048627:
            case 1048628:
            case 1048633:
            case 1048637:
                // These group types must be GroupMsg instances, or the cast throws.
                GroupTxtMsgContent txtMsgContent = new GroupTxtMsgContent();
                txtMsgContent.setGroupMsg((GroupMsg) msg);
                messageContent = txtMsgContent;
                break;
            default:
                break;
        }
        // The observer list and user update are applied even when no content was built and nothing
        // will be sent.
        msg.letterListeners = mMessageListeners2;
        msg.onUserUpdated(mFriend, false);
        if (messageContent != null) {
            String targetId = "";
            String title = "";
            final Conversation.ConversationType conversationType;
            // Group messages go to the group id, with the push title chosen by group: gtype 2 uses
            // the legion title, the current family uses the kingdom title, and any other group
            // uses the family title. Private messages go to rid, with the generic title and the
            // sender's face as icon.
            if (msg instanceof GroupMsg) {
                conversationType = Conversation.ConversationType.GROUP;
                GroupMsg groupMsg = (GroupMsg) msg;
                targetId = groupMsg.gid;
                // The digest source is "group name, newline, user: content" for groups and "user:
                // content" for private messages.
                title = msg.gname + "\n" + msg.uname + ":" + msg.content;
                if (msg.gtype == 2) {
                    msg.pushTitle = ResourceProvider.getInstance().getString(R.string.legion_push_grp_msg);
                } else if (isCurrentGroup(groupMsg.gid)) {
                    msg.pushTitle = ResourceProvider.getInstance().getString(R.string.you_have_got_kingdom_message);
                } else {
                    msg.pushTitle = ResourceProvider.getInstance().getString(R.string.you_have_got_fam_message);
                }
                msg.pushIcon = groupMsg.gicon;
            } else {
                conversationType = Conversation.ConversationType.PRIVATE;
                targetId = msg.rid;
                title = msg.uname + ":" + msg.content;
                msg.pushTitle = ResourceProvider.getInstance().getString(R.string.you_have_a_new_message);
                msg.pushIcon = msg.face;
            }
            // A digest longer than 30 characters keeps its first 31 characters plus "...", so a
            // 40-character digest becomes 34 characters. A digest of exactly 31 characters keeps
            // all 31 and still gets "...".
            String jsonLetter = MessageJsonHelper.getDisplayContent(msg, title);
            if (!TextUtils.isEmpty(jsonLetter) && jsonLetter.length() > 30) {
                jsonLetter = jsonLetter.substring(0, 31) + "...";
            }

            String extra = MessageJsonHelper.msgToJson(msg);
            // atAll takes precedence over individual mentions, and a null or empty id list sets no
            // mention at all.
            if (msg.atAll) {
                messageContent.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null));
            } else if (msg.atUserIds != null && msg.atUserIds.size() != 0) {
                messageContent.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, msg.atUserIds, null));
            }

            // Observers are told the message is sending (event 265, progress 0) before any path
            // below can block, upload or send it.
            synchronized (mMessageListeners2) {
                for (MessageSender messageListener : mMessageListeners2) {
                    messageListener.sendMsg(msg, 265, 0);
                }
            }

            // The message is registered as pending before sending, so the upload and IM callbacks
            // can find and remove it by key.
            mPendingMsgList.put(msg.getKey(), msg);
            int type = msg.type;
            boolean intercept = false;
            // Types 14, 1048590 and 1048593 carry video info and take the upload path. Of the
            // remaining types, only 1048577 is checked for sensitive words.
            if (type != 14 && type != 1048590 && type != 1048593) {
                if (type == 1048577) {
                    intercept = WordChecker.getInstance().checkText(msg.content);
                }
                // A blocked message gets event 281 and a toast, and the caller receives
                // RC_MSG_BLOCKED_SENSITIVE_WORD; the callback is used here without a null check.
                if (intercept) {
                    callback.onError(null, RongIMClient.ErrorCode.RC_MSG_BLOCKED_SENSITIVE_WORD);
                    msg.onUserUpdated(mFriend, false);
                    msg.onMessage(281, false, null);
                    ToastUtils.show(AppState.application, R.string.contain_bad_words, 0);
                } else {
                    sendToRong(conversationType, targetId, messageContent, jsonLetter, extra, msg, callback);
                }
            } else {
                NormalVidInfo vidInfo = MessageJsonHelper.parseNormalVidInfo(msg.extra);
                if (vidInfo != null) {
                    // The upload is skipped only when the info already has a task id and
                    // publishType is 1. For example, taskId "t1" with publishType 1 sends at once,
                    // while an empty taskId or publishType 0 uploads first.
                    boolean upload = ((!TextUtils.isEmpty(vidInfo.taskId)) && vidInfo.publishType == 1) ? false : true;
                    if (upload) {
                        final String finalTargetId1 = targetId;
                        final Conversation.ConversationType finalConversationType1 = conversationType;
                        final String finalExtra = extra;
                        final String finalJsonLetter = jsonLetter;
                        final MessageContent finalContent = messageContent;
                        final NormalVidInfo finalVidInfo = vidInfo;
                        vidInfo.startUpload(new VidInfo.UploadCallback() {
                            @Override
                            public void onPublished(FeedBO feedBO) {
                                boolean intercept = false;
                                // The cancel flag is read and the pending entry is dropped in one
                                // block locked on the map. A cancelled message is then neither
                                // sent nor reported.
                                synchronized (mPendingMsgList) {
                                    intercept = msg.isCancelled.get();
                                    mPendingMsgList.remove(msg.getKey());
                                }
                                if (!intercept) {
                                    // After publishing, the message's extra is replaced with the
                                    // uploaded video info, while the extra string passed to
                                    // sendToRong is the one built before the upload.
                                    msg.extra = MessageJsonHelper.vidInfoToJson(finalVidInfo);
                                    sendToRong(finalConversationType1, finalTargetId1, finalContent, finalJsonLetter, finalExtra, msg, callback);
                                }
                            }

                            @Override
                            public void onUploadFinished() {

                            }

                            @Override
                            public void onError(VidInfo.ErrorCode errorCode) {
                                // An upload failure is logged. Unless the message was cancelled,
                                // it gets event 261 and the caller gets an UNKNOWN IM error.
                                KewlLiveLogger.log("LetterDispatcher", " errorCode :  " + (errorCode != null ? errorCode.toString() : "null"));
                                boolean intercept = false;
                                synchronized (mPendingMsgList) {
                                    intercept = msg.isCancelled.get();
                                    mPendingMsgList.remove(msg.getKey());
                                }
                                if (!intercept) {
                                    msg.onMessage(261, false, null);
                                    if (callback != null) {
                                        callback.onError(null, RongIMClient.ErrorCode.UNKNOWN);

                                    }
                                }
                            }

                            @Override
                            public void onMessage(String errorMsg) {
                                boolean intercept = false;
                                synchronized (mPendingMsgList) {
                                    intercept = msg.isCancelled.get();
                                    mPendingMsgList.remove(msg.getKey());
                                }
                                if (!intercept) {
                                    // This failure ends like onError, except the caller's error
                                    // carries no code.
                                    msg.onMessage(261, false, null);

                                    if (callback != null) {
                                        callback.onError(null, null);

                                    }
                                }
                            }

                            @Override
                            public void onProgress2(int protress) {
                                // Upload progress goes to the caller and, as event 265 with the
                                // percentage, to every observer.
                                if (callback != null) {
                                    callback.onProgress(protress);
                                }
                                synchronized (mMessageListeners2) {
                                    for (MessageSender messageListener : mMessageListeners2) {
                                        messageListener.sendMsg(msg, 265, protress);
                                    }
                                }

                            }
                        });
                    } else {
                        sendToRong(conversationType, targetId, messageContent, jsonLetter, extra, msg, callback);
                    }
                } else if (AppHelper.sDebugEnabled){
                    // Missing video info throws in debug builds; in release builds nothing is
                    // sent.
                    throw new IllegalArgumentException("vidJsonStr null");
                }

            }
        }
    }


    /**
     * Sends a converse-data request over HTTP and reports its outcome as a status code to
     * provider.getUserInfo. Without a usable network it reports 257 at once. A type 1 request
     * containing a sensitive word reports 281 and shows a toast. Both early paths stamp
     * request.time first.
     */
    public void sendHttpRequest(final PushConverseDataRequest request,
                                final UserInfoProvider provider) {
        boolean networkAvailable = false;
        if (AppState.application != null) {
            // Availability comes from the network monitor only when the application object exists;
            // otherwise the request is treated as offline.
            NetworkInfo activeNetworkInfo = NetworkMonitor.getNetworkInfo();
            if (activeNetworkInfo != null) {
                networkAvailable = activeNetworkInfo.isAvailable();
            }
        }
        if (!networkAvailable) {
            request.time = System.currentTimeMillis();
            provider.getUserInfo(257, request);
        } else {
            boolean intercept = false;
            if (request.type == 1) {
                intercept = WordChecker.getInstance().checkText(request.content);
            }

            if (intercept) {
                request.time = System.currentTimeMillis();
                provider.getUserInfo(281, request);
                ToastUtils.show(AppState.application, R.string.contain_bad_words, 0);
            } else {
                request.setCallback(new ResultCallback() {

                    @Override
                    public void onResult(int errorCodeInter, Object result) {
                        // Transport codes 2, 261 and 260 are reported as 257, 261 and 260
                        // respectively. Each is stamped with the current time and sent to
                        // BugReportUtil under 2015.
                        if (errorCodeInter == 2) {
                            request.time = System.currentTimeMillis();
                            provider.getUserInfo(257, request);
                            BugReportUtil.reportBug(2015, 0, String.valueOf(errorCodeInter));
                        } else {
                            if (errorCodeInter == 261) {
                                request.time = System.currentTimeMillis();
                                provider.getUserInfo(261, request);
                                BugReportUtil.reportBug(2015, 0, String.valueOf(errorCodeInter));
                            } else if (errorCodeInter == 260) {
                                request.time = System.currentTimeMillis();
                                provider.getUserInfo(260, request);
                                BugReportUtil.reportBug(2015, 0, String.valueOf(errorCodeInter));
                            } else {
                                // Otherwise the result must be a String holding the server code.
                                // "200" gives 262, "1" 259, "2" 258, "4" 264, "5" 277, "6" 278,
                                // "7" 279, "8" 280, and anything else 262. Every code except "200"
                                // is also reported, so "4" yields 264 plus a report carrying "4".
                                String errorCode = (String) result;
                                if ("200".equals(errorCode)) {
                                    provider.getUserInfo(262, request);
                                } else if ("1".equals(errorCode)) {
                                    provider.getUserInfo(259, request);
                                } else if ("2".equals(errorCode)) {
                                    provider.getUserInfo(258, request);
                                } else if ("4".equals(errorCode)) {
                                    provider.getUserInfo(264, request);
                                } else if ("5".equals(errorCode)) {
                                    provider.getUserInfo(277, request);
                                } else if ("6".equals(errorCode)) {
                                    provider.getUserInfo(278, request);
                                } else if ("7".equals(errorCode)) {
                                    provider.getUserInfo(279, request);
                                } else if ("8".equals(errorCode)) {
                                    provider.getUserInfo(280, request);
                                } else {
                                    provider.getUserInfo(262, request);
                                }
                                if (!"200".equals(errorCode)) {
                                    BugReportUtil.reportBug(2015, 0, errorCode);
                                }
                            }
                        }
                    }
                });
                HttpManager.getInstance().sendMessage(request);
            }
        }
    }

    /**
     * Wraps the content where needed and may post a family-task ready request. It then sends
     * through the IM client with a callback that updates the message, the pending map, the
     * observers and the caller.
     */
    public final void sendToRong(Conversation.ConversationType conversationType,
                            final String targetId, MessageContent messageContent,
                            String jsonLetter, String extra,
                            final BaseMsg msg,
                            final IMManager.MessageCallback callback) {
        MessageContent sendMsg = null;
        Class aClass = messageContent.getClass();
        // The check passes for LetterTxtMsgContent instances. Letter types 14 and 1048590 are
        // wrapped in a VideoMessage, and other letter types are sent as they are.
        if (aClass.isAssignableFrom(LetterTxtMsgContent.class)) {
            BaseMsg letterMsg = ((LetterTxtMsgContent) messageContent).letterMsg;
            if (letterMsg != null) {
                if (14 == letterMsg.type || 1048590 == letterMsg.type) {
                    VideoMessage videoMessage = new VideoMessage();
                    videoMessage.setMsg(messageContent);
                    sendMsg = videoMessage;
                }
            }
        } else if (aClass.isAssignableFrom(GroupTxtMsgContent.class)) {
            BaseMsg groupMsg = ((GroupTxtMsgContent) messageContent).groupMsg;
            if (groupMsg != null) {
                switch (groupMsg.type) {
                    case 1048585:
                    case 1048587:
                    case 1048588:
                    case 1048589:
                    case 1048590:
                    case 1048593:
                    case 1048597:
                    case 1048633: {
                        VideoMessage videoMessage = new VideoMessage();
                        videoMessage.setMsg(messageContent);
                        sendMsg = videoMessage;
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        if (sendMsg == null) {
            sendMsg = messageContent;
        }
        boolean isGroup = false;
        if (conversationType != null && conversationType == Conversation.ConversationType.GROUP) {
            isGroup = true;
        }
        // For a send to the current family group, once the interval has elapsed, a ready request
        // is posted whose callback is given this dispatcher.
        if (isGroup && isCurrentGroup(targetId) && isIntervalElapsed()) {
            FamilyTaskSetReadyRequest request = new FamilyTaskSetReadyRequest(targetId, new TimestampCallback(LetterDispatcher.this));
            HttpManager.getInstance().sendMessage(request);
        }
        final String finalJsonLetter = jsonLetter;
        final MessageContent finalMessageContent = sendMsg;
        final Conversation.ConversationType finalConversationType = conversationType;
        final String finalTargetId = targetId;
        IMManager.MessageCallback messageCallback = new IMManager.MessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // The message is started and removed from the pending map first, whatever happens
                // next.
                msg.onStart();
                mPendingMsgList.remove(msg.getKey());
                // When media sending is disabled in config, private image (5), voice (20) and
                // video (14) sends are also sent over HTTP. In that case the caller's onSuccess is
                // not called here; the callback is handed to SendResultCallback together with the
                // IM message.
                if (finalConversationType == Conversation.ConversationType.PRIVATE && (msg.type == 5
                        || msg.type == 20 || msg.type == 14)) {
                    if (!AppConfig.isSendMediaEnabled()) {
                        SessionManager.SessionHttpMsg httpRequest = null;
                        LetterDispatcher tempServer = LetterDispatcher.this;
                        String tTargetId = finalTargetId;
                        BaseMsg tempMsg = msg;
                        int type = tempMsg.type;
                        MessageContent content = finalMessageContent;
                        String letter = finalJsonLetter;
                        IMManager.MessageCallback callback1 = callback;
                        String title = "";
                        String extra1 = "";
                        VoiceMessage voiceMsg2 = null;
                        String extra2 = "";
                        // The image request carries the image's extra, the IM message's extra as
                        // title, the full-image flag as 1 or 0, and the local path string if there
                        // is one.
                        if (type == 5 &&
                                content instanceof ImageMessage) {
                            ImageMessage imageMsg = (ImageMessage) content;
                            // After the instanceof test imageMsg is non-null, so only a null IM
                            // message takes this branch. That leaves httpRequest null, which ends
                            // onSuccess at the check below.
                            if (imageMsg == null || message == null) {
                                httpRequest = null;
                            }else {
                                extra1 = imageMsg.getExtra();
                                title = message.getExtra();
                                int full = imageMsg.isFull() ? 1 : 0;
                                Uri uri = imageMsg.getLocalPath();
                                String str = null;
                                if (uri != null) {
                                    str = uri.toString();
                                }
                                httpRequest = new SendMessageRequest(tTargetId, letter, type, extra1, full, title, str);
                            }
                        }else if (type == 20 &&
                                content instanceof VoiceMessage) {
                            voiceMsg2 = (VoiceMessage) content;
                            if (voiceMsg2 == null || message == null) {
                                httpRequest = null;
                            }else {
                                // The IM message's extra is used as the audio URI. The message's
                                // own extra JSON, or a new object if it is empty, gets audioUrl,
                                // duration and status 0. The result is stored in a copy parsed
                                // from the voice extra, and that copy is serialised for the
                                // request.
                                BaseMsg msgTemp = MessageJsonHelper.parseBaseMsg(voiceMsg2.getExtra());
                                extra2 = message.getExtra();
                                if (msgTemp == null || TextUtils.isEmpty(extra2)) {
                                    httpRequest = null;
                                }else {
                                    VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.parse(extra2), voiceMsg2.getDuration());
                                    String vNewStr = "";
                                    if (voiceMessage != null) {
                                        try {
                                            JSONObject vNewJsonObj = null;
                                            if (tempMsg == null || TextUtils.isEmpty(tempMsg.extra)) {
                                                vNewJsonObj = new JSONObject();
                                            } else {
                                                vNewJsonObj = new JSONObject(tempMsg.extra);
                                            }
                                            vNewJsonObj.put("audioUrl", voiceMessage.getUri());
                                            vNewJsonObj.put("duration", voiceMessage.getDuration());
                                            vNewJsonObj.put("status", 0);
                                            // If building the JSON fails, the copy gets an empty
                                            // extra instead of aborting the send.
                                            vNewStr = vNewJsonObj.toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    msgTemp.extra = vNewStr;
                                    String vNewStr1 = MessageJsonHelper.msgToJson(msgTemp);
                                    int vTime = voiceMsg2.getDuration();
                                    httpRequest = new SendMessageRequest(tTargetId, letter, type, vNewStr1, vTime);
                                }
                            }
                        } else if (type == 14) {
                            // A video request carries the message's extra unchanged.
                            extra1 = tempMsg.extra;
                            httpRequest = new SendMessageRequest(tTargetId, letter, type, extra1);
                        }
                        // With no request built, the method returns early and the caller's
                        // callback is not called.
                        if (httpRequest == null) {
                            return;
                        }

                        httpRequest.setCallback(new SendResultCallback(tempServer, callback1, tempMsg, message));

                        HttpManager.getInstance().sendMessage(httpRequest);

                        return;
                    }
                }
                // Every other successful send is reported straight to the caller.
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                // A null code skips logging. The logged stack trace is that of this callback, not
                // of the IM failure.
                if (code != null) {
                    LogHelper.fd("LETTER", "errorName: " + code.name() + "errorCode: " + code.getMessage() + "");
                    LogHelper.fd("LETTER", Log.getStackTraceString(new Throwable()));
                }
                // The IM error code is translated into a message event; the message is then
                // removed from the pending map and the caller is told.
                int errorCode = LetterMsgFactory.toErrorCode(code);
                msg.onMessage(errorCode, false, null);
                mPendingMsgList.remove(msg.getKey());
                if (callback != null) {
                    callback.onError(message, code);
                }
            }

            @Override
            public void onProgress(int progress) {
                // IM progress reaches the caller and, as event 265 with the value, every observer,
                // as in the upload path.
                if (callback != null) {
                    callback.onProgress(progress);
                }
                synchronized (mMessageListeners2) {
                    for (MessageSender messageListener : mMessageListeners2) {
                        messageListener.sendMsg(msg, 265, progress);
                    }
                }
            }
        };

        // Types 61 and 1048637 go through sendMessage2, and every other type through
        // sendMessageAndNotify, with the same arguments.
        if (61 == msg.type || 1048637 == msg.type) {
            imManager.sendMessage2(finalConversationType, finalTargetId, finalMessageContent, jsonLetter, extra, messageCallback);
        } else {
            imManager.sendMessageAndNotify(finalConversationType, finalTargetId, finalMessageContent, jsonLetter, extra, messageCallback);
        }
    }


    /**
     * Returns null for a group with no level set.
     */
    public synchronized Integer getLevel(String groupId) {
        return groupQualification.get(groupId);
    }



    /**
     * Levels outside 0 to 2 are ignored. The write and the list refresh run later on the main
     * thread, so a getLevel right after this call may still see the old value.
     */
    public void setLevel(final String groupId, final int level) {
        if (level >= 0 && level <= 2) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    groupQualification.put(groupId, level);
                    MsgPresenter.InstanceHolder.instance.refreshMajorList(null);
                }
            });
        }
    }

    /**
     * Elapsed time is counted in whole seconds by integer division. With an interval of 30 and a
     * last send 29 900 ms ago, 29 < 30 gives false; at 30 000 ms it gives true.
     */
    public boolean isIntervalElapsed() {
        if (mSendMsgInterval == 0) {
            return true;
        }

        long nowMillis = System.currentTimeMillis();
        long lastTime = mSendLastMsgTime;
        long elapsedSec = (nowMillis - lastTime) / 1000L;
        return elapsedSec >= mSendMsgInterval;
    }

    /**
     * True when the id matches the detail's user id with prime 1, or else matches the account's
     * primeFamilyId. A null id is always false, and an empty id can match only through the detail.
     */
    public boolean isCurrentGroup(String groupId) {
        boolean isCurr = false;
        boolean memberOfGroup = mGroupDetail != null &&
                mGroupDetail.getUserInfo() != null &&
                mGroupDetail.getUserInfo().userId != null &&
                mGroupDetail.getUserInfo().userId.equals(groupId) &&
                mGroupDetail.prime == 1;
        if (memberOfGroup) {
            isCurr = true;
        }
        if (!isCurr && !TextUtils.isEmpty(groupId)) {
            String groupIdInAccount = AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId;
            if (groupId.equals(groupIdInAccount)) {
                isCurr = true;
            }
        }
        return isCurr;
    }

    /**
     * Allowed only when all three hold: getActivityCount(2) is 0, the notification manager setting
     * is open, and the helper's isInDoNotDisturbTime returns true for the current hour and minute.
     * Any failed test returns false.
     */
    public final boolean isNotifyAllowed() {
        // AppState.sessionListener must be an AppHelper2, or this cast throws.
        boolean foreground = ((AppHelper2) AppState.sessionListener)
                .getActivityCount(2) > 0;
        if (foreground) {
            return false;
        }

        if (!PrefsStore.getInstance(localNotifyDisturbHelper.appContext).isNotifiManagerOpened()) {
            return false;
        }

        int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currMinute = Calendar.getInstance().get(Calendar.MINUTE);
        if (!localNotifyDisturbHelper.isInDoNotDisturbTime(
                currHour, currMinute)) {
            return false;
        }
        return true;
    }

    /**
     * Only the current account's family id is stored, and for any other group the call does
     * nothing. The id is written both through the editor and through putValue under the same key.
     */
    public void saveFamilyUpgradeFlag(String groupId) {
        String currGroupId = AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId;
        if (!TextUtils.equals(currGroupId,groupId)) {
            return;
        }
        String key = "gid_family_upgrade";
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
        prefsStore.editor.putString(key, groupId);
        prefsStore.putValue(key, groupId);
    }

    /**
     * Runs a chain of early returns, then builds a UserInfo for the sender and passes it, with
     * title, text and unread count, to the app dispatcher's showNotification with 2 as the first
     * argument.
     */
    public void showNotification(LetterMsg msg, int unreadCount) {
        if (NotifyState.paused || NotifyState.suppressed) {
            return;
        }

        boolean allowDisturb = isNotifyAllowed();
        if (!allowDisturb) {
            return;
        }
        // Type 26 with an extra whose "type" is 2 is not shown. A missing key or bad JSON prints a
        // trace, and the notification continues.
        if (msg.type == 26 && !TextUtils.isEmpty(msg.extra)) {
            try {
                if (2 == new JSONObject(msg.extra).getInt("type")) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Except for type 24, and only when the flavor flag is on, the account level must reach
        // localNotifyLevel. With a threshold of 5, an account at level 3 gets no notification.
        if (msg.type != 24 && LiveMeCommonFlavor.isFlavorEnabled()) {
            long currLevel = AccountManager2.INSTANCE.getCurrentAccount().level;
            if (localNotifyLevel > currLevel) {
                return;
            }
        }

        // Type 24 also skips the per-sender mute check.
        if (msg.type != 24) {
            boolean jingyin = NoDisturbManager
                    .NoDisturbManagerHolder.instance.shouldMute(1,msg.sid);
            if (jingyin) {
                return;
            }
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userId = msg.sid;
        // userName holds an icon, not a name: pushIcon when set, else face. Senders whose relation
        // passes isGameCoverTypeOne always use face.
        String userName = TextUtils.isEmpty(msg.pushIcon) ? msg.face : msg.pushIcon;
        userInfo.userNickName = msg.uname;
        userInfo.icon = AccountInfo.isGameCoverTypeOne(msg.relation) ? msg.face : userName;
        try {
            userInfo.userSex = Integer.parseInt(msg.sex);
        } catch (NumberFormatException unused) {
            // As LetterInfoConverter does: a non-numeric sex becomes the MINUS_ONE marker.
            userInfo.userSex = MessageTableNames.MINUS_ONE;
        }
        userInfo.followStatus = msg.relation;
        userInfo.level = msg.level;
        userInfo.wornBadge = msg.wornBadge;
        userInfo.notifyFlag = 1;// 通知栏标识

        String nearbyActionUrl = "";
        String ntfContent = msg.content;

        // Types 28, 47 and 57 update the sender's style with the notify text and avatar pendant
        // parsed from the extra, and pass the raw extra on as the action URL.
        if (msg.type == 28 || msg.type == 47 || msg.type == 57) {
            String styleText = MessageJsonHelper.parseNotifyText(msg.extra);
            int avatarpendants = MessageJsonHelper.parseAvatarPendant(msg.extra);
            ((LetterCallback) TaskHolder.getInstance().payload).updateStyle(msg.sid, styleText, AccountManager2.INSTANCE.getUserId(), 0, 0, 0, 0, 8, 0, avatarpendants);
            nearbyActionUrl = msg.extra;
        }

        // For type 24 the notification body is blank unless the relation passes
        // isGameCoverTypeOne.
        boolean hide = !AccountInfo.isGameCoverTypeOne(msg.relation) && msg.type == 24;

        String digest = MessageJsonHelper.getDisplayContent(msg, ntfContent);
        AppState.SessionListener common = AppState.sessionListener;
        // The title falls back to the sender name when no push title was set; the raw content and
        // the message type are passed along with it.
        String title = !TextUtils.isEmpty(msg.pushTitle) ? msg.pushTitle : msg.uname;
        String natifyText = hide ? "" : digest;
        String jsonClick = msg.content;
        int letterSkip = msg.type;
        ((AppActionDispatcher) common).showNotification(2, title, natifyText, jsonClick, userInfo, letterSkip, unreadCount, nearbyActionUrl);
    }
}
