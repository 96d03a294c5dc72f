/*
 * Turns the grab reply into a RewardInfo and hands it to ChestDialog.openChest on the dialog's
 * handler. The reward starts with success false and grabType 0. Only a type 1 reply with JSON
 * status 200 fills the gold figures, sponsor fields, link and bonusId. A parse exception keeps
 * whatever was filled before it. The chest opens in every case, so a failed grab still reaches the
 * listener as a non-null reward with success false.
 */
package com.torrovex.video.chat;

import app.api.ResultCallback;

import org.json.JSONObject;

public class ChestResultCallback implements ResultCallback {
    public final ChestDialog dialog;

    public ChestResultCallback(ChestDialog chestDialog) {
        this.dialog = chestDialog;
    }

    @Override
    public void onResult(int type, Object obj) {
        final BonusQueueManager.RewardInfo reward = new BonusQueueManager.RewardInfo();
        reward.success = false;
        reward.grabType = 0;

        if (type == 1) {
            try {
                JSONObject jsonObject = (JSONObject) obj;
                int status = jsonObject.getInt("status");
                if (status == 200) {
                    JSONObject data = (JSONObject) jsonObject.get("data");
                    reward.success = true;
                    reward.grabType = data.optInt("grabType");
                    reward.gold = data.optInt("gold");
                    reward.remainGold = data.optInt("remainGold");
                    JSONObject senderInfo = data.optJSONObject("sponsor_info");
                    if (senderInfo != null) {
                        int senderUid = senderInfo.optInt("uid");
                        reward.sponsorFace = senderInfo.optString("face");
                        reward.sponsorNickname = senderInfo.optString("nickname");
                        reward.sponsorLink = senderInfo.optString("link");
                        int isNft = senderInfo.optInt("is_nft", 0);
                    }
                    reward.link = data.optString("link");
                    // The bonus id comes from the dialog's entry, not from the reply, and is set
                    // only on a status 200 reply.
                    reward.bonusId = this.dialog.chestInfo.bonusId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A zero delay still moves openChest onto the handler's thread, whatever thread delivered
        // the reply.
        this.dialog.handler.postDelayed(new Runnable() {
            public void run() {
                ChestDialog.openChest(dialog, reward);
            }
        }, 0);
    }
}
