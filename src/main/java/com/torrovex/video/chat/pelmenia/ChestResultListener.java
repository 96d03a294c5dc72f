/*
 * Turns the result of a box-open request into the receive dialog, and releases the shared dialog
 * gate when the chest dialog is dismissed. A null result, or a gate that cannot be taken, puts the
 * current item back to status -1 and posts message 1000 on workHandler after 1500 ms. Otherwise
 * the item is marked 3, the gate is locked, and a PelmeNiaReceiveDialog is built and shown. Its
 * views are then filled from the result and from whether the user is the host. A
 * DialogCloseCallback ties the dialog back to the same PelmeNiaManager, whose fields this class
 * reads and writes directly.
 */
package com.torrovex.video.chat.pelmenia;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import bonus.ChatPresenterHost;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.RoundedImageStyle;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.ChestDialog;

import app.chat.media.DialogLock;

import app.events.EventDispatcher;

import java.util.HashMap;

import app.letter.listener2.LetterViewUtils;

import app.resources.ResourceProvider;

import app.util4.ConfigHelper;

/**
 * 弹窗结果处理
 */

public class ChestResultListener implements ChestDialog.ChestDialogListener {

    /**
     * Shared manager state: this class reads currentItem, workHandler, gate, activity, videoInfo,
     * isHost and shownMap, and writes receiveDialog and chestDialog.
     */
    public final PelmeNiaManager controller;

    public ChestResultListener(PelmeNiaManager controller) {
        this.controller = controller;
    }

    /**
     * Left empty, so reward-queue events cause no action here.
     */
    @Override
    public void onReward(BonusQueueManager.RewardInfo rewardInfo) {

    }

    @Override
    public void onTaskReward(OpenBoxRequest.OpenBoxResult result) {
        // A null result means the open failed. No dialog is shown; status -1 and the delayed
        // message hand the item back to the manager's handler. If workHandler is null, nothing is
        // scheduled.
        if (result == null) {
            controller.currentItem.status = -1;
            Handler handler = controller.workHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1000, 1500L);
            }
            return;
        }
        // Returns before any status change, so the item keeps its previous status when the
        // activity can no longer host a dialog.
        if (!controller.isActivityValid()) {
            return;
        }
        // Status 3 marks an item already handled. A repeated callback for the same item does
        // nothing.
        if (controller.currentItem.status != 3) {
            controller.currentItem.status = 3;

            if (result.status == 1) {
                // Only a status of 1 is recorded. The key is boxId joined to taskSchedule as a
                // string; for example, boxId "b7" and taskSchedule 2 give "b72".
                HashMap shownMap = controller.shownMap;
                if (shownMap != null) {
                    shownMap.put(controller.currentItem.getBean().boxId + controller.currentItem.getBean().taskSchedule,
                            Boolean.TRUE);
                }
            }

            DialogLock gate = controller.gate;
            // A missing gate counts the same as a held one: the item is reset and retried 1500 ms
            // later, as in the null-result path, rather than stacking a second dialog.
            boolean needLock = gate != null ? gate.tryLock(controller) : false;
            if (!needLock) {
                controller.currentItem.status = -1;
                Handler handler = controller.workHandler;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1000, 1500L);
                }
                return;
            }

            Activity activity = controller.activity;
            // The callback gives the dialog's buttons and its onDismiss access to this manager,
            // including the gate locked just above.
            DialogCloseCallback closeCallback = new DialogCloseCallback(controller);
            PelmeNiaReceiveDialog dialog = new PelmeNiaReceiveDialog(activity);
            dialog.callback = closeCallback;
            dialog.closeListener = null;
            // The dialog listens to its own dismissal, so its onDismiss does the unlock, reset and
            // retry.
            dialog.setOnDismissListener(dialog);
            dialog.show();
            // Kept so DialogCloseCallback and the send path can dismiss it. The dialog's onDismiss
            // sets it back to null.
            controller.receiveDialog = dialog;
            boolean isHost = controller.isHost;
            VideoDataInfo videoInfo = controller.videoInfo;
            // isOpened carries isHost. It picks the host layout below and the 1-or-2 value sent in
            // reports.
            dialog.isOpened = isHost;
            dialog.boxResult = result;
            dialog.anchorInfo = videoInfo;
            // Status 1 shows the gift content. Any other status shows only the empty text and an
            // OK button.
            if (result.status == 1) {
                dialog.nameLayout.setVisibility(View.VISIBLE);
                dialog.giftLayout.setVisibility(View.VISIBLE);
                dialog.tipsLayout.setVisibility(View.VISIBLE);
                dialog.openGiftButton.setVisibility(View.VISIBLE);
                dialog.emptyText.setVisibility(View.GONE);
                dialog.headImage.displayImage(videoInfo.userFace, R.drawable.default_icon, null);
                dialog.anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.rank_box_result_dialog_title, videoInfo.userName));
                // The host gets no open-gift button and no tips, only the gift count and an OK
                // button.
                if (dialog.isOpened) {
                    dialog.openGiftButton.setVisibility(View.GONE);
                    dialog.sendButton.setText(R.string.ok);
                    dialog.giftCountText.setVisibility(View.VISIBLE);
                    dialog.giftCountText.setText(String.valueOf(result.giftCount));
                    dialog.tipsLayout.setVisibility(View.GONE);
                } else {
                    // A viewer with canSendGift 1 sees the send button and the value total. The
                    // icon is a star for financeType 102 and a coin for 101; other types leave the
                    // value image and total unset.
                    if (result.canSendGift == 1) {
                        dialog.sendButton.setVisibility(View.VISIBLE);
                        dialog.sendButton.setText(R.string.task_bonus_send_gift);
                        dialog.giftCountText.setVisibility(View.VISIBLE);
                        dialog.giftCountText.setText(String.valueOf(result.giftCount));
                        int financeType = result.financeType;
                        if (financeType == 102) {
                            dialog.valueImage.setImageResource(R.drawable.task_star_icon);
                            TextView coinTotalText = dialog.coinTotalText;
                            LetterViewUtils.setAndAppendText(new StringBuilder(), result.value, "", coinTotalText);
                        } else if (financeType == 101) {
                            dialog.valueImage.setImageResource(R.drawable.coin);
                            TextView coinTotalText = dialog.coinTotalText;
                            LetterViewUtils.setAndAppendText(new StringBuilder(), result.value, "", coinTotalText);
                        }
                    } else {
                        // Without send permission, the viewer sees the count and a send-other-gift
                        // label, with tips and the open-gift button hidden.
                        dialog.giftCountText.setVisibility(View.VISIBLE);
                        dialog.giftCountText.setText(String.valueOf(result.giftCount));
                        dialog.sendButton.setText(R.string.task_bonus_send_other_gift);
                        dialog.tipsLayout.setVisibility(View.GONE);
                        dialog.openGiftButton.setVisibility(View.GONE);
                    }
                    // Every viewer case ends with the send button visible.
                    dialog.sendButton.setVisibility(View.VISIBLE);
                }
                dialog.giftImage.displayImage(result.imageUrl, R.drawable.leader_board_big_coin, null);
                // financeType 2 writes remainGold to the account manager, and financeType 1 posts
                // a ChatPresenterHost event with the gift count. Other types do neither.
                if (result.financeType == 2) {
                    AccountManager2.INSTANCE.setLevelCount(result.remainGold);
                }
                if (result.financeType == 1) {
                    EventDispatcher.getDefault().post(new ChatPresenterHost(result.giftCount));
                }
                PelmeNiaManager.PelmeNiaCallback closeListener = dialog.closeListener;
                if (closeListener != null) {
                    closeListener.onComplete();
                }
                // Reports 1 for the host and 2 for a viewer, with the gift id and a last argument
                // of 2. The empty branch reports an empty id and a last argument of 3.
                ConfigHelper.reportPelmeNia(videoInfo.vid, dialog.isOpened ? 1 : 2, result.giftId, 0, 7, 0, 2);
            } else {
                dialog.nameLayout.setVisibility(View.GONE);
                dialog.giftLayout.setVisibility(View.GONE);
                dialog.tipsLayout.setVisibility(View.GONE);
                dialog.openGiftButton.setVisibility(View.GONE);
                dialog.sendButton.setText(R.string.ok);
                dialog.emptyText.setVisibility(View.VISIBLE);
                ConfigHelper.reportPelmeNia(videoInfo.vid, dialog.isOpened ? 1 : 2, "", 0, 7, 0, 3);
            }
            // 按宝箱等级切换标题图片和文案
            if (videoInfo != null) {
                // boxPhase values 1 to 4 each pick a title image and title string, replacing the
                // anchor-name text set earlier; any other value keeps that earlier text. The image
                // loads only when titleImage has shapeOptions.
                int boxPhase = result.boxPhase;
                if (boxPhase == 1) {
                    LMCommonImageView titleImage = dialog.titleImage;
                    RoundedImageStyle style = titleImage.shapeOptions;
                    if (style != null) {
                        titleImage.loadImageWithRetry(style.getBaseUrl(), "ic_task_bonus_open_wood.webp", 0);
                    }
                    dialog.anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.task_bonus_bronze, videoInfo.userName));
                } else if (boxPhase == 2) {
                    LMCommonImageView titleImage = dialog.titleImage;
                    RoundedImageStyle style = titleImage.shapeOptions;
                    if (style != null) {
                        titleImage.loadImageWithRetry(style.getBaseUrl(), "ic_task_bonus_open_copper.webp", 0);
                    }
                    dialog.anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.task_bonus_silver, videoInfo.userName));
                } else if (boxPhase == 3) {
                    LMCommonImageView titleImage = dialog.titleImage;
                    RoundedImageStyle style = titleImage.shapeOptions;
                    if (style != null) {
                        titleImage.loadImageWithRetry(style.getBaseUrl(), "ic_task_bonus_open_sliver.webp", 0);
                    }
                    dialog.anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.task_bonus_golden, videoInfo.userName));
                } else if (boxPhase == 4) {
                    LMCommonImageView titleImage = dialog.titleImage;
                    RoundedImageStyle style = titleImage.shapeOptions;
                    if (style != null) {
                        titleImage.loadImageWithRetry(style.getBaseUrl(), "ic_task_bonus_open_gold.webp", 0);
                    }
                    dialog.anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.task_bonus_diamond, videoInfo.userName));
                }
            }
            // controller.receiveDialog is the same dialog shown earlier, so this shows it again
            // after every view has been filled.
            controller.receiveDialog.show();
        }
    }

    /**
     * Frees the gate and drops the manager's chestDialog reference, so a later item can take the
     * gate.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (controller.gate != null) {
            controller.gate.unlock(controller);
        }
        controller.chestDialog = null;
    }
}
