/*
 * Handles the save button: once a custom gift is chosen, it hides the keyboard, logs two
 * statistics events and sends a save request for the current selection. Taps with no chosen gift
 * do nothing.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.view.View;

import com.app.common.http.HttpManager;

import app.jsbridge.StatReporter;

import brilatia.BrilaTiaSaveCallback;
import brilatia.BrilaTiaSaveRequest;

class SaveClickListener implements View.OnClickListener {
    public final BrilaTiaMallFragment instance;
    public SaveClickListener(BrilaTiaMallFragment instance){
        this.instance = instance;
    }

    @Override
    public void onClick(View v) {
        if (instance.selectedGift != null && instance.selectedGift.hasSelectedBrilaTia()) {
            // Closes the signature keyboard before saving.
            instance.reset();
            StatReporter.reportActivity(174701);
            // Passes 2 as the event type, with the target user's uid and the selection.
            BrilaTiaDialog.reportDiyGiftEvent(2, instance.sendUserInfo.uid, instance.selectedGift);
            // Sends the current suit, color name, signature text, head key and upVersion. The
            // request result is handled by BrilaTiaSaveCallback.
            BrilaTiaSaveRequest saveRequest = new BrilaTiaSaveRequest(instance.giftId, instance.selectedGift.curSelectBrilaTiaBean.suitBean, instance.selectedGift.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean.colorName, instance.selectedGift.curCustomString, instance.selectedGift.selectHeadPhoto.getHeadKey(), instance.selectedGift.upVersion, false, new BrilaTiaSaveCallback(instance));
            HttpManager.getInstance().sendMessage(saveRequest);
        }
    }
}
