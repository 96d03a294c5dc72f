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
import appcommon.LiveAppHost;
import appcommon.NewComerUtil;
import app.jsbridge.StatReporter;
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
import com.app.util.AppHostImpl;

import app.callback.DensityUtil;
import app.callback.MediaUtils;
import imageloader.LoadFailReason;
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
import messaging.LetterStorage;
import messaging.MessageManager;
import app.letter.chat.MessageSender;
import org.json.JSONException;
import org.json.JSONObject;
import panel.ChatPanelHelper;
import prefs.AppPreferences;
import app.prefs.PrefStore;
import app.resources.ResourceProvider;
import skip.SkipToUtils;
import app.logging.MainHandler;

public class LetterChatAdapter extends RecyclerView.Adapter implements LetterChatPresenter.ChatAdapterHost {

    public static class ChatItemState {
        public LetterChatInfo chatInfo;
        public MessageJsonHelper.VoiceInfo media;
        public int index;
        public boolean isPlaying = false;
        public boolean isSelected = false;
    }

    public interface ActionListener {}

    public interface ChatStateListener {}
    public LetterChatInfo currentInfo;
    public ChatStateListener chatStateListener;
    public int lastPosition;
    public ActionListener actCallback;
    public boolean isScrolling;
    public UserInfo userInfo;
    public ChatItemState callback;
    public Map<String, UserInfo> userMap;
    public List<GroupDetailBo.AtMeInfo> atMeInfos;
    public String chatSubtitle;
    public String groupName;
    public StateListener mediaCache;
    public LetterChatInfo lastInfo;
    public AccountInfo peerAccount;
    public ChatPanelHelper panelHelper;
    public LinkedList<LetterChatInfo> messageList = new LinkedList<>();
    public int headerCount = 0;
    public boolean historyLoaded = false;
    public List<LetterChatInfo> pendingMessages = new ArrayList<>();
    public boolean isRefreshing = false;
    public long lastClickTime;
    public HashSet<String> mentionedUserIds;
    public boolean isLoading;
    public LetterChatInfo pendingInfo;
    public boolean autoScroll;
    public int firstUnreadPosition;
    public int lastUnreadPosition;
    public boolean hasReportedGuide;
    public int imageMaxSize;
    public int imageMinSize;
    public Integer badgeCount;
    public Integer highlightColor;
    public View.OnClickListener clickListener;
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
    public ChatHttpTask pendingRequest;
    public Context context;
    public AccountInfo account;
    public String localUserId;
    public String chatKey;
    public int chatType;
    public LetterChatPresenter conversation;
    public RecyclerView recyclerView;
    public Handler handler;
    public boolean autoScroll2;
    public int translateTextColor;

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
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag != null && tag instanceof LetterChatInfo) {
                        LetterChatInfo info = (LetterChatInfo) tag;
                        int itemType = info.itemType;
                        if (itemType == 3) {
                            AppState.Host host = AppState.host;
                            Context context = LetterChatAdapter.this.context;
                            Objects.requireNonNull((AppHostImpl) host);
                            LevelActivity.launchGradePage(context);
                        } else if (itemType == 4) {
                            AppState.Host host = AppState.host;
                            Activity activity = (Activity) LetterChatAdapter.this.context;
                            ((AppHostImpl) host).openActivityPage(activity, "", false);
                        } else if (itemType != 5 && itemType != 39 && itemType != 50) {
                            if (itemType == 6) {
                                LetterChatAdapter.this.handleItemAction(info, info.nobleCatchInfo.skipInfo, 1, info.reportId);
                            } else if (itemType == 7) {
                                LetterChatAdapter.this.handleItemAction(info, info.nobleDegradeInfo.skipInfo, 1, info.reportId);
                            } else if (itemType == 13) {
                                List<LetterChatInfo.TagItem> list = info.tagList;
                                if (list != null && !list.isEmpty()
                                        && info.tagList.get(0).type == ((AppHostImpl) AppState.host).mapStatusCode(102)) {
                                    AppState.Host host = AppState.host;
                                    Context context = LetterChatAdapter.this.context;
                                    Objects.requireNonNull((AppHostImpl) host);
                                    int defaultTab = MyFansTagActivity.defaultTab;
                                    Intent intent = new Intent(context, MyFansTagActivity.class);
                                    intent.putExtra("extra_tab", 2);
                                    intent.putExtra("extra_showtip", true);
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            LetterChatAdapter.this.handleItemAction(info, info.linkInfo.skipInfo, 1, info.reportId);
                        }
                    }
                }
            }
        };
        chatListener = new MessageSender() {
            @Override
            public void sendLetter(LetterMsg msg, int state) {
                UserInfo user = LetterChatAdapter.this.userInfo;
                if (user != null && !TextUtils.isEmpty(user.userId) && LetterChatAdapter.this.userInfo.userId.equals(msg.targetId)) {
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
                if (user != null && !TextUtils.isEmpty(user.userId) && LetterChatAdapter.this.userInfo.userId.equals(msg.targetId)) {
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
                UserInfo user = LetterChatAdapter.this.userInfo;
                if (user != null && user.userId.equals(msg.targetId)) {
                    LetterChatAdapter.this.onMsgStatusChanged(0, msg, state);
                }
            }
        };
        selectedMessages = new ArrayList<>();
        voicePlayListener = new AudioPlayer.PlayListener() {
            public void onError(String path, MediaPlayer player, int what, int extra) {
                if (path != null && path.equals(LetterChatAdapter.this.callback.media.path)) {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    adapter.callback.isPlaying = false;
                    adapter.notifyDataSetChanged();
                }
                LetterChatAdapter.notifyVoicePlayState(LetterChatAdapter.this, false);
            }

            public void onCompletion(String path, MediaPlayer player) {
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
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        account = info;
        localUserId = info.accountUserId;
        isRefreshing = info.blockState == 1;
        chatKey = userId;
        this.chatType = type;
        this.conversation = conversation;
        this.recyclerView = recyclerView;
        handler = MainHandler.getMainHandler();
        this.autoScroll2 = isFlag;
        // First chat opened from a profile: show a tip item on top
        if (!isFlag && ((LetterChatAct) this.context).getIntent().getBooleanExtra("msg_chat_first", false)) {
            LetterChatInfo tipInfo = new LetterChatInfo();
            tipInfo.direction = 1;
            tipInfo.itemType = 769;
            messageList.add(0, tipInfo);
        }
        addDividerMessage();
        setHasStableIds(true);
        LetterDispatcher.getInstance().addMessageListener(chatListener);
        translateTextColor = ResourceProvider.getInstance().getColor(R.color.chat_msg_trans_text_color);
    }

    public static boolean isTextItemType(int skipType) {
        return skipType >= ((AppHostImpl) AppState.host).getOrientationFlag(1) && skipType <= ((AppHostImpl) AppState.host).mapStatusCode(110);
    }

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
            int itemType = item.itemType;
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
        int indexOf = mediaList.indexOf(info);
        AppState.Host host = AppState.host;
        Activity activity = (Activity) adapter.context;
        Objects.requireNonNull((AppHostImpl) host);
        try {
            ImageBrowserConfig config = new ImageBrowserConfig();
            config.position = indexOf < 0 ? 0 : indexOf;
            ArrayList items = new ArrayList<>();
            items.addAll(mediaList);
            config.chatInfos = items;
            if (items.size() > 0) {
                if (config.indicatorType == null) {
                    config.indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
                }
                LetterGalleryActivity.config = config;
                Intent intent = new Intent(activity, LetterGalleryActivity.class);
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

    public static void notifyVoicePlayState(LetterChatAdapter adapter, boolean playing) {
        ChatStateListener listener = adapter.chatStateListener;
        if (listener != null) {
            ((LetterChatAct) listener).setVoicePlaying(playing);
        }
    }

    public static void sendChatRequest(LetterChatAdapter adapter, String param, boolean flag, LetterChatInfo info) {
        if (adapter.pendingRequest == null) {
            ChatHttpTask task = adapter.pendingRequest = new ChatHttpTask(param, flag, new LetterChatSendCallback(adapter, info, flag));
            HttpManager.getInstance().sendMessage(task);
        }
    }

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

    public final void bindPhoneTip(LetterChatViewHolder holder, LetterChatInfo info) {
        if (holder.bindPhoneText != null) {
            if (!hasReportedGuide) {
                hasReportedGuide = true;
                Objects.requireNonNull((AppHostImpl) AppState.host);
                StatReporter.report(140101);
            }
            holder.bindPhoneText.setMovementMethod(LinkMovementMethod.getInstance());
            String fullText = ResourceProvider.getInstance().getString(R.string.letter_chat_bind_phone_all);
            String keyText = ResourceProvider.getInstance().getString(R.string.letter_chat_bind_phone_key);
            int indexOf = fullText.indexOf(keyText);
            if (indexOf == -1) {
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            builder.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff)), indexOf,
                    keyText.length() + indexOf, 17);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Objects.requireNonNull((AppHostImpl) AppState.host);
                    StatReporter.report(140102);
                    AppState.Host host = AppState.host;
                    Context context = LetterChatAdapter.this.context;
                    Objects.requireNonNull((LiveAppHost) host);
                    ActivityAct.launch(context, SettingAct.getBaseUrl() + "phone/bind", false);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                    paint.setUnderlineText(true);
                }
            }, indexOf, keyText.length() + indexOf, 17);
            holder.bindPhoneText.setText(builder);
        }
    }

    public void handleItemAction(LetterChatInfo info, LetterChatInfo.SysSkipInfo skipInfo, int urlType, long kid2) {
        if (info != null && skipInfo != null) {
            EventReporter reporter = EventReporter.createDefault("kewl_pmessage_url");
            reporter.params.put("kid", Integer.valueOf(0));
            reporter.params.put("url", Integer.valueOf(urlType));
            reporter.params.put("kid2", Long.valueOf(kid2));
            String key = chatKey;
            int pageSource = LetterChatAct.pageSource;
            int chatSourceType = LetterMsgFactory.parseType(key);
            reporter.params.put("type1", Integer.valueOf(chatSourceType));
            int itemType = info.itemType;
            reporter.params.put("type2", Integer.valueOf(itemType));
            int actionType = LetterChatInfo.parseType(info.content);
            reporter.params.put("type3", Integer.valueOf(actionType));
            String source = LetterChatInfo.parseReportSource(info.content);
            reporter.putParam("source", source == null ? "" : source);
            String currentUserId = AccountManager2.INSTANCE.getUserId();
            reporter.putParam("userid2", currentUserId != null ? currentUserId : "");
            reporter.params.put("backstage", Integer.valueOf(0));
            reporter.send();
            AppState.Host host = AppState.host;
            Activity activity = (Activity) this.context;
            Objects.requireNonNull((LiveAppHost) host);
            try {
                SkipToUtils.Holder.INSTANCE.skipTo(activity, new CollectClickHandler(skipInfo), skipInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isTextItemType(skipInfo.skipType)) {
                Context currentContext = this.context;
                if (currentContext != null && currentContext instanceof BaseActivity) {
                    int launchFlag = BaseActivity.launchFlag;
                }
                CommonsSDK.openStoreListing(AppState.application, MediaUtils.getAppPackageName());
            }
        }
    }

    public final void bindSkipCard(LetterChatViewHolder holder, LetterChatInfo info) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.skipCard.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(250.0F);
        holder.skipCard.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams bannerParams = (ConstraintLayout.LayoutParams) holder.bannerImage.getLayoutParams();
        bannerParams.width = DensityUtil.dp2px(250.0F);
        bannerParams.height = DensityUtil.dp2px(120.0F);
        holder.bannerImage.setLayoutParams(bannerParams);
        holder.avatarView.displayAvatar(info.avatarUrl, R.drawable.default_icon, info.isHiveUser ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        bindUserName(holder.nameText, info);
        holder.skipDetailText.setText(ResourceProvider.getInstance().getString(R.string.letter_sys_skip_detail));
        // Guide dot only for a new user's own card that hasn't been opened yet
        int showGuide = TextUtils.equals(info.sid, AccountManager2.INSTANCE.getUserId()) && NewComerUtil.isNewComer()
                && !AppPreferences.getInstance().getBoolean("NEW_COMER_CHAT_LETTER_GUIDE", false) ? 1 : 0;
        holder.guideDot.setVisibility(showGuide == 0 ? 8 : 0);
        String content = info.content;
        try {
            JSONObject object = new JSONObject(content);
            String bannerUrl = object.optString("banner_url");
            String h5Link = object.optString("h5_link");
            holder.contentText.setText(object.optString("content"));
            if (TextUtils.isEmpty(bannerUrl)) {
                holder.bannerImage.setVisibility(8);
                return;
            }
            int width = bannerParams.width;
            int height = bannerParams.height;
            ImageUtils.LoadListener listener = new ImageUtils.LoadListener() {
                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                    holder.bannerImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingFailed(String url, View view, LoadFailReason reason) {}
            };
            ImageUtils.loadImage(bannerUrl, width, height, new DelegatingImageListener(listener));
            holder.skipCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.guideDot.setVisibility(8);
                    Objects.requireNonNull(AppPreferences.getInstance());
                    PrefStore.putBoolean("NEW_COMER_CHAT_LETTER_GUIDE", true);
                    AppState.Host host = AppState.host;
                    Activity activity = (Activity) LetterChatAdapter.this.context;
                    String link = h5Link;
                    ((AppHostImpl) host).openActivityPage(activity, link, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void bindGameInvite(LetterChatViewHolder holder, LetterChatInfo info) {
        MessageJsonHelper.GameInviteInfo invite = MessageJsonHelper.parseGameInvite(info.content);
        CountDownTimer oldTimer = holder.countDownTimer;
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        int state = invite.state;
        if (state == 1) {
            if (info.direction == 1) {
                bindGameLayout(holder.itemPosition, holder.gameLayout, info, false);
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                holder.gameLayout.setBackgroundResource(value.resourceId);
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (invite.expire < currentTimeMillis) {
                invite.state = 0;
                info.content = MessageJsonHelper.toJson(invite);
                ((LetterStorage) MessageManager.getInstance().storage).updateMessage(info, 69);
            } else {
                holder.countDownTimer = new CountDownTimer(invite.expire - currentTimeMillis, 1000L) {
                    @Override
                    public void onFinish() {
                        MessageJsonHelper.GameInviteInfo latest = MessageJsonHelper.parseGameInvite(info.content);
                        if (info.direction == 0 && LetterChatAdapter.this.mentionedUserIds.contains(latest.inviteId)) {
                            LetterChatAdapter.this.mentionedUserIds.remove(latest.inviteId);
                        }
                        if (latest.state == 1) {
                            latest.state = 0;
                            info.content = MessageJsonHelper.toJson(latest);
                            AppState.Host host = AppState.host;
                            String inviteId = latest.inviteId;
                            ((AppHostImpl) host).onGameInviteExpired(inviteId);
                            ((LetterStorage) MessageManager.getInstance().storage).updateMessage(info, 69);
                            LetterChatAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (info.direction == 0) {
                            if (!LetterChatAdapter.this.mentionedUserIds.contains(invite.inviteId)) {
                                LetterChatAdapter adapter = LetterChatAdapter.this;
                                if (!adapter.isLoading) {
                                    adapter.mentionedUserIds.add(invite.inviteId);
                                }
                            }
                            if (LetterChatAdapter.this.isLoading) {
                                holder.countDownTimer.cancel();
                            }
                        }
                        holder.countdownText.setText(millisUntilFinished / 1000L + "S");
                    }
                }.start();
            }
            holder.countdownText.setVisibility(0);
            holder.statusIcon.setVisibility(8);
            if (info.direction == 0) {
                holder.gameStatusText.setTextColor(ResourceProvider.getInstance().getColor(R.color.topic_tab_text_color_normal));
                holder.gameStatusText.setText(R.string.message_game_wait);
            } else {
                holder.gameStatusText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                holder.gameStatusText.setText(R.string.message_game_accept);
            }
            if (isWaitingRival(info)) {
                holder.gameStatusText.setText(R.string.match_dlg_result_wait_rival);
            }
        } else if (state == 0) {
            CountDownTimer timer = holder.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
            mentionedUserIds.remove(invite.inviteId);
            holder.countdownText.setVisibility(8);
            holder.statusIcon.setVisibility(0);
            holder.gameStatusText.setText(R.string.message_game_invalid);
        } else if (state == 2) {
            CountDownTimer timer = holder.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
            mentionedUserIds.clear();
            holder.gameStatusText.setText(R.string.message_game_matched);
            holder.statusIcon.setVisibility(0);
            holder.countdownText.setVisibility(8);
        }
    }
}
