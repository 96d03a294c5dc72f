package com.app.nft.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.app.livesdk.R;
import com.app.nft.NFTActivity;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

/**
 * Rule dialog whose OK button closes it and then opens the NFT activity.
 */
public class NFTRuleDialog extends LMDialogProxy implements View.OnClickListener {
    public NFTRuleDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "NFTRule";
        // Builds a Builder with type 2 around the base builder; the layout is full width and
        // wraps its content height.
        LMDialogItem.Builder typedBuilder = new LMDialogItem.Builder(builder, 2);
        int layoutRes = R.layout.dialog_nft_rule;
        typedBuilder.setContentLayoutSized(layoutRes, -1, -2);
        return typedBuilder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.findViewById(R.id.tv_rule_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rule_ok) {
            dismiss();
            // The NFT activity opens only when the dialog context is an Activity, because
            // startForResult needs one; otherwise it just closes.
            if (mContext instanceof Activity) {
                // Source 101, request code 4; the user id and the current account's nickname are
                // read when the button is tapped.
                NFTActivity.startForResult((Activity) mContext, AccountManager2.INSTANCE.getUserId(),
                        AccountManager2.INSTANCE.getCurrentAccount().nickname, 101, 4);
                return;
            }
            return;
        }
        return;
    }
}
