/*
 * Shows a dialog for buying, or bidding on, a gold card described by a CardItem. onCreate binds
 * the layout's views and renders the cached card through refreshView with the buy button disabled.
 * It then sends a detail request whose response goes to a GoldCardShowListener holding this
 * dialog. refreshView chooses auction or direct-purchase mode from saleStatus, which sets buyType
 * and the coin picker's range; in auction mode it starts a main-thread Handler loop that counts
 * saleLeftSeconds down once a second. The buy button checks the account balance before sending a
 * GoldCardBuyRequest, and destroying the dialog clears every pending countdown message.
 */
package com.app.gold.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.DensityUtil;

import app.user.callbacks.UiHelper;

import app.letter.chat.StatsReporter;

import app.model4.CardItem;

import app.pay.CommonUtils2;

import app.resources.ResourceProvider;

import app.context.AppState;

import app.guardian.ui.Placeholder;

import de.greenrobot.event.EventBus;

import app.ui.toast.ToastUtils;

import com.app.anchor.LMGoldCardPlayerLayout;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import goldcard.GoldCardDismissListener;
import goldcard.GoldCardShowListener;
import app.goldcard.GoldCardBuyRequest;
import app.goldcard.GoldCardDetailRequest;

import java.util.Locale;

public class LMBuyGoldCardDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener {
    public CardItem goldCardInfo;
    public LMGoldCardNUmberSettingView goldCardNumberSettingView;
    public LMGoldCardPlayerLayout playerLayout;
    public TextView nicknameView;
    public LMCommonImageView headImageView;
    public TextView creatorNameView;
    public TextView agencyView;
    public TextView downTimeView;
    public TextView outDateTimeView;
    public TextView markView;
    public TextView buyButton;
//    BuyType 拍卖竞拍时传1，否则传2
    public int buyType = 2;
    public Context context;
    public TextView cardIdView;
    public View dividerLine;

    public LMBuyGoldCardDialog(Context context, CardItem goldCardInfo) {
        super(context);
        this.context = context;
        this.goldCardInfo = goldCardInfo;
    }

    /**
     * Runs on the main looper so it may touch views. Message 1048848 is one countdown tick: it
     * decrements the card's saleLeftSeconds, redraws the time and schedules the next tick one
     * second later. The loop therefore lives only as long as messages keep being re-sent.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //倒计时
                case 1048848:
                    // Ends the loop once the dialog is no longer shown, so no further ticks write
                    // to its views.
                    if (!isShow()) {
                        handler.removeCallbacksAndMessages(null);
                        return;
                    }
                    if (goldCardInfo != null) {
                        long saleLeftSeconds = goldCardInfo.saleLeftSeconds;
                        // A tick that finds zero does not reschedule, which ends the countdown.
                        // Starting from 3, ticks display 00:00:02, 00:00:01 and 00:00:00; the next
                        // tick sees 0 and stops.
                        if (saleLeftSeconds != 0) {
                            goldCardInfo.saleLeftSeconds -= 1;
                            outDateTimeView.setText(formatTime(goldCardInfo.saleLeftSeconds));
                            handler.sendEmptyMessageDelayed(1048848, 1000);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public LMDialogItem createDialog(Context context) {
        int goldCardLayout = R.layout.dialog_buy_gold_card;
        LMDialogItem.BaseBuilder<?> builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "lm_buy_goldcard";
        builder.setContentLayoutSized(goldCardLayout, -1, DensityUtil.dp2px(505.0F));
        builder.animation = 87;
        builder.createListener = this;
        builder.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            @Override
            public void onDestroy2(LMDialogItem item) {
                // Drops queued countdown ticks so none are delivered after the dialog item is
                // destroyed.
                handler.removeCallbacksAndMessages(null);
            }
        };
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onCreate(LMDialogItem item, View itemview) {
        goldCardNumberSettingView = itemview.findViewById(R.id.gold_card_number_set_view);
        playerLayout = itemview.findViewById(R.id.gold_card_video_container);
        nicknameView = itemview.findViewById(R.id.tv_gold_card_nickname);
        cardIdView = itemview.findViewById(R.id.tv_card_id);
        headImageView = itemview.findViewById(R.id.iv_gold_card_head);
        creatorNameView = itemview.findViewById(R.id.tv_card_creator_name);
        agencyView = itemview.findViewById(R.id.tv_gold_card_agency);
        downTimeView = itemview.findViewById(R.id.tv_goldcard_downtime);
        outDateTimeView = itemview.findViewById(R.id.tv_gold_card_out_date_time);
        buyButton = itemview.findViewById(R.id.card_buy);
        dividerLine = itemview.findViewById(R.id.line3);
        markView = itemview.findViewById(R.id.tv_gold_card_mark);
        String coinName = StatsReporter.getAppName(context);
        markView.setText(ResourceProvider.getInstance().getFormattedString(R.string.anchor_goldcard_title, coinName));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the chosen amount is larger than the current account's gold, it posts a
                // Placeholder event and shows a toast, and no purchase request is sent.
                if (goldCardNumberSettingView.getCurrentGold() >
                        AccountManager2.INSTANCE.getCurrentAccount().gold) {
                    EventBus.getDefault().post(new Placeholder());
                    ToastUtils.showText(AppState.getContext(), ResourceProvider.getInstance().getString(R.string.chat_gift_send_no_money), Toast.LENGTH_SHORT);
                    return;
                }
                if (goldCardInfo != null) {
                    // The request carries the card id, the buyType chosen by refreshView (1 for a
                    // bid, 2 for a purchase) and the amount currently set in the picker.
                    GoldCardBuyRequest msg = new GoldCardBuyRequest(goldCardInfo.cardId, buyType, goldCardNumberSettingView.getCurrentGold(),
                            new GoldCardDismissListener(LMBuyGoldCardDialog.this));
                    HttpManager.getInstance().sendMessage(msg);
                }
            }
        });
        // Passing false leaves the buy button dimmed to 0.6 alpha and unclickable.
        refreshView(false);
        if (goldCardInfo != null) {
            GoldCardDetailRequest goldCardInfoMsg = new GoldCardDetailRequest(goldCardInfo.cardId, new GoldCardShowListener(this));
            HttpManager.getInstance().sendMessage(goldCardInfoMsg);
        }
    }

    /**
     * Splits a count of seconds into days, hours within the day, minutes and seconds. The day
     * prefix is added only when there is at least one whole day. For example, 90061 gives 1 day, 1
     * hour, 1 minute and 1 second, so the result is "1day(s) 01:01:01"; 59 gives "00:00:59".
     */
    public final String formatTime(long value) {
        long days = value / (60 * 60 * 24);
        long hours = value % (60 * 60 * 24) / (60 * 60);
        long minutes = value % (60 * 60) / 60;
        long seconds = value % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("day(s) ");
        }
        sb.append(String.format(Locale.US, "%1$02d", hours))
                .append(":" + String.format(Locale.US, "%1$02d", minutes))
                .append(":" + String.format(Locale.US, "%1$02d", seconds));
        return sb.toString();
    }


    /**
     * Does nothing unless the card, its owner and its creator are all present, so the views keep
     * whatever they last showed. seckill decides only whether the buy button is enabled.
     */
    public final void refreshView(boolean seckill) {
        if (goldCardInfo == null || goldCardInfo.owner == null || goldCardInfo.creator == null)
            return;
        String creatorName = goldCardInfo.creator.nickname;
        String owner = goldCardInfo.owner.nickname;
        TextView cardIdView = this.cardIdView;
        StringBuilder builder = CommonUtils2.newBuilderWith("ID:");
        UiHelper.appendAndSetText(builder, goldCardInfo.cardNo, cardIdView);
        // The owner name is shortened only for the agency line; nicknameView below gets the full
        // owner name. Names of 12 or more characters keep their first 12 and gain "...", so a
        // 12-character name also ends in "...", and "ABCDEFGHIJKLMN" becomes "ABCDEFGHIJKL...".
        String name = owner;
        if (name.length() >= 12) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                sb.append(name.charAt(i));
            }
            sb.append("...");
            name = sb.toString();
        }
        nicknameView.setText(ResourceProvider.getInstance().getFormattedString(R.string.letter_msg_card_owner, owner, StatsReporter.getAppName(context)));
        headImageView.displayImage(goldCardInfo.creator.face, R.drawable.default_icon, null);
        creatorNameView.setText(creatorName);
        String goldCardAgency = ResourceProvider.getInstance().getFormattedString(R.string.anchor_goldcard_rate, name, goldCardInfo.cpRatio);
        // Colours the first occurrence of the cpRatio text inside the formatted sentence with the
        // opaque ARGB colour 0xff9d1dff. With an empty ratio the plain string is shown.
        if (!TextUtils.isEmpty(goldCardInfo.cpRatio)) {
            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(goldCardAgency);
            int indexOfStr=spannableStringBuilder.toString().indexOf(goldCardInfo.cpRatio);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff9d1dff),indexOfStr,indexOfStr+goldCardInfo.cpRatio.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            agencyView.setText(spannableStringBuilder);
        } else {
            agencyView.setText(goldCardAgency);
        }
        // saleStatus 1 selects auction mode. The bid floor comes from saleMinCoin and the picker
        // starts at saleBidCoin.
        if (goldCardInfo.saleStatus == 1) {
            if (goldCardInfo.saleLeftSeconds > 0) {
                // The first tick is queued with no delay, so once the queue runs the shown time
                // drops one second below the value written just below.
                handler.sendEmptyMessage(1048848);
                outDateTimeView.setText(formatTime(goldCardInfo.saleLeftSeconds));
            }
            goldCardNumberSettingView.setMinCoin(goldCardInfo.saleMinCoin);
            buyButton.setText(ResourceProvider.getInstance().getString(R.string.live_goldcard_bid));
            goldCardNumberSettingView.setCurrentGold(goldCardInfo.saleBidCoin);
            buyType = 1;
        } else {
            buyButton.setText(ResourceProvider.getInstance().getString(R.string.live_goldcard_buy));
            goldCardNumberSettingView.setMinCoin(100L);
            goldCardNumberSettingView.setCurrentGold(100L);
            downTimeView.setVisibility(View.GONE);
            outDateTimeView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            buyType = 2;
        }
        if (seckill) {
            buyButton.setAlpha(1f);
            buyButton.setClickable(true);
        } else {
            buyButton.setAlpha(0.6f);
            buyButton.setClickable(false);
        }
        playerLayout.bindVideo(goldCardInfo.iconUrl, goldCardInfo.resUrl);
    }
}
