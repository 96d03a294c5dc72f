/*
 * Button handler for a one-button bottom dialog on the banner. A click opens the attribute-editing
 * screen from the banner's activity and reports a stat event; closing the dialog does nothing.
 */
package com.app.user.view;

import android.app.Activity;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.jsbridge.StatReporter;

import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.user.account.EditAttribActivity;

public class BannerDialogClickListener implements LMBottomDialogOneButton.OnDialogButtonListener {

    public final SeyHiBannersAnamition banner;

    public BannerDialogClickListener(SeyHiBannersAnamition banner) {
        this.banner = banner;
    }

    @Override
    public void onClick() {
        GiftServiceHolder serviceHolder = SharedHolder.getInstance().store;
        Activity activity = banner.activity;
        // The activity is read from the banner at click time, so it must be set by then.
        EditAttribActivity.start(activity, 18);
        StatReporter.reportActivity(15212);
    }

    @Override
    public void onClose() {
    }




}
