/*
 * Shows a lucky-card recharge offer dialog that lists up to six reward items, counts down the time
 * left on the offer and offers a purchase button. Before the dialog is created, callers fill in
 * the first-recharge info, the background and the drawn flag; onCreate reads them to bind images,
 * texts, the matched commodity and the countdown timer. Taps are routed through onClick to the
 * presenter reached through the callback, which either starts a purchase, opens an H5 detail page,
 * or reports a result and dismisses. onDestroy stops the timer and the button animation.
 */
package com.app.pay.lucky;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppState;

import app.recharge.cache.RechargeCache;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.LuckyCardActionListener;
import com.torrovex.video.chat.first.LuckyCardListener;
import com.torrovex.video.chat.first.LuckyCardPresenter;
import com.torrovex.video.chat.first.RechargeHelper;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import app.callback.DensityUtil;

import app.legion2.DismissCallback;

import app.live.ui.FirstRechargeInfo;

import app.recharge.group.GroupRechargeManager;

import java.util.ArrayList;
import java.util.List;

import app.pay.CommonUtils2;

import app.recharge3.CommodityList;

import app.guardian.ui.CenteredImageSpan;

import app.resources.ResourceProvider;

import app.lucky.dialog.LuckyCardTimerListener;

import app.ui.toast.ToastUtils;

import app.jsbridge.CountDownTimer2;
import app.jsbridge.CountdownTimer;
import app.jsbridge.StatReporter;

public class LuckyCardDialog extends LMDialogProxy implements View.OnClickListener {

    /**
     * Applied to the root layout in onCreate, so it must be set before the dialog is created;
     * onDestroy clears it.
     */
    public Drawable background;
    /**
     * When true, onCreate skips commodity matching and the countdown, and the button reports a
     * result and dismisses instead of buying.
     */
    public boolean isDrawn;
    public FrameLayout rootLayout;
    public LMCommonImageView giftImage3;
    public TextView successText;
    public LMCommonImageView giftImage4;
    public LinearLayout detailLayout;
    public LMCommonImageView giftImage5;
    public LMCommonImageView giftImage6;
    public TextView giftSizeText1;
    public TextView giftSizeText2;
    public TextView giftSizeText3;
    public TextView giftSizeText4;
    public TextView giftSizeText5;
    public TextView giftSizeText6;
    public TextView giftCoinText1;
    public TextView giftCoinText2;
    public TextView giftCoinText3;
    public TextView giftCoinText4;
    public TextView giftCoinText5;
    public FrameLayout buttonLayout;
    public TextView giftCoinText6;
    public TextView descText;
    public TextView buttonText;
    public LMCommonImageView titleImage;
    /**
     * At most one timer runs: cancelTimer stops and clears the old one before onCreate starts a
     * new one.
     */
    public CountDownTimer2 countDownTimer;
    public TextView detailText;
    /**
     * Commodity the purchase button buys; stays null when isDrawn is true or no cached commodity
     * matches, and then a tap on the button does nothing.
     */
    public Commodity commodity;
    public LMCommonImageView giftImage1;
    /**
     * Source of all offer content; if it is null when onCreate runs, only views and listeners are
     * set up and nothing is bound.
     */
    public FirstRechargeInfo firstRechargeInfo;
    public LMCommonImageView giftImage2;
    public TranslateAnimation translateAnimation;
    /**
     * Any implementation must be a LuckyCardListener, because onClick casts it to that type
     * without a check.
     */
    public LuckyCardCallback callback;

    public LuckyCardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // Builds the dialog item from the lucky-card layout under a fixed id that the dialog
        // framework uses for this dialog.
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "FirstChargeLuckBox";
        baseBuilder.setContentLayout(R.layout.dialog_lucky_card);
        baseBuilder.animation = 48;
        baseBuilder.dimAmount = R.style.lucky_card_dialog_anim;
        return baseBuilder.build();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_show_close) {
            dismiss();
            return;
        }
        if (id != R.id.fl_bt) {
            if (id == R.id.ll_show_detail && this.callback != null) {
                RechargeHelper rechargeHelper = ((LuckyCardListener) this.callback).presenter;
                // The H5 page is only shown while the helper holds a recharge dialog.
                if (rechargeHelper.rechargeDialog != null) {
                    String string = rechargeHelper.luckyInfo.h5Url;
                    if (!rechargeHelper.isFirstPay) {
                        // For non-first payers the URL gains the test group, the source tag as
                        // host_id and the current group type as query parameters.
                        string = string + "?abTestGroup=A&host_id=" + rechargeHelper.sourceTag + "&type=" + GroupRechargeManager.getGroupType();
                    } else {
                        string = androidx.constraintlayout.core.widgets.analyzer.a_2.j(string, "?", "abTestGroup", "=A");
                    }
                    StatReporter.reportActivity(1770);
                    rechargeHelper.showH5Dialog(string, true, false);
                    return;
                }
                return;
            }
            return;
        }
        if (!isDrawn) {
            // The countdown text doubles as the offer-validity check: empty text or a fully
            // elapsed "00:00:00" blocks the purchase and shows a toast instead.
            if (TextUtils.isEmpty(this.detailText.getText()) || "00:00:00".contentEquals(this.detailText.getText())) {
                ToastUtils.showResource(AppState.getContext(), R.string.remove_no_authority, 0);
                return;
            }
            LuckyCardCallback luckyCardCallback = this.callback;
            if (luckyCardCallback != null) {
                Commodity commodity = this.commodity;
                if (commodity != null) {
                    LuckyCardListener luckyCardListener = (LuckyCardListener) luckyCardCallback;
                    // Mode is set to 3 before the debounce check, so even a dropped repeat tap
                    // leaves mode at 3.
                    luckyCardListener.presenter.mode = 3;
                    long currentTimeMillis = System.currentTimeMillis();
                    LuckyCardPresenter presenter = luckyCardListener.presenter;
                    // Ignore repeated taps within 500 ms
                    if (currentTimeMillis - presenter.lastClickTime < 500) {
                        return;
                    }
                    // The time is only stored for accepted taps, so with an accepted tap at t=0, a
                    // tap at t=400 is dropped and a tap at t=600 goes through.
                    presenter.lastClickTime = System.currentTimeMillis();
                    StatReporter.reportActivity(1760);
                    luckyCardListener.presenter.purchaseGift(commodity, 2, 31);
                    return;
                }
                return;
            }
            return;
        }
        if (this.callback != null) {
            LuckyCardListener luckyCardListener2 = (LuckyCardListener) this.callback;
            StatReporter.reportActivity(1770);
            RechargeHelper rechargeHelper3 = luckyCardListener2.presenter;
            RechargeHelper.DisplayCallback displayCallback = rechargeHelper3.displayCallback;
            if (displayCallback != null) {
                // The presenter's current mode is handed to the display callback as the result,
                // then the presenter's own lucky-card dialog is dismissed.
                int mode = rechargeHelper3.mode;
                ((LuckyCardActionListener) displayCallback).onRechargeResult(mode);
            }
            luckyCardListener2.presenter.luckyCardDialog.dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The animation is loaded only once and reused across recreations; it is started on the
        // button at the end of onCreate.
        if (this.translateAnimation == null) {
            this.translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.translate_animation);
        }
        ((LMCommonImageView) findViewById(R.id.iv_show_close)).setOnClickListener(this);
        this.rootLayout = (FrameLayout) findViewById(R.id.dialog_lucky_card_root);
        this.giftImage1 = (LMCommonImageView) findViewById(R.id.iv_gift_1);
        this.giftImage2 = (LMCommonImageView) findViewById(R.id.iv_gift_2);
        this.giftImage3 = (LMCommonImageView) findViewById(R.id.iv_gift_3);
        this.giftImage4 = (LMCommonImageView) findViewById(R.id.iv_gift_4);
        this.giftImage5 = (LMCommonImageView) findViewById(R.id.iv_gift_5);
        this.giftImage6 = (LMCommonImageView) findViewById(R.id.iv_gift_6);
        this.giftSizeText1 = (TextView) findViewById(R.id.tv_gift_size_1);
        this.giftSizeText2 = (TextView) findViewById(R.id.tv_gift_size_2);
        this.giftSizeText3 = (TextView) findViewById(R.id.tv_gift_size_3);
        this.giftSizeText4 = (TextView) findViewById(R.id.tv_gift_size_4);
        this.giftSizeText5 = (TextView) findViewById(R.id.tv_gift_size_5);
        this.giftSizeText6 = (TextView) findViewById(R.id.tv_gift_size_6);
        this.giftCoinText1 = (TextView) findViewById(R.id.tv_gift_coin_1);
        this.giftCoinText2 = (TextView) findViewById(R.id.tv_gift_coin_2);
        this.giftCoinText3 = (TextView) findViewById(R.id.tv_gift_coin_3);
        this.giftCoinText4 = (TextView) findViewById(R.id.tv_gift_coin_4);
        this.giftCoinText5 = (TextView) findViewById(R.id.tv_gift_coin_5);
        this.giftCoinText6 = (TextView) findViewById(R.id.tv_gift_coin_6);
        this.successText = (TextView) findViewById(R.id.tv_lucky_success_get);
        this.titleImage = (LMCommonImageView) findViewById(R.id.iv_show_title);
        TextView textView = (TextView) findViewById(R.id.tv_show_desc);
        this.descText = textView;
        // The description is built here with whatever info is present and rebuilt after the
        // commodity is matched.
        textView.setText(buildDescText());
        this.buttonLayout = (FrameLayout) findViewById(R.id.fl_bt);
        this.buttonText = (TextView) findViewById(R.id.tv_show_bt);
        this.buttonLayout.setOnClickListener(this);
        this.detailText = (TextView) findViewById(R.id.tv_show_detail);
        this.detailLayout = (LinearLayout) findViewById(R.id.ll_show_detail);
        this.detailLayout.setOnClickListener(this);
        setOnDismissListener(new DismissCallback(this, 3));
        FirstRechargeInfo info = this.firstRechargeInfo;
        if (info != null) {
            String bgImg = info.pkgImg;
            long leftTime = info.leftTime;
            List<FirstRechargeInfo.RewardItem2> list = info.rewardList;
            LowMemImageView titleView = this.titleImage;
            Commodity matched = null;
            titleView.displayImage(bgImg, R.drawable.abc_dialog, null);
            // Only the first six rewards are bound, one per slot by index; extra items are ignored
            // and unused slots keep their layout defaults.
            for (int i = 0; i < list.size(); i++) {
                FirstRechargeInfo.RewardItem2 rewardItem = list.get(i);
                String img = rewardItem.img;
                if (i == 0) {
                    this.giftImage1.displayImage(img, R.drawable.live_coin_ico, null);
                    bindGiftText(this.giftSizeText1, this.giftCoinText1, rewardItem);
                } else if (i == 1) {
                    this.giftImage2.displayImage(img, R.drawable.live_coin_ico, null);
                    bindGiftText(this.giftSizeText2, this.giftCoinText2, rewardItem);
                } else if (i == 2) {
                    this.giftImage3.displayImage(img, R.drawable.live_coin_ico, null);
                    bindGiftText(this.giftSizeText3, this.giftCoinText3, rewardItem);
                } else if (i == 3) {
                    this.giftImage4.displayImage(img, R.drawable.live_coin_ico, null);
                    bindGiftText(this.giftSizeText4, this.giftCoinText4, rewardItem);
                } else if (i == 4) {
                    this.giftImage5.displayImage(img, R.drawable.live_coin_ico, null);
                    bindGiftText(this.giftSizeText5, this.giftCoinText5, rewardItem);
                } else if (i == 5) {
                    this.giftImage6.displayImage(img, R.drawable.live_coin_ico, null);
                    bindGiftText(this.giftSizeText6, this.giftCoinText6, rewardItem);
                }
            }
            this.rootLayout.setBackground(this.background);
            // Commodity matching and the countdown only run for an offer that has not been drawn.
            if (!this.isDrawn) {
                // The group type string is parsed as an int to pick the commodity cache, so a
                // non-numeric group type throws NumberFormatException.
                CommodityList cache = RechargeCache.Holder.INSTANCE.getCache(Integer.parseInt(GroupRechargeManager.getGroupType()));
                if (cache != null && cache.commodities != null && cache.commodities.size() > 0) {
                    ArrayList<FirstRechargeInfo.RechargeItem> arrayList = this.firstRechargeInfo.rechargeList;
                    int coin = 0;
                    if (arrayList != null && arrayList.size() > 0) {
                        // The target coin amount is the first recharge entry's coin; with no
                        // entries it stays 0, which selects the first commodity below.
                        coin = arrayList.get(0).coin;
                    }
                    List<Commodity> commodities = cache.commodities;
                    // Pick the first commodity whose gold amount reaches the recharge coin amount
                    if (commodities != null && commodities.size() > 0) {
                        // Coin below the first gold takes the first commodity and coin above the
                        // last takes the last; otherwise the loop takes an exact gold match or the
                        // first commodity whose gold is above the coin. Example with golds 100,
                        // 300, 500: coin 200 checks i=1, finds 100 < 200 < 300 and picks 300; coin
                        // 50 picks 100; coin 900 picks 500.
                        if (coin < Integer.parseInt(commodities.get(0).mGold)) {
                            matched = commodities.get(0);
                        } else if (coin > Integer.parseInt(((Commodity) CommonUtils2.getFromEnd(commodities, 1)).mGold)) {
                            matched = (Commodity) CommonUtils2.getFromEnd(commodities, 1);
                        } else {
                            // With a single commodity whose gold equals the coin, neither bound
                            // test matches and this loop does not run, so nothing is matched.
                            for (int i = 1; i < commodities.size(); i++) {
                                int previous = i - 1;
                                if (Integer.parseInt(commodities.get(previous).mGold) == coin) {
                                    matched = commodities.get(previous);
                                    break;
                                }
                                if (Integer.parseInt(commodities.get(i).mGold) == coin) {
                                    matched = commodities.get(i);
                                    break;
                                } else {
                                    if (Integer.parseInt(commodities.get(previous).mGold) < coin && coin < Integer.parseInt(commodities.get(i).mGold)) {
                                        matched = commodities.get(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    this.commodity = matched;
                    if (matched != null) {
                        this.buttonText.setText(ResourceProvider.getInstance().formatString(R.string.lucky_card_show_bt, this.commodity.mMoneyDesc));
                    }
                }
                this.descText.setText(buildDescText());
                // leftTime is in seconds: 90 gives a 90000 ms timer ticking every 1000 ms, driven
                // by a listener bound to this dialog; zero skips the timer and shows the zero time
                // at once.
                if (leftTime != 0) {
                    cancelTimer();
                    CountDownTimer2 countDownTimer2 = new CountDownTimer2(leftTime * 1000, 1000L);
                    this.countDownTimer = countDownTimer2;
                    countDownTimer2.listener = new LuckyCardTimerListener(this);
                    countDownTimer2.start();
                } else {
                    this.detailText.setText(ResourceProvider.getInstance().formatString(R.string.lucky_card_show_bt, "00:00:00"));
                }
            }
            TranslateAnimation translateAnimation = this.translateAnimation;
            if (translateAnimation != null) {
                this.buttonLayout.startAnimation(translateAnimation);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        // Dropping the background lets the drawable be released together with the dialog.
        if (this.background != null) {
            this.background = null;
        }
        if (this.translateAnimation != null && this.buttonLayout != null) {
            // Cancels whatever animation the button is running if it is a TranslateAnimation, and
            // otherwise cancels the stored one, so the button is not left animating after destroy.
            Animation animation = this.buttonLayout.getAnimation();
            if (animation == null) {
                this.translateAnimation.cancel();
            } else if (animation instanceof TranslateAnimation) {
                animation.cancel();
            } else {
                this.translateAnimation.cancel();
            }
        }
    }

    public final void cancelTimer() {
        CountdownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Builds the styled description: the reward price of the first reward item is formatted into
     * the string resource when present, otherwise the raw resource is used, and then marker
     * characters in the result are styled.
     */
    public final SpannableStringBuilder buildDescText() {
        ResourceProvider provider = ResourceProvider.getInstance();
        int descRes = R.string.lucky_card_show_desc;
        String desc = provider.getString(descRes);
        FirstRechargeInfo info = this.firstRechargeInfo;
        if (info != null && info.rewardList != null && !info.rewardList.isEmpty()) {
            FirstRechargeInfo.RewardItem2 rewardItem = info.rewardList.get(0);
            if (rewardItem != null) {
                desc = ResourceProvider.getInstance().formatString(descRes, rewardItem.price);
            }
        }
        Bitmap bitmap = LMBitmapHelper.decodeResource(R.drawable.lucky_card_item_coin);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desc);
        // "!" is replaced by the coin icon
        int index = desc.indexOf("!");
        if (index >= 0 && bitmap != null) {
            // Only the first "!" is swapped for the coin icon, vertically centered, and only when
            // the icon bitmap decodes.
            spannableStringBuilder.setSpan(new CenteredImageSpan(AppState.application, bitmap, 0), index, index + 1, 17);
        }
        // Colors and bolds the two characters that begin at the first "9", so a string containing
        // "99" highlights both digits.
        int start = desc.indexOf("9");
        if (start >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8DB81")), start, start + 2, 34);
            spannableStringBuilder.setSpan(new StyleSpan(1), start, start + 2, 34);
        }
        // Colors and bolds the four characters that begin at the first "$", for example "$0.9" as
        // a whole.
        int start2 = desc.indexOf("$");
        if (start2 >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F8DB81")), start2, start2 + 4, 34);
            spannableStringBuilder.setSpan(new StyleSpan(1), start2, start2 + 4, 34);
        }
        return spannableStringBuilder;
    }

    /**
     * Fills one reward slot: the size label joins name and extra with "x" (name "Rose", extra "5"
     * gives "Rosex5"), and the coin label shows the price.
     */
    public final void bindGiftText(TextView textView, TextView textView2, FirstRechargeInfo.RewardItem2 rewardItem2) {
        String str = rewardItem2.name;
        String str2 = rewardItem2.extra;
        String str3 = rewardItem2.price;
        textView.setText(str + "x" + str2);
        if (!TextUtils.isEmpty(str3)) {
            textView2.setVisibility(0);
            textView2.setText(str3);
            return;
        }
        // With no price the coin label is removed (GONE) and the size label gets a 10dp top
        // margin; this cast requires the label to sit inside a RelativeLayout.
        textView2.setVisibility(8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(10.0f);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Marker type for the dialog's callback; it declares no methods, and onClick reaches the
     * presenter by casting to LuckyCardListener.
     */
    public interface LuckyCardCallback {}
}
