/*
 * Applies a task coin status result to a BonusReceiveTaskDialog. It copies the status fields into
 * the dialog, fills in the anchor header and the coin and progress texts, switches the visible
 * sections to the task view, and finally calls refreshActionButton. Nothing happens unless the
 * result is 1 and the data is a TaskCoinStatus. The UI work is posted to the dialog's handler and
 * stops early if the dialog root view is null.
 */
package com.torrovex.video.chat.bonus;

import android.text.TextUtils;
import android.view.View;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.api.ResultCallback;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.user.callbacks.UiHelper;

public class BonusTaskStatusCallback implements ResultCallback {
    public final BonusReceiveTaskDialog dialog;

    public BonusTaskStatusCallback(BonusReceiveTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int result, Object data) {
        // Failed results and other data types are ignored completely, so the dialog keeps whatever
        // it showed before.
        if (result == 1 && data != null && data instanceof TaskCoinStatusRequest.TaskCoinStatus) {
            TaskCoinStatusRequest.TaskCoinStatus coinStatus = (TaskCoinStatusRequest.TaskCoinStatus) data;
            // The dialog's views are only touched inside the posted Runnable, on the handler's
            // thread.
            this.dialog.handler.post(new Runnable() {
                public void run() {
                    BonusReceiveTaskDialog dialog = BonusTaskStatusCallback.this.dialog;
                    TaskCoinStatusRequest.TaskCoinStatus status = coinStatus;
                    // A null dialogRoot is logged and the Runnable returns before any dialog field
                    // or view is changed.
                    if (dialog.dialogRoot == null) {
                        KewlLiveLogger.log("BonusReceiveTaskDialog::bindData(PelmeNiaStatusMessage.Result)", " mDialogRoot = null");
                        return;
                    }
                    // displayMode is reset to initialMode every time a status arrives.
                    dialog.displayMode = dialog.initialMode;
                    dialog.viewerUid = status.uid;
                    dialog.anchorName = status.name;
                    dialog.anchorAvatarUrl = status.logo;
                    dialog.chestType = status.taskType;
                    dialog.totalNum = status.totalNumber;
                    dialog.currentNum = status.completeNumber;
                    dialog.giftImageUrl = status.gift;
                    dialog.totalCoin = status.gold;
                    // sponsorLink becomes actionUrl and the task's top-level link becomes
                    // luckyUrl. Both can be null or empty.
                    dialog.actionUrl = status.sponsorLink;
                    dialog.luckyUrl = status.link;
                    String sponsorNickname = status.sponsorNickname;
                    // An empty or null avatar URL hides the name row with INVISIBLE, which keeps
                    // its space in the layout. Otherwise the avatar is loaded, using the NFT scene
                    // when isNft is set.
                    if (TextUtils.isEmpty(dialog.anchorAvatarUrl)) {
                        dialog.nameLayout.setVisibility(View.INVISIBLE);
                    } else {
                        dialog.anchorAvatar.loadAvatar(dialog.anchorAvatarUrl, R.drawable.default_icon,
                                status.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                        // The anchor name is inserted into the rank_box_result_dialog_title format
                        // string.
                        dialog.anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.rank_box_result_dialog_title, dialog.anchorName));
                        dialog.nameLayout.setVisibility(View.VISIBLE);
                    }
                    LetterViewUtils.setAndAppendText(new StringBuilder(), dialog.totalCoin, "", dialog.coinTotalText);
                    LetterViewUtils.setAndAppendText(new StringBuilder(), dialog.currentNum, "", dialog.currentNumText);
                    UiHelper.appendIntSetText(((CommonUtils2) null).newBuilderWith("/"), dialog.totalNum, dialog.totalNumText);
                    // The total coin and task sections are shown and the lucky section is hidden,
                    // which puts the dialog in its task view.
                    dialog.totalCoinLayout.setVisibility(View.VISIBLE);
                    dialog.luckyLayout.setVisibility(View.GONE);
                    dialog.taskLayout.setVisibility(View.VISIBLE);
                    // The sponsor line is shown only when actionUrl is non-empty. It is not hidden
                    // in the other case, so it keeps its earlier visibility.
                    if (!TextUtils.isEmpty(dialog.actionUrl)) {
                        dialog.linkText.setVisibility(View.VISIBLE);
                        dialog.linkText.setText(String.format(ResourceProvider.getInstance().getString(R.string.bonus_name_title), sponsorNickname));
                    }
                    dialog.winner2Text.setVisibility(View.GONE);
                    dialog.bottomLayout.setVisibility(View.VISIBLE);
                    dialog.thanksText.setVisibility(View.GONE);
                    dialog.winner1Text.setVisibility(View.VISIBLE);
                    // winner1Text shows the task progress string and carries the tag "goal".
                    dialog.winner1Text.setText(R.string.bonus_new_task_progress);
                    dialog.winner1Text.setTag("goal");
                    dialog.recordButton.setVisibility(View.VISIBLE);
                    dialog.titleImage.setImageResource(R.drawable.leader_board_box_close);
                    dialog.refreshActionButton();
                }
            });
        }
    }
}
