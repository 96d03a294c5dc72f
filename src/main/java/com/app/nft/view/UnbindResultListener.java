/*
 * Reacts to an unbind result. On code 1 it posts work to the handler for the dialog's context, and
 * that work resets the owning NFT activity's page state to 1 and clears its bound uid. Any other
 * code is ignored.
 */
package com.app.nft.view;

import app.common.helper.AppHelper;
import com.app.nft.NFTActivity;
import app.api.ResultCallback;
import nftcallback.NftUnbindHandler;

public class UnbindResultListener implements ResultCallback {
    public final NFTUnbindDialog dialog;
    public UnbindResultListener(NFTUnbindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int i, Object object) {
        if (i == 1) {
            AppHelper.getHandler(dialog.mContext).post(new Runnable() {
                @Override
                public void run() {
                    NFTUnbindDialog.UnbindListener listener = dialog.listener;
                    if (listener != null) {
                        // The cast requires the dialog's listener to be an NftUnbindHandler; any
                        // other listener type throws ClassCastException here.
                        NFTActivity activity = ((NftUnbindHandler) listener).activity;
                        activity.setPageState(1);
                        activity.bindUid = null;
                        activity.pageState = 1;
                    }
                }
            });
        }
    }
}
