/*
 * Asks the user to confirm unbinding a wallet address. createDialog builds a full-width,
 * content-height dialog and registers this object as its create listener. onCreate then finds the
 * close and unbind views, wires their clicks here and shows the address. On unbind, wallet type 3
 * only gets a tip toast, while any other type sends an UnbindEthereumRequest for the address
 * through HttpManager. The dialog closes in both cases.
 */
package com.app.nft.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.nft2.UnbindEthereumRequest;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class NFTUnbindDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {
    
    public interface UnbindListener {

    }

    /** A listener told when the user confirms the unbind (NFTActivity's wallet button). */
    public interface NFTUnbindListener extends UnbindListener {
        void yes();
    }

    public TextView addressView;
    public TextView unbindView;
    public LMCommonImageView closeButton;

    public int walletType;
    public String walletAddress;
    public UnbindListener listener;

    public NFTUnbindDialog(Context ctx, String address, int type, UnbindListener listener) {
        super(ctx);
        this.walletAddress = address;
        this.walletType = type;
        this.listener = listener;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        int layoutRes = R.layout.dialog_nft_unbind;
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "NFTUnbind";
        builder.setContentLayoutSized(layoutRes, -1, -2);
        builder.animation = 17;
        builder.createListener = this;
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onClick(View v) {

        // With no listener, every click returns here, the close button included.
        if (this.listener == null) {
            return;
        }

        if (v == this.closeButton) {
            dismiss();
            return;
        }

        if (v != this.unbindView) {
            return;
        }

        // Type 3 is refused locally with a tip instead of a request.
        boolean isOffical = (this.walletType == 3 ? true : false);
        if (isOffical) {
            ToastUtils.showResource(mContext, R.string.nft_wallet_unbind_tip_for_offical, 1);
        } else {
            // The request's result goes to an UnbindResultListener created around this dialog.
            UnbindEthereumRequest request = new UnbindEthereumRequest(this.walletAddress, new UnbindResultListener(this));
            HttpManager.getInstance().sendMessage(request);
        }

        // Dismisses right after sending, without waiting for the request's result.
        dismiss();
    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        this.closeButton = (LMCommonImageView) contentView.findViewById(R.id.iv_close);
        this.addressView = (TextView) contentView.findViewById(R.id.tv_wallet_address);
        this.unbindView = (TextView) contentView.findViewById(R.id.tv_unbind);

        this.closeButton.setOnClickListener(this);
        this.unbindView.setOnClickListener(this);
        this.addressView.setText(this.walletAddress);
    }
}
