package com.app.shortvideo.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.app.account.session.UserSession;
import lib.core.app.settings.AppSettings;
import base.app.ui.dialog.BottomDialog;
import base.app.stats.EventTracker;
import lib.core.shortgift.common.ComboAnimEndListener;
import lib.core.shortgift.common.GiftSlideFinishTask;
import lib.core.shortgift.common.RankToastHideTask;
import com.app.shortvideo.gift.RankUser;
import com.app.shortvideo.gift.ShortGift;
import lib.core.stat.GiftReporter;
import app.callback.DensityUtil;
import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.ClickBlocker;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.activity.ChatFraShortVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Binds the short-video gift panel views to ShortGiftWorkManager and shows incoming results: the
 * rank toasts, the rank list, the top gifts and the sliding gift animation. Each method that takes
 * a mode returns at once when mode is 2.
 */
public class ShortGiftViewManager implements View.OnClickListener, ShortGiftWorkManager.GiftView {

    /**
     * This holds pixels, not dp. It is converted once when the class loads and is used as the
     * start offset of the slide animation.
     */
    public static final int SLIDE_WIDTH_DP = DensityUtil.dpToPx(130.0f);

    /**
     * 礼物控制器，处理礼物逻辑
     */
    public ShortGiftWorkManager workManager = null;

    /**
     * Index i shows rank i, so setRankList assumes the rank list holds at most 3 entries.
     */
    public RoundImageView[] avatarViews = new RoundImageView[3];

    public TextView[] valueViews = new TextView[3];

    public View[] rankViews = new View[3];

    public FrameLayout[] rankFrames = new FrameLayout[3];

    /**
     * Slot 0 is the type "3" gift and slot 1 the type "6" gift, but only when both are present. If
     * one is missing, the other moves to slot 0.
     */
    public LowMemImageView[] topGiftIcons = new LowMemImageView[2];
    public TextView[] topGiftNames = new TextView[2];
    public View[] topGiftItems = new View[2];
    public View[] topGiftRanks = new View[2];

    public View slideView;
    public RoundImageView giftAvatar;
    public FrescoImageWarpper giftImage;
    public TextView comboCountView;
    /** The slide's message line (short_gift_message_content); the fragment binds it and clears its animation on release. */
    public TextView messageContent;

    /**
     * comboCountA and comboCountB are the multiplier texts for the right-top and right-bottom
     * slides. Each is read and then incremented, so the first slide shows x1.
     */
    public int comboCountA = 1;

    public int comboCountB = 1;

    public View panelView;

    public List<ShortGift> topGifts = new ArrayList<ShortGift>();

    public String anchorId = null;

    public boolean rankLoaded = false;

    public View goldLayout;
    public TextView goldCountView;

    /**
     * 默认值 0
     */
    public int rankCount = 0;

    public int goldCount = 0;

    public View rootView;

    /**
     * 金币动画对象
     */
    public AnimatorSet goldAnimatorSet = new AnimatorSet();
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    public Handler handler;

    public GiftEventListener listener;

    public interface GiftEventListener {

    }

    public BottomDialog confirmDialog;

    public Context context;

    public long totalValue;

    public String liveId;

    public EventTracker eventTracker = new EventTracker();

    public String sessionId;

    public ShortGiftViewManager(Handler handler, View rootView, Context context,
                                String liveId, String anchorId, int roomType, String session,
                                GiftEventListener listener) {
        this.handler = handler;
        this.rootView = rootView;
        this.context = context;
        this.liveId = liveId;
        // The work manager is created before anchorId is stored, so it gets the constructor
        // argument, not the field.
        workManager = new ShortGiftWorkManager(handler, context, liveId, anchorId, session, roomType, this);
        this.anchorId = anchorId;
        this.listener = listener;
    }

    public final void loadGiftImage(FrescoImageWarpper loader, ShortGift gift) {
        if (loader == null || gift == null) {
            return;
        }
        String imgUrl = gift.imageUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = gift.iconUrl;
        }
        loader.displayImage(imgUrl, R.drawable.chat_gift);
    }

    public final void showConfirmDialog() {
        if (UserSession.holder.getUserId().equals(this.anchorId)) {
            ToastUtils.show(context, R.string.short_gift_send_to_self, 1);
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) return;
        // Assumes topGifts is not empty and its first price is a non-zero integer string.
        // Otherwise this throws before the dialog opens.
        int value = Integer.parseInt(topGifts.get(0).price);
        // Integer division rounds down. For example, a total of 250 and a price of 100 gives 2. A
        // total below the price gives 0, and the send button raises that to 1.
        final int count = (int) (totalValue / value); //排行总额 / 礼物单价，算出需要赠送的个数
        if (listener != null) {
            ((ChatFraShortVideo.ShortGiftListener) listener).chatFra.sendActionStat(20);
        }

        BottomDialog.Builder customize = new BottomDialog.Builder(context);
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(R.drawable.com_coin);
        drawable.setBounds(0, 0, DensityUtil.dpToPx(20.0f), DensityUtil.dpToPx(16.0f));
        // With no rank total yet, the dialog shows one gift's price instead of 0.
        long val = totalValue == 0 ? value : totalValue;
        String text = String.format(context.getString(R.string.short_gift_send_text2), val);
        SpannableString spannableString = new SpannableString(text);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Replaces the "xx" placeholder in the localized text with the coin icon. If the string
        // lacks "xx", indexOf returns -1 and setSpan throws.
        spannableString.setSpan(imageSpan, text.indexOf("xx"), text.indexOf("xx") + "xx".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        customize.params.contentText = spannableString;
        customize.setPositiveButton(context.getString(R.string.short_gift_send).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                workManager.sendGift(topGifts.get(0), count == 0 ? 1 : count, false, 2);
            }
        });

        customize.setNegativeButton(context.getString(R.string.short_gift_ignore).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    ((ChatFraShortVideo.ShortGiftListener) listener).chatFra.sendActionStat(22);
                }
                // confirmDialog is cleared here and also in the dismiss listener, so a later call
                // can open a new dialog.
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        });

        confirmDialog = customize.create();
        confirmDialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                confirmDialog = null;
            }
        };
        // The positive button is styled after show(), because the button may not exist before the
        // dialog is shown.
        confirmDialog.show();
        Button buttonPositive = confirmDialog.findButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setTextColor(Color.WHITE);
        buttonPositive.setBackgroundResource(R.drawable.bg_btn_not_follow_anchor_dialog);
    }

    public void toggleTopPanel() {
        if (panelView.getVisibility() == View.GONE) {
            panelView.setVisibility(View.VISIBLE);
        } else if (panelView.getVisibility() == View.VISIBLE) {
            panelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {

        // Taps closer than 200 ms apart are dropped, so a double tap cannot send two gifts.
        if (ClickBlocker.shouldBlock(200)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.short_gift_top_one) {
            onTopItemClick(0);
        } else if (id == R.id.short_gift_top_two) {
            onTopItemClick(1);
        } else if (id == R.id.short_gift_top_three) {
            onTopItemClick(2);
        } else if (id == R.id.short_gift_gold_iv) {
            // Only a view Animation is checked here, so the property animators started below do
            // not block a repeat. Each tap restarts the scale pulse.
            if (view.getAnimation() == null || view.getAnimation().hasEnded()) {
                goldAnimatorSet = new AnimatorSet();
                scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.8f, 1.2f, 1.0f});
                scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.8f, 1.2f, 1.0f});
                scaleXAnimator.setDuration(200);
                scaleYAnimator.setDuration(200);
                goldAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                goldAnimatorSet.setDuration(200);
                goldAnimatorSet.start();
            }
            if (!(topGifts == null || topGifts.isEmpty())) {
                if (listener != null) {
                    ((ChatFraShortVideo.ShortGiftListener) listener).chatFra.sendActionStat(19);
                }
                workManager.sendGift(topGifts.get(0), 1, false, 1);
            }
        } else if (id == R.id.short_gift_start_iv) {
            if (!(topGifts == null || topGifts.isEmpty())) {
                if (listener != null) {
                    ((ChatFraShortVideo.ShortGiftListener) listener).chatFra.sendActionStat(18);
                }
                // Uses index 1, so this needs two entries in topGifts. The emptiness check does
                // not cover a list with one entry.
                workManager.sendGift(topGifts.get(1), 1, true, 1);
            }
        } else if (id == R.id.short_gift_total) {
            // Casts listener without a null check, unlike the other branches.
            ChatFraShortVideo.showGiftRank(((ChatFraShortVideo.ShortGiftListener) listener).chatFra);
        }
    }

    public final void onTopItemClick(int index) {
        if (listener != null) {
            ((ChatFraShortVideo.ShortGiftListener) listener).chatFra.sendActionStat(16);
        }
        if (workManager == null || workManager.getRanks() == null) {
            return;
        }
        if (topGifts == null || topGifts.isEmpty()) {
            return;
        }
        // Until the first rank result arrives, taps are ignored, so an empty slot is not mistaken
        // for an empty rank.
        if (!rankLoaded) return;
        // A tap past the last ranked user means an empty slot. A user already in the list gets a
        // toast instead of the send dialog.
        if (index >= workManager.getRanks().size()) {
            //点击了空位
            boolean exist = false;
            for (RankUser rank : workManager.getRanks()) {
                if (UserSession.holder.getUserId().equals(rank.userId)) {
                    exist = true;
                }
            }
            if (exist) {
                if (listener != null) {
                    ((ChatFraShortVideo.ShortGiftListener) listener).chatFra.sendActionStat(21);
                }
                ToastUtils.show(context, R.string.short_gift_already_in_top, 1);
            } else {
                showConfirmDialog();
            }
            return;
        }
        final RankUser rank = workManager.getRanks().get(index);
        if (rank != null) {
            if (listener != null) {
                ((ChatFraShortVideo.ShortGiftListener) listener).chatFra.showUserCard(rank.userId);
            }
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public void setTopGifts(int mode, List<ShortGift> ranks) {
        if (mode == 2)
            return;
        // Fewer than two candidates leaves topGifts and the views unchanged.
        if (ranks == null || ranks.size() < 2)
            return;
        ShortGift gift1 = null;
        ShortGift gift2 = null;
        // If a type appears more than once, the last one wins.
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).type.equalsIgnoreCase("3")) {
                gift1 = ranks.get(i);
            } else if (ranks.get(i).type.equalsIgnoreCase("6")) {
                gift2 = ranks.get(i);
            }
        }
        // Entries are appended and never cleared, so a second call adds duplicates.
        if (gift1 != null) {
            topGifts.add(gift1);
        } else {
            topGiftRanks[0].setVisibility(View.GONE);
        }
        if (gift2 != null) {
            topGifts.add(gift2);
        } else {
            topGiftRanks[1].setVisibility(View.GONE);
        }

        int count = topGifts.size();
        for (int i = 0; i < 2; i++) {
            if (i < count) {
                ShortGift gift = topGifts.get(i);
                if (gift != null) {
                    topGiftIcons[i].displayImage(gift.iconUrl, 0);
                    topGiftNames[i].setText(gift.price);
                    topGiftItems[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setRankList(int mode, List<RankUser> ranks, long total) {
        if (mode == 2)
            return;
        rankLoaded = true;
        if (ranks == null) {
            return;
        }
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i) == null) {
                continue;
            }
            // Throws if the list has more than 3 entries, because the view arrays have 3 slots.
            avatarViews[i].loadImage(ranks.get(i).avatarUrl, R.drawable.default_icon);
            rankViews[i].setVisibility(View.VISIBLE);
            String value = ranks.get(i).score;
            if (TextUtils.isEmpty(value)) {
                valueViews[i].setText(value);
            } else {
                // A non-empty score must parse as an int, or this throws.
                valueViews[i].setText(UserUtils.formatNumber(Integer.parseInt(value)));
            }
        }
        rankCount = ranks.size();
        totalValue = total;
    }

    public boolean isAnimating;

    public boolean hasPendingGift;

    public List<ShortGift> pendingStars = new ArrayList<ShortGift>();
    public List<ShortGift> pendingCoins = new ArrayList<ShortGift>();

    public LinkedBlockingQueue<ShortGift> pendingRightGifts = new LinkedBlockingQueue<ShortGift>();
    public LinkedBlockingQueue<ShortGift> pendingLeftGifts = new LinkedBlockingQueue<ShortGift>();

    /** Gifts waiting for and taking part in the slide; the fragment zeroes both when it lets the panel go. */
    public int pendingCount;
    public int showingCount;

    public int comboRightCount = 0;
    public int comboLeftCount = 0;

    @Override
    public void showRankToast(ShortGiftWorkManager.TOAST_TYPE_RANK type, int rank, long diff) {
        // The switch uses the enum's ordinal, so reordering TOAST_TYPE_RANK changes which branch
        // runs.
        switch (type.ordinal()) {
            case 2://这个其实是 升级提示
                showToast(String.format(context.getResources().getString(R.string.short_gift_rank_up), rank, diff, 1));
                if (rank == 2) {
                    toastView.setTextColor(0xff000000);
                    toastView.setBackgroundResource(R.drawable.bg_short_video_rank_to_top2);
                } else if (rank == 3) {
                    toastView.setTextColor(0xff000000);
                    toastView.setBackgroundResource(R.drawable.bg_short_video_rank_to_top3);
                }
                break;
            case 0:
                showToast(String.format(context.getResources().getString(R.string.short_gift_rank_no_change), rank, diff, 3));
                toastView.setTextColor(0xffffffff);
                toastView.setBackgroundResource(R.drawable.bg_short_video_rank_no_change);
                break;
            case 3://这个其实是 达到 第一名状态
                showToast(context.getResources().getString(R.string.short_gift_rank_to_top1));
                toastView.setTextColor(0xff000000);
                toastView.setBackgroundResource(R.drawable.bg_short_video_rank_to_top1);
                break;
            case 1:
                showToast(String.format(context.getResources().getString(R.string.short_gift_rank_up), rank, diff, 3));
                toastView.setTextColor(0xffffffff);
                toastView.setBackgroundResource(R.drawable.bg_short_video_rank_no_change);
                break;
            case 4:
                showToast(String.format(context.getResources().getString(R.string.short_gift_rank_no_change), rank, diff, 1));
                if (rank == 2) {
                    toastView.setTextColor(0xff000000);
                    toastView.setBackgroundResource(R.drawable.bg_short_video_rank_to_top2);
                } else if (rank == 3) {
                    toastView.setTextColor(0xff000000);
                    toastView.setBackgroundResource(R.drawable.bg_short_video_rank_to_top3);
                }
                break;
        }
    }

    /**
     * The toast slides in from the right while fading in over 1 s. It is hidden 2.5 s after the
     * animation ends.
     */
    public final void showToast(String text) {
        toastView.setVisibility(View.VISIBLE);
        toastView.setText(text);
        float fromX = DensityUtil.dpToPx(208.0f);

        //透明度变化
        DensityUtil.getScreenWidth();
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(toastView, View.ALPHA, 0.2f, 1.0f);

        ObjectAnimator translateAni = ObjectAnimator.ofFloat(toastView, View.TRANSLATION_X, fromX, 0.0f);

        AnimatorSet allAni = new AnimatorSet();
        allAni.setDuration(1000L);
        allAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.postDelayed(new RankToastHideTask(ShortGiftViewManager.this), 2500L);
            }
        });
        allAni.playTogether(alphaAni, translateAni);
        allAni.start();
    }

    public TextView toastView;

    public void sendGift(int mode, int result, int type, int count, int applause) {
        if (mode == 2)
            return;
        ShortGift gift = null;
        switch (type) {
            case 3:
                // The loop leaves gift as null when no type "3" gift exists. The failure report,
                // the report after a result of 0, and trackCoinGift all dereference gift anyway.
                if (!(topGifts == null || topGifts.size() <= 0)) {
                    for (ShortGift g : topGifts) {
                        if (g.type.equalsIgnoreCase("3")) {
                            gift = g;
                        }
                    }
                    if (result == 0) {
                        if (applause == 1) {
                            GiftReporter.report(gift.id, gift.price, liveId, 2, 3, anchorId);
                        }
                        Activity activity = (Activity) context;
                        RechargActivity.startRechargeWithSensorKey(activity, 301, 1, (short) 42, 701, null);
                        AppSettings.getInstance().setRechargePending(false);
                    } else {
                        if (gift != null) {
                            if (applause == 1) {
                                GiftReporter.report(gift.id, gift.price, liveId, 2, 1, anchorId);
                            }
                            // An animation starts only if nothing is queued or running. Otherwise
                            // the gift waits in the right queue until the current slide finishes.
                            boolean firstGift = pendingStars.isEmpty() && pendingCoins.isEmpty() && pendingRightGifts.isEmpty();
                            RankUser senderInfo = new RankUser();
                            senderInfo.avatarUrl = UserSession.holder.getCurrentAccount().face;
                            gift.sender = senderInfo;
                            // The gift is queued whether or not an animation starts, and is polled
                            // straight back out when one does.
                            pendingRightGifts.offer(gift); //不管如何都会进队列
                            if (firstGift && !isAnimating) {
                                postGiftAnimation(pendingRightGifts.poll(), true, true);
                            }
                        } else {
                            if (applause == 1) {
                                GiftReporter.report(gift.id, gift.price, liveId, 2, 2, anchorId);
                            }
                        }
                    }
                    if (sessionId != null) {
                        eventTracker.trackCoinGift(sessionId, Integer.parseInt(gift.id), Integer.parseInt(gift.price));
                    }
                }
                break;
            case 6:
                if (!(topGifts == null || topGifts.size() <= 0)) {
                    for (ShortGift g : topGifts) {
                        if (g.type.equalsIgnoreCase("6")) {
                            gift = g;
                        }
                    }
                    if (result == 0) {
                        GiftReporter.report(gift.id, gift.price, liveId, 1, 4, anchorId);
                        ToastUtils.show(context, R.string.short_gift_not_enough_star, 1);
                    } else {
                        if (gift != null) {
                            GiftReporter.report(gift.id, gift.price, liveId, 1, 1, anchorId);
                            boolean firstGift = pendingStars.isEmpty() && pendingCoins.isEmpty() && pendingRightGifts.isEmpty() && pendingLeftGifts.isEmpty();
                            RankUser senderInfo = new RankUser();
                            senderInfo.avatarUrl = UserSession.holder.getCurrentAccount().face;
                            gift.sender = senderInfo;
                            // While other gifts are pending, a repeat star gift raises the queued
                            // head gift's count and comboCountB instead of adding a new entry.
                            if (pendingRightGifts.isEmpty() && pendingStars.isEmpty()) {
                                pendingLeftGifts.offer(gift);
                            } else {
                                ShortGift toUpdate = pendingLeftGifts.peek();
                                if (toUpdate == null) {
                                    pendingLeftGifts.offer(gift);
                                } else {
                                    //更新队首礼物数量
                                    toUpdate.count++;
                                    comboCountB++;
                                }
                            }
                            if (firstGift && !isAnimating) {
                                postGiftAnimation(pendingLeftGifts.poll(), true, false);
                            }
                        } else {
                            GiftReporter.report(gift.id, gift.price, liveId, 1, 2, anchorId);
                        }
                    }
                    if (sessionId != null) {
                        if (TextUtils.equals(gift.virtualFlag, "1")) {
                            eventTracker.trackStarGift(sessionId, Integer.parseInt(gift.id), Integer.parseInt(gift.price));
                        }

                    }
                }
                break;
        }
    }

    /**
     * The arguments map to GiftAnimationTask's constructor in the order (right, top). So init
     * becomes "right" and right becomes "top".
     */
    public final void postGiftAnimation(final ShortGift gift, final boolean init, final boolean right) {
        handler.post(new GiftAnimationTask(this, gift, init, right));
    }

    public final void animateSlideOut(final boolean right, final boolean top) {
        DensityUtil.getScreenWidth();
        float fromX = SLIDE_WIDTH_DP;

        //透明度变化
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(slideView, View.ALPHA, 0.2f, 1.0f);

        ObjectAnimator translateAni = ObjectAnimator.ofFloat(slideView, View.TRANSLATION_X, fromX, 0.0f);

        AnimatorSet allAni = new AnimatorSet();
        allAni.setDuration(500L);
        allAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (right) {
                    if (top && !pendingRightGifts.isEmpty()) {
                        ShortGift giftToLoad = pendingRightGifts.poll();
                        scheduleNextGift(ShortGiftViewManager.this, giftToLoad, true);
                    } else if (!top && !pendingLeftGifts.isEmpty()) {
                        ShortGift giftToLoad = pendingLeftGifts.poll();
                        scheduleNextGift(ShortGiftViewManager.this, giftToLoad, false);
                    } else {
                        scheduleNextGift(ShortGiftViewManager.this);
                    }
                } else {
                    scheduleNextGift(ShortGiftViewManager.this);
                }
            }
        });
        allAni.playTogether(alphaAni, translateAni);
        allAni.start();
        // Set when the slide starts. No code here clears it.
        isAnimating = true;
    }

    /**
     * Without a next gift, GiftSlideFinishTask is posted 2.5 s after the slide ends.
     */
    public static void scheduleNextGift(ShortGiftViewManager thiz) {
        thiz.handler.postDelayed(new GiftSlideFinishTask(thiz), 2500L);
    }

    public static void scheduleNextGift(ShortGiftViewManager thiz, ShortGift gift, boolean top) {
        thiz.loadGiftImage(thiz.giftImage, gift);
        //礼物个数图层动画
        if (top) {
            // Post-increment shows the current count and then advances it, like GiftAnimationTask.
            thiz.comboCountView.setText(" x" + thiz.comboCountA++ + " ");
        } else {
            thiz.comboCountView.setText(" x" + thiz.comboCountB++ + " ");
        }

        // The count text starts at 5x scale, shrinks to 0.2, overshoots to 1.5 and settles at 1
        // within 500 ms.
        ObjectAnimator alphaComboAni = ObjectAnimator.ofFloat(thiz.comboCountView, View.ALPHA, 0.2f, 1.0f, 1.0f, 1.0f);
        ObjectAnimator scaleXComboAni = ObjectAnimator.ofFloat(thiz.comboCountView, View.SCALE_X, 5.0f, 0.2f, 1.5f, 1.0f);
        ObjectAnimator scaleYComboAni = ObjectAnimator.ofFloat(thiz.comboCountView, View.SCALE_Y, 5.0f, 0.2f, 1.5f, 1.0f);

        AnimatorSet comboCountAni = new AnimatorSet();
        comboCountAni.setDuration(500L);
        comboCountAni.setInterpolator(new DecelerateInterpolator()); //配合 1.5 到 1 的插值器
        comboCountAni.addListener(new ComboAnimEndListener(thiz, top));
        comboCountAni.playTogether(scaleXComboAni, scaleYComboAni, alphaComboAni);
        comboCountAni.start();
    }

    /** Hides the whole gift panel (the video page went out of view, or comments/share opened over it). */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /** Shows the gift panel again once the video page is back in view. */
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏顶部礼物控件
     */
    public void hideTopPanel() {
        panelView.setVisibility(View.GONE);
    }


    public void updateGoldCount(int mode, int count) {
        // The gold count is shown only in mode 1 with a positive count. Any other value hides the
        // layout and keeps the last goldCount.
        if (mode == 1 && count > 0) {
            goldLayout.setVisibility(View.VISIBLE);
            goldCountView.setText(UserUtils.formatNumber(count));
            goldCount = count;
        } else {
            goldLayout.setVisibility(View.GONE);
        }
    }

}
