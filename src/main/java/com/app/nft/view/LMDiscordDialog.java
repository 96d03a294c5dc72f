/*
 * Builds a centered, cancelable dialog from the dialog_discord layout and routes its three buttons
 * back to the hosting NFT activity. createDialog registers this object as create listener, so
 * onCreate runs with the inflated view and binds the close, join and joined buttons. onClick then
 * matches the clicked view against those stored references. The listener passed in doubles as the
 * activity: every branch casts it to NFTActivity and lets it dismiss the dialog.
 */
package com.app.nft.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.nft.NFTActivity;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.config3.DeepLinkHandler;
import app.util2.PrefsStore;

public class LMDiscordDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {
    public interface DiscordListener {

    }

    /**
     * Must be an NFTActivity, since onClick casts it; when it is null, every click, even close,
     * does nothing, because dismissal goes through the activity.
     */
    public final DiscordListener listener;

    public LMCommonImageView closeButton;
    public TextView          joinButton;
    public TextView          joinedButton;

    public LMDiscordDialog(Context context, DiscordListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "Discord";
        builder.setContentLayoutSized(
                R.layout.dialog_discord,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        builder.animation = Gravity.CENTER;
        builder.createListener = this;
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        joinButton = contentView.findViewById(R.id.tv_join);
        joinedButton = contentView.findViewById(R.id.tv_joined);
        closeButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        joinedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == closeButton) {
            ((NFTActivity) listener).dismissDiscordDialog();
        } else if (v == joinButton) {
            NFTActivity activity = (NFTActivity) listener;
            // Opens Discord before dismissing, while the activity reference is still used as the
            // launch context.
            DeepLinkHandler.openDiscord(activity);
            activity.dismissDiscordDialog();
        } else if (v == joinedButton) {
            NFTActivity activity = (NFTActivity) listener;
            PrefsStore prefsStore = PrefsStore.getInstance(activity);
            String userId = AccountManager2.INSTANCE.getUserId();
            // The key is the fixed prefix plus the user id, so the false value applies to this
            // account only; for example, user id 42 gives the key is_show_discord_dialog42.
            prefsStore.setBoolean("is_show_discord_dialog" + userId, false);
            activity.dismissDiscordDialog();
        }
    }
}
