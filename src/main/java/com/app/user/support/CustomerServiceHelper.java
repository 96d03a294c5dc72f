/*
 * Shows the customer-service dialog after a login failure and logs its use. showLoginFailedDialog
 * asks for a log upload if the interval has passed and logs a show event. It then stores the page
 * and type in static fields and shows the dialog. Tapping the dialog's container opens feedback or
 * chat and logs a tap event that reads those statics. mapCodeToType turns a failure code into a
 * type number.
 */
package com.app.user.support;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.app.live.utils.CommonsSDK;
import com.app.user.login.view.ui.LoginFailedDialog;
import com.europe.live.R;

import app.analytics.EventReporter;
import app.feedback.FeedbackHelper;
import app.log2.LogUploadManager;

public class CustomerServiceHelper {

    /**
     * Shared by every dialog: each showLoginFailedDialog overwrites them, so a tap on any open
     * dialog logs the most recent pair.
     */
    public static int pageId, typeId;

    /**
     * act is 1 when the dialog is shown and 2 when its container is tapped.
     */
    public static void logCustomerService(int page, int type, int act) {
        EventReporter event = EventReporter.create("kewl_customerservice");
        event.values.put("pages", page);
        event.values.put("types", type);
        event.values.put("act", act);
        event.prepare();
    }


    /**
     * Unlisted codes return -1: for example 105 gives 4, 110 gives 0 and 104 gives -1.
     */
    public static int mapCodeToType(int code) {
        int res = -1;
        switch (code) {
            case 105:
                res = 4;
                break;
            case 103:
                res = 2;
                break;
            case 101:
                res = 1;
                break;
            case 102:
                res = 3;
                break;
            case 110:
                res = 0;
                break;
            default:
                break;
        }
        return res;
    }

    public CustomerServiceHelper() {
    }

    public static Dialog showLoginFailedDialog(final Context context, int pagesType, int type) {
        LogUploadManager.INSTANCE.uploadIfIntervalPassed();
        logCustomerService(pagesType, type, 1);
        pageId = pagesType;
        typeId = type;
        Dialog dialog;
        LoginFailedDialog loginFailedDialog = new LoginFailedDialog(context, R.style.DialogRight);
        loginFailedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginFailedDialog.setCancelable(true);
        loginFailedDialog.setContentView(R.layout.dialog_qiyu_service);
        loginFailedDialog.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the main app this opens the feedback screen; in the main app it starts a
                // chat.
                if (!CommonsSDK.isMainApp()) {
                    FeedbackHelper.INSTANCE.openFeedbackActivity(context, 0);
                } else {
                    FeedbackHelper.INSTANCE.startChat(context, 1);
                }
                logCustomerService(pageId, typeId, 2);
            }
        });
        dialog = loginFailedDialog;
        // Shown before it is returned, so the caller receives a dialog already on screen.
        loginFailedDialog.show();
        return dialog;
    }
}
