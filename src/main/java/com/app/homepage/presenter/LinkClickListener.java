/*
 * Click listener for the image in SingleImageDialog. It opens linkUrl in a page with a title bar
 * and then dismisses the dialog; with an empty or null link the click does nothing and the dialog
 * stays open.
 */
package com.app.homepage.presenter;

import android.text.TextUtils;
import android.view.View;

import com.app.notification.ActivityAct;

class LinkClickListener implements View.OnClickListener {
    public final HomePageDialogManager.SingleImageDialog dialog;

    public LinkClickListener(HomePageDialogManager.SingleImageDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(dialog.linkUrl)){
            ActivityAct.launchWithTitleBar(dialog.getContext(), dialog.linkUrl, false);
            dialog.dismiss();
        }
    }
}
