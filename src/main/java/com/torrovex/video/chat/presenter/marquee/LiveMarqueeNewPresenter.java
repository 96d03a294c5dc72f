/*
 * Decides whether an incoming marquee message may be shown in a live room, queues the accepted
 * ones, and renders each one into the top marquee layout with an optional click action.
 * showMarqueeMessage filters a message by room state, VIP level and country, then offers it to a
 * GiftQueue that is created on first use; the queue hands items to queueCallback, which preloads
 * images for the richer styles or calls bindContent directly. bindContent fills the layout and
 * records pendingContent, which jumpClickListener reads when the marquee is tapped. clearMarquee
 * hides the layout and clears the queue's busy flag before asking it for the next item. initialize
 * must run first to set chatRoom and marqueeLayout.
 */
package com.torrovex.video.chat.presenter.marquee;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.global.CountryCodes;
import app.global.main.Artifact;
import app.chat.media.GiftQueue;
import app.config3.ChatRequest;
import app.selvavik.LayoutChangeListener;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.video.chat.HeadIconInfo;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.livemarquee.LiveMarqueeUiType;
import com.torrovex.video.chat.msgcontent.LiveMarqueeMsgContent;
import com.torrovex.video.chat.view.LiveMarqueeLayout;

import live.chat.ChatView;

import callback.BackgroundImageCallback;
import callback.BadgeImageCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Marquee presenter that shows marquee messages one after another
 * through a {@link GiftQueue}.
 */
public class LiveMarqueeNewPresenter implements ILiveMarqueePresenter {
    public LiveMarqueeLayout marqueeLayout;
    public ChatView chatRoom;
    /**
     * Main-looper handler passed to the GiftQueue when showMarqueeMessage first creates it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both animators are only cancelled in destroy, where a null value is skipped.
     */
    public Animator animator;
    public ValueAnimator valueAnimator;

    /*
     * The content to process the marquee's jump on clicking.
     */
    public LiveMarqueeMsgContent pendingContent;

    /**
     * Created by the first accepted message and reused afterwards; destroy empties it but keeps
     * the instance.
     */
    public GiftQueue messageQueue;

    /**
     * Receives each item from the queue. It drops null or non-marquee items, and anything that
     * arrives after the room's activity is gone or before initialize found the layout. UI2 loads
     * its badge image through BadgeImageCallback. UI3 to UI5 warm four images without a callback,
     * then load the background through BackgroundImageCallback. Both callbacks receive this
     * presenter and the content. Every other style is bound at once.
     */
    public final GiftQueue.ItemConsumer queueCallback = new GiftQueue.ItemConsumer() {
        @Override
        public void accept(Object itemToConsume) {
            if (itemToConsume == null) {
                return;
            }
            if ((chatRoom == null) || (!chatRoom.isActivityAlive())) {
                return;
            }
            if (marqueeLayout == null) {
                return;
            }
            if (itemToConsume instanceof LiveMarqueeMsgContent) {
                LiveMarqueeMsgContent content = (LiveMarqueeMsgContent) itemToConsume;
                if (content.mUiType == LiveMarqueeUiType.UI2.getUiType()) {
                    BadgeImageCallback badgeImageCallback = new BadgeImageCallback(LiveMarqueeNewPresenter.this, content);
                    ImageUtils.loadBitmap(content.mHeadBadgeImgUrl, -1, -1, badgeImageCallback);
                } else if (content.mUiType == LiveMarqueeUiType.UI3.getUiType() ||
                        content.mUiType == LiveMarqueeUiType.UI4.getUiType() ||
                        content.mUiType == LiveMarqueeUiType.UI5.getUiType()) {
                    ImageUtils.loadBitmap(content.mHeadUserImgUrl, -1, -1, null);
                    ImageUtils.loadBitmap(content.mHeadAnchorImgUrl, -1, -1, null);
                    ImageUtils.loadBitmap(content.mHeadBadgeImgUrl, -1, -1, null);
                    ImageUtils.loadBitmap(content.mBgWebpImgUrl, -1, -1, null);
                    BackgroundImageCallback backgroundImageCallback = new BackgroundImageCallback(LiveMarqueeNewPresenter.this, content);
                    ImageUtils.loadBitmap(content.mBgImgUrl, -1, -1, backgroundImageCallback);
                } else {
                    bindContent(content);
                }
            }
        }
    };

    @Override
    public void release() {
    }

    @Override
    public void showMarqueeMessage(final LiveMarqueeMsgContent content) {
        // Nothing is queued without a live room. Further down, chatRoom is cast to ChatFraBase
        // without a check, so it must be one.
        if (chatRoom == null || content == null || !chatRoom.isActivityAlive()) {
            return;
        }

        // VIP room keys follow their own visibility rules
        boolean isVipKey = !TextUtils.isEmpty(content.mKey)
                && ("svip,svipvidroom,sviproom,vip25room,vip20room,vip15room,".contains(content.mKey + ","));
        if (!isVipKey) {
            boolean canShow = false;
            // Ordinary messages need several things: the marquee enabled globally, the room not in
            // replay, no video call, no blocked or hidden marquee, no filter hit, and room data
            // that allows the top marquee. Any failing check drops the message.
            if (!CommonsSDK.isMarqueeDisabled() && chatRoom != null) {
                ChatFraBase chatFraBase = (ChatFraBase) chatRoom;
                VideoDataInfo videoInfo = chatFraBase.videoInfo;
                canShow = !chatFraBase.isReplay2() &&
                        !((ChatFraBase) chatRoom).isVcallRunning() &&
                        !chatRoom.isMarqueeBlocked() &&
                        !((ChatFraBase) chatRoom).isMarqueeHidden() &&
                        !isFiltered(content) &&
                        videoInfo != null && videoInfo.isShowTopMarquee;
            }
            if (!canShow) {
                return;
            }
        } else {
            VideoDataInfo videoInfo = ((ChatFraBase) chatRoom).videoInfo;
            // VIP messages use a different set of checks: first load only, no filter hit, no
            // replay, top marquee allowed and no video call. They are also dropped during a
            // birthday live or while isPlaying reports true.
            if (!chatRoom.isFirstLoad() ||
                    isFiltered(content) ||
                    ((ChatFraBase) chatRoom).isReplay2() ||
                    videoInfo == null || !videoInfo.isShowTopMarquee ||
                    ((ChatFraBase) chatRoom).isVcallRunning()) {
                return;
            }
            if ((((ChatFraBase) chatRoom).videoInfo == null ? false : ((ChatFraBase) chatRoom).videoInfo.isLiveBirthday) ||
                    chatRoom.isPlaying()) {
                return;
            }
        }
        // Messages with a content version of 3 or above are ignored; versions up to 2 pass.
        if (content.mVersion > 2) {
            return;
        }
        boolean isBlocked = false;
        // mShowRule_vip holds "min,max", and the message shows only if the current VIP level lies
        // in [min, max]. With min 3 and max 5, level 4 gives max(3,4)=4 and min(4,5)=4, which are
        // equal, so it shows. Level 6 gives 6 and 5, so it is blocked. String.split drops trailing
        // empty parts, so "3," yields one element and no VIP limit is applied.
        if (!TextUtils.isEmpty(content.mShowRule_vip)) {
            String showRule = content.mShowRule_vip;
            String[] vipLevels = showRule.split(",");
            if (vipLevels.length == 2) {
                try {
                    int currentVipLevel2 = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo.vipLevel;
                    // An empty lower bound means level 0.
                    if (TextUtils.isEmpty(vipLevels[0])) {
                        vipLevels[0] = "0";
                    }
                    if (TextUtils.isEmpty(vipLevels[1])) {
                        vipLevels[1] = "" + Integer.parseInt(vipLevels[0]) + currentVipLevel2 + "1";
                    }
                    int max = Math.max(Integer.parseInt(vipLevels[0]), currentVipLevel2);
                    int min = Math.min(currentVipLevel2, Integer.parseInt(vipLevels[1]));

                    // the current level lies outside the allowed range
                    if (max != min) {
                        isBlocked = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Comma-separated ISO codes; an exact match with the device's code blocks the message.
        // This check is skipped once the VIP rule has already blocked it.
        String shieldCountryCodes = content.mShowRule_shieldCountryCodes;
        if (!isBlocked && !TextUtils.isEmpty(shieldCountryCodes)) {
            String myCountryCode = CountryCodes.getIsoCode();
            String[] shieldArray = shieldCountryCodes.split(",");
            if (shieldArray.length > 0) {
                ArrayList<String> shieldCountryList = new ArrayList<>(Arrays.asList(shieldArray));
                if (shieldCountryList.size() > 0 && shieldCountryList.contains(myCountryCode)) {
                    isBlocked = true;
                }
            }
        }
        if (isBlocked) {
            return;
        }
        if (messageQueue == null) {
            messageQueue = new GiftQueue(handler);
            messageQueue.consumer = queueCallback;
        }

        // A play count above 1 queues the same content object that many times, with a dispatch
        // request after each offer. A count of 0, 1 or below queues it once.
        if (content.mPlayNum > 1) {
            for (int i = 0; i < content.mPlayNum; i ++) {
                messageQueue.pendingCount++;
                messageQueue.pending.offer(content);
                messageQueue.dispatchNext();
            }
            return;
        }
        // pendingCount is incremented together with every offer, as in the loop above.
        messageQueue.pendingCount++;
        messageQueue.pending.offer(content);
        messageQueue.dispatchNext();
    }
    /**
     * Returns true when the room is destroyed, or when isBrabeZaRunning reports true and the key
     * is anything other than "local_team_pk_result". A null room or null content is never
     * filtered.
     */
    public boolean isFiltered(LiveMarqueeMsgContent content) {
        if (chatRoom == null || content == null) {
            return false;
        }

        if (chatRoom.isDestroyed2()) {
            return true;
        }

        if (((ChatFraBase)chatRoom).isBrabeZaRunning()) {
            if (!"local_team_pk_result".equals(content.mKey)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void destroy() {
        // Drops every queued message and clears the busy flag; unlike clearMarquee, it does not
        // ask the queue for another item.
        if (messageQueue != null) {
            messageQueue.pending.clear();
            messageQueue.busy.set(false);
        }

        if(animator!=null){
            animator.cancel();
        }

        if(valueAnimator!=null){
            valueAnimator.cancel();
        }
    }

    /**
     * Renders one message into the layout. It does nothing for null content, a dead room or a
     * missing layout.
     */
    public final void bindContent(LiveMarqueeMsgContent content) {
        if (content == null) {
            return;
        }
        if (chatRoom == null || !chatRoom.isActivityAlive()) {
            return;
        }
        LiveMarqueeLayout layout = marqueeLayout;

        if (layout == null) {
            return;
        }
        if (layout != null) {
            // Installs a fresh global-layout listener for each message; clearMarquee removes it
            // again.
            layout.setOnGlobalLayoutListener(new LayoutChangeListener(this, 2));
        }

        if (layout != null) {
            layout.imageUrl = content.mBgImgUrl;
            layout.colorStart = content.mBgStartColor;
            // Colours may arrive without a leading '#', and "FF8800" becomes "#FF8800". An empty
            // or null colour is stored unchanged.
            if (!TextUtils.isEmpty(content.mBgStartColor) && layout.colorStart.charAt(0) != '#') {
                layout.colorStart = "#" + layout.colorStart;
            }
            layout.colorEnd = content.mBgEndColor;
            if (!TextUtils.isEmpty(content.mBgEndColor) && layout.colorEnd.charAt(0) != '#') {
                layout.colorEnd = "#" + layout.colorEnd;
            }
            layout.borderColor = content.mBgBorderColor;
            if (!TextUtils.isEmpty(content.mBgBorderColor) && layout.borderColor.charAt(0) != '#') {
                layout.borderColor = "#" + layout.borderColor;
            }
            layout.setWebpUrl(content.mBgWebpImgUrl);
        }

        String contentTxt = content.mContentTxt;
        // Only "fantastictool" messages get a substitution: "{artifactName}" is replaced with the
        // localized name parsed from mExtra_artifactName. If that throws, the raw text is kept.
        if (!TextUtils.isEmpty(contentTxt) && !TextUtils.isEmpty(content.mKey)) {
            try {
                if ("fantastictool".equals(content.mKey)) {
                    String artifactName = Artifact.parseLocalizedName(content.mExtra_artifactName);
                    contentTxt = contentTxt.replace("{artifactName}", artifactName);
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

        // The room host sees mContentAnchorTxt when it is set, and otherwise the same text as
        // viewers.
        String contentAnchor = TextUtils.isEmpty(content.mContentAnchorTxt) ?
                contentTxt : content.mContentAnchorTxt;
        if (chatRoom != null && ((ChatFraBase)chatRoom).isHost) {
            contentTxt = contentAnchor;
        }

        String jumpImgUrl = content.mJumpImgUrl;
        String badgeImgUrl = content.mHeadBadgeImgUrl;
        String userImgUrl = content.mHeadUserImgUrl;
        String anchorImgUrl = content.mHeadAnchorImgUrl;
        String userName = content.mHeadNickName;

        View.OnClickListener onJumpListener = null;
        // Decides whether the marquee is clickable and records the content the click will act on.
        // A go_live jump is dropped when it points at the current room, or when the viewer is the
        // host or matches isSameTag. For other keys, the host keeps only go_user_card. When
        // mJumpIs is not 1 or the key is empty, pendingContent is cleared, so the previous
        // message's jump can't fire.
        if (content.mJumpIs == 1 && !TextUtils.isEmpty(content.mJumpKey)) {
            if (chatRoom != null && TextUtils.equals(content.mJumpKey, "go_live")) {
                String currentVideoId = chatRoom.getRoomId();
                if (TextUtils.equals(content.mJump_vid, currentVideoId)) {
                    pendingContent = null;
                } else if (((ChatFraBase)chatRoom).isHost || chatRoom.isSameTag(AccountManager2.INSTANCE.getUserId())) {
                    pendingContent = null;
                } else {
                    pendingContent = content;
                    onJumpListener = jumpClickListener;
                }
            } else if (chatRoom != null && ((ChatFraBase)chatRoom).isHost && !TextUtils.equals(content.mJumpKey, "go_user_card")) {
                pendingContent = null;
            } else {
                pendingContent = content;
                onJumpListener = jumpClickListener;
            }
        } else {
            pendingContent = null;
        }

        // Styles 1 and 2 use showStyle12, passing "no_value" in place of a badge URL for UI1. UI3
        // and UI4 fall back to the anchor image when no user image is set, and UI5 passes both. An
        // unknown type is drawn like UI1.
        if (content.mUiType == LiveMarqueeUiType.UI1.getUiType()) {
            layout.showStyle12("no_value", contentTxt, jumpImgUrl, onJumpListener);
        } else if (content.mUiType == LiveMarqueeUiType.UI2.getUiType()) {
            layout.showStyle12(badgeImgUrl, contentTxt, jumpImgUrl, onJumpListener);
        } else if (content.mUiType == LiveMarqueeUiType.UI3.getUiType()) {
            String userMedalImg = TextUtils.isEmpty(userImgUrl) ? anchorImgUrl : userImgUrl;
            layout.showStyle345("no_value", userName, userMedalImg,
                    "no_value", contentTxt, jumpImgUrl, onJumpListener);
        } else if (content.mUiType == LiveMarqueeUiType.UI4.getUiType()) {
            String userMedalImg = TextUtils.isEmpty(userImgUrl) ? anchorImgUrl : userImgUrl;
            layout.showStyle345(badgeImgUrl, userName, userMedalImg,
                    "no_value", contentTxt, jumpImgUrl, onJumpListener);
        } else if (content.mUiType == LiveMarqueeUiType.UI5.getUiType()) {
            layout.showStyle345(badgeImgUrl, userName, anchorImgUrl, userImgUrl,
                    contentTxt, jumpImgUrl, onJumpListener);
        } else {
            layout.showStyle12("no_value", contentTxt, jumpImgUrl, onJumpListener);
        }
    }

    /**
     * Acts on pendingContent, which is the most recently bound message. Taps that CommonsSDK
     * reports as rapid repeats are ignored.
     */
    public final View.OnClickListener jumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pendingContent == null) {
                return;
            }
            if (chatRoom == null) {
                return;
            }
            if (!CommonsSDK.isRapidClick()) {
                // go_live is checked again at click time. It needs a non-empty target that differs
                // from the current room, a viewer who is not the host, and isMuted2 false.
                // Otherwise a failure toast is shown.
                if (TextUtils.equals(pendingContent.mJumpKey, "go_live")) {
                    boolean isSuccess = false;
                    String vid = pendingContent.mJump_vid;
                    if (chatRoom != null) {
                        String currentVid = chatRoom.getRoomId();
                        boolean isHost = ((ChatFraBase)chatRoom).isHost;
                        if (!TextUtils.isEmpty(vid) && !TextUtils.equals(vid, currentVid) && !isHost &&
                                !chatRoom.isMuted2()) {
                            // The new room's data carries the current room id in both extraInfo
                            // and extraText.
                            VideoDataInfo dataInfo = new VideoDataInfo("");
                            dataInfo.proxy.access_vid(vid, 2);
                            dataInfo.refresh();
                            dataInfo.extraInfo = currentVid;
                            dataInfo.extraText = chatRoom.getRoomId();
                            LiveVideoPlayerFragment.startLiveWithIds(chatRoom.getContext(), dataInfo,
                                    null, null, 80,
                                    -1, 28, 28);
                            isSuccess = true;
                        }
                    }

                    if (!isSuccess) {
                        ToastUtils.showResource(AppState.getContext(),
                                R.string.open_message_fail_toast, 1);
                    }
                } else if (TextUtils.equals(pendingContent.mJumpKey, "go_gif_panel")) {
                    // Passes the jump's gift id and tab to sendGift, with a request whose source
                    // and broadcast mode are both 5.
                    String giftId = pendingContent.mJump_giftId;
                    int tabId = pendingContent.mJump_giftTabId;
                    ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                    builder.source = 5;
                    builder.broadcastMode = 5;
                    ChatRequest chatRequest = new ChatRequest(builder);
                    chatRoom.sendGift(giftId, tabId, chatRequest);
                } else if (TextUtils.equals(pendingContent.mJumpKey, "go_user_card")) {
                    String mJump_uid = pendingContent.mJump_uid;
                    chatRoom.onMessage(HeadIconInfo.fromId(mJump_uid));
                } else if (TextUtils.equals(pendingContent.mJumpKey, "go_user_page")) {
                    String userId = pendingContent.mJump_uid;
                    // Open the user's page
                    String myUserId = AccountManager2.INSTANCE.getUserId();
                    // isSelf tells the launched page whether the target is the signed-in user.
                    boolean isSelf = TextUtils.equals(userId, myUserId);
                    Context context = chatRoom.getContext();
                    BaseAnchorAct.launch(context, userId, null, 0, isSelf);
                } else if (TextUtils.equals(pendingContent.mJumpKey, "go_lucky_plate")) {
                    String plateId = pendingContent.mJump_plateId;
                    // A lucky plate jump without a plate id does nothing.
                    if (TextUtils.isEmpty(plateId)) {
                        return;
                    }
                    ((ChatFraBase)chatRoom).onLuckyFentetraWard(plateId, null);
                }
            }
        }
    };

    @Override
    public boolean initialize(@NonNull View marqueeRoot, ChatView chatRoom) {
        this.chatRoom = chatRoom;
        // The root must contain top_marquee_layout as a LiveMarqueeLayout, and a different view
        // type throws ClassCastException here. If it is missing, marqueeLayout stays null and the
        // consumer skips every message.
        marqueeLayout = (LiveMarqueeLayout) marqueeRoot.findViewById(R.id.top_marquee_layout);
        return true;
    }

    /**
     * Ends the current marquee. It removes the layout listener, then hides and stops whichever
     * style view is active: the small style's first view, or the larger style's second view with
     * its webp animation. It then hides the whole layout and lets the queue move on.
     */
    public final void clearMarquee() {
        if (marqueeLayout != null) {
            marqueeLayout.setOnGlobalLayoutListener(null);
            if (marqueeLayout.isSmallStyle()) {
                marqueeLayout.setVisible(marqueeLayout.type1View, false);
                if (marqueeLayout.marqueeText1 != null) {
                    marqueeLayout.marqueeText1.stop();
                }
            } else {
                marqueeLayout.setVisible(marqueeLayout.type2View, false);
                if (marqueeLayout.marqueeText2 != null) {
                    marqueeLayout.marqueeText2.stop();
                }
                if (marqueeLayout.webpImage2 != null) {
                    marqueeLayout.webpImage2.clearAnimation();
                }
            }
            marqueeLayout.setVisibility(View.GONE);
        }

        if (messageQueue != null) {
            messageQueue.pending.size();
            // Busy is set false before dispatchNext so the queue is free to start the next
            // item.
            messageQueue.busy.set(false);
            messageQueue.dispatchNext();
        }
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
