/*
 * A top-anchored dialog offering a timed first-recharge gift. On creation it picks a store
 * commodity that matches the offer's first recharge item, fills in the price, title and images,
 * and starts a countdown and a translate animation on the buy button. Clicking the buy button
 * reaches through the presenter field to a LuckyCardPresenter and asks it to buy that commodity,
 * ignoring taps that come within 500 ms of the last one. onDestroy cancels the countdown and the
 * button animation.
 */
package com.torrovex.video.chat.first;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.recharge.cache.RechargeCache;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import app.jsbridge.CountDownTimer2;
import app.jsbridge.StatReporter;

import app.dialog.bind.MultiCallbackDispatcher;

import app.dralazo.FlashGiftsCountdownListener;
import app.dralazo.FlashGiftsImageListener;

import app.recharge.group.GroupRechargeManager;

import java.util.ArrayList;
import java.util.List;

import app.live.ui.FirstRechargeInfo;
import app.live.ui.GiftCard;

import app.recharge3.CommodityList;

import app.resources.ResourceProvider;

import app.pay.CommonUtils2;

public class FlashGiftsDialog extends LMDialogProxy implements View.OnClickListener {

    public interface GiftDialogCallback {
    }

    public GiftDialogCallback presenter;
    /**
     * Fixed at construction; if it is null, onCreate dismisses at once.
     */
    public final FirstRechargeInfo cardInfo;
    public TextView contentView;
    /**
     * Set in onCreate. If it stays null, onCreate stops before any view is bound, and a buy click
     * would also do nothing.
     */
    public Commodity commodity;
    public LMCommonImageView coverImage;
    public FrescoImageWarpper webCover;
    public View buyButton;
    public CountDownTimer2 countDownTimer;

    public FlashGiftsDialog(@NonNull Context context, FirstRechargeInfo info) {
        super(context);
        this.cardInfo = info;
    }


    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder mainBuild = new LMDialogItem.BaseBuilder<>(context);
        mainBuild.id = "FirstChargeLimitQuadeLio";
        mainBuild.setContentLayout(R.layout.dialog_first_pay_luck);
        mainBuild.animation = android.view.Gravity.TOP;
        mainBuild.dimAmount = R.style.first_luck_dialog_anim;
        return mainBuild.build();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.v_colse == id) {
            dismiss();
        } else if (R.id.cl_bnt == id) {
            if (presenter != null && commodity != null) {
                // The casts assume presenter is a MultiCallbackDispatcher whose target is a
                // LuckyCardPresenter, which is how LuckyCardPresenter.handleResult builds it. Any
                // other type throws ClassCastException.
                LuckyCardPresenter presenter2 = (LuckyCardPresenter) ((MultiCallbackDispatcher) this.presenter).target;
                // mode is set before the time check, so even a tap that is ignored still sets it
                // to 2.
                presenter2.mode = 2;
                // Example: a tap 300 ms after the last accepted one gives 300 < 500 and is
                // dropped. One 600 ms later is accepted and resets lastClickTime, which is kept on
                // the presenter.
                if (System.currentTimeMillis() - presenter2.lastClickTime >= 500) {
                    presenter2.lastClickTime = System.currentTimeMillis();
                    StatReporter.reportActivity(1762);
                    // Here 1 is written into the commodity's mInfo as source_type, and 32 becomes
                    // the pay manager's rechargeType.
                    presenter2.purchaseGift(commodity, 1, 32);
                }
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The three null checks dismiss the dialog rather than show an offer with no gift data.
        if (cardInfo == null) {
            dismiss();
            return;
        }
        GiftCard giftCard = cardInfo.giftCard;
        if (giftCard == null) {
            dismiss();
            return;
        }
        GiftCard.Gift gift = giftCard.gift;
        if (gift == null) {
            dismiss();
            return;
        }


        // Pick the commodity whose gold matches the first recharge item's coins, or the next higher one
        ArrayList<FirstRechargeInfo.RechargeItem> list = cardInfo.rechargeList;
        if (list != null && !list.isEmpty()) {
            FirstRechargeInfo.RechargeItem rechargeItem = list.get(0);
            if (rechargeItem != null) {
                int coin = rechargeItem.coin;
                commodity = null;
                // getFlavorCode must give a numeric string, because Integer.parseInt throws
                // NumberFormatException otherwise. Every mGold compared below is parsed the same
                // way.
                CommodityList commodityList0 = RechargeCache.InstanceHolder.INSTANCE.getCache(Integer.parseInt(GroupRechargeManager.getFlavorCode()));
                if (commodityList0 != null) {
                    List<Commodity> commodities = commodityList0.commodities;
                    if (commodities != null && commodities.size() > 0) {
                        List<Commodity> commodities2 = commodityList0.commodities;
                        // The branches treat the list as sorted by ascending mGold. A coin count
                        // below the first entry's gold takes the first entry.
                        if (coin < Integer.parseInt(commodities2.get(0).mGold)) {
                            commodity = commodities2.get(0);
                        } else if (coin > Integer.parseInt(((Commodity) CommonUtils2.getFromEnd(commodities2, 1)).mGold)) {
                            commodity = (Commodity) CommonUtils2.getFromEnd(commodities2, 1);
                        } else {
                            // Example with mGold values 100, 300 and 500: coin 300 matches at i=1
                            // by equality, while coin 200 gives 100 < 200 < 300 at i=1 and takes
                            // 300. An exact match wins; otherwise the next higher entry is chosen.
                            // If no pair fits, commodity stays null.
                            for (int i = 1; i < commodities2.size(); i++) {
                                if (Integer.parseInt(commodities2.get(i - 1).mGold) == coin) {
                                    commodity = commodities2.get(i - 1);
                                    break;
                                } else if (Integer.parseInt(commodities2.get(i).mGold) == coin) {
                                    commodity = commodities2.get(i);
                                    break;
                                } else if (Integer.parseInt(commodities2.get(i - 1).mGold) < coin && coin < Integer.parseInt(commodities2.get(i).mGold)) {
                                    commodity = commodities2.get(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }


        // Unlike the checks above, this returns without dismiss(), so the layout shows with no
        // data and no click listeners bound.
        if (commodity == null) {
            return;
        }

        final TextView content_title = (TextView) findViewById(R.id.tv_su_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        coverImage = (LMCommonImageView) findViewById(R.id.lm_luck_cover);
        webCover = (FrescoImageWarpper) findViewById(R.id.lm_luck_cover_web);
        TextView buttonPrice = (TextView) findViewById(R.id.tv_bnt_price);
        TextView oriPrice = (TextView) findViewById(R.id.tv_bnt_ori_price);
        buyButton = findViewById(R.id.cl_bnt);
        findViewById(R.id.v_colse).setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // Set button price, original price button
        buttonPrice.setText(ResourceProvider.getInstance().getString(R.string.lucky_card_show_bt, commodity.mMoneyDesc));
        String gif_ori = ResourceProvider.getInstance().getString(R.string.first_luck_dialog_bnt_ori_price, gift.oriPrice);
        TextPaint paint = oriPrice.getPaint();
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // switched back on afterwards.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
        oriPrice.setText(gif_ori);

        // Init title, title background image, web picture
        content_title.setText(TextUtils.isEmpty(giftCard.txt) ? "" : giftCard.txt);
        coverImage.displayImage(giftCard.img, 0, null);
        // leftTime is treated as seconds. For example, 90 becomes a 90000 ms countdown ticking
        // every 1000 ms, reported to FlashGiftsCountdownListener.
        long limitTime = cardInfo.leftTime;

        if (limitTime > 0) {
            // Any earlier timer is cancelled first, so a second onCreate does not leave two
            // countdowns running.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new CountDownTimer2(limitTime * 1000, 1000);
            countDownTimer.listener = new FlashGiftsCountdownListener(this);
        }

        webCover.displayImage(giftCard.webp, 0, new FlashGiftsImageListener(this), false);
        // countDownTimer is still null when leftTime <= 0, so in that case no countdown starts.
        if (countDownTimer != null) countDownTimer.start();
        translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.translate_animation);
        buyButton.startAnimation(translateAnimation);
    }

    /**
     * Kept so that onDestroy can cancel the button animation started in onCreate.
     */
    public TranslateAnimation translateAnimation;


    /**
     * Turns the last character of the text into a 60 px wide gift icon. For "Gift!" (length 5),
     * the span covers index 4 to 5, so "!" is drawn as the icon. Empty text is set without an
     * icon. mDialog is not read.
     */
    public static void setGiftText(FlashGiftsDialog mDialog, TextView content, Spanned spanned) {
        SpannableString spanni = new SpannableString(spanned);
        int length = spanni.length();
        if (length > 0) {
            Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.first_card_gif_icon);
            // The bounds 0,10 to 60,60 make the icon 60 px wide and 50 px tall.
            drawable.setBounds(0, 10, 60, 60);
            spanni.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        content.setText(spanni);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // If the button's current animation is a TranslateAnimation, that one is cancelled;
        // otherwise the stored one is. The check runs only when both fields were set in onCreate.
        if(translateAnimation!=null&&buyButton!=null) {
            Animation anim = buyButton.getAnimation();
            if(anim==null) {
                translateAnimation.cancel();
                return;
            }

            if (anim instanceof TranslateAnimation) {
                anim.cancel();
            }else{
                translateAnimation.cancel();
            }

        }
    }
}
