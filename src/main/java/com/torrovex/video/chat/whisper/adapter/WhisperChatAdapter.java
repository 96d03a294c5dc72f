/*
 * Shows a whisper chat conversation in a RecyclerView. getItemViewType turns each message's
 * positionType and type into a view-type code: 0x100 codes are own messages on the right, and
 * 0x200 codes are the peer's on the left. onCreateViewHolder uses that code to choose a row layout
 * and a holder class, and tags the row with the layout id. onBindViewHolder then inflates the
 * message body into the holder's container on first use and fills text, gift, unsupported-media or
 * tip rows. userInfoMap supplies avatars and peer info. The status icon resends failed text and
 * gift messages through the fragment's presenter. updateBlacklist starts block and unblock
 * requests.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.chat.EmojiconTextView;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.app.view.RTLPopupWindow;

import app.context.AppState;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import whisper.listeners.WhisperChatCallback;
import chat.WhisperInputListener;
import com.torrovex.video.chat.whisper.view.WhisperChatFra;
import app.whisper.chat.WhisperChatPresenterApi;
import app.letter.chat.StatsReporter;
import messaging.SendStatusText;
import app.letter.listeners.StateListener;
import app.resources.ResourceProvider;

import java.util.List;
import java.util.Map;

public class WhisperChatAdapter extends RecyclerView.Adapter {
    /**
     * Backs every position. getItemCount returns its size, and the type and bind lookups index it
     * directly, so the adapter must be notified whenever it changes.
     */
    public List<LetterChatInfo> messages;
    /**
     * Keyed by user id. Rows look up the sender by sid, resend looks up by rid, and
     * updateBlacklist looks up by uid.
     */
    public Map<String, UserInfo> userInfoMap;
    public StateListener listener;
    public Activity activity;
    public Handler handler;
    /**
     * Stays null until set from outside, and until then tapping the status icon does nothing. The
     * click handler casts it to WhisperChatFra.ChatCallbackImpl, so any other implementation
     * throws ClassCastException on a resend tap.
     */
    public WhisperInputListener chatCallback = null;
    public VideoDataInfo videoInfo;
    /**
     * Shared with the row listeners. TranslateClickListener dismisses it before it sends a
     * request.
     */
    public RTLPopupWindow popupWindow;

    /**
     * Indexed by message type in onBindViewHolder: 0 for type 14, 1 for type 20, and 2 for types 5
     * and 61.
     */
    public static final int[] mediaIconRes = {R.drawable.video, R.drawable.voice, R.drawable.picture};
    public WhisperChatAdapter(List<LetterChatInfo> messages, Map<String, UserInfo> userInfoMap,
                              VideoDataInfo videoInfo, Activity activity, Handler handler) {
        this.messages = messages;
        this.userInfoMap = userInfoMap;
        this.activity = activity;
        this.handler = handler;
        this.videoInfo = videoInfo;
        ResourceProvider.getInstance().getResources().getColor(R.color.chat_msg_trans_text_color);
    }

    /**
     * A toType of 1 adds uid to the blacklist. The request carries the current user id and the
     * current video id, and its result goes to BlockResultCallback. Any other toType removes uid
     * from the blacklist.
     */
    public void updateBlacklist(int toType, String uid) {
        // This is null when uid has no entry. BlockResultRunnable's success path and the remove
        // callback then return without acting.
        final UserInfo userInfo = userInfoMap.get(uid);
        if (uid == null) {
            return;
        }

        if (toType == 1) {
            // When no video info is attached, the add request still goes out, with an empty video
            // id.
            String vid = "";
            if (videoInfo != null) {
                vid = videoInfo.vid;
            }
            StatsReporter.getInstance().
                    addToBlacklist(uid, AccountManager2.INSTANCE.getUserId(),
                            vid, new BlockResultCallback(this, userInfo, uid, toType));
        } else {
            StatsReporter.getInstance().
                    removeFromBlacklist(uid, AccountManager2.INSTANCE.getUserId(),
                                                new ResultCallback() {
                @Override
                public void onResult(int result, Object errorMsg) {
                    if (userInfo == null) {
                        return;
                    }
                    new StringBuilder()
                            .append("WhisperChatAdapter removeFromBlacklist, result:").append(result)
                            .append(", errorMsg:").append(errorMsg).append(", uid:").append(uid)
                            .append(", name:").append(userInfo.userNickName).toString();
                }
            });
        }
    }

    /**
     * Statuses 263 and 262 hide both the icon and the error text. For any other status,
     * SendStatusText decides: an empty string shows only the icon, non-empty text shows both views
     * with that text, and null leaves both views as they were.
     */
    public final void bindStatusIcon(final BaseViewHolder holder, final LetterChatInfo chatInfo) {
        // A row without these views gets no visibility changes and no resend listener.
        if (holder.statusIcon == null || holder.errorText == null) {
            return;
        }
        int status = chatInfo.sendMsgStatus;
        if (status == 263) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);
        } else if (status == 262) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.GONE);
        } else {
            String err = SendStatusText.getErrorText(status);
            if (TextUtils.equals(err, "")) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.GONE);
            } else if (err != null) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(err);
            }
        }
        // The listener is replaced on every bind, so it always acts on the message currently bound
        // to this holder.
        holder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatCallback != null) {
                    // Only type 1 (text) and type 24 (gift) messages can be resent. The status is
                    // set to 263 and the icon hidden before the resend, so a rebind during the
                    // send keeps both hidden.
                    if (chatInfo.type == 1 || chatInfo.type == 24) {
                        chatInfo.sendMsgStatus = 263;
                        holder.statusIcon.setVisibility(View.GONE);
                        UserInfo userInfo = userInfoMap.get(chatInfo.rid);
                        WhisperChatPresenterApi presenter =
                                ((WhisperChatFra.ChatCallbackImpl) chatCallback).outer.presenter;
                        if (presenter != null) {
                            presenter.reSendMessage(chatInfo, userInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the views every message row shares. msgContainer starts empty, and onBindViewHolder
     * fills it with a type-specific body on first bind.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        /*below view are used for content displaying*/
        public FrameLayout msgContainer;
        /*below view are used for user info displaying*/
        public UserAvartView avatar;

        /*below view are used for failed message*/
        public BaseImageView statusIcon;
        public TextView errorText;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            FrameLayout userContainer = itemView.findViewById(R.id.layout_user_info);
            msgContainer = itemView.findViewById(R.id.layout_msg_container);

            avatar = itemView.findViewById(R.id.img_avatar);
            BaseImageView statusImg = itemView.findViewById(R.id.img_status);
            statusIcon = itemView.findViewById(R.id.msg_status);
            errorText = itemView.findViewById(R.id.msg_error);
        }
    }

    /**
     * Its fields stay null until onBindViewHolder inflates layout_whisper_text into msgContainer.
     * That is done only when the container has no children.
     */
    public class TextViewHolder extends BaseViewHolder {
        public View bubbleView;
        public EmojiconTextView contentText;
        public EmojiconTextView translateText;
        public View translateLayout;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Its fields are filled on first bind from layout_whisper_gift.
     */
    public class GiftViewHolder extends BaseViewHolder {
        public FrescoImageWarpper giftImage;
        public TextView giftTitle;
        public TextView giftExpText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for media messages this screen does not render. Its fields come from
     * layout_whisper_nonsupport on first bind.
     */
    public class NonSupportViewHolder extends BaseViewHolder {
        public LowMemImageView typeIcon;
        public TextView hintText;

        public NonSupportViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Tip rows do not extend BaseViewHolder, so they have no avatar or status icon.
     * onBindViewHolder handles them first and returns early.
     */
    public static class TipViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tipText;

        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            tipText = itemView.findViewById(R.id.tv_letter_chat_tip);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Right-side codes are 257 to 277, and left-side codes are 513 to 552. For example, an image
     * (type 5) with positionType 1 gives 514, and with positionType 0 it gives 258. Any exception,
     * such as a position outside the list, returns -1.
     */
    @Override
    public int getItemViewType(int position) {
        int msgType;
        try {
            // positionType 0 is laid out on the right, 1 on the left
            int t = messages.get(position).positionType;
            msgType = messages.get(position).type;
            if (t == 3) {
                return messages.get(position).positionType;
            }
            if (t != 0) {
                if (t != 1) {
                    // Any positionType other than 0, 1 or 3 is returned unchanged as the view
                    // type.
                    return messages.get(position).positionType;
                }
                if (msgType == 1) {
                    return 513;
                }
                if (msgType == 61) {
                    return 552;
                }
                if (msgType == 5) {
                    return 514;
                }
                if (msgType == 14) {
                    return 515;
                }
                if (msgType == 20) {
                    return 516;
                }
                if (msgType == 18) {
                    return 519;
                }
                if (msgType == 21) {
                    return 520;
                }
                if (msgType == 24) {
                    return 521;
                }
                // For type 26, the subtype is read from extra. Subtypes 1 and 2 give 528, which
                // onCreateViewHolder's default branch maps to a left NonSupportViewHolder. Any
                // other subtype is shown as left text (513).
                if (msgType == 26) {
                    int subType = MessageJsonHelper.parseSubType(messages.get(position).extra);
                    if (subType != 1 && subType != 2) {
                        return 513;
                    }
                    return 528;
                }
                return 513;
            }
            if (msgType == 1) {
                return 257;
            }
            if (msgType == 5) {
                return 258;
            }
            if (msgType == 61) {
                return 277;
            }
            if (msgType == 14) {
                return 259;
            }
            if (msgType == 20) {
                return 260;
            }
            if (msgType == 24) {
                return 264;
            }
            if (msgType == 26) {
                int subType = MessageJsonHelper.parseSubType(messages.get(position).extra);
                if (subType != 1 && subType != 2) {
                    return 513;
                }
                return 272;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // Right-side types not matched above end up here. Types 53 to 56 become the 547 tip row,
        // and everything else becomes right text (257).
        if (msgType != 53 && msgType != 54 && msgType != 55 && msgType != 56) {
            return 257;
        }
        return 547;
    }

    /**
     * Returns the localized media name shown in unsupported-message hints. Any type other than 14,
     * 20, 5 or 61 gives an empty string.
     */
    public final String getMediaHint(LetterChatInfo info) {
        String ret = "";
        switch (info.type) {
            case 14:
                ret = ResourceProvider.getInstance().getResources().getString(R.string.video);
                break;
            case 20:
                ret = ResourceProvider.getInstance().getResources().getString(R.string.audio);
                break;
            case 5:
            case 61:
                ret = ResourceProvider.getInstance().getResources().getString(R.string.image);
                break;
        }

        return ret;
    }

    /**
     * Reads the translation from extra1. If it is empty, the translation text is cleared and its
     * layout hidden. Otherwise the divider is sized to the wider of the measured original and
     * translation, capped at 220dp. For example, with 220dp equal to 660px, widths of 150px and
     * 400px give 400, and a translation of 800px is cut to 660.
     */
    public final void bindTranslation(TextViewHolder textHolder, LetterChatInfo info, int layoutRes) {
        EmojiconTextView translateText = textHolder.translateText;
        if (translateText == null) {
            return;
        }
        EmojiconTextView contentText = textHolder.contentText;
        if (contentText == null) {
            return;
        }
        // The original text is read back from the view, so contentText must be set before this is
        // called.
        String content = contentText.getText().toString();
        if (TextUtils.isEmpty(MessageJsonHelper.parseTranslateContent(info.extra1))) {
            translateText.setText("");
            textHolder.translateLayout.setVisibility(View.GONE);
        } else {
            String translateContent = MessageJsonHelper.parseTranslateContent(info.extra1);
            float contentWidth = contentText.getPaint().measureText(content);
            float translateWidth = translateText.getPaint().measureText(translateContent);
            float targetWidth = contentWidth > translateWidth ? contentWidth : translateWidth;
            float maxWidth = 220f;
            if (targetWidth > DensityUtil.dpToPx(maxWidth)) {
                targetWidth = DensityUtil.dpToPx(maxWidth);
            }

            View splitV = textHolder.translateLayout.findViewById(R.id.view_split);
            ViewGroup.LayoutParams splitP = splitV.getLayoutParams();
            splitP.width = (int)targetWidth;
            splitV.setLayoutParams(splitP);

            // These colors override the ones onBindViewHolder set just before. When a translation
            // exists, left rows show the original in #666666 instead of #333333.
            if (textHolder.translateText != null && textHolder.contentText != null) {
                if (layoutRes == R.layout.item_whisper_right) {
                    textHolder.contentText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    textHolder.translateText.setTextColor(Color.parseColor("#FFFFFFFF"));
                } else {
                    textHolder.contentText.setTextColor(Color.parseColor("#FF666666"));
                    textHolder.translateText.setTextColor(Color.parseColor("#FF333333"));
                }
            }
            textHolder.translateLayout.setVisibility(View.VISIBLE);
            translateText.setText(translateContent);
        }
    }

    /**
     * Tip rows are bound first and return early. Every other holder is a BaseViewHolder, and the
     * branch taken depends on its subclass.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TipViewHolder) {
            TipViewHolder tipHolder = (TipViewHolder) holder;
            LetterChatInfo chatInfo = messages.get(position);
            String tip = chatInfo.content;

            String reportHint;
            String feedbackHint;
            // The view type is worked out again to tell the peer's type 18 tip (519) apart from
            // own tips of types 53 to 56 (547).
            int itemViewType = getItemViewType(position);
            if (itemViewType == 519) {
                // For 519, the message content is replaced by a fixed resource string. The 547
                // rows keep their content and only look up the two link phrases.
                tip = ResourceProvider.getInstance().getResources().getString(R.string.letter_chat_tip_all);
                reportHint = ResourceProvider.getInstance().getResources().getString(R.string.letter_chat_tip_report);
                feedbackHint = ResourceProvider.getInstance().getResources().getString(R.string.letter_chat_tip_block);
            } else {
                reportHint = ResourceProvider.getInstance().getResources().getString(com.app.chatview.R.string.letter_chat_alert_report);
                feedbackHint = ResourceProvider.getInstance().getResources().getString(com.app.chatview.R.string.letter_chat_talert_feedback);
            }
            // This can be null. It is passed as-is to both spans.
            UserInfo peerInfo = userInfoMap.get(chatInfo.sid);
            // Clickable spans in the tip only respond to taps when this movement method is set.
            tipHolder.tipText.setMovementMethod(LinkMovementMethod.getInstance());
            // Only the first occurrence of each phrase is styled, and only when both phrases
            // occur; otherwise the tip is plain text. For example, a report phrase of 6 characters
            // at index 10 is colored and linked over 10 to 16.
            int reportPos = tip.indexOf(reportHint);
            int feedbackPos = tip.indexOf(feedbackHint);

            if (reportPos != -1 && feedbackPos != -1) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tip);
                ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#ef58fb"));
                stringBuilder.setSpan(fcs1, reportPos, reportPos + reportHint.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new UserNameSpan(this, peerInfo), reportPos,
                        reportPos + reportHint.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#ef58fb"));
                stringBuilder.setSpan(fcs2, feedbackPos, feedbackPos + feedbackHint.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ChatLinkSpan(this,
                        position, peerInfo), feedbackPos,
                        feedbackPos + feedbackHint.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tipHolder.tipText.setText(stringBuilder);
            } else {
                tipHolder.tipText.setText(tip);
            }
            return;
        }
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        LetterChatInfo chatInfo = messages.get(position);

        UserInfo userInfo = userInfoMap.get(chatInfo.sid);
        if (userInfo != null) {
            // Senders with extraLevel 1 get the HIVE avatar scene. If the sender is unknown, the
            // avatar is not loaded at all.
            baseViewHolder.avatar.loadAvatar(userInfo.icon, R.drawable.default_icon, userInfo.extraLevel==1 ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
            baseViewHolder.avatar.setBadgeUrl(userInfo.wornBadge);
        }

        if (baseViewHolder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            View msgView = textHolder.rootView;
            // This is the layout id stored as the tag in onCreateViewHolder. It decides the row's
            // side and its colors.
            int layoutRes = (int) msgView.getTag();
            msgView.setVisibility(View.VISIBLE);
            /*init msg view*/
            if (textHolder.msgContainer.getChildCount() == 0) {
                // Inflating with a root attaches the layout and returns that root. As a result,
                // bubbleView is msgContainer itself, and the lookups below search inside it.
                View itemView = LayoutInflater.from(AppState.application)
                        .inflate(R.layout.layout_whisper_text,
                                textHolder.msgContainer);
                textHolder.bubbleView = itemView;
                textHolder.contentText = itemView.findViewById(R.id.txt_content);
                textHolder.translateLayout = itemView.findViewById(R.id.ll_translate);
                textHolder.translateText = itemView.findViewById(R.id.txt_content_translate);
            }
            textHolder.contentText.setText(chatInfo.content);

            /*init display info*/
            if (layoutRes == R.layout.item_whisper_right) {
                textHolder.bubbleView.setBackgroundResource(R.drawable.chat_to_bg_selector);
                textHolder.contentText.setTextColor(Color.WHITE);
                // The translation is hidden first, and bindTranslation shows it again only when
                // there is text to show.
                textHolder.translateLayout.setVisibility(View.GONE);
                bindTranslation(textHolder, chatInfo, layoutRes);
            } else if (layoutRes == R.layout.item_whisper_left) {
                // Only peer rows get a long-click listener. It is replaced on every bind.
                textHolder.bubbleView.setOnLongClickListener(new ChatLongClickListener(this, chatInfo, textHolder));
                textHolder.bubbleView.setBackgroundResource(R.drawable.chat_from_bg_selector);
                textHolder.contentText.setTextColor(Color.parseColor("#333333"));
                bindTranslation(textHolder, chatInfo, layoutRes);
            }
            bindStatusIcon(textHolder, chatInfo);

        } else if (baseViewHolder instanceof GiftViewHolder) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            View msgView = giftViewHolder.rootView;
            msgView.setVisibility(View.VISIBLE);
            if (giftViewHolder.msgContainer.getChildCount() == 0) {
                View itemView = LayoutInflater.from(AppState.application)
                        .inflate(R.layout.layout_whisper_gift,
                                giftViewHolder.msgContainer);
                giftViewHolder.giftImage = (FrescoImageWarpper) itemView.findViewById(R.id.img_gift_item);
                giftViewHolder.giftTitle = itemView.findViewById(R.id.tv_gift_title);
                giftViewHolder.giftExpText = itemView.findViewById(R.id.tv_gift_exp);
            }

            // The gift image prefers giftImage and falls back to img, with chat_gift as the
            // placeholder. If there is no parsed giftInfo, the three gift views are left
            // unchanged.
            MessageJsonHelper.GiftMsgInfo giftMsgInfo = MessageJsonHelper.parseGiftInfo(chatInfo.extra);
            if (giftMsgInfo != null && giftMsgInfo.giftInfo != null) {
                giftViewHolder.giftImage.displayImage(
                        TextUtils.isEmpty(giftMsgInfo.giftInfo.giftImage) ? giftMsgInfo.giftInfo.img : giftMsgInfo.giftInfo.giftImage,
                        R.drawable.chat_gift);
                giftViewHolder.giftTitle.setText(giftMsgInfo.giftInfo.name);
                giftViewHolder.giftExpText.setText(giftMsgInfo.addExg);
            }
            bindStatusIcon(giftViewHolder, chatInfo);

        } else if (baseViewHolder instanceof NonSupportViewHolder) {
            NonSupportViewHolder noneHolder = (NonSupportViewHolder) holder;
            View msgView = noneHolder.rootView;
            msgView.setVisibility(View.VISIBLE);
            if (noneHolder.msgContainer.getChildCount() == 0) {
                View itemView = LayoutInflater.from(AppState.application)
                        .inflate(R.layout.layout_whisper_nonsupport,
                                noneHolder.msgContainer);
                noneHolder.typeIcon = itemView.findViewById(R.id.img_msg_type);
                noneHolder.hintText = itemView.findViewById(R.id.tv_hint);
            }

            // A type with no matching icon hides the whole row. The hint text below is still set
            // for it.
            int iconRes = -1;
            switch (chatInfo.type) {
                case 14:
                    iconRes = mediaIconRes[0];
                    break;
                case 20:
                    iconRes = mediaIconRes[1];
                    break;
                case 5:
                case 61:
                    iconRes = mediaIconRes[2];
                    break;
            }

            if (iconRes != -1) {
                noneHolder.typeIcon.setPlaceholder(iconRes);
            } else {
                noneHolder.rootView.setVisibility(View.GONE);
            }

            // Own messages (positionType 0) use the send_a_msg format, and all others use the
            // nonsupport hint. Both fill in getMediaHint.
            if (chatInfo.positionType == 0 ) {
                noneHolder.hintText.setText(ResourceProvider.getInstance().
                        getStringFormat(R.string.send_a_msg, getMediaHint(chatInfo)));
            } else {
                noneHolder.hintText.setText(ResourceProvider.getInstance()
                        .getStringFormat(R.string.whisper_nonsupport_hint, getMediaHint(chatInfo)));
            }
            bindStatusIcon(noneHolder, chatInfo);

        }
    }

    /**
     * Listed codes get fixed holders. Any other code falls to the side bits: 0x100 gives a right
     * NonSupportViewHolder, and 0x200 gives a left one. For example, 258 is 0x102 and goes right,
     * while 514 is 0x202 and goes left. A code with neither bit throws.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(AppState.application);
        switch (viewType) {
            // Tip rows inflate item_whisper_tip but are tagged with the left layout id.
            // TipViewHolder does not read the tag.
            case 519:
            case 547:
                int layoutRes = R.layout.item_whisper_left;
                View itemView = inflater.inflate(R.layout.item_whisper_tip,
                        parent, false);
                itemView.setTag(layoutRes);
                return new TipViewHolder(itemView);
            case 277:
                layoutRes = R.layout.item_whisper_right;
                itemView = inflater.inflate(R.layout.item_whisper_right,
                        parent, false);
                itemView.setTag(layoutRes);
                return new NonSupportViewHolder(itemView);
            case 552:
                layoutRes = R.layout.item_whisper_left;
                itemView = inflater.inflate(R.layout.item_whisper_left,
                        parent, false);
                itemView.setTag(layoutRes);
                return new NonSupportViewHolder(itemView);
            case 513:
                layoutRes = R.layout.item_whisper_left;
                itemView = inflater.inflate(R.layout.item_whisper_left,
                        parent, false);
                itemView.setTag(layoutRes);
                return new TextViewHolder(itemView);
            case 257:
                layoutRes = R.layout.item_whisper_right;
                itemView = inflater.inflate(R.layout.item_whisper_right,
                        parent, false);
                itemView.setTag(layoutRes);
                return new TextViewHolder(itemView);
            case 264:
                layoutRes = R.layout.item_whisper_right;
                itemView = inflater.inflate(R.layout.item_whisper_right,
                        parent, false);
                itemView.setTag(layoutRes);
                return new GiftViewHolder(itemView);
            case 521:
                layoutRes = R.layout.item_whisper_left;
                itemView = inflater.inflate(R.layout.item_whisper_left,
                        parent, false);
                itemView.setTag(layoutRes);
                return new GiftViewHolder(itemView);
            default:
                // 0x100 marks right-side types, 0x200 left-side types
                if ((viewType & 0x100) != 0) {
                    layoutRes = R.layout.item_whisper_right;
                    itemView = inflater.inflate(R.layout.item_whisper_right,
                            parent, false);
                    itemView.setTag(layoutRes);
                    return new NonSupportViewHolder(itemView);
                }
                if ((viewType & 0x200) == 0) {
                    throw new IllegalArgumentException("illegal view type");
                }
                layoutRes = R.layout.item_whisper_left;
                itemView = inflater.inflate(R.layout.item_whisper_left,
                        parent, false);
                itemView.setTag(layoutRes);
                return new NonSupportViewHolder(itemView);
        }
    }

}
