/*
 * Shows a reward-unlock panel whose image and text depend on the viewer's role (host or audience)
 * and on the unlock level. Tapping the button spins it and rolls a random number against the
 * success rate. On success it sends a GiftGrabRequest; the reply is posted to the handler, which
 * dismisses with the GrabResult and writes the won total into the current account. On a failed
 * roll it waits a random delay, then dismisses with a zero-value result. resetClickState
 * re-enables the button and stops the spin after either path and on dismiss.
 */
package com.app.game.leveltemplet.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.api.ResultCallback;

import app.common.helper.AppHelper;

import app.global.CountryCodes;

import app.livegame.GiftGrabRequest;
import app.livegame.GiftGrabRequest.GrabResult;

import app.pay.CommonUtils2;

import config.ConfigPrefs;

import com.app.common.http.HttpManager;
import com.app.game.GameBaseDialog;
import com.app.game.TempletRewardMsgContent;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.app.view.SingleLineTextView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.Random;

/**
 * 奖励解锁弹窗
 */
public class LevelTempletAwardDialog extends GameBaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    public FrescoImageWarpper rewardImage;
    public SingleLineTextView clickButton;

    public boolean isHost;
    public int unlockLevel;
    public int successRate;
    public int rewardType;
    public String rewardIdx;
    public String ownerKey;

    /**
     * Resource cache key used in onCreate to check for and load the unlock icon.
     */
    public String cacheKey;

    /**
     * Handler that both the grab reply and the delayed failure use to run their UI work.
     */
    public Handler handler;

    /**
     * Button spin started on each click; resetClickState ends it.
     */
    public ObjectAnimator unlockAnimator;

    /**
     * Copies the reward index, type, success rate and unlock level out of rewardInfo, so later
     * changes to rewardInfo do not affect the dialog.
     */
    public LevelTempletAwardDialog(Context context, TempletRewardMsgContent rewardInfo, String ownerKey, boolean isHost, String cacheKey) {
        super(context);
        String rewardIdx = rewardInfo.getIdx();
        int rewardType = rewardInfo.getType();
        int successRate = rewardInfo.getRand();
        int unlockLevel = rewardInfo.getUnlockLevel();
        this.rewardIdx = rewardIdx;
        this.ownerKey = ownerKey;
        this.successRate = successRate;
        this.unlockLevel = unlockLevel;
        this.rewardType = rewardType;
        this.isHost = isHost;
        this.handler = AppHelper.getHandler(context);
        this.cacheKey = cacheKey;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "PassGameRewardPanel";
        builder.setContentLayout(R.layout.dialog_christmas_reward);
        builder.alpha = 0.0F;
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        // Disables the button so repeated taps cannot start a second roll or request while one is
        // in flight; resetClickState turns it back on.
        clickButton.setClickable(false);
        // Pivots at the horizontal centre so the rotationY spin turns the button in place.
        clickButton.setPivotX(clickButton.getWidth() / 2);
        unlockAnimator = ObjectAnimator.ofFloat(clickButton, "rotationY", 0.0F, 360f);
        unlockAnimator.setDuration(550);
        // Repeats without end; only resetClickState stops it, through end().
        unlockAnimator.setRepeatCount(ValueAnimator.INFINITE);
        unlockAnimator.setRepeatMode(ValueAnimator.RESTART);
        unlockAnimator.start();

        int successRate = this.successRate;
        // nextInt(1000) + 1 gives 1 to 1000, so successRate is in thousandths. For example, 250
        // wins when the roll is 1 to 250, a 25% chance. A rate of 0 never wins, and 1000 or more
        // always wins.
        boolean success = new Random(System.currentTimeMillis()).nextInt(1000) + 1 <= successRate;
        if (success) {
            String giftIndex = rewardIdx;
            String ownerKey = this.ownerKey;
            int type = rewardType;
            GiftGrabRequest request = new GiftGrabRequest(giftIndex, ownerKey, type, new ResultCallback() {
                @Override
                public void onResult(final int resultCode, final Object data) {
                    // With no handler, the reply is dropped and nothing below runs.
                    final Handler handler = LevelTempletAwardDialog.this.handler;
                    if (handler == null) {
                        return;
                    }
                    // Posts to the handler so the dismiss and the account writes run on the
                    // handler's thread, not the network callback's.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only resultCode 1 with GrabResult data produces a result; any other
                            // reply just dismisses.
                            if (resultCode == 1) {
                                if (data instanceof GrabResult) {
                                    GrabResult result = (GrabResult) data;
                                    // Dismisses with the result first, then updates the account if
                                    // the grab paid out.
                                    dismissWithResult(result);
                                    // grabType 1 means a value was won. type picks the account
                                    // field that takes totalValue: 1 score, 2 rank, 3 level count,
                                    // 4 currency on the current account, which is then saved back
                                    // through updateAccount.
                                    if (result != null && result.grabType == 1) {
                                        if (result.type == 1) {
                                            AccountManager2.INSTANCE.setScore(result.totalValue);
                                        } else if (result.type == 2) {
                                            AccountManager2.INSTANCE.setRank(result.totalValue);
                                        } else if (result.type == 3) {
                                            AccountManager2.INSTANCE.setLevelCount(result.totalValue);
                                        } else if (result.type == 4) {
                                            AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                                            info.currency = result.totalValue;
                                            AccountManager2.INSTANCE.updateAccount(info);
                                        }
                                    }
                                } else {
                                    dismiss();
                                }
                            } else {
                                dismiss();
                            }
                            // Runs on every reply path, so the button is usable again and the spin
                            // stops even when there is no result.
                            resetClickState();
                        }
                    });

                }
            });
            HttpManager.getInstance().sendMessage(request);
        } else {
            // 锁着
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Failed roll: posted after 1500 to 2500 ms (nextInt(1001) gives 0 to 1000,
                    // plus 1500). It builds a result of the reward's type with grabType 0 and
                    // grabValue 0, which LevelTempletResultDialog shows as its no-reward layout.
                    GrabResult result = new GrabResult();
                    result.type = rewardType;
                    result.grabValue = 0;
                    result.grabType = 0;
                    resetClickState();
                    dismissWithResult(result);
                }
            }, new Random(System.currentTimeMillis()).nextInt(1001) + 1500);
        }
    }

    @Override
    public void onCreate() {
        setOnShowListener(this);
        rewardImage = (FrescoImageWarpper) findViewById(R.id.rewardImage);
        // Icon names are built from the role prefix plus unlockLevel and the extension.
        String prefixImage = isHost? "hostUnlockIcon": "audienceUnlockIcon";
        String rewardImageUrlPng = CommonUtils2.appendIntAndString(CommonUtils2.newBuilderWith(prefixImage), unlockLevel, ".png");
        String rewardImageUrlWebp = CommonUtils2.appendIntAndString(CommonUtils2.newBuilderWith(isHost? "hostUnlockIcon": "audienceUnlockIcon"), unlockLevel, ".webp");
        // The PNG is used if cached; otherwise the WebP is loaded through loadImageFallback. If
        // neither is cached, no image is loaded.
        if (ConfigPrefs.Holder.INSTANCE.isResourceCached(cacheKey, rewardImageUrlPng)) {
            ConfigPrefs.Holder.INSTANCE.loadImage(rewardImage, cacheKey, rewardImageUrlPng, -1);
        } else {
            if (ConfigPrefs.Holder.INSTANCE.isResourceCached(cacheKey, rewardImageUrlWebp)) {
                ConfigPrefs.Holder.INSTANCE.loadImageFallback(rewardImage, cacheKey, rewardImageUrlWebp);
            }
        }
        TextView content = (TextView) findViewById(R.id.reward_content);
        // The text key is the role prefix followed by the level, for example "audienceUnlock" with
        // level 3, looked up for the device's country code.
        content.setText(ConfigPrefs.Holder.INSTANCE.getText(CommonUtils2.newBuilderWith(
                isHost? "hostUnlock": "audienceUnlock").append(unlockLevel).toString(), CountryCodes.getIsoCode()));
        clickButton = (SingleLineTextView) findViewById(R.id.click_btn);
        clickButton.setOnClickListener(this);
        DialogWindowHelper helper = (DialogWindowHelper) getDialogHelper();
        helper.setWindowSize(-1, -1);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    /**
     * Notifies dismissListener through its onDialogShown method, then resets the button and spin.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDialogShown(LevelTempletAwardDialog.this);
        }
        resetClickState();
    }

    /**
     * Needs clickButton, so it may only run after onCreate. end() stops the infinite spin on its
     * final frame.
     */
    public final void resetClickState() {
        clickButton.setClickable(true);
        if (unlockAnimator != null && unlockAnimator.isRunning()) {
            unlockAnimator.end();
        }
    }
}
