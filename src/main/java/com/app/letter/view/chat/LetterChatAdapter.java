/*
 * Backs the letter chat list. messageList holds the rows in reverse display order and keeps a
 * positionType 3 placeholder as its last element, so adapter position p reads index size - 1 - p,
 * and new rows go in just before the placeholder. getItemViewType turns a row's side (positionType
 * 0 for own rows, 1 for the other side) and its message type into a view code. onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder hands the row to bind helpers that fill
 * the views and wire taps. Send progress and results arrive through chatListener,
 * onMsgStatusChanged and onSendResult; each finds the row with a probe LetterChatInfo and, on the
 * main handler, rebinds the status views of the holder still showing it. Voice playback keeps its
 * state in callback and the AudioPlayer singleton, and many taps and callbacks cast the context
 * and listeners to LetterChatAct, so those paths need that screen as host.
 */
package com.app.letter.view.chat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventReporter;
import app.util2.PrefsStore;
import app.jsbridge.StatReporter;
import app.jsbridge.CountDownTimer2;
import app.context.AppState;
import app.union.ChatHttpTask;
import app.letter.listeners.LetterChatSendCallback;
import app.letter.listeners.StateListener;
import com.app.chatview.R;
import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.gallery.LetterGalleryActivity;
import com.app.letter.view.gallery.model.ImageBrowserConfig;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.SettingAct;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.DelegatingImageListener;
import com.app.live.utils.ImageUtils;
import com.app.notification.ActivityAct;
import com.app.user.LevelActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fansTag.MyFansTagActivity;
import com.app.user.view.UserAvartView;

import app.callback.DensityUtil;
import app.callback.MediaUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import app.jump.CollectClickHandler;
import app.letter.chat.AudioPlayer;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.LetterMsgFactory;
import app.letter.chat.MessageSender;
import org.json.JSONException;
import org.json.JSONObject;
import panel.ChatPanelHelper;
import app.config4.AppConfig;
import app.prefs.PrefStore;
import app.resources.ResourceProvider;
import app.config2.DeepLinkRouter;
import app.logging.MainHandler;


import android.content.ContentValues;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;
import app.jsbridge.ReportCallback;
import com.app.letter.view.ui.LMGoldCardBidReceivedDialog;
import com.app.user.account.AccountHttp;
import com.app.user.dialog.DialogUtils;
import com.app.util.AppActionDispatcher;
import app.feedback.FeedbackHelper;
import app.letter.listeners.AccountResultHandler;
import app.letter.chat.StatsReporter;
import app.letter.chat.TaskHolder;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.app.letter.data.DataListener;
import com.app.letter.view.ui.MoreRoundView;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.LogHelper;
import app.user.callbacks.UiHelper;
import app.letter.chat.ChatNotifyRules;
import app.letter.chat.DateFormats;
import app.letter.chat.LetterCallback;
import messaging.SendStatusText;
import app.pay.StringHelper;
import android.widget.ProgressBar;
import com.app.view.LMCommonImageView;
import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;
import click.UrlClickListener;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionShareModel;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.activity.GroupInfoEditActivity;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.AccountManager;
import com.app.view.ListAnimImageView;
import common.GroupCache;
import app.gift2.GiftInfo;
import app.hostcheck.HostConfig;
import imageload.ImageLoadError;
import app.legion.LegionManager;
import pay.PayHelper;
import text.TextHelper;
import app.ui.toast.ToastUtils;
import urls.WebUrls;
import org.json.JSONArray;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.text.SpannableString;
import com.app.LiveMeCommonFlavor;
import com.app.user.account.EditAttribActivity;
import com.app.util.UserUtils;
import app.common.helper.AppHelper;
import app.jsbridge.AppHelper2;
import app.location.LocationService;
import app.group.request.PushConverseDataRequest;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import java.util.HashMap;
import android.view.ViewTreeObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.app.letter.view.adapter.PicAdapter;
import com.app.user.tag.AnchorTagAdapter;
import com.torrovex.video.chat.BonusQueueManager;
import app.util4.ConfigHelper;
import app.conversation2.FamilyActivity;
import app.live.request2.RedPacketGrabRequest;
import app.jsbridge.BonusGrabCallback;
import config.DebugConfig;
import app.kingdom.KingdomUrls;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.user.personal.activity.LiveRecordActivity;
import app.bag.ProductEffectManager;
import app.weldadex.FriendConfirmRequest;
import listener.InviteResultCallback;
import videostat.ShortVideoReporter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import app.letter.chat.PlayerCompletionListener;
import app.letter.chat.PlayerErrorListener;
import app.letter.chat.PlayerPreparedListener;
import app.bag2.BubbleStyle;
import app.letter.listeners.ChatDismissListener;
import app.letter.listeners.ChatImageLoadListener;
import app.letter.listeners.ChatUserInfoHandler;public class LetterChatAdapter extends RecyclerView.Adapter implements LetterChatPresenter.ChatAdapterHost {

    /**
     * Voice playback state shared by all rows: which row is selected, its parsed voice info, and
     * whether it counts as playing. playVoice creates and updates it, onBindViewHolder reads it
     * for voice rows 260 and 516, and the voice listener clears isPlaying when playback fails or
     * ends.
     */
    public static class ChatItemState {
        public LetterChatInfo chatInfo;
        public MessageJsonHelper.VoiceInfo media;
        /**
         * playVoice sets this to messageList's size when isCurrentChat is false, and leaves it
         * alone otherwise.
         */
        public int index;
        /**
         * Set true only when an other-side voice (516) with status 0 is played. A row binds as
         * playing only while it is chatInfo here and this flag is true.
         */
        public boolean isPlaying = false;
        /**
         * Toggled by playVoice. A second tap on the selected row stops playback and clears this
         * flag.
         */
        public boolean isSelected = false;
    }

    /**
     * Marker type for actCallback. Every use casts actCallback to LetterChatAct, so the object
     * stored there must be that activity.
     */
    public interface ActionListener {}

    /**
     * Marker type for chatStateListener. That object is cast to LetterChatAct for voice state and
     * showcase photo taps, and to OnItemLongClickListener for long presses, so it must be both.
     */
    public interface ChatStateListener {}

    /** Told of a long press on a message bubble (ChatItemMenuListener opens the item menu). */
    public interface OnItemLongClickListener {
        /**
         * bindLongClick and bindClick ignore the value returned here. They report the long press
         * as handled whenever a listener is set.
         */
        boolean onItemLongClick(View anchorView, LetterChatInfo info);
    }
    /**
     * The legion box progress letter (type 1048634) that is current. onNewMessage removes it from
     * messageList and stores the new letter here when a letter from today arrives while this one
     * is stale.
     */
    public LetterChatInfo currentInfo;
    /** Set once an image or video of this chat was opened in the media browser. */
    public boolean mediaOpened;
    /**
     * Long presses, voice play state and showcase photo taps go through this listener. Each of
     * those paths checks it for null first and does nothing without it.
     */
    public ChatStateListener chatStateListener;
    /**
     * bindNickname uses this value as a colour int for the text and divider of own translated rows
     * (view type 257) that have no bubble 5000.
     */
    public int lastPosition;
    /**
     * Cast to LetterChatAct by avatar taps, flushPendingUi and the stranger gift send button. Each
     * of them checks it for null first.
     */
    public ActionListener actCallback;
    public boolean isScrolling;
    /**
     * The chat's user or group. sendLetter and sendGroup match messages against its id. Several
     * binders read it without a null check: the reports in view types 268, 524, 538 and 539, the
     * activity cards and the other-side rows in addMessage. It must be set before those rows bind.
     */
    public UserInfo userInfo;
    /**
     * Created on the first playVoice call. voicePlayListener reads callback.media, so it relies on
     * a voice having been played before any playback callback arrives.
     */
    public ChatItemState callback;
    /**
     * Maps a sender id to its profile. onNewMessage creates the map on first use and adds or
     * refreshes each sender's entry. Bubble styling, avatars, greets, bubble fonts and voice
     * identity all read from it.
     */
    public Map<String, UserInfo> userMap;
    /**
     * Mentions of the current user in this group. scrollToAtMe only looks at the first entry.
     */
    public List<GroupDetailBo.AtMeInfo> atMeInfos;
    public String chatSubtitle;
    public String groupName;
    public StateListener mediaCache;
    public LetterChatInfo lastInfo;
    public AccountInfo peerAccount;
    public ChatPanelHelper panelHelper;
    /**
     * Rows in reverse display order: adapter position p shows index size - 1 - p. The constructor
     * ends the list with a positionType 3 placeholder. Inserts go in at size - 1, which keeps the
     * placeholder last and therefore at position 0.
     */
    public LinkedList<LetterChatInfo> messageList = new LinkedList<>();
    public int headerCount = 0;
    public boolean historyLoaded = false;
    /**
     * Letters and group messages that LetterDispatcher sends to this chat's user or group.
     * chatListener converts each to a row, stamps it with its send state and appends it here.
     */
    public List<LetterChatInfo> pendingMessages = new ArrayList<>();
    public boolean isRefreshing = false;
    /**
     * Time of the last accepted tap on a game invite (522) or call invite (529) card. bindClick
     * drops any such tap made within 1000 ms of it.
     */
    public long lastClickTime;
    /**
     * Holds the timestamps of own game invites whose countdown is running. A tick adds its
     * invite's timestamp unless isLoading is set. The timestamp is removed when that invite
     * expires, and the whole set is cleared when any invite is matched.
     */
    public HashSet<String> mentionedUserIds;
    /**
     * While true, own game invite timers record nothing in mentionedUserIds and cancel themselves
     * on their next tick.
     */
    public boolean isLoading;
    public LetterChatInfo pendingInfo;
    /**
     * Gate for sendFirstGiftGuide. A guide is inserted only while this is true, and the insert
     * sets it false, so only one guide shows until something sets it again.
     */
    public boolean autoScroll;
    public int firstUnreadPosition;
    public int lastUnreadPosition;
    public boolean hasReportedGuide;
    public int imageMaxSize;
    public int imageMinSize;
    public Integer badgeCount;
    public Integer highlightColor;
    /**
     * Shared tap handler for message text and system cards. It reads the LetterChatInfo from the
     * tapped view's tag and acts on the row's type.
     */
    public View.OnClickListener clickListener;
    /**
     * Registered with LetterDispatcher in the constructor. It collects messages sent to this chat
     * and forwards upload progress to onMsgStatusChanged; bindStatus also uses it to resend a
     * failed letter.
     */
    public MessageSender chatListener;
    public List<LetterChatInfo> selectedMessages;
    public AudioPlayer.PlayListener voicePlayListener;
    public boolean selectionMode;
    public int highlightPosition;
    public int linkColor;
    public int hintColor;
    public int subHintColor;
    public int highlightTextColor;
    public int whiteColor;
    public int accentColor;
    public int dividerColor;
    /**
     * The guild answer request in flight. sendChatRequest starts a request only while this is
     * null, so repeated accept or refuse taps do not send twice.
     */
    public ChatHttpTask pendingRequest;
    public Context context;
    /**
     * Starts as the current account. bindSelfAvatar shows it on own rows, and bindUserInfo and
     * bindHolder may replace it, which changes what later own avatars show.
     */
    public AccountInfo account;
    public String localUserId;
    /**
     * The userId passed to the constructor. It is used for time grouping (isExpired), for click
     * reports, and as gid and sid of the synthetic row from getLastMessage.
     */
    public String chatKey;
    /**
     * Chat kind given by the caller. With 2, every row except the placeholder binds as a system
     * row (512, 770 to 773). With 4, avatars get no frame.
     */
    public int chatType;
    public LetterChatPresenter conversation;
    public RecyclerView recyclerView;
    /**
     * Handler that the status callbacks post their view updates to; updateViewState also uses it
     * to delay the spinner and to post resends.
     */
    public Handler handler;
    /**
     * The isFlag constructor argument. It picks which stat ids are reported for live and feed
     * share taps, and only when it is false can the first-chat tip be added.
     */
    public boolean autoScroll2;
    public int translateTextColor;

    /**
     * Builds the listeners, colours and account state, then seeds messageList with the optional
     * tip and the placeholder. When isFlag is false the context must be a LetterChatAct, because
     * the tip check casts it. The current account must exist, since its fields are read at once.
     */
    public LetterChatAdapter(Context context, int type, String userId, LetterChatPresenter conversation, RecyclerView recyclerView, boolean isFlag) {
        new SparseArray<>();
        lastClickTime = 0L;
        mentionedUserIds = new HashSet<>();
        isLoading = false;
        pendingInfo = null;
        autoScroll = false;
        firstUnreadPosition = -1;
        lastUnreadPosition = -1;
        hasReportedGuide = false;
        imageMaxSize = 240;
        imageMinSize = 100;
        badgeCount = null;
        highlightColor = null;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a view tagged with a LetterChatInfo reacts; a null view or any other tag
                // makes the tap do nothing.
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag != null && tag instanceof LetterChatInfo) {
                        LetterChatInfo info = (LetterChatInfo) tag;
                        // Type 3 opens the level page and 4 an activity page with an empty link.
                        // Types 5, 39 and 50 follow the image-text skip, 6 and 7 the rectangle or
                        // round card skip, and 13 the fans tag page.
                        int itemType = info.type;
                        if (itemType == 3) {
                            AppState.SessionListener host = AppState.sessionListener;
                            Context context = LetterChatAdapter.this.context;
                            // The cast and the null check make the tap fail at once if the session
                            // listener is missing or is not an AppActionDispatcher. The same
                            // pattern recurs wherever the dispatcher is used below.
                            Objects.requireNonNull((AppActionDispatcher) host);
                            LevelActivity.launchGradePage(context);
                        } else if (itemType == 4) {
                            AppState.SessionListener host = AppState.sessionListener;
                            Activity activity = (Activity) LetterChatAdapter.this.context;
                            ((AppActionDispatcher) host).openActivityPage(activity, "", false);
                        } else if (itemType != 5 && itemType != 39 && itemType != 50) {
                            if (itemType == 6) {
                                LetterChatAdapter.this.handleItemAction(info, info.rectImageAndText.sysSkipInfo, 1, info.seqId);
                            } else if (itemType == 7) {
                                LetterChatAdapter.this.handleItemAction(info, info.roundImageAndText.sysSkipInfo, 1, info.seqId);
                            } else if (itemType == 13) {
                                List<LetterChatInfo.SysSkipInfo> list = info.sysSkipInfos;
                                // A link card opens the fans tag page only when its first skip
                                // entry has the type mapStatusCode(102). Any other type-13 card
                                // ignores taps.
                                if (list != null && !list.isEmpty()
                                        && info.sysSkipInfos.get(0).type == ((AppActionDispatcher) AppState.sessionListener).mapStatusCode(102)) {
                                    AppState.SessionListener host = AppState.sessionListener;
                                    Context context = LetterChatAdapter.this.context;
                                    Objects.requireNonNull((AppActionDispatcher) host);
                                    int defaultTab = MyFansTagActivity.DEFAULT_TAB;
                                    Intent intent = new Intent(context, MyFansTagActivity.class);
                                    // Opens the fans tag screen on tab 2 with its tip shown.
                                    intent.putExtra("extra_tab", 2);
                                    intent.putExtra("extra_showtip", true);
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            // Types 5, 39 and 50 all carry an imageTextMsg. Their tap reports url
                            // type 1 with the row's seqId before the skip runs.
                            LetterChatAdapter.this.handleItemAction(info, info.imageTextMsg.sysSkipInfo, 1, info.seqId);
                        }
                    }
                }
            }
        };
        chatListener = new MessageSender() {
            @Override
            public void sendLetter(LetterMsg msg, int state) {
                UserInfo user = LetterChatAdapter.this.userInfo;
                // Only letters whose receiver is this chat's user are kept. The empty-id check
                // keeps a chat without a user id from matching anything.
                if (user != null && !TextUtils.isEmpty(user.userId) && LetterChatAdapter.this.userInfo.userId.equals(msg.rid)) {
                    LetterChatInfo info = LetterChatPresenter.toChatInfoFromLetter(msg);
                    info.sendMsgStatus = state;
                    List<LetterChatInfo> pending = LetterChatAdapter.this.pendingMessages;
                    if (pending != null) {
                        pending.add(info);
                    }
                }
            }

            @Override
            public void sendGroup(GroupMsg msg, int state) {
                UserInfo user = LetterChatAdapter.this.userInfo;
                // Group messages are matched on their group id instead of a receiver id.
                if (user != null && !TextUtils.isEmpty(user.userId) && LetterChatAdapter.this.userInfo.userId.equals(msg.gid)) {
                    LetterChatInfo info = LetterChatPresenter.toChatInfoFromGroup(msg);
                    info.sendMsgStatus = state;
                    List<LetterChatInfo> pending = LetterChatAdapter.this.pendingMessages;
                    if (pending != null) {
                        pending.add(info);
                    }
                }
            }

            @Override
            public void sendMsg(BaseMsg msg, int sendType, int state) {
                // Upload progress for this chat's user arrives here. It is forwarded with status 0
                // and state as the progress value, so onMsgStatusChanged takes its progress branch
                // unless state is -1.
                UserInfo user = LetterChatAdapter.this.userInfo;
                if (user != null && user.userId.equals(msg.rid)) {
                    LetterChatAdapter.this.onMsgStatusChanged(0, msg, state);
                }
            }

            /** A failed letter's fail icon was tapped: the chat sends it again. */
            public void resendChatMessage(LetterChatInfo info) {
                // The activity performs the resend. With any other context the tap on the fail
                // icon does nothing.
                if (context instanceof LetterChatAct) {
                    ((LetterChatAct) context).resendMessage(info);
                }
            }
        };
        selectedMessages = new ArrayList<>();
        voicePlayListener = new AudioPlayer.PlayListener() {
            public void onError(String path, MediaPlayer player, int what, int extra) {
                // Only a failure of the selected voice clears isPlaying and redraws. callback and
                // its media must already be set by playVoice, or this line throws.
                if (path != null && path.equals(LetterChatAdapter.this.callback.media.path)) {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    adapter.callback.isPlaying = false;
                    adapter.notifyDataSetChanged();
                }
                // The chat screen is told that playback stopped, whichever file failed.
                LetterChatAdapter.notifyVoicePlayState(LetterChatAdapter.this, false);
            }

            public void onCompletion(String path, MediaPlayer player) {
                // Completion is matched with endsWith, so a reported path that ends with the
                // stored path also counts as the selected voice.
                if (path != null && path.endsWith(LetterChatAdapter.this.callback.media.path)) {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    adapter.callback.isPlaying = false;
                    adapter.notifyDataSetChanged();
                }
                LetterChatAdapter.notifyVoicePlayState(LetterChatAdapter.this, false);
            }
        };
        selectionMode = false;
        highlightPosition = -1;
        // Theme colours come from the resource provider; the other colours are fixed ARGB ints.
        ResourceProvider resourceHelper = ResourceProvider.getInstance();
        int color_theme1_ff = R.color.color_theme1_ff;
        linkColor = resourceHelper.getColor(color_theme1_ff);
        hintColor = -5526613;
        subHintColor = -5526613;
        highlightTextColor = ResourceProvider.getInstance().getColor(color_theme1_ff);
        whiteColor = -1;
        accentColor = ResourceProvider.getInstance().getColor(color_theme1_ff);
        dividerColor = -2039584;
        pendingRequest = null;
        this.context = context;
        // The current account must exist here, because its uid and block state are read at once. A
        // blockState of 1 starts the adapter with isRefreshing true.
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        account = info;
        localUserId = info.uid;
        isRefreshing = info.blockState == 1;
        chatKey = userId;
        this.chatType = type;
        this.conversation = conversation;
        this.recyclerView = recyclerView;
        handler = MainHandler.getMainHandler();
        this.autoScroll2 = isFlag;
        // First chat opened from a profile: show a tip item on top
        if (!isFlag && ((LetterChatAct) this.context).getIntent().getBooleanExtra("msg_chat_first", false)) {
            // The tip is added at index 0, before the placeholder, so it is the first element of
            // messageList and the last row shown.
            LetterChatInfo tipInfo = new LetterChatInfo();
            tipInfo.positionType = 1;
            tipInfo.type = 769;
            messageList.add(0, tipInfo);
        }
        // Appends the positionType 3 placeholder. Every later insert goes in at size - 1, which
        // keeps the placeholder last and at adapter position 0.
        addDividerMessage();
        // Row ids come from getItemId: the hash code of the element at that list index.
        setHasStableIds(true);
        // From this point chatListener hears every message that LetterDispatcher sends.
        LetterDispatcher.getInstance().addMessageListener(chatListener);
        translateTextColor = ResourceProvider.getInstance().getColor(R.color.chat_msg_trans_text_color);
    }

    /**
     * True when a skip type lies in the inclusive range from getOrientationFlag(1) to
     * mapStatusCode(110) of the session dispatcher. Such skips get their own label in bindMessage.
     * handleItemAction opens the store listing only for types outside this range.
     */
    public static boolean isTextItemType(int skipType) {
        return skipType >= ((AppActionDispatcher) AppState.sessionListener).getOrientationFlag(1) && skipType <= ((AppActionDispatcher) AppState.sessionListener).mapStatusCode(110);
    }

    /**
     * Pads a bubble by view type. Type 0 gets 10 dp on every side; any other type gets 22 dp left
     * and right and 18 dp top and bottom. setPaddingDp converts the values to pixels.
     */
    public static void applyBubblePadding(LetterChatAdapter adapter, int viewType, View view) {
        int left;
        int top;
        int right;
        int bottom;
        if (viewType == 0) {
            left = 10;
            top = 10;
            right = 10;
            bottom = 10;
        } else {
            left = 22;
            top = 18;
            right = 22;
            bottom = 18;
        }
        adapter.setPaddingDp(left, top, right, bottom, view);
    }

    /**
     * Records that the media browser was opened. bindClick sets this after it opens a video row.
     */
    public static void setMediaOpened(LetterChatAdapter adapter, boolean opened) {
        adapter.mediaOpened = opened;
    }

    /**
     * A legion box progress letter is stale once the day it was sent has passed: the box's
     * progress starts again each day.
     */
    public final boolean isStale(LetterChatInfo info) {
        // isToday compares the time with the device's current day in its local time zone, so a
        // letter from before midnight turns stale right after midnight.
        return !android.text.format.DateUtils.isToday(info.severTime);
    }

    /**
     * Opens the gallery on every image and video of the chat, starting at the tapped one. Items
     * are collected in messageList order, which is the reverse of display order. The start index
     * is the tapped row's place in that collection.
     */
    public static void openImageBrowser(LetterChatAdapter adapter, LetterChatInfo info, View view) {
        Objects.requireNonNull(adapter);
        ArrayList mediaList = new ArrayList<>();
        Iterator<LetterChatInfo> iterator = adapter.messageList.iterator();
        // Collect the image and video items of the conversation
        while (true) {
            boolean hasNext = iterator.hasNext();
            int isVideo = 0;
            if (!hasNext) {
                break;
            }
            LetterChatInfo item = iterator.next();
            int itemType = item.type;
            // Image types 5, 1048581, 1048592 and 1048595 are kept. Any other row is kept only if
            // it is a video type (14, 1048590 or 1048593). For example, a list of a text, an image
            // and a video gives a two-item collection.
            if ((itemType != 5 && itemType != 1048581 && itemType != 1048592 && itemType != 1048595 ? 0 : 1) == 0) {
                if (itemType == 14 || itemType == 1048590 || itemType == 1048593) {
                    isVideo = 1;
                }
                if (isVideo == 0) {
                    continue;
                }
            }
            mediaList.add(item);
        }
        // indexOf uses equals. If the tapped row is not in the collection, the gallery opens at
        // item 0.
        int indexOf = mediaList.indexOf(info);
        AppState.SessionListener host = AppState.sessionListener;
        Activity activity = (Activity) adapter.context;
        Objects.requireNonNull((AppActionDispatcher) host);
        try {
            ImageBrowserConfig config = new ImageBrowserConfig();
            config.position = indexOf < 0 ? 0 : indexOf;
            ArrayList items = new ArrayList<>();
            items.addAll(mediaList);
            config.chatInfos = items;
            // When the chat has no media at all, nothing opens.
            if (items.size() > 0) {
                if (config.indicatorType == null) {
                    config.indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
                }
                // The config reaches the gallery through a static field rather than the intent, so
                // each open replaces the previous config.
                LetterGalleryActivity.config = config;
                Intent intent = new Intent(activity, LetterGalleryActivity.class);
                // The gallery scales up from the centre of the tapped bubble.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2,
                        view.getHeight() / 2, 0, 0);
                if (!(activity instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                try {
                    ContextCompat.startActivity(activity, intent, compat.toBundle());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the chat screen whether a voice is playing. It does nothing without a
     * chatStateListener, and that listener must be a LetterChatAct.
     */
    public static void notifyVoicePlayState(LetterChatAdapter adapter, boolean playing) {
        ChatStateListener listener = adapter.chatStateListener;
        if (listener != null) {
            ((LetterChatAct) listener).setVoicePlaying(playing);
        }
    }

    /**
     * Sends one guild answer for the given union id; bindMessage2 passes true for accept and false
     * for refuse. The callback receives the adapter, the row and the flag. While pendingRequest is
     * set, further calls are ignored.
     */
    public static void sendChatRequest(LetterChatAdapter adapter, String param, boolean flag, LetterChatInfo info) {
        if (adapter.pendingRequest == null) {
            ChatHttpTask task = adapter.pendingRequest = new ChatHttpTask(param, flag, new LetterChatSendCallback(adapter, info, flag));
            HttpManager.getInstance().sendMessage(task);
        }
    }

    /**
     * Copies a user's id, name, face, level and verify type into a new row, with the sex as text.
     * A null user gives null.
     */
    public static LetterChatInfo toChatInfo(UserInfo info) {
        LetterChatInfo chatInfo;
        if (info != null) {
            chatInfo = new LetterChatInfo();
            chatInfo.sid = info.userId;
            chatInfo.uname = info.userNickName;
            chatInfo.face = info.icon;
            chatInfo.gender = String.valueOf(info.userSex);
            chatInfo.level = info.level;
            chatInfo.verify = info.verifyType;
        } else {
            chatInfo = null;
        }
        return chatInfo;
    }

    /**
     * Fills the translate-off tip view with the bind-phone text, then colours and links the key
     * phrase. Stat 140101 is reported once per adapter. If the key phrase is not in the full text,
     * the method returns before setting any text, so the view keeps what it had.
     */
    public final void bindPhoneTip(LetterChatViewHolder holder, LetterChatInfo info) {
        if (holder.transOffTip != null) {
            if (!hasReportedGuide) {
                hasReportedGuide = true;
                Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                StatReporter.report(140101);
            }
            holder.transOffTip.setMovementMethod(LinkMovementMethod.getInstance());
            String fullText = ResourceProvider.getInstance().getString(R.string.letter_chat_bind_phone_all);
            String keyText = ResourceProvider.getInstance().getString(R.string.letter_chat_bind_phone_key);
            // Both spans cover the key phrase. For example, a phrase that starts at 20 and is 6
            // long gets spans from 20 to 26, with flag 17 (inclusive start, exclusive end).
            int indexOf = fullText.indexOf(keyText);
            if (indexOf == -1) {
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            builder.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff)), indexOf,
                    keyText.length() + indexOf, 17);
            // The link reports 140102 and opens the account site's phone/bind page with a title
            // bar. updateDrawState keeps the theme colour and adds an underline.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                    StatReporter.report(140102);
                    AppState.SessionListener host = AppState.sessionListener;
                    Context context = LetterChatAdapter.this.context;
                    Objects.requireNonNull((AppActionDispatcher) host);
                    ActivityAct.launchWithTitleBar(context, SettingAct.getAccountUrl() + "phone/bind", false);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                    paint.setUnderlineText(true);
                }
            }, indexOf, keyText.length() + indexOf, 17);
            holder.transOffTip.setText(builder);
        }
    }

    /**
     * Reports the tap as kewl_pmessage_url and then lets the deep link router act on the skip. The
     * report carries the url type, kid2 (a seqId or a server time), the chat source type, the row
     * type, and the type and source parsed from the content. It is sent before routing, and a
     * router failure is only printed.
     */
    public void handleItemAction(LetterChatInfo info, LetterChatInfo.SysSkipInfo skipInfo, int urlType, long kid2) {
        if (info != null && skipInfo != null) {
            EventReporter reporter = EventReporter.createDefault("kewl_pmessage_url");
            reporter.params.put("kid", Integer.valueOf(0));
            reporter.params.put("url", Integer.valueOf(urlType));
            reporter.params.put("kid2", Long.valueOf(kid2));
            String key = chatKey;
            int pageSource = LetterChatAct.pageSource;
            // type1 is derived from LetterChatAct's static page source together with this chat's
            // key and type.
            int chatSourceType = LetterChatAct.resolveKidType(pageSource, key, chatType);
            reporter.params.put("type1", Integer.valueOf(chatSourceType));
            int itemType = info.type;
            reporter.params.put("type2", Integer.valueOf(itemType));
            int actionType = LetterChatInfo.parseType(info.content);
            reporter.params.put("type3", Integer.valueOf(actionType));
            String source = LetterChatInfo.parseReportSource(info.content);
            reporter.putParam("source", source == null ? "" : source);
            String currentUserId = AccountManager2.INSTANCE.getUserId();
            reporter.putParam("userid2", currentUserId != null ? currentUserId : "");
            reporter.params.put("backstage", Integer.valueOf(0));
            reporter.send();
            AppState.SessionListener host = AppState.sessionListener;
            Activity activity = (Activity) this.context;
            Objects.requireNonNull((AppActionDispatcher) host);
            try {
                DeepLinkRouter.SingletonHolder.INSTANCE.dispatch(activity, new CollectClickHandler(skipInfo), skipInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For skip types outside the text range, the app store page of this app's package is
            // opened as well.
            if (!isTextItemType(skipInfo.type)) {
                Context currentContext = this.context;
                if (currentContext != null && currentContext instanceof BaseActivity) {
                    int launchFlag = BaseActivity.DEFAULT_FLAGS;
                }
                CommonsSDK.openStoreListing(AppState.application, MediaUtils.getAppPackageName());
            }
        }
    }

    /**
     * Binds a newcomer card: a 250 dp wide layout with a 250 x 120 dp banner, the sender's avatar
     * and name, and the text, banner and link read from the JSON in content. If the JSON is bad,
     * the error is printed and the card keeps its other fields.
     */
    public final void bindSkipCard(LetterChatViewHolder holder, LetterChatInfo info) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.newComerLayout.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(250.0F);
        holder.newComerLayout.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams bannerParams = (ConstraintLayout.LayoutParams) holder.imgTextBg.getLayoutParams();
        bannerParams.width = DensityUtil.dp2px(250.0F);
        bannerParams.height = DensityUtil.dp2px(120.0F);
        holder.imgTextBg.setLayoutParams(bannerParams);
        holder.avatar.loadAvatar(info.face, R.drawable.default_icon, info.isHiveUser ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        bindUserName(holder.nick, info);
        holder.sysDetailsText.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
        // Guide dot only for a new user's own card that hasn't been opened yet
        int showGuide = TextUtils.equals(info.sid, AccountManager2.INSTANCE.getUserId()) && PrefsStore.getInstance(AppState.getContext()).isNewUser()
                && !AppConfig.getInstance().getBoolean("NEW_COMER_CHAT_LETTER_GUIDE", false) ? 1 : 0;
        holder.guideImage.setVisibility(showGuide == 0 ? 8 : 0);
        String content = info.content;
        try {
            JSONObject object = new JSONObject(content);
            String bannerUrl = object.optString("banner_url");
            String h5Link = object.optString("h5_link");
            holder.contentText.setText(object.optString("content"));
            // Without a banner the image hides and the method returns before a tap handler is
            // attached, so such a card gets no new click listener.
            if (TextUtils.isEmpty(bannerUrl)) {
                holder.imgTextBg.setVisibility(8);
                return;
            }
            int width = bannerParams.width;
            int height = bannerParams.height;
            ImageUtils.BitmapCallback listener = new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
                    holder.imgTextBg.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(String url, View view, ImageLoadError reason) {}
            };
            // The banner is loaded at the layout size. A failed load leaves whatever bitmap the
            // view had.
            ImageUtils.loadBitmap(bannerUrl, width, height, new DelegatingImageListener(listener));
            // A tap hides the guide dot and stores NEW_COMER_CHAT_LETTER_GUIDE as true, so the dot
            // stays off on later cards. It then opens the h5_link page.
            holder.newComerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.guideImage.setVisibility(8);
                    Objects.requireNonNull(AppConfig.getInstance());
                    AppHelper.saveBoolSetting("NEW_COMER_CHAT_LETTER_GUIDE", true);
                    AppState.SessionListener host = AppState.sessionListener;
                    Activity activity = (Activity) LetterChatAdapter.this.context;
                    String link = h5Link;
                    ((AppActionDispatcher) host).openActivityPage(activity, link, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The sender's name on a card row (as bindSubtitle fills the nick of a text row). */
    public final void bindUserName(TextView nameView, LetterChatInfo info) {
        nameView.setText(info.uname);
    }

    /**
     * The game invite the user has just accepted: tapping it (bindClick, type 522) keeps it as
     * expandedInfo and sends the confirm, so until the match answers it waits for its rival.
     */
    public final boolean isWaitingRival(LetterChatInfo info) {
        return expandedInfo != null && expandedInfo == info;
    }

    /**
     * Binds a game invite card from the invite JSON in content. State 1 is pending and counts down
     * to expire, 0 is invalid and 2 is matched. Each bind first cancels the holder's old timer,
     * because holders are reused for other rows.
     */
    public final void bindGameInvite(LetterChatViewHolder holder, LetterChatInfo info) {
        MessageJsonHelper.GameInviteInfo invite = MessageJsonHelper.parseGameInvite(info.content);
        CountDownTimer oldTimer = holder.countDownTimer;
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        int state = invite.state;
        if (state == 1) {
            // An invite from the other side is tappable and gets the theme's selectable
            // background.
            if (info.positionType == 1) {
                bindClick(holder.viewType, holder.contentLayout, info, false);
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                holder.contentLayout.setBackgroundResource(value.resourceId);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // An invite that is already past expire is set to 0, written back into content and
            // stored through setState with code 69.
            if (invite.expire < currentTimeMillis) {
                invite.state = 0;
                info.content = MessageJsonHelper.buildGameInviteJson(invite);
                ((LetterCallback) TaskHolder.getInstance().payload).setState(info, 69);
            } else {
                // Ticks once a second for the remaining time. For example, an expire 30,400 ms
                // away shows 30S first, then 29S and so on.
                holder.countDownTimer = new CountDownTimer(invite.expire - currentTimeMillis, 1000L) {
                    @Override
                    public void onFinish() {
                        // onFinish parses content again, because the invite may have changed while
                        // the timer ran.
                        MessageJsonHelper.GameInviteInfo latest = MessageJsonHelper.parseGameInvite(info.content);
                        if (info.positionType == 0 && LetterChatAdapter.this.mentionedUserIds.contains(latest.timestamp)) {
                            LetterChatAdapter.this.mentionedUserIds.remove(latest.timestamp);
                        }
                        // Only an invite that is still pending is expired here: it is set to 0,
                        // stored with code 69, reported to the dispatcher by its timestamp, and
                        // the list redraws.
                        if (latest.state == 1) {
                            latest.state = 0;
                            info.content = MessageJsonHelper.buildGameInviteJson(latest);
                            AppState.SessionListener host = AppState.sessionListener;
                            String inviteId = latest.timestamp;
                            ((AppActionDispatcher) host).onGameInviteExpired(inviteId);
                            ((LetterCallback) TaskHolder.getInstance().payload).setState(info, 69);
                            LetterChatAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For own invites the timestamp is recorded while the adapter is not
                        // loading; a loading adapter stops the timer instead.
                        if (info.positionType == 0) {
                            if (!LetterChatAdapter.this.mentionedUserIds.contains(invite.timestamp)) {
                                LetterChatAdapter adapter = LetterChatAdapter.this;
                                if (!adapter.isLoading) {
                                    adapter.mentionedUserIds.add(invite.timestamp);
                                }
                            }
                            if (LetterChatAdapter.this.isLoading) {
                                holder.countDownTimer.cancel();
                            }
                        }
                        // Shows whole seconds left, truncated: 4,999 ms shows 4S.
                        holder.counterText.setText(millisUntilFinished / 1000L + "S");
                    }
                }.start();
            }
            holder.counterText.setVisibility(0);
            holder.maskView.setVisibility(8);
            if (info.positionType == 0) {
                holder.gameState.setTextColor(ResourceProvider.getInstance().getColor(R.color.topic_tab_text_color_normal));
                holder.gameState.setText(R.string.message_game_wait);
            } else {
                holder.gameState.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                holder.gameState.setText(R.string.message_game_accept);
            }
            // The invite the user has just accepted shows the wait-for-rival text instead.
            if (isWaitingRival(info)) {
                holder.gameState.setText(R.string.match_dlg_result_wait_rival);
            }
        } else if (state == 0) {
            CountDownTimer timer = holder.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
            // An invalid invite drops its own timestamp, hides the counter and shows the mask.
            mentionedUserIds.remove(invite.timestamp);
            holder.counterText.setVisibility(8);
            holder.maskView.setVisibility(0);
            holder.gameState.setText(R.string.message_game_invalid);
        } else if (state == 2) {
            CountDownTimer timer = holder.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
            // A matched invite clears every recorded timestamp and shows the mask.
            mentionedUserIds.clear();
            holder.gameState.setText(R.string.message_game_matched);
            holder.maskView.setVisibility(0);
            holder.counterText.setVisibility(8);
        }
    }
    /**
     * Account used for own postcards (263) and for the sid of the first media tip.
     * appendBuiltMessage does nothing while this or userInfo is null.
     */
    public AccountInfo accountInfo;
    /**
     * The game invite row tapped last (view type 522). isWaitingRival and isLastInfo compare rows
     * against it.
     */
    public LetterChatInfo expandedInfo;
    /**
     * Counts incoming messages and successful sends.
     */
    public int pageIndex = 0;
    /**
     * While true, scrollToLatestOnLayout scrolls at once instead of waiting for the next layout
     * pass.
     */
    public boolean isEditing = false;
    public List<LetterChatInfo> chatInfos = new ArrayList<>();
    public View.OnClickListener itemClickListener;

    /**
     * Binds a gold card bid from the JSON in extra1 and offers an answer button on unanswered
     * bids. The JSON keys are read into ExtraInfo fields as they stand: bid to name, buyer_uname
     * to icon, name to id, card_id to description, url to url, res_url to imageUrl, coin to level,
     * acceptstatus to flag, refusestatus to count and source to order.
     */
    public final void bindGoldCardBid(final LetterChatViewHolder holder, final LetterChatInfo info) {
        holder.avatar.loadAvatar(info.face, R.drawable.default_icon, info.isSelfSend ?
                com.app.user.view.UserAvartView.Scene.HIVE_AVART: com.app.user.view.UserAvartView.Scene.DEFAULT);
        this.bindTime(holder.date, info);
        MessageJsonHelper.ExtraInfo extraInfo = null;
        if (!TextUtils.isEmpty(info.extra1)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(info.extra1);
                extraInfo = new MessageJsonHelper.ExtraInfo();
                extraInfo.name = jsonObject.optString("bid");
                extraInfo.icon = jsonObject.optString("buyer_uname");
                extraInfo.id = jsonObject.optString("name");
                extraInfo.description = jsonObject.optString("card_id");
                extraInfo.url = jsonObject.optString("url");
                extraInfo.imageUrl = jsonObject.optString("res_url");
                extraInfo.level = jsonObject.optInt("coin");
                extraInfo.flag = jsonObject.optInt("acceptstatus");//是否应答
                extraInfo.count = jsonObject.optInt("refusestatus");
                extraInfo.order = jsonObject.optInt("source");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no extra1, or text that is not JSON, the card shows only the avatar and the time.
        if (extraInfo==null){
            return;
        } else {
            int level=extraInfo.level;
            String mSelectedMoneyStr="";
            double mLevel=level;
            // Coins of a million or more show as millions, 10,000 or more as thousands, and
            // anything less as the plain number. Decimals are cut off, not rounded.
            double mHundredThousand= Math.pow(10,6);
            if (mLevel>=mHundredThousand){//百万
                // For example, 2,345,678 splits into 2 and 345678 and shows 2.34M. 1,050,000
                // splits into 1 and 50000 and shows 1.05M. 12,345,678 shows 12.3M, and 150,000,000
                // shows 150M.
                int yuan= (int) (mLevel/(Math.pow(10,6)));
                int value= (int) (mLevel%(Math.pow(10,6)));
                String y=Integer.valueOf(yuan).toString();
                String v=Integer.valueOf(value).toString();
                if (y.length()>=3){
                    mSelectedMoneyStr=y+"M";
                }else if (y.length()==2){
                    if (v.length()==6){
                        mSelectedMoneyStr=y+"."+v.substring(0,1)+"M";//保留一位小数
                    }else {
                        mSelectedMoneyStr=y+".0M";
                    }
                }else if (y.length()==1){
                    if (v.length()==6){
                        mSelectedMoneyStr=y+"."+v.substring(0,2)+"M";//保留两位小数
                    }else if (v.length()==5){
                        mSelectedMoneyStr=y+".0"+v.substring(0,1)+"M";//保留两位小数
                    }else {
                        mSelectedMoneyStr=y+".00M";
                    }
                }
            }else if (mLevel>=Math.pow(10,4)){//万
                // Thousands follow the same rule. 12,345 splits into 12 and 345 and shows 12.3K,
                // 12,045 shows 12.0K, and 123,456 shows 123K.
                int yuan= (int) (mLevel/(Math.pow(10,3)));
                int value= (int) (mLevel%(Math.pow(10,3)));
                String y=Integer.valueOf(yuan).toString();
                String v=Integer.valueOf(value).toString();
                if (y.length()>=3){
                    mSelectedMoneyStr=y+"K";
                }else if (y.length()==2){
                    if (v.length()==3){
                        mSelectedMoneyStr=y+"."+v.substring(0,1)+"K";
                    }else {
                        mSelectedMoneyStr=y+".0K";
                    }
                }else if (y.length()==1){
                    if (v.length()==3){
                        mSelectedMoneyStr=y+"."+v.substring(0,2)+"K";
                    }else if (v.length()==2){
                        mSelectedMoneyStr=y+".0"+v.substring(0,1)+"K";
                    }else {
                        mSelectedMoneyStr=y+".00K";
                    }
                }
            }else {
                // Below 10,000 the number shows as it is, for example 9999.
                mSelectedMoneyStr=level+"";
            }
            holder.msgCoinText.setText(mSelectedMoneyStr);
        }
        holder.goldcardFrame.displayImage(extraInfo.url, -1);
        holder.msgContentText.setText(info.content);
        // The answer button shows only for a bid that is neither accepted nor refused and has
        // source 2. Its stat is reported on each bind that shows it.
        if(extraInfo.flag==0&&extraInfo.count==0&&extraInfo.order==2){//去应答
            holder.msgCheckText.setVisibility(View.VISIBLE);
            StatReporter.report(2022007);//黄金卡出价卡片
            MessageJsonHelper.ExtraInfo finalExtraInfo = extraInfo;
            holder.msgCheckText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.report(2022008);//黄金卡出价卡片-去应答
                    // The dialog reports back the bid and restatus: 1 picks the accept text, any
                    // other value the refuse text.
                    LMGoldCardBidReceivedDialog lmGoldCardAcceptDialog=new LMGoldCardBidReceivedDialog(context , finalExtraInfo,new LMGoldCardBidReceivedDialog.BidActionListener() {
                        @Override
                        public void onResult(MessageJsonHelper.ExtraInfo extraInfo,int restatus){
                            if(extraInfo==null){
                                return;
                            }
                            String extra1="";
                            try {
                                // The rebuilt JSON has no source key, so the next parse gives
                                // order 0 and the answer button stays hidden for this bid.
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put("bid", extraInfo.name);
                                jsonObject.put("card_id",extraInfo.description);
                                jsonObject.put("buyer_uname",extraInfo.icon);
                                jsonObject.put("name",extraInfo.id);
                                jsonObject.put("url",extraInfo.url);
                                jsonObject.put("res_url",extraInfo.imageUrl);
                                jsonObject.put("coin",extraInfo.level);
                                jsonObject.put("acceptstatus",extraInfo.flag);
                                jsonObject.put("refusestatus",extraInfo.count);
                                extra1= jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The card's extra1 is replaced and stored through setState with code
                            // 69 before the notice is sent.
                            info.extra1=extra1;
                            ((LetterCallback) TaskHolder.getInstance().payload).setState(info, 69);
                            String content="";
                            String tname=StatsReporter.getUserName(context);
                            if(restatus==1){
                                content= ResourceProvider.getInstance().formatString(R.string.letter_msg_card_accept_content,tname);
                            } else {
                                content=ResourceProvider.getInstance().formatString(R.string.letter_msg_card_refuse_content,tname);
                            }
                            // The notice is a type 63 letter. sendLocalMsg shows it at once as a
                            // sent own row. This, onUserUpdated and onStart run only when the
                            // presenter has an adapter.
                            LetterMsg letterMsg=LetterMsgFactory.createLetterMsg(63, userInfo);
                            letterMsg.content=content;
                            LetterChatPresenter presenter = conversation;
                            LetterChatPresenter.ChatAdapterHost host = presenter.adapter;
                            if (host != null) {
                                ((LetterChatAdapter) host).sendLocalMsg(content, letterMsg.extra, letterMsg.type, letterMsg.localTime);
                                letterMsg.onUserUpdated(presenter.chatUser, false);
                                letterMsg.onStart();
                            }
                            notifyDataSetChanged();
                        }
                    });
                    lmGoldCardAcceptDialog.show();
                }
            });
        } else {
            holder.msgCheckText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the head of a share card: the avatar from url, a background chosen by type, the host
     * name and the button text. Legion types 51 and 1048627 get the fixed legion background; other
     * types show the image at url behind the avatar.
     */
    public final void bindShareHead(LetterChatViewHolder holder, LetterChatInfo info,String url, boolean isShowVipIcon) {
        holder.anchorAvatar.loadAvatar(url, R.drawable.default_round_img, isShowVipIcon ? com.app.user.view.UserAvartView.Scene.HIVE_AVART: com.app.user.view.UserAvartView.Scene.DEFAULT);
        if (info.type == 51 || info.type == 1048627) {
            holder.anchorAvatarBg.setImageResource(R.drawable.icon_legion_share_head_bg);
            holder.anchorAvatarBg.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else {
            holder.anchorAvatarBg.displayImage(url, 0,
                    null, false);
        }
        // The name starts as uname, then becomes hostName from extra1 (or from extra when extra1
        // is empty), with uname as fallback. source is read from the same JSON. Bad JSON keeps the
        // name and leaves source at 0.
        String name = "";
        if (!TextUtils.isEmpty(info.uname)) {
            name = info.uname;
        }
        int source = 0;
        try {
            if (!TextUtils.isEmpty(info.extra1)) {
                JSONObject jsonObject = new JSONObject(info.extra1);
                name = jsonObject.optString("hostName", info.uname);
                source = jsonObject.optInt("source", 0);
            } else if (!TextUtils.isEmpty(info.extra)) {
                JSONObject jsonObject = new JSONObject(info.extra);
                name = jsonObject.optString("hostName", info.uname);
                source = jsonObject.optInt("source", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Source 1 switches to the basketball background and the legion button text.
        if (source == 1) {
            holder.anchorAvatarBg.setImageResource(R.drawable.icon_basketball_share_head_bg);
            holder.anchorAvatarBg.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.watchLiveButton.setText(R.string.legion_share_chat_bottom_btn);
        }
        else {
            holder.watchLiveButton.setText(R.string.live_share_chat_online_btn);
        }
        holder.anchorName.setText(name);
    }

    /**
     * Sets the share card's button text by message type; types not listed keep the text
     * bindShareHead set. Live types read source from extra1: 1 gives the legion text, and anything
     * else, including missing or bad JSON, gives the live text. They also set liveShareFlag on the
     * chat screen, so context must be a LetterChatAct.
     */
    public final void bindShareButton(LetterChatViewHolder holder, LetterChatInfo info) {
        switch (info.type) {
            case 1048585:
            case 1048589: {
                int source = 0;
                try {
                    source = new JSONObject(info.extra1).optInt("source");
                } catch (Exception ignored) {

                }
                int text = R.string.live_share_chat_online_btn;
                if (source == 1) text = R.string.legion_share_chat_bottom_btn;

                holder.watchLiveButton.setText(text);
                ((LetterChatAct) context).liveShareFlag = 1;
                return;
            }
            case 1048633: {
                int source = 0;
                try {
                    source = new JSONObject(info.extra1).optInt("source");
                } catch (Exception ignored) {

                }
                int text = R.string.live_share_chat_online_btn;
                if (source == 1) text = R.string.legion_share_chat_bottom_btn;

                holder.watchLiveButton.setText(text);
                ((LetterChatAct) context).liveShareFlag = 1;
                return;
            }
            // Replays (1048587, 1048588, 1048597) share one text, and feeds (1048624) use another.
            case 1048587:
            case 1048588:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.live_share_chat_replay_btn));
                return;
            case 1048597:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.live_share_chat_replay_btn));
                return;
            case 1048624:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.live_share_chat_feed_btn));
                return;
            case 51:
            case 1048627:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.legion_share_chat_bottom_btn));
                return;
            default:
                return;
        }
    }

    /**
     * Sets the fixed translate-off tip text with link handling, when the layout has that view.
     */
    public final void bindTransSwitchTip(LetterChatViewHolder holder, LetterChatInfo info) {
        if (holder.transOffTip != null) {
            holder.transOffTip.setMovementMethod(LinkMovementMethod.getInstance());
            holder.transOffTip.setText(R.string.letter_trans_switch_off_tip_new);
        }


    }

    /**
     * Turns two phrases inside content into coloured links without underline. In view type 519
     * they are the block and see-all phrases; elsewhere they are report and feedback. Content must
     * contain both phrases, or it shows as plain text.
     */
    public final void bindReportAlert(final LetterChatViewHolder holder, String content) {
        String reportClick = ResourceProvider.getInstance().getString(R.string.letter_chat_alert_report);
        String feedbackClick = ResourceProvider.getInstance().getString(R.string.letter_chat_talert_feedback);
        if (holder.viewType == 519) {//聊天受限
            reportClick = ResourceProvider.getInstance().getString(R.string.letter_chat_tip_block);
            feedbackClick = ResourceProvider.getInstance().getString(R.string.letter_chat_tip_all);
        }
        if (holder.chatTipText == null || TextUtils.isEmpty(content))
            return;
        holder.chatTipText.setMovementMethod(LinkMovementMethod.getInstance());
        int reportStart = content.indexOf(reportClick);
        int feedbackStart = content.indexOf(feedbackClick);
        if (reportStart == -1 || feedbackStart == -1) {
            holder.chatTipText.setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int color = ResourceProvider.getInstance().getColor(R.color.color_theme_main);
        builder.setSpan(new ForegroundColorSpan(color), reportStart, reportStart + reportClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                final Activity activity = (Activity) context;
                AppActionDispatcher dispatcher = (AppActionDispatcher) AppState.sessionListener;
                // Opens the report dialog for this chat's user. context must be an Activity for
                // the cast.
                DialogUtils.showReportDialog(activity, 1, false, new ReportCallback(dispatcher, userInfo.userId, activity)).show();
            }

            @Override
            public void updateDrawState(TextPaint ds){
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, reportStart, reportStart + reportClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), feedbackStart, feedbackStart + feedbackClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // In view type 519 the second link fetches the chat user's account through
                // AccountResultHandler; elsewhere it opens the feedback screen.
                if (holder.viewType == 519) {
                    AccountHttp.fetchByTag(userInfo.userId, new AccountResultHandler(LetterChatAdapter.this), null);
                } else {
                    FeedbackHelper.INSTANCE.openFeedbackActivity((Activity) context, 1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds){
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, feedbackStart, feedbackStart + feedbackClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.chatTipText.setText(builder);
    }

    public final void bindItemClicks(LetterChatViewHolder holder, LetterChatInfo info) {
        DensityUtil.dp2px(12f);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actCallback != null) {
                    LetterChatAct act = (LetterChatAct) actCallback;
                    int mode = act.getChatType();
                    // Chat type 2 opens group info, 4 opens the sender's page, and 1 and 3 open
                    // the chat user's page.
                    if (mode == 2) {
                        act.openGroupInfo();
                    } else if (mode == 4) {
                        ((AppActionDispatcher) AppState.sessionListener).startAnchorPage(act, info.sid, null, 0, true, -1);
                    } else if (mode == 3) {
                        act.openAnchorPage();
                    } else if (mode == 1) {
                        act.openAnchorPage();
                    }
                }
            }
        });

        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actCallback != null) {
                    LetterChatAct act = (LetterChatAct) actCallback;
                    if (act.getChatType() == 4) {
                        LetterChatKeyboardView keyboardView = act.keyboardView;
                        String name = info.uname;
                        String uid = info.sid;
                        // leave voice input before inserting the mention
                        if (keyboardView.voiceMode) {
                            keyboardView.voiceMode = false;
                            keyboardView.inputEditText.setVisibility(View.VISIBLE);
                            keyboardView.audioSendView.setVisibility(View.GONE);
                            keyboardView.audioButton.setImageResource(R.drawable.chat_letter_input_voice);
                            keyboardView.showSoftKeyboard();
                        }
                        keyboardView.chooserGroup.setVisibility(View.GONE);
                        keyboardView.hidePanel();
                        keyboardView.sendButton.setVisibility(View.VISIBLE);
                        // The mention is inserted at the cursor as @name followed by the
                        // keyboard's space character, and atList records the name and uid.
                        keyboardView.inputEditText.getText()
                                .insert(keyboardView.inputEditText.getSelectionStart(),
                                        "@" + name + keyboardView.spaceChar);
                        keyboardView.atList.add(new LetterChatKeyboardView.AtUser(name, uid));
                        ContentValues values = new ContentValues();
                        if (uid == null) {
                            uid = "";
                        }
                        values.put("userid2", !TextUtils.isEmpty(uid) ? uid.replace("&", "_") : uid);
                        values.put("num", Integer.valueOf(1));
                        keyboardView.refreshMentionState();
                        keyboardView.toggleSendButton(true);
                    }
                }
                // The long press is always consumed, even outside type 4 chats.
                return true;
            }
        });
    }

    /**
     * Shows the sender name above other-side rows only. The name is hidden in type 2 chats, for
     * types 1, 5, 14, 20, 61 and 1048637, and when the name is empty. This method never makes the
     * name visible, so visibility comes from the layout or an earlier bind.
     */
    public final void bindSubtitle(LetterChatViewHolder holder, LetterChatInfo info) {
        final int type = info.type;
        int position = info.positionType;
        if (holder.nick != null && position == 1) {
            if (chatType == 2 || type == 1 || type == 5 || type == 14 || type == 20 || 61 == type
                    || 1048637 == type) {
                holder.nick.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(info.uname)) {
                    holder.nick.setVisibility(View.GONE);
                }
                holder.nick.setText(info.uname);
            }
        }
    }

    public int adapterPosition;

    public String text;

    /**
     * Binds a system row (view type 512 in type 2 chats). It first picks which of contentText,
     * skipLayout and otherContent shows for the type, then wires the avatar and taps, then fills
     * the chosen area.
     */
    public final void bindMessage(LetterChatViewHolder holder, LetterChatInfo info) {
        bindSubtitle(holder, info);

        // Visibility is set only for rows with miniversion at most 1 that pass
        // isGroupLevelInRange. Other rows keep whatever visibility the reused holder had.
        if (info.miniversion <= 1 && ChatNotifyRules.isGroupLevelInRange(info.sid, info.type)) {
            if (info.type == 1) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.GONE);
                holder.otherContent.setVisibility(View.GONE);
            } else if (info.type == 2) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.VISIBLE);
                holder.otherContent.setVisibility(View.GONE);

            } else if (isSystemType(info.type)) {
                holder.contentText.setVisibility(View.GONE);
                holder.skipLayout.setVisibility(View.GONE);
                holder.otherContent.setVisibility(View.VISIBLE);
            } else if (info.type == 5) {
                // An image-text row uses the card area only for sub-types 1 and 2; other sub-types
                // show as text.
                if (info.imageTextMsg != null && info.imageTextMsg.type <= 2 && info.imageTextMsg.type > 0) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.GONE);
                }
            } else if (info.type == 6) {
                if (info.rectImageAndText != null && ChatNotifyRules.isValidTypeSix(info.rectImageAndText.type)) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.GONE);
                }
            } else if (info.type == 7) {
                if (info.roundImageAndText != null && ChatNotifyRules.isValidTypeThree(info.roundImageAndText.type)) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.skipLayout.setVisibility(View.GONE);
                    holder.otherContent.setVisibility(View.GONE);
                }
            } else if (info.type == 14) {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.VISIBLE);
                holder.otherContent.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.skipLayout.setVisibility(View.GONE);
                holder.otherContent.setVisibility(View.GONE);
            }
        }
        bindItemClicks(holder, info);
        UserAvartView avatar = holder.avatar;
        Objects.requireNonNull((AppActionDispatcher) AppState.sInstance);
        // The avatar gets the verified badge that the session dispatcher derives from the sender
        // id.
        avatar.setImageAndVerifiedBadge(((AppActionDispatcher) AppState.sInstance).parseIntValue(info.sid), 3);
        holder.contentText.setTag(info);
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // Rows that fail shouldNotify show the unsupported text and are logged.
        if (!ChatNotifyRules.shouldNotify(info)) {
            holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
            LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
        } else if (info.type == 1 || info.type == 12) {
            holder.contentText.setText(info.content);
        } else if (info.type == 2 || info.type == 14) {
            holder.contentText.setText(info.content);
            final LinearLayout container = holder.skipLayout;
            // Skip buttons exist only in type 2 chats. Otherwise the container is emptied and
            // hidden.
            if (container == null || chatType != 2) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                    container.removeAllViews();
                }
            } else {
                List<LetterChatInfo.SysSkipInfo> skipInfos = info.sysSkipInfos;
                if (skipInfos != null && skipInfos.size() != 0) {
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    int len = skipInfos.size();
                    // Inflates one button per non-null skip, each with 15 dp above it; the last
                    // one also gets 15 dp below. For example, three skips give 15 dp above each
                    // and 15 dp below the third.
                    for (int i = 0; i < len; i++) {
                        final LetterChatInfo.SysSkipInfo hlo = skipInfos.get(i);
                        if (hlo != null) {
                            View itemView = LayoutInflater.from(context).inflate(R.layout.letter_chat_sys_item_skip, null);
                            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(-2, -2);
                            ps.topMargin = DensityUtil.dpToPx(15.0F);
                            if (i == len - 1) {
                                ps.bottomMargin = DensityUtil.dpToPx(15.0F);
                            }
                            container.addView(itemView, i, ps);
                            TextView skipText = (TextView) itemView.findViewById(R.id.skip_text);
                            // Text-range skips show their own text, or the level page label when
                            // the type equals getOrientationFlag(12). Other skips show the
                            // unsupported text.
                            if (isTextItemType(hlo.type)) {
                                if (hlo.type == ((AppActionDispatcher) AppState.sInstance).getOrientationFlag(12)) {
                                    skipText.setText(ResourceProvider.getInstance().getString(R.string.skip_to_level_page));
                                } else {
                                    skipText.setText(hlo.text);
                                }
                            } else {
                                skipText.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
                                LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
                            }
                            // The tag here is the SysSkipInfo rather than the row, so
                            // clickListener takes no action on these taps.
                            skipText.setTag(hlo);
                            skipText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onClick(v);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else if (isSystemType(info.type)) {
            ViewGroup container2 = holder.otherContent;
            if (container2 != null) {
                // Type 3 is a level card: the level icon and number come from levelMsg, and a tap
                // goes to clickListener.
                if (info.type == 3) {
                    if (info.levelMsg != null) {
                        container2.removeAllViews();
                        View sysItemView = LayoutInflater.from(context).inflate(R.layout.letter_sys_level, null);
                        ServerFrescoImage img = (ServerFrescoImage) sysItemView.findViewById(R.id.letter_sys_level_icon);
                        String levelUrl = AccountInfo.getLevelIconName(info.levelMsg.level);
                        UiHelper.loadFrescoImage(img, 3, levelUrl, img.buildUrl(levelUrl));
                        ((TextView) sysItemView.findViewById(R.id.letter_sys_level_tv)).setText("" + info.levelMsg.level);
                        sysItemView.findViewById(R.id.letter_sys_details);
                        TextView detailTv = (TextView) sysItemView.findViewById(R.id.letter_sys_details_text);
                        detailTv.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
                        sysItemView.setTag(info);
                        sysItemView.setOnClickListener(clickListener);
                        container2.addView(sysItemView);
                    }
                } else if (info.type == 4) {
                    // Type 4 shows the verified badge icon, or hides the icon when the verify
                    // value is not a badge type.
                    if (info.verifiedMsg != null) {
                        container2.removeAllViews();
                        View sysItemView3 = LayoutInflater.from(context).inflate(R.layout.letter_sys_verified, null);
                        BaseImageView icon = (BaseImageView) sysItemView3.findViewById(R.id.letter_sys_verified_icon);
                        if (AccountInfo.isBadgeType(info.verifiedMsg.isVerified)) {
                            icon.setImageResource(AccountInfo.getVerifiedBadgeIcon(info.verifiedMsg.isVerified));
                        } else {
                            icon.setVisibility(View.GONE);
                        }
                        sysItemView3.findViewById(R.id.letter_sys_details);
                        TextView detailTv3 = (TextView) sysItemView3.findViewById(R.id.letter_sys_details_text);
                        detailTv3.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
                        sysItemView3.setTag(info);
                        sysItemView3.setOnClickListener(clickListener);
                        container2.addView(sysItemView3);
                    }
                } else if (info.type == 13) {
                    // Type 13 uses only the first chat link: its text becomes the title and its
                    // url the background image.
                    if (info.chatLinks != null && !info.chatLinks.isEmpty()) {
                        LetterChatInfo.ChatLinkInfo cInfo = info.chatLinks.get(0);
                        final String title = cInfo.text;
                        final String url = cInfo.url;
                        container2.removeAllViews();
                        View sysItemView2 = LayoutInflater.from(context).inflate(R.layout.letter_sys_image_full_text, null);
                        FrescoImageWarpper iv = (FrescoImageWarpper) sysItemView2.findViewById(R.id.bgImage);
                        iv.displayImage(url, 0);
                        TextView titleView = (TextView) sysItemView2.findViewById(R.id.title);
                        titleView.setText(title);
                        TextView detailTv2 = (TextView) sysItemView2.findViewById(R.id.letter_sys_details_text);
                        detailTv2.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
                        sysItemView2.setTag(info);
                        sysItemView2.setOnClickListener(clickListener);
                        container2.addView(sysItemView2);
                    }
                }
            }
        } else if (info.type == 5) {
            bindImageText(holder.otherContent, info);
        } else if (info.type == 6) {
            final ViewGroup container3 = holder.otherContent;
            if (container3 != null && info.rectImageAndText != null) {
                container3.removeAllViews();
                View sysItemView4 = LayoutInflater.from(context).inflate(R.layout.letter_sys_rect_image_and_text, null);
                LowMemImageView rectIv = (LowMemImageView) sysItemView4.findViewById(R.id.sys_rect_image_and_text_img);
                TextView contentTv = (TextView) sysItemView4.findViewById(R.id.sys_rect_image_and_text_content);
                contentTv.setText(info.content);
                final FrameLayout rectLayout = (FrameLayout) sysItemView4.findViewById(R.id.sys_rect_image_and_text_img_container);
                sysItemView4.findViewById(R.id.letter_sys_details);
                TextView detailTv4 = (TextView) sysItemView4.findViewById(R.id.letter_sys_details_text);
                bindSysText(detailTv4, info.rectImageAndText.sysSkipInfo);
                sysItemView4.setTag(info);
                sysItemView4.setOnClickListener(clickListener);
                container3.addView(sysItemView4);
                // Sub-type 1 shows the experience background with the level read from the extend
                // JSON. Sub-type 2 hides the image. Sub-types 4, 5 and 6 hide the image container
                // and load the image into the picture view. Other sub-types leave the card as
                // inflated.
                switch (info.rectImageAndText.type) {
                    case 1:
                        rectLayout.setVisibility(View.VISIBLE);
                        rectIv.setImageResource(R.drawable.letter_sys_exp_bg);
                        final LayoutInflater layoutInflater = LayoutInflater.from(context);
                        layoutInflater.inflate(R.layout.letter_sys_point_container, rectLayout, true);
                        ServerFrescoImage levelIcon = (ServerFrescoImage) rectLayout.findViewById(R.id.letter_sys_level_icon);
                        try {
                            String extend = info.rectImageAndText.extend;
                            if (!TextUtils.isEmpty(extend)) {
                                JSONObject jsonObject = new JSONObject(extend);
                                long level = jsonObject.optLong("level");
                                String levelIconUrl = AccountInfo.getLevelIconName(level);
                                levelIcon.loadUri(levelIcon.buildUrl(levelIconUrl), 0, new com.app.view.ImageRetryListener(levelIcon, 3, levelIconUrl));
                                ((TextView) rectLayout.findViewById(R.id.letter_sys_level_tv)).setText("" + level);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        rectLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        rectLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(info.rectImageAndText.image)) {
                            rectIv.loadImageWithCallback(info.rectImageAndText.image, R.drawable.chat_pic_bg, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (info.type != 7) {
            if (holder.contentText != null) {
                holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
            }
            LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
        } else {
            final ViewGroup container4 = holder.otherContent;
            if (container4 != null && info.roundImageAndText != null) {
                container4.removeAllViews();
                View sysItemView5 = LayoutInflater.from(context).inflate(R.layout.letter_sys_round_image_and_text, null);
                TextView titleTv = (TextView) sysItemView5.findViewById(R.id.sys_round_image_and_text_content);
                MoreRoundView moreRoundView = (MoreRoundView) sysItemView5.findViewById(R.id.sys_rect_image_and_text_img_more_round);
                moreRoundView.setUsers(info.roundImageAndText.accountInfos);
                String extend2 = info.roundImageAndText.extend;
                if (!TextUtils.isEmpty(extend2)) {
                    try {
                        new JSONObject(extend2).optInt("count");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                titleTv.setText(info.content);
                sysItemView5.findViewById(R.id.letter_sys_details);
                TextView detailTv5 = (TextView) sysItemView5.findViewById(R.id.letter_sys_details_text);
                bindSysText(detailTv5, info.roundImageAndText.sysSkipInfo);
                sysItemView5.setTag(info);
                sysItemView5.setOnClickListener(clickListener);
                container4.addView(sysItemView5);
            }
        }
    }

    /**
     * Types 39 and 50 show only the card area; every other type shows only the text.
     */
    public final void bindSpecialVisibility(LetterChatViewHolder holder, LetterChatInfo info) {
        if (info.type == 39 || info.type == 50) {
            holder.contentText.setVisibility(View.GONE);
            holder.skipLayout.setVisibility(View.GONE);
            holder.otherContent.setVisibility(View.VISIBLE);
            return;
        }
        holder.contentText.setVisibility(View.VISIBLE);
        holder.skipLayout.setVisibility(View.GONE);
        holder.otherContent.setVisibility(View.GONE);
    }

    /**
     * Shared binding for other-side rows: the name, the avatar taps and the avatar picture with
     * its frame.
     */
    public final void bindBasic(LetterChatViewHolder holder, LetterChatInfo info) {
        bindSubtitle(holder, info);
        bindItemClicks(holder, info);
        bindAvatar(holder, info);
    }

    /**
     * Binds a card row (view types 540 and 544): the shared parts, then the image-text card from
     * imageTextMsg placed in otherContent.
     */
    public final void bindSystemMessage(LetterChatViewHolder holder, LetterChatInfo info) {
        bindSubtitle(holder, info);
        bindSpecialVisibility(holder, info);
        bindItemClicks(holder, info);
        bindAvatar(holder, info);
        bindImageText(holder.otherContent, info);
    }

    /**
     * Binds an other-side text row: the two badges from reserved2 and reserved1, the shared parts,
     * then the text. Content shows only for rows with miniversion at most 1, a notifiable type,
     * and type 1, 1048577 or 2. Every other row shows the unsupported text and is logged.
     */
    public final void bindTextItem(final LetterChatViewHolder holder, final LetterChatInfo info) {
        holder.newUnpaidText.setVisibility(info.reserved2 == 1 ? View.VISIBLE : View.GONE);
        holder.newUserText.setVisibility(info.reserved1 == 1 ? View.VISIBLE : View.GONE);
        bindSubtitle(holder, info);
        bindSpecialVisibility(holder, info);
        bindItemClicks(holder, info);
        bindAvatar(holder, info);
        final TextView textView = holder.contentText;
        if (textView != null) {
            textView.setTag(info);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            if (info.miniversion <= 1 && ChatNotifyRules.isNotifiableCode(chatType, info.type)) {
                if (info.type == 1 || info.type == 1048577) {
                    textView.setText(info.content);
                    return;
                } else if (info.type == 2) {
                    textView.setText(info.content);
                    return;
                } else {
                    textView.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
                    LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
                    return;
                }
            }
            textView.setText(ResourceProvider.getInstance().getString(R.string.letter_unsupport_msg_type));
            LogHelper.d("Letter", "NotSupportLetter : " + info.toString());
        }
    }

    /**
     * Runs updateViewState, then corrects the views for sending (263) and sent (262) rows and for
     * error texts. It also replaces the fail icon listener: except for type 26, a tap on the fail
     * icon resends directly instead of opening the dialog that updateViewState installed.
     */
    public final void bindStatus(final LetterChatViewHolder holder, final LetterChatInfo payload) {
        // The spinner, fail icon and error text of the user's own row follow the send status.
        updateViewState(holder, payload);
        // Sending: only the cancel icon shows.
        if (payload.sendMsgStatus == 263) {
            holder.errorText.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            if (holder.progressLayout != null) {
                holder.progressLayout.setVisibility(View.GONE);
            }
            if (holder.cancelIcon != null) {
                holder.cancelIcon.setVisibility(View.VISIBLE);
            }
            if (holder.videoResumeLayout != null) {
                holder.videoResumeLayout.setVisibility(View.GONE);
            }
        } else if (payload.sendMsgStatus == 262) {
            holder.errorText.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            if (holder.progressLayout != null) {
                holder.progressLayout.setVisibility(View.GONE);
            }
            if (holder.cancelIcon != null) {
                holder.cancelIcon.setVisibility(View.GONE);
            }
            if (holder.circleProgress != null) {
                holder.circleProgress.setVisibility(View.GONE);
            }
            if (holder.videoResumeLayout != null) {
                holder.videoResumeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty error text shows only the fail icon, a non-empty one shows the icon and the
            // text, and null changes nothing.
            String errorWord = SendStatusText.getErrorText(payload.sendMsgStatus);
            if (TextUtils.equals(errorWord, "")) {
                holder.imageFail.setVisibility(View.VISIBLE);
                if (holder.progressLayout != null) {
                    holder.progressLayout.setVisibility(View.GONE);
                }
                if (holder.cancelIcon != null) {
                    holder.cancelIcon.setVisibility(View.GONE);
                }
            } else if (errorWord != null) {
                if (holder.progressLayout != null) {
                    holder.progressBar.setVisibility(View.GONE);
                }
                if (holder.circleProgress != null) {
                    holder.circleProgress.setVisibility(View.GONE);
                }
                holder.imageFail.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(errorWord);
            }
        }

        if (holder.cancelIcon != null) {
            // Cancelling marks the pending send as cancelled, removes the row, and syncs the
            // record of the conversation through LetterCallback.
            holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    if (adapter.chatListener != null) {
                        LetterChatPresenter presenter = adapter.conversation;
                        String formatKey = StringHelper.appendToString(new StringBuilder(), payload.localTime, "");
                        String content = payload.content;
                        Objects.requireNonNull(presenter);
                        LetterDispatcher instance = LetterDispatcher.getInstance();
                        Objects.requireNonNull(instance);
                        // The pending-send key is localTime followed by content; for example 12345
                        // and "hi" give "12345hi".
                        String concatString = StringHelper.concat(formatKey, content);
                        synchronized (instance.mPendingMsgList) {
                            if (instance.mPendingMsgList.containsKey(concatString)) {
                                instance.mPendingMsgList.get(concatString).isCancelled.set(true);
                            }
                        }
                        LetterChatAdapter.this.removeItem(payload);
                        LetterCallback callback = (LetterCallback) TaskHolder.getInstance().payload;
                        UserInfo user = LetterChatAdapter.this.userInfo;
                        int userType = user.userType;
                        String userId = user.userId;
                        // The record's peer is rid when the chat user has userType 1 and the row
                        // is our own; otherwise it is sid.
                        String targetId = userType == 1 && TextUtils.equals(payload.sid, AccountManager2.INSTANCE.getUserId()) ? payload.rid : payload.sid;
                        LetterChatInfo letterChatInfo = payload;
                        callback.syncRecord(userType, userId, targetId, letterChatInfo.severTime, letterChatInfo.content, new DataListener() {
                            @Override
                            public void onStatusUpdated(String str, long j, String str2) {
                            }
                        });
                    }
                }
            });
        }

        // Type 26 rows keep the dialog listener set by updateViewState.
        if (payload.type != 26) {
            holder.imageFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击失败图标重新发送
                    if (chatListener != null) {
                        holder.errorText.setVisibility(View.GONE);
                        chatListener.resendChatMessage(payload);
                    }
                }
            });
        }
    }

    /**
     * The text under a letter after a status change: a sent or sending letter shows none, a failed
     * one the status text of its send code (as updateViewState reads it). An empty text hides the
     * line; a null text leaves it as it is.
     */
    public final void bindStatusText(TextView errorText, LetterChatInfo info) {
        if (errorText == null || info == null) {
            return;
        }
        int status = info.sendMsgStatus;
        if (status == 262 || status == 263) {
            errorText.setVisibility(View.GONE);
            return;
        }
        String text = SendStatusText.getErrorText(status);
        if (TextUtils.equals(text, "")) {
            errorText.setVisibility(View.GONE);
        } else if (text != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(text);
        }
    }

    /**
     * Replaces the container's content with an image-text card 250 dp wide, holding the title,
     * time, picture, text and a details link from imageTextMsg. It does nothing without a
     * container or imageTextMsg.
     */
    public final void bindImageText(ViewGroup container, LetterChatInfo info) {
        if (container != null && info.imageTextMsg != null) {
            container.removeAllViews();
            View itemView = LayoutInflater.from(context).inflate(R.layout.letter_sys_img_text, null);
            itemView.setTag(info);
            container.addView(itemView);
            ViewGroup.LayoutParams containerParams = itemView.getLayoutParams();
            containerParams.width = DensityUtil.dpToPx(250.0F);
            itemView.setLayoutParams(containerParams);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.letter_sys_img_text_title);
            TextView tvTime = (TextView) itemView.findViewById(R.id.letter_sys_img_text_time);
            FrescoImageWarpper dv = (FrescoImageWarpper) itemView.findViewById(R.id.letter_sys_img_text_bg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dv.getLayoutParams();
            params.width = DensityUtil.dpToPx(250.0F);
            // 按图片宽高比计算高度，缺少尺寸时使用默认高度
            if (info.imageTextMsg.width <= 0 || info.imageTextMsg.height <= 0) {
                params.height = DensityUtil.dpToPx(120.0F);
            } else {
                // For example, with 250 dp at 750 px and an image of 1000 x 500, the height is 750
                // / 1000 * 500 = 375 px.
                params.height = (int) ((params.width * 1.0f) / info.imageTextMsg.width * info.imageTextMsg.height);
            }
            dv.setLayoutParams(params);
            TextView tvContent = (TextView) itemView.findViewById(R.id.letter_sys_img_text_content);
            View detailLayout = itemView.findViewById(R.id.letter_sys_details);
            TextView detailTv = (TextView) itemView.findViewById(R.id.letter_sys_details_text);
            bindSysText(detailTv, info.imageTextMsg.sysSkipInfo);
            // Only a skip whose type differs from mapStatusCode(-1) makes the card tappable.
            // Otherwise the details line hides.
            if (info.imageTextMsg.sysSkipInfo != null && info.imageTextMsg.sysSkipInfo.type != ((AppActionDispatcher) AppState.sInstance).mapStatusCode(-1)) {
                itemView.setOnClickListener(clickListener);
            } else {
                detailLayout.setVisibility(View.GONE);
            }
            tvTitle.setText(info.imageTextMsg.title);
            tvTime.setText(DateFormats.monthDayFormat.format(info.severTime));
            // Sub-type 2 sets neither the picture nor the text, so both keep their inflated
            // defaults.
            if (info.imageTextMsg.type == 2) {
                TextUtils.isEmpty(info.imageTextMsg.extend);
            } else {
                dv.displayImage(info.imageTextMsg.image, -1);
                tvContent.setText(info.imageTextMsg.content);
            }
        }
    }

    /**
     * True when info has the same hash code as the game invite tapped last.
     */
    public final boolean isLastInfo(LetterChatInfo info) {
        LetterChatInfo expandedInfo = this.expandedInfo;
        return expandedInfo != null && expandedInfo.hashCode() == info.hashCode();
    }

    /**  根据图片宽高，设置图片控件的显示宽高  **/
    public final void applyImageSize(View imageView, int imageWidth, int imageHeight) {
        // For example, with min 200 and max 400: 800 x 200 has a ratio of 4, above 400 / 200, so
        // it shows 400 x 200. 300 x 300 stays as it is, and 150 x 300 becomes 200 x 400. A zero
        // side leaves the view unchanged.
        if (imageWidth == 0 || imageHeight == 0) return;
        // minSize and maxSize are copied from the px fields on first use and kept after that.
        if (minSize == null) minSize = minChatContentPx;
        if (maxSize == null) maxSize = maxChatContentPx;

        int viewWidth = minSize;
        int viewHeight = minSize;
        if (imageWidth >= minSize && imageHeight >= minSize) {
            // 图片宽高 都 >= min
            if (imageWidth >= maxSize || imageHeight >= maxSize) {
                // 图片宽或高 >= max，长边缩放为 max；宽高比例超过 max/min 时显示为 max×min
                if (imageWidth > imageHeight) {
                    if ((float) imageWidth / imageHeight > maxSize * 1f / minSize) {
                        viewWidth = maxSize;
                        viewHeight = minSize;
                    } else {
                        viewWidth = maxSize;
                        viewHeight = (int) (maxSize * 1f / imageWidth * imageHeight);
                    }
                } else {
                    if ((float) imageHeight / imageWidth > maxSize * 1f / minSize) {
                        viewWidth = minSize;
                        viewHeight = maxSize;
                    } else {
                        viewWidth = (int) (maxSize * 1f / imageHeight * imageWidth);
                        viewHeight = maxSize;
                    }
                }
            } else {
                // min <= 图片宽高 < max，以图片原始宽高显示
                viewWidth = imageWidth;
                viewHeight = imageHeight;
            }
        } else if (imageWidth < minSize || imageHeight < minSize) {
            // 图片宽或高 < min，显示图片一边为min，另一边按原比例缩放
            if (imageWidth >= imageHeight) {
                viewHeight = minSize;
                viewWidth = (int) (minSize * 1f / imageHeight * imageWidth);
                viewWidth = Math.min(viewWidth, maxSize);
            } else {
                viewWidth = minSize;
                viewHeight = (int) (minSize * 1f / imageWidth * imageHeight);
                viewHeight = Math.min(viewHeight, maxSize);
            }
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The chosen sizes are halved with integer division and then converted as dp, so 400 x 200
        // becomes 200 x 100 dp.
        layoutParams.height = DensityUtil.dp2px(imageView.getContext(), viewHeight / 2);
        layoutParams.width = DensityUtil.dp2px(imageView.getContext(), viewWidth / 2);
        if (imageView instanceof LMCommonImageView) {
            ((LMCommonImageView) imageView).setScaleTypes(
                    ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**  根据信件状态，更新消息气泡布局显示  **/
    public final void updateViewState(final LetterChatViewHolder holder, final LetterChatInfo info) {
        if (info == null) return;
        // Type 63 notices hide every status view and return before the fail icon gets its
        // listener.
        if (info.type == 63) {
            holder.progressBar.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);

            LinearLayout progressLayout = holder.progressLayout;
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            ProgressBar progressBar = holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            return;
        }

        int sendMsgStatus = info.sendMsgStatus;
        if (sendMsgStatus == 263) {
            // 延时0.6s后按当时的状态显示转圈
            holder.imageFail.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);
            // The status is read when the runnable runs, so a letter that finished within 0.6 s
            // never shows the spinner.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.progressBar.setVisibility(
                            info.sendMsgStatus == 263 ? View.VISIBLE : View.GONE
                    );
                }
            }, 600L);
        } else if (sendMsgStatus == 262) {
            // 关闭转圈和错误提示
            holder.progressBar.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);
            LinearLayout progressLayout = holder.progressLayout;
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            ProgressBar progressBar = holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else if (sendMsgStatus == 277) {
            // 只显示错误图标
            holder.progressBar.setVisibility(View.GONE);
            holder.imageFail.setVisibility(View.VISIBLE);
            holder.errorText.setVisibility(View.GONE);
            LinearLayout progressLayout = holder.progressLayout;
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            ProgressBar progressBar = holder.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // For other codes the status text decides: empty shows only the fail icon, non-empty
            // shows the icon and the text, and null leaves the views as they are.
            String status = SendStatusText.getErrorText(sendMsgStatus);
            if (TextUtils.equals(status, "")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.imageFail.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.GONE);
                LinearLayout progressLayout = holder.progressLayout;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                ProgressBar progressBar = holder.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else if (status != null) {
                holder.imageFail.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(status);
                LinearLayout progressLayout = holder.progressLayout;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                ProgressBar progressBar = holder.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        holder.imageFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                // Only an Activity context can host the dialog. The callbacks below also cast it
                // to LetterChatAct and will throw if it is a different Activity.
                if (!(context instanceof Activity)) return;
                // The dialog message depends on the code: 277 and 24 pass fixed strings, and other
                // codes pass the looked-up error_send_mail_title text.
                String stringKey = info.sendMsgStatus == 277
                        ? "error_send_mail_title"
                        : info.sendMsgStatus == 24
                        ? "No Abled Send Mail"
                        : AppHelper.getStringResourceByName("error_send_mail_title");
                DialogActivity.showLeaveContent(((Activity) context),
                        AppHelper.getStringResourceByName("common_oops"), stringKey, 0,
                        AppHelper.getStringResourceByName("plugins_hsg_confirm"),
                        AppHelper.getStringResourceByName("dialog_retry"), 10000,
                        new SoulDialogActionListener() {
                            @Override
                            public void onRightBtnCallback(String tag, int type) {
                                // A weak-network step tag with a non-negative type opens the
                                // system settings after type milliseconds.
                                if ("trans_check_weak_net_titile_step".equals(tag) && type >= 0) {
                                    ((Activity) context).getWindow().getDecorView().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent("android.settings.SETTINGS");
                                                    context.startActivity(intent);
                                                }
                                            }, type);
                                }
                                // An empty tag retries the send. The status becomes 31, the draft
                                // is handed back if this letter's serial id is the screen's
                                // lastserialid, the list redraws, and the resend is posted to the
                                // handler.
                                if (tag == null || tag.length() <= 0) {
                                    info.sendMsgStatus = 31;
                                    if (info.mHelper.isResetUiData()) {
                                        if (!TextUtils.isEmpty(info.getSerialId())
                                                && TextUtils.equals(info.getSerialId(),
                                                ((LetterChatAct) context).lastserialid)) {
                                            ((LetterChatAct) context).giveBackDraftMessage(
                                                    info.getMessage());
                                        }
                                        // The reset flag is cleared so the draft is handed back
                                        // only once.
                                        info.mHelper.setResetUiData(false);
                                    }
                                    LetterChatAdapter.this.notifyDataSetChanged();
                                    handler.post(new Runnable() {
                                        public void run() {
                                            ((LetterChatAct) context).resendMessage(info);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onLeftBtnCallback(String tag) {
                                // For 277 the left button hands back the draft (when this is the
                                // last sent letter) and deletes the letter locally. For other
                                // codes it only sets status 31 and redraws, without resending.
                                if (info.sendMsgStatus == 277) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!TextUtils.isEmpty(info.getSerialId()) && TextUtils.equals(
                                                    info.getSerialId(),
                                                    ((LetterChatAct) context).lastserialid)) {
                                                ((LetterChatAct) context).giveBackDraftMessage(
                                                        info.getMessage());
                                            }
                                            ((LetterChatAct) context).deleteMyLetterByLocal(info);
                                        }
                                    });
                                } else {
                                    info.sendMsgStatus = 31;
                                    if (info.mHelper.isResetUiData()) {
                                        if (!TextUtils.isEmpty(info.getSerialId()) && TextUtils.equals(
                                                info.getSerialId(),
                                                ((LetterChatAct) context).lastserialid)) {
                                            ((LetterChatAct) context).giveBackDraftMessage(
                                                    info.getMessage());
                                        }
                                        info.mHelper.setResetUiData(false);
                                    }
                                    LetterChatAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
    }

    /**  信件是否存在列表中  **/
    public final boolean containsMessage(LetterChatInfo message) {
        // True if any non-null element equals message. A null message gives false.
        if (message != null) {
            Iterator<LetterChatInfo> iterator = this.messageList.iterator();
            LetterChatInfo info;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                info = iterator.next();
            } while (info == null || !info.equals(message));
            return true;
        }
        return false;
    }
    /**
     * Filled lazily by applyImageSize from minChatContentPx and maxChatContentPx.
     */
    public Integer minSize;
    public Integer maxSize;
    public int minChatContentPx;
    public int maxChatContentPx;
    /**
     * rank_day of the last bound daily report row (539). That row's tap reads this field at tap
     * time.
     */
    public String rankDay;
    public PayHelper payHelper;
    /**
     * The stranger gift row whose send button was tapped. Together with clickPosition (its list
     * index) and adapterPosition, it tells commitPendingRemoval what to remove.
     */
    public LetterChatInfo clickedInfo;
    /**
     * Gift of the last bound stranger gift row. The send button and sendFirstGiftGuide both use
     * it.
     */
    public GiftInfo giftInfo;
    /**
     * While true, playVoice does nothing.
     */
    public boolean hasLoadedHistory;
    public int clickPosition;
    public boolean isSelectMode;
    public int bubbleMinWidth;
    /**
     * Set by appendBuiltMessage.
     */
    public boolean hasPendingChange;
    /**
     * styleGuildText's default text colour for the accept button.
     */
    public int acceptTextColor;
    /**
     * styleGuildText's default background for both hint texts.
     */
    public int hintBgColor;
    /**
     * styleGuildText's default text colour for the refuse button.
     */
    public int maxCount;
    public ChatHttpTask activeRequest;
    /**
     * Appended to the kingdom-to-legion link (view type 546) as gid.
     */
    public String groupId;
    public boolean isFirstLoad;

    /**
     * Binds the row at the given position from list index size - 1 - position, then dispatches on
     * the holder's view type. Each case fills its layout and wires the taps for that kind of row.
     */
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(LetterChatViewHolder holder, int position) {
        int size = messageList.size();
        boolean specialFace = true;
        // The list holds messages in reverse display order
        int index = size - 1 - position;
        // For example, with 5 elements, position 0 reads index 4 (the placeholder) and position 4
        // reads index 0.
        LetterChatInfo info = messageList.get(index);
        // The tag lets the status callbacks check that a holder still shows the row they are
        // updating.
        holder.rootView.setTag(info);
        if (info == null) {
            return;
        }
        int iconSize = DensityUtil.getPX(16.0F);
        String cover = "";
        switch (holder.viewType) {
            case 257: {
                bindSelfAvatar(holder.avatar, info);
                CharSequence text = holder.contentText.getText();
                if (text != null && !TextUtils.equals(text.toString(), info.content)) {
                    holder.contentText.setText(info.content);
                }
                // Consumes clicks on the text itself
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                bindBubbleBackground(holder.contentLayout, holder.inbubbleIcon, info);
                bindLongClick(holder.contentLayout, holder.contentText, info);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                bindTransSwitchTip(holder, info);
                break;
            }
            case 258: {
                bindSelfAvatar(holder.avatar, info);
                holder.progressLayout.setVisibility(View.GONE);
                // Width and height from extra1 size the picture only when both are positive. A
                // null remote uri leaves the placeholder image.
                MessageJsonHelper.ImageInfo2 imageInfo = MessageJsonHelper.parseImageInfo(info.extra1);
                String url = imageInfo != null ? imageInfo.remoteUri : null;
                if (imageInfo != null) {
                    int width = imageInfo.width;
                    if (width > 0) {
                        int height = imageInfo.height;
                        if (height > 0) {
                            applyImageSize(holder.contentPicture, width, height);
                        }
                    }
                }
                holder.contentPicture.loadImageWithCallback(url, R.drawable.chat_pic_bg,
                        new LetterChatImageCallback(this, holder));
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 259: {
                bindSelfAvatar(holder.avatar, info);
                NormalVidInfo vidInfo = MessageJsonHelper.parseNormalVidInfo(info.extra1);
                String coverUrl;
                if (vidInfo != null) {
                    // Own videos use their local cover file.
                    coverUrl = StringHelper.builder("file://").append(vidInfo.coverPath).toString();
                    holder.timeDuringText.setText("" + CountDownTimer2.formatDuration(vidInfo.duration));
                } else {
                    coverUrl = null;
                }
                holder.contentPicture.setScaleTypes(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP);
                holder.contentPicture.loadImageWithCallback(coverUrl, R.drawable.chat_pic_bg, new ImageUtils.BitmapCallback() {
                    @Override
                    public void onBitmapFailed(String url, View view, ImageLoadError error) {
                        // Falls back to a frame of the local video
                        MediaMetadataRetriever retriever = null;
                        try {
                            if (vidInfo != null) {
                                retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(vidInfo.videoPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (retriever != null) {
                            // The frame at time 0 is tried first, then any frame the retriever
                            // picks.
                            Bitmap frameAtTime = retriever.getFrameAtTime(0L);
                            if (frameAtTime == null) {
                                frameAtTime = retriever.getFrameAtTime();
                            }
                            if (frameAtTime != null) {
                                holder.contentPicture.setImageBitmap(frameAtTime);
                            }
                        }
                    }

                    @Override
                    public void onBitmapLoaded(String url, View view, Bitmap bitmap) {}
                });
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 260: {
                bindSelfAvatar(holder.avatar, info);
                // identity is ProductEffectManager's count for key "12", the same value
                // bindBubbleBackground checks for 5000 and 5001.
                int identity = ProductEffectManager.getInstance().getCount("12");
                ChatItemState state = this.callback;
                // The row shows as playing only when it is the voice held in callback and
                // isPlaying is set.
                if (state != null && state.chatInfo == info && state.isPlaying) {
                    holder.audioPlayView.bindData(info, true, identity, this);
                } else {
                    holder.audioPlayView.bindData(info, false, identity, this);
                }
                bindClick(holder.viewType, holder.audioBox, info, true);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 261: {
                bindSelfAvatar(holder.avatar, info);
                MessageJsonHelper.ShareInfo shareInfo = MessageJsonHelper.parseShare(info.extra1);
                String shareCover = null;
                // Feed shares (1048624) take the cover and is_nft from extra1; a parse failure, or
                // is_nft other than 1, turns the special face off. Other shares copy link, text
                // and title from the parsed share into the row itself.
                if (info.type == 1048624) {
                    try {
                        JSONObject object = new JSONObject(info.extra1);
                        shareCover = object.optString("cover");
                        if (object.optInt("is_nft", 0) != 1) {
                            specialFace = false;
                        }
                    } catch (Exception e) {
                        specialFace = false;
                    }
                } else if (shareInfo != null) {
                    info.link = shareInfo.link;
                    info.content = shareInfo.text;
                    info.title = shareInfo.title;
                    shareCover = shareInfo.cover;
                    specialFace = shareInfo.nft;
                } else {
                    specialFace = false;
                }
                bindShareHead(holder, info, shareCover, specialFace);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindShareButton(holder, info);
                holder.contentText.setText(info.content);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 262: {
                bindSelfAvatar(holder.avatar, info);
                // The greet shows the sender's icon when userMap knows the sender, and a greeting
                // built from the row's uname.
                UserInfo sender = userMap.get(info.sid);
                if (sender != null) {
                    holder.roundPicture.loadImage(sender.icon, R.drawable.chat_msg_head_default);
                }
                holder.greetWord.setText(String.format(
                        ResourceProvider.getInstance().getString(R.string.chat_greet), info.uname));
                holder.contentText.setVisibility(View.GONE);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 263:
                bindUserInfo(holder, info, true);
                bindSelfAvatar(holder.avatar, info);
                break;
            case 264: {
                MessageJsonHelper.GiftMsgInfo giftMsgInfo = MessageJsonHelper.parseGiftInfo(info.extra);
                if (giftMsgInfo != null) {
                    MessageJsonHelper.GiftMsgInfo.GiftDetail gift = giftMsgInfo.giftInfo;
                    if (gift != null) {
                        // The experience line shows unless the gift is type 102 with addExg "0".
                        if (gift.giftType == 102 && TextUtils.equals("0", giftMsgInfo.addExg)) {
                            holder.giftExpText.setVisibility(View.GONE);
                            holder.giftExpImage.setVisibility(View.GONE);
                        } else {
                            holder.giftExpText.setVisibility(View.VISIBLE);
                            holder.giftExpImage.setVisibility(View.VISIBLE);
                        }
                        TextView textView = holder.giftExpText;
                        // The experience text is a plus sign followed by addExg; for example 15
                        // shows +15.
                        UiHelper.appendAndSetText(StringHelper.builder("+"), giftMsgInfo.addExg, textView);
                        holder.giftImage.displayImage(TextUtils.isEmpty(giftMsgInfo.giftInfo.giftImage)
                                ? giftMsgInfo.giftInfo.img : giftMsgInfo.giftInfo.giftImage, R.drawable.chat_gift);
                        holder.giftTitle.setText(ResourceProvider.getInstance()
                                .formatString(R.string.send_a_msg, giftMsgInfo.giftInfo.name));
                    }
                }
                bindSelfAvatar(holder.avatar, info);
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 266: {
                MessageJsonHelper.NewRoomInfo newRoomInfo = MessageJsonHelper.parseNewRoom(info.extra1);
                if (newRoomInfo != null) {
                    holder.titleText.setText(newRoomInfo.title);
                    holder.gameCover.setImageURI(newRoomInfo.pic);
                }
                bindSelfAvatar(holder.avatar, info);
                bindRedPacketClick(holder, info);
                break;
            }
            // Gold card bids bind the same way for both sides after the shared parts.
            case 267:
            case 525:
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindGoldCardBid(holder, info);
                break;
            case 268:
            case 541:
                // Every bind of an activity start row reports a view event.
                app.jsbridge.EventReporter.report(userInfo.userId, AccountManager.get().getUid(), userInfo.source,
                        13, 1, 0, 0);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindActivityInfo(holder, info);
                break;
            case 269:
            case 542:
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindFamilyActivity(holder, info);
                break;
            case 270: {
                // The stranger gift guide spans the full width with its height wrapped, and its
                // view is reported with act 1.
                holder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                reportKewlMessage(info.type, 1, 0);
                GiftInfo guideGift = parseGiftInfo(info.extra);
                // giftInfo is shared, so the gift of the last bound guide is the one the send
                // button and the later guide use.
                giftInfo = guideGift;
                if (guideGift != null) {
                    holder.strangerGuideImage.displayImage(guideGift.img, 0);
                    holder.strangerGuideText.setText(ResourceProvider.getInstance()
                            .formatString(R.string.stranger_gift_guide, giftInfo.getName()));
                    holder.strangerCoinCount.setText(giftInfo.getGoldTextView());
                    holder.strangerSendText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LetterChatAdapter adapter = LetterChatAdapter.this;
                            if (adapter.actCallback != null) {
                                adapter.reportKewlMessage(info.type, 2, 0);
                                LetterChatAdapter clickAdapter = LetterChatAdapter.this;
                                // The row and its list and adapter positions are kept for
                                // commitPendingRemoval.
                                clickAdapter.clickedInfo = info;
                                clickAdapter.clickPosition = index;
                                clickAdapter.adapterPosition = position;
                                ActionListener listener = clickAdapter.actCallback;
                                GiftInfo gift = clickAdapter.giftInfo;
                                LetterChatAct act = (LetterChatAct) listener;
                                if (act.msgPresenter != null && act.chatAdapter != null && gift != null) {
                                    // Visitors get the login guide instead of a send.
                                    if (AccountManager.INSTANCE.isVisitor()) {
                                        ((AppActionDispatcher) AppState.sessionListener).showLoginGuide(act, true);
                                    } else {
                                        AccountInfo currentAccount = AccountManager.INSTANCE.getAccount();
                                        try {
                                            // If the price is above the balance, a recharge dialog
                                            // and a toast show and the send stops. A price that is
                                            // not a number skips this check.
                                            if (currentAccount.gold < Integer.parseInt(gift.getGoldTextView())) {
                                                AppState.SessionListener sessionListener = AppState.sessionListener;
                                                FragmentManager supportFragmentManager = act.getSupportFragmentManager();
                                                ChatDismissListener dismissListener = new ChatDismissListener(act);
                                                act.activityResultListener = ((AppHelper2) sessionListener)
                                                        .showRechargeDialog(act, supportFragmentManager, dismissListener);
                                                ToastUtils.show(act,
                                                        ResourceProvider.getInstance()
                                                        .getString(R.string.gift_no_souch_money), 1000);
                                                act.chatAdapter.reportKewlMessage(42, 2, 2);
                                                return;
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        // The gift goes out as a type 24 letter. Its content is
                                        // the sent-gift text in brackets, and its expire is one
                                        // day after its local time (86,400,000 ms).
                                        BaseMsg msg = LetterMsgFactory.createLetterMsg(24, act.chatUser);
                                        StringBuilder builder = StringHelper.builder("[");
                                        msg.content = builder.append(ResourceProvider.getInstance().getString(R.string.gift_sent)).append("]").toString();
                                        MessageJsonHelper.GiftMsgInfo giftMsgInfo = new MessageJsonHelper.GiftMsgInfo();
                                        giftMsgInfo.restCoin = currentAccount.gold;
                                        giftMsgInfo.expire = "" + (msg.localTime + 86400000L);
                                        // The experience the sent gift adds: its gold price, or its
                                        // own experience text for finance type 103 and finance
                                        // special gifts (as the whisper chat's gift message has it).
                                        giftMsgInfo.addExg = !gift.isFinanType103View() && !gift.isFinanSpecial() ? gift.getGoldTextView() : gift.getExpAddText();
                                        MessageJsonHelper.GiftMsgInfo.GiftDetail giftData = new MessageJsonHelper.GiftMsgInfo.GiftDetail();
                                        giftMsgInfo.giftInfo = giftData;
                                        giftData.id = gift.giftId;
                                        giftData.name = gift.giftName;
                                        giftData.gold = gift.getGoldTextView();
                                        MessageJsonHelper.GiftMsgInfo.GiftDetail sentGift = giftMsgInfo.giftInfo;
                                        sentGift.disc = gift.desc;
                                        sentGift.giftImage = sentGift.img = gift.img;
                                        sentGift.giftType = gift.giftType;
                                        giftMsgInfo.giftInfo.effectLevel = gift.effectLevel;
                                        msg.extra = MessageJsonHelper.buildGiftExtra(giftMsgInfo, msg);
                                        String giftId = gift.giftId;
                                        int giftType = gift.giftType;
                                        msg.source = act.msgSource;
                                        LetterChatPresenter presenter = act.msgPresenter;
                                        // The presenter gets a GiftSendCallback and the screen's
                                        // stat source and extra before sendGiftMsg sends the
                                        // letter.
                                        presenter.sendCallback = new GiftSendCallback(act, gift);
                                        String statSource = act.statSource;
                                        String statExtra = String.valueOf(act.statExtra);
                                        presenter.statSource = statSource;
                                        presenter.statExtra = statExtra;
                                        presenter.sendGiftMsg(msg, false, giftId, giftType);
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            }
            case 272: {
                MessageJsonHelper.CardInfo cardInfo = MessageJsonHelper.parseCard(info.extra);
                // Card style 2 hides the title and sets its text size to 0; other styles show it
                // at size 14.
                if (cardInfo.style == 2) {
                    holder.contentTitle.setTextSize(0.0F);
                    holder.contentTitle.setVisibility(View.INVISIBLE);
                } else {
                    holder.contentTitle.setTextSize(14.0F);
                    holder.contentTitle.setVisibility(View.VISIBLE);
                }
                String image = cardInfo.image;
                holder.roundPicture.loadImage(image, R.drawable.chat_pic_bg);
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                holder.contentText.setText(info.content);
                bindSelfAvatar(holder.avatar, info);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 273: {
                info.link = MessageJsonHelper.parseLink(info.extra);
                String face = info.face;
                // The host face from extra1 wins over the row's face. The NFT flag comes from the
                // current account.
                MessageJsonHelper.HostFaceInfo hostFaceInfo = MessageJsonHelper.parseHostFace(info.extra1);
                bindShareHead(holder, info, !TextUtils.isEmpty(hostFaceInfo.getHostFace()) ? hostFaceInfo.getHostFace() : face,
                        AccountManager.get().getAccount().isNft());
                holder.contentText.setText(info.content);
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 274:
                bindActivityCard(holder, info);
                break;
            case 275: {
                LegionShareModel model = MessageJsonHelper.parseLegionShare(info.extra1);
                // Legion shares bind only when extra1 parses. Otherwise the reused holder keeps
                // its old content.
                if (model != null) {
                    info.link = model.url;
                    // The card's tap opens the legion it carries (bindClick reads videoId).
                    info.videoId = model.legionId;
                    holder.anchorAvatar.loadAvatar(model.legionIcon, R.drawable.default_round_img,
                            model.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    holder.anchorAvatarBg.setImageResource(R.drawable.icon_legion_share_head_bg);
                    holder.anchorAvatarBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.anchorName.setText(model.legionName);
                    holder.contentText.setText(model.legionText);
                    bindTime(holder.date, info);
                    bindClick(holder.viewType, holder.contentLayout, info, false);
                    bindSubtitle(holder, info);
                    bindShareButton(holder, info);
                }
                break;
            }
            case 276: {
                bindShareHead(holder, info, info.face, info.specialFace);
                bindSelfAvatar(holder.avatar, info);
                bindTime(holder.date, info);
                // The text key in extra wins; missing or bad JSON falls back to content.
                String text;
                try {
                    text = new JSONObject(info.extra).getString("text");
                } catch (Exception e) {
                    e.printStackTrace();
                    text = null;
                }
                if (!TextUtils.isEmpty(text)) {
                    holder.contentText.setText(text);
                    break;
                }
                holder.contentText.setText(info.content);
                break;
            }
            case 277: {
                bindSelfAvatar(holder.avatar, info);
                MessageJsonHelper.NanoGifInfo stickerInfo = MessageJsonHelper.parseNanoGif(info.extra1);
                // Without sticker info the bind stops here.
                if (stickerInfo == null) {
                    return;
                }
                String stickerUrl = stickerInfo.url;
                float[] stickerSize = stickerInfo.dims;
                // A missing height counts as 90 before scaling. For example, 180 x 90 scales to
                // 248 x 124 and is capped to 232 x 124, while 60 x 90 gives 82 x 124.
                if (stickerSize[1] <= 0.0F) {
                    stickerSize[1] = 90.0F;
                }
                // Scales to a height of 124 with the width capped at 232
                stickerSize[0] = (int) (124.0F / stickerSize[1] * stickerSize[0]);
                if (stickerSize[0] > 232.0F) {
                    stickerSize[0] = 232.0F;
                }
                stickerSize[1] = 124.0F;
                setViewSize(holder.animPicture, (int) stickerSize[0], (int) stickerSize[1]);
                ListAnimImageView.ImageInfo2 params = new ListAnimImageView.ImageInfo2();
                params.url = stickerUrl;
                params.timestamp = System.currentTimeMillis();
                holder.animPicture.setIsVisibleToUser(true);
                holder.animPicture.setAutoPlayAnimations(true);
                holder.animPicture.setSource(2);
                holder.animPicture.loadImage(params, null);
                bindStatus(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 278:
                bindSkipCard(holder, info);
                break;
            case 512:
                bindLongClick(holder.contentLayout, holder.contentText, info);
                bindMessage(holder, info);
                bindTime(holder.date, info);
                break;
            case 513:
                applyBubbleStyle(holder.contentLayout, holder.inbubbleIcon, holder.contentText, info);
                bindLongClick(holder.contentLayout, holder.contentText, info);
                bindTextItem(holder, info);
                bindTime(holder.date, info);
                bindTransSwitchTip(holder, info);
                break;
            case 514: {
                MessageJsonHelper.ImageInfo2 imageInfo = MessageJsonHelper.parseImageInfo(info.extra1);
                String url;
                if (imageInfo != null) {
                    url = imageInfo.remoteUri;
                    int width = imageInfo.width;
                    if (width > 0) {
                        int height = imageInfo.height;
                        if (height > 0) {
                            applyImageSize(holder.contentPicture, width, height);
                        }
                    }
                } else {
                    url = null;
                }
                holder.contentPicture.loadImage(url, R.drawable.chat_pic_bg);
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 515: {
                NormalVidInfo vidInfo = MessageJsonHelper.parseNormalVidInfo(info.extra1);
                String coverUrl;
                if (vidInfo != null) {
                    // Other-side videos use the remote cover url.
                    coverUrl = vidInfo.imageUrl;
                    holder.timeDuringText.setText("" + CountDownTimer2.formatDuration(vidInfo.duration));
                } else {
                    coverUrl = null;
                }
                holder.contentPicture.setScaleTypes(ImageView.ScaleType.FIT_XY,
                        ImageView.ScaleType.CENTER_CROP);
                holder.contentPicture.loadImage(coverUrl, R.drawable.chat_pic_bg);
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 516: {
                bindSelfAvatar(holder.avatar, info);
                UserInfo sender = userMap.get(info.sid);
                int identity;
                // Identity 5001 counts only when the sender's identityOwnerId is this row's group.
                // Otherwise, and for unknown senders, identity is 0.
                if (sender != null) {
                    identity = sender.identity;
                    if (identity == 5001) {
                        if (!TextUtils.isEmpty(sender.identityOwnerId)
                                && TextUtils.equals(sender.identityOwnerId, info.gid)) {
                            identity = sender.identity;
                        } else {
                            identity = 0;
                        }
                    }
                } else {
                    identity = 0;
                }
                ChatItemState state = this.callback;
                if (state != null && state.chatInfo == info && state.isPlaying) {
                    holder.audioPlayView.bindData(info, true, identity, this);
                } else {
                    holder.audioPlayView.bindData(info, false, identity, this);
                }
                bindClick(holder.viewType, holder.audioBox, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 517: {
                // Same share rules as view type 261, except that the cover is held in the
                // method-wide cover variable.
                MessageJsonHelper.ShareInfo shareInfo = MessageJsonHelper.parseShare(info.extra1);
                if (info.type == 1048624) {
                    try {
                        JSONObject object = new JSONObject(info.extra1);
                        cover = object.optString("cover");
                        if (object.optInt("is_nft", 0) != 1) {
                            specialFace = false;
                        }
                    } catch (Exception e) {
                        specialFace = false;
                    }
                } else if (shareInfo != null) {
                    info.link = shareInfo.link;
                    info.content = shareInfo.text;
                    info.title = shareInfo.title;
                    cover = shareInfo.cover;
                    specialFace = shareInfo.nft;
                } else {
                    specialFace = false;
                }
                bindShareHead(holder, info, cover, specialFace);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindShareButton(holder, info);
                holder.contentText.setText(info.content);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 518: {
                UserInfo sender = userMap.get(info.sid);
                // When the sender is known, the row shows the sender's icon and the view-her-page
                // text.
                if (sender != null) {
                    holder.roundPicture.loadImage(sender.icon, R.drawable.chat_msg_head_default);
                    holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.view_her_page));
                }
                holder.greetWord.setText(String.format(ResourceProvider.getInstance().getString(R.string.chat_greet),
                        info.uname));
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 519:
                // The report tip always shows the fixed report text, which overwrites the row's
                // content.
                info.content = ResourceProvider.getInstance().getString(R.string.letter_chat_tip_report);
                bindReportAlert(holder, info.content);
                break;
            case 520:
                bindUserInfo(holder, info, false);
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            case 521: {
                MessageJsonHelper.GiftMsgInfo giftMsgInfo = MessageJsonHelper.parseGiftInfo(info.extra);
                if (giftMsgInfo != null && giftMsgInfo.giftInfo != null) {
                    TextView textView = holder.giftExpText;
                    UiHelper.appendAndSetText(StringHelper.builder("+"), giftMsgInfo.addExg, textView);
                    holder.giftImage.displayImage(TextUtils.isEmpty(giftMsgInfo.giftInfo.giftImage)
                            ? giftMsgInfo.giftInfo.img : giftMsgInfo.giftInfo.giftImage,
                            R.drawable.chat_gift);
                    holder.giftTitle.setText(ResourceProvider.getInstance()
                            .formatString(R.string.whisper_nonsupport_hint, giftMsgInfo.giftInfo.name));
                    // An addExg of "0" hides the experience line.
                    if (TextUtils.equals("0", giftMsgInfo.addExg)) {
                        holder.giftExpText.setVisibility(View.GONE);
                        holder.giftExpImage.setVisibility(View.GONE);
                    } else {
                        holder.giftExpText.setVisibility(View.VISIBLE);
                        holder.giftExpImage.setVisibility(View.VISIBLE);
                    }
                }
                bindClick(holder.viewType, holder.contentLayout, info, true);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 522: {
                MessageJsonHelper.NewRoomInfo newRoomInfo = MessageJsonHelper.parseNewRoom(info.extra1);
                if (newRoomInfo != null) {
                    holder.titleText.setText(newRoomInfo.title);
                    holder.gameCover.setImageURI(newRoomInfo.pic);
                }
                bindBasic(holder, info);
                bindTime(holder.date, info);
                bindRedPacketClick(holder, info);
                break;
            }
            case 523: {
                String extra = info.extra;
                holder.createKingdomText.setText(ResourceProvider.getInstance()
                        .formatString(R.string.create_kingdom,
                        AccountManager.get().getAccount().nickname));
                bindTime(holder.date, info);
                // The create state is read from GroupCache at bind time, and a tap uses that
                // value.
                String chatId = info.gid;
                String kingdomInfo = MessageJsonHelper.parseCost(extra);
                Integer createState = GroupCache.getInstance().getCreateState(chatId);
                holder.updateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        app.jsbridge.EventReporter.report(1, chatId, "", 0, "", "", 3);
                        if (LetterChatAdapter.this.context instanceof LetterChatAct) {
                            Integer state = createState;
                            // State 1 opens group info with entry 6. Any other or unknown state
                            // opens kingdom creation for result 206.
                            if (state != null && state.intValue() == 1) {
                                AppState.SessionListener listener = AppState.sessionListener;
                                Activity activity = (Activity) LetterChatAdapter.this.context;
                                String groupChatId = chatId;
                                Objects.requireNonNull((AppActionDispatcher) listener);
                                GroupInfoActivity.start(activity, groupChatId, 6);
                            } else {
                                AppState.SessionListener listener = AppState.sessionListener;
                                LetterChatAdapter adapter = LetterChatAdapter.this;
                                Activity activity = (Activity) adapter.context;
                                String nickname = adapter.userInfo.userNickName;
                                String createInfo = kingdomInfo;
                                String currentChatKey = adapter.chatKey;
                                Objects.requireNonNull((AppActionDispatcher) listener);
                                KingDomCreateActivity.startUpdateForResult(activity, nickname, createInfo, 1, 206);
                            }
                        }
                    }
                });
                break;
            }
            case 524: {
                // The top part opens this group's family page, and the bottom part opens the group
                // invite screen.
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppState.SessionListener listener = AppState.sessionListener;
                        String uid = LetterChatAdapter.this.userInfo.userId;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        String url = WebUrls.familyUrl(uid);
                        AppState.SessionListener webListener = AppState.sessionListener;
                        Activity activity = (Activity) LetterChatAdapter.this.context;
                        ((AppActionDispatcher) webListener).openActivityPage(activity, url, true);
                        app.jsbridge.EventReporter.report(LetterChatAdapter.this.userInfo.userId, 1, 9, 1);
                    }
                });
                holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupDetailBo bo = new GroupDetailBo();
                        bo.userInfo = LetterChatAdapter.this.userInfo;
                        bo.source = 0;
                        bo.setType(1);
                        bo.parseExtraInfo();
                        AppState.SessionListener listener = AppState.sessionListener;
                        Context ctx = LetterChatAdapter.this.context;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        GroupInviteActivity.startGroupInvite(ctx, bo);
                    }
                });
                app.jsbridge.EventReporter.report(userInfo.userId, 1, 9, 2);
                LowMemImageView kingdomAvatar = holder.hostHead;
                String face = userInfo.icon;
                int defaultIcon = R.drawable.default_icon;
                kingdomAvatar.loadImage(face, defaultIcon);
                holder.hostHeadBottom.loadImage(userInfo.icon, defaultIcon);
                holder.descriptionText.setText(ResourceProvider.getInstance()
                        .formatString(R.string.create_kingdom_success, info.uname));
                holder.descriptionBottomText.setText(ResourceProvider.getInstance().formatString(R.string.invite_members_msg, info.uname));
                break;
            }
            case 526:
                // The letter box row shows only for kingdom groups. Other groups get zero-size
                // layout params, so the row takes no space.
                if (GroupCache.getInstance().isKingdom(info.gid)) {
                    holder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                    bindTime(holder.date, info);
                    holder.createKingdomText.setText(ResourceProvider.getInstance().getString(R.string.kingdom_letter_box_title));
                    holder.updateDescText.setText(ResourceProvider.getInstance().getString(R.string.kingdom_letter_box_desc));
                    holder.letterIcon.loadWithDefaultRetry("letter_chat_box.webp");
                    if (userInfo != null) {
                        AppState.SessionListener listener = AppState.getSessionListener();
                        String uid = userInfo.userId;
                        ((AppActionDispatcher) listener).reportFamilyTask(uid, 2, 1);
                    }
                    holder.updateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserInfo user = LetterChatAdapter.this.userInfo;
                            if (user != null) {
                                AppState.SessionListener listener = AppState.sessionListener;
                                String uid = user.userId;
                                ((AppActionDispatcher) listener).reportFamilyTask(uid, 2, 2);
                                AppState.SessionListener openListener = AppState.sessionListener;
                                LetterChatAdapter adapter = LetterChatAdapter.this;
                                Context ctx = adapter.context;
                                UserInfo current = adapter.userInfo;
                                String currentUid = current.userId;
                                ((AppActionDispatcher) openListener).openKingdomBox(ctx, currentUid, current);
                            }
                        }
                    });
                    break;
                }
                holder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                break;
            case 527:
                bindPhoneTip(holder, info);
                break;
            case 528: {
                MessageJsonHelper.CardInfo cardInfo = MessageJsonHelper.parseCard(info.extra);
                if (cardInfo.style == 2) {
                    holder.contentTitle.setTextSize(0.0F);
                    holder.contentTitle.setVisibility(View.INVISIBLE);
                } else {
                    holder.contentTitle.setTextSize(14.0F);
                    holder.contentTitle.setVisibility(View.VISIBLE);
                }
                String image = cardInfo.image;
                holder.roundPicture.loadImage(image, R.drawable.chat_pic_bg);
                holder.contentText.setText(info.content);
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 529: {
                info.link = MessageJsonHelper.parseLink(info.extra);
                String face = info.face;
                boolean faceSpecial = info.specialFace;
                // Here the host face and its NFT flag come from extra, and they replace face and
                // specialFace.
                MessageJsonHelper.HostFaceInfo hostFaceInfo = MessageJsonHelper.parseHostFace(info.extra);
                if (!TextUtils.isEmpty(hostFaceInfo.getHostFace())) {
                    face = hostFaceInfo.getHostFace();
                    faceSpecial = hostFaceInfo.isNft;
                }
                bindShareHead(holder, info, face, faceSpecial);
                holder.nicname.setText(info.uname);
                holder.contentText.setText(info.content);
                if (TextUtils.isEmpty(info.content)) {
                    info.content = "";
                }
                bindClick(holder.viewType, holder.contentLayout, info, false);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                String link = MessageJsonHelper.parseLink(info.extra);
                int typeId = MessageJsonHelper.parseSubType(info.extra);
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.sid;
                String uid = AccountManager.get().getUid();
                ((AppActionDispatcher) listener).sendDeviceLog(senderId, link, uid, 0, 0, 0, 0, 7, 0, typeId);
                break;
            }
            case 538: {
                // The level is read from extra. The header image is picked from it, and both the
                // view and the tap are reported with it.
                int level = GroupMsg.parseLevel(info.extra);
                app.jsbridge.EventReporter.report(userInfo.userId, level, 1, 1);
                holder.hostHead.loadImage(StatsReporter.getResourceUrl(
                        ((AppActionDispatcher) AppState.getSessionListener()).pickBackgroundColor(level)), 0);
                String content = ResourceProvider.getInstance()
                        .getString(R.string.family_upgrade_msg_content);
                holder.descriptionText.setText(content);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        app.jsbridge.EventReporter.report(LetterChatAdapter.this.userInfo.userId, level, 1, 2);
                        AppState.SessionListener listener = AppState.sessionListener;
                        String uid = LetterChatAdapter.this.userInfo.userId;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        // The privilege page gets gid set to this group's id, plus host=test on a
                        // test server.
                        StringBuilder builder = new StringBuilder(KingdomUrls.PRIVILEGE_URL);
                        androidx.constraintlayout.core.widgets.analyzer.a_2.B("gid=",
                                uid, builder);
                        if (app.jsbridge.AppHelper.isTestServer) {
                            builder.append("&host=test");
                        }
                        String url = builder.toString();
                        AppState.SessionListener webListener = AppState.sessionListener;
                        Activity activity = (Activity) LetterChatAdapter.this.context;
                        ((AppActionDispatcher) webListener).openActivityPage(activity, url, true);
                    }
                });
                break;
            }
            case 539: {
                try {
                    JSONObject object = new JSONObject(info.extra);
                    rankDay = object.optString("rank_day");
                    JSONArray array = object.optJSONArray("top_users");
                    if (array != null) {
                        // Three, two, or otherwise one top user is shown. An empty array throws on
                        // its first element, and the catch hides all three.
                        if (array.length() == 3) {
                            holder.user1Layout.setVisibility(View.VISIBLE);
                            holder.user2Layout.setVisibility(View.VISIBLE);
                            holder.user3Layout.setVisibility(View.VISIBLE);
                            String face1 = array.optJSONObject(0).optString("face");
                            String face2 = array.optJSONObject(1).optString("face");
                            String face3 = array.optJSONObject(2).optString("face");
                            String name1 = array.optJSONObject(0).optString("name");
                            String name2 = array.optJSONObject(1).optString("name");
                            String name3 = array.optJSONObject(2).optString("name");
                            holder.name2Text.setText(name2);
                            holder.name1Text.setText(name1);
                            holder.name3Text.setText(name3);
                            LowMemImageView rankAvatar2 = holder.head2;
                            int defaultIcon = R.drawable.default_icon;
                            rankAvatar2.loadImage(face2, defaultIcon);
                            holder.head1.loadImage(face1, defaultIcon);
                            holder.head3.loadImage(face3, defaultIcon);
                        } else if (array.length() == 2) {
                            holder.user3Layout.setVisibility(View.GONE);
                            holder.user1Layout.setVisibility(View.VISIBLE);
                            holder.user2Layout.setVisibility(View.VISIBLE);
                            String face1 = array.optJSONObject(0).optString("face");
                            String face2 = array.optJSONObject(1).optString("face");
                            String name1 = array.optJSONObject(0).optString("name");
                            String name2 = array.optJSONObject(1).optString("name");
                            holder.name2Text.setText(name2);
                            holder.name1Text.setText(name1);
                            LowMemImageView rankAvatar2 = holder.head2;
                            int defaultIcon = R.drawable.default_icon;
                            rankAvatar2.loadImage(face2, defaultIcon);
                            holder.head1.loadImage(face1, defaultIcon);
                        } else {
                            holder.user2Layout.setVisibility(View.GONE);
                            holder.user3Layout.setVisibility(View.GONE);
                            holder.user1Layout.setVisibility(View.VISIBLE);
                            String face1 = array.optJSONObject(0).optString("face");
                            String name1 = array.optJSONObject(0).optString("name");
                            holder.name1Text.setText(name1);
                            holder.head1.loadImage(face1, R.drawable.default_icon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.user1Layout.setVisibility(View.GONE);
                    holder.user2Layout.setVisibility(View.GONE);
                    holder.user3Layout.setVisibility(View.GONE);
                }
                UserInfo group = userInfo;
                app.jsbridge.EventReporter.report(group.userId, "", group.source, 9, 1, 0, 0);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing until a rank day was read. The link carries gid,
                        // rankday and, on test servers, host=test.
                        if (TextUtils.isEmpty(LetterChatAdapter.this.rankDay)) {
                            return;
                        }
                        UserInfo current = LetterChatAdapter.this.userInfo;
                        app.jsbridge.EventReporter.report(current.userId, "", current.source, 9, 2, 0, 0);
                        AppState.SessionListener listener = AppState.sessionListener;
                        LetterChatAdapter adapter = LetterChatAdapter.this;
                        String uid = adapter.userInfo.userId;
                        String day = adapter.rankDay;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        StringBuilder builder = new StringBuilder(KingdomUrls.DAILY_URL);
                        builder.append("gid=" + uid);
                        builder.append("&rankday=" + day);
                        if (app.jsbridge.AppHelper.isTestServer) {
                            builder.append("&host=test");
                        }
                        String url = builder.toString();
                        AppState.SessionListener webListener = AppState.sessionListener;
                        Context ctx = LetterChatAdapter.this.context;
                        Objects.requireNonNull((AppActionDispatcher) webListener);
                        ActivityAct.launchWithTitleBar(ctx, url, true);
                    }
                });
                bindTime(holder.date, info);
                break;
            }
            case 540:
                bindSystemMessage(holder, info);
                bindTime(holder.date, info);
                break;
            case 544:
                // 544 rows bind the system card, then set clicks, name and visibility a second
                // time.
                bindSystemMessage(holder, info);
                bindItemClicks(holder, info);
                bindSubtitle(holder, info);
                bindSpecialVisibility(holder, info);
                bindTime(holder.date, info);
                break;
            case 545: {
                LegionShareModel model;
                // extra is preferred; extra1 is read only when extra is empty.
                if (!TextUtils.isEmpty(info.extra)) {
                    model = MessageJsonHelper.parseLegionShare(info.extra);
                } else {
                    model = MessageJsonHelper.parseLegionShare(info.extra1);
                }
                if (model != null) {
                    info.link = model.url;
                    // The card's tap opens the legion it carries (bindClick reads videoId).
                    info.videoId = model.legionId;
                    holder.anchorAvatar.loadAvatar(model.legionIcon, R.drawable.default_round_img,
                            model.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                    holder.anchorAvatarBg.setImageResource(R.drawable.icon_legion_share_head_bg);
                    holder.anchorAvatarBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.nicname.setText(model.legionSendName);
                    holder.anchorName.setText(model.legionName);
                    holder.contentText.setText(model.legionText);
                    // An empty legion text is stored as empty content.
                    if (TextUtils.isEmpty(model.legionText)) {
                        info.content = "";
                    }
                    bindClick(holder.viewType, holder.contentLayout, info, false);
                    bindBasic(holder, info);
                    bindShareButton(holder, info);
                    bindTime(holder.date, info);
                }
                break;
            }
            case 546:
                bindTime(holder.date, info);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(info.content)) {
                            // The link is the base url, then content as the path, then ?gid= and
                            // groupId.
                            String url = HostConfig.getBaseUrl() + info.content + "?gid="
                                    + LetterChatAdapter.this.groupId;
                            AppState.SessionListener listener = AppState.sessionListener;
                            Context ctx = LetterChatAdapter.this.context;
                            Objects.requireNonNull((AppActionDispatcher) listener);
                            ActivityAct.launchWithTitleBar(ctx, url, true);
                        }
                    }
                });
                break;
            case 547:
                bindReportAlert(holder, info.content);
                break;
            case 549: {
                bindTime(holder.date, info);
                // Progress defaults to 80 when extra1 is empty or not a number.
                int progress = 80;
                if (!TextUtils.isEmpty(info.extra1)) {
                    try {
                        progress = Integer.parseInt(info.extra1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String progressText;
                // Below 100 the text shows the percent (for example 45%) and reports 6011; at 100
                // or more it shows the finished text and reports 6013. The tap reports 6012 or
                // 6014 by the same rule.
                if (progress < 100) {
                    progressText = ResourceProvider.getInstance()
                            .formatString(R.string.legion_box_progress_chat_msg,
                            StringHelper.concat(progress, "%"));
                    reportFunction(6011);
                } else {
                    progressText = ResourceProvider.getInstance()
                            .getString(R.string.legion_box__progress_chat_finish_msg);
                    reportFunction(6013);
                }
                holder.legionBoxContent.setText(progressText);
                int boxProgress = progress;
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (boxProgress < 100) {
                            LetterChatAdapter.this.reportFunction(6012);
                        } else {
                            LetterChatAdapter.this.reportFunction(6014);
                        }
                        AppState.SessionListener listener = AppState.sessionListener;
                        Context ctx = LetterChatAdapter.this.context;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        LegionManager manager = LegionManager.INSTANCE;
                        LegionBasicInfo basicInfo = LegionManager.legionInfo;
                        // Legion details open only when LegionManager holds legion info.
                        if (basicInfo != null) {
                            LegionDetailsActivity.launch(ctx, basicInfo.id, 3);
                        }
                    }
                });
                break;
            }
            case 550:
                bindTime(holder.date, info);
                holder.legionBoxContent.setText(info.content);
                break;
            case 551: {
                String buttonText = null;
                bindShareHead(holder, info, info.face, info.specialFace);
                bindNickname(holder, info);
                bindSubtitle(holder, info);
                bindTime(holder.date, info);
                holder.anchorName.setText(info.uname);
                String url = null;
                String text = null;
                // getString throws on the first missing key, which leaves that value and the later
                // ones null. For example, JSON with only text keeps the text and hides the button.
                try {
                    JSONObject object = new JSONObject(info.extra);
                    text = object.getString("text");
                    url = object.getString("url");
                    buttonText = object.getString("btn_text");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(text)) {
                    holder.contentText.setText(text);
                } else {
                    holder.contentText.setText(info.content);
                }
                // The button shows only when both url and btn_text are present.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(buttonText)) {
                    holder.watchLiveButton.setVisibility(View.VISIBLE);
                    holder.watchLiveButton.setText(buttonText);
                    holder.watchLiveButton.setOnClickListener(new UrlClickListener(this, url, 5));
                    break;
                }
                holder.watchLiveButton.setVisibility(View.GONE);
                break;
            }
            case 552: {
                MessageJsonHelper.NanoGifInfo stickerInfo = MessageJsonHelper.parseNanoGif(info.extra1);
                if (stickerInfo == null) {
                    return;
                }
                String stickerUrl = stickerInfo.url;
                float[] stickerSize = stickerInfo.dims;
                if (stickerSize[1] <= 0.0F) {
                    stickerSize[1] = 90.0F;
                }
                stickerSize[0] = (int) (124.0F / stickerSize[1] * stickerSize[0]);
                if (stickerSize[0] > 232.0F) {
                    stickerSize[0] = 232.0F;
                }
                stickerSize[1] = 124.0F;
                setViewSize(holder.animPicture, stickerSize[0], stickerSize[1]);
                ListAnimImageView.ImageInfo2 params = new ListAnimImageView.ImageInfo2();
                params.url = stickerUrl;
                params.timestamp = System.currentTimeMillis();
                holder.animPicture.setIsVisibleToUser(true);
                holder.animPicture.setAutoPlayAnimations(true);
                holder.animPicture.setSource(2);
                holder.animPicture.loadImage(params, null);
                bindBasic(holder, info);
                bindTime(holder.date, info);
                break;
            }
            case 553:
                bindSkipCard(holder, info);
                break;
            case 554:
                bindCompleteDatumTip(holder);
                break;
            case 555:
                bindHolder(holder, info, false);
                break;
            case 556:
                bindGoldCardBid(holder, info);
                break;
            case 768:
                holder.sysNoticeText.setText(info.content);
                break;
            case 769:
                holder.groupAvatar.loadImageNoListener(userInfo.icon, R.drawable.chat_msg_head_default);
                holder.perfectInfoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppState.SessionListener listener = AppState.sessionListener;
                        LetterChatAdapter adapter = LetterChatAdapter.this;
                        Activity activity = (Activity) adapter.context;
                        String uid = adapter.userInfo.userId;
                        Objects.requireNonNull((AppActionDispatcher) listener);
                        int entryType = GroupInfoEditActivity.defaultIndex;
                        Intent intent = new Intent();
                        intent.setClass(activity,
                                GroupInfoEditActivity.class);
                        intent.putExtra("gid", uid);
                        activity.startActivityForResult(intent, 203);
                        // The tap also removes this create-success row, using the index and
                        // position captured when it was bound.
                        LetterChatAdapter.this.messageList.remove(index);
                        holder.rootLayout.setVisibility(View.GONE);
                        LetterChatAdapter.this.notifyItemRemoved(position);
                    }
                });
                break;
            case 770: {
                // The official video card uses 16 dp labels and the verified badge derived from
                // the sender id.
                holder.avatarImage.setLabelSize(iconSize, iconSize);
                holder.avatarImage.setVirefiedType(3);
                LMCommonImageView officialIcon = holder.avatarImage;
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.sid;
                officialIcon.setImageResource(((AppActionDispatcher) listener).parseIntValue(senderId));
                holder.videoCapture.loadImage(info.rectImageAndText.image, 0);
                holder.titleText.setText(info.rectImageAndText.title);
                TextView actionView = holder.videoGiftSkipText;
                // The skip text is shown with a trailing " >".
                TextHelper.appendAndSetText(new StringBuilder(), info.rectImageAndText.sysSkipInfo.text,
                        " >", actionView);
                bindTime(holder.date, info);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps do nothing when the skip has no url.
                        if (!TextUtils.isEmpty(info.rectImageAndText.sysSkipInfo.url)) {
                            LetterChatAdapter adapter = LetterChatAdapter.this;
                            LetterChatInfo clicked = info;
                            adapter.handleItemAction(clicked, clicked.rectImageAndText.sysSkipInfo, 1, clicked.seqId);
                        }
                    }
                });
                break;
            }
            case 771: {
                bindTime(holder.date, info);
                bindActivityInfo(holder, info);
                reportKewlMessage(40, 1, 0);
                bindNickname(holder, info);
                UserAvartView avatar = holder.avatar;
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.sid;
                avatar.setImageAndVerifiedBadge(((AppActionDispatcher) listener).parseIntValue(senderId), 3);
                break;
            }
            case 772: {
                bindTime(holder.date, info);
                bindActivityCard(holder, info);
                bindNickname(holder, info);
                UserAvartView avatar = holder.avatar;
                AppState.SessionListener listener = AppState.getSessionListener();
                String senderId = info.sid;
                avatar.setImageAndVerifiedBadge(((AppActionDispatcher) listener).parseIntValue(senderId), 3);
                break;
            }
            case 773:
                bindMessage2(holder, info);
                bindTextItem(holder, info);
                bindTime(holder.date, info);
                break;
            default:
                break;
        }

        // In type 2 chats, each bound row is recorded in seenMessages once per server time.
        if (chatType == 2) {
            addUniqueMessage(info);
        }
    }
    public boolean isMarked;
    /**
     * Used as sid in the probe rows that the status callbacks look up.
     */
    public String senderId;
    public int bubbleMaxWidth;
    /**
     * styleGuildText's default text colour for the refuse hint.
     */
    public int grayTextColor;

    /**
     * After a send succeeds, refreshes the kingdom task red dot once, when the chat screen is
     * uploading and has the family guide.
     */
    public final void flushPendingUi() {
        ActionListener listener = this.actCallback;
        if (listener != null) {
            LetterChatAct act = (LetterChatAct) listener;
            if (act.isUploading && act.hasFamilyGuide) {
                act.refreshKingdomTaskRed();
                act.isUploading = false;
            }
        }
    }

    /**
     * Adds an incoming or local message. It updates the legion box row, the sender cache and the
     * time flag, inserts the message, and may add the first media tip after it. message must not
     * be null, because it is dereferenced after the null-guarded part.
     */
    public void onNewMessage(LetterChatInfo message) {
        // A new legion box letter from today replaces a stale current one: the old row leaves the
        // list and the new letter becomes current.
        if (message != null && message.type == 1048634 && this.currentInfo != null && !isStale(message) && isStale(this.currentInfo)) {
            this.messageList.remove(this.currentInfo);
            this.currentInfo = message;
        }
        if (message != null) {
            if (this.userMap == null) {
                this.userMap = new HashMap();
            }
            UserInfo ui = this.userMap.get(message.sid);
            // An unknown sender gets a cached profile built from the message. gender must be
            // numeric text when present, because it is parsed as an int.
            if (ui == null) {
                UserInfo ui2 = new UserInfo();
                ui2.userId = message.sid;
                ui2.icon = message.face;
                ui2.followStatus = message.followType;
                ui2.level = message.level;
                ui2.userNickName = message.uname;
                if (!TextUtils.isEmpty(message.gender)) {
                    ui2.userSex = Integer.parseInt(message.gender);
                }
                ui2.verifyType = message.verify;
                ui2.wornBadge = message.wornBadge;
                ui2.inBubble = message.inBubble;
                ui2.primeFamilyId = message.primeFamilyId;
                ui2.unReadText = message.extraJson;
                this.userMap.put(message.sid, ui2);
            } else {
                // A known sender gets its face, name, verify, level, badge and family id
                // refreshed. An empty name, face or family id does not overwrite, and a makeFrom 1
                // message keeps the old badge.
                if (!TextUtils.isEmpty(message.face) && !TextUtils.equals(message.face, ui.icon)) {
                    ui.icon = message.face;
                }
                if (!TextUtils.isEmpty(message.uname) && !TextUtils.equals(message.uname, ui.userNickName)) {
                    ui.userNickName = message.uname;
                }
                int verify = message.verify;
                if (verify != ui.verifyType) {
                    ui.verifyType = verify;
                }
                int level = message.level;
                if (level != ui.level) {
                    ui.level = level;
                }
                String wornBadge = message.wornBadge;
                if (wornBadge != ui.wornBadge && message.makeFrom != 1) {
                    ui.wornBadge = wornBadge;
                }
                String primeFamilyId = message.primeFamilyId;
                if (!TextUtils.isEmpty(primeFamilyId) && !TextUtils.equals(primeFamilyId, ui.primeFamilyId)) {
                    ui.primeFamilyId = primeFamilyId;
                }
            }
        }
        this.pageIndex++;
        // needDisplayTime tells bindTime whether to show a time line above this row.
        message.needDisplayTime = LetterMsgFactory.isExpired(this.chatType, this.chatKey, message.severTime);
        addMessage(message);
        // Until the first_media_tip_shown preference is true, each image or video message adds a
        // positionType 4 tip just before the placeholder and redraws the list.
        if (!this.context.getSharedPreferences("letter_chat", 0).getBoolean("first_media_tip_shown", false)) {
            int type = message.type;
            if (type == 5 || type == 14 || type == 1048581 || type == 1048590) {
                if (this.userInfo != null) {
                    LetterChatInfo tip = toChatInfo(this.userInfo);
                    tip.positionType = 4;
                    // The tip's sid is the own account's uid, so accountInfo must be set here.
                    tip.sid = this.accountInfo.uid;
                    this.messageList.add(this.messageList.size() - 1, tip);
                }
                notifyDataSetChanged();
            }
        }
        // The first message with positionType 1 marks the chat as started. ridSendToSid only moves
        // from 0 to 1.
        if (this.userInfo != null && this.userInfo.ridSendToSid == 0 && message.positionType == 1) {
            this.userInfo.ridSendToSid = 1;
        }
    }

    // errorCode -1 reports the final send state; other values are the upload progress in percent
    public void onMsgStatusChanged(final int status, final BaseMsg msg, final int errorCode) {
        // A sent status (262) counts the send and may refresh the red dot before the row is
        // updated on the handler.
        if (status == 262) {
            this.pageIndex++;
            flushPendingUi();
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Status 22406 shows the group-disbanded dialog and skips the row update.
                if (status == 22406) {
                    try {
                        Activity activity = (Activity) LetterChatAdapter.this.context;
                        DialogUtils.showLoginFailedDialog(activity, ResourceProvider.getInstance().getString(com.app.live.uicommon.R.string.group_disbanded)).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (errorCode == -1) {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    if (msg != null) {
                        // The row is found with indexOf and a probe built from rid, senderId, the
                        // message time and content, so matching depends on LetterChatInfo.equals.
                        LetterChatInfo info = new LetterChatInfo();
                        info.rid = msg.rid;
                        info.sid = adapter.senderId;
                        info.severTime = info.localTime = Long.parseLong(msg.time);
                        info.content = msg.content;
                        info.wornBadge = msg.wornBadge;
                        info.inBubble = msg.inBubble;
                        int index = adapter.messageList.indexOf(info);
                        int size = adapter.messageList.size();
                        if (index < size && size > 0 && index > -1) {
                            LetterChatInfo target = adapter.messageList.get(index);
                            target.sendMsgStatus = status;
                            target.needDisplayTime = LetterMsgFactory.isExpired(adapter.chatType, adapter.chatKey, Long.parseLong(msg.time));
                            String errMsg;
                            // Block, network, limit and stranger codes each get a toast text. The
                            // network text has ":m:1:" and the current time appended.
                            if (status == 259) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                            } else if (status == 258) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_self);
                            } else if (status == 273) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                            } else if (status == 257) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_network) + ":m:1:"
                                        + System.currentTimeMillis();
                            } else if (status == 264) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.more_than_100);
                            } else if (status == 278) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.more_strange_2);
                            } else {
                                errMsg = "";
                            }
                            int itemCount = adapter.getItemCount();
                            // The adapter position is itemCount - 1 - index. The holder is rebound
                            // only if it is on screen and its tag still equals the probe.
                            LetterChatViewHolder holder = (LetterChatViewHolder) adapter.recyclerView.findViewHolderForLayoutPosition(itemCount
                                    - 1 - index);
                            if (holder != null) {
                                View rootView = holder.rootView;
                                if (rootView != null) {
                                    Object tag = rootView.getTag();
                                    if (tag != null && tag instanceof LetterChatInfo
                                            && ((LetterChatInfo) tag).equals(info)) {
                                        int type = target.type;
                                        // Types 14 and 1048590 (videos) go to bindStatus, which
                                        // also drives the video resume/progress views. Types
                                        // 1048616 and 1048617 get no send-status binding, only the
                                        // status text below.
                                        if (type != 14 && type != 1048590) {
                                            if (type != 1048616 && type != 1048617) {
                                                adapter.bindStatus(holder, target);
                                            }
                                        } else {
                                            adapter.bindStatus(holder, target);
                                        }
                                        adapter.bindStatusText(holder.errorText, target);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showText(adapter.context, errMsg, 0);
                            }
                        }
                    }
                } else {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    if (msg != null) {
                        LetterChatInfo info = new LetterChatInfo();
                        info.rid = msg.rid;
                        info.sid = adapter.senderId;
                        info.severTime = info.localTime = Long.parseLong(msg.time);
                        info.content = msg.content;
                        int index = adapter.messageList.indexOf(info);
                        int size = adapter.messageList.size();
                        if (index < size && size > 0 && index > -1) {
                            adapter.recyclerView.getLayoutManager().getItemCount();
                            LetterChatViewHolder holder = (LetterChatViewHolder) adapter.recyclerView.findViewHolderForLayoutPosition(size
                                    - 1 - index);
                            if (holder != null) {
                                View rootView = holder.rootView;
                                if (rootView != null) {
                                    Object tag = rootView.getTag();
                                    if (tag != null && tag instanceof LetterChatInfo
                                            && ((LetterChatInfo) tag).equals(info)) {
                                        // Progress from 0 to 99 shows the overlay with the
                                        // percent, for example 42%. adjustImageSize sizes it to
                                        // the picture and it stays hidden while the picture is
                                        // unmeasured.
                                        LinearLayout progressLayout = holder.progressLayout;
                                        if (progressLayout != null) {
                                            progressLayout.setVisibility(8);
                                            if (errorCode > -1 && errorCode < 100) {
                                                if (adapter.adjustImageSize(holder)) {
                                                    holder.progressLayout.setVisibility(0);
                                                }
                                                LetterViewUtils.setAndAppendText(new StringBuilder(), errorCode, "%", holder.progressNumText);
                                            } else {
                                                holder.progressLayout.setVisibility(8);
                                            }
                                        }
                                        View progressView = holder.progressBar;
                                        if (progressView != null) {
                                            // At 100 or more the progress bar hides, the video
                                            // resume layout shows and the fail icon hides.
                                            if (errorCode > -1 && errorCode < 100) {
                                                holder.videoResumeLayout.setVisibility(8);
                                                holder.progressBar.setVisibility(0);
                                                holder.progressBar.setProgress(errorCode);
                                            } else {
                                                progressView.setVisibility(8);
                                                holder.videoResumeLayout.setVisibility(0);
                                                holder.imageFail.setVisibility(8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Half a second later, a sent letter that is not a gift may add the first gift guide.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status == 262 && msg != null && msg.type != 24) {
                    LetterChatAdapter.this.sendFirstGiftGuide(msg.rid, msg.sid, msg.content, msg.time);
                }
            }
        }, 500);
    }

    /**
     * Same flow as onMsgStatusChanged for a pushed conversation request. The row is found by the
     * request's local timestamp, then takes the status and the server time from request.time.
     */
    public void onSendResult(final int status, final PushConverseDataRequest request) {
        if (status == 262) {
            this.pageIndex++;
            flushPendingUi();
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                LetterChatAdapter adapter = LetterChatAdapter.this;
                if (request != null) {
                    LetterChatInfo info = new LetterChatInfo();
                    info.rid = request.rid;
                    info.sid = adapter.senderId;
                    info.localTime = info.severTime = request.timestamp;
                    info.extra = null;
                    info.content = request.content;
                    int index = adapter.messageList.indexOf(info);
                    int size = adapter.messageList.size();
                    if (index < size && size > 0 && index > -1) {
                        adapter.messageList.get(index).sendMsgStatus = status;
                        info.severTime = adapter.messageList.get(index).severTime = request.time;
                        adapter.messageList.get(index).needDisplayTime = LetterMsgFactory.isExpired(adapter.chatType, adapter.chatKey, request.time);
                        String errMsg;
                        if (status == 259) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                        } else if (status == 258) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_self);
                        } else if (status == 273) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                        } else if (status == 257) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_network) + ":m:0:"
                                    + System.currentTimeMillis();
                        } else if (status == 264) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.more_than_100);
                        } else if (status == 278) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.more_strange_2);
                        } else {
                            errMsg = "";
                        }
                        int itemCount = adapter.getItemCount();
                        LetterChatViewHolder holder = (LetterChatViewHolder) adapter.recyclerView.findViewHolderForLayoutPosition(itemCount
                                - 1 - index);
                        if (holder != null) {
                            View rootView = holder.rootView;
                            if (rootView != null) {
                                Object tag = rootView.getTag();
                                if (tag != null && tag instanceof LetterChatInfo && ((LetterChatInfo) tag).equals(info)) {
                                    adapter.bindStatus(holder, adapter.messageList.get(index));
                                    adapter.bindStatusText(holder.errorText, adapter.messageList.get(index));
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showText(adapter.context, errMsg, 0);
                        }
                    }
                }
            }
        });
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status == 262) {
                    LetterChatAdapter.this.sendFirstGiftGuide(request.rid, request.sid, request.content, CommonUtils2.appendLongAndString(new StringBuilder(), request.time, ""));
                }
            }
        }, 500);
        // The first successful send sets sidSendToSid, which only moves from 0 to 1.
        if (status == 262) {
            UserInfo ui = this.userInfo;
            if (ui != null && ui.sidSendToSid == 0) {
                ui.sidSendToSid = 1;
            }
        }
    }

    /**
     * Reports kewl_message_act with act as the message type, the action, and msgState as status,
     * for this chat's user. Nothing is sent without a chat user.
     */
    public void reportKewlMessage(int act, int action, int msgState) {
        if (this.userInfo == null) {
            return;
        }
        EventReporter er = EventReporter.createDefault("kewl_message_act");
        String uid = AccountManager2.INSTANCE.getUserId();
        er.putString("userid2", uid == null ? "" : uid);
        String msgType = "" + act;
        er.putString("msg_type", msgType == null ? "" : msgType);
        er.params.put("act", Integer.valueOf(action));
        String targetUid = this.userInfo.userId;
        er.putString("r_userid", targetUid != null ? targetUid : "");
        CommonUtils2.putAndReport(msgState, er.params, "status", er);
    }

    /**
     * Reports lm_fuction with the action and whether the login page is shown, unbuffered and
     * tracked.
     */
    public final void reportFunction(int action) {
        EventReporter reporter = EventReporter.createDefault("lm_fuction");
        reporter.setBufferEnabled(false);
        reporter.setTrackEnabled(true);
        reporter.params.put("act", Integer.valueOf(action));
        int status = ((AppHelper2) AppState.sessionListener).isLoginPageShown() ? 1 : 0;
        reporter.params.put("status", Integer.valueOf(status));
        reporter.send();
    }

    /**
     * Makes the fill phrase at the end of the profile tip a coloured link that opens the profile
     * editor and reports 152061. The span covers the last linkText.length() characters, so the
     * phrase must end the text; for example, a 30-character text and a 4-character phrase give a
     * span from 26 to 30.
     */
    public final void bindCompleteDatumTip(LetterChatViewHolder holder) {
        String text = ResourceProvider.getInstance().getString(R.string.letter_complete_datum_content);
        SpannableString spannableText = new SpannableString(text);
        try {
            String linkText = ResourceProvider.getInstance().getString(R.string.letter_complete_datum_fill);
            spannableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    EditAttribActivity.start(LetterChatAdapter.this.context, 14);
                    StatReporter.report(152061);
                }
            }, spannableText.length() - linkText.length(), spannableText.length(), 17);
            spannableText.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme_main)), spannableText.length() - linkText.length(), spannableText.length(), 33);
            holder.chatCompleteText.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
        } catch (Exception e) {
            LogHelper.d("LetterChatAdapter", e.getMessage().toString());
        }
        holder.chatCompleteText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.chatCompleteText.setText(spannableText);
    }

    /**
     * Binds a postcard: avatar, name, sex and age, level, fan and follow counts, place and
     * distance, and a tap that opens the user's page. The own view uses accountInfo. The other
     * view builds an account from the chat user or the sender only when account is null; otherwise
     * it keeps account as it is.
     */
    public final void bindUserInfo(LetterChatViewHolder holder, LetterChatInfo info, boolean isSelfView) {
        MessageJsonHelper.UserProfileInfo extra = MessageJsonHelper.parseUserProfile(info.extra);
        if (extra == null) {
            extra = new MessageJsonHelper.UserProfileInfo();
        }
        if (isSelfView) {
            this.account = this.accountInfo;
        } else {
            if (this.account == null) {
                UserInfo ui = this.userInfo;
                if (ui == null) {
                    ui = this.userMap.get(info.sid);
                }
                if (ui == null) {
                    return;
                }
                this.account = new AccountInfo();
                this.account.cover = ui.icon;
                this.account.uid = ui.userId;
                this.account.nickname = ui.userNickName;
                this.account.level = ui.level;
                this.account.sex = CommonUtils2.appendIntAndString(new StringBuilder(), ui.userSex, "");
                this.account.age = CommonUtils2.appendIntAndString(new StringBuilder(), ui.age, "");
                this.account.showDistance = false;
            }
        }
        holder.avatar.loadAvatar(this.account.cover, R.drawable.chat_msg_head_default, this.account.isNft() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.view_his_page));
        holder.nicname.setText(this.account.nickname);
        int genderIcon = AccountInfo.getGenderIcon(this.account.sex, 3);
        if (genderIcon != -1) {
            holder.genderImage.setVisibility(0);
            holder.genderImage.setImageResource(genderIcon);
        } else {
            holder.genderImage.setVisibility(8);
        }
        UiHelper.setGenderBackground(holder.genderAgeLayout, this.account.sex);
        if (!(this.account.age == null || TextUtils.isEmpty(this.account.age))) {
            holder.ageText.setText(this.account.age);
        }
        if (LiveMeCommonFlavor.isFlavorEnabled()) {
            holder.levelText.setVisibility(0);
            holder.levelText.setBackground(new BitmapDrawable(UserUtils.getLevelBitmap((int) this.account.level)));
            holder.levelText.setText("");
        } else {
            holder.levelText.setVisibility(8);
        }
        LetterViewUtils.appendAndSetText(new StringBuilder(), extra.followerCount, "", holder.fansText);
        LetterViewUtils.appendAndSetText(new StringBuilder(), extra.followingCount, "", holder.followText);
        if (this.account.showDistance) {
            holder.addressLayout.setVisibility(0);
            holder.addressText.setText(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));
        } else {
            StringBuffer buffer = new StringBuffer();
            if (!(extra.address == null || TextUtils.isEmpty(extra.address))) {
                // The place is the part after the first comma, cut to 15 characters plus "...";
                // for example "US,California" gives "California".
                int index = extra.address.indexOf(",");
                String address = "";
                if (index > 0 && extra.address.length() > index) {
                    address = extra.address.substring(extra.address.indexOf(",") + 1);
                }
                if (address == null) {
                    address = "";
                }
                if (address.length() > 15) {
                    buffer.append(androidx.constraintlayout.core.widgets.analyzer.a_2.f(address, 0, 15, new StringBuilder(),
                            "..."));
                } else {
                    buffer.append(address);
                }
                // A coordinate of 0 or 404 means unknown. The own account shows 0km. Other users
                // show the distance from the cached location, or only the place when there is no
                // cached location.
                if (extra.lat == 0.0d || extra.lat == 404.0d || extra.lon == 0.0d || extra.lon == 404.0d) {
                    buffer = new StringBuffer(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));
                } else if (this.account.uid != null && this.account.uid.equals(AccountManager2.INSTANCE.getUserId())) {
                    if (buffer.length() > 0) {
                        buffer.append(", ");
                    }
                    buffer.append("0km");
                } else {
                    Location location = LocationService.instance.getCachedLocation();
                    if (location != null) {
                        double distance = LocationService.distanceKm(extra.lon, extra.lat, location.getLongitude(), location.getLatitude());
                        if (buffer.length() > 0) {
                            buffer.append(", ");
                        }
                        buffer.append(distance + "km");
                    }
                }
            } else {
                buffer.append(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));
            }
            // With nothing to show, the address line keeps its previous visibility.
            if (buffer.length() > 0) {
                holder.addressLayout.setVisibility(0);
                holder.addressText.setText(buffer);
            }
        }
        final String userId = this.account.uid;
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppActionDispatcher) AppState.sessionListener).startAnchorPage(LetterChatAdapter.this.context, userId, null, 0, true, -1);
            }
        });
    }
    /**
     * The listener that playVoice installs on AudioPlayer.
     */
    public AudioPlayer.PlayListener listener;

    /**
     * System rows already seen, one per server time; filled by addUniqueMessage.
     */
    public List<LetterChatInfo> seenMessages = new ArrayList<>();
    /**
     * Extra text handed to the red packet grab callback.
     */
    public String bindText;

    /**
     * Maps a row to a view code. The placeholder keeps 3, type 2 chats use the system codes, own
     * rows (positionType 0) use codes from 257, and other-side rows (1) use codes from 512. Any
     * other positionType, such as the media tip's 4, is returned as is. Unmapped message types
     * fall back to the plain text codes 257 and 513.
     */
    @Override
    public int getItemViewType(int position) {
        int pos = messageList.size() - 1 - position;
        int positionType = messageList.get(pos).positionType;
        int msgtype = messageList.get(pos).type;
        if (positionType == 3) {
            return messageList.get(pos).positionType;
        }
        if (chatType == 2) {
            LetterChatInfo chatinfo = messageList.get(pos);
            if (chatinfo != null) {
                if (chatinfo.rectImageAndText != null) {
                    if (chatinfo.rectImageAndText.type == 3) {
                        return 770;
                    }
                }
            }
            if (chatinfo != null) {
                if (chatinfo.type == 10) {
                    return 771;
                }
            }
            if (chatinfo != null) {
                if (chatinfo.type == 11) {
                    return 772;
                }
            }
            if (chatinfo != null) {
                if (chatinfo.type == 12) {
                    return 773;
                }
            }
            return 512;
        }

        if (positionType == 0) {
            // 自己发的
            if (msgtype == 1 || msgtype == 1048577 || msgtype == 46) {
                return 257;
            } else if (msgtype == 5 || msgtype == 1048581 || msgtype == 1048592 || msgtype == 1048595) {
                return 258;
            } else if (msgtype == 61 || msgtype == 1048637) {
                return 277;
            } else if (msgtype == 14 || msgtype == 1048590 || msgtype == 1048593) {
                return 259;
            } else if (msgtype == 20 || msgtype == 1048596) {
                return 260;
            } else if (msgtype == 1048585 || msgtype == 1048587 || msgtype == 1048588 || msgtype == 1048589
                    || msgtype == 1048597 || msgtype == 1048624 || msgtype == 1048633) {
                return 261;
            } else if (msgtype == 1048578) {
                return 262;
            } else if (msgtype == 24) {
                return 264;
            } else if (msgtype == 26) {
                // Type 26 with sub-type 1 or 2 is a thanks card; other sub-types show as text.
                int subType = MessageJsonHelper.parseSubType(messageList.get(pos).extra);
                if (subType == 1 || subType == 2) {
                    return 272;
                }
                return 257;
            } else if (msgtype == 27) {
                return 266;
            } else if (msgtype == 28 || msgtype == 47 || msgtype == 57) {
                return 273;
            } else if (msgtype == 1048610) {
                return 267;
            } else if (msgtype == 1048616) {
                return 268;
            } else if (msgtype == 1048617) {
                return 269;
            } else if (msgtype == 42) {
                return 270;
            } else if (msgtype == 44 || msgtype == 1048621) {
                return 274;
            } else if (msgtype == 50) {
                return 544;
            } else if (msgtype == 51 || msgtype == 1048627) {
                return 275;
            } else if (msgtype == 53 || msgtype == 54 || msgtype == 55 || msgtype == 56) {
                return 547;
            } else if (msgtype == 60) {
                return 276;
            } else if (msgtype == 62) {
                return 278;
            } else {
                return 257;
            }
        } else if (positionType == 1) {
            // 对方发的
            if (msgtype == 1 || msgtype == 1048577) {
                return 513;
            } else if (msgtype == 5 || msgtype == 1048581 || msgtype == 1048592 || msgtype == 1048595) {
                return 514;
            } else if (msgtype == 61 || msgtype == 1048637) {
                return 552;
            } else if (msgtype == 14 || msgtype == 1048590 || msgtype == 1048593) {
                return 515;
            } else if (msgtype == 20 || msgtype == 1048596) {
                return 516;
            } else if (msgtype == 1048584 || msgtype == 1048586) {
                return 768;
            } else if (msgtype == 769) {
                return 769;
            } else if (msgtype == 1048585 || msgtype == 1048587 || msgtype == 1048588 || msgtype == 1048589
                    || msgtype == 1048597 || msgtype == 1048624 || msgtype == 1048633) {
                return 517;
            } else if (msgtype == 1048578) {
                // A greet on the other side that the current user actually sent binds as an own
                // greet.
                if (AccountManager2.INSTANCE.getUserId().equals(messageList.get(pos).sid)) {
                    return 262;
                }
                return 518;
            } else if (msgtype == 18) {
                return 519;
            } else if (msgtype == 21) {
                return 520;
            } else if (msgtype == 24) {
                return 521;
            } else if (msgtype == 26) {
                int subType = MessageJsonHelper.parseSubType(messageList.get(pos).extra);
                if (subType == 1 || subType == 2) {
                    return 528;
                }
                return 513;
            } else if (msgtype == 27) {
                return 522;
            } else if (msgtype == 28 || msgtype == 47 || msgtype == 57) {
                return 529;
            } else if (msgtype == 1048608) {
                return 523;
            } else if (msgtype == 1048609) {
                return 524;
            } else if (msgtype == 1048610) {
                return 525;
            } else if (msgtype == 1048611) {
                return 526;
            } else if (msgtype == 36) {
                return 527;
            } else if (msgtype == 1048613) {
                return 538;
            } else if (msgtype == 1048614) {
                return 539;
            } else if (msgtype == 1048616) {
                return 541;
            } else if (msgtype == 1048617) {
                return 542;
            } else if (msgtype == 39) {
                return 540;
            } else if (msgtype == 43) {
                // Type 43 uses the first media tip layout (view type 4).
                return 4;
            } else if (msgtype == 51 || msgtype == 1048627) {
                return 545;
            } else if (msgtype == 1048628) {
                return 546;
            } else if (msgtype == 1048634) {
                return 549;
            } else if (msgtype == 1048635) {
                return 550;
            } else if (msgtype == 60) {
                return 551;
            } else if (msgtype == 62) {
                return 553;
            } else if (msgtype == 63) {
                return 556;
            } else {
                return 513;
            }
        } else {
            return messageList.get(pos).positionType;
        }

    }

    /**
     * Jumps to adapter position 0, the placeholder end of the list, with no offset.
     */
    public void scrollToLatest() {
        // 滚动到最底行，显示最新消息
        if (recyclerView != null) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int viewCount = recyclerView.getChildCount();
            if (lm != null) {
                getItemCount();
                DensityUtil.getScreenHeight();
                lm.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every element, including the placeholder and tips.
        return messageList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each id is the hash code of the element at that list index.
        return messageList.get(position).hashCode();
    }

    /**
     * Unless editing, waits for the next layout pass and scrolls to position 0 once; the listener
     * removes itself, so it fires a single time.
     */
    public void scrollToLatestOnLayout() {
        if (!isEditing) {
            getItemCount();
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.scrollToPosition(0);
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else {
            scrollToLatest();
        }
    }

    /**
     * Shows a notice letter of mine (such as the gold card accept/refuse text) in this chat at
     * once: a row of my side (positionType 0) with the given content, extra, type and local time,
     * already sent (262).
     */
    public void sendLocalMsg(String content, String extra, int type, long localTime) {
        LetterChatInfo info = new LetterChatInfo();
        info.sid = AccountManager2.INSTANCE.getUserId();
        // Without a chat user, rid is empty.
        info.rid = this.userInfo != null ? this.userInfo.userId : "";
        info.type = type;
        info.content = content == null ? "" : content;
        info.extra = extra == null ? "" : extra;
        info.localTime = localTime;
        info.severTime = localTime;
        info.sendMsgStatus = 262;
        // onNewMessage then caches the sender and inserts the row before the placeholder.
        onNewMessage(info);
    }

    /**
     * Builds a row with LetterMsgFactory from a message object and inserts it. It needs both
     * accountInfo and userInfo and does nothing otherwise.
     */
    public void appendBuiltMessage(Object message, String sid, int type, long serverTime) {
        if (accountInfo == null || userInfo == null) {
            return;
        }
        LetterChatInfo info = LetterMsgFactory.createChatInfo(message, sid, type, serverTime, userInfo, accountInfo, chatType, chatKey);
        addMessage(info);
        hasPendingChange = true;
    }

    // 在列表末尾加入一条 positionType 为 3 的占位项
    public final void addDividerMessage() {
        LetterChatInfo info = new LetterChatInfo();
        info.positionType = 3;
        // Later inserts go in at size - 1, so this element stays last and shows at position 0.
        messageList.addLast(info);
    }

    /**
     * 添加聊天消息，并更新界面
     */
    public boolean addMessage(LetterChatInfo messageInfo) {
        // Inserted before the placeholder, so the new row shows at position 1 while the
        // placeholder stays at 0.
        messageList.add(messageList.size() - 1, messageInfo);
        boolean inbubbleChanged = false;
        boolean unReadChanged = false;
        if (userMap != null && userMap.size() > 0) {
            UserInfo userInfo = userMap.get(messageInfo.sid);
            if (userInfo != null) {
                // The sender's bubble follows the message unless makeFrom is 1; the sender's
                // unread text (extraJson) always follows it.
                if (messageInfo.inBubble != userInfo.inBubble) {
                    if (messageInfo.makeFrom != 1) {
                        inbubbleChanged = true;
                        userInfo.inBubble = messageInfo.inBubble;
                    }
                }

                if (!TextUtils.equals(messageInfo.extraJson, userInfo.unReadText)) {
                    unReadChanged = true;
                    userInfo.unReadText = messageInfo.extraJson;
                }
            }
        }
        // For other-side rows whose level, verify or face differ from the chat user, the list
        // redraws at once. userInfo must be set here.
        if (messageInfo.positionType == 1) {
            if (messageInfo.level != this.userInfo.level || messageInfo.verify != this.userInfo.verifyType || !TextUtils.equals(messageInfo.face, this.userInfo.icon)) {
                notifyDataSetChanged();
                scrollToLatestOnLayout();
                return true;
            }
        }
        // Every path redraws the whole list and scrolls to the newest row after layout, and the
        // result is always true.
        if (inbubbleChanged || unReadChanged) {
            notifyDataSetChanged();
        } else {
            int pos = getItemCount();
            notifyDataSetChanged();
        }
        scrollToLatestOnLayout();
        return true;
    }


    /**
     * Converts each dp side to pixels before padding the view.
     */
    public final void setPaddingDp(int left, int top, int right, int bottom, View view) {
        int leftPixel = DensityUtil.dp2px(left);
        int topPixel = DensityUtil.dp2px(top);
        int rightPixel = DensityUtil.dp2px(right);
        int bottomPixel = DensityUtil.dp2px(bottom);
        view.setPadding(leftPixel, topPixel, rightPixel, bottomPixel);
    }

    /**
     * Inserts a stranger gift guide (type 42) after a successful send, at most once while
     * autoScroll is true. It needs the first_gift_guide config on (default 1), rid and sid, and a
     * gift from a bound guide row. A time that is not a number is printed and skips the insert.
     */
    public void sendFirstGiftGuide(String rid, String sid, String content, String time) {
        long isOn = ConfigHelper.getInt("section_first_gift_guide", "key_first_gift_guide", 1);
        if (isOn == 0) {
            return;
        }
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        if (!autoScroll) {
            return;
        }
        if (giftInfo == null) {
            return;
        }
        try {
            String extra = giftToJson(giftInfo);
            LetterChatInfo info = new LetterChatInfo();
            info.rid = rid;
            info.sid = sid;
            info.type = 42;
            info.content = content;
            info.extra = extra;
            info.severTime = Long.parseLong(time);
            info.localTime = System.currentTimeMillis();
            // The LetterMsg is built and updated with the chat user, but only info is inserted
            // into the list.
            LetterMsg msg = new LetterMsg();
            msg.sid = sid;
            msg.rid = rid;
            msg.content = content;
            msg.type = 42;
            msg.localTime = System.currentTimeMillis();
            msg.time = "" + time;
            msg.extra = extra;
            msg.onUserUpdated(this.userInfo, false);
            messageList.add(messageList.size() - 1, info);
            notifyDataSetChanged();
            scrollToLatestOnLayout();
            autoScroll = false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // 系统消息的跳转说明文字，没有则用默认文字
    public final void bindSysText(TextView siteLink, LetterChatInfo.SysSkipInfo skipInfo) {
        if (siteLink == null) {
            return;
        }
        if (skipInfo != null && !TextUtils.isEmpty(skipInfo.text)) {
            siteLink.setText(skipInfo.text);
        } else {
            String stayText = ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail);
            siteLink.setText(stayText);
        }
    }

    /**
     * Adds a row to seenMessages unless a row with the same server time is already there;
     * placeholders are skipped. Two rows with the same millisecond therefore count as one.
     */
    public void addUniqueMessage(LetterChatInfo params) {
        if (params.positionType != 3) {
            boolean isExist = false;
            String severTime = params.severTime + "";
            for (LetterChatInfo info : seenMessages) {
                if (TextUtils.equals(severTime, "" + info.severTime)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                seenMessages.add(params);
            }
        }
    }

    // 绑定用户信息
    public final void bindHolder(LetterChatViewHolder holder, final LetterChatInfo chatInfo, boolean isSelf) {
        // Binds the poster card. Account, sex, age, level and place follow the same rules as
        // bindUserInfo; it adds the anchor level badge (overseas only), a photo strip and interest
        // tags.
        MessageJsonHelper.UserProfileInfo profileInfo = MessageJsonHelper.parseUserProfile(chatInfo.extra);
        if (profileInfo == null) {
            profileInfo = new MessageJsonHelper.UserProfileInfo();
        }
        if (isSelf) {
            account = this.accountInfo;
        } else {
            if (account == null) {
                UserInfo info = this.userInfo != null ? this.userInfo : userMap.get(chatInfo.sid);
                if (info == null) {
                    return;
                }
                account = new AccountInfo();
                account.cover = info.icon;
                account.uid = info.userId;
                account.nickname = info.userNickName;
                account.level = info.level;
                account.sex = info.userSex + "";
                account.age = info.age + "";
                account.showDistance = false;
            }
        }
        int type = AccountInfo.getGenderIcon(account.sex, 3);
        if (type != -1) {
            holder.genderImage.setVisibility(View.VISIBLE);
            holder.genderImage.setImageResource(type);
        } else {
            holder.genderImage.setVisibility(View.GONE);
        }
        holder.nicname.setText(account.nickname);
        UiHelper.setGenderBackground(holder.genderAgeLayout, account.sex);
        if (account.age != null && !TextUtils.isEmpty(account.age)) {
            holder.ageText.setText(account.age);
        }
        if (LiveMeCommonFlavor.isFlavorEnabled()) {
            holder.levelText.setVisibility(View.VISIBLE);
            holder.levelText.setBackground(new BitmapDrawable(UserUtils.getLevelBitmap((int) account.level)));
            holder.levelText.setText("");
        } else {
            holder.levelText.setVisibility(View.GONE);
        }
        // 主播等级
        if (profileInfo.anchorLevel != -1 && LiveMeCommonFlavor.isOverseas()) {
            holder.classLevelLayout.setVisibility(View.VISIBLE);
            String systemVersion = com.app.live.utils.AppHelper.systemVersion;
            holder.classLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(profileInfo.anchorLevel));
            holder.classImage.setImageResource(UserUtils.getAnchorLevelIcon(profileInfo.anchorLevel));
            holder.className.setText(UserUtils.formatLevelLabel(profileInfo.anchorLevel));
        } else {
            holder.classLevelLayout.setVisibility(View.GONE);
        }
        if (account.showDistance) {
            holder.addressLayout.setVisibility(View.VISIBLE);
            String unknown = ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown);
            holder.addressText.setText(unknown);
        } else {
            StringBuffer only = new StringBuffer();
            if (profileInfo.address != null && !TextUtils.isEmpty(profileInfo.address)) {
                String province = "";
                int index = profileInfo.address.indexOf(",");
                if (index > 0 && profileInfo.address.length() > index) {
                    province = profileInfo.address.substring(profileInfo.address.indexOf(",") + 1);
                }
                if (province == null) {
                    province = "";
                }
                if (province.length() > 15) {
                    province = province.substring(0, 15) + "...";
                    only.append(province);
                } else {
                    only.append(province);
                }
                if (profileInfo.lat != 0 && profileInfo.lat != 404 && profileInfo.lon != 0 && profileInfo.lon != 404) {
                    if (account.uid != null && account.uid.equals(AccountManager2.INSTANCE.getUserId())) {
                        if (only.length() > 0) {
                            only.append(", ");
                        }
                        only.append("0km");
                    } else {
                        Location currentLocation = LocationService.instance.getCachedLocation();
                        if (currentLocation != null) {
                            double distance = LocationService.distanceKm(profileInfo.lon, profileInfo.lat, currentLocation.getLongitude(), currentLocation.getLatitude());
                            if (only.length() > 0) {
                                only.append(", ");
                            }
                            only.append(distance + "km");
                        }
                    }
                } else {
                    String unknown = ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown);
                    only = new StringBuffer(unknown);
                }
            } else {
                String unknown = ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown);
                only.append(unknown);
            }
            if (only.length() > 0) {
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.addressText.setText(only);
            }
        }
        // With no photos, the sender's face is the only photo. More than three photos are cut to
        // the first four.
        if (profileInfo.photoAlbum.size() <= 0) {
            profileInfo.photoAlbum.add(new MessageJsonHelper.PhotoItem(chatInfo.face, chatInfo.face));
        } else if (profileInfo.photoAlbum.size() > 3) {
            profileInfo.photoAlbum = profileInfo.photoAlbum.subList(0, 4);
        }
        PicAdapter picAdapter = new PicAdapter(context, profileInfo.photoAlbum, uid -> {
            if (chatStateListener != null) {
                // The chat state listener is the chat screen (as PicClickListener reads it): a
                // showcase photo opens the chat user's page.
                ((LetterChatAct) chatStateListener).openAnchorPage();
            }
        });
        holder.albumList.setAdapter(picAdapter);
        AnchorTagAdapter tagAdapter = new AnchorTagAdapter(context);
        holder.tagList.setAdapter(tagAdapter);
        tagAdapter.setData(profileInfo.interests);
    }

    /**
     * 绑定红包数据
     */
    public final void bindRedPacketClick(LetterChatViewHolder holder, final LetterChatInfo chatInfo) {
        holder.bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String extra = chatInfo.extra;
                String pktId;
                try {
                    // The packet id comes from redpkt_id in extra. Bad JSON gives an empty id,
                    // which is still sent.
                    pktId = new JSONObject(extra).optString("redpkt_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    pktId = "";
                }
                Activity activity = (Activity) context;
                String face = chatInfo.face;
                String uname = chatInfo.uname;
                String uid = getCurrentUserId();
                String text = bindText;
                // The role defaults to 2 when there is no chat user.
                int role = userInfo != null ? userInfo.role : 2;
                AppActionDispatcher dispatcher = (AppActionDispatcher) AppState.sInstance;
                BonusQueueManager.BonusInfo bonusInfo = new BonusQueueManager.BonusInfo();
                bonusInfo.redPacketId = pktId;
                bonusInfo.face = face;
                bonusInfo.name = uname;
                RedPacketGrabRequest request = new RedPacketGrabRequest(pktId,
                        new BonusGrabCallback(dispatcher, activity, pktId, bonusInfo, uid, text, role));
                HttpManager.getInstance().sendMessage(request);
            }
        });
    }

    /**
     * 绑定家族活动卡片
     */
    public final void bindActivityCard(LetterChatViewHolder holder, final LetterChatInfo chatInfo) {
        holder.familyEndName.setText("@" + AccountManager2.INSTANCE.getCurrentAccount().nickname);
        holder.activityName.setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);
        // extra1 gives the rank (top, -1 when missing), the background and rank icon file names,
        // the title, the activity id and the group id. Bad JSON leaves the card's body unbound.
        String extra = chatInfo.extra1;
        FamilyActivity familyAct = new FamilyActivity();
        try {
            JSONObject jsonObject = new JSONObject(extra);
            familyAct.status = jsonObject.optInt("top", -1);
            // For example, img "spring" and top 2 give BG_PREFIX + "spring.png" and
            // ICON_NUMBER_KEY + "2.png".
            familyAct.imgUrl = FamilyActivity.BG_PREFIX + jsonObject.optString("img") + ".png";
            familyAct.headImg0 = FamilyActivity.ICON_NUMBER_KEY + familyAct.status + ".png";

            familyAct.title = jsonObject.optString("title");
            familyAct.actId = jsonObject.optString("actid");
            familyAct.guildId = jsonObject.optString("gid");
        } catch (Exception e) {
            e.printStackTrace();
            familyAct = null;
        }
        if (familyAct != null) {

            holder.actEndPos.displayImage(familyAct.headImg0, 0, null);
            String number = "";
            // Ranks 1 to 3 have their own text; any other rank shows none.
            if (familyAct.status == 1) {
                number = ResourceProvider.getInstance().getString(R.string.family_activity_end_number1);
            } else if (familyAct.status == 2) {
                number = ResourceProvider.getInstance().getString(R.string.family_activity_end_number2);
            } else if (familyAct.status == 3) {
                number = ResourceProvider.getInstance().getString(R.string.family_activity_end_number3);
            }
            holder.activityNumber.setText(number);
            holder.titleText.setText(R.string.family_activity_end);
            holder.contentText.setText(familyAct.title);
            final FamilyActivity familyCopy = familyAct;
            CommonsSDK.loadImageDefault(familyAct.imgUrl, new ImageUtils.BitmapCallback() {

                @Override
                public void onBitmapFailed(String imageUri, View view, ImageLoadError loadError) {
                    holder.actBackView.setBackgroundResource(R.drawable.bg_familyact_default2);
                }

                @Override
                public void onBitmapLoaded(String imageUri, View view, Bitmap var3) {
                    holder.actBackView.setBackground(new BitmapDrawable(AppState.getContext().getResources(), var3));
                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the activity page with gid and actid, plus host=test in test
                    // builds, and reports act 2. Each bind reports act 1.
                    StringBuilder builder = new StringBuilder(KingdomUrls.ACTIVE_VIEW_URL);
                    builder.append("gid=" + familyCopy.guildId);
                    builder.append("&actid=" + familyCopy.actId);
                    if (DebugConfig.isTestEnv) {
                        builder.append("&host=test");
                    }
                    String url = builder.toString();
                    ActivityAct.launchWithTitleBar(context, url, true);
                    reportKewlMessage(41, 2, 0);
                }
            });
            reportKewlMessage(41, 1, 0);
        }
    }

    public boolean easterEggPlayed;
    public boolean optionFlag;
    /**
     * styleGuildText's default background for the refuse button.
     */
    public int leftStyle;
    /**
     * styleGuildText's default text colour for the accept hint.
     */
    public int acceptHintColor;
    /**
     * Stroke colour styleGuildText uses when no stroke is given: 1 dp wide on the refuse button,
     * width 0 elsewhere.
     */
    public int refuseStrokeColor;
    /**
     * styleGuildText's default background for the accept button.
     */
    public int acceptBgColor;
    public Integer extraCount;
    public String extraData;

    /**
     * Binds an activity end card from extra: title, start and end dates and times, three heads and
     * the background. Unparsable extra leaves the holder as it was. Each bind reports a view; a
     * tap opens the group activity page and reports act 2.
     */
    public final void bindFamilyActivity(final LetterChatViewHolder holder, LetterChatInfo data) {
        final FamilyActivity familyAct = FamilyActivity.parse(data.extra);
        if (familyAct != null) {
            holder.titleText.setText(familyAct.title);
            holder.activityTime1.setText(familyAct.startDate);
            holder.activityTime2.setText(familyAct.startTime);
            holder.activityTime3.setText(familyAct.endDate);
            holder.activityTime4.setText(familyAct.endTime);
            holder.userAct1Image.loadImageWithCallback(familyAct.headImg1, R.drawable.default_icon, null);
            holder.userAct2Image.loadImageWithCallback(familyAct.headImg2, R.drawable.default_icon, null);
            holder.userAct3Image.loadImageWithCallback(familyAct.headImg3, R.drawable.default_icon, null);
            holder.contentText.setText(R.string.family_activity);
            CommonsSDK.loadImageDefault(familyAct.imgUrl, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String arg0, View arg1, ImageLoadError arg2) {
                    holder.actBackView.setBackgroundResource(R.drawable.bg_familyact_default2);
                }

                @Override
                public void onBitmapLoaded(String arg0, View arg1, Bitmap arg2) {
                    holder.actBackView.setBackground(new BitmapDrawable(AppState.getContext().getResources(), arg2));
                }
            });
            app.jsbridge.EventReporter.report(userInfo.userId, AccountManager2.INSTANCE.getUserId(), userInfo.role, 14, 1, 0, 0);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg2) {
                    String url = ((AppActionDispatcher) AppState.sInstance).buildGroupUrl(userInfo.userId, familyAct.actId);
                    ActivityAct.launchSingleBack(context, url, true);
                    app.jsbridge.EventReporter.report(userInfo.userId, AccountManager2.INSTANCE.getUserId(), userInfo.role, 14, 2, 0, 0);
                }
            });
        }
    }

    /**
     * Sets a view's size from dp values. For LMCommonImageView it also sets the FIT_XY and
     * CENTER_CROP scale types.
     */
    public final void setViewSize(View view, float width, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = DensityUtil.dipToPxWithContext(view.getContext(), height);
        layoutParams.width = DensityUtil.dipToPxWithContext(view.getContext(), width);
        if (view instanceof LMCommonImageView) {
            ((LMCommonImageView) view).setScaleTypes(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP);
        }
        view.setLayoutParams(layoutParams);
    }

    public final void bindActivityInfo(final LetterChatViewHolder holder, LetterChatInfo data) {
        final FamilyActivity familyAct = FamilyActivity.parse(data.extra);
        if (familyAct != null) {
            holder.titleText.setText(familyAct.title);
            holder.activityTime1.setText(familyAct.startDate);
            holder.activityTime2.setText(familyAct.startTime);
            holder.activityTime3.setText(familyAct.endDate);
            holder.activityTime4.setText(familyAct.endTime);
            holder.contentText.setText(R.string.family_activity);
            if (holder.atUserText != null && userInfo.userType == 2) {
                holder.atUserText.setVisibility(0);
                UiHelper.appendAndSetText(((CommonUtils2) null).newBuilderWith("@"), familyAct.guildName, holder.atUserText);
            }
            if (holder.nick != null) {
                if (userInfo.userType == 2) {
                    holder.nick.setVisibility(8);
                } else {
                    holder.nick.setVisibility(0);
                }
            }
            CommonsSDK.loadImageDefault(familyAct.imgUrl, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String arg0, View arg1, ImageLoadError arg2) {
                    holder.actBackView.setBackgroundResource(R.drawable.bg_familyact_default2);
                }

                @Override
                public void onBitmapLoaded(String arg0, View arg1, Bitmap arg2) {
                    holder.actBackView.setBackground(new BitmapDrawable(AppState.getContext().getResources(), arg2));
                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg2) {
                    String uid = userInfo.userType == 2 ? familyAct.guildId : userInfo.userId;
                    String url = ((AppActionDispatcher) AppState.sInstance).buildGroupUrl(uid, familyAct.actId);
                    ActivityAct.launchSingleBack(context, url, true);
                    if (userInfo.userType == 2) {
                        app.jsbridge.EventReporter.report(userInfo.userId, AccountManager2.INSTANCE.getUserId(), userInfo.role, 13, 2, 0, 0);
                    } else {
                        reportKewlMessage(40, 2, 0);
                    }
                }
            });
        }
    }

    /**
     * Sizes the progress overlay to the picture's measured size, with each side capped at 145 dp,
     * and returns whether both sides are positive. For example, 600 x 300 px with 145 dp at 435 px
     * gives 435 x 300. An unmeasured picture gives 0 x 0 and false.
     */
    public final boolean adjustImageSize(LetterChatViewHolder holder) {
        if (holder == null || holder.contentPicture == null || holder.progressLayout == null) {
            return false;
        }
        int width = holder.contentPicture.getMeasuredWidth();
        int height = holder.contentPicture.getMeasuredHeight();
        int mkScale = DensityUtil.dipToPx(145.0f);
        if (width > mkScale) {
            width = mkScale;
        }
        if (height > mkScale) {
            height = mkScale;
        }
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(width, height);
        holder.progressLayout.setLayoutParams(imageLp);
        if (width <= 0 || height <= 0) {
            return false;
        }
        return true;
    }

    /**
     * RecyclerView entry point. Every holder this adapter creates is a LetterChatViewHolder.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((LetterChatViewHolder) holder, position);
    }

    // Unknown view types get no layout.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Several codes share a layout: 512 and 540, 519 and 547, 523 and 526, and 541 and 771.
        // Layouts inflate with no parent, so the root's layout_ attributes are dropped.
        switch (viewType) {
            case 3:
                view = View.inflate(context, R.layout.letter_chat_item_list_last, null);
                break;
            case 4:
                view = View.inflate(context, R.layout.letter_chat_item_list_first_media_tip, null);
                break;
            case 257:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_text, null);
                break;
            case 258:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_pic, null);
                break;
            case 259:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_video, null);
                break;
            case 260:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_audio, null);
                break;
            case 261:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_share, null);
                break;
            case 262:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_greet, null);
                break;
            case 263:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_postcard, null);
                break;
            case 264:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_gift, null);
                break;
            case 266:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_game_invite, null);
                break;
            case 267:
                view = View.inflate(context, R.layout.letter_chat_item_right_bonus, null);
                break;
            case 268:
                view = View.inflate(context, R.layout.letter_chat_item_activity_start_me, null);
                break;
            case 269:
                view = View.inflate(context, R.layout.letter_chat_item_activity_end_me, null);
                break;
            case 270:
                view = View.inflate(context, R.layout.letter_chat_item_stranger_first_gift, null);
                break;
            case 272:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_tannks_gift, null);
                break;
            case 273:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_invite_vcall, null);
                break;
            case 274:
                view = View.inflate(context, R.layout.letter_chat_item_bind_phone_tip, null);
                break;
            case 275:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_invite_legion, null);
                break;
            case 276:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_h5_link, null);
                break;
            case 277:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_gif_pic, null);
                break;
            case 278:
                view = View.inflate(context, R.layout.letter_chat_item_new_comer_me, null);
                break;
            case 512:
            case 540:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_sys, null);
                break;
            case 513:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_text, null);
                break;
            case 514:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_pic, null);
                break;
            case 515:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_video, null);
                break;
            case 516:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_audio, null);
                break;
            case 517:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_share, null);
                break;
            case 518:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_greet, null);
                break;
            case 519:
            case 547:
                view = View.inflate(context, R.layout.letter_chat_item_list_new_msg_tip, null);
                break;
            case 520:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_postcard, null);
                break;
            case 521:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_gift, null);
                break;
            case 522:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_game_invite, null);
                break;
            case 523:
            case 526:
                view = View.inflate(context, R.layout.letter_chat_item_update, null);
                break;
            case 524:
                view = View.inflate(context, R.layout.letter_chat_item_group_upgrade_success, null);
                break;
            case 525:
                view = View.inflate(context, R.layout.letter_chat_item_bonus, null);
                break;
            case 527:
                view = View.inflate(context, R.layout.letter_chat_item_list_translate_off_tip, null);
                break;
            case 528:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_thanks_gift, null);
                break;
            case 529:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_invite_vcall, null);
                break;
            case 538:
                view = View.inflate(context, R.layout.letter_chat_item_upgrade, null);
                break;
            case 539:
                view = View.inflate(context, R.layout.letter_chat_item_daily_report, null);
                break;
            case 541:
            case 771:
                view = View.inflate(context, R.layout.letter_chat_item_activity_start_other, null);
                break;
            case 542:
                view = View.inflate(context, R.layout.letter_chat_item_activity_end_other, null);
                break;
            case 544:
                view = View.inflate(context, R.layout.letter_chat_item_list_right_img_text, null);
                break;
            case 545:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_invite_legion, null);
                break;
            case 546:
                view = View.inflate(context, R.layout.letter_chat_item_list_kindom_to_legion, null);
                break;
            case 549:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_legion_box_progress, null);
                break;
            case 550:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_legion_box_receive, null);
                break;
            case 551:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_h5_link, null);
                break;
            case 552:
                view = View.inflate(context, R.layout.letter_chat_item_list_left_gif_pic, null);
                break;
            case 553:
                view = View.inflate(context, R.layout.letter_chat_item_new_comer_other, null);
                break;
            case 554:
                view = View.inflate(context, R.layout.letter_chat_item_list_complete_datun, null);
                break;
            case 555:
                view = View.inflate(context, R.layout.letter_chat_item_list_poster_card, null);
                break;
            case 556:
                view = View.inflate(context, R.layout.lm_letter_item_goldcard, null);
                break;
            case 768:
                view = View.inflate(context, R.layout.letter_chat_item_list_sys_notice, null);
                break;
            case 769:
                view = View.inflate(context, R.layout.letter_chat_item_list_create_sucess, null);
                break;
            case 770:
                view = View.inflate(context, R.layout.letter_chat_item_list_sys_left_video, null);
                break;
            case 772:
                view = View.inflate(context, R.layout.letter_chat_item_sys_activity_end_other, null);
                break;
            case 773:
                view = View.inflate(context, R.layout.letter_chat_item_sys_guild_notification, null);
                break;
            default:
                break;
        }
        // An unknown code passes a null view to the holder.
        return new LetterChatViewHolder(view, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    // Applies the given text and background style; empty values fall back to the guild button defaults.
    public final void styleGuildText(TextView view, String textContent, String guildTextColor, int guildTextSize, String guildBgColor, String guildBgStrokeColor, int guildBgStrokeWidth) {
        if (view != null) {
            view.setText(textContent);
            if (!TextUtils.isEmpty(guildTextColor)) {
                try {
                    // A colour without a leading # gets one, so "ff3366" becomes "#ff3366". An
                    // unparsable colour is printed and leaves the view unchanged.
                    if (!guildTextColor.startsWith("#")) {
                        guildTextColor = "#" + guildTextColor;
                    }
                    view.setTextColor(Color.parseColor(guildTextColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.tv_guild_accept) {
                view.setTextColor(this.acceptTextColor);
            } else if (view.getId() == R.id.tv_guild_refuse) {
                view.setTextColor(this.maxCount);
            } else if (view.getId() == R.id.tv_guild_refuse_hint) {
                view.setTextColor(this.grayTextColor);
            } else if (view.getId() == R.id.tv_guild_accept_hint) {
                view.setTextColor(this.acceptHintColor);
            }
            if (guildTextSize > 0) {
                // Sizes are in sp (unit 2). Accept and refuse buttons default to 16, hints to 14.
                view.setTextSize(2, (float) guildTextSize);
            } else if (view.getId() == R.id.tv_guild_accept) {
                view.setTextSize(2, 16.0f);
            } else if (view.getId() == R.id.tv_guild_refuse) {
                view.setTextSize(2, 16.0f);
            } else if (view.getId() == R.id.tv_guild_refuse_hint) {
                view.setTextSize(2, 14.0f);
            } else if (view.getId() == R.id.tv_guild_accept_hint) {
                view.setTextSize(2, 14.0f);
            }
            try {
                // The background must be a GradientDrawable. Otherwise the cast throws and the
                // background is left alone.
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                if (!TextUtils.isEmpty(guildBgColor)) {
                    if (!guildBgColor.startsWith("#")) {
                        guildBgColor = "#" + guildBgColor;
                    }
                    gradientDrawable.setColor(Color.parseColor(guildBgColor));
                } else if (view.getId() == R.id.tv_guild_accept) {
                    gradientDrawable.setColor(this.acceptBgColor);
                } else if (view.getId() == R.id.tv_guild_refuse) {
                    gradientDrawable.setColor(this.leftStyle);
                } else if (view.getId() == R.id.tv_guild_refuse_hint) {
                    gradientDrawable.setColor(this.hintBgColor);
                } else if (view.getId() == R.id.tv_guild_accept_hint) {
                    gradientDrawable.setColor(this.hintBgColor);
                }
                if (!TextUtils.isEmpty(guildBgStrokeColor)) {
                    if (!guildBgStrokeColor.startsWith("#")) {
                        guildBgStrokeColor = "#" + guildBgStrokeColor;
                    }
                    // A custom stroke uses the given width in pixels. The refuse button defaults
                    // to a 1 dp stroke and every other view to none.
                    gradientDrawable.setStroke(guildBgStrokeWidth, Color.parseColor(guildBgStrokeColor));
                } else if (view.getId() == R.id.tv_guild_refuse) {
                    gradientDrawable.setStroke(DensityUtil.dipToPx(1.0f), this.refuseStrokeColor);
                } else {
                    gradientDrawable.setStroke(0, this.refuseStrokeColor);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
   public String customMsgId;
   public int refuseTextColor;
   
   public interface ChatMarkerA {
    }
   
   /**
    * Binds a guild notification from the union JSON in extra1. Status 0 shows the accept and
    * refuse buttons, 1 the accepted hint and 2 the refused hint. Other statuses leave the views as
    * they were, and so does missing JSON.
    */
   public final void bindMessage2(LetterChatViewHolder holder, LetterChatInfo chatInfo) {
       MessageJsonHelper.UnionMsgInfo unionInfo = MessageJsonHelper.parseUnionMsg(chatInfo.extra1);
      if (unionInfo == null) {
           return;
       }
       holder.contentText.setText(unionInfo.content);
       switch (unionInfo.status) {
           case 0:
               holder.guildSelectLayout.setVisibility(0);
              if (unionInfo.leftButton != null) {
                   styleGuildText(holder.guildRefuseText, unionInfo.leftButton.text, unionInfo.leftButton.textColor,
                           unionInfo.leftButton.fontSize, unionInfo.leftButton.bgColor,
                           unionInfo.leftButton.boardColor, unionInfo.leftButton.borderWidth);
               }
              if (unionInfo.rightButton != null) {
                   styleGuildText(holder.guildAcceptText, unionInfo.rightButton.text, unionInfo.rightButton.textColor,
                           unionInfo.rightButton.fontSize, unionInfo.rightButton.bgColor,
                           unionInfo.rightButton.boardColor, unionInfo.rightButton.borderWidth);
               }
               holder.guildAcceptHintText.setVisibility(8);
               holder.guildRefuseHintText.setVisibility(8);
               holder.guildAcceptText.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                      // Action 2 with a right-button URL opens that URL; otherwise accepting goes
                      // through sendChatRequest with true.
                      if (unionInfo.action == 2 && unionInfo.rightButton != null && unionInfo.rightButton.invoke != null && !TextUtils.isEmpty(unionInfo.rightButton.invoke.url)) {
                           LetterChatInfo.SysSkipInfo skipInfo = new LetterChatInfo.SysSkipInfo();
                           skipInfo.type = unionInfo.rightButton.invoke.type;
                           skipInfo.url = unionInfo.rightButton.invoke.url;
                           handleItemAction(chatInfo, skipInfo, 1, chatInfo.severTime);
                       } else {
                           sendChatRequest(LetterChatAdapter.this, unionInfo.unionId, true, chatInfo);
                       }
                   }
               });
               holder.guildRefuseText.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                       // Refusing always goes through sendChatRequest with false, whatever the
                       // button JSON holds.
                       sendChatRequest(LetterChatAdapter.this, unionInfo.unionId, false, chatInfo);
                   }
               });
               break;
           case 1:
               holder.guildSelectLayout.setVisibility(8);
              // Without a status1Button the hint keeps its previous visibility and text.
              if (unionInfo.status1Button != null) {
                   holder.guildAcceptHintText.setVisibility(0);
                   styleGuildText(holder.guildAcceptHintText, unionInfo.status1Button.text, unionInfo.status1Button.textColor,
                           unionInfo.status1Button.fontSize, unionInfo.status1Button.bgColor,
                           unionInfo.status1Button.boardColor, unionInfo.status1Button.borderWidth);
               }
               holder.guildAcceptHintText.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                       // The hint opens its invoke url; for union type 0 it also asks for a
                       // full-screen web view.
                       if (unionInfo.status1Button != null && unionInfo.status1Button.invoke != null && !TextUtils.isEmpty(unionInfo.status1Button.invoke.url)) {
                           LetterChatInfo.SysSkipInfo skipInfo = new LetterChatInfo.SysSkipInfo();
                           skipInfo.type = unionInfo.status1Button.invoke.type;
                           skipInfo.url = unionInfo.status1Button.invoke.url;
                          if (unionInfo.type == 0) {
                               skipInfo.extend = "GUILD_NOTIFICATION_FULL_SCREEN_WEBVIEW";
                           }
                           handleItemAction(chatInfo, skipInfo, 1, chatInfo.severTime);
                       }
                   }
               });
               holder.guildRefuseHintText.setVisibility(8);
               break;
           case 2:
               holder.guildSelectLayout.setVisibility(8);
               holder.guildAcceptHintText.setVisibility(8);
               holder.guildRefuseHintText.setVisibility(0);
              if (unionInfo.status2Button != null) {
                   styleGuildText(holder.guildRefuseHintText, unionInfo.status2Button.text, unionInfo.status2Button.textColor,
                           unionInfo.status2Button.fontSize, unionInfo.status2Button.bgColor,
                           unionInfo.status2Button.boardColor, unionInfo.status2Button.borderWidth);
               }
               break;
       }
    }
   
   /**
    * Sets the time line above a row when needDisplayTime is 1, formatted by the account's area,
    * and hides the line when the text is empty.
    */
   public final void bindTime(TextView timeTextView, LetterChatInfo item) {
      if (timeTextView == null || item == null) {
           return;
       }
       String timeText = "";
      if (item.needDisplayTime == 1) {
           // Own rows that are still sending use localTime; all other rows use severTime.
           long time = Long.valueOf(item.sendMsgStatus == 263
                   && item.positionType == 0 ? item.localTime : item.severTime);
           Date later_date = new Date(time);
           Calendar date = Calendar.getInstance();
           Calendar date_1 = Calendar.getInstance();
           date_1.setTime(later_date);
           String area = AccountManager2.INSTANCE.getCurrentAccount().area;
           int dayOfWeek = date_1.get(Calendar.DAY_OF_WEEK);
           int later_year = date_1.get(Calendar.YEAR);
           int later_dayOfYear = date_1.get(Calendar.DAY_OF_YEAR);
           int current_year = date.get(Calendar.YEAR);
           int current_dayOfYear = date.get(Calendar.DAY_OF_YEAR);
           // Dates compare by year and day of year. The same day shows the time only, one day back
           // shows yesterday, up to seven days back shows the weekday and time, and older days of
           // this year show month and day with the time. An earlier year shows a full date.
           int i_year = current_year - later_year;
          // A letter from the last day of one year, seen the next day, counts as an earlier year
          // and shows the full date, not yesterday.
          if (i_year <= 0) { 
               int i_day = current_dayOfYear - later_dayOfYear;
              if (i_day <= 0) { 
                   timeText = DateFormats.formatByRegion(area, later_date);
              } else if (i_day == 1) { 
                    SimpleDateFormat sdf = DateFormats.timeFormat;
                    if (TextUtils.isEmpty(area)) {
                        area = "A_US";
                    }
                    // These regions show yesterday's time in 24-hour form, all others in 12-hour form
                    switch (area) {
                           case "A_JP":
                           case "A_ID":
                           case "A_DE":
                           case "A_BR":
                           case "A_GB":
                               // If the yesterday string is missing, the text stays empty and the
                               // time line hides.
                               int zhStringId = AppHelper.getStringResourceId("letter_chat_yesterday");
                              if (zhStringId != -1) {
                                   timeText = ResourceProvider.getInstance().getString(zhStringId, DateFormats.localTimeFormat24.format(later_date));
                               }
                               break;
                           default:
                              if (AppHelper.getStringResourceId("letter_chat_yesterday") != -1) {
                                   timeText = ResourceProvider.getInstance().getString(AppHelper.getStringResourceId("letter_chat_yesterday"), DateFormats.localTimeFormat12.format(later_date));
                               }
                               break;
                       }
              } else if (i_day <= 7) { 
                    SimpleDateFormat sdf = DateFormats.timeFormat;
                    String day;
                    switch (dayOfWeek) {
                           case Calendar.MONDAY: day = AppHelper.getStringResourceByName("mon"); break;
                           case Calendar.TUESDAY: day = AppHelper.getStringResourceByName("tues"); break;
                           case Calendar.WEDNESDAY: day = AppHelper.getStringResourceByName("wednes"); break;
                           case Calendar.THURSDAY: day = AppHelper.getStringResourceByName("thurs"); break;
                           case Calendar.FRIDAY: day = AppHelper.getStringResourceByName("fri"); break;
                           case Calendar.SATURDAY: day = AppHelper.getStringResourceByName("satur"); break;
                           default: day = AppHelper.getStringResourceByName("sun"); break;
                       }
                    // For example, a letter from three days back shows its weekday name followed
                    // by the regional time.
                    timeText = StringHelper.concat(day, " ", DateFormats.formatByRegion(area, later_date));
              } else { 
                    SimpleDateFormat sdf = DateFormats.timeFormat;
                    if (TextUtils.isEmpty(area)) {
                        area = "A_US";
                    }
                    switch (area) {
                           case "A_JP":
                           case "A_CT":
                               timeText = StringHelper.concat(DateFormats.localMonthDayFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                           case "A_DE":
                           case "A_GB":
                           case "A_AR":
                               timeText = StringHelper.concat(DateFormats.dayMonthNameFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                           case "A_ID":
                           case "A_BR":
                               timeText = StringHelper.concat(DateFormats.dayMonthFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                           case "A_US":
                           case "A_IN":
                           case "A_VN":
                           case "A_TS":
                           default:
                               timeText = StringHelper.concat(DateFormats.monthNameFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                       }
              }
          } else { 
                SimpleDateFormat sdf = DateFormats.timeFormat;
                if (TextUtils.isEmpty(area)) {
                    area = "A_US";
                }
                switch (area) {
                       case "A_JP":
                       case "A_AR":
                           timeText = DateFormats.slashDateTimeFormat24.format(later_date);
                           break;
                       case "A_CT":
                           timeText = DateFormats.slashDateTimeFormat12.format(later_date);
                           break;
                       case "A_ID":
                       case "A_DE":
                       case "A_BR":
                       case "A_GB":
                       case "A_IN":
                           timeText = DateFormats.euDateTimeFormat24.format(later_date);
                           break;
                       case "A_US":
                       case "A_VN":
                       case "A_TS":
                       default:
                           timeText = DateFormats.usDateTimeFormat12.format(later_date);
                           break;
                   }
          }
       }
       timeTextView.setText(timeText);
       timeTextView.setVisibility(!TextUtils.isEmpty(timeText) ? View.VISIBLE : View.GONE);
    }
   
   /**
    * Removes the stranger gift row stored by its send button. When that row has rid, sid and
    * extra, it tells LetterCallback with status 2. It then clears the stored row and positions.
    */
   public void commitPendingRemoval() {
      if (this.messageList == null) return;
       if (this.clickedInfo == null) return;
      if (this.clickPosition == -1) return;
      if (this.adapterPosition == -1) return;
       this.messageList.remove(this.clickPosition);
       notifyItemRemoved(this.adapterPosition);
       LetterChatInfo dataInfo = this.clickedInfo;
       String rid = dataInfo.rid;
       String sid = dataInfo.sid;
       String extra = dataInfo.extra;
       String content = dataInfo.content;
       long localTime = dataInfo.localTime;
      if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(extra)) {
           BaseMsg msg = new LetterMsg();
           msg.rid = rid;
           msg.sid = sid;
           msg.content = content;
        msg.localTime = localTime;
           msg.extra = extra;
           ((LetterCallback) TaskHolder.getInstance().payload).onMsgStatus(msg, 2);
       }
       this.clickedInfo = null;
       this.clickPosition = -1;
       this.adapterPosition = -1;
    }
   
   /**
    * Styles the own text bubble from ProductEffectManager's count for key "12". 5000 gives a
    * custom bubble image, or the default bubble with a crown when none is configured. 5001 in the
    * current group gives the top bubble with a crown. Anything else gives the plain selector.
    */
   public final void bindBubbleBackground(View rl_main, BaseImageView rightCrownImage, LetterChatInfo chatInfo) {
        int id_count4 = ProductEffectManager.getInstance().getCount("12");
        if (id_count4 == 5000) {
            if (rightCrownImage != null) {
                rightCrownImage.setVisibility(View.GONE);
            }
            String android_color = MessageJsonHelper.getBubbleAndroidColor("", true);
            if (!TextUtils.isEmpty(android_color)) {
                loadBubbleImage(rl_main, rightCrownImage, null, android_color, id_count4, 1);
            } else {
               if (rl_main != null) {
                   rl_main.setBackgroundResource(R.drawable.chat_msg_bubble_bg);
                   rl_main.setVisibility(View.VISIBLE);
               }
                if (rightCrownImage != null) {
                    rightCrownImage.setVisibility(View.VISIBLE);
                    rightCrownImage.setImageResource(R.drawable.chat_bubble_crown_right_ico);
                }
            }
        } else if (id_count4 == 5001 && userInfo != null && LetterDispatcher.getInstance().isCurrentGroup(userInfo.userId)) {
           rl_main.setBackgroundResource(R.drawable.chat_msg_bubble_top_bg);
            if (rightCrownImage != null) {
                rightCrownImage.setVisibility(View.VISIBLE);
                rightCrownImage.setImageResource(R.drawable.crown_right);
            }
        } else {
           rl_main.setBackgroundResource(R.drawable.chat_to_bg_selector);
            if (rightCrownImage != null) {
                rightCrownImage.setVisibility(View.GONE);
            }
        }
    }
   
   /**
    * Removes info and notifies the adapter position it had, (old count - 1) - index; for example,
    * index 2 of 6 elements is position 3.
    */
   public void removeItem(LetterChatInfo info) {
      if (info != null) {
           int oldCount = getItemCount();
           int pos = this.messageList.indexOf(info);
          if (pos > -1) {
               this.messageList.remove(pos);
               int currCount = oldCount - 1;
               notifyItemRemoved(currCount - pos);
           }
       }
   }

    /**
     * Both the bubble and its text report long presses with the bubble as anchor, so the menu
     * opens at the same place either way.
     */
    public final void bindLongClick(View rl_main, TextView rightBerry, LetterChatInfo chatInfo) {
        if (rl_main != null) {
            rl_main.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (chatStateListener != null) {
                        ((OnItemLongClickListener) chatStateListener).onItemLongClick(rl_main, chatInfo);
                        return true;
                    }
                    return false;
                }
            });
        }
        if (rightBerry != null) {
            rightBerry.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (chatStateListener != null) {
                        ((OnItemLongClickListener) chatStateListener).onItemLongClick(rl_main, chatInfo);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reads a gift from the JSON that giftToJson writes. Text that is not JSON gives an empty
     * GiftInfo, never null. A gold, expAdd or diamondAdd that is not a number throws
     * NumberFormatException to the caller.
     */
    public final GiftInfo parseGiftInfo(String str) {
        GiftInfo giftInfo = null;
        try {
            giftInfo = new GiftInfo();
            JSONObject jsonObject = new JSONObject(str);
            giftInfo = new GiftInfo();
            giftInfo.giftId = jsonObject.optString("id");
            giftInfo.gold = Integer.parseInt(jsonObject.optString("gold"));
            giftInfo.giftName = jsonObject.optString("name");
            giftInfo.img = jsonObject.optString("img");
            giftInfo.expAdd = Double.parseDouble(jsonObject.optString("expAdd"));
            giftInfo.diamoneAdd = Integer.parseInt(jsonObject.optString("diamondAdd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftInfo;
    }

    /**
     * Wires a row's tap by view code and message type, and the long-press menu when isLeft is
     * true. Picture rows (258, 514) open the media browser. Other taps go by message type first,
     * then by view code in the default branch.
     */
    public final void bindClick(int msgType, RelativeLayout rl_main, LetterChatInfo chatInfo, boolean isLeft) {
        rl_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (msgType != 258 && msgType != 514) {
                    switch (chatInfo.type) {
                        case 1048585:
                        case 1048589:
                        case 1048588:
                        case 1048633:
                            // Live and replay shares with a video id open the player, set the chat
                            // mode to 2, and report 1425 or 1427 according to autoScroll2.
                            if (chatInfo.videoId != null) {
                                VideoDataInfo video = new VideoDataInfo("");
                                video.proxy.access_vid(chatInfo.videoId, 2);
                                if (chatInfo.type == 1048588) {
                                    video.proxy.access_status(1, 2);
                                }
                                ((AppActionDispatcher) AppState.sessionListener).startVideoPlayerSafe(context, video, -1, 0, (byte) 7, (byte) 7);
                                ((LetterChatAct) context).chatMode = 2;
                                if (autoScroll2) {
                                    StatReporter.report(1425);
                                } else {
                                    StatReporter.report(1427);
                                }
                            }
                            break;
                        case 1048587:
                            AccountInfo liveAccount = new AccountInfo();
                            liveAccount.uid = chatInfo.sid;
                            liveAccount.nickname = chatInfo.uname;
                            try {
                                LiveRecordActivity.start(context, 2, liveAccount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1048597:
                            break;
                        default:
                            // Own videos need a video url and other-side videos an image url
                            // before the browser opens.
                            if (msgType == 259) {
                                VidInfo vidInfo = MessageJsonHelper.parseNormalVidInfo(chatInfo.extra1);
                                if (vidInfo != null && !TextUtils.isEmpty(vidInfo.videoUrl)) {
                                    LetterChatAdapter.openImageBrowser(LetterChatAdapter.this, chatInfo, rl_main);
                                    LetterChatAdapter.setMediaOpened(LetterChatAdapter.this, true);
                                }
                            } else if (msgType == 515) {
                                VidInfo vidInfo = MessageJsonHelper.parseNormalVidInfo(chatInfo.extra1);
                                if (vidInfo != null && !TextUtils.isEmpty(vidInfo.imageUrl)) {
                                    LetterChatAdapter.openImageBrowser(LetterChatAdapter.this, chatInfo, rl_main);
                                    LetterChatAdapter.setMediaOpened(LetterChatAdapter.this, true);
                                }
                            } else if (msgType == 260 || msgType == 516) {
                                LetterChatAdapter.this.playVoice(msgType, chatInfo, false);
                            } else if (msgType == 518) {
                                ((AppActionDispatcher) AppState.sessionListener).startAnchorPage(context, chatInfo.sid, null, 0, true, -1);
                            } else if (msgType == 522) {
                                // Ignore taps within a second of the previous one
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - lastClickTime < 1000L) {
                                    return;
                                }
                                lastClickTime = System.currentTimeMillis();
                                // Storing the tapped invite and redrawing makes isWaitingRival
                                // show the wait text while the confirm request runs.
                                expandedInfo = chatInfo;
                                notifyDataSetChanged();
                                MessageJsonHelper.GameInviteInfo inviteInfo = MessageJsonHelper.parseGameInvite(chatInfo.extra1);
                                ((AppActionDispatcher) AppState.sessionListener).onGameInviteClick(inviteInfo.gameId);
                                FriendConfirmRequest request = new FriendConfirmRequest(false, inviteInfo.timestamp, inviteInfo.gameId, chatInfo.sid, 1, new InviteResultCallback(LetterChatAdapter.this));
                                HttpManager.getInstance().sendMessage(request);
                            } else if (msgType == 529) {
                                // Call invites use the same one-second guard, but lastClickTime is
                                // stored only after the report.
                                if (System.currentTimeMillis() - lastClickTime < 1000L) {
                                    return;
                                }
                                String vid = MessageJsonHelper.parseVid(chatInfo.extra);
                                int source = MessageJsonHelper.parseSource(chatInfo.extra);
                                String accountId = AccountManager2.INSTANCE.getUserId();
                                AppHelper.reportVideoAction(chatInfo.sid, vid, accountId, 0, 0, 0, 0, 7, 1, source);
                                lastClickTime = System.currentTimeMillis();
                                if (chatInfo.videoId != null) {
                                    int videoType = MessageJsonHelper.parseSubType(chatInfo.extra);
                                    VideoDataInfo video = new VideoDataInfo("");
                                    video.proxy.access_vid(chatInfo.videoId, 2);
                                    int enterType;
                                    int pageType;
                                    // Sub-type 121 is reported as a short video and opens with
                                    // enter 0 and page 31. Others open with type 0, enter 7 and
                                    // page 7.
                                    if (videoType == 121) {
                                        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
                                        ShortVideoReporter.report((byte) 1, (byte) 2, (byte) 6, uid, vid, chatInfo.sid, 5);
                                        enterType = 0;
                                        pageType = 31;
                                    } else {
                                        videoType = 0;
                                        enterType = 7;
                                        pageType = 7;
                                    }
                                    ((AppActionDispatcher) AppState.sessionListener).startVideoPlayerSafe(context, video, -1, videoType, (byte) enterType, (byte) pageType);
                                }
                            } else if (chatInfo.type == 1048624) {
                                // Feed shares open the moment named by feed_id in extra1. Bad or
                                // missing JSON opens nothing.
                                MessageJsonHelper.ContentHolder contentHolder = null;
                                if (!TextUtils.isEmpty(chatInfo.extra1)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(chatInfo.extra1);
                                        contentHolder = new MessageJsonHelper.ContentHolder();
                                        contentHolder.content = jsonObject.optString("feed_id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (contentHolder != null) {
                                    MomentDetaileActivity.startWithFeedId(context, contentHolder.content, 10);
                                    if (autoScroll2) {
                                        StatReporter.report(1426);
                                    } else {
                                        StatReporter.report(1428);
                                    }
                                }
                            } else if (msgType == 545 || msgType == 275) {
                                // Legion shares open the legion whose id the bind stored in
                                // videoId.
                                LegionDetailsActivity.launch(context, chatInfo.videoId, 5);
                            }
                            break;
                    }
                } else {
                    LetterChatAdapter.openImageBrowser(LetterChatAdapter.this, chatInfo, rl_main);
                }
            }
        });
        if (isLeft) {
            rl_main.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (chatStateListener != null) {
                        ((OnItemLongClickListener) chatStateListener).onItemLongClick(rl_main, chatInfo);
                        return true;
                    }
                    return false;
                }
            });
        }
    }
    /**
     * rid of the synthetic row that getLastMessage returns when there is no real message.
     */
    public String receiverId;
    public boolean stateFlag;

    public interface ChatMarker {
    }

    /**
     * Types 3, 4 and 13 are the level, verified and link cards.
     */
    public final boolean isSystemType(int type) {
        return type == 3 || type == 4 || type == 13;
    }

    /**
     * The chat user's id, or an empty string when there is no chat user.
     */
    public String getCurrentUserId() {
        return userInfo != null ? userInfo.userId : "";
    }

    /**
     * Returns the newest real message. The search starts one past the end and walks back over the
     * placeholder and over tip and notice types. An empty list, or one with only such rows, gives
     * a synthetic row with gid and sid set to chatKey, rid set to receiverId and no content.
     */
    public LetterChatInfo getLastMessage() {
        int size = messageList.size();
        if (messageList.size() == 0) {
            LetterChatInfo chatInfo1 = new LetterChatInfo();
            chatInfo1.gid = chatInfo1.sid = chatKey;
            chatInfo1.content = null;
            chatInfo1.rid = receiverId;
            return chatInfo1;
        }
        int index = findValidIndex(size);
        if (index >= 0) {
            return messageList.get(index);
        }
        LetterChatInfo chatInfo2 = new LetterChatInfo();
        chatInfo2.gid = chatInfo2.sid = chatKey;
        chatInfo2.content = null;
        chatInfo2.rid = receiverId;
        return chatInfo2;
    }

    /**
     * 递归查找有效消息索引。
     *
     * @param index 当前索引。
     * @return 有效消息的索引，如果没有找到则返回传入的索引（即小于0）。
     */
    public final int findValidIndex(int index) {
        // 基础情况：如果索引小于0，说明已经检查完所有可能的消息，返回当前索引（此时小于0）。
        if (index < 0) return index;

        // 边界情况：如果索引超出消息列表当前大小，继续向前递归。
        if (messageList.size() <= index) return findValidIndex(index - 1);

        // For example, [A, B, a type 36 tip, placeholder] searched from index 4 skips 3 and 2 and
        // returns 1 (B).
        LetterChatInfo messageInfo = messageList.get(index);
        // 检查消息是否为“特殊”类型。位置类型为3，或者消息类型是预定义的特殊类型之一。
        boolean isSpecial = messageInfo.positionType == 3 ||
                messageInfo.type == 18 ||
                messageInfo.type == 36 ||
                messageInfo.type == 1048621 ||
                messageInfo.type == 44 ||
                messageInfo.type == 46 ||
                messageInfo.type == 53;

        // 如果消息是特殊类型，则认为它无效，继续向前递归查找。
        if (isSpecial) return findValidIndex(index - 1);

        // 如果消息是有效的，则返回当前索引。
        return index;
    }


    /**
     * 将赠送的礼物简要字段转成json
     */
    public final String giftToJson(GiftInfo giftInfo) {
        // Writes the keys that parseGiftInfo reads, with gold in its text form, so a guide row
        // built from it can be bound again as a type 42 row.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", giftInfo.giftId);
            jsonObject.put("gold", giftInfo.getGoldTextView());
            jsonObject.put("name", giftInfo.giftName);
            jsonObject.put("img", giftInfo.img);
            jsonObject.put("expAdd", giftInfo.expAdd);
            jsonObject.put("diamondAdd", giftInfo.diamoneAdd);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }



    /**
     * Styles an other-side text bubble from the sender's cached inBubble and unread text; userMap
     * must be set. 5000 uses a custom bubble from that JSON, or the default crowned bubble when
     * the JSON is empty or {}. 5001 gives the top bubble only when the sender's prime family is
     * this row's group. All other cases get the plain selector and dark text.
     */
    public final void applyBubbleStyle(View contentView, BaseImageView bubbleCornerIcon, TextView messageTextView, LetterChatInfo chatInfo) {
        UserInfo senderUserInfo = userMap.get(chatInfo.sid);
        int inBubbleType = senderUserInfo != null ? senderUserInfo.inBubble : 0;
        if (senderUserInfo != null && (inBubbleType == 5000)) {
            if (bubbleCornerIcon != null) {
                bubbleCornerIcon.setVisibility(View.GONE);
            }
            String jsonContent = senderUserInfo.unReadText;
            if (!TextUtils.isEmpty(jsonContent) && !TextUtils.equals(jsonContent, "{}")) {
                String bubbleBgUrl = MessageJsonHelper.getBubbleAndroidColor(jsonContent, false);
                loadBubbleImage(contentView, bubbleCornerIcon, messageTextView, bubbleBgUrl, inBubbleType, 1);
            } else {
                if (contentView != null) {
                    setPaddingDp(14, 8, 14, 8, contentView);
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setBackgroundResource(R.drawable.chat_msg_bubble_bg);
                }
                if (bubbleCornerIcon != null) {
                    bubbleCornerIcon.setVisibility(View.VISIBLE);
                    bubbleCornerIcon.setImageResource(R.drawable.chat_bubble_crown_left_ico);
                }
                if (messageTextView != null) {
                    messageTextView.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
            }
        } else if (inBubbleType == 5001 && senderUserInfo != null && !TextUtils.isEmpty(senderUserInfo.primeFamilyId) && TextUtils.equals(senderUserInfo.primeFamilyId, chatInfo.gid)) {
            setPaddingDp(14, 8, 14, 8, contentView);
            contentView.setBackgroundResource(R.drawable.chat_msg_bubble_top_bg);
            if (bubbleCornerIcon != null) {
                bubbleCornerIcon.setVisibility(View.VISIBLE);
                bubbleCornerIcon.setImageResource(R.drawable.crown_left);
            }
            if (messageTextView != null) {
                messageTextView.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
        } else {
            int bgResId = R.drawable.chat_from_bg_selector;
            setPaddingDp(14, 8, 14, 8, contentView);
            contentView.setBackgroundResource(bgResId);
            if (bubbleCornerIcon != null) {
                bubbleCornerIcon.setVisibility(View.GONE);
            }
            if (messageTextView != null) {
                messageTextView.setTextColor(Color.parseColor("#FF333333"));
            }
        }
    }

    /**
     * Fetches the bubble image and hands it, with the view, the index i and the corner icon, to
     * ChatImageLoadListener. The text turns white at once.
     */
    public final void loadBubbleImage(View contentView, BaseImageView bubbleCornerIcon, TextView messageTextView, String bubbleBgUrl, int inBubbleType, int i) {
        CommonsSDK.fetchImage(bubbleBgUrl, new ChatImageLoadListener(this, contentView, i, bubbleCornerIcon));
        if (messageTextView != null) {
            messageTextView.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }


    /**
     * Shows the own avatar and badge from account and, outside type 4 chats, the avatar frame of
     * effect code "3". Effect 4502 uses its second url when present; any other non-zero effect
     * uses the first url as 4501; no effect clears the frame. For example, 4502 with an empty
     * second url falls back to 4501.
     */
    public final void bindSelfAvatar(UserAvartView avartView, LetterChatInfo info) {
        AccountInfo selfAccount = account;
        avartView.loadAvatar(selfAccount.face, R.drawable.default_icon,
                selfAccount.isNft() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        avartView.setBadgeUrl(account.wornBadge);
        if (chatType != 4) {
            BubbleStyle avatarStyle = null;
            Map<String, BubbleStyle> map = ProductEffectManager.getInstance().effectsByCode;
            if (map != null && map.get("3") != null) {
                avatarStyle = map.get("3");
            }
            int frameType = avatarStyle == null ? 0 : avatarStyle.effect;
            if (frameType != 0) {
                if (frameType == 4502 && !TextUtils.isEmpty(avatarStyle.getUrl(1))) {
                    avartView.setFrameForType(4502, avatarStyle.getUrl(1));
                } else {
                    avartView.setFrameForType(4501, avatarStyle.getUrl(0));
                }
            } else {
                avartView.setFrameForType(-1, "");
            }
        }
    }


    /**
     * Shows the sender's avatar from userMap; an unknown sender is left unbound. Outside type 4
     * chats the frame comes from the own effects when the sender is the current user, else from
     * effectsByTag, with the same 4501/4502 rule as bindSelfAvatar.
     */
    public final void bindAvatar(LetterChatViewHolder holder, LetterChatInfo info) {
        UserInfo user = userMap.get(info.sid);
        if (user == null) return;
        if (chatType == 4) {
            holder.avatar.loadAvatar(user.icon, R.drawable.default_icon,
                    user.extraLevel == 1 ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
            holder.avatar.setBadgeUrl(user.wornBadge);
        } else {
            UserAvartView avartView = holder.avatar;
            avartView.loadAvatar(user.icon, R.drawable.default_icon,
                    user.extraLevel == 1 ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
            avartView.setBadgeUrl(user.wornBadge);

            Map<String, BubbleStyle> map;
            if (AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(user.userId)) {
                map = ProductEffectManager.getInstance().effectsByCode;
            } else {
                map = ProductEffectManager.getInstance().effectsByTag;
            }

            BubbleStyle avatarStyle = (map != null && map.get("3") != null) ? map.get("3") : null;
            int frameType = avatarStyle == null ? 0 : avatarStyle.effect;
            if (frameType != 0) {
                if (frameType == 4502 && !TextUtils.isEmpty(avatarStyle.getUrl(1))) {
                    avartView.setFrameForType(4502, avatarStyle.getUrl(1));
                } else {
                    avartView.setFrameForType(4501, avatarStyle.getUrl(0));
                }
            } else {
                avartView.setFrameForType(-1, "");
            }
        }
    }

    /**
     * Binds the translation line under a text row along with the text colours. Without extra1 it
     * only sets the text colour and hides the translation. With extra1 it shows the translated
     * text under a divider as wide as the wider of the two texts, capped at 220 dp.
     */
    public final void bindNickname(LetterChatViewHolder holder, LetterChatInfo info) {
        if (holder.translateText == null || holder.contentText == null) return;
        if (TextUtils.isEmpty(info.extra1)) {
            int inBubbleType = 0;
            String unReadText = "";
            Map<String, UserInfo> users = userMap;
            if (users != null) {
                UserInfo userInfo = users.get(info.sid);
                if (userInfo != null) {
                    inBubbleType = userInfo.inBubble;
                    unReadText = userInfo.unReadText;
                }
            }

            if (inBubbleType == 5000) {
                Color.parseColor("#FFFFFFFF");
            } else {
                Color.parseColor("#FF666666");
            }

            if (holder.viewType == 257) {
                Color.parseColor("#FFFFFFFF");
            }
            int textColor;
            if (holder.viewType == 257) {
                String fontColor = MessageJsonHelper.getBubbleFontColor("", true);
                textColor = TextUtils.isEmpty(fontColor) ? ResourceProvider.getInstance().getColor(R.color.color_white) : Color.parseColor(fontColor);
            } else if (inBubbleType == 5000) {
                String fontColor = MessageJsonHelper.getBubbleFontColor(unReadText, false);
                textColor = TextUtils.isEmpty(fontColor) ? ResourceProvider.getInstance().getColor(R.color.color_white) : Color.parseColor(fontColor);
            } else {
                textColor = ResourceProvider.getInstance().getColor(R.color.color_grey);
            }
            holder.contentText.setTextColor(textColor);
            holder.translateText.setText("");
            holder.translateLayout.setVisibility(View.GONE);
            return;
        }
        String content = holder.contentText.getText().toString();
        String translateContent = MessageJsonHelper.parseTranslateContent(info.extra1);
        float contentWidth = holder.contentText.getPaint().measureText(content);
        float translateWidth = holder.translateText.getPaint().measureText(translateContent);
        // For example, a 300 px text and a 500 px translation, with 220 dp at 660 px, give a 500
        // px divider.
        float maxWidth = contentWidth > translateWidth ? contentWidth : translateWidth;
        if (maxWidth > DensityUtil.dpToPx(220.0F)) {
            maxWidth = DensityUtil.dpToPx(220.0F);
        }
        View splitView = holder.translateLayout.findViewById(R.id.view_split);
        ViewGroup.LayoutParams params = splitView.getLayoutParams();
        params.width = (int) maxWidth;
        splitView.setLayoutParams(params);
        if (holder.translateText == null || holder.contentText == null) return;
        String unReadText = "";
        int inBubbleType = 0;
        Map<String, UserInfo> users = userMap;
        if (users != null) {
            UserInfo userInfo = users.get(info.sid);
            if (userInfo != null) {
                inBubbleType = userInfo.inBubble;
                unReadText = userInfo.unReadText;
            }
        }
        View splitView2 = holder.translateLayout.findViewById(R.id.view_split);
        // Own rows with bubble 5000 take the bubble font colour or a fixed colour, and other own
        // rows use lastPosition as the colour. Other-side rows use the sender's bubble font colour
        // or white, or else grey tones with a light divider.
        if (holder.viewType == 257) {
            if (inBubbleType == 5000) {
                String fontColor = MessageJsonHelper.getBubbleFontColor("", true);
                int color = TextUtils.isEmpty(fontColor) ? 0xFF5C2F0E : Color.parseColor(fontColor);
                holder.contentText.setTextColor(color);
                holder.translateText.setTextColor(color);
                splitView2.setBackgroundColor(0x33FFFFFF);
            } else {
                holder.contentText.setTextColor(lastPosition);
                holder.translateText.setTextColor(lastPosition);
                splitView2.setBackgroundColor(lastPosition);
            }
        } else {
            if (inBubbleType == 5000) {
                String fontColor = MessageJsonHelper.getBubbleFontColor(unReadText, false);
                int color = TextUtils.isEmpty(fontColor) ? ResourceProvider.getInstance().getColor(R.color.color_white) : Color.parseColor(fontColor);
                holder.contentText.setTextColor(color);
                holder.translateText.setTextColor(color);
                splitView2.setBackgroundColor(0x1EFFFFFF);
            } else {
                holder.contentText.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_grey));
                holder.translateText.setTextColor(ResourceProvider.getInstance().getColor(R.color.blacklist_text_color_normal));
                splitView2.setBackgroundColor(0xFFE3E3E3);
            }
        }
        holder.translateLayout.setVisibility(View.VISIBLE);
        holder.translateText.setText(translateContent);
    }

    /**
     * 播放语音消息。
     *
     * @param type          消息类型
     * @param messageInfo   消息信息
     */
    public final void playVoice(int type, LetterChatInfo messageInfo, boolean isCurrentChat) {
        // Nothing plays while hasLoadedHistory is true.
        if (messageList == null || hasLoadedHistory) return;
        if (this.callback == null) {
            this.callback = new ChatItemState();
        }
        MessageJsonHelper.VoiceInfo voiceInfo = MessageJsonHelper.parseVoiceInfo(messageInfo.extra1);
        // A second tap on the selected voice stops it and deselects it.
        if (callback.chatInfo == messageInfo && callback.isSelected) {
            // 当前消息正在播放，点击后停止播放
            AudioPlayer.getInstance().stopPlayback();
            callback.isSelected = false;
            // 刷新列表
            notifyDataSetChanged();
        } else {
            callback.isSelected = true;
            callback.chatInfo = messageInfo;
            callback.media = voiceInfo;
            if (!isCurrentChat) {
                callback.index = messageList.size();
            }
            if (type == 516) {
                ChatItemState state = callback;
                MessageJsonHelper.VoiceInfo media = state.media;
                // For type 516, status 0 marks the voice as played. status becomes 1, is written
                // back into extra1 as JSON with path and duration, and is persisted through
                // setState with code 69. Later taps then see status 1 and leave isPlaying
                // false.
                if (media.status == 0) { // 状态为0则播放
                    state.isPlaying = true;
                    media.status = 1;
                    LetterChatInfo chat = state.chatInfo;
                    String voiceJson = "";
                    if (media != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("path", media.path);
                            jsonObject.put("duration", media.duration);
                            jsonObject.put("status", media.status);
                            voiceJson = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    chat.extra1 = voiceJson;
                    LetterCallback letterCallback = (LetterCallback) TaskHolder.getInstance().payload;
                    letterCallback.setState(callback.chatInfo, 69);
                } else {
                    callback.isPlaying = false;
                }
            } else {
                // Own voices (260) and already played voices leave isPlaying false, so their rows
                // bind as not playing.
                callback.isPlaying = false;
            }
            notifyDataSetChanged();
            AudioPlayer player = AudioPlayer.getInstance();
            String path = voiceInfo.path;
            AudioPlayer.PlayListener playListener = listener;
            // 同一条语音正在播放时不重复播放
            if (path != null && path.equals(player.currentPath)) {
                MediaPlayer current = player.mediaPlayer;
                if (current != null && current.isPlaying()) {
                    return;
                }
            }
            // Any other playing file is stopped. The player is reset and reused, or created with
            // its listeners, and the new file prepares asynchronously on the music stream (3).
            MediaPlayer previous = player.mediaPlayer;
            if (previous != null && previous.isPlaying()) {
                player.mediaPlayer.stop();
            }
            player.playListener = playListener;
            player.currentPath = path;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer == null) {
                (player.mediaPlayer = new MediaPlayer()).setOnErrorListener(new PlayerErrorListener(player));
                player.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(player));
                player.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(player));
            } else {
                mediaPlayer.reset();
            }
            try {
                player.mediaPlayer.setAudioStreamType(3);
                player.mediaPlayer.setDataSource(path);
                player.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.getMessage();
                AudioPlayer.PlayListener errorListener = player.playListener;
                if (errorListener != null) {
                    MediaPlayer failedPlayer = player.mediaPlayer;
                    errorListener.onError(path, failedPlayer, 0, 0);
                }
            }
        }
    }

    /**
     * For userType 4 chats with mentions, moves toward the first mention: at once when
     * isSetMessages is true, otherwise after the next layout pass.
     */
    public void scrollToAtMeWhenReady(boolean scrollLayout, boolean force, boolean isSetMessages) {
        if (userInfo != null && userInfo.userType == 4&& atMeInfos!=null && atMeInfos.size() > 0) {
            // isSetMessages true 直接 false 要等全部渲染完再滚动.
            if(isSetMessages){
                scrollToAtMe(scrollLayout,force);
            }else{
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollToAtMe(scrollLayout,force);
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }
    /**
     * Without force, it checks whether the first mention is on screen. If so, the at-me avatar
     * hides; if not and scrollLayout is true, the avatar shows and the mentioning user is fetched.
     * With force, it scrolls to the mention, or asks the chat screen to load more messages when
     * the mention is not in the list.
     */
    public final void scrollToAtMe(boolean scrollLayout, boolean force) {
        GroupDetailBo.AtMeInfo atMeInfo = atMeInfos.get(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int scrollPosition;
            int itemCount = getItemCount();
            if(!force){
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // Visible positions map back to list indexes as itemCount - 1 - i.
                    int i2 = itemCount - 1 - i;
                    if (i2 < messageList.size()) {
                        LetterChatInfo messageInfo = messageList.get(i2);
                        // A row matches a mention by server time and sender id.
                        if (messageInfo.severTime == atMeInfo.timestamp && messageInfo.sid.equals(atMeInfo.uid)) {
                            ((LetterChatAct) context).atMeAvatar.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
                if(scrollLayout){
                    ((LetterChatAct) context).atMeAvatar.setVisibility(View.VISIBLE);
                    AppState.SessionListener accountListener = AppState.sessionListener;
                    String uid = atMeInfo.uid;
                    ChatUserInfoHandler handler = new ChatUserInfoHandler(this);
                    Objects.requireNonNull((AppActionDispatcher) accountListener);
                    AccountHttp.fetchByTag(uid, handler, null);
                }
            }else{
                if (messageList != null) {
                    for (LetterChatInfo messageInfo : messageList) {
                        if (messageInfo.severTime == atMeInfo.timestamp && messageInfo.sid.equals(atMeInfo.uid)) {
                            ((LetterChatAct) context).atMeAvatar.setVisibility(View.GONE);
                            int pos2 = this.messageList.indexOf(messageInfo);
                            if (itemCount >= pos2 + 1) {
                                scrollPosition = itemCount - 1 - pos2;
                                recyclerView.scrollToPosition(scrollPosition);
                            }
                            return;
                        }
                    }
                    LetterChatAct chat = (LetterChatAct) context;
                    // pendingLoad is set true and loadingHistory false before loadMessages asks
                    // the chat screen for more messages.
                    chat.pendingLoad = true;
                    chat.loadingHistory = false;
                    chat.loadMessages();
                }
            }

        }
    }
}
