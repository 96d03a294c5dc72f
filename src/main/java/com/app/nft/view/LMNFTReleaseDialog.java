/*
 * Shows a centered, cancelable dialog from dialog_nft_release whose release button opens the NFT
 * page for the signed-in account. createDialog registers this object as create listener, so
 * onCreate binds the close and release buttons. Both clicks dismiss the dialog. Every call to show
 * also stores, per user, that the dialog has been shown.
 */
package com.app.nft.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.app.livesdk.R;
import com.app.nft.NFTActivity;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.config4.AppConfig;
import app.common.helper.AppHelper;

public class LMNFTReleaseDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {
    public LMCommonImageView closeButton;
    public LMCommonImageView releaseButton;

    public LMNFTReleaseDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "NFTRelease";
        builder.setContentLayoutSized(
                R.layout.dialog_nft_release,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.animation = Gravity.CENTER;
        builder.createListener = this;
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        releaseButton = contentView.findViewById(R.id.iv_btn);
        closeButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.dismiss();
        } else if (v == releaseButton) {
            this.dismiss();
            // Dismisses first, then launches NFTActivity with the current user's id and nickname
            // from the account manager; a null current account would throw when nickname is read.
            NFTActivity.start(mContext, AccountManager2.INSTANCE.getUserId(), AccountManager2.INSTANCE.getCurrentAccount().nickname, 205);
        }
    }

    @Override
    public void show() {
        super.show();
        AppConfig.getInstance();
        String userId = AccountManager2.INSTANCE.getUserId();
        // The key is the fixed prefix plus the user id, so each account keeps its own flag; it is
        // written after super.show() on every show, not only the first.
        AppHelper.putBoolean("dialog_release_show_status" + userId, true);
    }
}
