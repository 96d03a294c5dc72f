/*
 * Turns incoming super-lucky and basketball chat messages into gift banner items and slides one
 * banner at a time into a container. handleMessage builds a GiftItemInfo from the message, raises
 * the queue's pending count, offers the item and asks the queue to dispatch. The presenter
 * registers itself as the queue's consumer and animation gate, and accept inflates a fresh banner,
 * fills it, wires its click and starts the entry animation. The animator fields are shared state:
 * showAnimator is replaced on each accept, and cancelUpdateAnimator stops and drops
 * updateAnimator.
 */
package com.torrovex.video.chat.giftitem3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DensityUtil;

import app.chat.media.GiftQueue;

import app.selrilio.FadeInListener;
import app.selrilio.GiftItemInfo;
import app.selrilio.SpanImageCallback;

import app.pay.CommonUtils2;

import app.letter.listener2.LetterViewUtils;

import app.config3.ChatRequest;

import com.app.live.utils.DelegatingImageListener;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.GiftSelectedInfo;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.activity.ChatFraBase$GiftItemClickListener;
import com.torrovex.video.chat.selrilio.SelriLioHelper;
import com.live.immsgmodel.BasketballMsgContent;
import com.live.immsgmodel.SuperLuckyMsg;

import io.rong.imlib.model.MessageContent;

import app.resources.ResourceProvider;

public class GiftItemPresenter implements GiftQueue.ItemConsumer, GiftQueue.GiftAnimationGate {
    public AnimatorSet showAnimator = null;
    public AnimatorSet hideAnimator = null;
    public LinearLayout container;
    public GiftQueue queue;
    public ItemClickListener clickListener;
    /**
     * Built on the main looper and handed to the queue's constructor when the presenter is
     * created.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SelriLioHelper selriLioView;
    public ValueAnimator updateAnimator;

    public GiftItemPresenter(LinearLayout container) {
        // The queue is created before the presenter sets itself as consumer and gate, so both
        // hooks point at this instance from construction on.
        this.queue = new GiftQueue(mainHandler);
        this.container = container;
        queue.consumer = this;
        queue.gate = this;
    }

    @Override
    public void accept(final Object item) {
        // Anything that is not a GiftItemInfo is dropped, and so is every item while there is no
        // container, because the container's context is needed to inflate the banner.
        if (!(item instanceof GiftItemInfo)) {
            return;
        }
        if (container == null) {
            return;
        }
        RelativeLayout giftItem = getGiftItemLayout();

        giftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    GiftItemInfo info = (GiftItemInfo) item;
                    // The click listener must be a ChatFraBase$GiftItemClickListener; any other
                    // ItemClickListener throws a ClassCastException on the first tap.
                    ChatFraBase$GiftItemClickListener listener = (ChatFraBase$GiftItemClickListener) clickListener;
                    // A basketball banner opens its game page with code 1921; any other banner
                    // sends the gift named by its tab and lock gift ids.
                    if (info.isBasketballGame) {
                        listener.this$0.openWebPage(info.gamePageUrl, 1921);
                    } else {
                        int tabId = -1;
                        try {
                            // A tab id of "3" gives 3; "abc" or null makes parseInt throw, so the
                            // tab id stays -1.
                            tabId = Integer.parseInt(info.tabId);
                        } catch (NumberFormatException e) {
                            // keep -1 when the tab id is not a number
                        }
                        GiftSelectedInfo selectedInfo = new GiftSelectedInfo(GiftSelectedInfo.GiftSelectedType.GIFT, tabId, info.lockGiftId);
                        ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                        builder.source = 4;
                        listener.this$0.sendGift(selectedInfo, new ChatRequest(builder));
                    }
                }
            }
        });

        // Clearing the container first means a new banner replaces the previous one at once. It
        // stays GONE while its views are filled and is made visible just before the animation
        // starts.
        container.removeAllViews();
        container.addView(giftItem);
        giftItem.setVisibility(View.GONE);

        LMCommonImageView portraitView = giftItem.findViewById(R.id.portrait);
        FrescoImageWarpper giftView = giftItem.findViewById(R.id.giftImage);
        TextView userView = giftItem.findViewById(R.id.userName);
        TextView giftView2 = giftItem.findViewById(R.id.giftName);
        final ViewGroup infoLayout = giftItem.findViewById(R.id.info_layout);
        TextView giftImageView = giftItem.findViewById(R.id.gifttv);

        if (portraitView != null) {
            portraitView.loadImage(((GiftItemInfo) item).avatar, R.drawable.default_icon, null);
            portraitView.setVirefiedType(((GiftItemInfo) item).verifiedType);
        }

        if (((GiftItemInfo) item).isBasketballGame) {
            infoLayout.setBackgroundResource(com.app.livesdk.R.drawable.bg_gift_item_basketball_game);
        } else {
            // Reward power below 10000 gets the common background and 10000 or more the super one,
            // so 9999 is common and 10000 is super.
            infoLayout.setBackgroundResource(((GiftItemInfo) item).rewardPower < 10000?
                    com.app.livesdk.R.drawable.bg_gift_item_super_lucky_common :
                    com.app.livesdk.R.drawable.bg_gift_item_super_lucky_super_new);
        }

        // Tagging the info layout lets code holding only the view read the item back.
        infoLayout.setTag(item);
        giftView2.setText(R.string.gift_get);

        // Swap the placeholder in the text for the gift icon once it is loaded
        int textSize = DensityUtil.dpToPx(15f);
        // The icon is requested as a 15dp square, only when the gift_get text contains the marker
        // and the icon URL is non-empty. If the marker starts at index 4, the span passed to
        // SpanImageCallback covers 4 to 15, since the marker is 11 characters long.
        String holder = "holder_icon";
        final String Url = ((GiftItemInfo) item).giftIcon;
        SpannableStringBuilder builder = new SpannableStringBuilder(giftView2.getText());
        int start = builder.toString().indexOf(holder);
        if (start >= 0 && !TextUtils.isEmpty(Url)) {
            int end = start + holder.length();
            final SpanImageCallback icon = new SpanImageCallback(this, builder, start, end, giftView2);
            ImageUtils.loadBitmap(Url, textSize, textSize, new DelegatingImageListener(icon));
        }

        // The tray image is preferred, and the gift icon is the fallback when it is empty.
        String giftUrl = "";
        if (TextUtils.isEmpty(((GiftItemInfo) item).trayImage)) {
            giftUrl = ((GiftItemInfo) item).giftIcon;
        } else {
            giftUrl = ((GiftItemInfo) item).trayImage;
        }

        giftView.displayImage(giftUrl, R.drawable.chat_gift);
        userView.setText(((GiftItemInfo) item).userName);

        // The reward text size is in sp, so 1888 or more gives 8sp and 1887 gives 11sp.
        if (((GiftItemInfo) item).rewardPower >= 1888) {
            giftImageView.setTextSize(8.0f);
        } else {
            giftImageView.setTextSize(11.0f);
        }

        // Basketball banners leave the reward text as the layout supplies it.
        if (!((GiftItemInfo) item).isBasketballGame) {
            giftImageView.setText(ResourceProvider.getInstance().getString(com.app.livesdk.R.string.times, CommonUtils2.appendIntAndString(new StringBuilder(), ((GiftItemInfo) item).rewardPower, "")));
        }

        // The banner starts 183dp to the left of its resting place and moves to 0 while alpha goes
        // from 0.2 to 1. FadeInListener receives the presenter and the item.
        float deltaX = DensityUtil.dpToPx(183f);
        giftItem.setVisibility(View.VISIBLE);
        ObjectAnimator translationIn = ObjectAnimator.ofFloat(giftItem, View.TRANSLATION_X, -deltaX, 0);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(giftItem, View.ALPHA, 0.2F, 1f);
        showAnimator = LetterViewUtils.createAnimatorSet(200L);
        showAnimator.playTogether(translationIn, alphaIn);
        showAnimator.addListener(new FadeInListener(this, (GiftItemInfo) item));
        showAnimator.start();

    }

    /**
     * Inflating with a null root means the XML root's layout attributes are not applied until
     * addView gives the view the container's defaults.
     */
    private RelativeLayout getGiftItemLayout() {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        RelativeLayout giftItem = (RelativeLayout) inflater.inflate(R.layout.gift_item3_layout, null);
        return giftItem;
    }

    /**
     * On each frame it hides hiddenView and sweeps fadingView horizontally. At 0.5, the offset is
     * 0.5 × 180dp − 68dp = 22dp. The view stays transparent below 0.3 and becomes fully opaque
     * from 0.3 on. The animator must produce Float values, or the cast throws.
     */
    public static class ItemAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public View hiddenView;
        public View fadingView;

        public ItemAnimatorUpdateListener(View fadingView, View hiddenView) {
            this.fadingView = fadingView;
            this.hiddenView = hiddenView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float currValue = ((Float) animation.getAnimatedValue()).floatValue();
            if (hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
            }

            if (fadingView != null) {
                int gifttvViewWidth = DensityUtil.dpToPx(180f);
                int giftImageWidth = DensityUtil.dpToPx(68f);

                if (currValue < 0.3) {
                    fadingView.setAlpha(0f);
                } else {
                    fadingView.setAlpha(1f);
                }
                fadingView.setVisibility(View.VISIBLE);
                fadingView.setTranslationX(currValue * gifttvViewWidth - giftImageWidth);
            }
        }
    }

    /**
     * Listeners are removed after the cancel so no further update frames reach them. Nulling the
     * field makes a second call a no-op.
     */
    public final void cancelUpdateAnimator() {
        if (updateAnimator != null) {
            updateAnimator.cancel();
            updateAnimator.removeAllUpdateListeners();
            updateAnimator = null;
        }
    }

    /**
     * A SuperLuckyMsg is queued only with a non-empty gift image, and a BasketballMsgContent only
     * with a non-empty game page URL. When that field is empty, info stays null and nothing is
     * queued. Any other message type returns at once.
     */
    public void handleMessage(MessageContent message) {
        GiftItemInfo info = null;
        message.toString();

        if (message instanceof SuperLuckyMsg) {
            SuperLuckyMsg msg = (SuperLuckyMsg) message;
            if (!TextUtils.isEmpty(msg.getGiftImage())) {
                info = new GiftItemInfo();
                msg.getUid();
                info.userName = msg.getUname();
                info.avatar = msg.getLogo();
                info.verifiedType = 0;
                info.trayImage = msg.getRewardImage();
                info.giftIcon = msg.getGiftImage();
                msg.getGiftName();
                msg.getUid();
                msg.getUid();
                System.currentTimeMillis();
                info.rewardPower = msg.getRewardPower();
                info.tabId = msg.getTabId();
                info.lockGiftId = msg.getLockGiftId();
            }
        } else if (message instanceof BasketballMsgContent) {
            BasketballMsgContent basketball = (BasketballMsgContent) message;
            if (!TextUtils.isEmpty(basketball.getGamePageUrl())) {
                info = new GiftItemInfo();
                basketball.getUserId();
                info.userName = basketball.getUserName();
                info.avatar = basketball.getAvatar();
                info.verifiedType = 0;
                info.trayImage = basketball.getTrayIcon();
                info.giftIcon = basketball.getGiftIcon();
                info.isBasketballGame = true;
                info.gamePageUrl = basketball.getGamePageUrl();
            }
        } else {
            return;
        }

        if (info != null) {
            // The pending count is raised before the offer, so the count already includes this
            // item when dispatchNext runs.
            this.queue.pendingCount++;
            this.queue.pending.offer(info);
            // dispatchNext is called after every offer; whether the item is shown now or later is
            // left to the queue.
            this.queue.dispatchNext();
        }
    }

    /**
     * Declares no methods; accept casts the listener to the concrete ChatFraBase type before use.
     */
    public interface ItemClickListener {
    }
}
