/*
 * Keeps the host's bonus sponsor info and shows the treasure-box type dialog for a chat room.
 * fetchBonusInfo sends a BonusSponsorRequest and stores the reply's info through this presenter's
 * handler. showDialog copies that stored info into the dialog holder, then builds and shows the
 * dialog. The dialog reports the chosen type through BonusListener, which passes type 0 to the
 * room's lucky box presenter and any other type to its host task presenter. Until initialize runs,
 * view and boxDialog are null, and the fetch, show and dismiss calls return without acting.
 */
package com.torrovex.video.chat.presenter.treasurebox;

import pendingaction.PendingActionHandler;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.api.ResultCallback;

import live.chat.ChatView;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.bonus.BonusSponsorRequest;
import com.torrovex.video.chat.gift.HostBonusDialog$2;
import com.torrovex.video.chat.gift.HostBonusDialogHolder;
import com.torrovex.video.chat.gift.HostBonusDismissListener;
import com.torrovex.video.chat.presenter.treasurebox.hosttask.IHostTaskTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.treasurebox.lucky.ILuckyTreasureBoxPresenter;

public class CommonTreasureBoxPresenter implements ICommonTreasureBoxPresenter {

    public ChatView view;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * presenter; destroy clears everything posted to it.
     */
    public final Handler handler = new Handler();
    /**
     * Sponsor info from the last successful fetch; null until then, and kept as it is when a later
     * fetch fails.
     */
    public BonusSponsorRequest.SponsorUserInfo bonusInfo;
    /**
     * Created in initialize with dialogListener; its dialog field holds the dialog that showDialog
     * built last.
     */
    public HostBonusDialogHolder boxDialog;
    /** The room's action handler, which the box dialog's remaining-coin entry hands its action (108) to. */
    public PendingActionHandler actionHandler;

    @Override
    public void fetchBonusInfo() {
        // No request is made when CommonsSDK.isTwoooFlavor() is true, or before initialize sets
        // the view.
        if (CommonsSDK.isTwoooFlavor() || view == null) {
            return;
        }
        // Two ids are sent: the fragment's roomId field and the view's getRoomId(). The cast
        // requires view to be a ChatFraBase.
        String roomId = ((ChatFraBase) view).roomId;
        String vid = view.getRoomId();

        BonusSponsorRequest msg = new BonusSponsorRequest(AccountManager2.INSTANCE.getUserId(), roomId, vid, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                // The reply is moved onto the handler's thread before bonusInfo is touched, and a
                // post still pending at destroy never runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!view.isActivityAlive()) {
                            return;
                        }
                        // Only result code 1 carrying a SponsorResponse replaces bonusInfo; any
                        // other reply, or one arriving after the activity is gone, leaves the old
                        // value.
                        if (resultCode == 1) {
                            if (result != null && result instanceof BonusSponsorRequest.SponsorResponse) {
                                BonusSponsorRequest.SponsorResponse ackResult = (BonusSponsorRequest.SponsorResponse) result;
                                bonusInfo = ackResult.info;
                            }
                        }
                    }
                });

            }
        });
        HttpManager.getInstance().sendMessage(msg);
    }

    @Override
    public BonusSponsorRequest.SponsorUserInfo getBonusInfo() {
        return bonusInfo;
    }

    @Override
    public void dismissDialog() {
        if (boxDialog != null) {
            LMDialogItem dialog = boxDialog.dialog;
            // Only a dialog that is showing is dismissed; a missing or hidden one is left alone.
            if (dialog != null && dialog.isShow()) {
                LMDialogItem shownDialog = boxDialog.dialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Removes every pending callback and message, including fetch replies not yet run, so none
        // of them updates the presenter after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean initialize(@NonNull View rootView, ChatView view) {
        this.view = view;
        ChatFraBase chatFraBase = (ChatFraBase) view;
        chatFraBase.getLiveType();
        this.actionHandler = chatFraBase.actionHandler;
        FragmentActivity activity = this.view.getActivity();
        // dialogListener is already set here, because field initializers run when the presenter is
        // constructed, before initialize.
        boxDialog = new HostBonusDialogHolder(activity, dialogListener);
        return true;
    }

    public HostBonusDialogHolder.TreasureBoxListener dialogListener = new BonusListener(this);

    /** The presenter as its box dialog's listener: the chest type the host picked there. */
    public static class BonusListener implements HostBonusDialogHolder.TreasureBoxListener {
        public final CommonTreasureBoxPresenter outer;

        public BonusListener(CommonTreasureBoxPresenter presenter) {
            this.outer = presenter;
        }

        /**
         * Type 0 opens the lucky box setting with that type; any other value goes to the host task
         * presenter's onTaskClick. Either branch does nothing when the view or that presenter is
         * null.
         */
        public void onTypeSelected(int type) {
            if (type == 0) {
                if (outer.view != null) {
                    ILuckyTreasureBoxPresenter luckyTreasureBoxPresenter = ((ChatFraBase) outer.view).luckyTreasureBoxPresenter;
                    if (luckyTreasureBoxPresenter != null) {
                        luckyTreasureBoxPresenter.openBonusSetting(type);
                    }
                }
            } else {
                if (outer.view != null) {
                    IHostTaskTreasureBoxPresenter taskTreasureBoxPresenter = ((ChatFraBase) outer.view).hostTaskTreasureBoxPresenter;
                    if (taskTreasureBoxPresenter != null) {
                        taskTreasureBoxPresenter.onTaskClick();
                    }
                }
            }
        }
    }


    @Override
    public void showDialog() {
        if (boxDialog != null) {
            // The holder gets the info from the latest fetch, or null if none has succeeded,
            // before the dialog is built.
            boxDialog.bonusInfo = bonusInfo;
            // The dialog uses the host bonus layout under the id LuckyBoxSet, with create and
            // destroy listeners bound to the holder. It is stored in the holder so that
            // dismissDialog and hasLayer can find it.
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(boxDialog.context);
            builder.id = "LuckyBoxSet";
            builder.setContentLayout(R.layout.host_bonus_layout);
            builder.alpha = 0.0F;
            LMDialogItem.Builder params = new LMDialogItem.Builder(builder, 2);
            params.createListener = new HostBonusDialog$2(boxDialog);
            params.destroyListener = new HostBonusDismissListener(boxDialog);
            (boxDialog.dialog = params.build()).show();
        }
    }

    @Override
    public void release() {

    }

    /** The box dialog is this presenter's layer; dismissDialog closes it when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        if (boxDialog != null && boxDialog.dialog != null && boxDialog.dialog.isShow()) {
            if (dismissIfShow) {
                dismissDialog();
            }
            return true;
        }
        return false;
    }
}
