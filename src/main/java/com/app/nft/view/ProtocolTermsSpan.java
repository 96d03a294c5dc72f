/*
 * A clickable text span in LMNftSubscribeDialog that opens the terms page, hostUrl plus
 * "/protocol/terms.html", in a web screen with a title bar. It does nothing without a subscribe
 * listener, and that listener must be an NFTActivity.
 */
package com.app.nft.view;

import android.text.style.ClickableSpan;
import android.view.View;

import app.config2.UrlConfig;

import com.app.nft.NFTActivity;
import com.app.notification.ActivityAct;

public class ProtocolTermsSpan extends ClickableSpan {

    public final LMNftSubscribeDialog dialog;

    public ProtocolTermsSpan(LMNftSubscribeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        LMNftSubscribeDialog.SubscribeListener listener = this.dialog.listener;
        if (listener == null) {
            return;
        }

        NFTActivity activity = (NFTActivity) listener;
        String url = UrlConfig.hostUrl() + "/protocol/terms.html";
        ActivityAct.launchWithTitleBar(activity, url, false);
    }
}
