package com.app.letter.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.context.AppState;
import app.letter.chat.AudioPlayer;
import app.letter.chat.LetterCallback;
import app.letter.chat.PlayerCompletionListener;
import app.letter.chat.PlayerErrorListener;
import app.letter.chat.PlayerPreparedListener;
import app.letter.chat.TaskHolder;
import app.bag2.BubbleStyle;
import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.util.AppActionDispatcher;
import com.app.view.BaseImageView;
import app.callback.DensityUtil;
import app.bag.ProductEffectManager;
import app.gift2.GiftInfo;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import app.letter.listeners.ChatImageLoadListener;
import app.letter.listeners.ChatUserInfoHandler;
import org.json.JSONException;
import org.json.JSONObject;
import app.resources.ResourceProvider;

/**
 * 私聊消息的Adapter
 */
public class LetterChatAdapter extends RecyclerView.Adapter implements LogZipper.ChatEventListener {
    public String receiverId;
    public int chatType;
    public Context context;
    public List<GroupDetailBo.AtMeInfo> atMeInfos;
    public UserInfo userInfo;
    public GiftInfo giftInfo;
    public int adapterPosition;
    public int clickPosition;
    public RecyclerView recyclerView;
    public Map<String, UserInfo> userMap;

    public LinkedList<LetterChatInfo> messageList = new LinkedList<>();
    public AccountInfo accountInfo;
    public boolean hasLoadedHistory;
    public boolean isRefreshing = false;
    public boolean stateFlag;
    public int lastPosition;
    public AccountInfo account;

    public boolean autoScroll;
    public boolean autoScroll2;
    public ChatItemState callback;
    public AudioPlayer.PlayListener listener;
    public String chatKey;

    public interface ActionListener {
    }

    public interface ChatMarker {
    }

    public static class ChatItemState {
        public int index;
        public MessageJsonHelper.VoiceInfo media;
        public LetterChatInfo chatInfo;
        public boolean isSelected = false;
        public boolean isPlaying = false;
    }

    /**
     * Types 3, 4 and 13 count as system messages.
     */
    public final boolean isSystemType(int type) {
        return type == 3 || type == 4 || type == 13;
    }

    public String getCurrentUserId() {
        return userInfo != null ? userInfo.userId : "";
    }

    /**
     * Always returns a message, so callers never get null. With an empty list, or when every
     * message is skipped, it returns a placeholder whose gid and sid are both chatKey, whose rid
     * is receiverId and whose content is null.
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
        // This passes the size, not size - 1. The first step of findValidIndex sees an index past
        // the end and steps back to the last element. A negative result means no message
        // qualified.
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

        // Messages with positionType 3 or one of the listed types are passed over, so the "last
        // message" is the newest message outside that set.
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", giftInfo.giftId);
            jsonObject.put("gold", giftInfo.getGoldTextView());
            jsonObject.put("name", giftInfo.giftName);
            jsonObject.put("img", giftInfo.img);
            jsonObject.put("expAdd", giftInfo.expAdd);
            jsonObject.put("diamondAdd", giftInfo.diamondAdd);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }



    /**
     * There are three cases. inBubble 5000 uses the sender's custom bubble, or the crown bubble
     * when unReadText is empty or "{}". inBubble 5001 uses the top bubble only when the sender's
     * primeFamilyId equals this chat's gid. Everyone else gets the default selector with dark
     * text.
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
                // The background arrives asynchronously through ChatImageLoadListener. Until it
                // does, only the white text colour set in loadBubbleImage is applied.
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
     * The last argument is passed straight to the image listener. inBubbleType is accepted here
     * but not read.
     */
    public final void loadBubbleImage(View contentView, BaseImageView bubbleCornerIcon, TextView messageTextView, String bubbleBgUrl, int inBubbleType, int i) {
        CommonsSDK.fetchImage(bubbleBgUrl, new ChatImageLoadListener(this, contentView, i, bubbleCornerIcon));
        if (messageTextView != null) {
            messageTextView.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }


    /**
     * Uses the logged-in account rather than userMap. Frames are skipped entirely in chatType 4.
     */
    public final void bindSelfAvatar(UserAvartView avartView, LetterChatInfo info) {
        AccountInfo selfAccount = account;
        avartView.loadAvatar(selfAccount.avatarUrl, R.drawable.default_icon,
                selfAccount.isHive() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        avartView.setBadgeUrl(account.wornBadge);
        if (chatType != 4) {
            BubbleStyle avatarStyle = null;
            Map<String, BubbleStyle> map = ProductEffectManager.getInstance().effectsByCode;
            if (map != null && map.get("3") != null) {
                avatarStyle = map.get("3");
            }
            int frameType = avatarStyle == null ? 0 : avatarStyle.effect;
            // Effect 4502 needs a non-empty url(1). Otherwise it falls back to the 4501 frame with
            // url(0). With no style present, -1 and "" clear any frame left on a recycled view.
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


    public final void bindAvatar(LetterChatViewHolder holder, LetterChatInfo info) {
        // Senders missing from userMap leave the avatar untouched, so a recycled holder keeps its
        // previous image.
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
            // The current user's frame comes from effectsByCode, and other users' frames come from
            // effectsByTag. Both lookups use key "3".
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

    public final void bindNickname(LetterChatViewHolder holder, LetterChatInfo info) {
        if (holder.translateText == null || holder.contentText == null) return;
        // With no translation, the text colour is reset and the translation area is hidden and
        // cleared. Recycled holders then never show a stale translation.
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
        // The divider spans the wider of the original and translated text, capped at 220dp. For
        // example, widths of 180dp and 250dp give 220dp, and 120dp and 90dp give 120dp.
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
        if (holder.viewType == 257) {
            if (inBubbleType == 5000) {
                String fontColor = MessageJsonHelper.getBubbleFontColor("", true);
                int color = TextUtils.isEmpty(fontColor) ? 0xFF5C2F0E : Color.parseColor(fontColor);
                holder.contentText.setTextColor(color);
                holder.translateText.setTextColor(color);
                splitView2.setBackgroundColor(0x33FFFFFF);
            } else {
                // For view type 257 without bubble 5000, lastPosition is used as a colour value
                // for both texts and the divider.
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
        // Nothing plays while hasLoadedHistory is set.
        if (messageList == null || hasLoadedHistory) return;
        if (this.callback == null) {
            this.callback = new ChatItemState();
        }
        MessageJsonHelper.VoiceInfo voiceInfo = MessageJsonHelper.parseVoiceInfo(messageInfo.extra1);
        // Tapping the message that is already selected acts as a stop toggle. It stops playback,
        // clears the selection and redraws, and no new playback starts.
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
                // index is recorded as the current list size only when the tap did not come from
                // the current chat.
                callback.index = messageList.size();
            }
            if (type == 516) {
                ChatItemState state = callback;
                MessageJsonHelper.VoiceInfo media = state.media;
                // For type 516, status 0 marks the voice as played. status becomes 1, is written
                // back into extra1 as JSON with path and duration, and is persisted through
                // restoreState with code 69. Later taps then see status 1 and leave isPlaying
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
                    letterCallback.restoreState(callback.chatInfo, 69);
                } else {
                    callback.isPlaying = false;
                }
            } else {
                callback.isPlaying = false;
            }
            // The redraw happens before playback begins, so the selected state shows even if the
            // same clip is already playing and the method returns below.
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
            MediaPlayer previous = player.mediaPlayer;
            if (previous != null && previous.isPlaying()) {
                player.mediaPlayer.stop();
            }
            player.playListener = playListener;
            player.currentPath = path;
            MediaPlayer mediaPlayer = player.mediaPlayer;
            // The MediaPlayer and its error, prepared and completion listeners are created once
            // and then reused through reset(). reset() is required before setDataSource can be
            // called again.
            if (mediaPlayer == null) {
                (player.mediaPlayer = new MediaPlayer()).setOnErrorListener(new PlayerErrorListener(player));
                player.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(player));
                player.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(player));
            } else {
                mediaPlayer.reset();
            }
            try {
                // 3 is the music stream. prepareAsync returns at once, and playback starts from
                // the prepared listener.
                player.mediaPlayer.setAudioStreamType(3);
                player.mediaPlayer.setDataSource(path);
                player.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.getMessage();
                AudioPlayer.PlayListener errorListener = player.playListener;
                if (errorListener != null) {
                    MediaPlayer failedPlayer = player.mediaPlayer;
                    ((VoicePlayListener) errorListener).onError(path, failedPlayer, 0, 0);
                }
            }
        }
    }

    public void scrollToAtMeWhenReady(boolean scrollLayout, boolean force, boolean isSetMessages) {
        // This only applies to userType 4 with at least one pending at-me entry. Only the first
        // entry is used.
        if (userInfo != null && userInfo.userType == 4&& atMeInfos!=null && atMeInfos.size() > 0) {
            // isSetMessages true 直接 false 要等全部渲染完再滚动.
            if(isSetMessages){
                scrollToAtMe(scrollLayout,force);
            }else{
                // When messages are still being rendered, the scroll waits for the next global
                // layout. The listener removes itself so it fires once.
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
    public final void scrollToAtMe(boolean scrollLayout, boolean force) {
        GroupDetailBo.AtMeInfo atMeInfo = atMeInfos.get(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int scrollPosition;
            int itemCount = getItemCount();
            if(!force){
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Adapter positions run opposite to messageList. Position i maps to index
                // itemCount - 1 - i, so with 10 items, position 0 is messageList index 9.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    int i2 = itemCount - 1 - i;
                    if (i2 < messageList.size()) {
                        LetterChatInfo messageInfo = messageList.get(i2);
                        // A message matches the at-me entry when its server time and sender id are
                        // equal. If it is already on screen, the banner is hidden and nothing
                        // scrolls.
                        if (messageInfo.severTime == atMeInfo.timestamp && messageInfo.sid.equals(atMeInfo.uid)) {
                            ((LetterChatAct) context).atMeLayout.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
                // If the message is off screen, the banner is shown and the mentioning user's info
                // is fetched for it.
                if(scrollLayout){
                    ((LetterChatAct) context).atMeLayout.setVisibility(View.VISIBLE);
                    AppState.AccountListener accountListener = AppState.accountListener;
                    String uid = atMeInfo.uid;
                    ChatUserInfoHandler handler = new ChatUserInfoHandler(this);
                    Objects.requireNonNull((AppActionDispatcher) accountListener);
                    AccountHttp.fetchUserInfoByTag(uid, handler, null);
                }
            }else{
                if (messageList != null) {
                    for (LetterChatInfo messageInfo : messageList) {
                        if (messageInfo.severTime == atMeInfo.timestamp && messageInfo.sid.equals(atMeInfo.uid)) {
                            ((LetterChatAct) context).atMeLayout.setVisibility(View.GONE);
                            // The list index is converted back to an adapter position. For
                            // example, index 2 of 10 items scrolls to position 7.
                            int pos2 = this.messageList.indexOf(messageInfo);
                            if (itemCount >= pos2 + 1) {
                                scrollPosition = itemCount - 1 - pos2;
                                recyclerView.scrollToPosition(scrollPosition);
                            }
                            return;
                        }
                    }
                    // If the message is not loaded yet, history loading is requested with
                    // pendingLoad set, so the search can be retried once more messages arrive.
                    LetterChatAct chat = (LetterChatAct) context;
                    chat.pendingLoad = true;
                    chat.loadingHistory = false;
                    chat.loadMessages();
                }
            }

        }
    }

}
