/*
 * Queues incoming room gifts and plays them, either as banner cards in two slots (panel1 and
 * panel2, or floating seat-to-seat cards in nine mode) with a counting hit animation, or through
 * full-screen players: a frame view, a render engine, a video player and a hand-drawn track
 * controller. addGift normalises and ranks a gift, then, unless it drops it, either raises the hit
 * target of an identical gift already on screen or inserts it into giftQueue, sorted by itemGold
 * under lock, and notifies that lock; the constructor starts a loop thread with this animator. A
 * slot's animationIndex walks through 0 while sliding in, 1 while counting hits, 2 while waiting
 * to hide and 3 while fading out. The handler drives the hide, teach timeout, download retry and
 * end-of-gift steps, and player callbacks are re-posted to it. Static helpers take the animator as
 * an argument so companion runnables and listeners can drive the same steps.
 */
package com.torrovex.video.chat.selrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.AnchorBaseDialog;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ShareInfo;
import com.torrovex.video.chat.frame.FrameAnimationView;
import com.torrovex.video.chat.frame.FrameConfigLoader;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.hand.LMJalviVelView;
import com.torrovex.video.chat.view.StrokeTextView;
import com.dalbebex.dalbebex.views.VVPlayerView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import action.ActionRequest;
import app.analytics.EventReporter;
import app.letter.listener2.LetterViewUtils;
import app.callback.DensityUtil;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import gift.GiftRenderer;
import gift.GiftTextFormatter;
import app.gift.anim2.GiftFrameImageListener;
import app.gift.anim2.AnchorLogoLoadCallback;
import app.gift.anim2.AnimEndListener;
import app.gift.anim2.ClearViewsAnimListener;
import app.gift.anim2.CustomVideoGiftBusiness;
import app.gift.anim2.StubGiftPlayer;
import app.gift.anim2.DelayedAnimRunnable;
import app.gift.anim2.DiamondsAnimListener;
import app.gift.anim2.EggVideoGiftBusiness;
import app.gift.anim2.GiftAnimatorBridge;
import app.gift.anim2.GiftPlayController;
import app.gift.anim2.GiftPlayListener;
import app.gift.anim2.GiftPlayResult;
import app.gift.anim2.GiftPlayer;
import app.gift.anim2.GiftStartTask;
import app.gift.anim2.HighFiveGiftBusiness;
import app.gift.anim2.ViewRemoveAnimListener;
import app.gift.anim2.PetGiftBusiness;
import app.gift.anim2.RenderedGiftPlayer;
import app.gift.anim2.GiftSideImageListener;
import app.gift.anim2.UserLogoLoadCallback;
import app.gift.anim2.VideoGiftAnimator;
import app.gift.anim2.AbstractGiftPlayer;
import app.gift.anim2.VideoLayoutConfig;
import jalvivel.animation.JalviVelAnimationController;
import jalvivel.animation.PlayJalviVelTask;
import com.ralviria.recordlib.service.util.LogHelper;
import app.gift.hand.GiftTrack;
import app.resources.ResourceProvider;
import app.sticker2.StickerManager;
import app.pay.StringHelper;
import app.logging.ThreadPools;
import app.gift.layout.GiftLayoutParams;

/**
 * Handed to the frame view and the rendered player as their GiftPlayListener, so their start,
 * result and error reports come back here; onStart and onResult re-post the work to handler so it
 * runs on handler's looper thread.
 */
public class GiftAnimator implements View.OnClickListener, GiftPlayListener {
    /**
     * Animation type that marks a face sticker gift; read once when the class loads, then compared
     * with animationType in addGift (host-only expensive count) and startGift (sticker handling).
     */
    public static final int stickerGiftType = LiveMeCommonFlavor.api.getStickerGiftType();
    /**
     * Nine-mode cards for slots 1 and 2; they live in animationLayer, are replaced rather than
     * reused by showNineGift, and are faded out by fadeOutNineGift.
     */
    public RelativeLayout nineGiftView1;
    public RelativeLayout nineGiftView2;
    public View teachFirstView;
    public View teachSecondView;
    public GiftBridge giftBridge;
    public PopupHolder popupHolder;
    /**
     * Looping sweep animations of the slot banners; stored so cancelPanelAnim can stop the old one
     * before startPanelAnim or a fade-out replaces it.
     */
    public ValueAnimator panelAnimator1;
    public ValueAnimator panelAnimator2;
    public GiftCallback callback;
    /**
     * Screen point the car engine gift flies to for slot 1 and slot 2, saved in startGift so a
     * repeated identical gift in addGift replays toward the same point.
     */
    public int endX1;
    public int endY1;
    public int endX2;
    public int endY2;
    /**
     * Guards giftQueue; addGift, finishSlot and setPaused call notify on it to wake one thread
     * waiting on the lock.
     */
    public final Object lock = new Object();
    /**
     * When false, playHitAnim plays a single hit and then ends the slot instead of counting up to
     * the slot's priority.
     */
    public boolean autoReplay = true;
    /** Whether gift animations play; the room switches them off and on through SelriLioHelper. */
    public boolean animEnabled = true;
    public boolean pending = false;
    /**
     * Set when message 1002 has slid in a panel's engine gift card, so later 1002 messages for
     * that slot do nothing; fadeOutGiftLayout clears it for engine types 1000 and 1001.
     */
    public boolean slot1Showing = false;
    public boolean slot2Showing = false;
    public int counter1 = 0;
    public int counter2 = 0;
    /**
     * Per-side flags for a frame gift: tryStartFrameGift starts only when both are true, and
     * playFrameGift sets a side true when the config has no avatar for it.
     */
    public boolean leftFrameMissing = false;
    public boolean rightFrameMissing = false;
    /**
     * Avatars handed to the frame view as its first and second bitmaps; null when the side has
     * none.
     */
    public Bitmap leftBitmap = null;
    public Bitmap rightBitmap = null;
    /**
     * Makes the 0 to 2 transition of currentGift.animationIndex in tryStartFrameGift atomic, so
     * only one of several callers starts the frame animation.
     */
    public Object frameLock = new Object();
    /**
     * In nine mode a gift is a small card that flies from the sender's seat rect to the receiver's
     * instead of a banner in panel1 or panel2; group counts and panel sweeps are not shown then.
     */
    public boolean nineMode = false;
    /**
     * True when the room host id equals the logged-in user id; drives sticker handling, the teach
     * overlay and frame gift volume.
     */
    public boolean isSelf = false;
    /**
     * The teach overlay is due only for a host whose account currency was exactly zero when the
     * animator was built; showTeach clears it after showing once.
     */
    public boolean needShowTeach = false;
    /**
     * Teach overlay step: 0 hidden, 1 first page shown, 2 second page shown; toggleTeach advances
     * it and message 1001 resets it.
     */
    public int teachState = 0;
    /**
     * Count of expensive gifts added for the first time (retryCount 0); a type 6700 batch adds its
     * gradeCount, for example 5 for a batch of five. stickerCount counts sticker gifts passed to
     * callback.onSelfGift.
     */
    public AtomicInteger expensiveCount = new AtomicInteger(0);
    public AtomicInteger stickerCount = new AtomicInteger(0);
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            GiftAnimator animator = GiftAnimator.this;
            // what 1 and 2 hide the gift shown in the matching slot
            if (what == 1) {
                if (animator.nineMode) {
                    GiftAnimator.fadeOutNineGift(animator, what);
                } else {
                    // Outside nine mode the panel's banner is faded out; nine mode fades the
                    // floating card instead.
                    GiftAnimator.fadeOutGiftLayout(animator, what, animator.panel1);
                }
                return;
            }
            if (what == 2) {
                if (animator.nineMode) {
                    GiftAnimator.fadeOutNineGift(animator, what);
                } else {
                    GiftAnimator.fadeOutGiftLayout(animator, what, animator.panel2);
                }
                return;
            }
            switch (what) {
                case 1001: {
                    // Teach timeout: showTeach posts this 10 seconds after opening the overlay,
                    // and toggleTeach removes it once the user taps.
                    animator.teachState = 0;
                    FrameLayout container = animator.teachContainer;
                    if (container != null) {
                        container.setVisibility(8);
                        animator.teachContainer.removeAllViews();
                    }
                    break;
                }
                case 1002: {
                    // The card slides in only once per slot and only when the panel already holds
                    // a giftLayout, which startGift inflates for engine gifts.
                    int slot = message.arg1;
                    if (slot == 1) {
                        if (!animator.slot1Showing) {
                            LinearLayout panel = animator.panel1;
                            int giftLayout = R.id.giftLayout;
                            if (panel.findViewById(giftLayout) != null) {
                                animator.slot1Showing = true;
                                animator.slideInGiftAlt(slot, (ViewGroup) animator.panel1.findViewById(giftLayout));
                            }
                        }
                        break;
                    }
                    if (slot == 2 && !animator.slot2Showing) {
                        LinearLayout panel = animator.panel2;
                        int giftLayout = R.id.giftLayout;
                        if (panel.findViewById(giftLayout) != null) {
                            animator.slot2Showing = true;
                            animator.slideInGiftAlt(slot, (ViewGroup) animator.panel2.findViewById(giftLayout));
                        }
                    }
                    break;
                }
                case 1003: {
                    Object obj = message.obj;
                    if (obj != null && obj instanceof String) {
                        // The whole list for the URL is taken out of pendingGifts under
                        // pendingLock, and the gifts are re-added outside that lock, since addGift
                        // takes lock and may start animations.
                        String key = (String) obj;
                        ArrayList<GiftShowItemBean> found = null;
                        synchronized (animator.pendingLock) {
                            if (animator.pendingGifts.containsKey(key)) {
                                found = animator.pendingGifts.remove(key);
                            }
                        }
                        if (found != null && !found.isEmpty()) {
                            for (GiftShowItemBean gift : found) {
                                animator.log("reStartAnim", gift == null ? "null" : gift.toString());
                                // retryCount caps retries: a gift is re-added at most once, and
                                // its retryCount of 1 also keeps addGift from counting it again in
                                // expensiveCount.
                                if (gift != null && gift.retryCount <= 0) {
                                    gift.retryCount = 1;
                                    animator.addGift(gift);
                                }
                            }
                        }
                    }
                    break;
                }
                case 1004: {
                    Object obj = message.obj;
                    if (obj != null && obj instanceof String) {
                        // The current full-screen gift ends only when it is neither fading out (3)
                        // nor idle (-1) and its userItemKey equals the posted key; 9 is passed as
                        // the index to scheduleEngineEnd.
                        GiftShowItemBean gift = animator.currentGift;
                        if (gift != null) {
                            String giftId = (String) obj;
                            int state = gift.animationIndex;
                            if (state != 3 && state != -1 && TextUtils.equals(gift.userItemKey, giftId)) {
                                GiftAnimator.scheduleEngineEnd(animator, 9);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Guards pendingGifts, the gifts waiting for a download keyed by resource zip URL; it is
     * separate from lock, so the download map and the queue are locked independently.
     */
    public Object pendingLock = new Object();
    public HashMap<String, ArrayList<GiftShowItemBean>> pendingGifts = new HashMap<>();
    /**
     * Side of a nine-mode card, 72 dp in pixels; half of it is the offset used to centre the card
     * on a seat rect.
     */
    public final int giftSize = DensityUtil.dpToPx(72.0F);
    /**
     * Handles taps on a banner's info area: the tag set in bindGiftView holds the gift, and a
     * sender with a user id opens that user's info. callback must be a ChatFraBase here; the
     * whisper list is closed and any open anchor dialog dismissed before the share info is
     * dispatched and saved.
     */
    public View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (GiftAnimator.this.callback != null && tag != null && tag instanceof GiftShowItemBean) {
                GiftShowItemBean item = (GiftShowItemBean) tag;
                if (!TextUtils.isEmpty(item.userId)) {
                    GiftCallback cb = GiftAnimator.this.callback;
                    String userId = item.userId;
                    String displayName = item.userName;
                    ChatFraBase chatFra = (ChatFraBase) cb;
                    if (chatFra.isWhisperShowing()) {
                        chatFra.toggleWhisperList(false);
                    }
                    if (!TextUtils.isEmpty(userId)) {
                        ShareInfo.Builder builder = new ShareInfo.Builder();
                        builder.label = userId;
                        builder.url = displayName;
                        ShareInfo shareInfo = new ShareInfo(builder);
                        AnchorBaseDialog dialog = chatFra.anchorDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        chatFra.dispatchShareInfo(shareInfo);
                        chatFra.saveLiveInfoValues(userId);
                    }
                }
            }
        }
    };
    public Activity activity;
    public ViewGroup container;
    public LinearLayout panel1;
    public LinearLayout panel2;
    public String anchorLogo;
    public String roomId;
    public String hostId;
    public String videoId;
    public int screenWidth;
    public int screenHeight;
    public FrameLayout teachContainer;
    public FrameAnimationView frameAnimView;
    public JalviVelAnimationController jalviVelHandle;
    public ViewGroup senderInfoView;
    public ViewGroup animationLayer;
    public GiftRenderer animationHelper;
    public VVPlayerView videoPlayer;
    public GiftPlayer animationEngine;
    public GiftShowItemBean slot1Gift;
    public GiftShowItemBean slot2Gift;
    public GiftShowItemBean currentGift;
    public GiftComparator giftComparator;
    public LayoutInflater inflater;
    public ArrayList<GiftShowItemBean> giftQueue;

    /**
     * Stores activity and root, and stops there when the activity is finishing or destroyed or
     * root is null, leaving the other fields null. Otherwise it adds five children to root in
     * order: teach overlay, frame view, sender info bar, animation layer and video surface, so
     * later ones draw above earlier ones. The queue loop thread starts last, after the slots and
     * giftQueue exist.
     */
    public GiftAnimator(Activity activity, LinearLayout panel1, LinearLayout panel2, boolean isDebug, String anchorLogo,
            String roomId, String hostId, String videoId, ViewGroup root, LMJalviVelView jalviVelView) {
        this.activity = activity;
        this.container = root;
        if (!isAlive() || container == null) {
            return;
        }
        // The viewer is the host when hostId is the logged-in id.
        if (TextUtils.equals(hostId, AccountManager2.INSTANCE.getUserId())) {
            isSelf = true;
            needShowTeach = AccountManager2.INSTANCE.getCurrentAccount().currency == 0.0;
        } else {
            isSelf = false;
            needShowTeach = false;
        }
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.anchorLogo = anchorLogo;
        this.roomId = roomId;
        this.hostId = hostId;
        this.videoId = videoId;
        DisplayMetrics deviceWidth = new DisplayMetrics();
        deviceWidth = ResourceProvider.getInstance().getDisplayMetrics();
        screenWidth = deviceWidth.widthPixels;
        screenHeight = deviceWidth.heightPixels;

        // Full-screen overlay (MATCH_PARENT, -1) for the two-page teach guide; a tap anywhere
        // advances it through toggleTeach. It starts GONE (visibility 8).
        teachContainer = new FrameLayout(this.activity);
        teachContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                toggleTeach();
            }
        });
        container.addView(teachContainer, new ViewGroup.LayoutParams(-1, -1));
        teachContainer.setVisibility(8);

        // Completion of a frame gift is reported to this animator through its GiftPlayListener
        // methods.
        frameAnimView = new FrameAnimationView(this.activity);
        frameAnimView.setOnCompletionListener(this);
        container.addView(frameAnimView, new ViewGroup.LayoutParams(-1, -1));

        jalviVelHandle = new JalviVelAnimationController(jalviVelView);
        jalviVelHandle.registerObserver(new GiftAnimatorBridge(this));

        // base sender info view
        ViewGroup senderGiftItem = (ViewGroup) LayoutInflater.from(this.activity)
                .inflate(R.layout.layout_senderinfo_item, container, false);
        senderInfoView = senderGiftItem;
        if (senderGiftItem != null) {
            container.addView(senderGiftItem, new ViewGroup.LayoutParams(-1, -2));
            ((ViewGroup.MarginLayoutParams) senderInfoView.getLayoutParams()).topMargin = DensityUtil.dpToPx(150.0F);
            senderInfoView.setVisibility(8);
            TextView tvSenderName = (TextView) senderInfoView.findViewById(R.id.nameText);
            LMCommonImageView senderImageView = (LMCommonImageView) senderInfoView.findViewById(R.id.headView);
        }
        // base animation view
        FrameLayout layer = new FrameLayout(this.activity);
        animationLayer = layer;
        animationHelper = new GiftRenderer(layer);
        animationHelper.host = this;
        container.addView(layer, new ViewGroup.LayoutParams(-1, -1));

        // video gift view
        videoPlayer = new VVPlayerView(this.activity);
        videoPlayer.setZOrderOnTop(true);
        videoPlayer.getHolder().setFormat(-2);
        container.addView(videoPlayer, new ViewGroup.LayoutParams(-1, -1));

        // common animation engine
        animationEngine = new RenderedGiftPlayer(isDebug, this);
        animationEngine.path = this.anchorLogo;

        // Slot beans are long-lived: they are cleared here and reset in finishSlot rather than
        // replaced, so references to slot1Gift and slot2Gift stay valid across gifts.
        slot1Gift = new GiftShowItemBean();
        slot2Gift = new GiftShowItemBean();
        currentGift = new GiftShowItemBean();
        slot1Gift.clearForReuse(1);
        slot2Gift.clearForReuse(2);
        currentGift.clearForReuse(200);
        giftComparator = new GiftComparator();
        this.inflater = LayoutInflater.from(this.activity);
        this.giftQueue = new ArrayList<>();
        giftQueue.clear();
        // Starts the queue loop thread with this animator; it runs apart from the handler.
        ThreadPools.startThread(new GiftQueueRunnable(this), "Thread_GiftAnimator_Loop", 0);
    }

    /**
     * A gift is a self-naming gift when it carries the naming flag and the sender id equals the
     * naming uid ignoring case, for example userId "Ab12" and namingUid "ab12"; empty ids never
     * match. bindGiftView shows the naming badge only then.
     */
    public static boolean isSelfGift(GiftShowItemBean gift) {
        return gift != null && !TextUtils.isEmpty(gift.userId)
                && !TextUtils.isEmpty(gift.namingUid)
                && gift.userId.equalsIgnoreCase(gift.namingUid) && gift.isNaming;
    }

    /**
     * Hides a nine-mode card: it enters state 3 and fades out over 500 ms, and
     * ViewRemoveAnimListener takes over at the end. With no card for the index, the slot is
     * finished at once, but only from state 2.
     */
    public static void fadeOutNineGift(GiftAnimator animator, int index) {
        RelativeLayout layout;
        if (index == 1) {
            layout = animator.nineGiftView1;
        } else if (index == 2) {
            layout = animator.nineGiftView2;
        } else {
            layout = null;
        }
        if (layout == null) {
            if (animator.getSlotState(index) == 2) {
                animator.finishSlot(index);
            }
        } else {
            animator.setSlotState(index, 3);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(layout, View.ALPHA, new float[]{1.0F, 0.0F});
            AnimatorSet animatorSet = LetterViewUtils.createAnimatorSet(500L);
            animatorSet.addListener(new ViewRemoveAnimListener(animator, index));
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(alpha);
            animatorSet.start();
        }
    }

    /**
     * Hides a banner: its sweep is cancelled, then it fades through half alpha to zero while
     * sliding 250 dp left in 200 ms, with ClearViewsAnimListener handling the end. If the panel
     * has no giftLayout and the slot is in state 2, the panel is cleared and the slot finished
     * directly.
     */
    public static void fadeOutGiftLayout(GiftAnimator animator, int index, ViewGroup gift) {
        ViewGroup giftLay = (ViewGroup) gift.findViewById(R.id.giftLayout);
        animator.cancelPanelAnim(index);
        if (giftLay == null) {
            if (animator.getSlotState(index) == 2) {
                gift.removeAllViews();
                animator.finishSlot(index);
            }
        } else {
            animator.setSlotState(index, 3);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(giftLay, View.ALPHA, new float[]{1.0F, 0.5F, 0.0F});
            ObjectAnimator translateX = ObjectAnimator.ofFloat(giftLay, View.TRANSLATION_X,
                    new float[]{0.0F, -DensityUtil.dpToPx(250.0F)});
            AnimatorSet animatorSet = LetterViewUtils.createAnimatorSet(200L);
            animatorSet.addListener(new ClearViewsAnimListener(animator, gift, index));
            animatorSet.playTogether(alpha, translateX);
            animatorSet.start();
            // Engine gift cards (1000, 1001) are slid in by message 1002, which checks these
            // flags, so clearing them lets the next engine gift card slide in.
            if (index == 1) {
                int type = animator.slot1Gift.animationType;
                if (type == 1000 || type == 1001) {
                    animator.slot1Showing = false;
                }
            } else if (index == 2) {
                int type = animator.slot2Gift.animationType;
                if (type == 1000 || type == 1001) {
                    animator.slot2Showing = false;
                }
            }
        }
    }

    /**
     * A slot may take the next queued gift only when no full-screen gift is showing and the slot's
     * animationIndex is negative, that is, in none of the states 0 to 3; an index other than 1 or
     * 2 gives false.
     */
    public static boolean canStartNextGift(GiftAnimator animator, int index) {
        boolean showing = animator.isCurrentShowing();
        boolean canStart = false;
        if (!showing) {
            GiftShowItemBean slot;
            if (index == 1 && (slot = animator.slot1Gift) != null) {
                if (slot.animationIndex >= 0) {
                    return canStart;
                }
            } else {
                if (index != 2) {
                    return canStart;
                }
                GiftShowItemBean second = animator.slot2Gift;
                if (second == null || second.animationIndex >= 0) {
                    return canStart;
                }
            }
            canStart = true;
        }
        return canStart;
    }

    /**
     * Picks which queued gift a slot takes next. Outside nine mode, or with an empty uid, it is
     * the head of the sorted queue (0). In nine mode it is the first gift whose receiver is not
     * uid and that is not a special type; -1 when none qualifies.
     */
    public static int findNextQueueIndex(GiftAnimator animator, String uid) {
        boolean nine = animator.nineMode;
        int index = 0;
        if (nine && !TextUtils.isEmpty(uid)) {
            for (; index < animator.giftQueue.size(); index++) {
                GiftShowItemBean bean = animator.giftQueue.get(index);
                if (bean != null && !TextUtils.equals(uid, bean.rUid) && !animator.isSpecialType(bean)) {
                    return index;
                }
            }
            index = -1;
        }
        return index;
    }

    /**
     * Plays a hand-drawn track gift for currentGift. The controller's pending 101 timeout is
     * removed and event 1 dispatched first; then extra is parsed as JSON, its painted_info string
     * is parsed again as JSON and loaded into a GiftTrack. The track plays only if it loaded, has
     * an icon and the controller has a gift view; otherwise, including empty extra or bad JSON,
     * event 2 is dispatched with a 3002 request.
     */
    public static void playJalviVel(GiftAnimator animator) {
        JalviVelAnimationController controller = animator.jalviVelHandle;
        if (controller != null) {
            GiftShowItemBean bean = animator.currentGift;
            controller.timeoutHandler.removeMessages(101);
            GiftTrack track = null;
            controller.dispatchEvent(1, bean, null);
            String extra = bean.extra;
            if (TextUtils.isEmpty(extra)) {
                LogHelper.d("JalviVelAnimationHandle", "parseGiftData extra = " + extra);
            } else {
                GiftTrack parsed = new GiftTrack();
                try {
                    // optString gives an empty string when painted_info is missing, so that case
                    // ends as invalid through the isEmpty check below.
                    String paintedInfo = new JSONObject(extra).optString("painted_info");
                    if (paintedInfo != null) {
                        boolean valid;
                        if (!TextUtils.isEmpty(paintedInfo)) {
                            JSONObject object;
                            try {
                                object = new JSONObject(paintedInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                object = null;
                            }
                            if (object != null) {
                                valid = parsed.loadFromJson(object);
                            } else {
                                valid = false;
                            }
                        } else {
                            valid = false;
                        }
                        if (valid) {
                            track = parsed;
                        }
                    }
                } catch (JSONException e) {
                    LogHelper.d("JalviVelAnimationHandle", "parseGiftData exception extra = " + extra);
                }
            }
            if (controller.giftView != null && track != null && !TextUtils.isEmpty(track.icon)) {
                controller.timeoutHandler.post(new PlayJalviVelTask(controller, track, bean));
            } else {
                controller.dispatchEvent(2, bean, new ActionRequest(6, 3002, -1, 0));
                LogHelper.d("JalviVelAnimationHandle", "play hand gift fail extra = " + bean.extra);
            }
        }
    }

    /**
     * Plays currentGift as a video gift. V2 gifts go through a GiftPlayController created on first
     * use, whose business object is chosen by lockType; other gifts play as two mp4 tracks from
     * the downloaded frameSrc folder, with logos loaded first when the folder's config names logo
     * layers.
     */
    public static void playVideoGift(GiftAnimator animator, int index) {
        GiftPlayer engine = animator.animationEngine;
        if (engine != null) {
            GiftShowItemBean bean = animator.currentGift;
            RenderedGiftPlayer player = (RenderedGiftPlayer) engine;
            if (bean != null) {
                if (bean.videoAnimType == GiftShowItemBean.VideoAnimType.V2) {
                    AbstractGiftPlayer business = null;
                    if (player.playController == null) {
                        player.playController = new GiftPlayController(player.context, GiftPlayer.sharedConfig, player);
                    }
                    GiftPlayController controller = player.playController;
                    if (controller != null) {
                        VideoGiftAnimator videoAnimator = controller.videoAnimator;
                        if (videoAnimator != null && !videoAnimator.isBusy(bean)) {
                            VideoGiftAnimator readyAnimator = controller.videoAnimator;
                            if (readyAnimator != null && readyAnimator.isReady()) {
                                // The business is built only when the video animator exists, is
                                // not busy with this bean and reports ready: lockType 20 custom,
                                // 27 egg, special video type 1 pet, 16 high five, anything else
                                // the stub player; the pet check comes before lockType 16.
                                int type = bean.lockType;
                                if (type == 20) {
                                    business = new CustomVideoGiftBusiness();
                                } else if (type == 27) {
                                    business = new EggVideoGiftBusiness();
                                } else if (bean.isSpecialVideo && bean.specialVideoType == 1) {
                                    business = new PetGiftBusiness();
                                } else if (type == 16) {
                                    business = new HighFiveGiftBusiness();
                                } else {
                                    business = new StubGiftPlayer();
                                }
                                business.currentBean = bean;
                            }
                        }
                    }
                    controller.business = business;
                    business.animator = controller.videoAnimator;
                    business.runOnWorker(new GiftStartTask(controller.videoAnimator, business));
                } else {
                    // Legacy path: the bean is stored and the logo and readiness fields cleared
                    // before anything loads, so values left from the previous gift are not reused.
                    player.bean = bean;
                    if (!player.handleNullBean(bean) && player.isDeviceSupported()) {
                        player.anchorLogoBitmap = null;
                        player.userLogoBitmap = null;
                        player.dataReady = false;
                        player.resourcesReady = false;
                        player.anchorLogoHidden = false;
                        DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
                        String dir = manager.getFilePath(bean.mZipUrl, "frameSrc", false);
                        String videoA = StringHelper.concat(dir, "vvgift-a.mp4");
                        String videoB = StringHelper.concat(dir, "vvgift-b.mp4");
                        // Both vvgift-a.mp4 and vvgift-b.mp4 must be ready; otherwise the player's
                        // listener gets a failed GiftPlayResult at once and nothing plays.
                        if (!TextUtils.isEmpty(dir) && manager.isFileReady(videoA) && manager.isFileReady(videoB)) {
                            // layout.txt is optional: a missing or unreadable one falls back to a
                            // default VideoLayoutConfig.
                            if ((player.layoutConfig = VideoLayoutConfig.loadFromFile(dir + "layout.txt")) == null) {
                                player.layoutConfig = new VideoLayoutConfig();
                            }
                            GiftLayoutParams parser = new GiftLayoutParams();
                            // Logo layers are looked for only when parse returns 0 and the config
                            // lists at least one key.
                            if (parser.parse(dir + "vvgift.cfg") == 0) {
                                ArrayList<String> layers = parser.keys;
                                if (layers != null && layers.size() > 0) {
                                    int anchorIndex = parser.keys.indexOf("anchorLogo");
                                    int userIndex = parser.keys.indexOf("userLogo");
                                    // Each logo layer in vvgift.cfg triggers an async scaled load.
                                    // A layer that is absent is marked ready at once, so
                                    // startPlayback only waits for the logos that are actually
                                    // needed.
                                    if (anchorIndex != -1) {
                                        // Anchor logo choice: the engine default (the room's
                                        // anchor logo) for COMMON gifts, the receiver logo for
                                        // other types with null mapped to empty, and the custom
                                        // logo for lockType 12 when set, which also flags the
                                        // anchor logo as hidden.
                                        String logo = player.path;
                                        if (bean.giftType != CommonsSDK.GiftType.COMMON) {
                                            logo = bean.rLogo;
                                            if (logo == null) {
                                                logo = "";
                                            }
                                        }
                                        if (bean.lockType == 12 && !TextUtils.isEmpty(bean.customLogo)) {
                                            logo = bean.customLogo;
                                            player.anchorLogoHidden = true;
                                        }
                                        int size = player.logoWidth;
                                        CommonsSDK.loadImageSized(logo, size, size,
                                                new AnchorLogoLoadCallback(player, parser, videoA, videoB));
                                    } else {
                                        player.anchorLogoBitmap = null;
                                        player.dataReady = true;
                                    }
                                    if (userIndex != -1) {
                                        String userLogo = bean.userLogo;
                                        int size = player.logoWidth;
                                        CommonsSDK.loadImageSized(userLogo, size, size,
                                                new UserLogoLoadCallback(player, parser, videoA, videoB));
                                    } else {
                                        player.userLogoBitmap = null;
                                        player.resourcesReady = true;
                                    }
                                    player.startPlayback(parser, videoA, videoB);
                                    return;
                                }
                            }
                            // A config that fails to parse or lists no layers plays without logos:
                            // both readiness flags are set before startPlayback.
                            player.dataReady = true;
                            player.resourcesReady = true;
                            player.startPlayback(parser, videoA, videoB);
                        } else {
                            GiftPlayResult result = new GiftPlayResult(1, 1, 0, 0, player.useHighQuality);
                            GiftPlayListener listener = player.listener;
                            if (listener != null) {
                                listener.onResult(bean, result);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays currentGift as a frame animation from its downloaded frameSrc folder. With no folder,
     * onResult gets request (1, 1, 2, 0); with an unreadable config, (1, 1001, 3, 0). Otherwise
     * avatar images named by the config load asynchronously and a side with no avatar is marked
     * done; tryStartFrameGift is then tried at once, and starts right away only when neither side
     * needs an image.
     */
    public static void playFrameGift(GiftAnimator animator, int index) {
        String dir = DownloadManager.InstanceHolder.INSTANCE.getFilePath(animator.currentGift.mZipUrl, "frameSrc", false);
        if (!TextUtils.isEmpty(dir)) {
            // The room id, with null mapped to empty, becomes the frame's top text, and the gift
            // text becomes the bottom text.
            String room = animator.roomId;
            String empty = "";
            if (room == null) {
                room = "";
            }
            FrameConfigLoader.FrameAnimationConfig config;
            try {
                config = FrameConfigLoader.loadConfig(dir);
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                config = null;
            }
            if (config != null) {
                String text = GiftTextFormatter.format(animator.currentGift, animator.nineMode);
                FrameConfigLoader.NickNameConfig textConfig = config.senderNickNameConfig;
                if (textConfig != null) {
                    // nameStyle 1 shows the sender's raw user name; any other style keeps the
                    // formatted gift text.
                    if (textConfig.nameStyle == 1) {
                        text = animator.currentGift.userName;
                    } else {
                        text = GiftTextFormatter.format(animator.currentGift, animator.nineMode);
                    }
                }
                FrameConfigLoader.AvatarConfig leftImage = config.hostAvatarConfig;
                FrameConfigLoader.AvatarConfig rightImage = config.senderAvatarConfig;
                // Host avatar: the room anchor logo for COMMON gifts, otherwise the receiver logo
                // (empty when null), replaced by the custom logo for lockType 12 when one is set.
                if (leftImage != null) {
                    String logo = animator.anchorLogo;
                    GiftShowItemBean bean = animator.currentGift;
                    if (bean.giftType != CommonsSDK.GiftType.COMMON) {
                        String receiverLogo = bean.rLogo;
                        logo = receiverLogo != null ? receiverLogo : empty;
                    }
                    CommonsSDK.loadImageDefault(bean.lockType == 12 && !TextUtils.isEmpty(bean.customLogo)
                            ? animator.currentGift.customLogo : logo,
                            new GiftFrameImageListener(animator, dir, config, room, text));
                } else {
                    animator.leftFrameMissing = true;
                    animator.leftBitmap = null;
                }
                if (rightImage != null) {
                    CommonsSDK.loadImageDefault(animator.currentGift.userLogo,
                            new GiftSideImageListener(animator, dir, config, room, text));
                } else {
                    animator.rightFrameMissing = true;
                    animator.rightBitmap = null;
                }
                animator.tryStartFrameGift(dir, config, room, text);
            } else {
                ActionRequest result = new ActionRequest(1, 1001, 3, 0);
                animator.onResult(animator.currentGift, result);
            }
        } else {
            ActionRequest result = new ActionRequest(1, 1, 2, 0);
            animator.onResult(animator.currentGift, result);
        }
    }

    /**
     * Asks for a gift's frame resources to be downloaded. Unless lockType is 23, a copy of
     * currentGift is parked in pendingGifts under its zip URL first, so message 1003 from
     * GiftDownloadListener can re-add it once the download reports in.
     */
    public static void downloadFrameGift(GiftAnimator animator) {
        GiftShowItemBean bean = animator.currentGift;
        if (bean != null) {
            if (bean.lockType != 23) {
                animator.queuePendingGift(bean.mZipUrl, new GiftShowItemBean(animator.currentGift));
            }
            StickerManager.SingletonHolder.INSTANCE.addSticker(animator.currentGift.mZipUrl, "frameSrc",
                    new GiftDownloadListener(animator.handler), "3");
        }
    }

    /**
     * Shows the gift just placed in slot 1 or 2. Outside nine mode, engine gifts 1000 and 1001 get
     * a banner and go to playEngineGift: the car flies to 130 dp from the left at the panel's
     * screen top, the heart gets the screen size. Sticker gifts pass through the host's face
     * sticker step first; after that, like all other gifts, they show as a nine-mode card or a
     * sliding banner.
     */
    public static void startGift(GiftAnimator animator, int index) {
        GiftShowItemBean gift;
        if (index == 1) {
            gift = animator.slot1Gift;
        } else if (index == 2) {
            gift = animator.slot2Gift;
        } else {
            gift = null;
        }
        if (gift != null) {
            if (gift.animationType != 0) {
                animator.log("start normal Gift", index + " " + gift.toString());
            }
            if (!animator.nineMode) {
                int type = gift.animationType;
                if (type == 1000 || type == 1001) {
                    RelativeLayout layout = (RelativeLayout) animator.inflater.inflate(R.layout.gift_item_layout, null);
                    layout.findViewById(R.id.info_layout).setOnClickListener(animator.infoClickListener);
                    if (index == 1) {
                        animator.panel1.removeAllViews();
                        animator.panel1.addView(layout);
                        animator.bindGiftView(layout, index);
                        int[] location = new int[2];
                        animator.panel1.getLocationOnScreen(location);
                        int endX = animator.endX1 = DensityUtil.dpToPx(130.0F);
                        int endY = animator.endY1 = location[1];
                        if (type == 1000) {
                            animator.playEngineGift(1, endX, endY, type);
                            return;
                        }
                        if (type == 1001) {
                            animator.playEngineGift(1, animator.screenWidth, animator.screenHeight, type);
                        }
                        return;
                    }
                    if (index == 2) {
                        animator.panel2.removeAllViews();
                        animator.panel2.addView(layout);
                        animator.bindGiftView(layout, index);
                        int[] location = new int[2];
                        animator.panel2.getLocationOnScreen(location);
                        int endX = animator.endX2 = DensityUtil.dpToPx(130.0F);
                        int endY = animator.endY2 = location[1];
                        if (type == 1000) {
                            animator.playEngineGift(2, endX, endY, type);
                            return;
                        }
                        if (type == 1001) {
                            animator.playEngineGift(2, animator.screenWidth, animator.screenHeight, type);
                            return;
                        }
                    }
                    return;
                }
            }
            CommonsSDK.GiftType giftType = gift.giftType;
            CommonsSDK.GiftType vcall = CommonsSDK.GiftType.VCALL;
            // A sticker gift qualifies when it is not a video call gift, or when it is a video
            // call gift sent to this room's host.
            if (giftType != vcall && gift.animationType == stickerGiftType
                    || giftType == vcall && gift.animationType == stickerGiftType
                    && TextUtils.equals(animator.hostId, gift.rUid)) {
                boolean faceModelExist = StickerManager.SingletonHolder.INSTANCE.isEnabled();
                boolean self = animator.isSelf;
                // Only the host with a callback and an enabled sticker model applies the sticker;
                // the card is shown in both branches.
                if (self && animator.callback != null && faceModelExist) {
                    animator.stickerCount.incrementAndGet();
                    animator.callback.onSelfGift(gift);
                    if (animator.nineMode) {
                        animator.showNineGift(index);
                    } else {
                        animator.showNormalGift(index);
                    }
                } else {
                    if (self) {
                        animator.log("StickerGift err",
                                StringHelper.newBuilder("isBozhu ").append(animator.isSelf).append(" FaceModelExist ")
                                        .append(faceModelExist).append(" giftInterface ")
                                        .append(animator.callback != null).append(" ")
                                        .append(gift.toString()).toString());
                        // errType 1, with code 3001 when the model exists but no callback is set
                        // and code 1 when the model is missing.
                        animator.reportGiftFail(gift, 1, faceModelExist ? 3001 : 1, null);
                    }
                    // A missing model is reported through the common api even for viewers who are
                    // not the host.
                    if (!faceModelExist) {
                        LiveMeCommonFlavor.api.onFaceModelMissing();
                    }
                    if (animator.nineMode) {
                        animator.showNineGift(index);
                    } else {
                        animator.showNormalGift(index);
                    }
                }
            } else if (animator.nineMode) {
                animator.showNineGift(index);
            } else {
                animator.showNormalGift(index);
            }
        }
    }

    /**
     * Runs ExpensiveGiftDisappearRunnable with the given index through handler; message 1004 uses
     * index 9 and a missing engine resource uses 4.
     */
    public static void scheduleEngineEnd(GiftAnimator animator, int index) {
        CommonsSDK.runOnMainThread(animator.handler, new ExpensiveGiftDisappearRunnable(animator, index));
    }

    /**
     * Hides the gift popup. Without animation, or once the activity is gone, the window is
     * dismissed at once; otherwise the content slides left for 500 ms with acceleration and
     * PopupDismissAnimatorListener finishes it.
     */
    public final void hidePopup(boolean animate) {
        PopupHolder holder = popupHolder;
        if (holder == null) {
            return;
        }
        if (!(animate && isAlive())) {
            PopupWindow popup = holder.popup;
            if (popup != null) {
                popup.dismiss();
            }
        } else {
            ViewGroup content = holder.popupContent;
            if (content != null) {
                int width = PopupHolder.popupWidth;
                int margin = (DensityUtil.getScreenWidth() - width) / 2;
                PopupDismissAnimatorListener hideListener = new PopupDismissAnimatorListener(holder);
                int unit = DensityUtil.dpToPx(1.0F);
                // Slide distance is the popup width plus its side margin, capped at screen width
                // minus 20 dp. Example: a 1080 px screen at 3x density has a 1026 px popup and a
                // 27 px margin, so 1053 px is capped to 1020 px.
                int distance = Math.min(width + margin, DensityUtil.getScreenWidth() - unit * 20);
                ValueAnimator animator = new ValueAnimator();
                animator.setStartDelay(0);
                animator.setDuration(500L);
                animator.setFloatValues(0.0F, -distance);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(new TranslateXUpdateListener(holder, content));
                animator.addListener(hideListener);
                animator.start();
            }
        }
    }

    /**
     * Fills a freshly inflated banner or nine-mode card from slot 1 or 2; index must be 1 or 2.
     * The card stays GONE until the slide-in or fly-in shows it. The hit level is computed here so
     * the banner background already matches the count, and the info area is tagged with the gift
     * for infoClickListener.
     */
    public final void bindGiftView(RelativeLayout layout, int index) {
        int hidden = 8;
        layout.setVisibility(8);
        UserAvartView portrait = (UserAvartView) layout.findViewById(R.id.portrait);
        FrescoImageWarpper giftImage = (FrescoImageWarpper) layout.findViewById(R.id.giftImage);
        TextView userNameView = (TextView) layout.findViewById(R.id.userName);
        TextView giftNameView = (TextView) layout.findViewById(R.id.giftName);
        LMCommonImageView infoLayout = (LMCommonImageView) layout.findViewById(R.id.info_layout);
        StrokeTextView hitView = (StrokeTextView) layout.findViewById(R.id.hitView);
        TextView groupHitCountView = (TextView) layout.findViewById(R.id.groupDoubleHitCountView);
        ViewGroup nameLayout = (ViewGroup) layout.findViewById(R.id.naming_laout);
        GiftShowItemBean gift;
        if (index == 1) {
            gift = slot1Gift;
        } else if (index == 2) {
            gift = slot2Gift;
        } else {
            gift = null;
        }
        if (portrait != null) {
            portrait.loadAvatar(gift.userLogo, R.drawable.default_icon,
                    gift.isSelected ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        }
        // Decided now but applied only to the text; the group count view is hidden below and
        // playHitAnim shows it on the first hit.
        boolean showCount = shouldShowCount(gift.animationType, gift.gradeCount, nineMode, gift.isStarMessage());
        if (infoLayout != null) {
            int level = calcHitLevel(gift);
            if (level > 0) {
                gift.repeatCount = level;
            }
            applyLevelStyle(infoLayout, hitView, gift);
            infoLayout.setTag(gift);
        }
        if (giftNameView != null) {
            if (gift.giftType == CommonsSDK.GiftType.VCALL && !TextUtils.isEmpty(gift.rName)) {
                giftNameView.setText(gift.rName);
            } else {
                giftNameView.setText(gift.giftName);
            }
        }
        // Nine-mode cards use a giftSize square image; star message images are 24 dp smaller.
        if (nineMode) {
            ViewGroup.LayoutParams params = giftImage.getLayoutParams();
            if (TextUtils.equals("StarMsgContent", gift.messageType)) {
                params.width = giftSize - DensityUtil.dpToPx(24.0F);
                params.height = giftSize - DensityUtil.dpToPx(24.0F);
            } else {
                params.height = params.width = giftSize;
            }
        }
        // giftUrl is preferred; giftIcon is used when it is empty.
        String giftUrl = TextUtils.isEmpty(gift.giftUrl) ? gift.giftIcon : gift.giftUrl;
        int placeholder = R.drawable.chat_gift;
        giftImage.displayImage(giftUrl, placeholder);
        userNameView.setText(gift.userName);
        // Official gifts outside nine mode swap the normal image for the official image block,
        // which slideInGift then animates instead.
        if (gift.isVisible && !nineMode) {
            layout.findViewById(R.id.rl_offical_gift).setVisibility(0);
            LMCommonImageView officialImage = (LMCommonImageView) layout.findViewById(R.id.giftImage3);
            officialImage.displayImage(gift.giftUrl, placeholder, null);
            giftImage.setVisibility(8);
            officialImage.setVisibility(0);
        }
        if (showCount && groupHitCountView != null) {
            LetterViewUtils.appendAndSetText(StringHelper.newBuilder(" x"), gift.gradeCount, " ", groupHitCountView);
        }
        if (groupHitCountView != null) {
            groupHitCountView.setVisibility(8);
        }
        // The naming badge shows only for self-naming gifts (see isSelfGift).
        if (nameLayout != null) {
            nameLayout.setVisibility(isSelfGift(gift) ? 0 : hidden);
        }
    }

    /**
     * Player callbacks and hidePopup use this to avoid touching views of a finishing or destroyed
     * activity.
     */
    public final boolean isAlive() {
        Activity activity = this.activity;
        return activity != null && !activity.isFinishing() && !this.activity.isDestroyed();
    }

    /**
     * Special types sort first and skip nine-mode seat matching. Some count only when the view
     * that renders them exists: frame types need frameAnimView, 6600 needs animationHelper and
     * 8100 needs jalviVelHandle.
     */
    public final boolean isSpecialType(GiftShowItemBean bean) {
        int type = bean.animationType;
        return type == 500000 || type == 6700 || type == 67000
                || (type == 6500 || type == 1004 || type == 1003 || type == 1002 || type == 4301) && frameAnimView != null
                || type == 6600 && animationHelper != null || type == 5001 || type == 8100 && jalviVelHandle != null;
    }

    /**
     * A full-screen gift counts as showing while currentGift's animationIndex is zero or more.
     */
    public boolean isCurrentShowing() {
        GiftShowItemBean gift = currentGift;
        return gift != null && gift.animationIndex >= 0;
    }

    /**
     * While a full-screen gift is showing no slot gift counts as the same, so addGift queues the
     * duplicate instead of bumping a slot.
     */
    public final boolean isSameGiftShowing(int index, GiftShowItemBean gift) {
        if (isCurrentShowing()) {
            return false;
        }
        if (index == 1) {
            return isSameGift(slot1Gift, gift);
        }
        if (index == 2) {
            return isSameGift(slot2Gift, gift);
        }
        return false;
    }

    /**
     * Same gift means same userItemKey and animationType while the slot is in states 0 to 2; a
     * slot that is fading out (3) or free no longer absorbs new hits.
     */
    public final boolean isSameGift(GiftShowItemBean showing, GiftShowItemBean gift) {
        if (showing != null) {
            int state = showing.animationIndex;
            if (TextUtils.equals(showing.userItemKey, gift.userItemKey) && showing.animationType == gift.animationType
                    && state >= 0 && state <= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports a big gift failure event. For a GiftPlayResult request the player's fields fill the
     * decoder, frame, duration, hardware and mode values; a null or other request uses zeros,
     * decoder 2 and both hardware flags 1. Null strings become empty strings; gift must not be
     * null.
     */
    public final void reportGiftFail(GiftShowItemBean gift, int errType, int errCode, ActionRequest result) {
        int decoder;
        float avgFps;
        int renderFrames;
        float audioDuration;
        float videoDuration;
        int videoAFrames;
        int videoBFrames;
        int videoAHardware;
        int videoBHardware;
        int trlMode;
        if (result != null && result instanceof GiftPlayResult) {
            GiftPlayResult playResult = (GiftPlayResult) result;
            decoder = playResult.success ? 2 : 1;
            avgFps = playResult.scale;
            renderFrames = playResult.frameCount;
            audioDuration = playResult.offsetX;
            videoDuration = playResult.offsetY;
            videoAFrames = playResult.anchorType;
            videoBFrames = playResult.logoType;
            videoAHardware = playResult.mirror ? 1 : 0;
            videoBHardware = playResult.loop ? 1 : 0;
            trlMode = playResult.frameIndex;
        } else {
            trlMode = 0;
            decoder = 2;
            avgFps = 0.0F;
            renderFrames = 0;
            audioDuration = 0.0F;
            videoDuration = 0.0F;
            videoAFrames = 0;
            videoBFrames = 0;
            videoAHardware = 1;
            videoBHardware = 1;
        }
        EventReporter reporter = EventReporter.create("lm_biggift_fail");
        String giftName = gift.giftName;
        String empty = "";
        reporter.put("giftname", giftName == null ? "" : giftName);
        String value = gift.msgContentGold;
        reporter.put("value", value == null ? "" : value);
        String senderId = gift.userId;
        reporter.put("senderId", senderId == null ? "" : senderId);
        String receiverId = gift.rUid;
        reporter.put("receiverId", receiverId == null ? "" : receiverId);
        int bozhu = isSelf ? 1 : 0;
        reporter.values.put("isBozhu", Integer.valueOf(bozhu));
        int animationType = gift.animationType;
        reporter.values.put("animationType", Integer.valueOf(animationType));
        String vid = this.videoId;
        reporter.put("vid", vid == null ? "" : vid);
        int messageType = gift.isStarMessage() ? 2 : 1;
        reporter.values.put("messageType", Integer.valueOf(messageType));
        String zipUrl = gift.mZipUrl;
        reporter.put("zipUrl", zipUrl == null ? "" : zipUrl);
        reporter.values.put("errCode", Integer.valueOf(errCode));
        reporter.values.put("actType", Integer.valueOf(errType));
        reporter.values.put("decoder", Integer.valueOf(decoder));
        String avgFpsText = "" + avgFps;
        reporter.put("vvgavgfps", avgFpsText == null ? "" : avgFpsText);
        reporter.values.put("vvgrframes", Integer.valueOf(renderFrames));
        String audioDurationText = "" + audioDuration;
        reporter.put("vvgadur", audioDurationText == null ? "" : audioDurationText);
        String videoDurationText = "" + videoDuration;
        reporter.put("vvgvdur", videoDurationText != null ? videoDurationText : empty);
        reporter.values.put("vvgvaefs", Integer.valueOf(videoAFrames));
        reporter.values.put("vvgvbefs", Integer.valueOf(videoBFrames));
        reporter.values.put("vvgvahw", Integer.valueOf(videoAHardware));
        reporter.values.put("vvgvbhw", Integer.valueOf(videoBHardware));
        reporter.values.put("vvgtrlmode", Integer.valueOf(trlMode));
        reporter.report();
        log("reportBigGiftFail", "errType " + errType + " errCode " + errCode + " | " + currentGift.toString());
    }

    /**
     * Exceptions from the logger are swallowed so a logging failure does not break an animation
     * step.
     */
    public final void log(String tag, String msg) {
        try {
            KewlLiveLogger.log("GiftAnimator::" + tag, "content: " + msg);
        } catch (Exception e) {
        }
    }

    /**
     * Styles a banner by hit level: levels below 1 count as 1, levels 1 to 3 use local
     * backgrounds, 4 and above use downloaded images, and the hit text colours change with them.
     * Either view may be null; nine mode passes no background.
     */
    public final void applyLevelStyle(LMCommonImageView bgView, StrokeTextView hitText, GiftShowItemBean gift) {
        int level = gift.repeatCount;
        if (level < 1) {
            level = 1;
        }
        switch (level) {
            case 1:
                if (bgView != null) {
                    bgView.setImageResource(R.drawable.gift_notch_bg1);
                }
                if (hitText != null) {
                    hitText.setTextColor(-1);
                    hitText.setBorderColor(-1);
                }
                break;
            case 2:
                if (bgView != null) {
                    bgView.setImageResource(R.drawable.gift_notch_bg2);
                }
                if (hitText != null) {
                    hitText.setTextColor(-1);
                    hitText.setBorderColor(-1);
                }
                break;
            case 3:
                if (bgView != null) {
                    bgView.setImageResource(R.drawable.gift_notch_bg3);
                }
                if (hitText != null) {
                    hitText.setTextColor(-1111);
                    hitText.setBorderColor(-36864);
                }
                break;
            case 4:
                if (bgView != null) {
                    bgView.displayImage("https://cdn.example/res/android/gift_notch_bg4.png", 0, null);
                }
                if (hitText != null) {
                    hitText.setTextColor(-10795);
                    hitText.setBorderColor(-56757);
                }
                break;
            default:
                if (bgView != null) {
                    bgView.displayImage("https://cdn.example/res/android/gift_notch_bg5.png", 0, null);
                }
                if (hitText != null) {
                    hitText.setTextColor(-339457);
                    hitText.setBorderColor(-7339777);
                }
        }
    }

    /**
     * Writes a slot's animationIndex; other indexes are ignored.
     */
    public final void setSlotState(int index, int state) {
        if (index == 1) {
            slot1Gift.animationIndex = state;
        } else if (index == 2) {
            slot2Gift.animationIndex = state;
        }
    }

    /**
     * Pausing also schedules, one second later, a notify on lock so a thread waiting on it wakes
     * and can see the flag; resuming only clears the flag.
     */
    public void setPaused(boolean isPause) {
        pending = isPause;
        if (isPause) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isPause = pending;
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Moves a nine-mode card between two rects by translation; halfSize centres the card
     * horizontally and, at the start, vertically on the rect centre. With canAlpha the card also
     * fades in and grows past its size (0.2 to 1.7, then 1.0) during the flight.
     */
    public final AnimatorSet buildMoveAnimator(Rect rect, Rect rect2, ViewGroup view, int halfSize, int duration,
            boolean canAlpha) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[]{rect.centerX() - halfSize, rect2.centerX() - halfSize});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                new float[]{rect.centerY() - halfSize, rect2.height() / 2 - DensityUtil.dpToPx(12.0F) + rect2.top});
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        if (canAlpha) {
            animatorSet.playTogether(translationX, translationY,
                    ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.2F, 1.0F, 1.0F, 1.0F, 1.0F}),
                    ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.2F, 0.7F, 1.2F, 1.7F, 1.0F}),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.2F, 0.7F, 1.2F, 1.7F, 1.0F}));
        } else {
            animatorSet.playTogether(translationX, translationY);
        }
        return animatorSet;
    }

    /**
     * Marks the slot as waiting to hide (state 2) and always posts the hide message for the slot 2
     * seconds later. The teach overlay opens at most once: for the host who still needs it,
     * outside nine mode, when the account role is not 2 and the gift type is not 7000.
     */
    public final void showTeach(int index) {
        setSlotState(index, 2);
        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
        boolean isAnchor = info != null && info.accountRole == 2;
        if (isSelf && needShowTeach && !nineMode && !isAnchor) {
            int aniType;
            if (index == 1) {
                aniType = slot1Gift.animationType;
            } else if (index == 2) {
                aniType = slot2Gift.animationType;
            } else {
                aniType = 0;
            }
            if (aniType != 7000) {
                GiftShowItemBean second = this.slot2Gift;
                if (second.giftType != CommonsSDK.GiftType.VCALL || TextUtils.equals(hostId, second.rUid)) {
                    needShowTeach = false;
                    teachState = 1;
                    if (teachContainer != null) {
                        String userName;
                        String userLogo;
                        String giftName;
                        String image;
                        String icon;
                        boolean selected;
                        if (index == 1) {
                            userName = slot1Gift.userName;
                            userLogo = slot1Gift.userLogo;
                            giftName = slot1Gift.giftName;
                            image = slot1Gift.giftUrl;
                            icon = slot1Gift.giftIcon;
                            selected = slot1Gift.isSelected;
                        } else if (index == 2) {
                            userName = slot2Gift.userName;
                            userLogo = slot2Gift.userLogo;
                            giftName = slot2Gift.giftName;
                            image = slot2Gift.giftUrl;
                            icon = slot2Gift.giftIcon;
                            selected = slot2Gift.isSelected;
                        } else {
                            userName = null;
                            userLogo = null;
                            giftName = null;
                            image = null;
                            icon = null;
                            selected = false;
                        }
                        teachFirstView = inflater.inflate(R.layout.gift_teach_first_layout, null);
                        if (!TextUtils.isEmpty(userName)) {
                            ((TextView) teachFirstView.findViewById(R.id.userName)).setText(userName);
                        }
                        if (!TextUtils.isEmpty(giftName)) {
                            ((TextView) teachFirstView.findViewById(R.id.giftName)).setText(giftName);
                        }
                        UserAvartView avatarView = (UserAvartView) teachFirstView.findViewById(R.id.portrait);
                        avatarView.loadAvatar(userLogo, R.drawable.main_home_me_normal,
                                selected ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                        avatarView.setVisibility(0);
                        FrescoImageWarpper giftImageView = (FrescoImageWarpper) teachFirstView.findViewById(R.id.giftImage);
                        giftImageView.displayImage(TextUtils.isEmpty(image) ? icon : image, R.drawable.chat_gift);
                        giftImageView.setVisibility(0);
                        teachFirstView.findViewById(R.id.hitView).setVisibility(0);
                        teachFirstView.setVisibility(0);
                        teachSecondView = inflater.inflate(R.layout.gift_teach_second_layout, null);
                        teachSecondView.setVisibility(8);
                        teachContainer.addView(teachFirstView);
                        teachContainer.addView(teachSecondView);
                        teachContainer.setVisibility(0);
                        // The overlay closes itself after 10 seconds unless the user taps through
                        // it.
                        handler.sendEmptyMessageDelayed(1001, 10000L);
                    }
                }
            }
        }
        // The message what equals the slot index, so handler hides slot 1 or 2 and addGift can
        // cancel exactly this hide with removeMessages.
        handler.sendEmptyMessageDelayed(index, 2000L);
    }

    /**
     * Slides a banner in from 183 dp to the left while fading in (state 0). At the end the slot
     * enters state 1 and the gift image, or the official gift block, slides in next with the
     * discount label, and AnimEndListener continues from there. A missing panel or missing views
     * skip straight to DelayedAnimRunnable.
     */
    public final void slideInGift(final int index, ViewGroup gift) {
        setSlotState(index, 0);
        float dp = DensityUtil.dpToPx(183.0F);
        gift.setVisibility(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(gift, View.TRANSLATION_X, new float[]{-dp, 0.0F});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(gift, View.ALPHA, new float[]{0.2F, 1.0F});
        AnimatorSet animatorSet = LetterViewUtils.createAnimatorSet(200L);
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setSlotState(index, 1);
                GiftShowItemBean giftBean = null;
                ViewGroup panel;
                if (index == 1) {
                    panel = panel1;
                } else if (index == 2) {
                    panel = panel2;
                } else {
                    panel = null;
                }
                if (panel == null) {
                    handler.post(new DelayedAnimRunnable(GiftAnimator.this, index));
                    return;
                }
                View giftView = panel.findViewById(R.id.giftImage);
                TextView offView = (TextView) panel.findViewById(R.id.gift_off);
                if (giftView != null && offView != null) {
                    if (index == 1 ? slot1Gift.isVisible : index == 2 ? slot2Gift.isVisible : false) {
                        giftView.setVisibility(4);
                        giftView = panel.findViewById(R.id.rl_offical_gift);
                    }
                    giftView.setVisibility(0);
                    float offset = DensityUtil.dpToPx(183.0F);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(giftView, View.ALPHA, new float[]{0.2F, 1.0F});
                    float start = -offset;
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(giftView, View.TRANSLATION_X,
                            new float[]{start, 0.0F});
                    AnimatorSet innerSet = LetterViewUtils.createAnimatorSet(200L);
                    innerSet.addListener(new AnimEndListener(GiftAnimator.this, index));
                    innerSet.playTogether(alpha, translationX);
                    if (index == 1) {
                        giftBean = slot1Gift;
                    } else if (index == 2) {
                        giftBean = slot2Gift;
                    }
                    // discount in percent, -1 when no discount is shown
                    int percent;
                    if (giftBean != null && giftBean.lockType != 15) {
                        int sortOrder = giftBean.sortOrder;
                        int endFrame = giftBean.endFrame;
                        if (sortOrder > 0 && endFrame > 0 && sortOrder != endFrame) {
                            // Example: sortOrder 80 and endFrame 100 give 100 - 80 = 20 percent
                            // off; a zero value, equal values or lockType 15 show no label.
                            percent = (int) (100.0F - sortOrder * 100.0F / (endFrame * 1.0F));
                        } else {
                            percent = -1;
                        }
                    } else {
                        percent = -1;
                    }
                    if (percent != -1) {
                        offView.setVisibility(0);
                        offView.setText(ResourceProvider.getInstance().getString(R.string.gift_off, Integer.valueOf(percent)));
                        innerSet.playTogether(ObjectAnimator.ofFloat(offView, View.ALPHA, new float[]{0.2F, 1.0F}),
                                ObjectAnimator.ofFloat(offView, View.TRANSLATION_X, new float[]{start, 0.0F}));
                    } else {
                        offView.setVisibility(8);
                    }
                    innerSet.start();
                } else {
                    handler.post(new DelayedAnimRunnable(GiftAnimator.this, index));
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Slide-in for engine gift cards, used by message 1002: the banner and gift image fade in
     * together, and at the end the panel sweep starts; no hit counting follows.
     */
    public final void slideInGiftAlt(final int index, ViewGroup gift) {
        setSlotState(index, 0);
        float dp = DensityUtil.dpToPx(183.0F);
        gift.setVisibility(0);
        ObjectAnimator translation = ObjectAnimator.ofFloat(gift, View.TRANSLATION_X, new float[]{-dp, 0.0F});
        ObjectAnimator alpha0 = ObjectAnimator.ofFloat(gift, View.ALPHA, new float[]{0.2F, 1.0F});
        ImageView giftImage = (BaseImageView) gift.findViewById(R.id.giftImage);
        giftImage.setVisibility(0);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(giftImage, View.ALPHA, new float[]{0.2F, 1.0F});
        AnimatorSet set = LetterViewUtils.createAnimatorSet(200L);
        set.playTogether(translation, alpha0, alpha1);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startPanelAnim(index);
            }
        });
        set.start();
    }

    /**
     * Starts a car (1000) or heart (1001) engine gift for a slot by sending a JSON command through
     * giftBridge. When the engineSrc folder is not downloaded yet nothing plays and a download is
     * requested: other types park a copy of currentGift and end the full-screen gift, engine types
     * re-queue the slot gift as a normal gift and move the slot on.
     */
    public final void playEngineGift(int index, int endX, int endY, int giftType) {
        String resPath = DownloadManager.InstanceHolder.INSTANCE.getFilePath((index == 1 ? slot1Gift : slot2Gift).mZipUrl,
                "engineSrc", false);
        if (TextUtils.isEmpty(resPath)) {
            try {
                String zipUrl;
                if (giftType != 1000 && giftType != 1001) {
                    GiftShowItemBean gift = currentGift;
                    zipUrl = gift.mZipUrl;
                    log("onEngineGiftFaild expensive", gift.toString());
                    queuePendingGift(zipUrl, new GiftShowItemBean(currentGift));
                    CommonsSDK.runOnMainThread(handler, new ExpensiveGiftDisappearRunnable(this, 4));
                } else {
                    zipUrl = (index == 1 ? slot1Gift : slot2Gift).mZipUrl;
                    requeueGift(index == 1 ? slot1Gift : slot2Gift, 0);
                    log("onEngineGiftFaild",
                            new StringBuilder().append("index ").append(1).append(" | ")
                                    .append((index == 1 ? slot1Gift : slot2Gift).toString()).toString());
                    handler.post(new DelayedAnimRunnable(this, index));
                }
                StickerManager.SingletonHolder.INSTANCE.addSticker(zipUrl, "engineSrc",
                        new GiftDownloadListener(handler), "9999");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Command example for a slot 1 car: k_command 2, k_anim_id "1,1000", and k_frame_anim_json
        // with name car, the resource folder and end_x/end_y; the heart omits the end point, and
        // any other type sends an empty object.
        setSlotState(index, 0);
        JSONObject msg = new JSONObject();
        if (giftType == 1000) {
            JSONObject anim = new JSONObject();
            try {
                msg.put("k_command", 2);
                msg.put("k_anim_id", index + "," + giftType);
                anim.put("name", "car");
                anim.put("k_res_sub_dir", resPath);
                anim.put("end_x", endX);
                anim.put("end_y", endY);
                msg.put("k_frame_anim_json", anim);
            } catch (Exception ignored) {
            }
        } else if (giftType == 1001) {
            JSONObject anim = new JSONObject();
            try {
                msg.put("k_command", 2);
                msg.put("k_anim_id", index + "," + giftType);
                anim.put("name", "heart");
                anim.put("k_res_sub_dir", resPath);
                msg.put("k_frame_anim_json", anim);
            } catch (Exception ignored) {
            }
        }
        GiftBridge bridge = giftBridge;
        GiftShowItemBean targetGift = index == 1 ? slot1Gift : slot2Gift;
        String json = msg.toString();
        bridge.onEngineGift(targetGift, json);
    }

    /**
     * Listeners are removed as well as the animator cancelled, and the field is cleared so
     * startPanelAnim begins a fresh one.
     */
    public final void cancelPanelAnim(int index) {
        if (index == 1 && panelAnimator1 != null) {
            panelAnimator1.cancel();
            panelAnimator1.removeAllUpdateListeners();
            panelAnimator1 = null;
            return;
        }
        if (index == 2 && panelAnimator2 != null) {
            panelAnimator2.cancel();
            panelAnimator2.removeAllUpdateListeners();
            panelAnimator2 = null;
        }
    }

    /**
     * Starts the prepared frame gift once both avatar sides are done. The frameLock check lets
     * only the first caller move currentGift from 0 to 2, so the direct call and the image
     * callbacks cannot start it twice. Graded gifts loop gradeCount times, others the config's
     * loopCount; the host hears it at half volume, and it is muted while the callback reports the
     * room as not visible.
     */
    public final void tryStartFrameGift(String dir, FrameConfigLoader.FrameAnimationConfig cfg, String textLeft, String textRight) {
        if (!leftFrameMissing || !rightFrameMissing) {
            return;
        }
        GiftShowItemBean gift;
        synchronized (frameLock) {
            gift = currentGift;
            if (gift.animationIndex != 0) {
                return;
            }
            gift.animationIndex = 2;
        }
        int repeat;
        if (gift.hasGrades()) {
            repeat = currentGift.gradeCount;
        } else {
            repeat = cfg.loopCount;
        }
        try {
            log("tryToStartSelfFrameGift", repeat + " " + currentGift.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FrameAnimationView.FrameData data = new FrameAnimationView.FrameData();
        data.dirPath = dir;
        data.topText = textLeft;
        data.bottomText = textRight;
        data.firstBitmap = leftBitmap;
        data.secondBitmap = rightBitmap;
        data.playMode = repeat;
        if (callback == null) {
            data.soundVolume = isSelf ? 0.5F : 1.0F;
        } else {
            if (callback.isVisible()) {
                data.soundVolume = isSelf ? 0.5F : 1.0F;
            } else {
                data.soundVolume = 0.0F;
            }
        }
        frameAnimView.setupFrames(cfg, data);
    }

    /**
     * Raises a slot's hit target; priority only grows and true means it did. Example: target 5
     * with new 8 becomes 8 and returns true, new 3 returns false.
     */
    public final boolean updateGiftValue(int index, int newPriority) {
        if (index == 1) {
            if (slot1Gift.priority < newPriority) {
                slot1Gift.priority = newPriority;
                return true;
            }
            return false;
        }
        if (index == 2) {
            if (slot2Gift.priority < newPriority) {
                slot2Gift.priority = newPriority;
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the panel's content with a new banner, binds it and slides it in.
     */
    public final void showNormalGift(int index) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gift_item_layout, null);
        layout.findViewById(R.id.info_layout).setOnClickListener(infoClickListener);
        if (index == 1) {
            panel1.removeAllViews();
            panel1.addView(layout);
            bindGiftView(layout, index);
            slideInGift(1, layout);
        } else if (index == 2) {
            panel2.removeAllViews();
            panel2.addView(layout);
            bindGiftView(layout, index);
            slideInGift(2, layout);
        }
    }

    /**
     * Replaces the slot's old nine-mode card in animationLayer, binds the new one and flies it
     * toward the receiver.
     */
    public final void showNineGift(int index) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.nine_gift_item_layout, null);
        if (layout == null || animationLayer == null) {
            return;
        }
        ViewGroup layer = animationLayer;
        if (index == 1) {
            if (nineGiftView1 != null) {
                layer.removeView(nineGiftView1);
            }
            nineGiftView1 = layout;
            animationLayer.addView(layout);
            bindGiftView(layout, index);
            moveToCorner(index);
        } else if (index == 2) {
            if (nineGiftView2 != null) {
                layer.removeView(nineGiftView2);
            }
            nineGiftView2 = layout;
            animationLayer.addView(layout);
            bindGiftView(layout, index);
            moveToCorner(index);
        }
        // The params come from addView on the FrameLayout; gravity 51 is top|left, so the
        // translations from buildMoveAnimator are layer coordinates. Clipping is turned off so the
        // 1.7x scale overshoot is not cut at the layer edge.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.gravity = 51;
        layoutParams.height = layoutParams.width = giftSize;
        animationLayer.setClipChildren(false);
        animationLayer.setClipToPadding(false);
    }

    /**
     * Players ask this before drawing; it follows the activity's life.
     */
    @Override
    public boolean isReady() {
        return isAlive();
    }

    /**
     * Re-posted to handler, so GiftShowTask runs on handler's looper thread whatever thread
     * reported the result.
     */
    @Override
    public void onResult(GiftShowItemBean gift, ActionRequest result) {
        handler.post(new GiftShowTask(this, gift, result));
    }

    /**
     * SenderInfoTask shows the sender bar for the starting gift on handler's thread.
     */
    @Override
    public void onStart(GiftShowItemBean gift) {
        handler.post(new SenderInfoTask(this, gift));
    }

    /**
     * Only reports the failure; playback state is not changed here.
     */
    @Override
    public void onError(GiftShowItemBean gift, ActionRequest result) {
        if (gift != null && result != null) {
            reportGiftFail(gift, result.errType, result.errCode, result);
        }
    }

    /**
     * Re-queues a copy of a failed gift, only when the gift asks for it (giftOnFailed) and
     * retryType is not negative. The copy is changed on handler's thread before addGift: it takes
     * retryType as its animation type and its icon as image, and as a normal gift (0) its itemGold
     * becomes Integer.MAX_VALUE - 100, so it sorts ahead of ordinary gifts but behind special ones
     * at Integer.MAX_VALUE.
     */
    public final void requeueGift(GiftShowItemBean src, final int retryType) {
        if (src != null && src.giftOnFailed && retryType >= 0) {
            final GiftShowItemBean requeued = new GiftShowItemBean(src);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GiftShowItemBean cur = requeued;
                    if ((cur.animationType = retryType) == 0) {
                        cur.itemGold = Integer.MAX_VALUE - 100;
                    }
                    cur.giftUrl = cur.giftIcon;
                    GiftAnimator.this.addGift(cur);
                }
            });
        }
    }

    /**
     * Normalises an incoming gift and routes it. Expensive types are counted once; on a low-memory
     * device gifts from others are downgraded to normal (type 0) for a viewer who is not the host,
     * as are engine types 1000 and 1001; a 500000 gift without a bridge is dropped; special types
     * get the top itemGold. A gift matching a slot's current gift then raises that slot's hit
     * target, and anything else joins the queue.
     */
    public void addGift(GiftShowItemBean gift) {
        if (gift == null) {
            return;
        }
        int type = gift.animationType;
        boolean self = isSelf;
        boolean mergeFlag = false;
        if ((self && type == GiftAnimator.stickerGiftType || type == 6000 || type == 6600 || type == 6500
                || type == 1002 || type == 1004 || type == 1003 || type == 4301 || type == 6700 || type == 5001)
                && gift.retryCount == 0) {
            if (type == 6700) {
                int grades = gift.gradeCount;
                if (grades > 0) {
                    expensiveCount.addAndGet(grades);
                } else {
                    expensiveCount.incrementAndGet();
                }
            } else {
                expensiveCount.incrementAndGet();
            }
        }
        String text = gift.giftName;
        // The downgrade skips the host, the user's own gifts, gifts with no name and join
        // messages.
        if (!isSelf && CommonsSDK.isLowMemory()
                && !TextUtils.equals(AccountManager2.INSTANCE.getUserId(), gift.userId)
                && !TextUtils.isEmpty(text) && !text.contains("JoinChatroomMsgContent")) {
            try {
                log("change ExpensiveGift to normal", gift.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            gift.animationType = 0;
        }
        if (giftBridge == null && gift.animationType == 500000) {
            return;
        }
        int newType = gift.animationType;
        if (newType == 1000 || newType == 1001) {
            try {
                log("change Engine Gift to normal", gift.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            gift.animationType = 0;
        }
        if (isSpecialType(gift)) {
            gift.itemGold = Integer.MAX_VALUE;
        }
        if (gift.animationType != 0) {
            log("add gift ", gift.toString());
        }
        // Slot 1 is checked before slot 2, so a gift matching both only counts on slot 1.
        if (isSameGiftShowing(1, gift)) {
            log("isMyShowing one", gift.toString());
            int state = slot1Gift.animationIndex;
            // States 0 and 1: the hit loop is still running and picks up the raised target by
            // itself.
            if (state >= 0 && state <= 1) {
                boolean nineFlag = nineMode;
                if (!nineFlag && gift.animationType == 1000) {
                    playEngineGift(1, endX1, endY1, 1000);
                } else if (!nineFlag && gift.animationType == 1001) {
                    playEngineGift(1, screenWidth, screenHeight, 1001);
                } else {
                    updateGiftValue(1, gift.priority);
                }
            } else if (state == 2) {
                boolean nineFlag = nineMode;
                if (!nineFlag && gift.animationType == 1000) {
                    handler.removeMessages(1);
                    playEngineGift(1, endX1, endY1, 1000);
                } else if (!nineFlag && gift.animationType == 1001) {
                    handler.removeMessages(1);
                    playEngineGift(1, screenWidth, screenHeight, 1001);
                } else if (updateGiftValue(1, gift.priority)) {
                    handler.removeMessages(1);
                    playHitAnim(1);
                }
            }
        } else if (isSameGiftShowing(2, gift)) {
            log("isMyShowing two", gift.toString());
            int state = slot2Gift.animationIndex;
            if (state >= 0 && state <= 1) {
                boolean nineFlag = nineMode;
                if (!nineFlag && gift.animationType == 1000) {
                    playEngineGift(2, endX2, endY2, 1000);
                } else if (!nineFlag && gift.animationType == 1001) {
                    playEngineGift(2, screenWidth, screenHeight, 1001);
                } else {
                    updateGiftValue(2, gift.priority);
                }
            } else if (state == 2) {
                boolean nineFlag = nineMode;
                if (!nineFlag && gift.animationType == 1000) {
                    handler.removeMessages(2);
                    playEngineGift(2, endX2, endY2, 1000);
                } else if (!nineFlag && gift.animationType == 1001) {
                    handler.removeMessages(2);
                    playEngineGift(2, screenWidth, screenHeight, 1001);
                } else if (updateGiftValue(2, gift.priority)) {
                    handler.removeMessages(2);
                    playHitAnim(2);
                }
            }
        } else if (this.giftQueue != null) {
            synchronized (lock) {
                if (gift.animationType == 0) {
                    // merge a normal gift into a queued one of the same sender and item
                    for (int i = 0; i < giftQueue.size(); i++) {
                        GiftShowItemBean bean = giftQueue.get(i);
                        // Merges only into a queued gift whose target is lower; the new gift's
                        // msgContentGold (1 when it is not a number) is added to the queued gold
                        // and its target is taken over.
                        if (bean != null && TextUtils.equals(bean.userItemKey, gift.userItemKey)
                                && bean.priority < gift.priority) {
                            int gold = bean.itemGold;
                            int contentGold = 1;
                            try {
                                contentGold = Integer.parseInt(gift.msgContentGold);
                            } catch (Exception e) {
                            }
                            int merged = gold + contentGold;
                            // The sum is stored only while it stays below Integer.MAX_VALUE - 100
                            // (2147483547), the gold that re-queued normal gifts get.
                            if (merged < 2147483547) {
                                bean.itemGold = merged;
                            }
                            bean.priority = gift.priority;
                            mergeFlag = true;
                            break;
                        }
                    }
                }
                if (!mergeFlag) {
                    // A 6700 batch with several grades enters as one single-hit copy per grade.
                    ArrayList<GiftShowItemBean> batchList = splitBatch(gift);
                    if (batchList != null && batchList.size() > 0) {
                        giftQueue.addAll(batchList);
                    } else {
                        giftQueue.add(gift);
                    }
                }
                // Sorted by itemGold, highest first; Collections.sort is stable, so gifts with
                // equal gold keep their arrival order.
                Collections.sort(giftQueue, giftComparator);
                try {
                    // Above 2000 entries the last, lowest-gold entry is dropped, one per call.
                    if (giftQueue != null && giftQueue.size() > 2000) {
                        GiftShowItemBean removed = giftQueue.remove(giftQueue.size() - 1);
                        if (removed != null) {
                            int size = giftQueue.size();
                            String msg = removed.toString();
                            log("delete gift", "size " + giftQueue.size() + " " + removed.toString());
                        }
                    }
                } catch (Exception e) {
                }
                // Wakes one thread waiting on lock after the queue changes, merges included.
                lock.notify();
            }
        }
    }

    /**
     * Parks a gift under a resource URL until message 1003 for that URL re-adds it; several gifts
     * may wait on one URL.
     */
    public final void queuePendingGift(String key, GiftShowItemBean gift) {
        synchronized (pendingLock) {
            if (pendingGifts.containsKey(key) && pendingGifts.get(key) != null) {
                pendingGifts.get(key).add(gift);
            } else {
                ArrayList<GiftShowItemBean> list = new ArrayList<>();
                list.add(gift);
                pendingGifts.put(key, list);
            }
        }
    }

    /**
     * Frees a slot by resetting its bean and wakes one thread waiting on lock so the next gift can
     * be taken.
     */
    public final void finishSlot(int index) {
        if (index == 1) {
            slot1Gift.reset();
        } else if (index == 2) {
            slot2Gift.reset();
        }
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Advances the teach overlay on tap: the first tap cancels the 10 s timeout and slides page
     * one out left while page two enters from the right over 500 ms; the second tap hides and
     * empties the overlay. Taps in state 0 do nothing.
     */
    public void toggleTeach() {
        if (teachState == 1) {
            teachState = 2;
            handler.removeMessages(1001);
            if (teachContainer != null) {
                teachFirstView.findViewById(R.id.teach_gift_item).setAlpha(0.3F);
                teachSecondView.setVisibility(0);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(teachFirstView, View.TRANSLATION_X,
                        new float[]{0.0F, -screenWidth});
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(teachSecondView, View.TRANSLATION_X,
                        new float[]{screenWidth, 0.0F});
                AnimatorSet animatorSet = LetterViewUtils.createAnimatorSet(500L);
                animatorSet.playTogether(animator1, animator2);
                animatorSet.addListener(new DiamondsAnimListener(this));
                animatorSet.start();
            }
        } else if (teachState == 2) {
            teachState = 0;
            if (teachContainer != null) {
                teachContainer.setVisibility(8);
                teachContainer.removeAllViews();
            }
        }
    }

    /**
     * Flies a nine-mode card from the sender's seat to the receiver's in 800 ms, then starts hit
     * counting. Without the card or a receiver rect the slot moves on through DelayedAnimRunnable.
     * A sender without a seat rect starts centred just above the screen when the sender is the
     * current user, otherwise from the bottom-right corner.
     */
    public final void moveToCorner(final int index) {
        setSlotState(index, 0);
        GiftShowItemBean bean = null;
        ViewGroup animLayer;
        if (index == 1) {
            animLayer = nineGiftView1;
            bean = slot1Gift;
        } else if (index == 2) {
            animLayer = nineGiftView2;
            bean = slot2Gift;
        } else {
            animLayer = null;
        }
        if (animLayer == null || bean == null) {
            handler.post(new DelayedAnimRunnable(this, index));
            return;
        }
        Rect fromRect = findAnchorRect(bean.userId, true);
        Rect toRect = findAnchorRect(bean.rUid, false);
        if (toRect == null) {
            handler.post(new DelayedAnimRunnable(this, index));
            return;
        }
        int anchorWidth = (int) (giftSize / 2.0F);
        if (fromRect == null) {
            if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), bean.userId)) {
                fromRect = new Rect(DensityUtil.getScreenWidth() / 2 - anchorWidth, -giftSize,
                        DensityUtil.getScreenWidth() / 2 + anchorWidth, 0);
            } else {
                fromRect = new Rect(DensityUtil.getScreenWidth() - (giftSize + anchorWidth),
                        DensityUtil.getScreenHeight() - giftSize, DensityUtil.getScreenWidth() - anchorWidth,
                        DensityUtil.getScreenHeight());
            }
        }
        animLayer.setVisibility(0);
        // The receiver rect is stored so playHitAnim can tell whether the seat has moved.
        bean.bounds = toRect;
        AnimatorSet moveAnim = buildMoveAnimator(fromRect, toRect, animLayer, anchorWidth, 800, true);
        moveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                playHitAnim(index);
            }
        });
        moveAnim.start();
    }

    /**
     * Plays one hit of the counter (state 1) and chains itself until playCount passes priority:
     * each end adds one to playCount and replays while autoReplay is on and, in nine mode, the
     * receiver still has a seat. Then showTeach puts the slot in state 2. A card missing its hit
     * views goes straight to showTeach, and in nine mode a moved receiver seat first slides the
     * card there in 200 ms.
     */
    public final void playHitAnim(final int index) {
        setSlotState(index, 1);
        GiftShowItemBean slotGift;
        ViewGroup giftView;
        if (index == 1) {
            slotGift = slot1Gift;
            giftView = nineMode ? nineGiftView1 : panel1;
        } else if (index == 2) {
            slotGift = slot2Gift;
            giftView = nineMode ? nineGiftView2 : panel2;
        } else {
            slotGift = null;
            giftView = null;
        }
        if (slotGift == null || giftView == null) {
            handler.post(new DelayedAnimRunnable(this, index));
            return;
        }
        if (nineMode) {
            Rect newRect = findAnchorRect(slotGift.rUid, false);
            if (newRect != null) {
                Rect oldRect = slotGift.bounds;
                if (oldRect != null && newRect != oldRect && (newRect.right != oldRect.right
                        || newRect.left != oldRect.left || newRect.top != oldRect.top
                        || newRect.bottom != oldRect.bottom)) {
                    buildMoveAnimator(oldRect, newRect, giftView, (int) (giftSize / 2.0F), 200, false).start();
                    slotGift.bounds = newRect;
                }
            }
        }
        StrokeTextView hitCount = (StrokeTextView) giftView.findViewById(R.id.hitView);
        TextView groupHitCount = (StrokeTextView) giftView.findViewById(R.id.groupDoubleHitCountView);
        View starHitLayer = giftView.findViewById(R.id.hit_star_view);
        if (starHitLayer == null || hitCount == null) {
            showTeach(index);
            return;
        }
        starHitLayer.setVisibility(8);
        if (shouldShowCount(slotGift.animationType, slotGift.gradeCount, nineMode, slotGift.isStarMessage())
                && groupHitCount != null) {
            groupHitCount.setVisibility(0);
        }
        hitCount.setVisibility(0);
        // The shown count is playCount, with 0 shown as 1: " x1 ".
        int multi = slotGift.playCount == 0 ? 1 : slotGift.playCount;
        hitCount.setText(" x" + multi + " ");
        int level = calcHitLevel(slotGift);
        // The style is refreshed on the first hit or when the level changes, for example on
        // reaching the second reward threshold; banners also restart the sweep for the new level.
        if (slotGift.playCount == 1 || (level > 0 && level != slotGift.repeatCount)) {
            slotGift.repeatCount = level;
            if (nineMode) {
                applyLevelStyle(null, hitCount, slotGift);
            } else {
                applyLevelStyle((LMCommonImageView) giftView.findViewById(R.id.info_layout), hitCount, slotGift);
                startPanelAnim(index);
            }
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(hitCount, View.ALPHA, new float[]{0.2F, 1.0F, 1.0F, 1.0F});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(hitCount, View.SCALE_X, new float[]{4.0F, 0.2F, 1.5F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(hitCount, View.SCALE_Y, new float[]{4.0F, 0.2F, 1.5F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        long duration = 500L;
        // the more hits are still pending, the faster each hit is shown
        long computed = 500 - (slotGift.priority - slotGift.playCount) * 2;
        // Example: priority 120 and playCount 20 give 500 - 200 = 300 ms; priority 50 and
        // playCount 10 give 420 ms; a result below 300 is raised to 300, and one above 500 stays
        // 500.
        if (computed < 300L) {
            duration = 300L;
        } else if (computed <= 500L) {
            duration = computed;
        }
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                boolean finished = true;
                if (index == 1) {
                    slot1Gift.playCount++;
                } else if (index == 2) {
                    slot2Gift.playCount++;
                }
                if (autoReplay) {
                    GiftShowItemBean targetGift = null;
                    if (index == 1) {
                        targetGift = slot1Gift;
                    } else if (index == 2) {
                        targetGift = slot2Gift;
                    }
                    if (targetGift != null && (!nineMode || findAnchorRect(targetGift.rUid, false) != null)
                            && targetGift.playCount <= targetGift.priority) {
                        finished = false;
                    }
                }
                if (finished) {
                    showTeach(index);
                } else {
                    playHitAnim(index);
                }
            }
        });
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.start();
    }

    /**
     * Starts a slot banner's endless sweep for hit level 2 or more; level 1, an unknown index or a
     * banner without the sweep views does nothing. Levels 2 and 3 sweep in 400 ms; level 4 and
     * above sweep and then pop a level-specific end badge within 600 ms. Any earlier sweep for the
     * slot is cancelled first.
     */
    public final void startPanelAnim(int index) {
        ViewGroup panelView = null;
        int level = -1;
        if (index == 1 && slot1Gift != null) {
            panelView = panel1;
            level = slot1Gift.repeatCount;
        } else if (index == 2 && slot2Gift != null) {
            panelView = panel2;
            level = slot2Gift.repeatCount;
        }
        if (level < 1) {
            level = 1;
        }
        if (panelView == null || level == 1) {
            return;
        }
        LowMemImageView anim = (LowMemImageView) panelView.findViewById(R.id.panel_anim_view);
        LowMemImageView end = (LowMemImageView) panelView.findViewById(R.id.panel_end);
        if (anim == null || end == null) {
            return;
        }
        cancelPanelAnim(index);
        ValueAnimator animator = new ValueAnimator();
        anim.setPlaceholder(R.drawable.gift_notch_slide);
        if (level == 2 || level == 3) {
            animator.setFloatValues(0.0F, 1.0F);
            animator.addUpdateListener(new LinearProgressUpdater(anim, end));
            animator.setDuration(400L);
        } else if (level == 4) {
            end.setPlaceholder(R.drawable.gift_panel_end_4);
            animator.setFloatValues(0.0F, 2.0F, 2.5F);
            animator.addUpdateListener(new TwoPhaseUpdater(anim, end));
            animator.setDuration(600L);
        } else {
            end.setPlaceholder(R.drawable.gift_panel_end_5);
            animator.setFloatValues(0.0F, 2.0F, 2.5F);
            animator.addUpdateListener(new TwoPhaseUpdater(anim, end));
            animator.setDuration(600L);
        }
        // Repeats forever (INFINITE, RESTART) until cancelPanelAnim stops it.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        if (index == 1) {
            panelAnimator1 = animator;
        } else if (index == 2) {
            panelAnimator2 = animator;
        }
        animator.start();
    }

    /**
     * Splits a graded 6700 gift into gradeCount copies of one hit each; gradeCount 3 gives three
     * copies with priority and playCount 1. Other gifts return null and are queued whole.
     */
    public final ArrayList<GiftShowItemBean> splitBatch(GiftShowItemBean gift) {
        if (!gift.hasGrades() || gift.gradeCount <= 1) {
            return null;
        }
        if (gift.animationType != 6700) {
            return null;
        }
        ArrayList<GiftShowItemBean> batch = new ArrayList<>();
        for (int i = 0; i < gift.gradeCount; i++) {
            GiftShowItemBean clone = new GiftShowItemBean(gift);
            clone.gradeCount = 0;
            clone.sendCount = 1;
            clone.playCount = 1;
            clone.priority = 1;
            batch.add(clone);
        }
        log("getBatchList", "length: " + batch.size() + " gift: " + gift.toString());
        return batch;
    }

    /**
     * Maps a hit count to a level from 1 to 5 using the gift's reward thresholds, scanned from the
     * highest index. The count is playCount, times gradeCount for graded gifts. Example:
     * thresholds {1, 10, 66, 188} and count 12 meet 10 first, index 1, level 2. Counts below every
     * threshold, star messages and gifts without thresholds are level 1; index 4 or beyond gives
     * level 5.
     */
    public final int calcHitLevel(GiftShowItemBean gift) {
        if (gift.isStarMessage()) {
            return 1;
        }
        int[] rewards = gift.rewardIds;
        if (rewards == null || rewards.length <= 0) {
            return 1;
        }
        int count = gift.playCount;
        if (gift.hasGrades()) {
            count = count * gift.gradeCount;
        }
        int result = 0;
        for (int i = rewards.length - 1; i >= 0; i--) {
            if (count >= rewards[i]) {
                result = i;
                break;
            }
        }
        switch (result) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 0:
                return 1;
            default:
                return 5;
        }
    }

    /**
     * -2 marks an index that is neither slot.
     */
    public final int getSlotState(int index) {
        if (index == 1) {
            return slot1Gift.animationIndex;
        }
        if (index == 2) {
            return slot2Gift.animationIndex;
        }
        return -2;
    }

    /**
     * Seat rect from the callback, null without a uid or callback; leftSide true asks for the
     * sender's seat, false for the receiver's.
     */
    public final Rect findAnchorRect(String uid, boolean leftSide) {
        if (!TextUtils.isEmpty(uid) && callback != null) {
            return callback.getRect(uid, leftSide);
        }
        return null;
    }

    /**
     * The group count (" xN ") shows only on banners outside nine mode, for gifts with more than
     * one grade that are neither star messages nor one of the full-screen or engine types listed.
     */
    public static boolean shouldShowCount(int animType, int grades, boolean nineMode, boolean msgType) {
        boolean special = animType == 500000
                || animType == 6700
                || animType == 67000
                || animType == 6500
                || animType == 1004
                || animType == 1003
                || animType == 1002
                || animType == 4301
                || animType == 6600
                || animType == 1000
                || animType == 1001;
        return !msgType && !special
                && !nineMode
                && grades > 1;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sweep for levels 2 and 3: the animated 0 to 1 value is the progress directly.
     */
    public static class LinearProgressUpdater extends ProgressUpdater {
        public LinearProgressUpdater(View slideView, View endView) {
            super(slideView, endView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            applyProgress((Float) animation.getAnimatedValue());
        }
    }

    /**
     * Sweep for level 4 and above over the values 0, 2, 2.5: up to 2 the slide moves with half the
     * value as progress; after that the slide hides and the end badge appears with adjusted =
     * (value - 2) * 2. Example: 2.2 gives 0.4, alpha and scale 0.5; 2.4 gives 0.8, full alpha at
     * scale 1; 2.5 gives 1.0, alpha 0 at scale 1.25.
     */
    public static class TwoPhaseUpdater extends ProgressUpdater {
        public TwoPhaseUpdater(View slideView, View endView) {
            super(slideView, endView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            if (value <= 2.0F) {
                applyProgress(value / 2.0F);
                return;
            }
            float adjusted = (value - 2.0F) * 2.0F;
            View widget = slideView;
            if (widget != null) {
                widget.setVisibility(8);
            }
            View badge = endView;
            if (badge != null) {
                badge.setVisibility(0);
                if (adjusted >= 0.0F && adjusted <= 0.8F) {
                    endView.setAlpha(adjusted / 0.8F);
                    endView.setScaleX(adjusted / 0.8F);
                    endView.setScaleY(adjusted / 0.8F);
                } else if (adjusted > 0.8F && adjusted <= 1.0F) {
                    endView.setAlpha(1.0F - (adjusted - 0.8F) / 0.2F);
                    endView.setScaleX(adjusted / 0.8F);
                    endView.setScaleY(adjusted / 0.8F);
                }
            }
        }
    }

    /**
     * Shared sweep logic for a banner: holds the sliding sweep image and the end badge.
     */
    public abstract static class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
        public View slideView;
        public View endView;

        public ProgressUpdater(View slideView, View endView) {
            this.slideView = slideView;
            this.endView = endView;
        }

        /**
         * Moves the sweep across the banner: x = 22 dp + progress * 205 dp - 92 dp, so 0 gives -70
         * dp and 1 gives 135 dp; the sweep is transparent below 0.3 progress and the end badge
         * stays hidden.
         */
        public void applyProgress(float progress) {
            View end = endView;
            if (end != null) {
                end.setVisibility(8);
            }
            View slide = slideView;
            if (slide != null) {
                if (progress < 0.3F) {
                    slide.setAlpha(0.0F);
                } else {
                    slide.setAlpha(1.0F);
                }
                slideView.setVisibility(0);
                float tx = progress * DensityUtil.dpToPx(205.0F) - DensityUtil.dpToPx(92.0F);
                slideView.setTranslationX(DensityUtil.dpToPx(22.0F) + tx);
            }
        }
    }

    /**
     * Download callback for gift resources; the handler is held only weakly, so a download that
     * reports after the handler is gone does nothing.
     */
    public static class GiftDownloadListener implements DownloadStateListener {
        public WeakReference<Handler> handlerRef;

        public GiftDownloadListener(Handler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onDownloadStateChanged(DownloadRequest request) {
            if (request == null || TextUtils.isEmpty(request.downloadUrl)) {
                return;
            }
            String url = request.downloadUrl;
            // When isRetryable() is true, which is logged as a download success, message 1003 is
            // sent with the download URL, which the handler matches against the pendingGifts keys.
            if (request.isRetryable()) {
                KewlLiveLogger.log("GiftAnimator::MyDownloadListener download success " + url);
                if (handlerRef == null || handlerRef.get() == null) {
                    return;
                }
                Handler handler = handlerRef.get();
                handler.sendMessage(handler.obtainMessage(1003, url));
            }
        }
    }

    /**
     * Orders gifts by itemGold from highest to lowest; equal gold compares as 0.
     */
    public static class GiftComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            GiftShowItemBean giftShowItemBean1 = (GiftShowItemBean) object1;
            GiftShowItemBean giftShowItemBean2 = (GiftShowItemBean) object2;
            if (giftShowItemBean1.itemGold > giftShowItemBean2.itemGold) {
                return -1;
            }
            if (giftShowItemBean1.itemGold < giftShowItemBean2.itemGold) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * popupWidth is 342 dp in pixels; hidePopup uses it for the slide distance.
     */
    public static class PopupHolder {
        public static final int popupWidth = DensityUtil.dpToPx(342.0F);
        public PopupWindow popup;
        public ViewGroup popupContent;
        public ViewGroup anchor;

        public PopupHolder(ViewGroup anchor) {
            this.anchor = anchor;
        }
    }

    public interface GiftCallback {
        /**
         * Returns a user's seat rect; from is true when the sender's seat is wanted and false for
         * the receiver's, and callers treat null as no seat.
         */
        Rect getRect(String uid, boolean from);

        /**
         * Called for the host's face sticker gifts before their card is shown.
         */
        void onSelfGift(GiftShowItemBean gift);

        /**
         * False mutes frame gift sound.
         */
        boolean isVisible();
    }

    /** The room side of the gift player: gifts the render engine draws go to it. */
    public interface GiftBridge {
        /** Hands a gift's engine command JSON to the room for the render engine. */
        void onEngineGift(GiftShowItemBean gift, String json);

        /** Queues a gift as the engine's last (type 500000) gift. */
        void addLastGift(GiftShowItemBean gift, String extra);
    }
}
