/*
 * Shows a non-cancelable loading dialog whose layout holds a rotating icon and a caption.
 * createDialog builds the dialog item, onCreate binds the two views, onStart applies any stored
 * message and starts the spin, and onStop stops it. setMessageRes may be called before or while
 * the dialog shows: the text is kept in a field and is pushed to the view only when the view is
 * bound and the dialog is showing.
 */
package com.app.user.login.view.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.livecommon.R;
import com.app.user.login.view.ui.FrameRotateAnimationView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.resources.ResourceProvider;

public class LoadingDlgManager extends LMDialogProxy {
    public FrameRotateAnimationView iconView;
    public TextView titleText;
    public String message;

    public LoadingDlgManager(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder create = new LMDialogItem.BaseBuilder(context);
        create.id = "Loading";
        create.setContentLayout(R.layout.photostrim_tag_activity_phototrim_loading);
        create.setCancelable(false);
        create.alpha = 0.0F;
        return create.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        iconView = (FrameRotateAnimationView) findViewById(R.id.img_icon1);
        titleText = (TextView) findViewById(R.id.tv_under_title);
    }

    @Override
    public void onStart() {
        super.onStart();

        // An empty message keeps whatever caption the layout provides.
        if (!TextUtils.isEmpty(message)) {
            titleText.setText(message);
        }
        iconView.startRotation();
    }

    @Override
    public void onStop() {
        super.onStop();

        iconView.stopRotation();
    }

    public void setMessageRes(int id) {
        Resources resources = ResourceProvider.getInstance().getResources();
        // A lookup that throws leaves the message empty, so onStart then keeps the layout's own
        // caption.
        String s = "";
        try {
            s = resources.getString(id);
        } catch (Exception unused) {
        }

        message = s;
        if (titleText != null && isShow()) {
            titleText.setText(message);
        }
    }
}
