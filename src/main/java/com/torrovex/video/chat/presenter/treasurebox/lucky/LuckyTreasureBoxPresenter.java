/*
 * Shows the room's bonus setting dialog for a chat view and tracks it as this presenter's one
 * dismissible layer. initialize must run first, since it stores the ChatView that showBonusSetting
 * and both dialog listeners read. openBonusSetting reports a stat event and then calls
 * showBonusSetting. The dialog stays in bonusDialog from creation until dismissDialog or the
 * dismiss listener clears it, and hasLayer and dismissDialog act on it only while it is showing.
 */
package com.torrovex.video.chat.presenter.treasurebox.lucky;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.jsbridge.StatReporter;

import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.bonus.BonusSettingDialog;
import com.torrovex.video.chat.gamecenter.GameCenterController;

import app.global.CountryCodes;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class LuckyTreasureBoxPresenter implements ILuckyTreasureBoxPresenter {

    public ChatView chatRoomView;
    public BonusSettingDialog bonusDialog;

    @Override
    public boolean initialize(@NonNull View view, ChatView chatRoomView) {
        // The view must be a ChatFraBase, since it is cast to one here and in showBonusSetting;
        // false is always returned.
        this.chatRoomView = chatRoomView;
        ((ChatFraBase) chatRoomView).onTreasureBoxPresenterInit();
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void showBonusSetting(final int type) {
        ChatView chatRoomView = this.chatRoomView;
        if (chatRoomView == null) {
            return;
        }

        FragmentActivity activity = chatRoomView.getActivity();

        // A valid account leads to the login guide, so bonusDialog is left unchanged on that path;
        // only otherwise is a dialog built.
        if (AccountManager2.INSTANCE.hasValidAccount()) {
            LoginGuideDialog.launch(activity, "");
        } else {
            final boolean isHost = ((ChatFraBase) this.chatRoomView).isHost;

            // tag comes from the view's getRoomId() while roomId is read from the ChatFraBase
            // field, and both go into the type-100 click report.
            final String tag = this.chatRoomView.getRoomId();
            final String roomId = ((ChatFraBase) this.chatRoomView).roomId;
            // Type 100 opens the dialog as type 0 and is reported as a drawer click on dismiss
            if (type == 100) {
                bonusDialog = BonusSettingDialog.create(activity, 0, isHost);
            } else {
                bonusDialog = BonusSettingDialog.create(activity, type, isHost);
            }

            bonusDialog.setLiveInfo(AccountManager2.INSTANCE.getUserId(), tag, CountryCodes.getIsoCode());

            // The common treasure box presenter's bonus info becomes the selection, or null when
            // that presenter is absent.
            bonusDialog.setSelectedInfo(((ChatFraBase) this.chatRoomView).commonTreasureBoxPresenter != null ?
                    ((ChatFraBase) this.chatRoomView).commonTreasureBoxPresenter.getBonusInfo() : null);

            bonusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field makes hasLayer and dismissDialog see no layer once the
                    // dialog is gone.
                    bonusDialog = null;
                    LuckyTreasureBoxPresenter.this.chatRoomView.onBonusDialogDismissed();

                    // type is the captured argument, so a dialog opened with 100 still reports
                    // here although it was created as type 0.
                    if (type == 100) {
                        GameCenterController.reportClick(3, "drawer_boxes", "-1", tag, roomId);
                    }
                }
            });

            bonusDialog.actionListener = new BonusSettingDialog.OnActionListener() {
                @Override
                public void onAction(int type) {
                    // An action is dropped once the view's activity is no longer alive, so
                    // checkPosition only runs on a live page.
                    if (!LuckyTreasureBoxPresenter.this.chatRoomView.isActivityAlive()) {
                        return;
                    }
                    LuckyTreasureBoxPresenter.this.chatRoomView.checkPosition(type);
                }
            };
        }

    }

    @Override
    public void dismissDialog() {
        if (bonusDialog != null && bonusDialog.isShow()) {
            bonusDialog.dismiss();
            bonusDialog = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void destroy() {
        // Runs on the ON_DESTROY lifecycle event and hands this presenter to
        // PageLifecycleObserver.onDestroy.
        PageLifecycleObserver.onDestroy(this);
    }

    @Override
    public void openBonusSetting(int type) {
        StatReporter.reportActivity(161301);
        showBonusSetting(type);
    }

    /**
     * The gift panel closed. The presenter keeps no bonus state of its own beyond its dialog, and
     * what should be refreshed is shown nowhere, so nothing is done.
     */
    @Override
    public void refresh(int type) {
    }

    /** The bonus setting dialog is this presenter's layer; dismissDialog closes it when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Example: a showing dialog with dismissIfShow true is closed, and true is still returned.
        if (bonusDialog != null && bonusDialog.isShow()) {
            if (dismissIfShow) {
                dismissDialog();
            }
            return true;
        }
        return false;
    }
}
