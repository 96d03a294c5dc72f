/*
 * Carries the state shared by the parts of the host bonus dialog: the context and treasure
 * listener given at construction, the views HostBonusDialog$2 finds on creation, the sponsor info
 * that decides the link, and the open dialog. HostBonusDismissListener clears webView and dialog
 * when the dialog is destroyed.
 */
package com.torrovex.video.chat.gift;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.app.common.webview.LiveWebView;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.bonus.BonusSponsorRequest;

import java.util.Objects;

public class HostBonusDialogHolder implements DialogInterface.OnDismissListener {
    public Context context;
    public View descLayout;
    public TextView linkView;
    public LiveWebView webView;
    public BaseImageView backImage;
    public View bonusLayout;
    public TextView titleView;
    public TextView coinView;
    public BonusSponsorRequest.SponsorUserInfo bonusInfo;
    public LMDialogItem dialog;
    public TreasureBoxListener treasureListener;

    public HostBonusDialogHolder(Context context, TreasureBoxListener treasureListener) {
        this.context = context;
        this.treasureListener = treasureListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only checks that a treasure listener was given and throws NullPointerException
        // otherwise; no other state changes on dismiss.
        Objects.requireNonNull(this.treasureListener);
    }

    /**
     * Declares no methods; HostBonusDialog$2 casts it to CommonTreasureBoxPresenter.BonusListener
     * before use.
     */
    public interface TreasureBoxListener {}
}
