/*
 * Receives each gift sent in the host's live room. It passes the animation type, gold and diamonds
 * to the room, adds the gift to the audience contribution list, and reports a kewl_lm_onecoin
 * event in which null fields are sent as empty strings. Afterward, if a level-up is pending and
 * its data exists, it builds the anchor level manager once and shows the level-up dialog, then
 * clears both pending flags.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

import app.analytics.EventReporter;
import app.anchor.level.AnchorLevelManager;
import app.gift.anim.GiftAnimationController;
import com.app.user.anchor.level.AnchorLevelUpDialog;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.GiftMsgContent;

/**
 * 礼物发送后的接收回调
 */
public class GiftCallback implements GiftAnimationController.OnGiftListener {
    public final ChatFraUplive uplive;

    public GiftCallback(ChatFraUplive fra) {
        this.uplive = fra;
    }

    @Override
    public void onGiftReceived(GiftMsgContent giftMsgContent) {
        if (giftMsgContent != null) {
            uplive.onUserAction(giftMsgContent.getAnimationType(), giftMsgContent.getGold(), giftMsgContent.getTotalDiamond());
            if (uplive.audienceListPresenter != null) {
                uplive.audienceListPresenter.addGiftContribution(giftMsgContent, uplive.chatMode);
            }
            EventReporter reporter = EventReporter.create("kewl_lm_onecoin");
            String userId = AccountManager2.INSTANCE.getUserId();
            reporter.put("uid", userId == null ? "" : userId);
            // The act value 2 goes straight into extras as an Integer rather than through put.
            reporter.extras.put("act", Integer.valueOf(2));
            String vid = uplive.videoInfo.vid;
            reporter.put("vid", vid == null ? "" : vid);
            String sendUid = giftMsgContent.getUid();
            reporter.put("senduid", sendUid == null ? "" : sendUid);
            String giftId = giftMsgContent.getGiftId();
            reporter.put("giftid", giftId == null ? "" : giftId);
            String gold = giftMsgContent.getGold();
            reporter.put("price", gold != null ? gold : "");
            reporter.send();
        }
        // This check also runs when giftMsgContent is null, so a pending level-up is still shown.
        if (uplive.isBeamPending && uplive.levelUpData != null) {
            if (uplive.inputBarHelper == null) {
                // Created on first need and kept on the room. The confirm button calls
                // handlePkAction(true); any other click dismisses the level-up.
                uplive.inputBarHelper = new AnchorLevelManager(uplive.act, uplive.anchorId, uplive.mBaseHandler, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (v.getId() == R.id.new_anchor_level_confirm) {
                            uplive.handlePkAction(true);
                        } else {
                            uplive.dismissLevelUp();
                        }
                    }
                });
            }

            AnchorLevelUpDialog levelUpDialog = uplive.inputBarHelper.levelUpDialog;
            // With no dialog on the manager, nothing shows, but the flags below are still cleared.
            if (levelUpDialog != null) {
                levelUpDialog.showLevelUpData(uplive.levelUpData);
            }
            // Cleared so that one pending level-up shows its dialog only once.
            uplive.isBeamPending = false;
            uplive.selriLioPlayed = false;
        }
    }
}
