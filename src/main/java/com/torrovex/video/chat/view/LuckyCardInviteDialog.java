/*
 * Shows an invitation dialog built from a LuckyCardMsgContent: the anchor's face and name, a gift
 * image with its coin value and count, and a send button. The message is fixed at construction.
 * onCreate binds the views and fills them, and a send tap passes the message's gift id to the
 * InviteListener, which the caller assigns to the public field.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ResourceProvider;
import app.pay.CommonUtils2;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.msgcontent.LuckyCardMsgContent;

/**
 * 首充入口的邀请弹窗
 * 1. 内容：主播个人信息 + 礼物 + 赠送按钮
 * 2. 点击赠送：跳转到礼物面板 且 礼物面板定位到指定礼物
 */
public class LuckyCardInviteDialog extends LMDialogProxy implements View.OnClickListener {
    public LuckyCardMsgContent msgContent;
    /**
     * Assigned by the caller; while it is null, send taps do nothing.
     */
    public InviteListener listener;
    //用户头像
    public LMCommonImageView faceImage;
    public TextView nicknameText;
    public FrescoImageWarpper giftImage;
    public TextView coinValueText;
    public TextView giftCountText;
    public TextView sendButton;

    public LuckyCardInviteDialog(@NonNull Context context, LuckyCardMsgContent msgContent) {
        super(context);
        this.msgContent = msgContent;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // The dialog id and content layout are set on the base builder before the item is built.
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "FirstChargeGiftGuardPanel2";
        baseBuilder.setContentLayout(R.layout.dialog_first_recharge_invite);
        LMDialogItem lmDialogItem = new LMDialogItem.Builder(baseBuilder, 2).build();
        return lmDialogItem;
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            // Taps that CommonsSDK reports as rapid repeats are ignored before any other check.
            if (CommonsSDK.isRapidClick()) {
                return;
            }
            if (listener == null || msgContent == null) {
                return;
            }
            String params = msgContent.getGiftId();
            listener.onSendGift(params);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The views are found and the send click is wired before the null check, so these fields
        // are set even when the dialog dismisses itself.
        faceImage = (LMCommonImageView) findViewById(R.id.face_img);
        nicknameText = (TextView) findViewById(R.id.nickname_tv);
        giftImage = (FrescoImageWarpper) findViewById(R.id.gift_iv);
        coinValueText = (TextView) findViewById(R.id.coin_value_tv);
        giftCountText = (TextView) findViewById(R.id.gift_count_tv);
        sendButton = (TextView) findViewById(R.id.send_tv);
        sendButton.setOnClickListener(this);

        // With no message there is nothing to show, so the dialog closes at once.
        if (msgContent == null) {
            dismiss();
            return;
        }
        String headUrl = msgContent.getFace();
        // A null or empty URL skips loading and leaves the image the layout provides.
        if (!TextUtils.isEmpty(headUrl)) {
            faceImage.loadImageWithCallback(headUrl, R.drawable.default_icon, null);
        }
        nicknameText.setText(ResourceProvider.getInstance().getFormattedString(R.string.lucky_card_invite_title, msgContent.getAnchorName()));
        String giftImageUrl = msgContent.getGiftImg();
        if (!TextUtils.isEmpty(giftImageUrl)) {
            giftImage.loadImageWithPlaceholder(giftImageUrl, 0);
        }
        // The count is shown after an x, so 3 becomes "x3".
        giftCountText.setText(CommonUtils2.newBuilderWith("x").append(msgContent.getGiftCnt()).toString());
        coinValueText.setText(msgContent.getGiftGold());
    }


    public interface InviteListener {
        void onSendGift(String giftId);
    }
}
