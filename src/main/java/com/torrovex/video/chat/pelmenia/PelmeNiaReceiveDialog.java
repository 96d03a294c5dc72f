/*
 * Result dialog for an opened box. ChestResultListener creates it, shows it, then fills the public
 * view fields and sets boxResult, anchorInfo, isOpened and callback. The view fields are bound in
 * onCreate. The close button only dismisses. The send button either ends the flow or sends the
 * gift, and the open-gift button ends the flow; both of these also dismiss. Every dismissal goes
 * through onDismiss, which releases the gate, clears the manager's dialog, resets the item and
 * schedules the next one.
 */
package com.torrovex.video.chat.pelmenia;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bonus.RoomGiftSendCallback;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.chat.media.DialogLock;

import app.gift.SendGiftRequest;

import java.util.Queue;

import app.util4.ConfigHelper;

public class PelmeNiaReceiveDialog extends LMDialogProxy implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * View fields stay null until onCreate binds them.
     */
    public FrameLayout nameLayout;
    public LMCommonImageView headImage;
    public TextView anchorNameText;
    public LinearLayout giftLayout;
    public LowMemImageView giftImage;
    public TextView giftCountText;
    public TextView emptyText;
    public LinearLayout tipsLayout;
    public TextView coinTotalText;
    public TextView sendButton;
    public TextView openGiftButton;
    public LMCommonImageView titleImage;
    public BaseImageView valueImage;
    public BaseImageView closeButton;

    public OpenBoxRequest.OpenBoxResult boxResult;
    public VideoDataInfo anchorInfo;
    public ReceiveDialogCallback callback;
    public PelmeNiaManager.PelmeNiaCallback closeListener;

    /**
     * True when the viewer is the host; it also sets the 1-or-2 value in reports.
     */
    public boolean isOpened = false;

    public PelmeNiaReceiveDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        // The id names this dialog and the content layout supplies every view bound in onCreate.
        builder.id = "PelmeNiaReceive";
        builder.setContentLayout(R.layout.dialog_task_bonus_root);
        builder.dimAmount = R.style.anchor_dialog_anim;
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.task_bonus_close) {
            dismiss();
        } else if (i == R.id.task_bonus_send) {
            // With no boxResult, the send button only dismisses.
            if (this.boxResult != null) {
                // When canSendGift is not 1, the flow ends through closeDialog. The cast requires
                // callback to be a DialogCloseCallback, as ChestResultListener sets it; any other
                // type would throw ClassCastException.
                if ((this.boxResult.canSendGift != 1)) {
                    if (callback != null) {
                        ((DialogCloseCallback) callback).closeDialog();
                    }
                    ConfigHelper.reportPelmeNia(anchorInfo.vid, isOpened?1:2, this.boxResult.giftId, 0, 7,
                            4, 2);
                } else {
                    if (callback != null) {
                        String giftId = this.boxResult.giftId;
                        int financeType = this.boxResult.financeType;
                        DialogCloseCallback closeCallback = (DialogCloseCallback) callback;
                        PelmeNiaManager controller = closeCallback.controller;
                        // A send needs a non-empty giftId and a known videoInfo. When
                        // hasValidAccount() returns true, the login guide opens with "5" instead
                        // of a send.
                        if (!TextUtils.isEmpty(giftId) && controller.videoInfo != null) {
                            if (AccountManager2.INSTANCE.hasValidAccount()) {
                                LoginGuideDialog.launch(controller.activity, "5");
                            } else {
                                // The request carries the gift id, the anchor's userId and vid,
                                // and financeType as a string. RoomGiftSendCallback receives
                                // closeCallback to handle the reply.
                                SendGiftRequest request = new SendGiftRequest(
                                        1
                                        , giftId
                                        , controller.videoInfo.userId
                                        , "1"
                                        , "202"
                                        , String.valueOf(financeType)
                                        , controller.videoInfo.vid
                                        , null, new RoomGiftSendCallback(closeCallback)
                                        , ""
                                        , ""
                                        , false
                                );
                                HttpManager.getInstance().sendMessage(request);

                                // The dialog is dismissed right after the request is queued,
                                // without waiting for the reply.
                                LMDialogProxy receiveDialog = controller.receiveDialog;
                                if (receiveDialog != null) {
                                    receiveDialog.dismiss();
                                }
                            }
                        }
                    }
                    // Both send branches report with the same arguments.
                    ConfigHelper.reportPelmeNia(anchorInfo.vid, isOpened?1:2, this.boxResult.giftId, 0, 7,
                            4, 2);
                }
            }
            // Every click on send ends here, whichever branch ran above.
            dismiss();
        } else if (i == R.id.task_bonus_open_gift) {
            // Open-gift ends the flow the same way as a send without permission, then dismisses.
            if (callback != null) {
                ((DialogCloseCallback) callback).closeDialog();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeButton =  findViewById(R.id.task_bonus_close);
        nameLayout =  findViewById(R.id.task_bonus_name_layout);
        headImage =  findViewById(R.id.task_bonus_img_head);
        anchorNameText =  findViewById(R.id.task_bonus_anchor_name);
        giftLayout =  findViewById(R.id.task_bonus_gift_layout);
        giftImage =  findViewById(R.id.task_bonus_gift_img);
        giftCountText =  findViewById(R.id.task_bonus_gift_count);
        emptyText =  findViewById(R.id.task_bonus_empty);
        tipsLayout =  findViewById(R.id.task_bonus_tips_layout);
        coinTotalText =  findViewById(R.id.task_bonus_coin_total);
        sendButton =  findViewById(R.id.task_bonus_send);
        openGiftButton =  findViewById(R.id.task_bonus_open_gift);
        titleImage =  findViewById(R.id.task_bonus_title_img);
        valueImage =  findViewById(R.id.task_bonus_value_img);
        // Only these three buttons get click handling; onClick branches on their ids.
        this.closeButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.openGiftButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Does nothing when no callback was set. Otherwise the manager is reached through
        // DialogCloseCallback.
        if (this.callback != null) {
            PelmeNiaManager controller = ((DialogCloseCallback) this.callback).controller;
            DialogLock gate = controller.gate;
            if (gate != null) {
                gate.unlock(controller);
            }
            controller.receiveDialog = null;
            // Ready returns to true here even when closeDialog cleared it just before dismissing.
            controller.setReady(true);
            // Same reset and delayed message 1000 as ChestResultListener, so the manager picks up
            // its next item 1500 ms after the dialog closes.
            controller.currentItem.status = -1;
            Handler handler = controller.workHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1000, 1500L);
            }
            Queue<PelmeNiaManager.BonusItem> pendingItems = controller.queue;
            // onBonusClosed gets false only when a queue exists and is empty. A null queue counts as
            // having more items.
            if (pendingItems != null && pendingItems.isEmpty()) {
                controller.listener.onBonusClosed(controller.currentItem.getBean(), false);
            } else {
                controller.listener.onBonusClosed(controller.currentItem.getBean(), true);
            }
        }
    }

    /**
     * A marker with no methods. Users cast it to DialogCloseCallback to reach closeDialog and the
     * manager.
     */
    public interface ReceiveDialogCallback {}
}
