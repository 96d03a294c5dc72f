/*
 * Asks the user to set a gender. The setting text opens the gender settings screen through the
 * router held by the service locator, and the cancel text dismisses. Tapping setting leaves this
 * dialog open. Both views are bound and given this class as their listener in onCreate.
 */
package com.torrovex.video.chat.matchmaker.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.user.dialog.ActDialog;
import base.app.router.DefaultRouter;
import base.app.service.ServiceLocator;
import common.kit.video.chat.user.callback.ActionCallback;

import com.app.livesdk.R;

/**
 * 设置性别耶
 *
 */
public class SetGenderDialog extends ActDialog implements View.OnClickListener {

    public TextView settingText, cancelText;
    /**
     * Kept so it can be passed to the router when the settings screen is opened.
     */
    public Context context;

    public SetGenderDialog(Context context) {
        super(context, R.style.christmasResultDialog);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The locator's provider is cast to DefaultRouter, so a provider of any other type throws
        // ClassCastException here. The ActionCallback passed overrides nothing.
        if (settingText == v) {
            ((DefaultRouter) ServiceLocator.getInstance().provider).openGenderSetting(context, new ActionCallback() {
            });
        } else if (cancelText == v) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_set_gender);
        settingText = (TextView) findViewById(R.id.tv_gender_setting);
        settingText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_gender_cancel);
        cancelText.setOnClickListener(this);
    }
}
