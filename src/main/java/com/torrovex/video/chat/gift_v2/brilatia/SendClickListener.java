/*
 * Handles the send button: it builds a GiftPayload from the current selection, attaches it to the
 * gift info held by the BrilaTiaCallback listener and sends it through the host gift fragment,
 * then logs statistics. Nothing happens without a chosen gift, a listener and a gift fragment.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.view.View;

import com.torrovex.video.chat.activity.BrilaTiaCallback;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

import app.jsbridge.StatReporter;

import app.gift.custom.BrilaTiaBean;

import app.gift2.GiftInfo;
import app.gift2.GiftPayload;

class SendClickListener implements View.OnClickListener {
    public final BrilaTiaMallFragment instance;

    public SendClickListener(BrilaTiaMallFragment instance) {
        this.instance = instance;
    }

    @Override
    public void onClick(View v) {
        // Needs a chosen custom gift and a listener. listener is cast to BrilaTiaCallback
        // without a type check.
        if(instance.selectedGift != null && instance.selectedGift.hasSelectedBrilaTia() && instance.listener != null) {
            BrilaTiaSelectBean selectBean = instance.selectedGift;
            BrilaTiaCallback callback = (BrilaTiaCallback) instance.listener;
            if (callback.base.giftFragment != null && selectBean != null && selectBean.hasSelectedBrilaTia()) {
                BrilaTiaBean giftBean = selectBean.curSelectBrilaTiaBean;
                // The payload carries upVersion, the suit, the color name, the head key converted
                // to a string and the signature text.
                GiftPayload payload = new GiftPayload(selectBean.upVersion, giftBean.suitBean, giftBean.curSelectBrilaTiaColorBean.colorName, String.valueOf(selectBean.selectHeadPhoto.getHeadKey()), selectBean.curCustomString);
                GiftInfo giftInfo = callback.event;
                // Sets the payload on callback.event itself, so that GiftInfo object still holds
                // it after this call.
                giftInfo.customPayload = payload;
                callback.base.giftFragment.sendGift(giftInfo, "", 106, null);
                StatReporter.reportActivity(174702);
                // Reports with event type 1, where the save button uses 2.
                BrilaTiaDialog.reportDiyGiftEvent(1, instance.sendUserInfo.uid, selectBean);
            }
        }
    }
}
